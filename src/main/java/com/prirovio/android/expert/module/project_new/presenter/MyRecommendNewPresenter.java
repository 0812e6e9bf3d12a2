/*
 * Loads a recommendation summary for a project and a list of monthly bills, and groups bills by
 * year. getMyRecommendInfo and loadDateInfo each send one request and report through their own
 * MyRecommendNewCallback method using anonymous Action1 and Action2 handlers. getDateList does not
 * change its input; it can be applied to a bill list to build one YearInfo per year found, sorted
 * by YearInfo's own ordering.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.MonthBill;
import com.prirovio.android.expert.module.pay.model.YearInfo;
import com.prirovio.android.expert.module.project_new.model.MyRecommendInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class MyRecommendNewPresenter extends SimplePresenter<MyRecommendNewPresenter.MyRecommendNewCallback> {

    private ProjectService mService;

    public MyRecommendNewPresenter(MyRecommendNewCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface MyRecommendNewCallback extends ViewBaseInterface{

        void onLoadDataCompleted(boolean success, List<MonthBill> origin);

        void onGetMyRecommendCompleted(boolean success, MyRecommendInfo info);
    }



    public void getMyRecommendInfo(Unsubscribable unsubscribable, String projectId){
        mService.getMyRecommendInfo(projectId)
                .exec()
                .onSucceed(new Action1<MyRecommendInfo>() {
                    @Override
                    public void call(MyRecommendInfo myRecommendInfo) {
                        viewCallback.onGetMyRecommendCompleted(true, myRecommendInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onGetMyRecommendCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public void loadDateInfo(Unsubscribable unsubscribable){
        mService.loadMyRecommendDateInfo()
                .exec()
                .onSucceed(new Action1<List<MonthBill>>() {
                    @Override
                    public void call(List<MonthBill> monthBills) {
                        viewCallback.onLoadDataCompleted(true, monthBills);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadDataCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }



    /**
     * origin must not be null, because its size is read first. Null entries inside it are skipped.
     */
    public List<YearInfo> getDateList(List<MonthBill> origin){
        List<YearInfo> result = new ArrayList<>();

        List<Integer> tempTag = new ArrayList<>();
        int temp = 0;
        int year;

        // Collects years by comparing each non-null entry with the last year added, so same-year
        // bills must be adjacent for each year to be added once. For example, years [2021, 2021,
        // 2020] give tags [2021, 2020]. A leading year of 0 equals the starting value of temp, so
        // it is not added.
        int originSize = origin.size();
        for (int i = 0; i < originSize; i ++){
            if (origin.get(i) != null){
                if (origin.get(i).getYear() != temp){
                    temp = origin.get(i).getYear();
                    tempTag.add(temp);
                }
            }
        }

        int tagSize = tempTag.size();
        for (int i = 0; i < tagSize; i ++){
            YearInfo info = new YearInfo();
            year = tempTag.get(i);
            info.setYear(tempTag.get(i));

            // Each tag rescans the whole origin list, so the cost grows with years times bills.
            // Bills keep their input order inside each year.
            List<MonthBill> monthList = new ArrayList<>();
            int monthSize = origin.size();
            for (int m = 0; m < monthSize; m ++){
                if (origin.get(m) != null && origin.get(m).getYear() == year){
                    monthList.add(origin.get(m));
                }
            }
            info.setMonthList(monthList);
            result.add(info);
        }
        // The order comes from YearInfo's compareTo, so the result follows that class rather than
        // the input order. An empty origin returns an empty list.
        Collections.sort(result);
        return result;
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
