/*
 * Shows topic search results as cards and runs a search each time the text in the search field
 * changes. The text watcher resets the page to 1 and calls loadSearchList. loadSearchList asks the
 * presenter for that page, drops answers whose keyword no longer matches the field, and hands the
 * list to the recycler view. If the shared topic list is then still empty, it shows a no-result
 * hint naming the query. TopicCardAdapter binds mTopicList, highlights the query in each card,
 * fits topic tags into one row and lets a tag tap write that tag into the search field; tapping a
 * card opens a detail screen whose returned like state is written back into the card at the
 * reported position.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.infomation.bean.TopicDetail;
import com.prirovio.android.expert.module.infomation.presenter.ClientSearchAskPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function: 主题搜索结果列表
 */
public class ClientSearchAskFragment extends BaseRecyclerViewFragment<ClientSearchAskPresenter> implements ClientSearchAskPresenter.ClientSearchAskCallback {

    /**
     * Request code for the topic detail screen; onActivityResult acts only on results that carry
     * this code together with result code 200.
     */
    public static final int CODE_REQUESTION = 1;
    /**
     * Bundle key read in initArgument; if its value is not empty, it is written into the search
     * field once the list is set up, so the screen can open on a preset tag.
     */
    public static final String ARG_DEFAULT_SEARCH_TAG = "arg_default_search_tag";
    private KSHSearchView mKSHSearchView;
    /**
     * Latest text from the search field; it is the keyword highlighted in every bound card and the
     * one reused when paging.
     */
    private String queryText = "";
    private TopicCardAdapter mAdapter;
    /**
     * Query as shown in the no-result hint; showResultNoData shortens it to nine characters plus
     * "..." when it is longer than ten.
     */
    private String showQueryText = "";
    /**
     * Backing list handed to the adapter; showResultNoData reads its size to decide whether the
     * no-result hint is shown.
     */
    private List<TopicDetail> mTopicList = new ArrayList<>();
    /**
     * Tag to search for, taken from the arguments or from a tapped tag; it may be null if the
     * argument is missing, which the TextUtils.isEmpty check covers.
     */
    private String search_tag = "";
    /**
     * Hint text inside the custom no-data view; it is hidden on each edit and filled only when a
     * search leaves the list empty.
     */
    private TextView tv_no_data;

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // arg must not be null here; a missing key yields null rather than the empty default.
        search_tag = arg.getString(ARG_DEFAULT_SEARCH_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it and asks for the keyboard to be visible, so
        // typing can start as soon as the screen opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }


    @Override
    public ClientSearchAskPresenter getPresenter() {
        // Builds a new presenter bound to this fragment as its callback each time one is asked
        // for.
        return new ClientSearchAskPresenter(this);
    }


    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // The search view in the layout takes the place of the title bar.
        kshTitleBar.setVisibility(View.GONE);
    }


