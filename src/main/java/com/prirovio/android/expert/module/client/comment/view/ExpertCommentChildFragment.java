/*
 * Shows a paged list of expert comment cards for one of four page types and offers non-VIP users a
 * way to request membership. The base fragment calls initArgument, then the title and recycler
 * hooks, and then the load, refresh and load-more hooks, which all go through loadData; loadData
 * picks a presenter call from pageType. The presenter reports back through
 * onLoadAllCommentDataCompleted, which sets up footers, tips or empty views and then hands the
 * card list to kshRecyclerView. The inner adapter binds each card and fits its tags into one row,
 * with a more button that opens a dialog listing every tag. The fields page, isInitTab and
 * isFirstLog carry paging and first-load state across these callbacks.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.CommentInfoUpdateEvent;
import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentCard;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentChildPresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertCommentChildFragment extends BaseRecyclerViewFragment<ExpertCommentChildPresenter>
        implements ExpertCommentChildPresenter.ExpertCommentChildCallback {
    /**
     * pageType selects the loader in loadData. isInitTab stays 0 until the first type-3 load. page
     * is the page to request next and starts at 1. weekCount is only forwarded to the detail page.
     * The two update counts fill the tips text.
     */
    private int pageType,isInitTab = 0, page = 1, weekCount,updateMonthCount,updateWeekCount;
    /**
     * isFirstLog is cleared after the first successful type-3 result, so the monthly/weekly tip
     * can appear at most once per fragment instance.
     */
    private boolean isShowTips, isVip, isFirstLog;
    /**
     * These keys name the values initArgument reads from the incoming bundle, so callers that
     * build this fragment must use them.
     */
    public static final String ARG_EXPERT_COMMENT_PAGE_TYPE = "arg_expert_comment_page_type";
    public static final String ARG_EXPERT_COMMENT_TRACK_IDS = "arg_expert_comment_track_ids";
    public static final String ARG_EXPERT_COMMENT_SHOW_TIPS = "arg_expert_comment_show_tips";
    public static final String ARG_EXPERT_COMMENT_IS_VIP    = "arg_expert_comment_is_vip";
    public static final String ARG_EXPERT_COMMENT_WEEK_COUNT= "arg_expert_comment_week_count";
    public static final String ARG_EXPERT_COMMENT_IS_FIRST_LOG    = "arg_expert_comment_is_first_log";
    public static final String ARG_EXPERT_COMMENT_UPDATE_MONTH_COUNT    = "arg_expert_comment_update_month_count";
    public static final String ARG_EXPERT_COMMENT_UPDATE_WEEK_COUNT    = "arg_expert_comment_update_week_count";
    private TextView tv_tips;
    private CommentAdapter mAdapter;
    /**
     * The adapter uses this same list as its data list, so cards loaded into the adapter land
     * here.
     */
    private List<CommentCard> mCommentCardList = new ArrayList<>();
    private PicassoImageHelper mHelper;
    /**
     * Only the type-4 loader reads these track ids; for other types they may be null.
     */
    private int[] ids;

    public ExpertCommentChildFragment() {
        mHelper = (PicassoImageHelper) HelperFactory.getHelper(2);
    }

    @Override
    public void initArgument(Bundle savedInstanceState) {
        super.initArgument(savedInstanceState);
        // The bundle must be non-null because every getter is called on it directly. A missing key
        // yields 0, false or null, so pageType 0 makes loadData request nothing.
        Bundle bundle      = savedInstanceState;
        pageType           = bundle.getInt(ARG_EXPERT_COMMENT_PAGE_TYPE, 0);
        ids                = bundle.getIntArray(ARG_EXPERT_COMMENT_TRACK_IDS);
        isShowTips         = bundle.getBoolean(ARG_EXPERT_COMMENT_SHOW_TIPS);
        isVip              = bundle.getBoolean(ARG_EXPERT_COMMENT_IS_VIP);
        weekCount          = bundle.getInt(ARG_EXPERT_COMMENT_WEEK_COUNT);
        isFirstLog         = bundle.getBoolean(ARG_EXPERT_COMMENT_IS_FIRST_LOG, false);
        updateMonthCount   = bundle.getInt(ARG_EXPERT_COMMENT_UPDATE_MONTH_COUNT);
        updateWeekCount    = bundle.getInt(ARG_EXPERT_COMMENT_UPDATE_WEEK_COUNT);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
        // tv_tips is looked up here because onLoadAllCommentDataCompleted and dismissTips use it
        // later.
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7), LinearLayoutManager.VERTICAL));
        recyclerView.setSize(30);
        // The adapter is created here, and autoLoad reads it, so this hook must run before
        // autoLoad is asked.
        recyclerView.setAdapter(mAdapter = new CommentAdapter(context));
    }

    @Override
    public boolean autoLoad() {
        // Auto-loading happens only while the adapter holds no data, so a list that is already
        // filled is not fetched again.
        return mAdapter.getDataCount() == 0;
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh restarts from page 1. It also posts CommentInfoUpdateEvent so that any
        // EventBus subscriber for that event can update too.
        page = 1;
        loadData(page, true);
        EventBus.getDefault().post(new CommentInfoUpdateEvent());
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load uses the current page in refresh mode; page is still 1 unless a load-more
        // has already run.
        loadData(page, true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // page is raised before the request, so after page 1 the next load-more asks for page 2.
        page++;
        loadData(page, false);
    }

    @Override
    public ExpertCommentChildPresenter getPresenter() {
        return new ExpertCommentChildPresenter(this);
    }

    private void loadData(int page, boolean isRefresh) {
        // Only pageType values 1 to 4 start a request; any other value leaves the list unchanged.
        switch (pageType) {
            case 1:
                presenter.loadLikeCommentData(this, page, isRefresh);
                break;
            case 2:
                presenter.loadAttentionCommentData(this, page, isRefresh);
                break;
            case 3:
                // For type 3, only the very first request goes through loadDataFirst. isInitTab is
                // never set back to 0 in this class, so later refreshes use loadAllCommentData.
                if (isInitTab == 0){
                    presenter.loadDataFirst(this, page, isRefresh);
                    isInitTab = 1;
                } else {
                    presenter.loadAllCommentData(this, page, isRefresh);
                }
                break;
            case 4:
                presenter.loadOtherCommentData(this, page, isRefresh, ids);
                break;
        }
    }

    protected View initFooter() {
        // The existing footer is cleared before a new one is built, so repeated type-3 results do
        // not stack buy footers.
        kshRecyclerView.clearFooter();
        View vBuyContainer = LayoutInflater.from(context).inflate(R.layout.footer_expert_comment_buy_vip, null);
        TextView tv_mention = (TextView) vBuyContainer.findViewById(R.id.tv_mention);
        TextView tv_buy = (TextView) vBuyContainer.findViewById(R.id.tv_buy);
        String formatText = "本栏目每月更新超过500条，成为会员可查看全部观点。\n30天会员权益收费标准：%s小时/人";
        // The %s is filled with the hour price stored under key_client_comment_vip_hour.
        tv_mention.setText(String.format(formatText, SharedPreferenceHelper.getString("key_client_comment_vip_hour")));
        tv_buy.setOnClickListener(v -> {
            showBuyDialog();
        });
        return vBuyContainer;
    }

    @Override
    public void onLoadAllCommentDataCompleted(boolean success, boolean hasMore, CommentAllInfo mAllInfo) {
        // A failed load is not handled here, so the list and footer keep their previous state.
        if (success) {
            if (pageType == 3) {
                // Type 3 with more pages and a non-VIP user gets the buy footer; in every other
                // type-3 case the footer is removed.
                if (!isVip && hasMore) {
                    kshRecyclerView.addFooter(initFooter());
                }else{
                    kshRecyclerView.clearFooter();
                }
                // The tip needs both more pages and the first-load flag. The flag is cleared in
                // both branches, so later results always hide the tip.
                if (hasMore && isFirstLog){
                    tv_tips.setText(String.format("本月新增点评%d条，本周新增%d条。",updateMonthCount, updateWeekCount));
                    tv_tips.setVisibility(View.VISIBLE);
                    dismissTips();
                    isFirstLog = false;
                }else{
                    isFirstLog = false;
                    tv_tips.setVisibility(View.GONE);
                }
            } else {
                // For types other than 3, a non-VIP user gets a custom no-data view. A nonzero
                // count shows the server message with a buy button; a zero count shows an
                // empty-state icon. This branch calls mAllInfo directly, so the info must be
                // non-null here.
                if (!isVip) {
                    if (mAllInfo.getCount() != 0) {
                        View vMentionView = LayoutInflater.from(context).inflate(R.layout.layout_comment_mention_buy, null);
                        TextView tvMention = (TextView) vMentionView.findViewById(R.id.tv_mention);
                        TextView tvBuy = (TextView) vMentionView.findViewById(R.id.tv_buy);
                        tvMention.setText(mAllInfo.getMessage());
                        tvBuy.setOnClickListener(v -> {
                            showBuyDialog();
                        });
                        loadingLayout.setCustomNoDataView(vMentionView, DeviceUtil.getPixelFromDip(context, 200));
                        loadingLayout.onNoData();
                    } else if (mAllInfo.getCount() == 0){
                        View vMentionView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
                        ImageView iv_icon = (ImageView) vMentionView.findViewById(R.id.iv_icon_no_chance);
                        // Only types 1 and 2 get their own empty icons; type 4 keeps the icon from
                        // the layout.
                        if (pageType == 1) {
                            iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_comment_like));
                        } else if (pageType == 2) {
                            iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_comment_attention));
                        }
                        TextView tv_hint = (TextView) vMentionView.findViewById(R.id.tv_hint);
                        tv_hint.setVisibility(View.GONE);
                        loadingLayout.setCustomNoDataView(vMentionView, DeviceUtil.getPixelFromDip(context, 200));
                        loadingLayout.onNoData();
                    }
                }
            }
            // When mAllInfo is null, a null list is passed on; the hasMore flag decides whether
            // load-more stays open.
            kshRecyclerView.onLoadDataCompleted(true, hasMore, mAllInfo != null ? mAllInfo.getList() : null, true, false);
        }
    }



    @Override
    public void onApplyCommentVipCompleted(boolean success, CommentVip commentvip) {
        if (success) {
            // Only a successful request shows the toast; a failure gives no message here.
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }

    public class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {

        public CommentAdapter(Context context) {
            super(context, mCommentCardList);
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.layout_expert_comment_card, null));
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            // The item is cast from the shared data list. A null card leaves the holder without
            // new content or a click listener.
            final CommentCard card = (CommentCard) getDataList().get(position);
            if (card == null) return;
            SpannableString mSpanString = new SpannableString("专家编号：" + card.getConsultant_id());//需要转换的字符串
            // The range 0 to 5 covers exactly the five-character prefix, so only the label is bold
            // and the id stays regular.
            mSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_expert_num.setText(mSpanString);
            holder.tv_expert_desc.setText(card.getConsultant_title());
            holder.tv_content.setAllText2(card.getContent());
            mHelper.loadImage(context, holder.iv_avatar, card.getConsultant_points_icon(),
                    R.drawable.icon_expert_comment_avatar, R.drawable.icon_expert_comment_avatar);
            // Holders are recycled, so tags from the card bound earlier are removed before new
            // ones are added.
            holder.container_tags.removeAllViews();
            List<TrackTag> mList = card.getComment_tags();
            if (mList == null || mList.size() == 0) {
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                // MoreWidth reserves 124 px for the more button. For example, with a 1080 px
                // window and 40 dip mapped to 120 px, containerWidth is 1080 − 120 − 124 = 836.
                final int MoreWidth = 124;
                final int containerWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - MoreWidth;
                // This view is inflated only to read its left and right padding, which is added to
                // each tag's text width.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                final TextPaint textPaint = new TextPaint();
                float width = containerWidth;
                final int itemWidth = itemView.getPaddingLeft() + itemView.getPaddingRight();
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                // The paint measures text at size 12; getTextWidth then scales the measured width
                // through getPixelFromDip.
                textPaint.setTextSize(12);
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    // A null tag ends the whole bind at once, so the card's item click listener
                    // below is not set in that case.
                    if (mList.get(i) == null) return;
                    final TrackTag mTag = mList.get(i);
                    String tagName = mTag.getComment_tag_name();
                    float itemCountWidth = getTextWidth(textPaint, tagName) + itemWidth;
                    // A tag is placed inline only while the remaining width is strictly greater
                    // than its text width plus padding.
                    if (width > itemCountWidth) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpTagPager(mTag.getComment_tag_id(), mTag.getComment_track_id(), mTag.getComment_track_name());
                            }
                        });
                        tv.setText(tagName);
                        holder.container_tags.addView(tv, mLayoutParams);
                    } else {
                        // A tag that does not fit but is not the last one shows the more button
                        // and stops the loop; the dialog still lists every tag.
                        if (mList.size() - 1 != i) {
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> showMoreDialog(mList));
                            break;
                        }
                        if (width > (itemCountWidth + MoreWidth)) {
                            holder.tv_more.setVisibility(View.GONE);
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                            tv.setText(tagName);
                            holder.container_tags.addView(tv, mLayoutParams);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTagPager(mTag.getComment_tag_id(), mTag.getComment_track_id(), mTag.getComment_track_name());
                                }
                            });
                        } else {
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> showMoreDialog(mList));
                        }
                    }
                    // The remaining width drops by the tag width, rounded, and then by the 7 dip
                    // right margin set above. For example, 836 − 200 gives 636, and with 7 dip as
                    // 21 px that leaves 615.
                    width = (int) (width - itemCountWidth + 0.5f);
                    width = width - DeviceUtil.getPixelFromDip(context, 7);
                }
            }

            // A tap anywhere on the card opens the detail page for that card's id.
            holder.itemView.setOnClickListener(v -> jumpDetail(card.getId()));
        }

        /**
         * The dialog gets the full tag list, and a tapped tag opens the same tag page as an inline
         * tag.
         */
        private void showMoreDialog(List<TrackTag> mList) {
            DialogUtil.showCommentFlowLayoutDialog(context, "更多标签", mList, "知道了",
                    new DialogUtil.OnCommentTagClickListener() {
                        @Override
                        public void onTagClick(TrackTag mTag) {
                            jumpTagPager(mTag.getComment_tag_id(), mTag.getComment_track_id(), mTag.getComment_track_name());
                        }
                    });
        }

        /**
         * The holder keeps the looked-up child views so that binding avoids repeated findViewById
         * calls; tv_more is an ImageView, not a TextView.
         */
        protected class CommentHolder extends RecyclerView.ViewHolder {
            ImageView iv_avatar, tv_more;
            TextView tv_expert_num, tv_expert_desc;
            CollapsibleTexView tv_content;
            LinearLayout container_tags;
            View divider;

            public CommentHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_expert_num = (TextView) itemView.findViewById(R.id.tv_expert_num);
                tv_expert_desc = (TextView) itemView.findViewById(R.id.tv_expert_desc);
                tv_content = (CollapsibleTexView) itemView.findViewById(R.id.tv_content);
                container_tags = (LinearLayout) itemView.findViewById(R.id.container_tags);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    /**
     * 计算文字宽度
     */
    public int getTextWidth(Paint textPaint, String text) {
        // The text must be non-null because its length is read. The pixel width of its bounding
        // box is passed through getPixelFromDip, so the result is scaled as if the measured width
        // were a dip value.
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        textWidth = DeviceUtil.getPixelFromDip(context, textWidth);
        return textWidth;
    }

    /**
     * 跳转点评详情页
     */
    private void jumpDetail(int id) {
        // The detail page receives the comment id plus weekCount and the VIP flag from this
        // fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_expert_comment_id", id);
        bundle.putInt(ARG_EXPERT_COMMENT_WEEK_COUNT, weekCount);
        bundle.putBoolean(ExpertCommentChildFragment.ARG_EXPERT_COMMENT_IS_VIP, isVip);
        context.jumpContainerActivity(ExpertCommentDetailFragment.class, bundle);
    }

    /**
     * 跳转标签聚合详情页
     */
    private void jumpTagPager(int tag_id, int track_id, String track_name) {
        // The tag page receives the tag id, track id and track name, along with this fragment's
        // VIP flag.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_comment_tag_id", tag_id);
        bundle.putInt("arg_comment_track_id", track_id);
        bundle.putString("arg_comment_track_name", track_name);
        bundle.putBoolean("arg_comment_is_vip", isVip);
        context.jumpContainerActivity(TrackTagListNewFragment.class, bundle);
    }

    private void dismissTips(){
        // A timer waits 5 seconds, then fades tv_tips on the main thread and sets it to GONE when
        // the animation ends. It is registered through addSubscription together with the
        // fragment's other subscriptions.
        addSubscription(Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick ->{

                    if (tv_tips != null) {
                        AnimationUtil.show(tv_tips, false, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tv_tips.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                })
        );
    }

    private void showBuyDialog(){
        // The dialog shows the same stored hour price as the footer. Confirming calls
        // applyCommentVip, whose result comes back in onApplyCommentVipCompleted.
        DialogV2Util.showExpertCommentVipDialog(context,
                "开通会员",
                String.format("30天会员权益，收费%s小时/人。\n会员权益为：查看“专家观点”栏目所有内容。",
                        SharedPreferenceHelper.getString("key_client_comment_vip_hour")),
                "取消",
                "确认费用，申请开通",
                ()-> presenter.applyCommentVip(this));
    }
}
