/*
 * Loads paged viewpoint lists from one of three sources and submits a useful or not-useful
 * evaluation, turning each network result into a call on the view callback. The constructor builds
 * the SpeechService client and sets the page size to 30, and every load sends that size. Each
 * public method builds a request, attaches a success handler and a failure handler, and then calls
 * subscribe with the caller's unsubscribable. Failure is reported as false with null data, so the
 * view must accept null on that path.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ShortTopic;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointIndustryPageData;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ViewpointPlayIndustryListPresenter extends SimplePresenter<ViewpointPlayIndustryListPresenter.ViewpointPlayIndustryListCallback> {
    private SpeechService mService;

    public ViewpointPlayIndustryListPresenter(ViewpointPlayIndustryListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
        // Overrides the inherited page size, so each load asks for 30 items starting at the given
        // offset.
        this.pageSize = 30;
    }

    /**
     * 加载数据
     *
     * @param type          数据分类
     * @param unsubscribable
     * @param isRefresh     是否是 刷新
     * @param query_id      话题id/新实体id
     * @param offset        数据页偏移
     */
    public void loadData(int type, ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, int query_id, int offset) {
        // Only types 1, 2 and 3 start a request; any other type does nothing and no callback is
        // made. Example: type 2 with query_id 5 and offset 60 calls getViewPointTopicData(5, 30,
        // 60).
        switch (type) {
            case 1:
                // The industry endpoint takes the offset first and the id last, which is the
                // reverse of the topic and guest endpoints below; keep each call's own order when
                // changing it.
                mService.getViewpointIndustryData(offset, pageSize, query_id).exec()
                        .onSucceed((ViewpointIndustryPageData topicInfo) -> {
                            viewCallback.onLoadIndustryViewPointCompleted(true, isRefresh, topicInfo);
                        }).onFail((error, message) -> {
                    viewCallback.onLoadIndustryViewPointCompleted(false, isRefresh, null);
                }).subscribe(unsubscribable);
                break;
            case 2:

                mService.getViewPointTopicData(query_id, pageSize, offset).exec()
                        .onSucceed((ViewpointIndustryPageData viewpointIndustryPageData) -> {
                            viewCallback.onLoadTopicViewpointCompleted(true, isRefresh, viewpointIndustryPageData);
                        }).onFail((error, message) -> {
                    viewCallback.onLoadTopicViewpointCompleted(false, isRefresh, null);
                }).subscribe(unsubscribable);
                break;
            case 3:
                // The guest endpoint returns a plain list of ShortTopic rather than a page object,
                // so it reports through its own callback with a list type.
                mService.getViewPointGuestData(query_id, pageSize, offset).exec()
                        .onSucceed((List<ShortTopic> shortTopics) -> {
                            viewCallback.onLoadGuestViewpointCompleted(true, isRefresh, shortTopics);
                        }).onFail((error, message) -> {
                    viewCallback.onLoadGuestViewpointCompleted(false, isRefresh, null);
                }).subscribe(unsubscribable);
                break;
        }
    }

    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable, int live_id, int evaluate, int position) {
        // The position is never sent to the service; it is passed back, together with the
        // submitted evaluate value, in both outcomes so the view can find the row it changed.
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

    public interface ViewpointPlayIndustryListCallback extends ViewBaseInterface {


        void onLoadIndustryViewPointCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData pageData);

        void onLoadTopicViewpointCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData pageData);

        void onLoadGuestViewpointCompleted(boolean isSuccess, boolean isRefresh, List<ShortTopic> shortTopics);

        void onCommitEvaluateCompleted(boolean isSuccess, int isEvaluate, int postion);
    }
}
