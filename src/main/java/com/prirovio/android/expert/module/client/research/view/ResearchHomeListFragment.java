/*
 * Shows a paged list of research reports under a header row with date and industry filter buttons.
 * The fields month, year, industry_ids and mDay_Lte together form the current query. Each filter
 * choice rewrites them and reloads from page 1 through the presenter, which reports back through
 * onLoadResearchCompleted and onLoadSelectMsgCompleted. The filter buttons get click handlers only
 * after the filter options load successfully. The inner adapter binds each report card, placing as
 * many tags as fit on one row and offering the full set in a dialog behind a "more" icon.
 */
package com.prirovio.android.expert.module.client.research.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.model.DateTotalDetail;
import com.prirovio.android.expert.module.client.model.IndustryInfo;
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.module.client.model.ResearchHomeInfo;
import com.prirovio.android.expert.module.client.research.presenter.ResearchHomeListPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 研究报告列表页
 */

public class ResearchHomeListFragment extends BaseRecyclerViewFragment<ResearchHomeListPresenter>
        implements ResearchHomeListPresenter.ResearchCallback {

    /**
     * Options for the industry popup, with an extra "全部" entry of id 0 always put at index 0 once
     * the filter options arrive.
     */
    List<IndustryInfo> industryInfoList;
    private View header;
    /**
     * btn_fee comes from the shared header layout but is set INVISIBLE, so it keeps its space
     * without showing.
     */
    private TextView btn_date, btn_industry, btn_fee;
    /**
     * Each holds the popup built on the latest click; its dismiss listener returns the matching
     * button to the unselected style.
     */
    private PopupWindow pop_data, pop_industry;
    private ImageView iv_search;

    private ResearchCardAdapter mAdapter;

    /**
     * One-based page number sent with every list request.
     */
    private int currentPage = 1;
    /**
     * A null month or year means no filter on that field; each date choice sets at most one of
     * them and clears the other.
     */
    private String month = null, year = null;
    /**
     * Null means no industry filter; an empty selection is stored as null, never as an empty
     * array.
     */
    private Integer[] industry_ids = null;

    //近几天的数据
    private int mDay_Lte = 0;
    //点击的tag
    private String mDefaultClickMonth = "";
    private int popHeight;

    @Override
    public ResearchHomeListPresenter getPresenter() {
        // Hands this fragment to the presenter as its ResearchCallback, which receives the list
        // and filter-option results.
        return new ResearchHomeListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("研究报告");
        titleBar.setRightText("意见反馈");
        titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The feedback page receives an additional_msg naming this list as the source.
                Bundle bundle = new Bundle();
                bundle.putString("additional_msg", "来源于：APP研究报告列表");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }
        });
    }

    @Override
    public boolean autoLoad() {
        // Returns true until the adapter exists and holds at least one item, so a screen that
        // already has data reports false.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPageSize(20);
        // Dividers are 9dp high in the conference divider color.
        SimpleItemDecoration itemDecoration = new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9f), false, true, R.color.bg_divider_conference);
        itemDecoration.setExcludeNum(2);
        recyclerView.addItemDecoration(itemDecoration);
        // Builds the header first; btn_date, btn_industry and header are read later by the filter
        // callbacks and by measureHeight.
        addHeader(recyclerView);
        // The adapter starts empty; rows arrive through kshRecyclerView.onLoadDataCompleted.
        recyclerView.setAdapter(mAdapter = new ResearchCardAdapter(context, new ArrayList<ResearchDetail>()));
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh always restarts at page 1. Load-more raises currentPage before it asks for the
        // next page, and a failed load-more steps the counter back.
        currentPage = 1;
        presenter.loadResearchList(this, true, month, year, industry_ids, mDay_Lte, currentPage);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // First load uses the current page, 1 unless changed, and also asks for the date and
        // industry options that the filter popups need.
        presenter.loadResearchList(this, true, month, year, industry_ids, mDay_Lte, currentPage);
        presenter.loadSelectMsgInfo(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        currentPage++;
        presenter.loadResearchList(this, false, month, year, industry_ids, mDay_Lte, currentPage);
    }

    @Override
    public void onLoadResearchCompleted(boolean success, boolean isRefresh, ResearchHomeInfo researchHomeInfo) {
        // Only a failed load-more rolls back, e.g. page 3 shown, load-more asks 4, failure returns
        // currentPage to 3; a failed refresh keeps the page it asked for.
        if (!success && !isRefresh) {
            currentPage--;
        }
        // The page's list goes to the recycler view, or null when no info came back.
        kshRecyclerView.onLoadDataCompleted(success, isRefresh, researchHomeInfo == null ? null : researchHomeInfo.getList(), false, false);
        // An empty page still forces a full adapter redraw.
        if (researchHomeInfo != null && researchHomeInfo.getList().size() == 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadSelectMsgCompleted(boolean success, final DateTotalDetail dateTotalDetail) {
        // On failure or null details nothing is wired, so the filter buttons keep no click
        // handler.
        if (success && dateTotalDetail != null) {
            // These three labels must match the case strings in onDayLteClick exactly, or the
            // choice falls to mDay_Lte = 0.
            List<String> mOptionMonthDate = new ArrayList<>();
            mOptionMonthDate.add("3个月内");
            mOptionMonthDate.add("6个月内");
            mOptionMonthDate.add("近1年内");
            if (dateTotalDetail.getMonth() != null) {
                // Month and year lists are reversed in place, so the popup shows them in the
                // opposite order from how they arrived.
                Collections.reverse(dateTotalDetail.getMonth());
            }

            if (dateTotalDetail.getYear() != null) {
                Collections.reverse(dateTotalDetail.getYear());
            }
            // Every click builds a fresh popup, passing mDefaultClickMonth so the popup knows the
            // last chosen month or range.
            btn_date.setOnClickListener(v -> {
                setBtnStatus(btn_date, true);
                pop_data = DialogUtil.showSelectDatePopupWindow(context, dateTotalDetail.getYear(),
                        dateTotalDetail.getMonth(), mOptionMonthDate, measureHeight(), new DialogUtil.OnAllDateClickListener() {
                            @Override
                            public void onAllClick() {
                                // "All" clears every filter, industry included, and resets both
                                // button labels.
                                year = null;
                                month = null;
                                industry_ids = null;
                                mDay_Lte = 0;
                                onRefreshRecyclerView();
                                btn_industry.setText("行业");
                                btn_date.setText("全部");
                                mDefaultClickMonth = "";
                                pop_data.dismiss();
                            }

                            @Override
                            public void onSingleDateClick(String date) {
                                // Choosing a month clears any year and industry ids already set and
                                // resets the industry label to match.
                                month = date;
                                year = null;
                                industry_ids = null;
                                mDay_Lte = 0;
                                onRefreshRecyclerView();
                                btn_date.setText(date);
                                btn_industry.setText("行业");
                                mDefaultClickMonth = date;
                                pop_data.dismiss();
                            }

                            @Override
                            public void onDayLteClick(String tag) {
                                pop_data.dismiss();
                                month = null;
                                year = null;
                                industry_ids = null;
                                switch (tag) {
                                    case "3个月内":
                                        mDay_Lte = 90;
                                        break;
                                    case "6个月内":
                                        mDay_Lte = 180;
                                        break;
                                    case "近1年内":
                                        mDay_Lte = 360;
                                        break;
                                    default:
                                        mDay_Lte = 0;
                                        break;
                                }
                                // The range label is kept as the current choice, unlike a year
                                // choice, which empties it.
                                mDefaultClickMonth = tag;
                                btn_date.setText(tag);
                                onRefreshRecyclerView();
                            }

                            @Override
                            public void onYearClick(String date) {
                                pop_data.dismiss();
                                // A year choice clears the month, day range and industry filter,
                                // and empties mDefaultClickMonth as "all" does.
                                year = date;
                                month = null;
                                industry_ids = null;
                                mDay_Lte = 0;
                                btn_industry.setText("行业");
                                mDefaultClickMonth = "";
                                btn_date.setText(date);
                                onRefreshRecyclerView();
                            }
                        }, mDefaultClickMonth);
                showPopupWindow(pop_data, header);
                if (pop_data != null) {
                    // Dismissing the popup, by a choice or otherwise, returns the date button to
                    // its unselected look.
                    pop_data.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBtnStatus(btn_date, false);
                        }
                    });
                }
            });

            // The "全部" entry with id 0 is prepended to the received list; with no list, a new one
            // holding only that entry is used.
            industryInfoList = dateTotalDetail.getIndustry();
            if (industryInfoList != null) {
                IndustryInfo info = new IndustryInfo();
                info.setIndustry("全部");
                info.setIndustry_id(0);
                industryInfoList.add(0, info);
            } else {
                industryInfoList = new ArrayList<>();
                IndustryInfo info = new IndustryInfo();
                info.setIndustry("全部");
                info.setIndustry_id(0);
                industryInfoList.add(0, info);
            }
            btn_industry.setOnClickListener(v -> {
                pop_industry = DialogUtil.showSelectIndustryPopup(context, industryInfoList, measureHeight(),
                        new DialogUtil.OnIndustryTagsClickListener() {
                            @Override
                            public void onClick(List<IndustryInfo> list) {
                                // Ids are taken only from entries whose isSelect() is true, e.g.
                                // selected ids 3 and 7 give [3, 7]; if none are selected the
                                // filter becomes null. Month, year and day range are left as they
                                // are.
                                if (list.size() == 0) {
                                    industry_ids = null;
                                } else {
                                    List<Integer> ids = new ArrayList<>();
                                    for (IndustryInfo industry : list) {
                                        if (industry.isSelect()) {
                                            ids.add(industry.getIndustry_id());
                                        }
                                    }
                                    // toArray with an exact-size array fills and returns that same
                                    // array.
                                    Integer[] nums = new Integer[ids.size()];
                                    industry_ids = ids.toArray(nums);
                                    if (industry_ids.length == 0) {
                                        industry_ids = null;
                                    }
                                }
                                onRefreshRecyclerView();
                            }
                        }, 1);
                pop_industry.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBtnStatus(btn_industry, false);
                    }
                });
                // The button is marked selected before the popup appears and reset by the dismiss
                // listener above.
                setBtnStatus(btn_industry, true);
                showPopupWindow(pop_industry, header);
            });
        }
    }

    private void addHeader(KSHRecyclerView mHrvRecyclerView) {
        // The header reuses the conference home layout, inflated with no parent, and the search
        // icon opens the search page with no query.
        header = LayoutInflater.from(context).inflate(R.layout.header_conference_home, null);
        btn_date = (TextView) header.findViewById(R.id.tv_time);
        btn_industry = (TextView) header.findViewById(R.id.tv_industry);
        btn_fee = (TextView) header.findViewById(R.id.tv_fee);
        btn_fee.setVisibility(View.INVISIBLE);
        iv_search = (ImageView) header.findViewById(R.id.iv_search);
        mHrvRecyclerView.addHeader(header);
        iv_search.setOnClickListener(v -> context.jumpContainerActivity(ResearchSearchListFragment.class));
    }

    private void showPopupWindow(PopupWindow pop, View view) {
        //当系统为7.0至8.0的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int target = location[1] + view.getHeight();

            // API 25 时手动设置弹窗高度
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // On API 25 the height fills the rest of the window, e.g. 1920 - 320 = 1600.
                pop.setHeight(DeviceUtil.getWindowHeight() - target);
            }
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, target);
        } else {
            pop.showAsDropDown(view);
        }
    }

    /**
     * Selected means blue text with an up triangle, unselected black text with a down triangle,
     * drawn at the right end of the text.
     */
    private void setBtnStatus(TextView textView, boolean select) {
        textView.setTextColor(getResources().getColor(select ? R.color.conference_tag_text_blue : R.color.conference_tag_text_black));
        Drawable drawable = getResources().getDrawable(select ? R.drawable.icon_striangle_blue_up : R.drawable.icon_striangle_black_bottom);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 测量高度（测量下拉菜单显示高度）
     */
    private int measureHeight() {
        // Height left for a dropdown: window height minus the visible frame's top, taken as the
        // status bar, minus the header's measured height, e.g. 1920 - 72 - 150 = 1698. An
        // unmeasured header counts as 0. The value is also stored in popHeight.
        Rect rect = new Rect();
        View v = context.getWindow().getDecorView();
        v.getWindowVisibleDisplayFrame(rect);
        int statusBar = rect.top;
        return popHeight = DeviceUtil.getWindowHeight() - statusBar - header.getMeasuredHeight();
    }

    /**
     * Measures str's text bounds under paint and returns their width run through
     * DeviceUtil.getPixelFromDip; the tag layout compares this value with the remaining row width.
     */
    public int getTextWidth(Paint paint, String str)

    {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    /**
     * Binds ResearchDetail items from the base adapter's data list into report cards.
     */
    private class ResearchCardAdapter extends BaseHeaderAdapter<ResearchCardAdapter.ConferenceCardHolder> {

        public ResearchCardAdapter(Context context, List mList) {
            super(context, mList);
        }

        @Override
        public ConferenceCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Item views are inflated with no parent.
            return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_research, null));
        }

        @Override
        public void onBindDataViewHolder(ConferenceCardHolder holder, int position) {
            // A null entry returns early and nothing in the holder is rebound.
            final ResearchDetail detail = (ResearchDetail) getDataList().get(position);
            if (detail == null) {
                return;
            }
            // Items whose icon is "CLIENT_PURCHASED" get a rounded "公司已购" label before the title;
            // all others get only the leading icon.
            if (!TextUtils.isEmpty(detail.getIcon())&&TextUtils.equals(detail.getIcon(),"CLIENT_PURCHASED")) {
                holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, "公司已购"+detail.getTitle(),getResources().getDrawable(R.drawable.icon_research_common),"公司已购",getResources().getColor(R.color.bg_conference_bg_client_purchased),getResources().getColor(R.color.bg_conference_text_client_purchased)));
            } else {
                holder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_research_common),detail.getTitle()));
            }

            holder.tv_content.setText(detail.getBackground());
            // The publish time is formatted as a date and followed by "发布".
            holder.tv_desc.setText(DateUtil.getYYMMDDTime(detail.getPublish_time()) + "发布");
            // The card's button is always hidden in this list.
            holder.tv_btn.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(detail.getTags())) {
                // Tags are split on "/", e.g. "AI/Chips/Cloud" gives three tags.
                String[] tags = detail.getTags().split("/");
                holder.iv_more.setVisibility(View.GONE);
                // Holders are recycled, so tags left from an earlier bind are cleared before this
                // item's tags are added. When getTags() is empty the tag row and more icon are
                // hidden instead.
                holder.flowLayout.removeAllViews();
                if (tags != null && tags.length != 0) {
                    holder.flowLayout.setVisibility(View.VISIBLE);

                    // Width left on the single tag row: screen width minus 40dp minus 60 px, e.g.
                    // 1080 - 120 - 60 = 900 at 3x density.
                    int maxWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 60;
                    // This view is inflated only to read the tag layout's left and right padding,
                    // which is added to each tag's text width.
                    View textView = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    TextPaint tp = new TextPaint();
                    int width = textView.getPaddingLeft() + textView.getPaddingRight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                    // TextPaint.setTextSize takes pixels, so tags are measured at 12 px.
                    tp.setTextSize(12);

                    for (int i = 0; i < tags.length; i++) {
                        final String tag = tags[i];
                        int w = getTextWidth(tp, tag) + width;

                        // A tag that fits is added as a clickable chip that opens a search for
                        // that tag.
                        if (maxWidth > w) {
                            TextView tv_filter = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            tv_filter.setOnClickListener(v -> jumpSearchResearch(tag));
                            tv_filter.setText(tag);
                            holder.flowLayout.addView(tv_filter, params);
                        } else {
                            if (tags.length - 1 == i) {
                                if (maxWidth > w + 60) {
                                    holder.iv_more.setVisibility(View.GONE);
                                    TextView tv_filter = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    tv_filter.setText(tag);
                                    holder.flowLayout.addView(tv_filter, params);
                                    tv_filter.setOnClickListener(v -> jumpSearchResearch(tag));
                                } else {
                                    holder.iv_more.setVisibility(View.VISIBLE);
                                    holder.iv_more.setOnClickListener(view -> DialogUtil.showFlowLayoutDialog(context, "全部标签", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String str) {
                                            jumpSearchResearch(str);
                                        }
                                    }));
                                }
                            } else {
                                // When a tag does not fit, the "more" icon is shown and opens a
                                // dialog listing every tag, each of which also opens a search.
                                holder.iv_more.setVisibility(View.VISIBLE);
                                holder.iv_more.setOnClickListener(view -> DialogUtil.showFlowLayoutDialog(context, "全部标签", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                    @Override
                                    public void onClick(String str) {
                                        jumpSearchResearch(str);
                                    }
                                }));
                            }
                            // Layout stops at the first tag that does not fit, so later tags
                            // appear only in the dialog, even short ones.
                            break;
                        }
                        // Each placed tag uses its width plus the 7dp right margin, e.g. 900 - 150
                        // - 21 = 729 left for the next one.
                        int px = DeviceUtil.getPixelFromDip(context, 7);
                        maxWidth = (int) (maxWidth - w + 0.5f);
                        maxWidth -= px;
                    }

                } else {
                    holder.flowLayout.setVisibility(View.GONE);
                    holder.iv_more.setVisibility(View.GONE);
                }
            } else {
                holder.flowLayout.removeAllViews();
                holder.flowLayout.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
            }
            // Tapping the card opens the detail page for this item's id.
            holder.itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_research_id", detail.getId());
                context.jumpContainerActivity(ResearchDetailFragment.class, bundle);
            });
        }

        /**
         * Holds the card's views; iv_more is looked up by the id tv_more.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_desc;
            TextView tv_btn;
            LinearLayout container_guest;
            LinearLayout flowLayout;
            ImageView iv_more;

            public ConferenceCardHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) itemView.findViewById(R.id.container_guest);
                flowLayout = (LinearLayout) itemView.findViewById(R.id.fl_container);
                iv_more = (ImageView) itemView.findViewById(R.id.tv_more);
            }
        }
    }

    /**
     * Opens the search page with the tag as its initial query; tag chips and the all-tags dialog
     * both use it.
     */
    private void jumpSearchResearch(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_research_content", tag);
        context.jumpContainerActivity(ResearchSearchListFragment.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page's statistic event each time the fragment resumes.
        Statistic.onEvent(context, "B-09");
    }

}
