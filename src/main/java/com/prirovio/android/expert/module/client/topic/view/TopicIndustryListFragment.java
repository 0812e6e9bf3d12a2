/*
 * Shows a paged, pull-to-refresh list of industry cards. Each card is drawn as a topic, conference
 * or research card, with keyword tags that open the matching search screen. The type argument
 * picks which presenter load runs, and the presenter reports back through
 * onLoadIndustryListCompleted, which keeps only entries carrying research data before handing them
 * to the recycler view. The fragment and its inner adapter share mIndustryModelList, the page
 * counter and the type field. EventBus registration in onCreate and removal in onDestroy bracket
 * the time in which like events can update a topic row in place.
 */
package com.prirovio.android.expert.module.client.topic.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceDetailFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceSearchListFragment;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.client.hot.view.HotSearchListFragment;
import com.prirovio.android.expert.module.client.model.ConferenceDetail;
import com.prirovio.android.expert.module.client.model.ConsultantDetail;
import com.prirovio.android.expert.module.client.model.IndustryModel;
import com.prirovio.android.expert.module.client.model.IndustryModelListData;
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.client.research.view.ResearchDetailFragment;
import com.prirovio.android.expert.module.client.research.view.ResearchSearchListFragment;
import com.prirovio.android.expert.module.client.topic.presenter.TopicIndustryListPresenter;
import com.prirovio.android.expert.module.infomation.bean.TopicMsgEvent;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself to the presenter both in getPresenter and in every load call, so each loaded page
 * comes back through onLoadIndustryListCompleted on this same instance.
 */
