/*
 * Runs a global search on the client side. Each edit to the search field clears the list, resets
 * the page to 1 and asks the presenter for matching industry items. A response is kept only if its
 * keyword still matches the field, and it is then handed to the recycler view. The adapter turns
 * each item into a topic, conference or research card, depending on which part is non-null, and
 * highlights the current keyword in it. Tags are fitted into one row by measuring them against the
 * screen width. The keyword and page fields are shared between new searches, load-more and
 * binding.
 */
package com.prirovio.android.expert.module.client.topic.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceDetailFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceRecordContentFragment;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.client.model.ConferenceDetail;
import com.prirovio.android.expert.module.client.model.ConsultantDetail;
import com.prirovio.android.expert.module.client.model.IndustryModel;
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.client.research.view.ResearchDetailFragment;
import com.prirovio.android.expert.module.client.research.view.ResearchSearchListFragment;
import com.prirovio.android.expert.module.client.topic.presenter.ClientSearchAllPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 客户端全局搜索
 */
public class ClientSearchAllFragment extends BaseRecyclerViewFragment<ClientSearchAllPresenter> implements ClientSearchAllPresenter.ClientSearchAllCallback {

    /**
     * Key read by initArgument. When its value is non-empty, it is put into the search view once
     * setup finishes, which prefills the field and starts a search.
     */
    public static final String ARG_DEFAULT_SEARCH_TAG = "arg_default_search_tag";

    /**
     * Loading indicator. It is shown while a first-page request is pending and hidden when its
     * response arrives or the field is emptied.
     */
    private LinearLayout ll_loading;
    /**
     * Hint text inside the custom no-data view. It is filled by showResultNoData with the searched
     * word emphasized.
     */
    private TextView tv_no_data;
    /**
     * Current search text. Binding reads it to highlight matches in cards. showResultNoData may
     * replace it with a shortened form, so later highlighting uses that form.
     */
    private String keyword;
    /**
     * Adapter built over mResearchList. It is created in initKSHRecyclerView, so nothing may use
     * it before that method runs.
     */
    private IndustryCardAdapter mAdapter;
    /**
     * 底层RecyclerViewAdapter的model
     */
    private List<IndustryModel> mResearchList = new ArrayList<>();

    /**
     * Search input widget. Its edit field's text is the reference each response is checked against
     * before it is shown.
     */
    private KSHSearchView mKSHSearchView;
    private Editable mEditable;

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    /**
     * One-based page number sent with each request. A new non-empty text or a tag jump resets it
     * to 1, and each load-more request increments it first.
     */
    private int page = 1;

    /**
     * Tag to prefill the search with. It comes from the arguments and is replaced when a topic tag
     * is tapped.
     */
    private String search_tag = "";

