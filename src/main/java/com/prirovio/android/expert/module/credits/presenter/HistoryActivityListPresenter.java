/*
 * Drives the past-draws screen: onLoadRecentlyTime fetches the list of earlier draws, and
 * getKeyValueList turns that list into id-keyed period labels for a picker. loadPageData then
 * fetches the detail of whichever draw_id is chosen. The isRefresh flag is only echoed back so the
 * view knows how to apply the result, and the presenter keeps no state beyond the service.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.KeyValueBean;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.LastDrawPageData;
import com.prirovio.android.expert.module.credits.model.model.SelectCurrentData;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:历史数据展示
 */

public class HistoryActivityListPresenter extends SimplePresenter<HistoryActivityListPresenter.HistoryActivityListCallback> {
    private LuckNumberService mService;

    public interface HistoryActivityListCallback extends ViewBaseInterface {
        void onLoadDataCompleted(boolean isSuccess, LastDrawPageData data, boolean isRefresh);
        void onGetTimesList(boolean isSuccess, List<SelectCurrentData> data);
    }

    public HistoryActivityListPresenter(HistoryActivityListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //加载当前活动数据
    public void loadPageData(ObserveManager.Unsubscribable target, int draw_id, boolean isRefresh){
        // A failure delivers null data with the same isRefresh, so the view must branch on
        // isSuccess.
        mService.loadLastActivityData(draw_id)
                .exec()
                .onSucceed(var -> viewCallback.onLoadDataCompleted(true, var, isRefresh))
                .onFail((code , msg) -> viewCallback.onLoadDataCompleted(false, null, isRefresh))
                .subscribe(target);
    }

    //加载往期开奖列表
    public void onLoadRecentlyTime(ObserveManager.Unsubscribable target){
        // On failure the list is null, not empty.
        mService.getTimeList()
                .exec()
                .onSucceed(var -> viewCallback.onGetTimesList(true, var))
                .onFail((code, msg) -> viewCallback.onGetTimesList(false, null))
                .subscribe(target);
    }

    //获取往期活动时间列表
    public List<KeyValueBean> getKeyValueList(List<SelectCurrentData> data){
        // Null input returns null, while an empty list returns an empty list.
        if (data == null){
            return null;
        }
        List<KeyValueBean> result = new ArrayList<>();
        for (int i = 0, size = data.size(); i < size; i++){
            // Each draw maps to its during-time text as the label and its id as the key. For
            // example, a draw with id 5 yields a bean holding its period text and 5. The beans
            // keep the input order.
            result.add(new KeyValueBean(data.get(i).getDuring_time(), data.get(i).getId()));
        }
        return result;
    }

}