public class TopicIndustryListFragment extends BaseRecyclerViewFragment<TopicIndustryListPresenter> implements TopicIndustryListPresenter.TopicIndustryListCallback {
    /**
     * Bundle key for the list type. Its text is not the same as the constant's name, so callers
     * should pass the constant rather than retyping the key.
     */
    public static final String ARG_CLIENT_TYPE = "arg_industry_type";
    /**
     * One-based page number sent with each load. Refresh resets it to 1, and load-more increments
     * it before the request goes out.
     */
    private int page = 1;
    /**
     * Selects the data source: 1 loads all industries and any other value loads the user's own. It
     * is also compared with the type of each incoming TopicMsgEvent and forwarded to the topic
     * detail page.
     */
    private int type;
    /**
     * Stays null until initKSHRecyclerView runs, so autoLoad and the event handler depend on that
     * hook having run first.
     */
    private IndustryCardAdapter mAdapter;
    /**
     * Backing list handed to the adapter's constructor, so the fragment and the adapter work on
     * the same list object.
     */
    private List<IndustryModel> mIndustryModelList = new ArrayList<>();

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // getInt returns 0 when the key is missing, and 0 takes the non-1 branch, which loads the
        // user's own industries.
        type = arguments.getInt(ARG_CLIENT_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy. Between the two calls, every posted
        // TopicMsgEvent reaches onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // This list shows no title bar of its own, so the bar supplied by the base fragment is
        // removed from the layout.
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setPageSize(20);
        // Puts a 7dp gap between rows. The second argument is passed to SimpleItemDecoration as it
        // stands.
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7), 1));
        // The adapter is built here and kept in mAdapter, so it exists only after this hook has
        // run.
        kshRecyclerView.setAdapter(mAdapter = new IndustryCardAdapter(context));
        // Refresh indicator offset: it starts 160dp above the top and ends at 0.
        kshRecyclerView.setProgressViewOffset(false, -DeviceUtil.getPixelFromDip(context, 160), 0);
    }

    /**
     * Updates one topic row's like icon after a like or unlike event for the same list type. The
     * event's position is used directly as an index into the adapter's data list. Rows that are
     * not IndustryModel, or that carry no topic, are left alone. An isLike of 1 becomes "YES" and
     * any other value "NO", which matches the "YES" test that shows iv_heart when the row is
     * bound.
     */
    @Subscribe
    public void onEventMainThread(TopicMsgEvent event){
        if(event != null){
            // Events carrying the other list type are ignored, so an all-industries list and a
            // my-industries list never update each other's rows.
            if(type == event.getType()){
                int position = event.getPosition();
                if(!(mAdapter.getDataList().get(position) instanceof IndustryModel)){
                    return;
                }
                if(((IndustryModel) mAdapter.getDataList().get(position)).getTopic() == null){
                    return;
                }
                ((IndustryModel) mAdapter.getDataList().get(position)).getTopic().setLike_status(event.getIsLike() == 1 ? "YES" : "NO");
                // Rebinds only this row, so the heart's visibility is recomputed from the new like
                // status.
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public boolean autoLoad() {
        // Auto-loads only when the adapter holds no rows, so a list that already has data is not
        // reloaded by this check.
        return mAdapter.getDataCount() == 0;
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh always starts again from page 1 and passes true as the refresh flag.
        page = 1;
        if (type == 1) {
            presenter.loadAllIndustry(this, true, page);
        } else {
            presenter.loadMyIndustry(this, true, page);
        }
    }

    @Override
    public void onLoadDataForRecyclerView() {
        if (type == 1) {
            presenter.loadAllIndustry(this, true, page);
        } else {
            presenter.loadMyIndustry(this, true, page);
        }
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Incremented before the request, so the first load-more asks for page 2. The refresh flag
        // is false here.
        page++;
        if (type == 1) {
            presenter.loadAllIndustry(this, false, page);
        } else {
            presenter.loadMyIndustry(this, false, page);
        }
    }

    @Override
    public void onLoadIndustryListCompleted(boolean isRefresh, boolean hasMore, IndustryModelListData result) {
        kshRecyclerView.onLoadDataCompleted(isRefresh, hasMore, result == null ? null : getResearchList(result.getList()));
    }

    /**
     * Builds a new list holding only the non-null entries whose research part is set, kept in
     * their original order. Entries that carry only a topic or only a conference are dropped. For
     * example, [research A, null, topic B, research C] gives [A, C]. dataList must not be null,
     * because its size is read directly.
     */
    private List<IndustryModel> getResearchList(List<IndustryModel> dataList) {
        List<IndustryModel> list = new ArrayList<>();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (dataList.get(i) != null) {
                if (dataList.get(i).getResearch() != null) {
                    list.add(dataList.get(i));
                }
            }
        }
        return list;
    }

    @Override
    public TopicIndustryListPresenter getPresenter() {
        // Returns a new presenter bound to this fragment as its callback.
        return new TopicIndustryListPresenter(this);
    }

    /**
     * Draws the rows of the shared mIndustryModelList as one of three card layouts, chosen per row
     * in getItemViewType and inflated in onCreateDataViewHolder.
     */
    protected class IndustryCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {
        /**
         * View-type codes for data rows. Their values 1, 2 and 3 must stay in step with the
         * literal cases in onCreateDataViewHolder.
         */
        private final int type_topic;
        private final int type_conference;
        private final int type_research;

        public IndustryCardAdapter(Context context) {
            super(context, mIndustryModelList);
            type_topic = 1;
            type_conference = 2;
            type_research = 3;
        }

        @Override
        public int getItemViewType(int position) {
            int type = super.getItemViewType(position);
            // 1002 marks a data row of the header adapter
            if (type == 1002) {
                IndustryModel model = (IndustryModel) getDataList().get(position);
                if (model.getTopic() != null) {
                    return type_topic;
                } else if (model.getConference() != null) {
                    return type_conference;
                } else if (model.getResearch() != null) {
                    return type_research;
                } else {
                    return type_conference;
                }
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new TopicCardHolder(LayoutInflater.from(context).inflate(R.layout.layout_prirovio_33, null));
                case 2:
                    return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_conference, null));
                case 3:
                    return new ResearchCardHolder(LayoutInflater.from(context).inflate(R.layout.item_research, null));
            }
            return null;
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final IndustryModel model = (IndustryModel) getDataList().get(position);
            if (model == null) return;
            if (holder instanceof TopicCardHolder) {
                final TopicNewDetail topic = model.getTopic();
                if (topic == null) return;
                TopicCardHolder topicHolder = (TopicCardHolder) holder;
                // The title gets a leading topic icon through SpanStyleHelper.
                topicHolder.tv_topic_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_prirovio_33), topic.getTitle()));
                topicHolder.tv_topic_content.setText(topic.getTopic_info());
                // The heart shows only for the exact string "YES", which is the value the event
                // handler writes.
                topicHolder.iv_heart.setVisibility(TextUtils.equals(topic.getLike_status(), "YES") ? View.VISIBLE : View.GONE);
                // Cleared before refilling, because a reused holder still holds the previous
                // card's tag views.
                topicHolder.container_tags.removeAllViews();
                if (!TextUtils.isEmpty(topic.getTags())) {
                    topicHolder.container_tags.setVisibility(View.VISIBLE);
                    topicHolder.divider.setVisibility(View.VISIBLE);
                    // The more button starts hidden and is shown again only when a tag does not
                    // fit.
                    topicHolder.tv_more.setVisibility(View.GONE);
                    // Tags come as a "/"-separated string. split keeps empty pieces between
                    // consecutive slashes but drops trailing ones, so "a//b/" gives ["a", "",
                    // "b"].
                    final String[] keywords = topic.getTags().split("/");
                    // Starting width budget for the tag row, in pixels: window width minus 40dp,
                    // minus 130, plus 6. For example, if 40dp converts to 120px on a 1080px
                    // window, the budget is 1080 - 120 - 130 + 6 = 836.
                    int restWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 130 + 6;
                    // Inflated only to read the tag layout's left and right padding, which is
                    // added to every measured text width. This view is never attached.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    TextPaint textPaint = new TextPaint();
                    int padding = view.getPaddingLeft() + view.getPaddingRight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every tag gets a 7dp right margin and a 4dp bottom margin. The same 7dp is
                    // subtracted from the budget after each tag.
                    params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                    // Size 12 is set in raw pixels on this paint. getTextWidth then passes the
                    // measured width through getPixelFromDip.
                    textPaint.setTextSize(12.0f);
                    // Fills the row in order. Each tag that fits the remaining width is added, and
                    // tapping it opens the hot search. The first tag that does not fit shows the
                    // more button, and if it is not the last tag the loop stops there, so later,
                    // shorter tags are not tried. For example, with a budget of 836, 7dp = 21px
                    // and widths 300, 400 and 200, the budget goes 836 to 515, then 515 to 94, and
                    // then the 200-wide tag does not fit, so the more button appears.
                    for (int i = 0, size = keywords.length; i < size; i++) {
                        final String word = keywords[i];
                        float textWith = getTextWidth(textPaint, word) + padding;
                        // The comparison is strict, so a tag exactly as wide as the budget counts
                        // as not fitting.
                        if (restWidth > textWith) {
                            TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            // word is a fresh final variable on each pass, so each lambda searches
                            // for its own tag.
                            wordView.setOnClickListener(v -> jumpSearch(word));

                            wordView.setText(word);
                            topicHolder.container_tags.addView(wordView, params);
                        } else {
                            if (keywords.length - 1 == i) {
                                /**
                                 * 判断当前剩余宽度是否能展示未遍历完的tag，如果能展示盖住"更多"按钮，不能展示则展示更多按钮
                                 */
                                if(restWidth > 124 + textWith){
                                    topicHolder.tv_more.setVisibility(View.GONE);
                                    TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    wordView.setText(word);
                                    topicHolder.container_tags.addView(wordView, params);
                                    wordView.setOnClickListener(v -> jumpSearch(word));
                                }else{
                                    topicHolder.tv_more.setVisibility(View.VISIBLE);
                                    // The more button opens a dialog that lists every tag, not
                                    // only the hidden ones. Picking one runs the same hot search.
                                    topicHolder.tv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", keywords, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String keyword) {
                                                jumpSearch(keyword);
                                            }
                                        });
                                    });
                                }
                            } else {
                                topicHolder.tv_more.setVisibility(View.VISIBLE);
                                topicHolder.tv_more.setOnClickListener(v -> {
                                    DialogUtil.showFlowLayoutDialog(context, "全部标签", keywords, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String keyword) {
                                            jumpSearch(keyword);
                                        }
                                    });
                                });
                                break;
                            }
                        }
                        // Shrinks the budget by the tag width, rounded to the nearest pixel by
                        // adding 0.5 before the int cast, and then by the 7dp margin.
                        restWidth = (int) (restWidth - textWith + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                    }
                }else{
                    // With no tags, the tag row, the more button and the divider are all hidden.
                    topicHolder.container_tags.setVisibility(View.GONE);
                    topicHolder.tv_more.setVisibility(View.GONE);
                    topicHolder.divider.setVisibility(View.GONE);
                }
                // Tapping the whole card opens the topic detail for this adapter position.
                holder.itemView.setOnClickListener(v -> jumpTopic(topic.getId(), position));
            } else if (holder instanceof ConferenceCardHolder) {
                final ConferenceDetail conference = model.getConference();
                if (conference == null) return;
                ConferenceCardHolder conferenceHolder = (ConferenceCardHolder) holder;
                // The content text is capped at four lines.
                conferenceHolder.tv_content.setMaxLines(4);
                // Shows the presenter-processed outline of the conference content. When that
                // outline is empty, the background text is shown instead.
                String outline = presenter.replaceStr(presenter.getOutLines(conference.getContent()));
                if (TextUtils.isEmpty(outline)) {
                    conferenceHolder.tv_content.setText(conference.getBackground());
                } else {
                    conferenceHolder.tv_content.setText(outline);
                }

                // Cleared first so a reused holder does not keep the previous card's guest lines.
                conferenceHolder.container_guest.removeAllViews();
                List<ConsultantDetail> guestList = conference.getConsultants();
                if (guestList != null && guestList.size() != 0) {
                    for (int i = 0, size = guestList.size(); i < size; i++) {
                        if (guestList.get(i) != null) {
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.conference_guest_item, null);
                            // Each line reads as guest N, then the company and the position
                            // separated by two spaces. N is the list index plus one, so a null
                            // entry is skipped but still uses up its number: [A, null, B] gives
                            // guest 1 and guest 3.
                            textView.setText("嘉宾" + (i + 1) + "：" + guestList.get(i).getConsultant_company() + "  " + guestList.get(i).getConsultant_position());
                            conferenceHolder.container_guest.addView(textView);
                        }
                    }
                }

                // Only the exact status "COMPLETE" counts as finished. This flag decides the
                // button wording below.
                boolean completed = TextUtils.equals(conference.getStatus(), "COMPLETE");

                // The start time goes through DateUtil.UTCToSimpleDate and is shown after the
                // meeting-time label.
                conferenceHolder.tv_desc.setText("会议时间：" + DateUtil.UTCToSimpleDate(conference.getStart_time()));
                // The badge text stays empty and the colors stay 0 when the icon is empty. They
                // are used only in the FIRST-category branches below, which check for a non-empty
                // icon first, so the 0 colors never reach getColor.
                String icon = "";
                int iconBgColor = 0;
                int iconTextColor = 0;
                if (!TextUtils.isEmpty(conference.getIcon())) {
                    switch (conference.getIcon()) {
                        case "NOT_FREE":
                            icon = "付费";
                            iconBgColor = R.color.bg_conference_bg_not_free;
                            iconTextColor = R.color.bg_conference_text_not_free;
                            break;
                        case "FREE":
                            icon = "免费";
                            iconBgColor = R.color.bg_conference_bg_free;
                            iconTextColor = R.color.bg_conference_text_free;
                            break;
                        case "PURCHASED":
                            icon = "已购";
                            iconBgColor = R.color.bg_conference_bg_purchased;
                            iconTextColor = R.color.bg_conference_text_purchased;
                            break;
                        case "MONTHLY":
                            icon = "包月";
                            iconBgColor = R.color.bg_conference_bg_monthly;
                            iconTextColor = R.color.bg_conference_text_monthly;
                            break;
                        case "CLIENT_PURCHASED":
                            icon = "公司已购";
                            iconBgColor = R.color.bg_conference_bg_client_purchased;
                            iconTextColor = R.color.bg_conference_text_client_purchased;
                            break;
                        // An unknown icon value keeps an empty badge text but takes the
                        // company-purchased colors.
                        default:
                            iconBgColor = R.color.bg_conference_bg_client_purchased;
                            iconTextColor = R.color.bg_conference_text_client_purchased;
                            break;
                    }
                }
                // Each conference type has its own leading icon. Within a type, the FIRST category
                // with an icon shows the rounded badge, with the badge text also put in front of
                // the title. FIRST without an icon, and SECOND, show the type icon plus a category
                // icon. Any other category shows only the type icon.
                switch (conference.getType()) {
                    case "VIDEO":
                        if (TextUtils.equals(conference.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference.getIcon())) {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, icon + conference.getTitle(), getResources().getDrawable(R.drawable.icon_conference_vedio), icon, getResources().getColor(iconBgColor), getResources().getColor(iconTextColor)));
                            } else {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_vedio), getResources().getDrawable(R.drawable.icon_conference_category_first), conference.getTitle()));
                            }
                        } else if (TextUtils.equals(conference.getCategory(), "SECOND")) {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_vedio), getResources().getDrawable(R.drawable.icon_conference_category_second), conference.getTitle()));
                        } else {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_conference_vedio), conference.getTitle()));
                        }
                        break;
                    case "OFFLINE":
                        if (TextUtils.equals(conference.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference.getIcon())) {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, icon + conference.getTitle(), getResources().getDrawable(R.drawable.icon_conference_underline), icon, getResources().getColor(iconBgColor), getResources().getColor(iconTextColor)));
                            } else {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_underline), getResources().getDrawable(R.drawable.icon_conference_category_first), conference.getTitle()));
                            }
                        } else if (TextUtils.equals(conference.getCategory(), "SECOND")) {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_underline), getResources().getDrawable(R.drawable.icon_conference_category_second), conference.getTitle()));
                        } else {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_conference_underline), conference.getTitle()));
                        }
                        break;
                    case "VIDEO_TRAINING":
                        if (TextUtils.equals(conference.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference.getIcon())) {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, icon + conference.getTitle(), getResources().getDrawable(R.drawable.icon_conference_vedio_teach), icon, getResources().getColor(iconBgColor), getResources().getColor(iconTextColor)));
                            } else {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_vedio_teach), getResources().getDrawable(R.drawable.icon_conference_category_first), conference.getTitle()));
                            }
                        } else if (TextUtils.equals(conference.getCategory(), "SECOND")) {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_vedio_teach), getResources().getDrawable(R.drawable.icon_conference_category_second), conference.getTitle()));
                        } else {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_conference_vedio_teach), conference.getTitle()));
                        }
                        break;
                    case "OFFLINE_TRAINING":
                        if (TextUtils.equals(conference.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference.getIcon())) {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, icon + conference.getTitle(), getResources().getDrawable(R.drawable.icon_conference_offline_teach), icon, getResources().getColor(iconBgColor), getResources().getColor(iconTextColor)));
                            } else {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_offline_teach), getResources().getDrawable(R.drawable.icon_conference_category_first), conference.getTitle()));
                            }
                        } else if (TextUtils.equals(conference.getCategory(), "SECOND")) {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_offline_teach), getResources().getDrawable(R.drawable.icon_conference_category_second), conference.getTitle()));
                        } else {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_conference_offline_teach), conference.getTitle()));
                        }
                        break;
                    case "TELEPHONE":
                        if (TextUtils.equals(conference.getCategory(), "FIRST")) {
                            if (!TextUtils.isEmpty(conference.getIcon())) {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, icon + conference.getTitle(), getResources().getDrawable(R.drawable.icon_conference_telephone), icon, getResources().getColor(iconBgColor), getResources().getColor(iconTextColor)));
                            } else {
                                conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_telephone), getResources().getDrawable(R.drawable.icon_conference_category_first), conference.getTitle()));
                            }
                        } else if (TextUtils.equals(conference.getCategory(), "SECOND")) {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImages(getResources().getDrawable(R.drawable.icon_conference_telephone), getResources().getDrawable(R.drawable.icon_conference_category_second), conference.getTitle()));
                        } else {
                            conferenceHolder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_conference_telephone), conference.getTitle()));
                        }
                        break;
                }
                // The action button depends on the user's task. Only CONFERENCE_APPROVED and
                // MOM_APPROVED show it, with wording chosen by whether the conference is complete.
                // A missing task, an empty status, the other three listed statuses or an unknown
                // status hide the button and clear its listener.
                TaskDetail task = conference.getMy_task();
                if (task != null) {
                    String status = task.getStatus();
                    if (TextUtils.isEmpty(status)) {
                        // INVISIBLE keeps the button's space in the layout, so the card keeps the
                        // same shape whether or not the button shows.
                        conferenceHolder.tv_btn.setVisibility(View.INVISIBLE);
                        conferenceHolder.tv_btn.setOnClickListener(null);
                    } else {
                        // Maps the status string to a small code. Strings that match no case stay
                        // at -1 and fall through to the default hide branch. This local also
                        // shadows the fragment's type field inside this block.
                        int type = -1;
                        switch (status) {
                            case "CONFERENCE_APPROVED":
                                type = 0;
                                break;
                            case "MOM_APPROVED":
                                type = 1;
                                break;
                            case "MOM_APPLIED":
                                type = 2;
                                break;
                            case "CONFERENCE_APPLIED":
                                type = 3;
                                break;
                            case "REJECTED":
                                type = 4;
                                break;
                        }
                        switch (type) {
                            case 0:
                                conferenceHolder.tv_btn.setVisibility(View.VISIBLE);
                                if (completed) {
                                    conferenceHolder.tv_btn.setText("会议纪要");
                                } else {
                                    conferenceHolder.tv_btn.setText("参会信息");
                                }
                                break;
                            case 1:
                                conferenceHolder.tv_btn.setVisibility(View.VISIBLE);
                                if (completed) {
                                    conferenceHolder.tv_btn.setText("会议纪要");
                                } else {
                                    conferenceHolder.tv_btn.setText("预约纪要");
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                            default:
                                conferenceHolder.tv_btn.setVisibility(View.INVISIBLE);
                                conferenceHolder.tv_btn.setOnClickListener(null);
                                break;
                        }
                    }
                } else {
                    conferenceHolder.tv_btn.setVisibility(View.INVISIBLE);
                    conferenceHolder.tv_btn.setOnClickListener(null);
                }
                // Set after all the branches, so the button never takes clicks itself, even when
                // it is shown.
                conferenceHolder.tv_btn.setClickable(false);

                // Conference tags arrive as an array, not as a "/"-separated string.
                String[] array = conference.getAll_tags();

                conferenceHolder.fl_container.removeAllViews();

                // Hidden up front and shown again only when the loop finds a tag that does not
                // fit.
                conferenceHolder.tv_more.setVisibility(View.GONE);
                if (array != null && array.length != 0) {
                    conferenceHolder.fl_container.setVisibility(View.VISIBLE);
                    // The budget here is window width minus 40dp minus 60, a different fixed
                    // deduction from the topic row's. For example, with 40dp = 120px on a 1080px
                    // window, the budget is 900.
                    int restWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 60;
                    View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    TextPaint textPaint = new TextPaint();
                    int padding = view.getPaddingLeft() + view.getPaddingRight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                    textPaint.setTextSize(12.0f);
                    // Same in-order fill as the topic tags, but tag clicks and the more dialog
                    // open the conference search.
                    for (int i = 0, size = array.length; i < size; i++) {
                        final String word = array[i];
                        float textWith = getTextWidth(textPaint, word) + padding;
                        if (restWidth > textWith) {
                            TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            wordView.setOnClickListener(v -> jumpSearchConference(word));
                            wordView.setText(word);
                            conferenceHolder.fl_container.addView(wordView, params);
                        } else {
                            if (array.length - 1 == i) {
                                if (restWidth > 60 + textWith) {
                                    conferenceHolder.tv_more.setVisibility(View.GONE);
                                    TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    wordView.setText(word);
                                    conferenceHolder.fl_container.addView(wordView, params);
                                    wordView.setOnClickListener(v -> jumpSearchConference(word));
                                } else {
                                    conferenceHolder.tv_more.setVisibility(View.VISIBLE);
                                    conferenceHolder.tv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", array, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String keyword) {
                                                jumpSearchConference(keyword);
                                            }
                                        });
                                    });
                                }
                            } else {
                                conferenceHolder.tv_more.setVisibility(View.VISIBLE);
                                conferenceHolder.tv_more.setOnClickListener(v -> {
                                    DialogUtil.showFlowLayoutDialog(context, "全部标签", array, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String keyword) {
                                            jumpSearchConference(keyword);
                                        }
                                    });
                                });
                                break;
                            }
                        }
                        restWidth = (int) (restWidth - textWith + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                    }
                } else {
                    // A null or empty tag array hides both the tag row and the more button.
                    conferenceHolder.fl_container.setVisibility(View.GONE);
                    conferenceHolder.tv_more.setVisibility(View.GONE);
                }

                // Tapping the card opens the conference detail, keyed by the conference id.
                holder.itemView.setOnClickListener(v -> {
                    Bundle data = new Bundle();
                    data.putInt("arg_conference_id", conference.getId());
                    context.jumpContainerActivity(ConferenceDetailFragment.class, data);
                });
            } else if (holder instanceof ResearchCardHolder) {
                final ResearchDetail research = model.getResearch();
                if (research == null) return;
                // Only the icon value "CLIENT_PURCHASED" gets the rounded company-purchased badge,
                // reusing the conference badge colors. Any other icon value, or none, shows only
                // the research icon.
                if(!TextUtils.isEmpty(research.getIcon())){
                    if(TextUtils.equals(research.getIcon(), "CLIENT_PURCHASED")){
                        ((ResearchCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, "公司已购" + research.getTitle(), getResources().getDrawable(R.drawable.icon_research_common), "公司已购", getResources().getColor(R.color.bg_conference_bg_client_purchased), getResources().getColor(R.color.bg_conference_text_client_purchased)));
                    }else{
                        ((ResearchCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_research_common), research.getTitle()));
                    }
                }else{
                    ((ResearchCardHolder) holder).tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_research_common), research.getTitle()));
                }

                ((ResearchCardHolder) holder).tv_content.setText(research.getBackground());
                ((ResearchCardHolder) holder).tv_desc.setText(DateUtil.getYYMMDDTime(research.getPublish_time()) + "发布");
                ((ResearchCardHolder) holder).tv_btn.setVisibility(View.INVISIBLE);

                // Research tags are a "/"-separated string like the topic tags. When the string is
                // empty, the container is cleared and hidden instead.
                if (!TextUtils.isEmpty(research.getTags())) {
                    // Uses the same split rule as the topic tags. A string made only of slashes,
                    // such as "/", splits to an empty array and takes the hide branch below.
                    String[] array = research.getTags().split("/");
                    ((ResearchCardHolder) holder).fl_container.removeAllViews();
                    ((ResearchCardHolder) holder).tv_more.setVisibility(View.GONE);
                    if (array != null && array.length != 0) {
                        ((ResearchCardHolder) holder).fl_container.setVisibility(View.VISIBLE);
                        // The budget uses the same deduction as the conference row.
                        int restWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 60;
                        View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        TextPaint textPaint = new TextPaint();
                        int padding = view.getPaddingLeft() + view.getPaddingRight();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                        textPaint.setTextSize(12.0f);
                        // Same in-order fill, but tag clicks and the more dialog open the research
                        // search.
                        for (int i = 0, size = array.length; i < size; i++) {
                            final String word = array[i];
                            float textWith = getTextWidth(textPaint, word) + padding;
                            if (restWidth > textWith) {
                                TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                wordView.setOnClickListener(v -> jumpSearchResearch(word));

                                wordView.setText(word);
                                ((ResearchCardHolder) holder).fl_container.addView(wordView, params);
                            } else {
                                if (array.length - 1 == i) {
                                    if (restWidth > 60 + textWith) {
                                        ((ResearchCardHolder) holder).tv_more.setVisibility(View.GONE);
                                        TextView wordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                        wordView.setText(word);
                                        ((ResearchCardHolder) holder).fl_container.addView(wordView, params);
                                        wordView.setOnClickListener(v -> jumpSearchResearch(word));
                                    } else {
                                        ((ResearchCardHolder) holder).tv_more.setVisibility(View.VISIBLE);
                                        ((ResearchCardHolder) holder).tv_more.setOnClickListener(v -> {
                                            DialogUtil.showFlowLayoutDialog(context, "全部标签", array, "知道了", new DialogUtil.OnStringClickListener() {
                                                @Override
                                                public void onClick(String keyword) {
                                                    jumpSearchResearch(keyword);
                                                }
                                            });
                                        });
                                    }
                                } else {
                                    ((ResearchCardHolder) holder).tv_more.setVisibility(View.VISIBLE);
                                    ((ResearchCardHolder) holder).tv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", array, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String keyword) {
                                                jumpSearchResearch(keyword);
                                            }
                                        });
                                    });
                                    break;
                                }
                            }
                            restWidth = (int) (restWidth - textWith + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                        }
                    } else {
                        ((ResearchCardHolder) holder).fl_container.setVisibility(View.GONE);
                        ((ResearchCardHolder) holder).tv_more.setVisibility(View.GONE);
                    }
                } else {
                    ((ResearchCardHolder) holder).fl_container.removeAllViews();
                    ((ResearchCardHolder) holder).fl_container.setVisibility(View.GONE);
                    ((ResearchCardHolder) holder).tv_more.setVisibility(View.GONE);
                }
                // Tapping the card opens the research detail for this research id.
                holder.itemView.setOnClickListener(v -> jumpResearch(research.getId()));
            }
        }

        /**
         * Holds the topic card's views, found once when the holder is built. iv_heart is bound to
         * R.id.iv_like, and tv_more is an ImageView.
         */
        class TopicCardHolder extends RecyclerView.ViewHolder {
            TextView tv_topic_title, tv_topic_content;
            ImageView tv_more, iv_heart;
            LinearLayout container_tags;
            View divider;

            public TopicCardHolder(View itemView) {
                super(itemView);
                tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
                tv_topic_content = (TextView) itemView.findViewById(R.id.tv_topic_content);
                iv_heart = (ImageView) itemView.findViewById(R.id.iv_like);
                container_tags = (LinearLayout) itemView.findViewById(R.id.container_tags);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }
        }

        /**
         * Conference card views, looked up once per holder so that binding can reuse them without
         * calling findViewById again.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_content, tv_desc, tv_btn;
            LinearLayout container_guest;
            LinearLayout fl_container;
            ImageView tv_more;

            public ConferenceCardHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) itemView.findViewById(R.id.container_guest);
                fl_container = (LinearLayout) itemView.findViewById(R.id.fl_container);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
            }
        }

        /**
         * Reads the same view ids as ConferenceCardHolder, here from the item_research layout.
         */
        class ResearchCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_content, tv_desc, tv_btn;
            LinearLayout container_guest;
            LinearLayout fl_container;
            ImageView tv_more;

            public ResearchCardHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) itemView.findViewById(R.id.container_guest);
                fl_container = (LinearLayout) itemView.findViewById(R.id.fl_container);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
            }
        }
    }

    /**
     * Opens the topic detail with its id, the row position and this list's type. The position and
     * type are the same pair that onEventMainThread matches on incoming events.
     */
    private void jumpTopic(int id, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("prirovio33id", id);
        bundle.putInt("prirovio33position", position);
        bundle.putInt("arg_page_type", type);
        context.jumpContainerActivity(HotDetailFragment.class, bundle);
    }

    /**
     * Opens the research detail screen for the given id, passed under arg_research_id.
     */
    private void jumpResearch(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_research_id", id);
        context.jumpContainerActivity(ResearchDetailFragment.class, bundle);
    }

    /**
     * 点击标签跳转搜索页面
     *
     * @param keyword
     */
    private void jumpSearch(String keyword) {
        Bundle bundle = new Bundle();
        // The conference search uses this same key, while the research search reads a different
        // one.
        bundle.putString("arg_search_content", keyword);
        context.jumpContainerActivity(HotSearchListFragment.class, bundle);
    }

    private void jumpSearchConference(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_content", keyword);
        context.jumpContainerActivity(ConferenceSearchListFragment.class, bundle);
    }

    /**
     * 点击标签跳转搜索页面
     *
     * @param keyword
     */
    private void jumpSearchResearch(String keyword) {
        Bundle bundle = new Bundle();
        // The research search reads a different key from the hot search and the conference search.
        bundle.putString("arg_search_research_content", keyword);
        context.jumpContainerActivity(ResearchSearchListFragment.class, bundle);
    }

    /**
     * 测量字符串在当前字体下的宽度
     *
     * @param textPaint 画笔
     * @param str       字符串
     * @return 宽度
     */
    public int getTextWidth(Paint textPaint, String str) {
        // Measures the bounds of the whole string at the paint's current size, then passes that
        // width through getPixelFromDip before returning it as an int.
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber registered in onCreate, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
