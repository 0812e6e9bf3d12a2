/*
 * Loads paged bills and month data for an income list and reshapes them for display. loadBillList
 * and loadMonthData each call one PayService endpoint and forward either the result or null to the
 * view with a success flag. getComplexList flattens per-month bill groups into one list, where
 * each month's header row is followed by that month's bills. categoryMonth splits a month list
 * into per-year groups and reverses their order. Neither helper keeps state, but getComplexList
 * changes the bill objects it is given.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.Bill;
import com.prirovio.android.expert.module.pay.model.BillsInfo;
import com.prirovio.android.expert.module.pay.model.MonthBill;
import com.prirovio.android.expert.module.pay.model.MonthListArray;
import com.prirovio.android.expert.module.pay.model.MonthesInfo;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class IncomeListPresenter extends SimplePresenter<IncomeListPresenter.IncomeListCallback> {
    private PayService mService;

    public IncomeListPresenter(IncomeListCallback view) {
        super(view);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadBillList(ObserveManager.Unsubscribable unsubscribable, int page, int pageSize) {
        // The page number and page size are converted to strings before the request, and they are
        // not range-checked here.
        mService.loadBillsInfo(String.valueOf(page), String.valueOf(pageSize)).exec()
                .onSucceed(new Action1<List<BillsInfo>>() {
                    @Override
                    public void call(List<BillsInfo> data) {
                        viewCallback.onLoadBillCompleted(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        viewCallback.onLoadBillCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public void loadMonthData(ObserveManager.Unsubscribable unsubscribable){
        mService.loadMonthData().exec()
                .onSucceed(new Action1<MonthesInfo>() {
                    @Override
                    public void call(MonthesInfo monthesInfo) {
                        viewCallback.onLoadMonthCompleted(true, monthesInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onLoadMonthCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);

    }
    /**
     * rawList must not be null. For two months holding 2 bills and 0 bills, the result has 4 rows:
     * header of month 0, bill, bill, header of month 1. Header rows carry month, total_cash and
     * paid_cash, while bill rows are marked with month -1.
     */
    public List<Bill>  getComplexList(List<BillsInfo> rawList){
        List<Bill> ret = new LinkedList<Bill>();
        int size = rawList.size();
        for(int i = 0; i < size; i ++){
            BillsInfo monthInfo = rawList.get(i);
            Bill headerBill = new Bill();
            headerBill.setMonth(monthInfo.getMonth());
            headerBill.setTotal_cash(monthInfo.getTotal_cash());
            headerBill.setPaid_cash(monthInfo.getPaid_cash());
            ret.add(headerBill);
            // A null bill list counts as empty, so that month still gets its header row.
            int size2 = monthInfo.getBills() == null ? 0 : monthInfo.getBills().size();
            for(int j = 0; j < size2; j ++){
                if(monthInfo.getBills() == null){
                    continue;
                }
                Bill bill = monthInfo.getBills().get(j);
                // These are the same objects held in rawList, so their month and parent_position
                // are overwritten in place.
                bill.setMonth(-1);
                // parent_position is the group index i in rawList, not the header's position in
                // ret. In the example above, the bills of month 0 get 0.
                bill.setParent_position(i);
                ret.add(bill);
            }
        }
        return ret;
    }

    /**
     * arr must not be null. Only consecutive entries with the same year share a group, so if a
     * year reappears after another year it opens a second group and adds a second copy of that
     * year. For [2019 Jan, 2019 Feb, 2020 Mar], the result is yearList [2020, 2019] and groups
     * [[Mar], [Jan, Feb]].
     */
    public MonthListArray categoryMonth(List<MonthBill> arr){
        MonthListArray ret = new MonthListArray();
        int size = arr.size();
        int currentYear = 0;
        for(int i = 0; i < size; i ++){
            if(arr.get(i).getYear() != currentYear){
                currentYear = arr.get(i).getYear();
                ret.getYearList().add(currentYear);
                List<MonthBill> newTemp = new LinkedList<MonthBill>();
                newTemp.add(arr.get(i));
                ret.getCateglory().add(newTemp);
            }else{
                ret.getCateglory().get(ret.getCateglory().size() - 1).add(arr.get(i));
            }
        }
        // Both lists are reversed together, so index k of the year list still matches group k.
        Collections.reverse(ret.getYearList());
        Collections.reverse(ret.getCateglory());
        return ret;
    }

    /**
     * The float is widened to double before formatting. For example, 0.1f gives "0.10" and 2.005f
     * gives "2.00" or "2.01" depending on its binary value.
     */
    public String getDecimal2(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    public interface IncomeListCallback extends ViewBaseInterface {
        void onLoadBillCompleted(boolean success, List<BillsInfo> data);
        void onLoadMonthCompleted(boolean success, MonthesInfo data);
    }

}
