/*
 * Lists the user's lottery numbers, one row per selection with its draw result. The initial load
 * and pull-to-refresh both ask the presenter for the numbers, and onLoadMyNuberList hands the
 * outcome and list to kshRecyclerView. Load-more is switched off and its hook is empty.
 * MyNumberAdapter is built on the same dataList field it reads when binding, so rows show whatever
 * that list holds.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.credits.model.model.SelectDetail;
import com.prirovio.android.expert.module.credits.presenter.MyNumberListPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BigItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.ChangeGapTextview;

import java.util.ArrayList;
import java.util.List;

public class MyNumberListFragment extends BaseRecyclerViewFragment<MyNumberListPresenter> implements MyNumberListPresenter.MyNumberListCallback {
    /**
     * Passed to MyNumberAdapter's constructor and read by position in onBindDataViewHolder.
     */
    private List<SelectDetail> dataList = new ArrayList<>();

    @Override
    public MyNumberListPresenter getPresenter() {
        return new MyNumberListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("我的号码");
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadMyNuberList(boolean isLoad, List<SelectDetail> list) {
        kshRecyclerView.onLoadDataCompleted(isLoad, true, list);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Paging is off, in line with the empty load-more hook; the 7dp and 13dp decoration sizes
        // are converted to pixels.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.addItemDecoration(new BigItemDecoration(DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 13), R.color.pink_shadow));
        kshRecyclerView.setAdapter(new MyNumberAdapter(context));
    }


    private class MyNumberAdapter extends BaseHeaderAdapter<MyNumberAdapter.NumberHolder> {

        public MyNumberAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public NumberHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, which is why NumberHolder sets its own full-width layout
            // params.
            View mView = LayoutInflater.from(context).inflate(R.layout.item_my_credit_list, null);
            return new NumberHolder(mView);
        }

        @Override
        public void onBindDataViewHolder(NumberHolder holder, int position) {
            SelectDetail data = dataList.get(position);
            if (data == null)
                return;
            holder.tv_num.setText(String.format("%04d",data.getDraw_numbers()));
            holder.tv_num.setSpacing(3);
            holder.tv_date.setText(DateUtil.TransformDate(data.getCreate_time()) + "");
            // award_type 3: not drawn yet, 0: no prize
            boolean isFinish = data.getAward_type() != 3;
            boolean isLock = data.getAward_type() != 0;
            // Any other award_type counts as won: award_type 1 with award_cash 50 shows 50元 at
            // 20sp in gold, while 0 shows 未中奖 and 3 shows 待开奖, both at 12sp in the default colour.
            holder.tv_status.setText(isFinish ? (isLock ? data.getAward_cash() + "元" : "未中奖") : "待开奖");
            holder.tv_status.setTextSize(isFinish ? (isLock ? 20 : 12) : 12);
            holder.tv_status.setTextColor(getResources().getColor(isFinish && isLock ? R.color.money_golden : R.color.black_title_right));
            // Pending rows hide the winners-list label but keep its space, since INVISIBLE is used
            // rather than GONE.
            holder.tv_list.setVisibility(!isFinish ? View.INVISIBLE : View.VISIBLE);
            if (isFinish) {
                holder.tv_list.setText("中奖名单");
                // Finished rows open the history page for this row's draw id; pending rows clear
                // the listener because a reused holder may still carry one from a finished row.
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_last_activity_id", data.getDraw_id());
                    context.jumpContainerActivity(HistoryActivityListFragment.class, bundle);
                });
            } else {
                holder.tv_list.setText("下周开奖");
                holder.itemView.setOnClickListener(null);
            }

        }

        public class NumberHolder extends RecyclerView.ViewHolder {
            ChangeGapTextview tv_num;
            TextView tv_date;
            TextView tv_status;
            TextView tv_list;

            public NumberHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_num = itemView.findViewById(R.id.tv_my_num);
                tv_date = itemView.findViewById(R.id.tv_select_date);
                tv_status = itemView.findViewById(R.id.tv_awards_status);
                tv_list = itemView.findViewById(R.id.tv_awards_list);
            }
        }
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadMyNumbers(this);
    }

    /**
     * Same presenter call as refresh; results come back through onLoadMyNuberList.
     */
    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadMyNumbers(this);
    }


}
