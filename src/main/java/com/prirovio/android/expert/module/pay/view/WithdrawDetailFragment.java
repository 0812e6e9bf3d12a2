/*
 * Builds a withdrawal screen. A header shows the payout account, this month's total, a tax summary
 * and a commit button, and the list below shows income rows the user can select. The type argument
 * picks the account icon (1 shows the Alipay icon, anything else WeChat) and is sent as a string
 * with every request. Tapping an unlocked row adds or removes its payment id in mIdList and then
 * asks the presenter for a new tax calculation. That callback updates the after-tax figures and
 * enables commit only for a positive cash amount. Commit sends the selected ids and keeps the
 * button disabled unless the request fails.
 */
package com.prirovio.android.expert.module.pay.view;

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
import com.prirovio.android.expert.module.pay.model.PayIncomeInfo;
import com.prirovio.android.expert.module.pay.model.TaxCalcInfo;
import com.prirovio.android.expert.module.pay.model.WithdrawHomeInfo;
import com.prirovio.android.expert.module.pay.presenter.WithdrawDetailPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailFragment extends BaseRecyclerViewFragment<WithdrawDetailPresenter> implements WithdrawDetailPresenter.WithdrawDetailCallback {

    public static final String ARG_WITHDRAW_TYPE = "arg_withdraw_type";
    /**
     * This list is handed to ExtractAdapter, which reads rows from it by position when binding.
     */
    private List<PayIncomeInfo> dataList = new ArrayList<>();
    /**
     * Holds the payment ids the user has selected, in the order they were tapped. Locked rows are
     * never added. The adapter also reads this list to draw each row's checkbox state.
     */
    private List<Integer> mIdList = new ArrayList<>();
    private int type;
    private TextView tv_method;
    private TextView tv_after_tax;
    private TextView tv_add_all;
    private TextView tv_commit;
    private TextView tv_withdrawAndtax;
    /**
     * Takes two %s values, the withdrawal amount and then the tax. With 0 and 0 it reads
     * "本次提现0元,应代扣个税0元。".
     */
    private String withDrawMsg = "本次提现%s元,应代扣个税%s元。";

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // If the argument is missing, type is 0, which shows the WeChat icon and sends "0" as the
        // type.
        type = arguments.getInt(ARG_WITHDRAW_TYPE, 0);
    }

    @Override
    public WithdrawDetailPresenter getPresenter() {
        return new WithdrawDetailPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar bar) {
        bar.setTitleText("提现");
        bar.setRightText("意见反馈");
        bar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                bundle.putString("additional_msg", "来源于提现页");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }
        });
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Load-more is turned off, which is why onLoadMoreDataForRecyclerView is empty. Refresh
        // and the first load both go through onLoadPage.
        kshRecyclerView.setLoadMoreable(false);

        View headView = LayoutInflater.from(context).inflate(R.layout.header_extract_deatail, null);
        tv_method = (TextView) headView.findViewById(R.id.tv_extract_method);
        tv_after_tax = (TextView) headView.findViewById(R.id.tv_money);
        tv_add_all = (TextView) headView.findViewById(R.id.tv_month_extract);
        tv_withdrawAndtax = (TextView) headView.findViewById(R.id.tv_month_tax);
        tv_commit = (TextView) headView.findViewById(R.id.tv_commit);
        // The button starts disabled and is enabled only by a tax result whose cash is above 0.
        tv_commit.setEnabled(false);
        tv_commit.setOnClickListener(view -> {
            // Disabled before the request so repeated taps cannot send the same withdrawal twice;
            // onCommitWithdraw enables it again if the commit fails.
            tv_commit.setEnabled(false);
            // The type is sent as a string, for example 1 becomes "1". The selected ids are joined
            // by the presenter.
            presenter.commitWithdraw(WithdrawDetailFragment.this
                    , type + ""
                    , presenter.getStringFromList(mIdList));
        });

        kshRecyclerView.addHeader(headView);
        kshRecyclerView.setAdapter(new ExtractAdapter(context));
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.onLoadPage(this, type);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.onLoadPage(this, type);
    }

    @Override
    public void onLoadPageInfoCompleted(boolean success, WithdrawHomeInfo withdrawHomeInfo) {
        if (success && withdrawHomeInfo != null) {
            // On every successful page load, the after-tax amount and the summary are reset to
            // zero before any new selection.
            tv_after_tax.setText("0.00");
            tv_method.setText(withdrawHomeInfo.getAccount());
            tv_method.setCompoundDrawablesWithIntrinsicBounds(
                    type == 1 ? R.drawable.icon_alipay_relation : R.drawable.icon_wechat_relation, 0, 0, 0);
            tv_add_all.setText(String.format("本月累计提现%s", withdrawHomeInfo.getDelivered_cash()));
            tv_withdrawAndtax.setText(String.format(withDrawMsg, 0, 0));
        }
        // If the response is null, null is passed as the list, so the recycler view is always told
        // the load has finished, even on failure.
        kshRecyclerView.onLoadDataCompleted(success, true, withdrawHomeInfo == null ? null : withdrawHomeInfo.getList(), false, false);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public void onCalcTaxCompleted(boolean success, TaxCalcInfo taxCalcInfo) {
        if (success) {
            // A success with no body is handled like a failure: zero amounts and commit disabled.
            if (taxCalcInfo == null) {
                tv_after_tax.setText(presenter.getDecimal2(0.0));
                tv_withdrawAndtax.setText(String.format(withDrawMsg, 0, 0));
                tv_commit.setEnabled(false);
            } else {
                tv_after_tax.setText(presenter.getDecimal2(taxCalcInfo.getAfter_tax_cash()));
                tv_withdrawAndtax.setText(String.format(withDrawMsg, presenter.getDecimal2(taxCalcInfo.getCash()), presenter.getDecimal2(taxCalcInfo.getTax_cash())));
                // For example, if the selected rows add up to a cash value of 0, commit stays
                // disabled even though the calculation succeeded.
                tv_commit.setEnabled(taxCalcInfo.getCash() > 0 ? true : false);
            }
        } else {
            tv_after_tax.setText(presenter.getDecimal2(0.0));
            tv_withdrawAndtax.setText(String.format(withDrawMsg, 0, 0));
            tv_commit.setEnabled(false);
        }
    }

    @Override
    public void onCommitWithdraw(boolean success) {
        if (success) {
            // On success, a single-button dialog is shown, and confirming it closes the activity.
            DialogUtil.showSingleBtnDialog(context,
                    "提现中",
                    "我们正在执行您的提现申请，后续进展通过APP进行通知，请留意APP提示信息。",
                    "确定",
                    () -> context.finish());
        } else {
            // The button was disabled when it was tapped. Enabling it again here lets the user
            // retry after a failed commit.
            tv_commit.setEnabled(true);
        }
    }

    class ExtractAdapter extends BaseHeaderAdapter<ExtractAdapter.Holder> {

        ExtractAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public Holder onCreateDataViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_extract_money, null);
            return new Holder(view);
        }

        @Override
        public void onBindDataViewHolder(Holder holder, int position) {
            PayIncomeInfo info = dataList.get(position);
            int id = info.getPayment_id();
            // The status is 0 for a locked row, 1 for a selected row and 2 for an unselected row.
            // It is worked out again on every bind from is_lock and mIdList, so a recycled holder
            // never shows the previous row's state.
            if (info.getIs_lock() == 1) {
                holder.iv_status_type = 0;
            } else if (mIdList.contains(id)) {
                holder.iv_status_type = 1;
            } else {
                holder.iv_status_type = 2;
            }
            holder.tv_title.setText(info.getPayment_name());
            holder.tv_date.setText(DateUtil.TransformDate(info.getShow_time() * 1000L));
            holder.tv_money.setText(info.getCash());
            holder.iv_status.setImageDrawable(getResources().getDrawable(holder.iv_status_type == 0 ? R.drawable.icon_extract_lock
                    : holder.iv_status_type == 1 ? R.drawable.icon_extract_selected : R.drawable.icon_extract_un_selected));
            // An amount of exactly "-" is shown in paragraph grey. Any other amount is shown in
            // orange.
            holder.tv_money.setTextColor(getResources().getColor(TextUtils.equals(info.getCash(), "-") ? R.color.paragraphText : R.color.orange_money));

            holder.itemView.setOnClickListener(view -> {
                // Locked rows only show a toast. They never enter mIdList and do not trigger a tax
                // request.
                if (info.getIs_lock() == 1) {
                    showToast("示例公司已在支付该笔费用，不能提现。");
                    return;
                }
                if (!mIdList.contains(id)) {
                    mIdList.add(id);
                    holder.iv_status_type = 1;
                    holder.iv_status.setImageDrawable(getResources().getDrawable(R.drawable.icon_extract_selected));
                } else {
                    // The boxing cast makes this call List.remove(Object), which removes the id
                    // value. With a plain int, id 5 would remove index 5 instead.
                    mIdList.remove((Integer) id);
                    holder.iv_status_type = 2;
                    holder.iv_status.setImageDrawable(getResources().getDrawable(R.drawable.icon_extract_un_selected));
                }

                // The tax is recalculated after every toggle, including when the last selection is
                // removed and mIdList is empty.
                presenter.onCalcTax(WithdrawDetailFragment.this, type + "", presenter.getStringFromList(mIdList));
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_date;
            private TextView tv_money;
            private ImageView iv_status;
            /**
             * Stores this row's 0, 1 or 2 status so that a tap can update the icon without
             * rebinding.
             */
            private int iv_status_type;

            Holder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money_num);
                iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            }
        }
    }
}
