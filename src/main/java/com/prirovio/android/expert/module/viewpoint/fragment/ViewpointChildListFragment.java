/*
 * Loads one industry's card feed page by page through the presenter and shows it with an inner
 * adapter that picks one of four row layouts from each card's type. Like and collect taps go to
 * the presenter, whose callbacks change the card's viewpoint in card_list and redraw just that
 * icon with a payload bind. When industry_id is 1, each stop of scrolling sends the ids of
 * viewpoints that have newly scrolled fully into view, using lastMaxPos to avoid sending them
 * twice, and each successful load posts a summary event. The fragment stays registered with
 * EventBus from onCreate to onDestroy, and an AttentionRefreshEvent of the matching type reloads
 * the feed from the start.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.AttentionRefreshEvent;
import com.prirovio.android.expert.eventbus.event.ViewpointMsgEvent;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.view.RecommendCollectFragment;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.CommonWork;
import com.prirovio.android.expert.module.viewpoint.model.CardInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointDetail;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.presenter.ViewpointChildListPresenter;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BlueSideItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one industry's viewpoint feed. The fragment and its adapter share card_list, so every load
 * changes that list in place and then shows it through the adapter.
 */
public class ViewpointChildListFragment extends BaseRecyclerViewFragment<ViewpointChildListPresenter>
        implements ViewpointChildListPresenter.ViewpointChildCallback{

    /**
     * Bundle key for the industry id. industry_id picks the feed the presenter loads, and also
     * decides which AttentionRefreshEvent type triggers a reload and whether scroll reporting is
     * turned on.
     */
    public static final String ARG_INDUSTRY_ID = "arg_industry_id";
    private int industry_id;

    private ViewpointAdapter mAdapter;
    private int isCancel;

    private List<ViewpointTagDetail> tag_list = new ArrayList<>();
    /**
     * Backing list passed to the ViewpointAdapter constructor. Indexes into it are data positions,
     * so adapter positions equal these plus the header count.
     */
    private List<com.prirovio.android.expert.module.viewpoint.model.CardInfo> card_list = new ArrayList<>();

    /**
     * Bundle.getInt returns 0 when the key is missing, so a fragment created without the argument
     * acts as industry 0.
     */
    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        industry_id = argument.getInt(ARG_INDUSTRY_ID);
    }

    /**
     * Returns true until an adapter exists that holds at least one data item, so a feed that
     * already has data is not loaded again automatically.
     */
    @Override
    public boolean autoLoad() {
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    /**
     * Builds a new presenter with this fragment as the callback that receives every load and
     * commit result below.
     */
    @Override
    public ViewpointChildListPresenter getPresenter() {
        return new ViewpointChildListPresenter(this);
    }

    /**
     * Registering here and unregistering in onDestroy means events are received for the whole life
     * of the fragment, including while it is off screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Type 1 reloads only the industry 0 feed and type 2 reloads only the industry 1 feed; any
     * other type is ignored. No thread mode is given, so EventBus calls this on whichever thread
     * posts the event.
     */
    @Subscribe
    public void onEventMainThread(AttentionRefreshEvent event) {
        if (event.getType() == 1) {
            if (industry_id == 0) {
                onRefreshRecyclerView();
            }
        } else if (event.getType() == 2){
            if (industry_id == 1) {
                onRefreshRecyclerView();
            }
        }
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_base_recycler_white_bg;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Sets up the list: decoration offsets of 5dp and 6dp converted to pixels, animation lengths
     * for changed and moved rows, a page size of 50, and an empty-state view.
     */
    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new BlueSideItemDecoration(context, DeviceUtil.getPixelFromDip(context,5f), DeviceUtil.getPixelFromDip(context,6f)));
        kshRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(300L);
        kshRecyclerView.getRecyclerView().getItemAnimator().setMoveDuration(200L);

        kshRecyclerView.setPageSize(50);


        // The empty-state view is inflated without a parent, gets a different icon and has its
        // hint hidden. It is then given to loadingLayout with a height of 200dp.
        View dataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView imageView = (ImageView) dataView.findViewById(R.id.iv_icon_no_chance);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        TextView textView = (TextView) dataView.findViewById(R.id.tv_hint);
        textView.setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(dataView, DeviceUtil.getPixelFromDip(context, 200f));
    }

    /**
     * A pull-to-refresh asks for offset 0 with the refresh flag set, so onLoadDataCompleted clears
     * the old cards before adding the new ones.
     */
    @Override
    public void onRefreshRecyclerView() {
        presenter.getHomeInfo(this, true, industry_id, 0);
    }

    /**
     * The first load is handled the same way as a refresh: offset 0 and the list is rebuilt.
     */
    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getHomeInfo(this, true, industry_id, 0);
    }

    /**
     * Uses the number of cards already held as the offset. For example, after one page of 50 cards
     * the next request starts at 50. The result is appended to card_list because the refresh flag
     * is false.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getHomeInfo(this, false, industry_id, mAdapter == null ? 0 : mAdapter.getDataCount());
    }

    /**
     * Only a non-null, successful result changes card_list. On a refresh, the lists and lastMaxPos
     * are reset so that viewpoint reporting starts again from the top.
     */
    @Override
    public void onLoadDataCompleted(boolean isResponseOk, boolean isRefresh, ViewpointHomeInfo result) {
        if(isResponseOk && result != null){
            if (isRefresh) {
                tag_list.clear();
                card_list.clear();
                lastMaxPos = 0;
            }
            card_list.addAll(result.getCard_list());
            if (isRefresh) {
                kshRecyclerView.clearFooter();
            }
            // A new adapter is set on a refresh or first load. Load-more updates the existing adapter over the same card_list.
            if (isRefresh || mAdapter == null) {
                mAdapter = new ViewpointAdapter(context);
                kshRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Scroll reporting and the summary event apply only to industry 1. The listener is set
            // again after every successful load.
            if (industry_id == 1)
            {
                kshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                sendRecommendVpList();
                                break;
                        }
                    }
                });

                // Builds the summary text from the two totals. For example, 12 consultants and 340
                // viewpoints give "12位专家贡献340条观点". The text is posted as a ViewpointMsgEvent for
                // whoever subscribes to it.
                String desc = result.getConsultant_total_count() + "位专家贡献"
                        + result.getViewpoint_total_count() + "条观点";
                ViewpointMsgEvent msgEvent = new ViewpointMsgEvent();
                msgEvent.setDesc(desc);
                EventBus.getDefault().post(msgEvent);
            }
        }
        // The list widget is told about every outcome, failures included. It receives a null list
        // when there was no result.
        kshRecyclerView.onLoadDataCompleted(isResponseOk, isRefresh, result == null ? null : result.getCard_list());
    }

    //记录发送了未读消息的position
    private int lastMaxPos;

    /**
     * Runs when scrolling stops. It collects the viewpoint ids of type-0 cards between the last
     * reported index and the last fully visible row, sends them to the presenter, and moves
     * lastMaxPos forward.
     */
    private void sendRecommendVpList() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) kshRecyclerView.getLayoutManager();
        // When no row is fully visible, findLastCompletelyVisibleItemPosition returns -1. That
        // gives -2 here, which the lastMaxPos check below rejects.
        int lastMaxIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition()-1;
        if (lastMaxIndex - mAdapter.getFooterViews().size() > mAdapter.getDataCount()) {
            return;
        }

        // Nothing new has come into view since the last report, so no request is sent.
        if (lastMaxIndex <= lastMaxPos) {
            return;
        }

        List<Integer> list = new ArrayList<>();
        // Worked example: lastMaxPos is 0 and the last fully visible position is 6, so
        // lastMaxIndex is 5 and cards 0 to 4 are checked. If only cards 1 and 3 are type-0
        // viewpoints with ids 11 and 13, then [11, 13] is sent and lastMaxPos becomes 5. A null
        // card stops the method before lastMaxPos moves.
        for (int i = 0; i < lastMaxIndex - lastMaxPos; i++) {
            CardInfo cardInfo = (CardInfo) mAdapter.getDataList().get(lastMaxPos + i);
            if (cardInfo == null) {
                return;
            }
            if (cardInfo.getType() !=0 || cardInfo.getViewpoint() == null) {
                continue;
            }
            list.add(cardInfo.getViewpoint().getViewpoint_id());
        }
        // lastMaxPos moves forward before the request is sent, and an empty array is still sent
        // when no card in range qualified.
        lastMaxPos = lastMaxIndex;
        presenter.commitRecommends(this, list.toArray(new Integer[list.size()]));
    }

    /**
     * isLike is the state the viewpoint had when it was tapped (see the praise click handler). A 0
     * therefore turns into liked with one more like. For example, a like_count of 7 becomes 8 with
     * is_like 1. Any other value turns into not liked with one like fewer. A failed request
     * changes nothing.
     */
    @Override
    public void onCommitPraisedCompleted(boolean isResponseOk, int isLike, int position) {
        if (!isResponseOk) {
            return;
        }

        com.prirovio.android.expert.module.viewpoint.model.CardInfo cardInfo = card_list.get(position);
        if (cardInfo == null) {
            return;
        }

        ViewpointDetail viewpoint = cardInfo.getViewpoint();
        if (viewpoint == null) {
            return;
        }

        viewpoint.setIs_like(isLike == 0 ? 1 : 0);
        viewpoint.setLike_count(isLike ==
                0 ? viewpoint.getLike_count() + 1 : viewpoint.getLike_count() - 1);
        // position is a data index, so the header count is added to get the adapter position. The
        // payload makes the adapter redraw only the praise icon instead of rebinding the whole
        // row.
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), ViewpointAdapter.PAYLOAD_PRAISED);
    }

    /**
     * Same flow as praise: isSubScribe is the state before the tap, and a 0 turns into collected.
     * The toast reports the new state, "collected" or "cancelled", and only the collect icon is
     * redrawn.
     */
    @Override
    public void onCommitCollectCompleted(boolean isResponseOk, int isSubScribe, int position) {
        if (!isResponseOk) {
            return;
        }

        com.prirovio.android.expert.module.viewpoint.model.CardInfo cardInfo = card_list.get(position);
        if (cardInfo == null) {
            return;
        }

        ViewpointDetail viewpointDetail = cardInfo.getViewpoint();
        if (viewpointDetail == null) {
            return;
        }
        viewpointDetail.setIs_subscribe(isSubScribe == 0 ? 1 : 0);
        mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), ViewpointAdapter.PAYLOAD_COLLECT);
        showToast(isSubScribe == 0?"已收藏至“我的观点”":"已取消收藏");
    }

    /**
     * The result of the viewpoint report is ignored. Because lastMaxPos has already moved forward,
     * the ids are not sent again if the request fails.
     */
    @Override
    public void onCommitVpRecommends(boolean isSuc) {

    }

    /**
     * Opens ArticleDetailFragment in the container activity and passes the article id under
     * "arg_article_id". Article rows call it when tapped.
     */
    private void jumpToArticle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_article_id", id);
        context.jumpContainerActivity(ArticleDetailFragment.class, bundle);
    }

    /**
     * Holds the views of the item_common_article layout, used for cards of TYPE_ARTICLE.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_2_1;
        private TextView tv_2_2;
        private ImageView iv_right_top;

        public ArticleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
            tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
            iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
        }
    }

    /**
     * Holds the views of the std_card_c3a layout, used for cards of TYPE_SPEECH. Note that
     * tv_line_1 is bound to R.id.tv_title and iv_square to R.id.iv_image.
     */
    class SpeechHolder extends RecyclerView.ViewHolder {
        private TextView tv_line_1;
        private TextView tv_center_content_1;
        private TextView tv_center_content_2;
        private ImageView iv_icon_bottom_1;
        private TextView tv_bottom_content_1;
        private ImageView iv_icon_bottom_2;
        private TextView tv_bottom_content_2;
        private ImageView iv_icon_bottom_3;
        private TextView tv_bottom_content_3;
        private ImageView iv_square;
        private ImageView iv_icon_top_left;
        private ImageView iv_icon_bottom_left;// 播放按钮

        public SpeechHolder(View itemView) {
            super(itemView);
            tv_line_1 = (TextView) itemView.findViewById(R.id.tv_title);
            tv_center_content_1 = (TextView) itemView.findViewById(R.id.tv_center_content_1);
            tv_center_content_2 = (TextView) itemView.findViewById(R.id.tv_center_content_2);
            iv_icon_bottom_1 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_1);
            tv_bottom_content_1 = (TextView) itemView.findViewById(R.id.tv_bottom_content_1);
            iv_icon_bottom_2 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_2);
            tv_bottom_content_2 = (TextView) itemView.findViewById(R.id.tv_bottom_content_2);
            iv_icon_bottom_3 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_3);
            tv_bottom_content_3 = (TextView) itemView.findViewById(R.id.tv_bottom_content_3);
            iv_square = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_icon_top_left = (ImageView) itemView.findViewById(R.id.iv_icon_top_left);
            iv_icon_bottom_left = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_left);// 播放按钮
        }
    }

    /**
     * Holds the views of the item_recommend_card layout, used for cards of TYPE_RECOMMEND.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        View block_color;
        TextView tv_content;
        TextView tv_success_value;
        TextView tv_left;

        public RecommendHolder(View itemView) {
            super(itemView);
            block_color = itemView.findViewById(R.id.block_color);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_success_value = (TextView) itemView.findViewById(R.id.tv_success_value);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One Random shared by all binds. A recommend card gets a new random block color each time it
     * is bound, so its color can change when the row is recycled.
     */
    private Random mRandom = new Random();
    /**
     * Data rows use the card's type as the view type: 1 for speech, 2 for recommend, 3 for
     * article. Any other value, including 0 and null cards, uses the viewpoint layout. Header and
     * footer types come from BaseHeaderAdapter.
     */
    private class ViewpointAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        public static final int TYPE_SPEECH = 1;//演讲/会议
        public static final int TYPE_ARTICLE = 3;// 研究/报告
        public static final int TYPE_RECOMMEND = 2;// 自荐信息
        public static final int PAYLOAD_COLLECT = 1;// 收藏
        public static final int PAYLOAD_PRAISED = 0;// 点赞

        public ViewpointAdapter(Context context) {
            super(context, card_list);
        }

        /**
         * Removes the header count to find the card. For example, with one header, adapter
         * position 3 reads card_list[2]. A null card gives type 0, which shows the viewpoint
         * layout.
         */
        @Override
        public int getItemViewType(int position) {
            int type = super.getItemViewType(position);
            // 1002: data item type of the base adapter
            if (type != 1002) {
                return type;
            }

            CardInfo cardInfo = card_list.get(position - mAdapter.getHeaderViews().size());
            if (cardInfo == null) {
                return 0;
            }

            return cardInfo.getType();
        }

        /**
         * The default branch comes first in the switch but still catches every type that is not
         * listed. Each layout is inflated without a parent.
         */
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            switch (viewType) {
                default:
                    View view = LayoutInflater.from(context).inflate(R.layout.item_industry_viewpoint, null);
                    viewHolder = new ViewpointHolder(view);
                    break;

                case TYPE_SPEECH:
                    View contentView0 = LayoutInflater.from(context).inflate(R.layout.std_card_c3a, null);
                    viewHolder = new SpeechHolder(contentView0);
                    break;

                case TYPE_ARTICLE: {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.item_common_article, null);
                    viewHolder = new ArticleHolder(contentView);
                    break;
                }

                case TYPE_RECOMMEND: {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.item_recommend_card, null);
                    viewHolder = new RecommendHolder(contentView);
                }
            }


            return viewHolder;
        }

        /**
         * With no payload, the row is fully bound through the two-argument bind. Otherwise only
         * the first payload is used, and it is cast to int because this fragment only sends the
         * Integer PAYLOAD_ constants. Here position is an adapter position, so the header count is
         * subtracted.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            }else{
                int payload = (int) payloads.get(0);
                CardInfo cardInfo = card_list.get(position - mAdapter.getHeaderViews().size());
                if (cardInfo == null) {
                    return;
                }

                ViewpointDetail viewpointDetail = cardInfo.getViewpoint();
                if (viewpointDetail == null) {
                    return;
                }

                if(holder instanceof ViewpointHolder) {
                    if (payload == PAYLOAD_PRAISED) {// 点赞
                        ((ViewpointHolder)holder).iv_praised.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
                    } else if (payload == PAYLOAD_COLLECT) {// 收藏
                        ((ViewpointHolder)holder).iv_collect.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));
                    }
                }
            }

        }

        /**
         * Cuts tag text to its first 6 characters, so "Semiconductor" becomes "Semico". A null tag
         * or null text gives an empty string.
         */
        private String getTagText(ViewpointTagDetail detail) {
            if (detail == null || detail.getDetail() == null) {
                return "";
            }

            return detail.getDetail().length() <= 6 ? detail.getDetail() : detail.getDetail().substring(0, 6);
        }

        /**
         * Here position is already a data index into card_list, unlike the payload bind above.
         * Each holder type reads a different part of the card: the viewpoint, the task or the pub.
         */
        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final CardInfo cardInfo = card_list.get(position);
            if (cardInfo == null) {
                return;
            }

            if(holder instanceof ViewpointHolder) {
                final ViewpointDetail viewpoint = cardInfo.getViewpoint();
                if (viewpoint == null) {
                    return;
                }

                ViewpointHolder viewpointHolder = (ViewpointHolder) holder;

                viewpointHolder.tv_title.setText(viewpoint.getAuthor_name());
                // The content starts at 4 lines. Tapping it switches between 4 lines and 1000
                // lines, which in practice shows the whole text. The text is set again each time
                // so the view lays out to the new limit.
                viewpointHolder.tv_content.setMaxShowLines(4);
                viewpointHolder.tv_content.setOnClickListener(view -> {
                    ViewpointHolder holderTemp = ((ViewpointHolder) holder);
                    if (holderTemp.tv_content.isCollapse()) {
                        holderTemp.tv_content.setMaxShowLines(1000);
                    } else {
                        holderTemp.tv_content.setMaxShowLines(4);
                    }
                    holderTemp.tv_content.setAllText(viewpoint.getDetail());
                });
                viewpointHolder.tv_content.setAllText(viewpoint.getDetail());
                // Shows "深度" when the viewpoint has no depth text.
                viewpointHolder.tv_tag_0.setText(TextUtils.isEmpty(viewpoint.getDepth_detail()) ? "深度" : viewpoint.getDepth_detail());
                viewpointHolder.iv_praised.setImageDrawable(getResources().getDrawable(viewpoint.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
                viewpointHolder.iv_collect.setImageDrawable(getResources().getDrawable(viewpoint.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));
                List<ViewpointTagDetail> tags = viewpoint.getTag_list();
                // Caps the count at 3, so a viewpoint with 5 tags shows only the first three.
                int tagCount = (tags == null ? 0 : (tags.size() > 3 ? 3 : tags.size()));

                // Every case sets the visibility of all three tag views, so a recycled row does
                // not keep tags from the card it showed before.
                switch (tagCount) {
                    default:
                    case 0:
                        viewpointHolder.tv_tag_1.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                        break;

                    case 1:
                        viewpointHolder.tv_tag_1.setText(getTagText(tags.get(0)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);

                        break;

                    case 2:
                        viewpointHolder.tv_tag_1.setText(getTagText(tags.get(0)));
                        viewpointHolder.tv_tag_2.setText(getTagText(tags.get(1)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);

                        break;

                    case 3:
                        viewpointHolder.tv_tag_1.setText(getTagText(tags.get(0)));
                        viewpointHolder.tv_tag_2.setText(getTagText(tags.get(1)));
                        viewpointHolder.tv_tag_3.setText(getTagText(tags.get(2)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_3.setVisibility(View.VISIBLE);
                        break;
                }
                // Tag click handlers are set only when the tag list is not null. tv_tag_0 opens
                // TagViewpointListFragment for the viewpoint's industry and depth, while tags 1 to
                // 3 open it for their own tag id and industry.
                if (tags != null) {
                    viewpointHolder.tv_tag_0.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_id_industry", viewpoint.getIndustry_id());
                        bundle.putInt("arg_is_has_depth", viewpoint.getDepth());
                        context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                    });
                    if(tagCount>0) {
                        viewpointHolder.tv_tag_1.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tags.get(0).getTag_id());
                            bundle.putInt("arg_id_industry", tags.get(0).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }
                    if(tagCount>1) {
                        viewpointHolder.tv_tag_2.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tags.get(1).getTag_id());
                            bundle.putInt("arg_id_industry", tags.get(1).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }

                    if(tagCount>2) {
                        viewpointHolder.tv_tag_3.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tags.get(2).getTag_id());
                            bundle.putInt("arg_id_industry", tags.get(2).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }
                }
                // The icon grows to 1.8 times its size and shrinks back. The current is_like and
                // the data position go to the presenter, and the icon only changes after
                // onCommitPraisedCompleted confirms the request.
                viewpointHolder.iv_praised.setOnClickListener(view -> {
                    AnimationUtil.scaleAnimation(((ViewpointHolder) holder).iv_praised, 1f, 1.8f, 1f);

                    presenter.commitPraised(ViewpointChildListFragment.this, viewpoint.getViewpoint_id(), viewpoint.getIs_like(), position);
                });
                // Works the same way as the praise tap, using is_subscribe. The result comes back
                // through onCommitCollectCompleted.
                viewpointHolder.iv_collect.setOnClickListener(view -> {
                    AnimationUtil.scaleAnimation(((ViewpointHolder) holder).iv_collect, 1f, 1.8f, 1f);
                    presenter.commitcollect(ViewpointChildListFragment.this, viewpoint.getViewpoint_id(), viewpoint.getIs_subscribe(), position);
                });
            } else if (holder instanceof SpeechHolder) {
                CommonWork speechDetail = cardInfo.getTask();
                if (speechDetail == null) {
                    return;
                }

                SpeechHolder speechHolder = (SpeechHolder) holder;
                speechHolder.tv_line_1.setText(speechDetail.getTitle());
                speechHolder.tv_center_content_1.setText(speechDetail.getUsername());
                speechHolder.tv_center_content_2.setText(speechDetail.getUser_title());
                speechHolder.iv_icon_bottom_1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_time_36));
                // During_time is formatted by DateUtil.getHourMinuteSecondBySecond. The listen and
                // useful counts are converted to text by appending an empty string.
                speechHolder.tv_bottom_content_1.setText(DateUtil.getHourMinuteSecondBySecond(speechDetail.getDuring_time()));
                speechHolder.iv_icon_bottom_2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_count_36));
                speechHolder.tv_bottom_content_2.setText(speechDetail.getListen_count() + "");
                speechHolder.iv_icon_bottom_3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_useful));
                speechHolder.tv_bottom_content_3.setText(speechDetail.getUseful_count() + "");

                speechHolder.iv_icon_top_left.setVisibility(View.GONE);
                speechHolder.iv_icon_bottom_left.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_speech_play));
                CPVImageLoader.getInstance()
                        .load(context, speechDetail.getImage())
                        .setPlaceHolder(R.drawable.icon_place_holder_default)
                        .into(speechHolder.iv_square);
            } else if (holder instanceof ArticleHolder) {
                CommonWork articleDetail = cardInfo.getTask();
                if (articleDetail == null) {
                    return;
                }

                ArticleHolder articleHolder = (ArticleHolder) holder;

                articleHolder.tv_title.setText(articleDetail.getTitle());
                articleHolder.tv_2_1.setText(articleDetail.getUsername());
                articleHolder.tv_2_2.setText(articleDetail.getUser_title());
                articleHolder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_article_blue));

                // Tapping anywhere on an article row opens that article by its id.
                articleHolder.itemView.setOnClickListener(view -> jumpToArticle(articleDetail.getId()));
            } else if (holder instanceof RecommendHolder) {
                // 自荐-观点
                RecommendExpertInfo cxInfo = cardInfo.getPub();
                if (cxInfo == null) {
                    return;
                }
                // The reward gets a "¥" prefix, so 500 becomes "¥500". presenter.getTopText then
                // formats it for the value field.
                String value = "¥" + cxInfo.getRewards();

                RecommendHolder recommendHolder = (RecommendHolder) holder;
                recommendHolder.tv_success_value.setText(presenter.getTopText(value));
                recommendHolder.tv_content.setText(cxInfo.getContent());
                recommendHolder.tv_left.setText("提供观点");
                recommendHolder.block_color.setBackgroundColor(getResources().getColor(ColorSelectUtil.getRandomColor(mRandom)));
                // When getSelf_rec_id() is 0, the tap opens RecommendCollectFragment with the
                // card's id. Otherwise it only shows the "already submitted" toast.
                recommendHolder.tv_left.setOnClickListener(view -> {
                    if (cxInfo.getSelf_rec_id() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_recommend_id", cxInfo.getId());
                        context.jumpContainerActivity(RecommendCollectFragment.class, bundle);
                    }else{
                        showToast("已经提交自荐");
                    }
                });
            }
        }

        /**
         * Holds the views of the item_industry_viewpoint layout. iv_praised is bound to
         * R.id.iv_praise, and tv_tag_0 to tv_tag_3 are bound to R.id.tv_0 to R.id.tv_3.
         */
        public class ViewpointHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            CollapsibleTexView tv_content;
            TextView tv_tag_0;
            TextView tv_tag_1;
            TextView tv_tag_2;
            TextView tv_tag_3;
            TextView tv_publish_date;
            ImageView iv_collect;
            ImageView iv_praised;

            public ViewpointHolder(View itemView) {
                super(itemView);

                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (CollapsibleTexView) itemView.findViewById(R.id.tv_content);
                tv_tag_0 = (TextView) itemView.findViewById(R.id.tv_0);
                tv_tag_1 = (TextView) itemView.findViewById(R.id.tv_1);
                tv_tag_2 = (TextView) itemView.findViewById(R.id.tv_2);
                tv_tag_3 = (TextView) itemView.findViewById(R.id.tv_3);
                tv_publish_date = (TextView) itemView.findViewById(R.id.tv_date);
                iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
                iv_praised = (ImageView) itemView.findViewById(R.id.iv_praise);
            }
        }
    }
}
