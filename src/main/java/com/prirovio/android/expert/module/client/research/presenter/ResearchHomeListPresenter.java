/*
 * Feeds the research home list screen with two independent requests. One is a paged list query
 * filtered by time range, selected time, org ids and category. The other loads the date and count
 * info for the header. The constructor fixes the page size at 20, and every list request sends it.
 * Both requests report to ResearchCallback with a success flag and a null result on failure. The
 * list callback also receives the caller's isRefresh value back unchanged.
 */
package com.prirovio.android.expert.module.client.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.DateTotalDetail;
import com.prirovio.android.expert.module.client.model.ResearchHomeInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ResearchHomeListPresenter extends SimplePresenter<ResearchHomeListPresenter.ResearchCallback> {

    public ResearchHomeListPresenter(ResearchCallback viewCallback) {
        super(viewCallback);
        // pageSize comes from SimplePresenter and is set only after super returns. From then on,
        // every loadResearchList call asks the server for 20 items per page.
        pageSize = 20;
    }

    private ClientService mService = KSRetrofit.create(ClientService.class);

    /**
     * 加载首页results列表
     * @param unsubscribable
     * @param isRefresh
     * @param time_range
     * @param selectTime
     * @param org_id
     * @param page
     * @param category_id 类别Id
     */
    public void loadResearchList(ObserveManager.Unsubscribable unsubscribable,
                                 final boolean isRefresh, String time_range,String selectTime,
                                 Integer[] org_id, int page,int category_id) {
        // isRefresh is never sent to the server. It is final only so the anonymous Action classes
        // can capture it and hand it back to onLoadResearchCompleted. That lets the view tell a
        // first-page refresh from a next-page load. org_id, page and category_id are forwarded as
        // given.
        mService.loadResearchListPager(time_range,selectTime,org_id,page,
                category_id, pageSize).exec().
                onSucceed(new Action1<ResearchHomeInfo>() {
                    @Override
                    public void call(ResearchHomeInfo input) {
                        viewCallback.onLoadResearchCompleted(true, isRefresh, input);
                    }
                }).
                onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        // Failure keeps the same isRefresh but passes a null ResearchHomeInfo, so
                        // the view must handle null on both refresh and paging paths.
                        viewCallback.onLoadResearchCompleted(false, isRefresh, null);
                    }
                }).
                subscribe(unsubscribable);
    }

    /**
     * 加载顶部日期和数量
     * @param unsubscribable
     */
    public void loadSelectMsgInfo(ObserveManager.Unsubscribable unsubscribable) {
        // Takes no filters or page arguments and runs separately from loadResearchList, so the
        // header and the list can succeed or fail independently.
        mService.loadResearchDateTotalInfo().
                exec().onSucceed(new Action1<DateTotalDetail>() {
                    @Override
                    public void call(DateTotalDetail dateTotalDetail) {
                        viewCallback.onLoadSelectMsgCompleted(true, dateTotalDetail);
                    }
                }).onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadSelectMsgCompleted(false, null);
                    }
                }).subscribe(unsubscribable);
    }

    /**
     * Left empty because results arrive through the rx chains in this class.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface ResearchCallback extends ViewBaseInterface {
        void onLoadResearchCompleted(boolean succeed, boolean isRefresh, ResearchHomeInfo researchHomeInfo);
        void onLoadSelectMsgCompleted(boolean succeed, DateTotalDetail dateTotalDetail);
    }
}
