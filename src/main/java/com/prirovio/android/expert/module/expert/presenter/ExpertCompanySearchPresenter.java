/*
 * Wraps the company-name search in an Observable for the caller to subscribe to. No view callbacks
 * are defined and the task-code hook is unused, so every result flows through the returned stream.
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

import java.util.List;

import rx.Observable;

public class ExpertCompanySearchPresenter extends SimplePresenter<ExpertCompanySearchPresenter.ExpertCompanySearchCallback> {

    private ExpertDataService mService = KSRetrofit.create(ExpertDataService.class);

    public ExpertCompanySearchPresenter(ExpertCompanySearchCallback callback) {
        super(callback);
    }
    public Observable<ResponseData<List<FamiliarCompany>>> searchList(String companyName){
        // The name is forwarded unchanged, so an empty or blank name reaches the service as it is.
        return KSRetrofitCaller.execute(mService.searchCompanyList(companyName));
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface ExpertCompanySearchCallback extends ViewBaseInterface {

    }
}