    /**
     * Result page requested next: reset to 1 for each new query or tag and raised by one for each
     * load-more.
     */
    int page = 1;

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        mAdapter = new TopicCardAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);

        // Custom empty state: the icon is hidden and the hint starts blank, so nothing shows until
        // showResultNoData fills it.
        View customNoDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) customNoDataView.findViewById(R.id.iv_icon_no_chance)).setVisibility(View.GONE);
        tv_no_data = (TextView) customNoDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(customNoDataView, DeviceUtil.getPixelFromDip(context, 200));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(7));
        // Marks the list as fully loaded and turns off pull-to-refresh; a refresh that still fires
        // just ends at once.
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });


        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索主题");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        // Focuses the edit text so that, with the soft input mode set in onCreate, the keyboard
        // opens for typing.
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String searchText) {
                // Submitting only stores the text and closes the keyboard; the request itself
                // comes from the text watcher below.
                queryText = searchText;

                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                // Cancel leaves the search by finishing the hosting activity.
                context.finish();
            }
        });

        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queryText = s.toString();
                // Any edit hides the previous no-result hint before the new answer arrives.
                tv_no_data.setVisibility(View.GONE);
                showQueryText = s.toString();
                if (TextUtils.isEmpty(s)) {
                    // An empty field reports a finished load with no list and sends no request.
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    // A new keyword always starts again from the first page.
                    page = 1;
                    loadSearchList(queryText, true, s);
                }
            }
        });

        // Runs after the watcher is attached, so that a preset tag written into the field is seen
        // by it as an edit.
        if (!TextUtils.isEmpty(search_tag))
            mKSHSearchView.setText(search_tag);
    }

    /**
     * Asks the presenter for the current page; the response passes a 300 ms debounce, is fetched
     * on a new thread and handled on the main thread, and the subscription is registered through
     * addSubscription. isRefresh goes to the recycler view with the data, while s is used only for
     * the no-result hint.
     */
    public void loadSearchList(String keyword, final boolean isRefresh, final Editable s) {
        addSubscription(presenter.loadSearchList(keyword, page)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchSpeechBeanResponseData -> {
                    // Answers for a keyword other than the one now in the field are dropped.
                    if (!TextUtils.equals(keyword, mKSHSearchView.getEt_search().getText())) return;
                    // A null response or one without data is passed on as a null list, so the
                    // recycler view treats it as empty data.
                    kshRecyclerView.onLoadDataCompleted(true, isRefresh, searchSpeechBeanResponseData == null || searchSpeechBeanResponseData.getData() == null ? null : searchSpeechBeanResponseData.getData().getList());
                    if (s != null && !TextUtils.isEmpty(s)) {
                        showResultNoData(s);
                    }
                }));
    }

    /**
     * Fills and shows the hint only while the shared list is empty, so a search that returned
     * cards leaves it hidden.
     */
    private void showResultNoData(Editable s) {
        if (mTopicList.size() == 0) {
            // Example: the 12-character query "abcdefghijkl" is longer than 10, so everything from
            // index 9 on is replaced, giving "abcdefghi..."; a 10-character query is shown whole.
            if (s.length() > 10) {
                StringBuffer sb = new StringBuffer(s.toString());
                showQueryText = sb.replace(9, sb.length(), "...").toString();
            }

            // The query is placed between the left and right resource strings and passed with the
            // std_blue colour.
            tv_no_data.setText(TextUtil.emphasizeWithColor(context,
                    getResources().getString(R.string.speech_search_no_result_left), showQueryText, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击标签后按标签搜索
     */
    private void search(String tag) {
        // Stores the tapped tag and resets the page before writing the tag into the search field,
        // where the text watcher can pick it up.
        search_tag = tag;
        page = 1;
        mKSHSearchView.setText(search_tag);
    }


    @Override
    public void onRefreshRecyclerView() {
        // Requests the current page for the stored query.
        presenter.loadSearchList(queryText, page);
    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // page is raised before the request, so after the first page the next call asks for page
        // 2.
        page++;
        presenter.loadSearchList(queryText, page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result code the detail screen has to set; any other code is ignored.
        if (requestCode == CODE_REQUESTION && resultCode == 200) {
            if (data == null || data.getExtras() == null)
                return;

            // position is the one put in the bundle when the card was tapped; -1 means none came
            // back and nothing changes.
            int postion = data.getIntExtra("position", -1);
            int isLike = data.getIntExtra("likeOrNot", 0);
            if (postion != -1) {
                // Only the card at that position is updated and redrawn, so the rest of the list
                // keeps its state.
                TopicDetail topic = (TopicDetail) mAdapter.getDataList().get(postion);
                topic.setLiked_or_not(isLike);
                mAdapter.notifyItemChanged(postion);
            }
        }
    }


    /**
     * 获取文字content的宽度
     */
    public int getTextWidth(Paint testPaint, String content) {
        Rect rect = new Rect();
        testPaint.getTextBounds(content, 0, content.length(), rect);
        // The measured width is passed through DeviceUtil.getPixelFromDip as if it were a dip
        // value; where that conversion doubles values, a 30-wide box gives 60.
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    /**
     * Adapter over mTopicList, which the constructor passes to the base adapter; each card shows
     * author, grade, highlighted title and content, a like mark and one row of tags.
     */
    protected class TopicCardAdapter extends BaseHeaderAdapter<TopicCardAdapter.TopicCardHolder> {

        public TopicCardAdapter(Context context) {
            super(context, mTopicList);
        }

        @Override
        public TopicCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new TopicCardHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_card, null));
        }

        @Override
        public void onBindDataViewHolder(final TopicCardHolder holder, int position) {
            // Rows are read from mTopicList by position; a null entry returns early and leaves the
            // recycled views as they were.
            final TopicDetail info = mTopicList.get(position);
            if (info == null)
                return;

            holder.tv_expert_company.setText(info.getAuthor_title());
            // Falls back to a fixed grade text when the author has none.
            holder.tv_expert_title.setText(TextUtils.isEmpty(info.getAuthor_grade()) ? "示例高端特约专家" : info.getAuthor_grade());
            // queryText is highlighted in both title and content, so cards reflect the field text
            // at the time they are bound.
            SpannableString ss_title = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_blue), info.getTitle(), queryText);
            holder.tv_topic_title.setText(ss_title);

            SpannableString ss_content = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_blue), info.getContent(), queryText);
            holder.tv_topic_content.setText(ss_content);


            // The heart is shown only when liked_or_not is exactly 1.
            holder.iv_heart.setVisibility(info.getLiked_or_not() == 1 ? View.VISIBLE : View.GONE);
            // Holders are reused, so tags from an earlier binding are cleared before new ones are
            // added.
            holder.container_tags.removeAllViews();
            final String tagStr = info.getTopic_tag();
            if (!TextUtils.isEmpty(tagStr)) {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                // Tags arrive as one string split on "/"; each piece becomes a chip while it still
                // fits on the row.
                final String[] tags = tagStr.split("/");

                // Room kept for the more button; this 60 is used as is, not converted from dip.
                int more_width = 60;
                // Row width available: window width less 20 dip and the more-button space.
                int containerWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 20) - more_width;
                View textview = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                TextPaint paint = new TextPaint();
                int itemPadding = textview.getPaddingLeft() + textview.getPaddingRight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));

                // The measuring paint uses size 12 in pixel units; getTextWidth then scales the
                // measured width.
                paint.setTextSize(12f);
                int remainWidth = containerWidth;
                // Example: with containerWidth 980, a 7 dip gap of 14 and tags measuring 400, 400
                // and 300, the first two fit (980 to 566, then 152). The third is last and needs
                // more than 360, so the more button shows instead. With a fourth tag, the third is
                // not last, so the button shows and the loop stops.
                for (int i = 0, j = tags.length; i < j; i++) {
                    String text = tags[i];
                    float itemWitdh = getTextWidth(paint, text) + itemPadding;
                    // The test is strict, so a tag exactly as wide as the space left is not
                    // placed.
                    if (remainWidth > itemWitdh) {
                        TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        tvItem.setText(text);
                        holder.container_tags.addView(tvItem, params);
                        // Each chip captures its own text, so a tap searches for that tag.
                        tvItem.setOnClickListener(v -> search(text));
                    } else {
                        // When a tag that is not the last does not fit, the more button opens a
                        // dialog listing all tags, where a tap also searches, and the loop stops.
                        if (tags.length - 1 != i) {
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> DialogUtil.showFlowLayoutDialog(context, "专家更多领域", tags,
                                    "了解", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String tag) {
                                            search(tag);
                                        }
                                    }));
                            break;
                        } else {
                            // For the last tag the space left must also cover the more-button
                            // width.
                            if (remainWidth > (more_width + itemWitdh)) {
                                holder.tv_more.setVisibility(View.GONE);
                                TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                tvItem.setText(text);
                                holder.container_tags.addView(tvItem, params);
                                tvItem.setOnClickListener(v -> search(text));
                            } else {
                                holder.tv_more.setVisibility(View.VISIBLE);
                                holder.tv_more.setOnClickListener(v -> DialogUtil.showFlowLayoutDialog(context, "专家更多领域", tags,
                                        "了解", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String tag) {
                                                search(tag);
                                            }
                                        }));
                            }
                        }
                    }
                    // The width left shrinks by the item width, rounded to the nearest whole
                    // number by the +0.5f, and by the 7 dip right margin set in params.
                    remainWidth = (int) (remainWidth - itemWitdh + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                }
            } else {
                // Without tags the row, the more button and the divider are all hidden.
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            // Eight backgrounds cycle by position, so position 9 uses color2 and position 16 uses
            // color1 again.
            switch (position % 8) {
                case 0:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color1));
                    break;
                case 1:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color2));
                    break;
                case 2:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color3));
                    break;
                case 3:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color4));
                    break;
                case 4:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color5));
                    break;
                case 5:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color6));
                    break;
                case 6:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color7));
                    break;
                case 7:
                    holder.tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color8));
                    break;
                default:
                    break;
            }
            // Opens the topic detail screen for a result, passing the topic id and the bound
            // position that onActivityResult uses to update this card.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_topic_id", info.getId());
                bundle.putInt("position", position);
                context.jumpContainerActivityForResult(ClientKnowTopicMoreFragment.class, bundle, CODE_REQUESTION);
            });
        }

        /**
         * Holds the views of one topic card, looked up once when the holder is created.
         */
        class TopicCardHolder extends RecyclerView.ViewHolder {
            TextView tv_expert_company;
            TextView tv_expert_title;
            TextView tv_topic_title;
            TextView tv_topic_content;
            ImageView iv_heart;
            LinearLayout container_tags;
            /**
             * The more-tags button, shown or hidden in onBindDataViewHolder.
             */
            ImageView tv_more;
            View divider;

            public TopicCardHolder(View itemView) {
                super(itemView);
                tv_expert_company = (TextView) itemView.findViewById(R.id.tv_line_0_company);
                tv_expert_title = (TextView) itemView.findViewById(R.id.tv_expert_title);
                tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
                tv_topic_content = (TextView) itemView.findViewById(R.id.tv_topic_content);
                iv_heart = (ImageView) itemView.findViewById(R.id.iv_like);
                container_tags = (LinearLayout) itemView.findViewById(R.id.container_tags);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }

        }
    }
}
