/*
 * Loads the detail of one red-envelope round and turns a list of rounds into labelled choices for
 * the view. loadPageInfo requests the round by envelope_id and echoes isRefresh back, so the view
 * can tell a refresh from a first load. getKeyValueList is a pure helper that builds date labels
 * keyed by round id.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.KeyValueBean;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.GetRedAllHomeInfo;
import com.prirovio.android.expert.module.credits.model.model.RedPacketGetMsg;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.waveformview.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:抢红包页面Presenter类
 */

public class GetRedPacketManPresenter extends SimplePresenter<GetRedPacketManPresenter.GetRedPacketManCallback> {
    private LuckNumberService mService;
    public interface GetRedPacketManCallback extends ViewBaseInterface{
        void onLoadPageInfoCompleted(boolean isSuccess, boolean isRefresh, GetRedAllHomeInfo info);
    }

    public GetRedPacketManPresenter(GetRedPacketManCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //加载数据
    public void loadPageInfo(ObserveManager.Unsubscribable target, boolean isRefresh, int envelope_id){
        // Success forwards the model as is, while failure sends null info, so the view must check
        // isSuccess before reading it.
        mService.loadGetMoneyAllList(envelope_id)
                .exec()
                .onSucceed(var -> viewCallback.onLoadPageInfoCompleted(true, isRefresh, var))
                .onFail((e, v) -> viewCallback.onLoadPageInfoCompleted(false, isRefresh, null))
                .subscribe(target);

    }

    //获取日期列表
    public List<KeyValueBean> getKeyValueList(List<RedPacketGetMsg> data){
        // A null input yields null rather than an empty list, so callers must handle both.
        if (data == null){
            return null;
        }
        List<KeyValueBean> result = new ArrayList<>();
        for (int i = 0, size = data.size(); i < size; i++){
            RedPacketGetMsg model = data.get(i);
            // Each round becomes one KeyValueBean whose text is its start time, formatted with the
            // date on the first line and the time on the second, and whose key is the round id.
            // The beans keep the input order.
            result.add(new KeyValueBean(DateUtil.TransformDate(model.getStart_time(), "yyyy年MM月dd日\nHH:mm 开抢"), model.getId()));
        }
        return result;
    }
}
