/*
 * Loads pages of viewpoints linked to one new_id and submits evaluations of single items,
 * reporting each outcome to the view callback. The constructor creates the SpeechService client
 * and fixes the page size at 30. Both requests report failure as false, and a failed load carries
 * null page data.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointIndustryPageData;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ViewpointWithTopListPresenter extends SimplePresenter<ViewpointWithTopListPresenter.ViewpointWithTopListCallback> {
    private SpeechService mService;

    public ViewpointWithTopListPresenter(ViewpointWithTopListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
        this.pageSize = 30;
    }

    /**
     * 加载数据
     *
     * @param unsubscribable
     * @param isRefresh     是否是 刷新
     * @param offset        数据页偏移
     */
    public void loadDataList(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh,int new_id, int offset) {
        // Arguments go in the order id, page size, offset; with new_id 7 and offset 30, the call
        // is getViewpointFromNewData(7, 30, 30).
        mService.getViewpointFromNewData(new_id,pageSize, offset).exec()
                .onSucceed((ViewpointIndustryPageData pageData) -> {
                    viewCallback.onLoadListCompleted(true, isRefresh, pageData);
                }).onFail((error, message) -> {
            viewCallback.onLoadListCompleted(false, isRefresh, null);
        }).subscribe(unsubscribable);
    }

    /**
     * @param unsubscribable
     * @param live_id        被评论语音id
     * @param evaluate       评论 1：有用  0：无用
     * @param position       在集合中的位置 (索引)
     */
    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable, int live_id, int evaluate, int position) {
        // Only live_id and evaluate vary; the remaining two parameters get an empty array and an
        // empty string. Position stays local and is echoed back so the view can update that list
        // entry.
        mService.commitEvaluate(live_id, evaluate, new String[0], "").exec()
                .onSucceed(dto -> {
                    viewCallback.onCommitEvaluateCompleted(true, evaluate, position);
                }).onFail((error, message) -> {
            viewCallback.onCommitEvaluateCompleted(false, evaluate, position);
        }).subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
    public interface ViewpointWithTopListCallback extends ViewBaseInterface {
        void onLoadListCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData pageData);

        void onCommitEvaluateCompleted(boolean isSuccess, int isEvaluate, int postion);
    }
}
