/*
 * Lists the user's recommendations in pages requested from MyRecommendExpertPresenter. The first
 * load and refresh request from offset 0, and load-more uses the number of rows already held as
 * the offset. Each row shows the creation time, the content and status text. When status_a marks a
 * valid lead, two status labels become links to GetMoneyFragment if the matching pay id is
 * nonzero. A statistics event is logged on every resume.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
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
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.presenter.MyRecommendExpertPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendExpertFragment extends BaseRecyclerViewFragment<MyRecommendExpertPresenter> implements MyRecommendExpertPresenter.MyRecommendExpertCallback {
    /**
     * Backing list for the adapter. Binding reads rows from this field, not from the adapter, so
     * it must be the very list handed to the adapter.
     */
    private List<RecommendExpertInfo> mRecommendExpertInfos = new ArrayList<>();
    private RecommendAdapter adapter;

    @Override
    public MyRecommendExpertPresenter getPresenter() {
        return new MyRecommendExpertPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, so returning to this screen counts again, not only the first
        // visit.
        Statistic.onEvent(context,"Ztuijian");
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("我的推荐");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setPageSize(50);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.showAllLoaded();
        View empty = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView)empty.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView)empty.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        // Empty-state view with its hint hidden, given a height of 200dp.
        loadingLayout.setCustomNoDataView(empty, DeviceUtil.getPixelFromDip(context,200));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Passes the field list so the adapter and the binding code share one list object.
        adapter = new RecommendAdapter(context, mRecommendExpertInfos);
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // isRefresh is true and the offset is 0, so the request restarts from the first item.
        presenter.getMyRecommendList(this, true, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getMyRecommendList(MyRecommendExpertFragment.this, true, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset is the number of rows already loaded. For example, after one page of 50 the
        // next request starts at 50.
        presenter.getMyRecommendList(MyRecommendExpertFragment.this, false, adapter.getDataCount());
    }

    @Override
    public void onLoadMyRecommendListCompleted(boolean success, boolean isRefresh, List<RecommendExpertInfo> recommendExpertInfoList) {
        // Forwards the presenter's success and refresh flags and its list to the recycler view.
        kshRecyclerView.onLoadDataCompleted(success,isRefresh,recommendExpertInfoList,true);
    }

    public class RecommendAdapter extends BaseHeaderAdapter<RecommendAdapter.RecommendViewHolder> {

        /**
         * Takes a raw List; binding reads rows from mRecommendExpertInfos instead.
         */
        public RecommendAdapter(Context context, List recommendList) {
            super(context, recommendList);
        }

        @Override
        public RecommendViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent view.
            return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_recommend, null));
        }

        @Override
        public void onBindDataViewHolder(RecommendViewHolder recommendViewHolder, int i) {
            RecommendExpertInfo recommendExpertInfo = mRecommendExpertInfos.get(i);
            // Title is the formatted create_time followed by a fixed label.
            recommendViewHolder.tv_title.setText(DateUtil.getFullTime(recommendExpertInfo.getCreate_time()) + "  响应征集");
            recommendViewHolder.tv_content.setText(recommendExpertInfo.getContent());
            // Exact text match. Any other status_a, including null, takes the plain branch.
            boolean requireSuccess = TextUtils.equals("有效线索",recommendExpertInfo.getStatus_a());
            // A nonzero pay id is what turns each label into a link.
            boolean tipOnCasePay = recommendExpertInfo.getTips_pay_id() != 0;
            boolean rewardOnInterviewPay = recommendExpertInfo.getReward_pay_id() != 0;
            if (requireSuccess) {
                recommendViewHolder.tv_left.setText(recommendExpertInfo.getStatus_b());
                recommendViewHolder.tv_left.setTextColor(getResources().getColor(tipOnCasePay ? R.color.std_blue : R.color.paragraphText));
                // When the pay id is 0 no listener is set. Making the view non-clickable is what
                // stops taps on a recycled holder that kept an earlier listener.
                recommendViewHolder.tv_left.setClickable(tipOnCasePay);
                if (tipOnCasePay){
                    recommendViewHolder.tv_left.setOnClickListener(v-> context.jumpContainerActivity(GetMoneyFragment.class));
                }

                // Made visible again because the plain branch hides it on recycled holders.
                recommendViewHolder.tv_right.setVisibility(View.VISIBLE);
                recommendViewHolder.tv_right.setText(recommendExpertInfo.getStatus_c());
                recommendViewHolder.tv_right.setTextColor(getResources().getColor(rewardOnInterviewPay ? R.color.std_blue : R.color.paragraphText));
                recommendViewHolder.tv_right.setClickable(rewardOnInterviewPay);
                if (rewardOnInterviewPay){
                    recommendViewHolder.tv_right.setOnClickListener(v-> context.jumpContainerActivity(GetMoneyFragment.class));
                }

            } else {
                // Shows status_a in plain color, hides the right label and disables taps on both
                // labels.
                recommendViewHolder.tv_left.setText(recommendExpertInfo.getStatus_a());
                recommendViewHolder.tv_left.setTextColor(getResources().getColor(R.color.paragraphText));
                recommendViewHolder.tv_right.setVisibility(View.GONE);
                recommendViewHolder.tv_left.setClickable(false);
                recommendViewHolder.tv_right.setClickable(false);
            }

        }

        public class RecommendViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_left;
            TextView tv_right;

            public RecommendViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_left = itemView.findViewById(R.id.tv_left);
                tv_right = itemView.findViewById(R.id.tv_right);
            }
        }
    }
}
