/*
 * Searches recommendation cards while the user types, on top of BaseRecyclerViewFragment. The
 * title bar is hidden and the base load, load-more and refresh hooks are left empty. Each text
 * change cancels the previous request, clears the list and shows a loading view. For non-empty
 * text it then starts a presenter search whose reply reaches KSHRecyclerView on the main thread.
 * When a reply leaves the list empty, a centred no-result message built around the keyword,
 * shortened if long, is shown. The keyword field is shared with the adapter, which highlights it
 * in each card's content.
 */
package com.prirovio.android.expert.module.visitor.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.module.visitor.presenter.VisitorSearchRecommendPresenter;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VisitorSearchRecommendFragment extends BaseRecyclerViewFragment<VisitorSearchRecommendPresenter> implements VisitorSearchRecommendPresenter.VisitorSearchRecommendCallback {
    private RecommendCardAdapter mAdapter;
    private KSHSearchView mKSHSearchView;
    private List<RecommendExpertInfo> mRecommendList = new ArrayList<>();
    private Random mRandom = new Random();
    private LinearLayout ll_loading;
    private TextView tv_no_data;
    /**
     * Current search text. Every text change and the search button write it, showResultNoData may
     * shorten it, and the adapter reads it for highlighting.
     */
    private String keyword;
    /**
     * The latest search request, kept so the next text change can unsubscribe it before its reply
     * lands.
     */
    private Subscription mSearchSubscription;

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Asks for an automatic load only before the adapter exists or while it holds no rows.
     */
    @Override
    public boolean autoLoad() {
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView mRecyclerView) {
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mAdapter = new RecommendCardAdapter(context, mRecommendList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPageSize(20);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        mRecyclerView.setLoadingLayout(loadingLayout);
        // Custom no-data view: its icon is hidden and its hint stays empty until showResultNoData
        // fills it. It is registered with loadingLayout together with a 200 dp value.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_data = (ImageView) noDataView.findViewById(R.id.iv_icon_no_chance);
        iv_icon_no_data.setVisibility(View.GONE);
        tv_no_data = (TextView) noDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
        // The list is marked fully loaded and not refreshable, and the refresh listener only ends
        // the refresh. Searches are started only from the text watcher.
        mRecyclerView.setIsAllLoaded(true);
        mRecyclerView.setRefreshable(false);
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.onRefreshFinished();
            }
        });
        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索征集");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String keyword) {//GO按钮点击时回调该方法
                // Pressing GO stores the keyword and hides the keyboard but starts no request; the
                // text watcher has already searched for the same text.
                VisitorSearchRecommendFragment.this.keyword = keyword;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {//取消按钮的点击事件回调
                // Cancel closes the hosting activity.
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
                // Order matters. It stores the keyword, cancels the old request so its reply
                // cannot overwrite newer results, clears the list and redraws, then shows loading
                // and hides the no-result text before choosing what to load.
                keyword = s.toString();
                if (mSearchSubscription != null) {
                    mSearchSubscription.unsubscribe();
                }
                mRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                // Empty text hides the loading view and ends with the cleared list instead of
                // searching; this call differs from the earlier clearing call only in its last
                // flag.
                if (TextUtils.isEmpty(s)) {//清空
                    ll_loading.setVisibility(View.GONE);
                    mRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    // The text is passed twice: once as the query, and once as the copy the reply
                    // callback hands to the no-result message.
                    loadSearchList(keyword, true, s.toString());
                }
            }
        });
    }

    /**
     * The third parameter shadows the keyword field. The callback captures that copy, so it checks
     * the text of this request. refresh is forwarded unchanged to KSHRecyclerView.
     */
    private void loadSearchList(String searchKeyword, final boolean refresh, final String keyword) {
        // Each keystroke builds a separate one-item stream, so debounce only delays each reply by
        // 300 ms. The previous request is cancelled on each text change, so an older reply
        // cannot replace newer results.
        Subscription subscription = presenter.loadSearchList(searchKeyword).debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<IndustryRecommendPageInfo>>() {
                    @Override
                    public void call(ResponseData<IndustryRecommendPageInfo> ret) {
                        // A null response or null data is passed on as a null list, so the loading
                        // view is hidden and the list finishes its load either way.
                        ll_loading.setVisibility(View.GONE);
                        kshRecyclerView.onLoadDataCompleted(true, refresh, ret != null && ret.getData() != null ? ret.getData().getList() : null);
                        // The no-result check runs only when this request's text is non-empty.
                        if (keyword != null && !TextUtils.isEmpty(keyword)) {
                            showResultNoData(keyword);
                        }
                    }
                });
        // Stored for cancellation on the next keystroke and also registered with the base class
        // through addSubscription.
        mSearchSubscription = subscription;
        addSubscription(subscription);
    }

    private void showResultNoData(String text) {
        // Acts only when the list shared with the adapter is empty after the reply.
        if (mRecommendList.size() == 0) {
            //字符串过长
            if (text.length() > 10) {
                StringBuffer sb = new StringBuffer(text);
                sb.replace(9, sb.length(), "...");
                keyword = sb.toString();
            }
            // The message is the left string resource, then the keyword in std_blue, then the
            // right string resource. When no shortening happened it uses the keyword field, which
            // afterTextChanged set to the same text.
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left),
                    keyword, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VisitorSearchRecommendPresenter getPresenter() {
        return new VisitorSearchRecommendPresenter(this);
    }


    private class RecommendCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        private List<RecommendExpertInfo> dataList;
        /**
         * Types for data rows. onCreateDataViewHolder ignores them and always builds the same card
         * holder.
         */
        private int type_common = 0, type_new = 1, type_expire = 2;

        @Override
        public int getItemViewType(int i) {
            int type = super.getItemViewType(i);
            int item_type;
            //是头部或者没有数据
            if (type == 1002) {
                // Unlike the industry list, there is no placeholder marker here. An ended item
                // (is_previous 1) wins; otherwise type 1 is common and any other type is new.
                if (dataList != null && dataList.get(i) != null) {//存在数据
                    if (dataList.get(i).getIs_previous() == 1) {//过期
                        item_type = type_expire;
                    } else if (dataList.get(i).getType() == 1) {
                        item_type = type_common;//common
                    } else {
                        item_type = type_new;//new
                    }
                } else {//无数据
                    item_type = type;
                }
            } else {
                item_type = type;

            }

            return item_type;
        }

        public RecommendCardAdapter(Context context, List<RecommendExpertInfo> dataList) {
            super(context, dataList);
            this.dataList = dataList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // The card holder is built for every view type, so all rows share one layout.
            return new ExpireHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_type_expire, null));
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Captured as final so the click listener opens the item that was bound at this
            // moment.
            final RecommendExpertInfo info = dataList.get(position);
            //为推荐内容设置颜色
            SpannableString highLightKeyWord = HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red), info.getContent(), keyword);
            ((ExpireHolder) viewHolder).tv_content.setText(highLightKeyWord);
            ((ExpireHolder) viewHolder).block_color.setBackgroundColor(getResources().getColor(ColorSelectUtil.getRandomColor(mRandom)));
            //为奖励设置颜色
            String awards = String.format("被推荐者完成首次访谈，奖励%d元(税前)", info.getRewards());
            // Same span arithmetic as the industry list: the prefix is 13 characters, so a reward
            // of 80 colours indices 13 to 15.
            SpannableString spannableString = new SpannableString(awards);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_awards_recommend)), 13, 13 + (String.valueOf(info.getRewards())).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ExpireHolder) viewHolder).tv_expire_awards.setText(spannableString);
            //推荐事件

            ((ExpireHolder) viewHolder).tv_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The recommendation id is passed under arg_recommend_id to
                    // RecommendExpertInputMsgFragment in a container activity.
                    bundle.putInt("arg_recommend_id", info.getId());
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
                }
            });
        }

        class ExpireHolder extends RecyclerView.ViewHolder {
            View block_color;
            TextView tv_content;
            TextView tv_expire_awards;
            RelativeLayout tv_recommend;

            public ExpireHolder(View itemView) {
                super(itemView);
                block_color = itemView.findViewById(R.id.block_color);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_expire_awards = (TextView) itemView.findViewById(R.id.tv_expire_award);
                tv_recommend = (RelativeLayout) itemView.findViewById(R.id.tv_recommend);//立即推荐
            }
        }

    }


    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    /**
     * Left empty; loading is driven by the search text watcher instead of the base class hooks.
     */
    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public void onRefreshRecyclerView() {

    }

}
