/*
 * Shows the details of one income payment. The cash value and payment id come from the fragment
 * arguments, and the presenter is asked to load the details only when the view is first built.
 * When the callback succeeds, each field is written as a label with a bold two-character prefix.
 * The view is cached in mView, so a second onCreateView returns the same view without sending
 * another load. The title bar's right area opens the feedback screen and passes a fixed source
 * message.
 */
package com.prirovio.android.expert.module.pay.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.pay.model.PayIncomeDetail;
import com.prirovio.android.expert.module.pay.model.PayIncomeInfo;
import com.prirovio.android.expert.module.pay.presenter.IncomePayDetailPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class IncomePayDetailFragment extends BaseFragment<IncomePayDetailPresenter> implements IncomePayDetailPresenter.IncomePayDetailCallback {

    private KSHTitleBar mKSHTitleBar;
    public static final String ARG_INCOME_CASH = "arg_income_cash";
    public static final String ARG_INCOME_PAYMENT_ID = "arg_income_payment_is";
    private TextView tv_date;
    private TextView tv_money;
    private TextView tv_type;
    private View mView;
    private String payment_id;
    private String cash;
    private TextView tv_remark;
    private TextView tv_remark_content;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // The arguments Bundle must be non-null. Missing keys fall back to empty strings, and
        // those are passed to the presenter unchanged.
        cash = arguments.getString(ARG_INCOME_CASH, "");
        payment_id = arguments.getString(ARG_INCOME_PAYMENT_ID, "");
    }

    @Override
    public IncomePayDetailPresenter getPresenter() {
        return new IncomePayDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused after it is first inflated, so the load request below is sent once
        // per fragment instance.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_income_pay_detail, null);


        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        tv_money = (TextView) mView.findViewById(R.id.tv_money);
        tv_type = (TextView) mView.findViewById(R.id.tv_type);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        tv_remark = (TextView) mView.findViewById(R.id.tv_remark_title);
        tv_remark_content = (TextView) mView.findViewById(R.id.tv_remark_content);

        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                bundle.putString("additional_msg", "来源于：单条明细页");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }
        });

        // This is sent after every TextView is bound, because onLoadIncomeDetailCompleted writes
        // into those fields.
        presenter.loadIncomeDetail(this, cash, payment_id);
        return mView;
    }

    private SpannableString createStringBold(String pre,String after){
        // The result is "label：value". The bold span covers indices 0 to 2, so only a
        // two-character label is bolded. For example, "额度" plus "100" gives "额度：100", with "额度"
        // bold and the full-width colon plain.
        SpannableString spannableString = new SpannableString(pre + "：" + after);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the span would also become
        // bold.
        spannableString.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onLoadIncomeDetailCompleted(boolean success, PayIncomeDetail payIncomeDetail) {
        // If the load fails, or either the response or its detail is null, the views keep whatever
        // text the layout gave them.
        if (success && payIncomeDetail != null) {
            PayIncomeInfo info = payIncomeDetail.getDetail();
            if (info != null) {
                tv_money.setText(createStringBold("额度",info.getCash()));
                tv_type.setText(createStringBold("类型",info.getPayment_name()));
                // The timestamp is multiplied by 1000 to turn seconds into milliseconds for
                // DateUtil. The long literal makes the product a long, so a value such as
                // 1,700,000,000 does not wrap around as an int product would.
                tv_date.setText(createStringBold("时间", DateUtil.TransformDate(info.getShow_time() * 1000L,"yyyy-MM-dd HH:mm:ss")));
                // The remark label gets an empty value, and the remark text goes into its own
                // TextView below it.
                tv_remark.setText(createStringBold("备注",""));
                tv_remark_content.setText(info.getRemarks());
            }
        }
    }
}
