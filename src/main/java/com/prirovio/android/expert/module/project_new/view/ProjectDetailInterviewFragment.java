/*
 * Shows a project's interview experts in three tabs (completed, arranged, recommended), chosen
 * from a header bar, with a footer link to the experts removed from the recommendations. One
 * presenter load fills three cached lists plus a removed list. Switching tabs only hands one
 * cached list to kshRecyclerView, with no new request. order_column records the current tab and
 * drives the bar highlighting, the tab chosen after a load, and whether onResume reloads. The
 * inner adapter binds each expert row: a letter badge, plus action buttons that depend on the task
 * status and call back into the presenter.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.model.InterviewDataInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectInterView;
import com.prirovio.android.expert.module.project_new.presenter.ProjectDetailInterviewPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailInterviewFragment extends BaseRecyclerViewFragment<ProjectDetailInterviewPresenter> implements ProjectDetailInterviewPresenter.ProjectDetailInterviewCallback {

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";

    public static final int CODE_REQUEST = 1;


    private String proj_id, proj_name;
    private List<ProjectInterView> mInterViewList = new ArrayList<>();
    private ProjectInterviewAdapter adapter;
    /**
     * Only indices 1 to 3 are ever written to order_column. Every comparison against them uses
     * equals, so order_column must always hold one of these values.
     */
    private String[] orders = new String[]{"", "arranged", "recommended", "completed"};
    /**
     * Starts on the recommended tab. onResume reloads only while this value is current.
     */
    private String order_column = orders[2];//排序字段
    /**
     * Per-tab caches, replaced wholesale by onLoadV2DataCompleted. A tab switch passes one of them
     * to kshRecyclerView as the list to show.
     */
    private List<ProjectInterView> completeList = new ArrayList<>();
    private List<ProjectInterView> arrangeList = new ArrayList<>();
    private List<ProjectInterView> recommendList = new ArrayList<>();
    /**
     * Read only by initBarStatus, which uses it to decide whether the removed-experts link is
     * shown.
     */
    private ArrayList<ProjectInterView> removeList = new ArrayList<ProjectInterView>();

    /**
     * Index 0 is the completed bar, 1 the arranged bar and 2 the recommended bar, matching the
     * orders values 3, 1 and 2 assigned in addHeader.
     */
    private RelativeLayout rl_0, rl_1, rl_2;
    private ImageView iv_0, iv_1, iv_2;
    private TextView tv_title_0, tv_title_1, tv_title_2;

    /**
     * Taken from the footer in addFooter. Each tab handler and each load result toggles its
     * visibility.
     */
    private TextView tv_mention;

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        proj_id = argument.getString(ARG_PROJECT_ID);
        proj_name = argument.getString(ARG_PROJECT_NAME);
    }

    @Override
    public ProjectDetailInterviewPresenter getPresenter() {
        // Builds a fresh presenter on every call, with this fragment as the callback target.
        return new ProjectDetailInterviewPresenter(this);
    }

    @Override
    public boolean autoLoad() {
        // Loads automatically only when all three caches are empty, so returning to a fragment
        // that already holds data skips the load. removeList is not considered.
        return recommendList.size() == 0 && arrangeList.size() == 0 && completeList.size() == 0;
    }


    @Override
    public void initKSHTitleView(KSHTitleBar headerView) {
        headerView.setTitleText(proj_name);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        // The header and footer are attached before the adapter. Because of the header, adapter
        // positions are one ahead of data indices, which onDeleteRecommendCompleted allows for.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7f)));
        recyclerView.setLoadingLayout(loadingLayout);
        recyclerView.addHeader(addHeader());
        recyclerView.addFooter(addFooter());
        recyclerView.setAdapter(adapter = new ProjectInterviewAdapter(context, mInterViewList));
        //设置默认没有数据view
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) noDataView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) noDataView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        // Replaces the default empty-state view with the task icon, hides its hint text and uses a
        // 200dp height.
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
    }

    /**
     * Inflates the tab bar and stores its views. Each bar's click sets order_column, sets the
     * footer link's visibility, shows that tab's cached list and repaints through initBarStatus.
     * Only the recommended bar makes the link visible.
     */
    private View addHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_project_select_bar, null);
        rl_0 = (RelativeLayout) header.findViewById(R.id.bar_0);
        rl_1 = (RelativeLayout) header.findViewById(R.id.bar_1);
        rl_2 = (RelativeLayout) header.findViewById(R.id.bar_2);
        tv_title_0 = (TextView) header.findViewById(R.id.tv_title_0);
        tv_title_1 = (TextView) header.findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) header.findViewById(R.id.tv_title_2);
        iv_0 = (ImageView) header.findViewById(R.id.iv_icon_right_0);
        iv_1 = (ImageView) header.findViewById(R.id.iv_icon_right_1);
        iv_2 = (ImageView) header.findViewById(R.id.iv_icon_right_2);
        rl_0.setOnClickListener(v -> {
            order_column = orders[3];
            tv_mention.setVisibility(View.GONE);
            // Shows the cache as it stands and makes no request, so the tab shows whatever the
            // last load left in completeList.
            kshRecyclerView.onLoadDataCompleted(true, true, completeList, false, false);
            initBarStatus();

        });
        rl_1.setOnClickListener(v -> {
            order_column = orders[1];
            tv_mention.setVisibility(View.GONE);
            kshRecyclerView.onLoadDataCompleted(true, true, arrangeList, false, false);
            initBarStatus();

        });
        rl_2.setOnClickListener(v -> {
            order_column = orders[2];
            tv_mention.setVisibility(View.VISIBLE);
            kshRecyclerView.onLoadDataCompleted(true, true, recommendList, false, false);
            initBarStatus();
        });
        return header;
    }

    /**
     * The selected bar gets the bootom arrow and the bg_client_project_bar colour, and the other
     * two get the top arrow and info_title. For example, order_column "arranged" highlights bar_1
     * only. An order_column matching no branch leaves the icons unchanged.
     */
    private void initBarStatus() {
        if (order_column.equals(orders[1])) {
            iv_0.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));
            iv_1.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_bootom));
            iv_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));

            tv_title_0.setTextColor(getResources().getColor(R.color.info_title));
            tv_title_1.setTextColor(getResources().getColor(R.color.bg_client_project_bar));
            tv_title_2.setTextColor(getResources().getColor(R.color.info_title));

        } else if (order_column.equals(orders[2])) {
            iv_0.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));
            iv_1.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));
            iv_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_bootom));
            tv_title_0.setTextColor(getResources().getColor(R.color.info_title));
            tv_title_1.setTextColor(getResources().getColor(R.color.info_title));
            tv_title_2.setTextColor(getResources().getColor(R.color.bg_client_project_bar));
        } else if (order_column.equals(orders[3])) {
            iv_0.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_bootom));
            iv_1.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));
            iv_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_arrow_top));

            tv_title_0.setTextColor(getResources().getColor(R.color.bg_client_project_bar));
            tv_title_1.setTextColor(getResources().getColor(R.color.info_title));
            tv_title_2.setTextColor(getResources().getColor(R.color.info_title));
        }
        // This runs after a tab handler may have hidden the link. With no recommendations but at
        // least one removed expert, the link therefore reappears even on the completed or arranged
        // tab.
        if (recommendList.size() == 0 && removeList.size() != 0) {
            tv_mention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the footer, whose underlined link opens InterviewRemoveListFragment with the project
     * id under CODE_REQUEST. That screen's result is handled in onActivityResult.
     */
    private View addFooter() {

        View footer = LayoutInflater.from(context).inflate(R.layout.footer_interview_recommend, null);
        tv_mention = (TextView) footer.findViewById(R.id.tv_lookup);
        SpannableString spannableString = new SpannableString("查看被移除的专家");
        // The span end of 8 equals the label's length, so the whole label is underlined. Changing
        // the text means changing this index, or setSpan fails when the end exceeds the length.
        spannableString.setSpan(new UnderlineSpan(), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_mention.setText(spannableString);
        tv_mention.setTextColor(getResources().getColor(R.color.std_blue));
        tv_mention.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_PROJECT_ID, proj_id);
            context.jumpContainerActivityForResult(InterviewRemoveListFragment.class, bundle, CODE_REQUEST);
        });
        return footer;
    }

    @Override
    public void onRefreshRecyclerView() {
        //每次刷新时，默认展开专家推荐
        order_column = orders[2];
        // Because order_column is reset first, onLoadV2DataCompleted starts from the recommended
        // tab. It then falls back to another tab only if the recommendations are empty.
        presenter.loadInterviewAllData(this, proj_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadInterviewAllData(this, proj_id);
    }

    @Override
    public void onLoadInterviewListCompleted(boolean success, List<ProjectInterView> list) {
        // Shows the list as delivered and leaves the three tab caches untouched.
        kshRecyclerView.onLoadDataCompleted(success, true, list);
    }

    @Override
    public void onCommitFeedback(boolean success) {
    }

    @Override
    public void onSubmitInterviewCompleted(boolean success, int task_id) {
        if (success) {
            this.showToast("您的要求已提交");
        }
    }

    @Override
    public void onLoadV2DataCompleted(boolean success, InterviewDataInfo interViewList) {
        if (success) {
            if (interViewList == null) {
                kshRecyclerView.onLoadDataCompleted(success, true, null);
                return;
            }
            if (interViewList.getComplete() != null && interViewList.getComplete().getList() != null) {
                completeList.clear();
                tv_title_0.setText(String.format("完成访谈%d位", interViewList.getComplete().getCount()));
                completeList.addAll(interViewList.getComplete().getList());
                if (completeList.size() != 0) {
                    rl_0.setVisibility(View.VISIBLE);
                }
            }
            if (interViewList.getArrange() != null && interViewList.getArrange().getList() != null) {
                tv_title_1.setText(String.format("安排专家%d位", interViewList.getArrange().getCount()));
                arrangeList.clear();
                arrangeList.addAll(interViewList.getArrange().getList());
                if (arrangeList.size() != 0) {
                    rl_1.setVisibility(View.VISIBLE);
                }
            }
            if (interViewList.getRecommend() != null && interViewList.getRecommend().getList() != null) {
                tv_title_2.setText(String.format("推荐专家%d位", interViewList.getRecommend().getCount()));
                recommendList.clear();
                recommendList.addAll(interViewList.getRecommend().getList());
                if (recommendList.size() != 0) {
                    rl_2.setVisibility(View.VISIBLE);
                } else {
                    tv_mention.setVisibility(View.GONE);
                }
            }
            // removeList is filled after the recommended check above. The link decision in
            // initBarStatus below therefore sees the new removed list.
            if (interViewList.getRemove() != null && interViewList.getRemove().getList() != null) {
                removeList.clear();
                removeList.addAll(interViewList.getRemove().getList());

            }
        }
        // Picks the first non-empty tab in the order recommended, arranged, completed. For
        // example, counts of 0, 2 and 5 give "arranged" and show arrangeList. If all three are
        // empty, the current order_column is kept.
        if (recommendList.size() != 0) {
            order_column = orders[2];
        } else if (arrangeList.size() != 0) {
            order_column = orders[1];
        } else if (completeList.size() != 0) {
            order_column = orders[3];
        }
        initBarStatus();
        // Any value other than recommended or arranged falls through to completeList.
        kshRecyclerView.onLoadDataCompleted(success, true, order_column.equals(orders[2]) ? recommendList : order_column.equals(orders[1]) ? arrangeList : completeList
                , false, false);

    }

    @Override
    public void onDeleteRecommendCompleted(boolean success, int position) {
        if (success) {
            ProjectInterView removed = recommendList.get(position);
            // The visible row is removed only while the recommended tab is shown. Otherwise only
            // the cache and title change.
            if (order_column.equals(orders[2])) {
                int index = adapter.getDataList().indexOf(removed);
                if (index >= 0) {
                    adapter.getDataList().remove(index);
                    // Adds 1 because the header occupies adapter position 0. For example, data
                    // index 0 is adapter position 1. The range change that follows rebinds every
                    // later row so that their click handlers capture their new positions.
                    adapter.notifyItemRemoved(index + 1);
                    adapter.notifyItemRangeChanged(index + 1, adapter.getDataCount() + 1);
                }
            }
            // Dropped from the cache as well, so switching back to the recommended tab does not
            // bring the expert back.
            recommendList.remove(removed);
            // The title count comes from the cached recommended list after the removal, not from
            // the server count used at load.
            tv_title_2.setText(String.format("推荐专家%d位", recommendList.size()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against the literal 200, not Activity.RESULT_OK. Only that code from the
        // removed-experts screen triggers a reload, which also resets the tab to recommended.
        if (resultCode == 200) {
            switch (requestCode) {
                case CODE_REQUEST:
                    onRefreshRecyclerView();
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The recommended tab reloads on every resume. The other tabs keep their cached data until
        // a refresh or a tab change.
        if (order_column.equals(orders[2])) {
            onRefreshRecyclerView();
        }

    }

    /**
     * mList is the same list given to super. Binding indexes it by data position, and
     * onDeleteRecommendCompleted edits it through getDataList().
     */
    public class ProjectInterviewAdapter extends BaseHeaderAdapter<ProjectInterviewAdapter.InterviewHolder> {

        private List<ProjectInterView> mList;

        public ProjectInterviewAdapter(Context context, List<ProjectInterView> list) {
            super(context, list);
            this.mList = list;
        }

        @Override
        public InterviewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent. The holder constructor therefore sets match-parent width
            // itself.
            return new InterviewHolder(LayoutInflater.from(context).inflate(R.layout.item_project_interview, null));
        }

        @Override
        public void onBindDataViewHolder(InterviewHolder viewHolder, int position) {
            ProjectInterView data = mList.get(position);
            viewHolder.tv_line_1.setText("专家代号：" + data.getConsultant_mark());
            viewHolder.tv_line_2.setText(data.getDesc_one());
            viewHolder.tv_line_3.setText(data.getDesc_two());
            // True only when the user has no rating right but a non-zero rating exists. It is
            // passed to the comment screen as 1 or 0.
            boolean showCommitBtn = data.getRating_right() == 0 && data.getRating() != 0;
            String abc = "";
            // When the mark equals the placeholder "暂无", the badge uses the first character of the
            // company instead. An empty company leaves the source as "".
            if (TextUtils.equals(data.getConsultant_mark(), "暂无")) {
                if (!TextUtils.isEmpty(data.getCompany())) {
                    abc = data.getCompany().substring(0, 1);
                }
            } else {
                abc = data.getConsultant_mark();
            }
            // Lowercased so that the switch needs only lowercase cases. StringUtil.getFirstChar
            // decides which character comes back.
            String firstChar = StringUtil.getFirstChar(abc).toLowerCase();
            // The 26 letters cycle through ten backgrounds. a, k and u share aku; b, l and v share
            // blv; through to j and t sharing jt. For example, "m" shows "M" on cmw.
            switch (firstChar) {
                case "a":
                    viewHolder.tv_abc.setText("A");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "b":
                    viewHolder.tv_abc.setText("B");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "c":
                    viewHolder.tv_abc.setText("C");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "d":
                    viewHolder.tv_abc.setText("D");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "e":
                    viewHolder.tv_abc.setText("E");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "f":
                    viewHolder.tv_abc.setText("F");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "g":
                    viewHolder.tv_abc.setText("G");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "h":
                    viewHolder.tv_abc.setText("H");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "i":
                    viewHolder.tv_abc.setText("I");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "j":
                    viewHolder.tv_abc.setText("J");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "k":
                    viewHolder.tv_abc.setText("K");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "l":
                    viewHolder.tv_abc.setText("L");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "m":
                    viewHolder.tv_abc.setText("M");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "n":
                    viewHolder.tv_abc.setText("N");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "o":
                    viewHolder.tv_abc.setText("O");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "p":
                    viewHolder.tv_abc.setText("P");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "q":
                    viewHolder.tv_abc.setText("Q");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "r":
                    viewHolder.tv_abc.setText("R");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "s":
                    viewHolder.tv_abc.setText("S");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "t":
                    viewHolder.tv_abc.setText("T");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "u":
                    viewHolder.tv_abc.setText("U");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "v":
                    viewHolder.tv_abc.setText("V");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "w":
                    viewHolder.tv_abc.setText("W");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "x":
                    viewHolder.tv_abc.setText("X");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "y":
                    viewHolder.tv_abc.setText("Y");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "z":
                    viewHolder.tv_abc.setText("Z");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                default:
                    // Any non-letter result shows its first character, or nothing if empty, on the
                    // blv background.
                    viewHolder.tv_abc.setText(!TextUtils.isEmpty(firstChar) ? firstChar.substring(0, 1) : "");
                    viewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
            }
            // Only statuses 6, 7, 8 and 12 configure the buttons. Rows with any other status leave
            // these views as the recycled holder last had them.
            if (data.getTask_status() == 6) {
                viewHolder.tv_left.setVisibility(View.GONE);
                viewHolder.tv_right.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.tv_middle.setVisibility(View.VISIBLE);
                viewHolder.tv_middle.setText("请安排访谈");
                viewHolder.tv_middle.setTextColor(getResources().getColor(R.color.std_blue));
                // Sends two requests: feedback about the interview with type 1 and empty text, and
                // a general feedback string carrying the project and task ids.
                viewHolder.tv_middle.setOnClickListener((v) -> {
                    presenter.commitFeedbackAboutInterview(ProjectDetailInterviewFragment.this, proj_id, data.getConsultant_id() + "",
                            data.getTask_id() + "", 1, "");
                    presenter.commitFeedback(ProjectDetailInterviewFragment.this, "要求安排专家访谈,project_id=" + proj_id + "taskId=" + data.getTask_id());

                });
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.tv_right.setText("从列表移除");
                viewHolder.tv_right.setTextColor(getResources().getColor(R.color.std_blue));
                viewHolder.tv_right.setOnClickListener(v -> {
                    // The result arrives in onDeleteRecommendCompleted with this same position.
                    presenter.deleteRecommend(ProjectDetailInterviewFragment.this, data.getTask_id(), position);
                });
                viewHolder.tv_add.setVisibility(View.GONE);
                viewHolder.divider_add.setVisibility(View.GONE);
            } else if (data.getTask_status() == 7) {
                viewHolder.tv_middle.setVisibility(View.GONE);
                viewHolder.tv_right.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.tv_left.setVisibility(View.VISIBLE);
                viewHolder.tv_left.setText(data.getContact_detail());
                // Cleared so that a listener left by an earlier binding of this holder cannot
                // fire.
                viewHolder.tv_left.setOnClickListener(null);
                viewHolder.tv_add.setVisibility(View.GONE);
                viewHolder.divider_add.setVisibility(View.GONE);
            } else if (data.getTask_status() == 8) {

                viewHolder.tv_left.setVisibility(View.GONE);
                viewHolder.tv_middle.setVisibility(View.VISIBLE);
                viewHolder.tv_middle.setText("访谈时长：" + data.getTask_time());
                viewHolder.tv_middle.setTextColor(getResources().getColor(R.color.paragraphText));
                viewHolder.tv_middle.setOnClickListener(null);
                // The rating button is shown only when rating_right is exactly 1. It is blue only
                // with a rating right and no rating yet. With rating_right 0 it has no listener.
                viewHolder.tv_right.setVisibility(data.getRating_right() == 1 ? View.VISIBLE : View.GONE);
                viewHolder.tv_right.setText(data.getRating() == 0 ? "给专家评分" : "我的评分" + data.getRating());
                viewHolder.tv_right.setTextColor(getResources().getColor(data.getRating_right() != 0 && data.getRating() == 0 ? R.color.std_blue : R.color.paragraphText));
                viewHolder.tv_right.setOnClickListener(data.getRating_right() == 0 ? null : v -> commentExpert(data.getTask_id(), data.getConsultant_id(), data.getComment(), data.getKnowledge_score(), data.getService_score(), showCommitBtn));
                viewHolder.divider.setVisibility(View.VISIBLE);

                viewHolder.tv_add.setVisibility(View.VISIBLE);
                // A one-element array, so the anonymous edit listener can store text that the
                // button listener reads. If the edit callback never runs, type 5 is sent with
                // null.
                final String[] defaultContent = new String[1];
                viewHolder.divider_add.setVisibility(View.VISIBLE);
                viewHolder.tv_add.setText("追加后续需求");
                viewHolder.tv_add.setTextColor(getResources().getColor(R.color.std_blue));
                viewHolder.tv_add.setOnClickListener((v) ->

                        DialogUtil.showEditDialog1BtnDialog(context
                                , "如果您希望追加后续需求，请点击确定按钮。", "输入需求概述"
                                , new DialogUtil.OnDialogEditListener() {
                                    @Override
                                    public void onEditCompleted(String text) {
                                        defaultContent[0] = text;
                                    }
                                }, new DialogUtil.OnDialog1BtnClickListener() {
                                    @Override
                                    public void onClick() {//事件回调
                                        presenter.commitFeedbackAboutInterview(ProjectDetailInterviewFragment.this, proj_id, data.getConsultant_id() + "",
                                                data.getTask_id() + "", 5, defaultContent[0]);
                                    }
                                }));


            } else if (data.getTask_status() == 12) {
                viewHolder.tv_left.setVisibility(View.GONE);
                viewHolder.tv_middle.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                // Unlike status 8, the rating button here is always visible and clickable,
                // whatever rating_right holds.
                viewHolder.tv_right.setVisibility(View.VISIBLE);
                viewHolder.tv_right.setText(data.getRating() == 0 ? "给专家评分" : "我的评分" + data.getRating());
                viewHolder.tv_right.setTextColor(getResources().getColor(data.getRating() != 0 ? R.color.paragraphText : R.color.std_blue));
                viewHolder.tv_right.setOnClickListener(v -> commentExpert(data.getTask_id(), data.getConsultant_id(), data.getComment(), data.getKnowledge_score(), data.getService_score(), showCommitBtn));
                viewHolder.tv_add.setVisibility(View.GONE);
                viewHolder.divider_add.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                // Completed rows (statuses 8 and 12) do not open expert details. Every other row
                // opens ExpertDetailFragment with the task id as a string.
                if (data.getTask_status() == 8 || data.getTask_status() == 12) {
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putString("arg_expert_task_id", data.getTask_id() + "");

                context.jumpContainerActivity(ExpertDetailFragment.class, arguments);
            });

        }

        /**
         * Packs the rating state into a Bundle for ProjectCommentFragment. The comment type is
         * always 2, the project key always carries 1, and showCommitBtn becomes 1 or 0.
         */
        private void commentExpert(int taskId, int consultantId, String comment, float knowledge_score, float service_score, boolean showCommitBtn) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_comment_type", 2);
            bundle.putInt("arg_comment_proj_id", 1);
            bundle.putInt("arg_comment_task_id", taskId);
            bundle.putInt("arg_comment_consultant_id", consultantId);
            bundle.putString("arg_comment_edit_comment", comment);
            bundle.putInt("arg_comment_show_commit_btn", showCommitBtn ? 1 : 0);
            bundle.putFloat("arg_comment_knowledge_score", knowledge_score);
            bundle.putFloat("arg_comment_service_score", service_score);
            context.jumpContainerActivity(ProjectCommentFragment.class, bundle);
        }

        /**
         * Holds the row's views so binding does no lookups.
         */
        public class InterviewHolder extends RecyclerView.ViewHolder {

            TextView tv_abc, tv_line_1, tv_line_2, tv_line_3, tv_left, tv_middle, tv_right, tv_add;
            View divider, divider_add;

            public InterviewHolder(View itemView) {
                super(itemView);
                // Needed because the row is inflated without a parent, which would otherwise leave
                // it without match-parent width.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_abc = (TextView) itemView.findViewById(R.id.tv_abc);
                tv_line_1 = (TextView) itemView.findViewById(R.id.tv_line_1);
                tv_line_2 = (TextView) itemView.findViewById(R.id.tv_line_2);
                tv_line_3 = (TextView) itemView.findViewById(R.id.tv_line_3);
                divider = itemView.findViewById(R.id.divider_ver);
                divider_add = itemView.findViewById(R.id.divider_add);
                tv_left = (TextView) itemView.findViewById(R.id.tv_left);
                tv_middle = (TextView) itemView.findViewById(R.id.tv_middle);
                tv_right = (TextView) itemView.findViewById(R.id.tv_right);
                tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            }
        }
    }


}
