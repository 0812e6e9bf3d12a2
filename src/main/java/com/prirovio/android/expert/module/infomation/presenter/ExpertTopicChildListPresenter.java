/*
 * Loads one page of the expert's own topics for whichever of four tabs is shown and hands the
 * result to the view through ExpertTopicChildCallback. The constructor builds the
 * InformationService and fixes the page size. loadData then maps the tab index to a status filter
 * and sends nextPage and pageSize with it. It attaches a success handler and a failure handler,
 * then subscribes with the caller's Unsubscribable. Every branch reports through the single
 * onLoadCompleted method, so the view cannot tell from the callback alone which tab a result
 * belongs to.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.bean.ExpertTopicDataInfo;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertTopicChildListPresenter extends SimplePresenter<ExpertTopicChildListPresenter.ExpertTopicChildCallback> {

    /**
     * Created once in the constructor and reused by every branch of loadData.
     */
    private InformationService mService;

    public ExpertTopicChildListPresenter(ExpertTopicChildCallback callback) {
        super(callback);
        // Overrides the inherited page size, so every tab sends 10 as the size argument next to
        // nextPage.
        this.pageSize = 10;
        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Each branch of loadData calls this with the outcome, the isRefresh value it was given, and
     * the page data, which is null on failure.
     */
    public interface ExpertTopicChildCallback extends ViewBaseInterface {

        void onLoadCompleted(boolean isSuccess, boolean isRefresh, ExpertTopicDataInfo info);
    }

    /**
     * isRefresh is final because the anonymous handlers capture it; it is echoed back unchanged
     * and not otherwise used here. nextPage goes straight into the request.
     */
    public void loadData(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, int tabAt, final int nextPage) {
        // Tab 0 is the drafts tab and filters on status "INITIAL".
        if (tabAt == 0) { //草稿箱
            mService.loadExpertTopicList("INITIAL", nextPage, pageSize)
                    .exec()
                    .onSucceed(new Action1<ExpertTopicDataInfo>() {
                        @Override
                        public void call(ExpertTopicDataInfo expertTopicDataInfoResponse) {
                            viewCallback.onLoadCompleted(true, isRefresh, expertTopicDataInfoResponse);
                        }
                    })
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s1) {
                            // Both failure strings are dropped and info is null, so the view must
                            // check isSuccess before reading info.
                            viewCallback.onLoadCompleted(false, isRefresh, null);
                        }
                    })
                    .subscribe(unsubscribable);
        } else if (tabAt == 1) { // 可见-审核中
            mService.loadExpertTopicList("CHECKING", nextPage, pageSize)
                    .exec()
                    .onSucceed(new Action1<ExpertTopicDataInfo>() {
                        @Override
                        public void call(ExpertTopicDataInfo expertTopicDataInfoResponse) {
                            viewCallback.onLoadCompleted(true, isRefresh, expertTopicDataInfoResponse);
                        }
                    })
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s1) {
                            viewCallback.onLoadCompleted(false, isRefresh, null);
                        }
                    })
                    .subscribe(unsubscribable);
        } else if (tabAt == 2) { // 可见-已审核
            mService.loadExpertTopicList("ONLINE", nextPage, pageSize)
                    .exec()
                    .onSucceed(new Action1<ExpertTopicDataInfo>() {
                        @Override
                        public void call(ExpertTopicDataInfo expertTopicDataInfoResponse) {
                            viewCallback.onLoadCompleted(true, isRefresh, expertTopicDataInfoResponse);
                        }
                    })
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s1) {
                            viewCallback.onLoadCompleted(false, isRefresh, null);
                        }
                    })
                    .subscribe(unsubscribable);
        } else { // 回收站
            mService.loadExpertTopicOffLineList(new String[]{"REPEALED", "REJECTED", "OFFLINE"}, nextPage, pageSize)
                    .exec()
                    .onSucceed(new Action1<ExpertTopicDataInfo>() {
                        @Override
                        public void call(ExpertTopicDataInfo expertTopicDataInfoResponse) {
                            viewCallback.onLoadCompleted(true, isRefresh, expertTopicDataInfoResponse);
                        }
                    })
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s1) {
                            viewCallback.onLoadCompleted(false, isRefresh, null);
                        }
                    })
                    .subscribe(unsubscribable);
        }
    }
}
