/*
 * Shows a paged list of unhandled income entries, with a reminder header and an "apply for
 * payment" footer button. initKSHRecyclerView attaches the adapter over incomeList and builds the
 * header and footer in code. The refresh, first-load and load-more hooks ask the presenter for
 * entries starting at 0 or at the current row count. Each response goes to
 * onLoadUnhandledIncomeListCompleted, which passes the page to the recycler view, stores the
 * server flags, hides header and footer when there are no rows, and sets the footer label. A
 * payment request goes out only while is_apply_pay is false. A successful request closes the
 * screen.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.user.model.bean.Income;
import com.prirovio.android.expert.module.user.presenter.UnhandledIncomeListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UnhandledIncomeListFragment extends BaseRecyclerViewFragment<UnhandledIncomeListPresenter> implements View.OnClickListener,
        UnhandledIncomeListPresenter.UnhandledIncomeCallback {
    private UnhandledAdapter adapter;
    /**
     * The same list instance is handed to the adapter and read by position in
     * onBindDataViewHolder. Replacing it would desynchronise the two.
     */
    private List<Income> incomeList = new ArrayList<>();
    /**
     * Taken from each list response. While true, both click paths skip applyForPay.
     */
    private boolean is_apply_pay;
    private TextView btn_footer;
    private TextView tv_header;
    private boolean verify_status;

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setTitleText("未办理的收入");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setAdapter(adapter = new UnhandledAdapter(context, incomeList));
        recyclerView.setLoadingLayout(loadingLayout);
        recyclerView.addItemDecoration(new SimpleItemDecoration(1));

        // The footer button sits inside a RelativeLayout container. This lets the margins in btnLp
        // take effect: 15dp on each side and 10dp above and below.
        btn_footer = new TextView(context);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.button_height));
        btnLp.setMargins(DeviceUtil.getPixelFromDip(context, 15), DeviceUtil.getPixelFromDip(context, 10),
                DeviceUtil.getPixelFromDip(context, 15), DeviceUtil.getPixelFromDip(context, 10));
        RelativeLayout footerContainer = new RelativeLayout(context);
        footerContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContainer.addView(btn_footer);

        btn_footer.setGravity(Gravity.CENTER);
        btn_footer.setBackgroundResource(R.drawable.selector_button_dark);
        btn_footer.setTextColor(context.getResources().getColor(R.color.white));
        btn_footer.setLayoutParams(btnLp);
        // Same guard as onClick. A second tap after the server reports an application already made
        // sends nothing.
        btn_footer.setOnClickListener(v -> {
            if (!is_apply_pay) {
                presenter.applyForPay();
            }
        });

        tv_header = new TextView(context);
        tv_header.setText("提醒:自收入产生时间起算,1年内未成功领取视为放弃");
        tv_header.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.card_height)));
        tv_header.setTextColor(context.getResources().getColor(R.color.paragraphText));
        tv_header.setGravity(Gravity.CENTER);
        tv_header.setTextSize(12f);
        recyclerView.addHeader(tv_header);
        recyclerView.addFooter(footerContainer);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh restarts from position 0.
        presenter.loadUnhandledIncomeList(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Requests entries starting after the rows already held. With 20 rows loaded, the next
        // request starts at 20. The loading indicator starts only for this first-load path.
        presenter.loadUnhandledIncomeList(adapter.getDataCount());
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadUnhandledIncomeList(adapter.getDataCount());
    }

    @Override
    public UnhandledIncomeListPresenter getPresenter() {
        return new UnhandledIncomeListPresenter(this);
    }

    @Override
    public void onLoadUnhandledIncomeListCompleted(boolean success, boolean hasMore, List<Income> data, boolean is_apply_pay, boolean verify_status) {
        // Runs first, so getDataCount below reflects the page just received.
        kshRecyclerView.onLoadDataCompleted(success, hasMore, data);
        this.is_apply_pay = is_apply_pay;
        this.verify_status = verify_status;
        // With zero rows, header and footer are both hidden. Otherwise both are shown.
        btn_footer.setVisibility(kshRecyclerView.getDataCount() == 0 ? View.GONE : View.VISIBLE);
        tv_header.setVisibility(kshRecyclerView.getDataCount() == 0 ? View.GONE : View.VISIBLE);
        if (is_apply_pay) {
            // Once an application exists, the button shows the monthly limit text and is disabled.
            btn_footer.setText("每自然月限申请付款一次");
            btn_footer.setEnabled(false);
        } else {
            btn_footer.setText("申请付款");
        }
    }

    @Override
    public void onApplyForPayCompleted(boolean success) {
        // On failure nothing is shown, and the screen stays open.
        if (success) {
            showToast("申请成功");
            context.finish();
        }
    }

    /**
     * Handles clicks from a view with id btn_footer, using the same guard as the footer lambda.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_footer:
                if (!is_apply_pay) {
                    presenter.applyForPay();
                }
                break;
        }
    }

    private class UnhandledAdapter extends BaseHeaderAdapter<UnhandledAdapter.IncomeViewHolder> {

        public UnhandledAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public IncomeViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root layout params are dropped. The view holder
            // sets its own width and height to make up for this.
            return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unhandled_income, null));
        }

        @Override
        public void onBindDataViewHolder(IncomeViewHolder holder, int position) {
            Income income = incomeList.get(position);
            // Picks the left icon from the income type. Any other value sets no image.
            switch (income.getIncome_type()) {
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
            // Time and apply status are shown together, separated by one space.
            holder.tv_time.setText(income.getTime() + " " + income.getApply_status());
            holder.tv_content.setText(income.getContent());
        }

        public class IncomeViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_icon_left;
            public TextView tv_money;
            public TextView tv_time;
            public TextView tv_content;

            public IncomeViewHolder(View itemView) {
                super(itemView);
                // Fills the row width and wraps its height, because inflation with a null parent
                // supplied no layout params.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iv_icon_left = (ImageView) itemView.findViewById(R.id.iv_icon_left);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
