/*
 * Drives a withdrawal screen. It loads page info for a bound account, asks the server to compute
 * tax on an amount, submits the withdrawal, and provides string helpers for display. Each of the
 * three network methods calls one PayService endpoint, forwards either the result or null to
 * WithdrawDetailCallback with a success flag, and subscribes with the caller's Unsubscribable.
 * onLoadPage takes bindId as an int, while onCalcTax and commitWithdraw take it as a String. No
 * state besides the service is kept, so the tax request and the commit are independent.
 */
package com.prirovio.android.expert.module.pay.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.module.pay.model.TaxCalcInfo;
import com.prirovio.android.expert.module.pay.model.WithdrawHomeInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.text.DecimalFormat;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class WithdrawDetailPresenter extends SimplePresenter<WithdrawDetailPresenter.WithdrawDetailCallback> {
    private PayService mService;

    public WithdrawDetailPresenter(WithdrawDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void onLoadPage(ObserveManager.Unsubscribable unsubscribable, int bindId) {
        // bindId is sent as an int on this call, unlike the two calls below.
        mService.loadWithdrawPager(bindId).exec()
                .onSucceed(new Action1<WithdrawHomeInfo>() {
                    @Override
                    public void call(WithdrawHomeInfo info) {
                        viewCallback.onLoadPageInfoCompleted(true, info);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadPageInfoCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public void onCalcTax(ObserveManager.Unsubscribable unsubscribable, String bindId, String amount) {
        // The amount is sent as the caller's string, with no parsing or rounding here. The
        // computed figures come back in TaxCalcInfo.
        mService.calcTax(bindId, amount).exec()
                .onSucceed(new Action1<TaxCalcInfo>() {
                    @Override
                    public void call(TaxCalcInfo taxCalcInfo) {
                        viewCallback.onCalcTaxCompleted(true, taxCalcInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onCalcTaxCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public void commitWithdraw(ObserveManager.Unsubscribable unsubscribable, String bindId, String amount) {
        // Nothing from an earlier onCalcTax result is reused here, because bindId and amount are
        // sent again as strings.
        mService.commitWithdraw(bindId, amount).exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Success carries no data, and the response body is ignored.
                        viewCallback.onCommitWithdraw(true);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onCommitWithdraw(false);
                    }
                })
                .subscribe(unsubscribable);
    }

    // Returns the last four characters.
    public String getLast4Char(String num) {
        // Empty or null input, or any string shorter than 4 characters, gives "".
        String ret = "";
        // TextUtils.isEmpty covers both null and "", so num.length() is only reached for a
        // non-null string.
        if (TextUtils.isEmpty(num) || num.length() < 4) {
            return ret;
        }
        // For "1234567" this is substring(3, 7), which gives "4567".
        ret = num.substring(num.length() - 4, num.length());
        return ret;
    }

    /**
     * Joins the ids with commas and no spaces, so [3, 17, 42] gives "3,17,42". A single id gives
     * just that id, and null or empty input gives "".
     */
    public String getStringFromList(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                sb.append(ids.get(i));
                // The comma is skipped after the last id, so there is no trailing separator.
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses two fixed decimals and the default locale's separator, so 12.0 gives "12.00" and 7.125
     * gives "7.12" under half-even rounding.
     */
    public String getDecimal2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public interface WithdrawDetailCallback extends ViewBaseInterface {
        void onLoadPageInfoCompleted(boolean success, WithdrawHomeInfo data);

        void onCalcTaxCompleted(boolean success, TaxCalcInfo data);

        void onCommitWithdraw(boolean success);
    }
}