    /**
     * Reads the default search tag. getString yields null when the key is absent, which the later
     * TextUtils.isEmpty check treats as empty.
     */
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        search_tag = arguments.getString(ARG_DEFAULT_SEARCH_TAG);
    }

    /**
     * The search view in the layout takes the place of the title bar, so the title bar is hidden.
     */
    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    /**
     * Reports a statistics event each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "B-03");
    }

    /**
     * Left empty because loading starts only from the text watcher or from load-more, not from the
     * base class's initial load.
     */
    @Override
    public void onLoadDataForRecyclerView() {

    }

    /**
     * Builds the list, the custom empty view and the search view. Then it wires the text watcher,
     * which drives every first-page load. The list starts marked as fully loaded and cannot be
     * refreshed, so nothing loads until text is entered.
     */
    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        ll_loading = view.findViewById(R.id.ll_loading);
        mAdapter = new IndustryCardAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setPageSize(20);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The no-data view is built by hand so that its message can be set later from the search
        // result. Its icon is hidden and its text starts blank.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_chance = (ImageView) noDataView.findViewById(R.id.iv_icon_no_chance);
        iv_icon_no_chance.setVisibility(View.GONE);
        tv_no_data = (TextView) noDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);
        // Pull-to-refresh is disabled, but the listener still ends any refresh at once so the
        // spinner cannot stay up.
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();

        // Pressing search only records the text and hides the keyboard, because the text watcher
        // has already started the query. Cancelling closes the host activity.
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String text) {
                keyword = text;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                context.finish();
            }
        });

        // Every edit to the field restarts the search. Only afterTextChanged does any work.
        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the shown results with an empty completed load before the new query goes
                // out, so old cards never sit under new text.
                kshRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                keyword = s.toString();
                tv_no_data.setVisibility(View.GONE);
                keyword = s.toString();
                // Empty text means no request: the spinner is hidden and the list is reset again
                // with the last flag set. Non-empty text starts a fresh first page that clears the
                // previous data.
                if (TextUtils.isEmpty(s)) {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    page = 1;
                    loadResearchList(keyword, true, s);
                    mEditable = s;
                }
            }
        });

        // This runs after the watcher is attached, so a default tag written into the field reaches
        // the watcher and starts its search.
        if (!TextUtils.isEmpty(search_tag)) {
            mKSHSearchView.setText(search_tag);
        }
    }

    /**
     * Refresh is disabled, so a refresh request is just ended at once.
     */
    @Override
    public void onRefreshRecyclerView() {
        kshRecyclerView.onRefreshFinished();
    }

    /**
     * Load-more asks for the next page with the same keyword. It passes no text, so the no-data
     * message is not re-evaluated for later pages.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
        page++;
        loadResearchList(keyword, false, null);
    }

    /**
     * Requests one page for the keyword. The parameter shadows the field, so the stale check
     * compares the text this request was made with against the field's current text. The
     * subscription is registered through addSubscription, and results are delivered on the main
     * thread for the view updates.
     */
    private void loadResearchList(String keyword, boolean clearData, Editable s) {
        // Each call builds its own chain, so the debounce acts within this single request and not
        // across keystrokes. Overlapping requests are settled by the keyword check instead.
        addSubscription(presenter.searchAllIndustry(keyword, page)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Answers for a keyword other than the one now in the field are dropped.
                    if (!TextUtils.equals(keyword, mKSHSearchView.getEt_search().getText())) return;
                    ll_loading.setVisibility(View.GONE);
                    // A null response or missing data is passed on as a null list, which the
                    // recycler view treats as an empty page. The clear flag decides whether the
                    // list is replaced or appended to.
                    kshRecyclerView.onLoadDataCompleted(true, clearData, resp != null && resp.getData() != null ? resp.getData().getList() : null);
                    // The no-data message is checked only for a first-page load that came from
                    // non-empty typed text.
                    if (clearData && s != null && !TextUtils.isEmpty(s)) {
                        showResultNoData(s);
                    }
                }));
    }

    /**
     * Shows the "no result" message when the adapter's list is empty after a load. Texts longer
     * than ten characters are cut to nine plus an ellipsis. For example, "abcdefghijkl" becomes
     * "abcdefghi...". The cut form is stored in the keyword field and shown between the two string
     * resources in blue.
     */
    private void showResultNoData(Editable s) {
        if (mResearchList.size() == 0) {
            if (s.length() > 10) {
                StringBuffer buffer = new StringBuffer(s.toString());
                keyword = buffer.replace(9, buffer.length(), "...").toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left), keyword,
                    getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the presenter with this fragment as its callback.
     */
    @Override
    public ClientSearchAllPresenter getPresenter() {
        return new ClientSearchAllPresenter(this);
    }

    /**
     * Opens the research detail screen for the given id.
     */
    private void jumpResearch(int research_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_research_id", research_id);
        context.jumpContainerActivity(ResearchDetailFragment.class, bundle);
    }

    /**
     * Resets the paging and writes the tag into the search field. No load starts here; the query
     * runs only through the text watcher attached to that field.
     */
    private void jumpSearch(String tag) {
        search_tag = tag;
        page = 1;
        mKSHSearchView.setText(search_tag);
    }

    /**
     * Adapter over the shared result list. It picks a card type per item and binds keyword
     * highlighting, tags, status buttons and click targets.
     */
    protected class IndustryCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        /**
         * View type values for the three card kinds. They are compared in onCreateDataViewHolder.
         */
        private final int type_topic = 1;
        private final int type_conference = 2;
        private final int type_research = 3;

        /**
         * Hands the fragment's list to the base adapter, so the list the fragment checks for
         * emptiness is the one this adapter shows.
         */
        public IndustryCardAdapter(Context context) {
            super(context, mResearchList);
        }

        /**
         * For data rows, the card type follows the first non-null part of the model in a fixed
         * order: topic, then conference, then research. A model with none of them gets the
         * conference type. Header and footer rows keep the base class's type.
         */
        @Override
        public int getItemViewType(int position) {
            // 1002: data item view type of BaseHeaderAdapter
            if (super.getItemViewType(position) == 1002) {
                IndustryModel industryModel = (IndustryModel) getDataList().get(position);
                if (industryModel.getTopic() != null) {
                    return type_topic;
                } else if (industryModel.getConference() != null) {
                    return type_conference;
                } else if (industryModel.getResearch() != null) {
                    return type_research;
                } else {
                    return type_conference;
                }
            } else {
                return super.getItemViewType(position);
            }
        }

        /**
         * Maps each view type to its holder. Research cards reuse the conference item layout. Any
         * other type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case type_topic:
                    return new TopicCardHolder(LayoutInflater.from(context).inflate(R.layout.layout_prirovio_33, null));
                case type_conference:
                    return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_conference, null));
                case type_research:
                    return new ResearchCardHolder(LayoutInflater.from(context).inflate(R.layout.item_conference, null));
                default:
                    return null;
            }
        }

        /**
         * Binds one card. A null model, or a null part for the holder's type, ends binding without
         * touching the views. Each branch clears its dynamic child views before adding new ones,
         * because holders are reused across positions.
         */
        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
            IndustryModel industryModel = (IndustryModel) getDataList().get(position);
            if (industryModel == null) {
                return;
            }
            if (holder instanceof TopicCardHolder) {
                // Topic card: the title and content both show the topic info, with the keyword
                // drawn in red.
                final TopicNewDetail prirovio33 = industryModel.getTopic();
                if (prirovio33 == null) {
                    return;
                }
                ((TopicCardHolder) holder).tv_topic_title.setText(
                        SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_prirovio_33),
                                prirovio33.getTopic_info(), keyword, getResources().getColor(R.color.std_red)));
                SpannableString spannableString = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red), prirovio33.getTopic_info(), keyword);

                ((TopicCardHolder) holder).tv_topic_content.setText(spannableString);
                ((TopicCardHolder) holder).iv_heart.setVisibility(TextUtils.equals(prirovio33.getLike_status(), "YES") ? View.VISIBLE : View.GONE);
                ((TopicCardHolder) holder).container_tags.removeAllViews();
                // Tags arrive as one string split on "/". Each tag is tapped to run a new search
                // inside this screen.
                String tags = prirovio33.getTags();
                if (!TextUtils.isEmpty(tags)) {
                    ((TopicCardHolder) holder).container_tags.setVisibility(View.VISIBLE);
                    ((TopicCardHolder) holder).divider.setVisibility(View.VISIBLE);
                    ((TopicCardHolder) holder).tv_more.setVisibility(View.GONE);
                    final String[] tag = tags.split("/");
                    int windowWidth = DeviceUtil.getWindowWidth();
                    // Available row width: the window width minus 40 dp and minus 124 px kept for
                    // the more icon.
                    int remainingContentWidth = windowWidth - DeviceUtil.getPixelFromDip(context, 40) - 124;
                    // A tag view is inflated only to read its horizontal padding. That padding is
                    // added to each measured text width.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    TextPaint tp = new TextPaint();
                    int leftPadding = view.getPaddingLeft();
                    int rightPadding = view.getPaddingRight();
                    int layoutPadding = leftPadding + rightPadding;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                    tp.setTextSize(12);
                    // Adds tags while they fit. For example, with 836 px left and a tag measuring
                    // 200 px with padding, the tag is added and the width drops to 636, then by
                    // the 7 dp margin. The first tag that does not fit, if it is not the last,
                    // shows the more icon and stops the loop. Its dialog lists every tag.
                    for (int i = 0, len = tag.length; i < len; i++) {
                        float textWidth = getTextWidth(tp, tag[i]) + (float) layoutPadding;
                        if ((float) remainingContentWidth > textWidth) {
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            tv.setText(tag[i]);
                            ((TopicCardHolder) holder).container_tags.addView(tv, params);
                            final String tv_tag = tag[i];
                            tv.setOnClickListener(v -> {
                                jumpSearch(tv_tag);
                            });
                        } else {
                            // When the last tag does not fit, a second test compares the width
                            // with the tag plus the 124 px reserve. When that test fails, the more
                            // icon is shown.
                            if (tag.length - 1 == i) {
                                if ((float) remainingContentWidth > 124 + textWidth) {
                                    ((TopicCardHolder) holder).tv_more.setVisibility(View.GONE);
                                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    tv.setText(tag[i]);
                                    ((TopicCardHolder) holder).container_tags.addView(tv, params);
                                    final String tv_tag = tag[i];
                                    tv.setOnClickListener(v -> {
                                        jumpSearch(tv_tag);
                                    });
                                } else {
                                    ((TopicCardHolder) holder).tv_more.setVisibility(View.VISIBLE);
                                    ((TopicCardHolder) holder).tv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", tag, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String tagString) {
                                                jumpSearch(tagString);
                                            }
                                        });
                                    });
                                }
                            } else {
                                ((TopicCardHolder) holder).tv_more.setVisibility(View.VISIBLE);
                                ((TopicCardHolder) holder).tv_more.setOnClickListener(v -> {
                                    DialogUtil.showFlowLayoutDialog(context, "全部标签", tag, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String tagString) {
                                            jumpSearch(tagString);
                                        }
                                    });
                                });
                                break;
                            }
                        }
                        // Subtracts the tag width, rounded to the nearest pixel, and then the 7 dp
                        // right margin given in the layout params.
                        remainingContentWidth = (int) (remainingContentWidth - textWidth + 0.5F);
                        remainingContentWidth -= DeviceUtil.getPixelFromDip(context, 7);
                    }
                } else {
                    ((TopicCardHolder) holder).container_tags.setVisibility(View.GONE);
                    ((TopicCardHolder) holder).tv_more.setVisibility(View.GONE);
                    ((TopicCardHolder) holder).divider.setVisibility(View.GONE);
                }
                // Tapping the card opens the topic detail screen with the topic id and page type
                // 1.
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("prirovio33id", prirovio33.getId());
                    bundle.putInt("arg_page_type", 1);
                    context.jumpContainerActivity(HotDetailFragment.class, bundle);
                });

            } else if (holder instanceof ConferenceCardHolder) {
                // Conference card: the background text is highlighted with the keyword, and one
                // line is listed per non-null consultant.
                final ConferenceDetail conference_client = industryModel.getConference();

                if (conference_client == null) {
                    return;
                }
                SpannableString spannableString = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red), conference_client.getBackground(), keyword);
                ((ConferenceCardHolder) holder).tv_content.setText(spannableString);
                ((ConferenceCardHolder) holder).container_guest.removeAllViews();
                List<ConsultantDetail> consultantDetailList = conference_client.getConsultants();
                // Null consultants are skipped, but numbering follows the list index. With a null
                // entry first, the first line shown reads as guest 2.
                if (consultantDetailList != null && consultantDetailList.size() != 0) {
                    int size = consultantDetailList.size();
                    for (int i = 0; i < size; i++) {
                        if (consultantDetailList.get(i) != null) {
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.conference_guest_item, null);
                            tv.setText("嘉宾" + (i + 1) + "：" + consultantDetailList.get(i).getConsultant_company()
                                    + " " + consultantDetailList.get(i).getConsultant_position());
                            ((ConferenceCardHolder) holder).container_guest.addView(tv);
                        }
                    }
                }

                // The label text and the two color resources are filled from the icon code. With
                // no icon they stay empty and zero, and only the icon branches below read them.
                String iconStr = "";
                int bg_color = 0;
                int text_color = 0;
                boolean is_complete = TextUtils.equals(conference_client.getStatus(), "COMPLETE");
                ((ConferenceCardHolder) holder).tv_desc.setText("会议时间：" + DateUtil.UTCToSimpleDate(conference_client.getStart_time()));
                if (!TextUtils.isEmpty(conference_client.getIcon())) {
                    // Each known icon code has a label and a background and text color. An unknown
                    // non-empty code keeps an empty label but uses the company-purchased colors.
                    switch (conference_client.getIcon()) {
                        case "FREE":
                            iconStr = "免费";
                            bg_color = R.color.bg_conference_bg_free;
                            text_color = R.color.bg_conference_text_free;
                            break;
                        case "NOT_FREE":
                            iconStr = "付费";
                            bg_color = R.color.bg_conference_bg_not_free;
                            text_color = R.color.bg_conference_text_not_free;
                            break;
                        case "PURCHASED":
                            iconStr = "已购";
                            bg_color = R.color.bg_conference_bg_purchased;
                            text_color = R.color.bg_conference_text_purchased;
                            break;
                        case "MONTHLY":
                            iconStr = "包月";
                            bg_color = R.color.bg_conference_bg_monthly;
                            text_color = R.color.bg_conference_text_monthly;
                            break;
                        case "CLIENT_PURCHASED":
                            iconStr = "公司已购";
                            bg_color = R.color.bg_conference_bg_client_purchased;
                            text_color = R.color.bg_conference_text_client_purchased;
                            break;
                        default:
                            bg_color = R.color.bg_conference_bg_client_purchased;
                            text_color = R.color.bg_conference_text_client_purchased;
                            break;
                    }
                }
                // Set from the task status below. Only the values 0 and 1 show a labeled button.
                int i_type;
                // The conference type picks the leading image. Then the category picks the layout.
                // FIRST with an icon shows the label as a rounded badge before the title with the
                // keyword highlighted. FIRST without an icon adds the first-category image. SECOND
                // adds the second-category image. Any other category shows only the type image. A
                // type outside these five cases leaves the title as it was.
                switch (conference_client.getType()) {
                    case "OFFLINE":
                        if (TextUtils.equals(conference_client.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference_client.getIcon())) {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,
                                        iconStr + conference_client.getTitle(),
                                        getResources().getDrawable(R.drawable.icon_conference_underline),
                                        iconStr, getResources().getColor(bg_color),
                                        getResources().getColor(text_color), keyword, getResources().getColor(R.color.std_red)));
                            } else {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                        getResources().getDrawable(R.drawable.icon_conference_underline),
                                        getResources().getDrawable(R.drawable.icon_conference_category_first), conference_client.getTitle()));
                            }
                        } else if (TextUtils.equals(conference_client.getCategory(), "SECOND")) {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                    getResources().getDrawable(R.drawable.icon_conference_underline),
                                    getResources().getDrawable(R.drawable.icon_conference_category_second), conference_client.getTitle()));
                        } else {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(
                                    getResources().getDrawable(R.drawable.icon_conference_underline), conference_client.getTitle()));
                        }
                        break;

                    case "TELEPHONE":
                        if (TextUtils.equals(conference_client.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference_client.getIcon())) {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,
                                        iconStr + conference_client.getTitle(),
                                        getResources().getDrawable(R.drawable.icon_conference_telephone),
                                        iconStr, getResources().getColor(bg_color), getResources().getColor(text_color),
                                        keyword, getResources().getColor(R.color.std_red)));
                            } else {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                        getResources().getDrawable(R.drawable.icon_conference_telephone),
                                        getResources().getDrawable(R.drawable.icon_conference_category_first), conference_client.getTitle()));
                            }
                        } else if (TextUtils.equals(conference_client.getCategory(), "SECOND")) {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                    getResources().getDrawable(R.drawable.icon_conference_telephone),
                                    getResources().getDrawable(R.drawable.icon_conference_category_second), conference_client.getTitle()));
                        } else {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(
                                    getResources().getDrawable(R.drawable.icon_conference_telephone), conference_client.getTitle()));
                        }
                        break;

                    case "VIDEO":
                        if (TextUtils.equals(conference_client.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference_client.getIcon())) {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,
                                        iconStr + conference_client.getTitle(),
                                        getResources().getDrawable(R.drawable.icon_conference_vedio),
                                        iconStr, getResources().getColor(bg_color), getResources().getColor(text_color), keyword, getResources().getColor(R.color.std_red)));
                            } else {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                        getResources().getDrawable(R.drawable.icon_conference_vedio),
                                        getResources().getDrawable(R.drawable.icon_conference_category_first), conference_client.getTitle()));
                            }
                        } else if (TextUtils.equals(conference_client.getCategory(), "SECOND")) {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                    getResources().getDrawable(R.drawable.icon_conference_vedio),
                                    getResources().getDrawable(R.drawable.icon_conference_category_second), conference_client.getTitle()));
                        } else {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(
                                    getResources().getDrawable(R.drawable.icon_conference_vedio), conference_client.getTitle()));
                        }
                        break;

                    case "OFFLINE_TRAINING":
                        if (TextUtils.equals(conference_client.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference_client.getIcon())) {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,
                                        iconStr + conference_client.getTitle(),
                                        getResources().getDrawable(R.drawable.icon_conference_offline_teach),
                                        iconStr, getResources().getColor(bg_color), getResources().getColor(text_color),
                                        keyword, getResources().getColor(R.color.std_red)));
                            } else {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                        getResources().getDrawable(R.drawable.icon_conference_offline_teach),
                                        getResources().getDrawable(R.drawable.icon_conference_category_first), conference_client.getTitle()));
                            }
                        } else if (TextUtils.equals(conference_client.getCategory(), "SECOND")) {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                    getResources().getDrawable(R.drawable.icon_conference_offline_teach),
                                    getResources().getDrawable(R.drawable.icon_conference_category_second), conference_client.getTitle()));
                        } else {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(
                                    getResources().getDrawable(R.drawable.icon_conference_offline_teach), conference_client.getTitle()));
                        }
                        break;

                    case "VIDEO_TRAINING":
                        if (TextUtils.equals(conference_client.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference_client.getIcon())) {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,
                                        iconStr + conference_client.getTitle(),
                                        getResources().getDrawable(R.drawable.icon_conference_vedio_teach),
                                        iconStr, getResources().getColor(bg_color), getResources().getColor(text_color),
                                        keyword, getResources().getColor(R.color.std_red)));
                            } else {
                                ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                        getResources().getDrawable(R.drawable.icon_conference_vedio_teach),
                                        getResources().getDrawable(R.drawable.icon_conference_category_first), conference_client.getTitle()));
                            }
                        } else if (TextUtils.equals(conference_client.getCategory(), "SECOND")) {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImages(
                                    getResources().getDrawable(R.drawable.icon_conference_vedio_teach),
                                    getResources().getDrawable(R.drawable.icon_conference_category_second), conference_client.getTitle()));
                        } else {
                            ((ConferenceCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(
                                    getResources().getDrawable(R.drawable.icon_conference_vedio_teach), conference_client.getTitle()));
                        }
                        break;
                }
                // The action button appears only for an approved conference or an approved minutes
                // request. It reads as minutes once the conference status is COMPLETE. Every other
                // state, or a missing task or status, leaves it invisible but still taking space.
                final TaskDetail taskDetail = conference_client.getMy_task();
                if (taskDetail != null) {
                    ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.VISIBLE);
                    String status = taskDetail.getStatus();
                    if (!TextUtils.isEmpty(status)) {
                        switch (status) {
                            case "MOM_APPLIED":
                                i_type = 2;
                                break;
                            case "MOM_APPROVED":
                                i_type = 1;
                                break;
                            case "CONFERENCE_APPROVED":
                                i_type = 0;
                                break;
                            case "CONFERENCE_APPLIED":
                                i_type = 3;
                                break;
                            case "REJECTED":
                                i_type = 4;
                                break;
                            default:
                                i_type = -1;
                                break;
                        }
                        // 0 means conference approved: the button shows meeting info before
                        // completion. 1 means minutes approved: the button shows a minutes booking
                        // before completion.
                        switch (i_type) {
                            case 0:
                                ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.VISIBLE);
                                ((ConferenceCardHolder) holder).tv_btn.setText(is_complete ? "会议纪要" : "参会信息");
                                break;
                            case 1:
                                ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.VISIBLE);
                                ((ConferenceCardHolder) holder).tv_btn.setText(is_complete ? "会议纪要" : "预约纪要");
                                break;
                            default:
                                ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.INVISIBLE);
                                ((ConferenceCardHolder) holder).tv_btn.setOnClickListener(null);
                                break;
                        }
                    } else {
                        ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.INVISIBLE);
                        ((ConferenceCardHolder) holder).tv_btn.setOnClickListener(null);
                    }
                } else {
                    ((ConferenceCardHolder) holder).tv_btn.setVisibility(View.INVISIBLE);
                    ((ConferenceCardHolder) holder).tv_btn.setOnClickListener(null);
                }

                ((ConferenceCardHolder) holder).tv_btn.setClickable(false);

                // Tapping the card opens the conference detail screen for its id.
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_conference_id", conference_client.getId());
                    context.jumpContainerActivity(ConferenceDetailFragment.class, bundle);
                });
            } else if (holder instanceof ResearchCardHolder) {
                // Research card: a CLIENT_PURCHASED icon adds a company-purchased badge before the
                // title. Otherwise only the research image leads the title. Both keep keyword
                // highlighting.
                final ResearchDetail client_detail = industryModel.getResearch();
                if (client_detail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(client_detail.getIcon()) && TextUtils.equals(client_detail.getIcon(), "CLIENT_PURCHASED")) {
                    ((ResearchCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, "公司已购" + client_detail.getTitle(),
                            getResources().getDrawable(R.drawable.icon_research_common),
                            "公司已购", getResources().getColor(R.color.bg_conference_bg_client_purchased),
                            getResources().getColor(R.color.bg_conference_text_client_purchased), keyword, getResources().getColor(R.color.std_red)));
                } else {
                    ((ResearchCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_research_common),
                            client_detail.getTitle(), keyword, getResources().getColor(R.color.std_red)));
                }
                SpannableString spannableString = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red), client_detail.getBackground(), keyword);
                ((ResearchCardHolder) holder).tv_content.setText(spannableString);

                ((ResearchCardHolder) holder).tv_desc.setText("研究报告 " + DateUtil.UTCToSimpleDate(client_detail.getPublish_time()) + "发布");
                // With a task present, the button text follows its status: purchased, under review
                // or failed. Another status leaves whatever text the reused view already had.
                TaskDetail taskDetail = client_detail.getMy_task();
                if (taskDetail == null) {
                    ((ResearchCardHolder) holder).tv_btn.setVisibility(View.INVISIBLE);
                } else {
                    ((ResearchCardHolder) holder).tv_btn.setVisibility(View.VISIBLE);
                    switch (taskDetail.getStatus()) {
                        case "PURCHASED":
                            ((ResearchCardHolder) holder).tv_btn.setText("购买成功");
                            break;
                        case "APPLIED":
                            ((ResearchCardHolder) holder).tv_btn.setText("审核中");
                            break;
                        case "FAILED":
                            ((ResearchCardHolder) holder).tv_btn.setText("购买失败");
                    }
                }
                // 显示标签
                if (!TextUtils.isEmpty(client_detail.getTags())) {
                    // Same fitting as for topic tags, but only 60 px is reserved for the more
                    // icon. Tapping a tag opens the research search list instead of searching
                    // here.
                    final String[] tag = client_detail.getTags().split("/");
                    ((ResearchCardHolder) holder).flowLayout.removeAllViews();
                    ((ResearchCardHolder) holder).iv_more.setVisibility(View.GONE);
                    // The more icon is hidden again before fitting starts, because holders are
                    // reused.
                    if (tag != null && tag.length != 0) {
                        ((ResearchCardHolder) holder).flowLayout.setVisibility(View.VISIBLE);
                        int windowWidth = DeviceUtil.getWindowWidth();
                        int remainingContentWidth = windowWidth - DeviceUtil.getPixelFromDip(context, 40) - 60;
                        View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        TextPaint tp = new TextPaint();
                        int leftPadding = view.getPaddingLeft();
                        int rightPadding = view.getPaddingRight();
                        int layoutPadding = leftPadding + rightPadding;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                        tp.setTextSize(12);
                        for (int i = 0, len = tag.length; i < len; i++) {
                            float textWidth = getTextWidth(tp, tag[i]) + (float) layoutPadding;
                            if ((float) remainingContentWidth > textWidth) {
                                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                final String tv_tag = tag[i];
                                tv.setOnClickListener(v -> {
                                    jumpSearchResearch(tv_tag);
                                });
                                tv.setText(tag[i]);
                                ((ResearchCardHolder) holder).flowLayout.addView(tv, params);
                            } else {
                                if (tag.length - 1 == i) {
                                    if ((float) remainingContentWidth > 60 + textWidth) {
                                        ((ResearchCardHolder) holder).iv_more.setVisibility(View.GONE);
                                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                        tv.setText(tag[i]);
                                        ((ResearchCardHolder) holder).flowLayout.addView(tv, params);
                                        final String tv_tag = tag[i];
                                        tv.setOnClickListener(v -> {
                                            jumpSearchResearch(tv_tag);
                                        });
                                    } else {
                                        ((ResearchCardHolder) holder).iv_more.setVisibility(View.VISIBLE);
                                        ((ResearchCardHolder) holder).iv_more.setOnClickListener(v -> {
                                            DialogUtil.showFlowLayoutDialog(context, "全部标签", tag, "知道了", new DialogUtil.OnStringClickListener() {
                                                @Override
                                                public void onClick(String tagString) {
                                                    jumpSearchResearch(tagString);
                                                }
                                            });
                                        });
                                    }
                                } else {
                                    ((ResearchCardHolder) holder).iv_more.setVisibility(View.VISIBLE);
                                    ((ResearchCardHolder) holder).iv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", tag, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String tagString) {
                                                jumpSearchResearch(tagString);
                                            }
                                        });
                                    });
                                    break;
                                }
                            }
                            remainingContentWidth = (int) (remainingContentWidth - textWidth + 0.5f);
                            remainingContentWidth -= DeviceUtil.getPixelFromDip(context, 7);
                        }
                    } else {
                        ((ResearchCardHolder) holder).flowLayout.setVisibility(View.GONE);
                        ((ResearchCardHolder) holder).iv_more.setVisibility(View.GONE);
                    }
                } else {
                    ((ResearchCardHolder) holder).flowLayout.removeAllViews();
                    ((ResearchCardHolder) holder).iv_more.setVisibility(View.GONE);
                }
                // Tapping the card opens the research detail screen for its id.
                holder.itemView.setOnClickListener(v -> {
                    jumpResearch(client_detail.getId());
                });
            }
        }

        /**
         * Holder for topic cards. The tag row and its more icon are rebuilt on every bind.
         */
        class TopicCardHolder extends RecyclerView.ViewHolder {
            TextView tv_topic_title;
            TextView tv_topic_content;
            ImageView iv_heart;
            LinearLayout container_tags;
            ImageView tv_more;
            View divider;

            public TopicCardHolder(View view) {
                super(view);
                tv_topic_title = (TextView) view.findViewById(R.id.tv_topic_title);
                tv_topic_content = (TextView) view.findViewById(R.id.tv_topic_content);
                iv_heart = (ImageView) view.findViewById(R.id.iv_like);
                container_tags = (LinearLayout) view.findViewById(R.id.container_tags);
                tv_more = (ImageView) view.findViewById(R.id.tv_more);
                divider = view.findViewById(R.id.divider);
            }
        }

        /**
         * Holder for research cards, built from the conference layout. It also reads the tag row
         * and the more icon from that layout.
         */
        class ResearchCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_desc;
            TextView tv_btn;
            LinearLayout container_guest;
            LinearLayout flowLayout;
            ImageView iv_more;

            public ResearchCardHolder(View view) {
                super(view);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                tv_btn = (TextView) view.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) view.findViewById(R.id.container_guest);
                flowLayout = (LinearLayout) view.findViewById(R.id.fl_container);
                iv_more = (ImageView) view.findViewById(R.id.tv_more);
            }
        }

        /**
         * Holder for conference cards. The guest container is refilled on every bind.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_desc;
            TextView tv_btn;
            LinearLayout container_guest;

            public ConferenceCardHolder(View view) {
                super(view);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                tv_btn = (TextView) view.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) view.findViewById(R.id.container_guest);
            }
        }
    }

    /**
     * Measures the tight bounds of the string with the paint's 12-unit text size. The measured
     * width is then passed through getPixelFromDip, and that result is what the tag fitting
     * compares against the row width.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        int w = rect.width();// 获得text所占的宽度
        return DeviceUtil.getPixelFromDip(context, w);
    }

    /**
     * Opens the conference record content screen for the given conference id.
     */
    private void jumpConferenceContent(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ConferenceRecordContentFragment.ARG_CONFERENCE_ID, id);
        context.jumpContainerActivity(ConferenceRecordContentFragment.class, bundle);
    }

    /**
     * Opens the research search list with the tag as its search content, leaving this screen in
     * place underneath.
     */
    private void jumpSearchResearch(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_research_content", tag);
        context.jumpContainerActivity(ResearchSearchListFragment.class, bundle);
    }
}
