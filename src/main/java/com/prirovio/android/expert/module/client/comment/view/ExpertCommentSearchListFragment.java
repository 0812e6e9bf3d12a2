/*
 * Searches expert comment cards as the user types and pages the results into a recycler view, with
 * each card showing the expert, the text and a single row of tag chips. Text changes and load-more
 * requests both go through loadSearchList, which asks the presenter for one page and hands the
 * list to the recycler view on the main thread. The page counter and the one live search
 * subscription are shared fields that every load resets or advances. The VIP flag from the
 * arguments chooses the empty state: VIP users get a hint that repeats their query, while others
 * get a server message and a buy button that leads to the membership application.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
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
import com.prirovio.android.expert.module.client.comment.bean.CommentCard;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentSearchListPresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertCommentSearchListFragment extends BaseRecyclerViewFragment<ExpertCommentSearchListPresenter> implements ExpertCommentSearchListPresenter.ExpertCommentSearchCallback {

    public static final String ARG_IS_COMMENT_VIP = "arg_is_comment_vip";
    private KSHSearchView mKSHSearchView;
    private boolean isVip;
    private CommentAdapter mAdapter;
    private PicassoImageHelper mHelper;
    private String keyword;
    private TextView tv_no_data;
    private int page = 1;
    private Subscription mSearchSubscription;
    private LinearLayout ll_loading;
    private  List<CommentCard> mCommentList = new ArrayList<>();
    private TextView tv_mention;
    private TextView tv_buy;

    public ExpertCommentSearchListFragment() {
        // The cast runs at construction, so a helper of another type from the factory fails here
        // rather than at the first avatar load.
        mHelper = (PicassoImageHelper) HelperFactory.getHelper(2);
    }

    @Override
    public void initArgument(Bundle data) {
        super.initArgument(data);
        // Bundle.getBoolean yields false when the key is absent, so a missing argument means the
        // non-VIP flow.
        isVip = data.getBoolean(ARG_IS_COMMENT_VIP);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleView) {
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        // Runs before the search view is wired, so the loading row, adapter and no-data views
        // exist before any text change can start a search.
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mAdapter = new CommentAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // Setting all-loaded and turning off refresh leaves paging to the recycler view's
        // page-size handling; pull to refresh only ends its own spinner.
        recyclerView.setPageSize(30);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        recyclerView.setLoadingLayout(loadingLayout);
        // VIP users get an empty hint view that is filled only when a search returns nothing,
        // while non-VIP users see the mention and buy view at once, before any search.
        if (isVip){
            View mNoDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
            mNoDataView.findViewById(R.id.iv_icon_no_chance).setVisibility(View.GONE);
            tv_no_data = mNoDataView.findViewById(R.id.tv_hint);
            tv_no_data.setText("");
            tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
            tv_no_data.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            loadingLayout.setCustomNoDataView(mNoDataView, DeviceUtil.getPixelFromDip(context,200));
        } else {
            View noDataView = LayoutInflater.from(context).inflate(R.layout.layout_comment_mention_buy, null);
            tv_mention = noDataView.findViewById(R.id.tv_mention);
            tv_buy = noDataView.findViewById(R.id.tv_buy);
            loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context,200));
            loadingLayout.onNoData();
        }
        recyclerView.setIsAllLoaded(true);
        recyclerView.setRefreshable(false);
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.onRefreshFinished();
            }
        });

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索观点");

        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));

        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String input) {
                // Submitting only stores the keyword and hides the keyboard; the search itself is
                // started by the text watcher.
                keyword = input;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                // Cancel closes the hosting activity rather than clearing the query.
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
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                if (isVip){
                    recyclerView.onLoadDataCompleted(true, true, null, false, false);
                    mAdapter.notifyDataSetChanged();
                    ll_loading.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(editable)) {
                        if (mSearchSubscription != null) {
                            mSearchSubscription.unsubscribe();
                        }
                        ll_loading.setVisibility(View.GONE);
                        recyclerView.onLoadDataCompleted(true, true, null, false, true);
                        return;
                    }
                    loadSearchList(keyword,true,editable.toString());
                }else {
                    loadSearchList(keyword,true,keyword);
                }
            }
        });
    }

    @Override
    public boolean autoLoad() {
        // Becomes false once the adapter holds any data, so a returning view does not reload a
        // list it already has.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Reuses the keyword field, so it asks for the next page of whatever keyword holds at that
        // moment.
        loadSearchList(keyword,false,keyword);
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public ExpertCommentSearchListPresenter getPresenter() {
        return new ExpertCommentSearchListPresenter(this);
    }

    /**
     * The third argument is used only in the VIP branch, as the text echoed in the empty-result
     * hint.
     */
    private void loadSearchList(String keywords, final boolean isRefresh, final String result) {
        // A refresh asks for page 1 and a load more for the next page; a new load cancels the one
        // still running. The result is delivered on the main thread.
        page = isRefresh ? 1 : page + 1;
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        // The request is subscribed on a new thread and observed on the main thread, so the view
        // updates inside the lambda run on the UI thread.
        mSearchSubscription = presenter.loadSearchCommentList(keywords, page).
                debounce(300, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    ll_loading.setVisibility(View.GONE);
                    // A null response or null data passes a null list, which the recycler view
                    // receives as a load with no items.
                    kshRecyclerView.onLoadDataCompleted(true, isRefresh, (response == null)||(response.getData() == null) ? null : response.getData().getList());
                    //用户未申请vip，在没有结果的页面推荐开通会员
                    if (!isVip){
                        // For non-VIP users, the server message fills the mention text, and the
                        // buy button appears only when the response carried data.
                        tv_mention.setText((response == null)||(response.getData() == null) ? "" : response.getData().getMessage());
                        if ((response == null)||(response.getData() == null)){
                            tv_buy.setVisibility(View.GONE);
                        }else {
                            tv_buy.setVisibility(View.VISIBLE);
                        }
                        tv_buy.setOnClickListener(v -> showBuyDialog());
                    }else {
                        // A non-empty query triggers the hint check; that method shows it only
                        // when the adapter's list is still empty.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            showResultNoData(result);
                        }
                    }
                });
        // The subscription is also handed to the base fragment, in addition to being kept in
        // mSearchSubscription for cancelling.
        addSubscription(mSearchSubscription);
    }

    private void showResultNoData(Editable result) {
        if (mCommentList.size() == 0) {
            if (result.length() > 10) {
                StringBuffer sb = new StringBuffer(result.toString());
                sb = sb.replace(9, sb.length(), "...");
                keyword = sb.toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context,
                    getResources().getString(R.string.speech_search_no_result_left),
                    keyword,
                    getResources().getString(R.string.speech_search_no_result_right),
                    R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-result hint with the query highlighted between the two string resources.
     * Queries over 10 characters are cut: a 12-character query keeps its first 9 characters plus
     * "...", making 12 again. The shortened text is written into the keyword field, which
     * onLoadMoreDataForRecyclerView later uses as its query.
     */
    private void showResultNoData(String result) {
        if (mCommentList.size() == 0) {
            if (result.length() > 10) {
                StringBuffer sb = new StringBuffer(result);
                sb = sb.replace(9, sb.length(), "...");
                keyword = sb.toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context,
                    getResources().getString(R.string.speech_search_no_result_left),
                    keyword,
                    getResources().getString(R.string.speech_search_no_result_right),
                    R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApplyCommentVipCompleted(boolean b, CommentVip commentVip) {
        // Only success is reported; a failed application shows nothing.
        if (b){
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }

    /**
     * Binds comment cards from the fragment's list, which is passed to the base adapter as its
     * data list.
     */
    public class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {

        public CommentAdapter(Context context) {
            super(context, mCommentList);
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ExpertCommentSearchListFragment.CommentAdapter.CommentHolder(LayoutInflater.from(context).inflate(R.layout.layout_expert_comment_card, null));
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            // Positions are data positions within the base adapter's list, and a null card leaves
            // the recycled row as it was.
            final CommentCard card = (CommentCard) getDataList().get(position);
            if (card == null) return;
            SpannableString msp = new SpannableString("专家编号：" + card.getConsultant_id());
            // The span covers indices 0 to 5, which bolds the five-character label and leaves the
            // consultant id plain.
            msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_expert_num.setText(msp);
            holder.tv_expert_desc.setText(card.getConsultant_title());
            holder.tv_content.setAllText2(card.getContent());
            mHelper.loadImage(context, holder.iv_avatar, card.getConsultant_points_icon(), R.drawable.icon_expert_comment_avatar, R.drawable.icon_expert_comment_avatar);
            // Recycled rows keep their old chips, so the container is cleared before laying out
            // this card's tags.
            holder.container_tags.removeAllViews();
            final List<TrackTag> tags = card.getComment_tags();
            if (tags != null && tags.size() != 0) {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                // The width left for chips is the window width minus 40dp minus 124 px. For
                // example, on a 1080 px window at density 3, that is 1080 - 120 - 124 = 836 px.
                int remainWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 62 * 2;
                // Inflated only to read the chip layout's horizontal padding, which is added to
                // each measured text width.
                View view = LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                TextPaint textPaint = new TextPaint();
                int paddingWidth = view.getPaddingLeft() + view.getPaddingRight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                int padding = 62 * 2;
                // TextPaint sizes are in pixels, so measuring uses 12 px text; getTextWidth then
                // scales the result as if it were dips.
                textPaint.setTextSize(12);
                int size = tags.size();
                for (int i = 0; i < size; i++) {
                    // A null tag returns from the whole bind, so no later tag is laid out and the
                    // row click listener set at the end is skipped for this row.
                    if (tags.get(i) == null) {
                        return;
                    }

                    final TrackTag tagWord =  tags.get(i);

                    String content = tagWord.getComment_tag_name();
                    int contentWidth = getTextWidth(textPaint, content);
                    int itemWidth = contentWidth + paddingWidth;
                    // A chip is added only while its width still fits. Each added chip uses the
                    // shared params, with a 7dp right margin and a 4dp bottom margin.
                    if (remainWidth > itemWidth) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                        textView.setOnClickListener(v -> jumpTagPager(tagWord.getComment_tag_id(), tagWord.getComment_track_id(), tagWord.getComment_track_name()));
                        textView.setText(content);
                        holder.container_tags.addView(textView, params);
                    } else {
                        // When a tag does not fit and more tags follow, the more button opens a
                        // dialog listing every tag, and the loop stops so later tags are not
                        // tried.
                        if (tags.size() - 1 != i) {
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> showMoreDialog(tags));
                            break;
                        }

                        if (remainWidth > padding + itemWidth) {
                            holder.tv_more.setVisibility(View.GONE);
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                            textView.setText(content);
                            holder.container_tags.addView(textView, params);
                            textView.setOnClickListener(v -> jumpTagPager(tagWord.getComment_tag_id(), tagWord.getComment_track_id(), tagWord.getComment_track_name()));
                        } else {
                            // When the last tag does not fit, the more button is shown so the
                            // dialog can still reach it.
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> showMoreDialog(tags));
                        }
                    }
                    // Subtracts the chip width and the 7dp gap that matches the right margin in
                    // params, so the next check sees the true space left.
                    remainWidth -= (int) (itemWidth + 0.5);
                    remainWidth -= DeviceUtil.getPixelFromDip(context, 7);
                }
            } else {
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            // Set last on each bind so a tapped card opens the detail of the card now bound, not
            // of a recycled one.
            holder.itemView.setOnClickListener(v -> jumpDetail(card.getId()));
        }

        /**
         * Caches the card's views once per inflated row. The more control is an ImageView despite
         * its prefix.
         */
        protected class CommentHolder extends RecyclerView.ViewHolder {
            ImageView iv_avatar;
            TextView tv_expert_num, tv_expert_desc;
            CollapsibleTexView tv_content;
            LinearLayout container_tags;
            ImageView tv_more;
            View divider;

            public CommentHolder(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_expert_num = itemView.findViewById(R.id.tv_expert_num);
                tv_expert_desc = itemView.findViewById(R.id.tv_expert_desc);
                tv_content = itemView.findViewById(R.id.tv_content);
                container_tags = itemView.findViewById(R.id.container_tags);
                tv_more = itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    private void jumpDetail(int id) {
        Bundle args = new Bundle();
        args.putInt("arg_expert_comment_id", id);
        // The detail screen reads the comment id under this key.
        context.jumpContainerActivity(ExpertCommentDetailFragment.class, args);
    }

    private void showMoreDialog(List<TrackTag> mWordTagList) {
        // The dialog lists every tag of the card, and tapping one opens the same tag page as
        // tapping a chip.
        DialogUtil.showCommentFlowLayoutDialog(context, "更多标签", mWordTagList, "知道了", new DialogUtil.OnCommentTagClickListener() {
            @Override
            public void onTagClick(TrackTag trackTag) {
                jumpTagPager(trackTag.getComment_tag_id(), trackTag.getComment_track_id(), trackTag.getComment_track_name());
            }
        });
    }

    private void jumpTagPager(int id, int track_id, String track_name) {
        Bundle args = new Bundle();
        args.putInt("arg_comment_tag_id", id);
        args.putInt("arg_comment_track_id", track_id);
        args.putString("arg_comment_track_name", track_name);
        // The VIP flag is passed along so the tag page keeps the same membership state as this
        // search.
        args.putBoolean("arg_comment_is_vip", isVip);
        context.jumpContainerActivity(TrackTagListNewFragment.class, args);
    }

    /**
     * The bounds come from paint.getTextBounds over the whole string, and the pixel width is then
     * converted as a dip value through DeviceUtil.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    private void showBuyDialog() {
        // The fee in hours is read from shared preferences and placed into the dialog text through
        // %s. Confirming calls the presenter's apply, whose result comes back in
        // onApplyCommentVipCompleted.
        String hourStr = SharedPreferenceHelper.getString("key_client_comment_vip_hour");
        DialogV2Util.showExpertCommentVipDialog(context, "开通会员", String.format("30天会员权益，收费%s小时/人。\n会员权益为：查看“专家观点”栏目所有内容。", hourStr),
                "取消", "确认费用，申请开通", () -> presenter.applyCommentVip(this));
    }
}
