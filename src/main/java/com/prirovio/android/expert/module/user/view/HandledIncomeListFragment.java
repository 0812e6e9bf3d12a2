/*
 * Shows a paged list of incomes that have been handled, using the refresh and load-more hooks of
 * the recycler base class. A refresh asks the presenter for data from offset 0, while the first
 * load and every load-more use the adapter's current item count as the offset. The presenter's
 * callback passes the result straight to kshRecyclerView.onLoadDataCompleted, which handles the
 * list. The adapter binds each row from the outer incomeList field by position.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.user.model.bean.Income;
import com.prirovio.android.expert.module.user.presenter.HandledIncomeListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HandledIncomeListFragment extends BaseRecyclerViewFragment<HandledIncomeListPresenter> implements HandledIncomeListPresenter.HandledIncomeListCallback {

    private HandledIncomeAdapter adapter;
    /**
     * Handed to the adapter in initKSHRecyclerView, and onBindDataViewHolder also reads rows from
     * this outer field.
     */
    private List<Income> incomeList = new ArrayList<>();

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("已办理的收入");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView){
        adapter = new HandledIncomeAdapter(context, incomeList);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 restarts the list from the first page.
        presenter.loadHandledIncomeList(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The offset is the number of rows already loaded; with 20 loaded, the next request starts
        // at 20. The loading state is started after the request is sent.
        presenter.loadHandledIncomeList(adapter.getDataCount());
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadHandledIncomeList(adapter.getDataCount());
    }

    @Override
    public HandledIncomeListPresenter getPresenter() {
        return new HandledIncomeListPresenter(this);
    }

    @Override
    public void onLoadHandledIncomeListCompleted(boolean isSuccess, boolean hasMore, List<Income> incomeList) {
        // All success, has-more and list handling is left to KSHRecyclerView; the fragment does
        // none of its own.
        kshRecyclerView.onLoadDataCompleted(isSuccess, hasMore, incomeList);
    }

    private class HandledIncomeAdapter extends BaseHeaderAdapter<HandledIncomeAdapter.IncomeViewHolder>{

        public HandledIncomeAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public IncomeViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Reuses the item_unhandled_income layout; because it is inflated without a parent,
            // the holder sets its layout params itself.
            return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unhandled_income, null));
        }

        @Override
        public void onBindDataViewHolder(IncomeViewHolder holder, int position) {
            Income income = incomeList.get(position);
            // Only these three type strings set an icon; any other value sets none, so the view
            // keeps whatever image it already had.
            switch (income.getIncome_type()){
                case "consult":
                    holder.iv_icon_left.setImageResource(R.drawable.icon_income_type_consult);
                    break;
                case "invite":
                    holder.iv_icon_left.setImageResource(R.drawable.icon_income_type_invite);
                    break;
                case "other":
                    holder.iv_icon_left.setImageResource(R.drawable.icon_income_type_error);
                    break;
            }
            holder.tv_money.setText(income.getMoney());
            // Joins the create time, the literal " 产生,", the status time, a space and the apply
            // status; with values A, B and C the text is "A 产生,B C".
            holder.tv_time.setText(income.getCreate_time() + " 产生," + income.getStatus_time() + " " + income.getApply_status());
            holder.tv_content.setText(income.getContent());
        }

        public class IncomeViewHolder extends RecyclerView.ViewHolder{

            public ImageView iv_icon_left;
            public TextView tv_money;
            public TextView tv_time;
            public TextView tv_content;

            public IncomeViewHolder(View itemView) {
                super(itemView);
                // Inflating with a null parent leaves the view without RecyclerView params, so the
                // row is given full width and content height here.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                iv_icon_left = (ImageView) itemView.findViewById(R.id.iv_icon_left);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }

    }
}
