/*
 * Shows the user's points history as a list of entries with remark, time and amount, plus a
 * title-bar 规则 link to the points rule page. initKSHRecyclerView switches off both refresh and
 * load-more, so the list comes from the load that calls onLoadDataForRecyclerView. That load asks
 * the presenter, and onLoadListCompleted passes the outcome and entries to kshRecyclerView.
 * PointAdapter is constructed on the same dataList it reads when binding rows.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.credits.model.model.ScoreDetail;
import com.prirovio.android.expert.module.credits.presenter.MyPointListPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyPointListFragment extends BaseRecyclerViewFragment<MyPointListPresenter> implements MyPointListPresenter.MyPointListCallback {
    /**
     * Handed to PointAdapter in its constructor and read by position in onBindDataViewHolder.
     */
    private List<ScoreDetail> dataList = new ArrayList<>();

    @Override
    public MyPointListPresenter getPresenter() {
        return new MyPointListPresenter(this);
    }

    @Override
    public void onLoadListCompleted(boolean isSucceed, List<ScoreDetail> data) {
        kshRecyclerView.onLoadDataCompleted(isSucceed, true, data);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("积分明细");
        kshTitleBar.setRightText("规则");
        // Only the right-hand area has its own behaviour here; tapping it opens the points rule
        // page.
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                context.jumpContainerActivity(CreditsPointRuleFragment.class);
            }
        });
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }


    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // With paging and pull-to-refresh both off, the rows come from the load started through
        // onLoadDataForRecyclerView.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setAdapter(new PointAdapter(context));
    }

    private class PointAdapter extends BaseHeaderAdapter<PointAdapter.PointHolder> {
        public PointAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public PointHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's layout params come from the item layout
            // alone.
            View mView = LayoutInflater.from(context).inflate(R.layout.item_my_credits_point, null);
            return new PointHolder(mView);
        }

        @Override
        public void onBindDataViewHolder(PointHolder holder, int position) {
            ScoreDetail data = dataList.get(position);
            // Each row shows the entry's remark, its create time formatted by
            // DateUtil.getFullTime, and the amount text exactly as getNum_str returns it.
            holder.tv_title.setText(data.getRemark());
            holder.tv_time.setText(DateUtil.getFullTime(data.getCreate_time()));
            holder.tv_num.setText(data.getNum_str());

        }

        class PointHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_num;

            public PointHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_num = itemView.findViewById(R.id.tv_num);
            }
        }
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadDataList(this);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Same presenter call as refresh; entries arrive in onLoadListCompleted.
        presenter.loadDataList(this);
    }
}
