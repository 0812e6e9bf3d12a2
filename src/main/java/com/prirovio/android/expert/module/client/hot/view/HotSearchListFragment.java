/*
 * Searches topics as the user types and shows each match as a card with the keyword highlighted
 * and its tags laid out as chips. Every text change clears the list and, for non-empty text,
 * resets the page and calls loadHotList. That subscribes to presenter.searchHotList on a new
 * thread and delivers the result on the main thread. It drops the result if the field has changed
 * since, then passes the list to kshRecyclerView and shows a no-match message when nothing came
 * back. keyword is shared by requests and by the adapter's highlighting. Tapping a tag feeds it
 * back into the search field.
 */
package com.prirovio.android.expert.module.client.hot.view;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.hot.presenter.HotSearchListPresenter;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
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

public class HotSearchListFragment extends BaseRecyclerViewFragment<HotSearchListPresenter> implements HotSearchListPresenter.HotSearchListCallback {

    /**
     * A non-empty value under this key prefills the search field and opens the screen with the
     * keyboard hidden.
     */
    public static final String ARG_SEARCH_CONTENT = "arg_search_content";

    /**
     * Page sent with each search; reset to 1 by new text, refresh and tag taps.
     */
    private int page = 1;
    /**
     * Used both for requests and for highlighting in every bound card; showResultNoData may
     * replace it with a shortened form.
     */
    private String keyword;
    private HotCardAdapter mAdapter;
    /**
     * Backing list shared with HotCardAdapter; showResultNoData reads its size to decide whether
     * nothing matched.
     */
    private List<TopicNewDetail> mTopicList = new ArrayList<>();
    private LinearLayout ll_loading;
    private KSHSearchView mKSHSearchView;
    /**
     * Starts as the argument text and is replaced by jumpSearch when a tag is tapped.
     */
    private String search_tag = "";
    private TextView tv_no_data;

    @Override
    public void initArgument( Bundle args ) {
        super.initArgument(args);
        search_tag = args.getString(ARG_SEARCH_CONTENT, "");
        // The window pans instead of resizing, and the keyboard stays hidden when the screen opens
        // with preset text.
        if(!TextUtils.isEmpty(search_tag)){
            context.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void initKSHTitleView( KSHTitleBar kshTitleBar ) {
        // Hidden because the search view in fragment_search_speech serves as the header.
        kshTitleBar.setVisibility(View.GONE);
    }
    @Override
    public void initKSHRecyclerView( final KSHRecyclerView kshRecyclerView ) {
        // view is the content inflated from getContentView.
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        kshRecyclerView.setAdapter(mAdapter = new HotCardAdapter(context, mTopicList));
        kshRecyclerView.setPageSize(20);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        kshRecyclerView.setLayoutManager(manager);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_noData = (ImageView)noDataView.findViewById(R.id.iv_icon_no_chance);
        iv_noData.setVisibility(View.GONE);
        tv_no_data = (TextView) noDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        // The custom empty view is 200dp tall; its hint starts empty and is filled only by
        // showResultNoData.
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));


        // Paging and pull-to-refresh are switched off here, so results come only from loadHotList.
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);

