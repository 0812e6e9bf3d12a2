/*
 * Connects the research detail screen to ClientService through two requests: one fetches a
 * research item by id, and the other submits an application for that item. Each request reports
 * only a success flag to the ResearchDetailCallback given to the constructor. On failure both
 * error strings are dropped, so the callback must accept a null detail.
 */
package com.prirovio.android.expert.module.client.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ResearchDetailPresenter extends SimplePresenter<ResearchDetailPresenter.ResearchDetailCallback> {

    public ResearchDetailPresenter(ResearchDetailCallback viewCallback) {
        super(viewCallback);
    }

    private ClientService mService = KSRetrofit.create(ClientService.class);


    /**
     * On success the callback gets true and the parsed ResearchDetail. On failure it gets false
     * and null. The chain is subscribed under the given Unsubscribable.
     */
    public void loadResearchDetail(ObserveManager.Unsubscribable unsubscribable,int id) {
        mService.loadResearch(id).exec().
                onSucceed(input -> viewCallback.onLoadDetailCompleted(true, input)).
                onFail((s, s2) -> viewCallback.onLoadDetailCompleted(false, null)).
                subscribe(unsubscribable);
    }

    /**
     * The remark is forwarded unchanged; ResearchDetailFragment always passes an empty string. The
     * callback receives only a success flag, so the caller must reload the detail to see the new
     * status.
     */
    public void applyResearchPurchase(ObserveManager.Unsubscribable unsubscribable,int id,String remark) {
        mService.commitResearchApply(id,remark).exec().
                onSucceed(input -> viewCallback.onApplyResearchCompleted(true)).
                onFail((s, s2) -> viewCallback.onApplyResearchCompleted(false)).
                subscribe(unsubscribable);
    }

    /**
     * Left empty because this presenter reports its results through the rx chains above.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface ResearchDetailCallback extends ViewBaseInterface{
        void onLoadDetailCompleted(boolean succeed,ResearchDetail detail);
        void onApplyResearchCompleted(boolean succeed);
    }
}
