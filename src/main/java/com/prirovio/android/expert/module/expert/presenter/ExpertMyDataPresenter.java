/*
 * Loads and edits the expert's own profile data through a KSRetrofit service. Each public method
 * starts one request with exec, attaches success and failure handlers, and binds the request to
 * the caller's Unsubscribable, so the view decides when pending work is dropped. Every outcome
 * maps to exactly one callback carrying a boolean. The save methods return their fromHybrid flag
 * unchanged, so the view can tell which caller started a save. The task-code hook is unused.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.ExpertWorkData;
import com.prirovio.android.expert.module.expert.model.service.ExpertDataService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertMyDataPresenter extends SimplePresenter<ExpertMyDataPresenter.ExpertMyDataCallback> {

    private ExpertDataService mService = KSRetrofit.create(ExpertDataService.class);

    public ExpertMyDataPresenter(ExpertMyDataCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadExpertData(ObserveManager.Unsubscribable unsubscribable){
        // On success the response data is passed on as it is. On failure the view gets false and
        // null work data.
        mService.loadExpertWorkData().exec()
                .onSucceed(responseData -> viewCallback.onLoadExpertDataCompleted(true, responseData))
                .onFail((code, msg) -> viewCallback.onLoadExpertDataCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Both handlers capture fromHybrid and return it unchanged; it does not affect the request.
     */
    public void saveFamiliarCompanyStr(ObserveManager.Unsubscribable unsubscribable, String names, boolean fromHybrid){
        mService.saveFamiliarCompanyStr(names).exec()
                .onSucceed(responseData -> viewCallback.onSaveCompaniesCompleted(true, fromHybrid))
                .onFail((code, msg) -> viewCallback.onSaveCompaniesCompleted(false, fromHybrid))
                .subscribe(unsubscribable);
    }

    /**
     * Works the same way as saveFamiliarCompanyStr: the labels go out as one string, and the flag
     * comes back with the result.
     */
    public void saveLabels(ObserveManager.Unsubscribable unsubscribable, String labels, boolean fromHybrid){
        mService.saveExpLabels(labels).exec()
                .onSucceed(responseData -> viewCallback.onSaveLabelsCompleted(true, fromHybrid))
                .onFail((code, msg) -> viewCallback.onSaveLabelsCompleted(false, fromHybrid))
                .subscribe(unsubscribable);
    }

    /**
     * The description is sent unchanged, and a failure with any code or message collapses to
     * false.
     */
    public void saveSelfDesc(ObserveManager.Unsubscribable unsubscribable, String desc, boolean fromHybrid){
        mService.saveSelfDesc(desc).exec()
                .onSucceed(responseData -> viewCallback.onSaveSelfDescCompleted(true, fromHybrid))
                .onFail((code, msg) -> viewCallback.onSaveSelfDescCompleted(false, fromHybrid))
                .subscribe(unsubscribable);
    }

    /**
     * Takes no input and reports only success or failure; no refreshed data is handed to the view.
     */
    public void refreshWorkExp(ObserveManager.Unsubscribable unsubscribable){
        mService.refreshWorkExperiences().exec()
                .onSucceed(responseData -> viewCallback.onRefreshWorkExp(true))
                .onFail((code, msg) -> viewCallback.onRefreshWorkExp(false))
                .subscribe(unsubscribable);
    }

    public interface ExpertMyDataCallback extends ViewBaseInterface {

        void onLoadExpertDataCompleted(boolean success, ExpertWorkData workData);

        void onSaveCompaniesCompleted(boolean success, boolean fromHybrid);

        void onSaveLabelsCompleted(boolean success, boolean fromHybrid);

        void onSaveSelfDescCompleted(boolean success, boolean fromHybrid);

        void onRefreshWorkExp(boolean success);
    }
}