        //下拉刷新
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh indicator at once without loading anything.
                kshRecyclerView.onRefreshFinished();
            }
        });
        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索热门");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch( String key ) {
                // Only stores the key and hides the keyboard; the text watcher below has already
                // started the request.
                keyword = key;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                // Cancel closes the hosting activity.
                context.finish();
            }
        });
        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                // Clears the previous query's results before anything else, so stale cards never
                // stay next to a new keyword.
                kshRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                keyword = s.toString();
                tv_no_data.setVisibility(View.GONE);
                keyword = s.toString();
                // Empty text hides the spinner, reports an empty result and sends no request.
                if(TextUtils.isEmpty(s)) {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                    return;
                }
                page = 1;
                // enableLoadMore is always true from here, and the Editable is passed on for the
                // no-result message.
                loadHotList(keyword, true, s);
            }
        });
        if(!TextUtils.isEmpty(search_tag)) mKSHSearchView.setText(search_tag);
    }

    private void loadHotList(String key, boolean enableLoadMore, Editable searchText){
        // Each call builds its own observable, so the 300 ms debounce applies within that one
        // stream; stale answers are filtered by the text check below instead.
        addSubscription(presenter.searchHotList(key, page)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Answers for a keyword other than the one now in the field are dropped.
                    if (!TextUtils.equals(key, mKSHSearchView.getEt_search().getText())) return;
                    // A null response hands a null list to kshRecyclerView; the first argument is
                    // always true and the second carries enableLoadMore.
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, enableLoadMore, resp == null ? null : resp.getData().getList());
                    if(searchText != null && !TextUtils.isEmpty(searchText)) {
                        showResultNoData(searchText);
                    }
                }, throwable -> ll_loading.setVisibility(View.GONE)));
    }

    private void showResultNoData(Editable key) {
        // Runs after the result reaches kshRecyclerView; an empty mTopicList is taken as no match.
        if (mTopicList.size() == 0) {
            // Text longer than 10 characters keeps its first 9 and gets "...", e.g. "abcdefghijkl"
            // (12) becomes "abcdefghi...". The result is written into keyword, so later
            // highlighting uses the shortened form.
            if (key.length() > 10) {
                StringBuffer sb = new StringBuffer();
                sb.append(key);
                keyword = sb.replace(9, sb.length(), "...").toString();
            }
            // The message is the left string, the keyword in std_blue, then the right string.
            tv_no_data.setText(TextUtil.emphasizeWithColor(context,
                    getResources().getString(R.string.speech_search_no_result_left),
                    keyword,
                    getResources().getString(R.string.speech_search_no_result_right),
                    R.color.std_blue)
            );
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    //下拉刷新
    @Override
    public void onRefreshRecyclerView() {
        // Pull-to-refresh is disabled in initKSHRecyclerView; this resets to page 1 for the
        // current keyword.
        page = 1;
        presenter.searchHotList(keyword, page);
    }
    //第一次加载
    @Override
    public void onLoadDataForRecyclerView() {
        presenter.searchHotList(keyword, page);
    }

    //加载更多
    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Incremented before the call, so the first load-more after a new search asks for page 2.
        page ++;
        presenter.searchHotList(keyword, page);
    }

    @Override
    public boolean autoLoad() {
        // Loads automatically only while the adapter is missing or holds no data.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override
    public HotSearchListPresenter getPresenter() {
        return new HotSearchListPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }


    private class HotCardAdapter extends BaseHeaderAdapter<HotCardAdapter.HotHolder> {
        private List<TopicNewDetail> list;

        public HotCardAdapter( Context context, List<TopicNewDetail> dataArrays ) {
            super(context, dataArrays);
            this.list = dataArrays;
        }

        @Override
        public HotHolder onCreateDataViewHolder( ViewGroup parent, int viewType ) {
            // Inflated without a parent, so the card takes default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_prirovio_33, null);
            return new HotHolder(view);
        }

        @Override
        public void onBindDataViewHolder( HotHolder holder, int position ) {
            final TopicNewDetail detail = list.get(position);
            // Null entries are skipped.
            if( detail == null ) return;
            // The title gets a leading icon and the keyword marked; the topic info is highlighted
            // in std_red below.
            holder.tv_topic_title.setText(SpanStyleHelper.setLeftImageAndKeyWords(context, getResources().getDrawable(R.drawable.icon_prirovio_33), detail.getTitle(), keyword));
            SpannableString spannableString = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red),
                    detail.getTopic_info(),
                    keyword);
            holder.tv_topic_content.setText(spannableString);
            // The heart shows only when like_status is exactly "YES".
            holder.iv_heart.setVisibility(TextUtils.equals(detail.getLike_status(),"YES") ? View.VISIBLE : View.GONE);

            // Holders are reused, so old tag chips must go before new ones are added.
            holder.container_tags.removeAllViews();
            String tags = detail.getTags();

            if (!TextUtils.isEmpty(tags)) {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                // Tags arrive as one slash-separated string, e.g. "a/b/c" gives three chips.
                String[] split = tags.split("/");
                //构造tags
                int width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 20 + 20) - 124;

                // Inflated only to read the chip's horizontal padding, which is added to each
                // measured tag width; this view is never shown.
                final View tagsLayout = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                TextPaint textPaint = new TextPaint();
                int padding = tagsLayout.getPaddingLeft() + tagsLayout.getPaddingRight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                // Paint text size is in pixels, so measurements use a 12 px font.
                textPaint.setTextSize(12);
                for (int i = 0, length = split.length; i < length; i ++){
                    final String str = split[i];
                    // Estimated chip width: scaled text bounds plus chip padding.
                    float str_length = getTextWidth(textPaint, str) + padding;

                    if(width > str_length){
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        textView.setText(str);
                        textView.setOnClickListener(v -> jumpSearch(str));
                        holder.container_tags.addView(textView, params);
                    }else{
                        if(split.length - 1 == i){
                            //如果是最后一个，则判断一下是否可以放入展开收起的按钮
                            if(width > str_length + 124){
                                holder.tv_more.setVisibility(View.GONE);
                                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                textView.setText(str);
                                holder.container_tags.addView(textView, params);
                                textView.setOnClickListener(v -> jumpSearch(str));
                                break;
                            }
                        }
                        //放不下，显示展开
                        holder.tv_more.setVisibility(View.VISIBLE);
                        holder.tv_more.setOnClickListener(v -> DialogUtil.showFlowLayoutDialog(context, "全部标签", split, "知道了", new DialogUtil.OnStringClickListener() {
                            @Override
                            public void onClick( String tag ) {
                                jumpSearch(tag);
                            }
                        }));
                        break;
                    }
                    // Rounds the chip width to the nearest pixel (83.6 becomes 84), then subtracts
                    // the 7dp right margin from params.
                    width -= (int) (str_length + 0.5);
                    width -= DeviceUtil.getPixelFromDip(context, 7);
                }
            } else {
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            // Tapping a card opens the topic's detail screen.
            holder.itemView.setOnClickListener(v -> jumpToDetail(detail.getId()));
        }

        class HotHolder extends RecyclerView.ViewHolder {

            TextView tv_topic_title;
            TextView tv_topic_content;
            ImageView iv_heart;
            LinearLayout container_tags;
            ImageView tv_more;
            View divider;

            public HotHolder( View itemView ) {
                super(itemView);
                tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
                tv_topic_content = (TextView) itemView.findViewById(R.id.tv_topic_content);
                iv_heart = (ImageView) itemView.findViewById(R.id.iv_like);
                container_tags = (LinearLayout) itemView.findViewById(R.id.container_tags);
                tv_more = (ImageView) itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    /**
     * Returns the text bounds width for str passed through DeviceUtil.getPixelFromDip, not the raw
     * measured pixels.
     */
    public int getTextWidth( Paint paint, String str ) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    /**
     * Stores the tapped tag and resets to page 1, then writes the tag into the search field.
     */
    private void jumpSearch(String str){
        search_tag = str;
        page = 1;
        mKSHSearchView.setText(str);
    }

    /**
     * Uses the same keys and page type 2 as HotRecordListFragment when opening HotDetailFragment.
     */
    private void jumpToDetail(int topicId){
        Bundle bundle = new Bundle();
        bundle.putInt("prirovio33id", topicId);
        bundle.putInt("arg_page_type", 2);
        context.jumpContainerActivity(HotDetailFragment.class, bundle);
    }
}
