/*
 * Serves a familiar-company picker. searchList hands the caller an Observable of matching
 * companies. saveFamiliarCompanyStr sends the chosen names and reports the outcome through
 * onSaveCompleted. Both go through a KSRetrofit service, so the task-code hook is left empty.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.expert.model.service.ExpertDataService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.Observable;

public class ExpertKnowCompanySearchPresenter extends SimplePresenter<ExpertKnowCompanySearchPresenter.ExpertKnowCompanySearchCallback> {

    private ExpertDataService mService = KSRetrofit.create(ExpertDataService.class);

    public ExpertKnowCompanySearchPresenter(ExpertKnowCompanySearchCallback callback) {
        super(callback);
    }

    public Observable<ResponseData<List<FamiliarCompany>>> searchList(String companyName){
        return KSRetrofitCaller.execute(mService.searchCompanyList(companyName));
    }

    public void saveFamiliarCompanyStr(ObserveManager.Unsubscribable unsubscribable, String names){
        // The names go out as a single string, and the request's lifetime is bound to the given
        // Unsubscribable. Every failure, whatever its code or message, becomes false.
        mService.saveFamiliarCompanyStr(names).exec()
                .onSucceed(responseData -> viewCallback.onSaveCompleted(true))
                .onFail((code, msg) -> viewCallback.onSaveCompleted(false))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        
    }

    public interface ExpertKnowCompanySearchCallback extends ViewBaseInterface {

        void onSaveCompleted(boolean success);
    }
}
