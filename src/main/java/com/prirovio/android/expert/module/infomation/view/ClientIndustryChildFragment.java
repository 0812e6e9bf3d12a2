/*
 * Shows one paged list of topic cards for the topic type given in the arguments, loading pages
 * through ClientIndustryChildPresenter and handing the results to the KSHRecyclerView. Refresh
 * resets the page to 1, load-more advances it, and a failed load-more steps it back. For type 1,
 * each idle scroll reports the IDs of newly seen cards as read history, tracked by lastMaxPos. The
 * fragment stays registered with EventBus from creation to destruction, so like changes made
 * elsewhere update the matching card. Each card lays out its slash-separated tags in one row,
 * stopping at a more icon that opens a dialog listing all the tags.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.infomation.bean.SearchInfo;
import com.prirovio.android.expert.module.infomation.bean.TopicDetail;
import com.prirovio.android.expert.module.infomation.bean.TopicMsgEvent;
import com.prirovio.android.expert.module.infomation.presenter.ClientIndustryChildPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientIndustryChildFragment extends BaseRecyclerViewFragment<ClientIndustryChildPresenter> implements ClientIndustryChildPresenter.ClientIndustryChildCallback {
    /**
     * Bundle key for the topic type; initArgument reads it with a default of 1.
     */
    public static final String ARG_CLIENT_TYPE = "arg_client_topic_type";
    private int type;
    /**
     * 1-based number of the last page requested; it is reset on refresh and rolled back when a
     * load-more fails.
     */
    private int pager = 1;
    /**
     * Backing list shared with TopicCardAdapter, whose binding reads cards from it by position.
     */
    private List<TopicDetail> topicList = new ArrayList<>();
    private TopicCardAdapter mAdapter;
    /**
     * Highest list position already sent as read history; saveRecord reports only cards past it,
     * so each card is sent once per refresh.
     */
    private int lastMaxPos = 0;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        type = arguments.getInt(ARG_CLIENT_TYPE, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister call in onDestroy, so events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public ClientIndustryChildPresenter getPresenter() {
        return new ClientIndustryChildPresenter(this);
    }

    @Override
    public int getContentView() {
        return super.getContentView();
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setPageSize(20);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context,7),1));
        mAdapter = new TopicCardAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
        // Moves the pull-to-refresh indicator's starting point 160dp above the top of the list.
        kshRecyclerView.setProgressViewOffset(false, -DeviceUtil.getPixelFromDip(context, 160), 0);
    }

    @Override
    public boolean autoLoad() {
        // Loads automatically only while the adapter has no data, so a list that already has data
        // is kept as it is.
        return mAdapter.getDataCount() == 0;
    }

    @Override
    public void onRefreshRecyclerView() {
        // Read history starts over with the new first page, and paging restarts at 1.
        lastMaxPos = 0;
        pager = 1;
        presenter.loadNoIndustryTopicList(this, true, type, pager);

    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Requests the current page as a refresh; on the first load pager is still 1.
        presenter.loadNoIndustryTopicList(this, true, type, pager);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The page number is advanced before the request, and onLoadTopicListCompleted undoes this
        // if the request fails.
        pager++;
        presenter.loadNoIndustryTopicList(this, false, type, pager);
    }

    @Override
    public void onLoadTopicListCompleted(boolean isSuccess, boolean isRefresh, SearchInfo dataInfo) {
        // A failed load-more rolls pager back: a failure on page 3 leaves pager at 2, so the next
        // load-more asks for page 3 again. A failed refresh leaves pager where it is.
        if (!isSuccess && !isRefresh) pager--;
        // 记录阅读历史
        if (type == 1) {
            // Only type 1 records reading history, and the scroll listener is set again on each
            // completed load.
            kshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        saveRecord();
                    }

                }
            });
        }
        // A null dataInfo is passed on as a null list.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, dataInfo == null ? null : dataInfo.getList());
    }

    private void saveRecord() {
        // The cast holds because initKSHRecyclerView installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) kshRecyclerView.getLayoutManager();
        int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        // Stops when the visible position lies beyond the data once footer positions are taken
        // off, or when nothing new has come into view since the last report, so scrolling back up
        // sends nothing.
        if (pos - mAdapter.getFooterViews().size() > mAdapter.getDataCount() || pos <= lastMaxPos) {
            return;
        }

        StringBuilder sb_send = new StringBuilder();
        // Cards from lastMaxPos up to, but not including, pos are sent. With lastMaxPos 0 and pos
        // 5, the IDs at indices 0 to 4 go out as "id0,id1,id2,id3,id4" and lastMaxPos becomes 5; a
        // later pos of 8 then sends indices 5 to 7.
        int j = pos - lastMaxPos;
        for (int i = 0; i < j; i++) {
            TopicDetail topic = (TopicDetail) mAdapter.getDataList().get(lastMaxPos + i);
            // A null card abandons the whole batch without moving lastMaxPos, so the same range is
            // tried again on the next idle scroll.
            if (topic == null) return;
            sb_send.append(topic.getId());
            // Commas go only between IDs, never after the last one.
            if (i != j - 1) sb_send.append(",");
        }
        lastMaxPos = pos;
        presenter.saveReadRecord(this, sb_send.toString());
    }

    private void jumpSearch(String str){
        Bundle bundle = new Bundle();
        // Opens ClientSearchAskFragment with the tapped tag as its default search.
        bundle.putString("arg_default_search_tag", str);
        context.jumpContainerActivity(ClientSearchAskFragment.class, bundle);
    }

    /**
     * 订阅点赞状态的事件，刷新对应条目
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(TopicMsgEvent event) {
        // @Subscribe sets no thread mode, so EventBus calls this on the thread that posted the
        // event. Events for another topic type belong to a list of that type and are ignored.
        if (event == null || type != event.getType()) {
            return;
        }
        int position = event.getPosition();
        // The event's position indexes the data list directly, the same kind of index the card
        // click passes to ClientKnowTopicMoreFragment.
        TopicDetail topic = (TopicDetail) mAdapter.getDataList().get(position);
        topic.setLiked_or_not(event.getIsLike());
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        // Measures the width of the text's bounding box for this paint, then passes that width
        // through getPixelFromDip before returning it.
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    protected class TopicCardAdapter extends BaseHeaderAdapter<TopicCardAdapter.TopicCardHolder> {

        public TopicCardAdapter(Context context) {
            // The fragment's topicList is handed to the base adapter, so the binding below can
            // read cards straight from it.
            super(context, topicList);
        }

        @Override
        public TopicCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new TopicCardHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_card, null));
        }

        @Override
        public void onBindDataViewHolder(TopicCardHolder holder, int position) {
            TopicDetail info = topicList.get(position);
            if (info != null) {
                holder.tv_expert_company.setText(info.getAuthor_title());
                holder.tv_expert_title.setText(TextUtils.isEmpty(info.getAuthor_grade()) ? "华远高端特约专家" : info.getAuthor_grade());
                holder.tv_topic_title.setText(info.getTitle());
                holder.tv_topic_content.setText(info.getContent());
                holder.iv_heart.setVisibility(info.getLiked_or_not() == 1 ? View.VISIBLE : View.GONE);

                // Recycled holders still hold the previous card's tags, so they are cleared before
                // any are added.
                holder.container_tags.removeAllViews();
                String tagStr = info.getTopic_tag();
                if (!TextUtils.isEmpty(tagStr)) {
                    holder.container_tags.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.tv_more.setVisibility(View.GONE);

                    String[] tags = tagStr.split("/");
                    // Room kept free for the more icon, in pixels.
                    int more_width = 60;
                    // Row width available for tags: the window width less 20dp of side space and
                    // less the more icon's room.
                    int containerWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 20) - more_width;
                    // Inflated only to read the tag layout's horizontal padding, which is added to
                    // each measured text width.
                    View textview = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    TextPaint paint = new TextPaint();
                    int itemPadding = textview.getPaddingLeft() + textview.getPaddingRight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                    // Text size, in pixels, used for measuring tag widths.
                    paint.setTextSize(12);
                    int remainWidth = containerWidth;
                    for (int i = 0, j = tags.length; i < j; i++) {
                        String text = tags[i];
                        float itemWitdh = getTextWidth(paint, text) + itemPadding;
                        // Tags are placed left to right while they fit. With 300px left, tags
                        // 120px wide and a 14px margin, the first tag leaves 300-120-14=166, the
                        // second leaves 32, and the third no longer fits.
                        if (remainWidth > itemWitdh /*剩余宽度大于当前item的宽度*/) {
                            TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            tvItem.setText(text);
                            holder.container_tags.addView(tvItem, params);
                            tvItem.setOnClickListener(v -> jumpSearch(text));
                        } else {
                            if (tags.length - 1 == i) {//this is the last
                                if (remainWidth > itemWitdh + more_width) {
                                    holder.tv_more.setVisibility(View.GONE);
                                    TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    tvItem.setText(text);
                                    holder.container_tags.addView(tvItem, params);
                                    tvItem.setOnClickListener(v -> jumpSearch(text));
                                } else {
                                    holder.tv_more.setVisibility(View.VISIBLE);
                                    holder.tv_more.setOnClickListener(v -> {
                                        DialogUtil.showFlowLayoutDialog(context, "专家表示熟悉以下话题", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String str) {
                                                jumpSearch(str);
                                            }
                                        });
                                    });
                                }
                            } else {
                                // A tag that does not fit shows the more icon in its place, and
                                // the icon's dialog lists every tag, including those left out of
                                // the row.
                                holder.tv_more.setVisibility(View.VISIBLE);
                                holder.tv_more.setOnClickListener(v -> {
                                    DialogUtil.showFlowLayoutDialog(context, "专家表示熟悉以下话题", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String str) {
                                            jumpSearch(str);
                                        }
                                    });
                                });
                            }
                            // Stops at the first tag that does not fit, so later tags are not
                            // tried even if they are shorter.
                            break;
                        }
                        // Subtracts the placed tag's width, rounded to the nearest pixel, and the
                        // 7dp right margin set in params.
                        remainWidth = (int) (remainWidth - itemWitdh + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                    }
                } else {
                    // A card without tags hides the tag row, the more icon and the divider
                    // together.
                    holder.container_tags.setVisibility(View.GONE);
                    holder.tv_more.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }

                // Cycles through eight title backgrounds by list position, so positions 0 and 8
                // share a color.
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
                }

                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Passes the card's ID, its list position and the list type on to the detail
                    // fragment.
                    bundle.putInt("arg_topic_id", info.getId());
                    bundle.putInt("position", position);
                    bundle.putInt("arg_page_type", type);
                    context.jumpContainerActivity(ClientKnowTopicMoreFragment.class, bundle);
                });

            }
        }

        /**
         * Holds a card's views, looked up once for each inflated item_topic_card layout.
         */
        class TopicCardHolder extends RecyclerView.ViewHolder {
            TextView tv_expert_company;
            TextView tv_expert_title;
            TextView tv_topic_title;
            TextView tv_topic_content;
            ImageView iv_heart;
            LinearLayout container_tags;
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
