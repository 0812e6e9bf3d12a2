/*
 * Drives the recruitment detail screen. The constructor builds an IProjectService through
 * KSRetrofit, and each request method calls one service endpoint and routes the outcome to the
 * ProjectRecruitmentDetailCallback held as viewCallback. getChanceDetail and applyProject
 * subscribe at once with the Unsubscribable passed in. getRecruitmentDetail instead returns an
 * Observable that the caller must subscribe to itself, and onTaskCompleted does nothing.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ChanceDetail;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.service.IProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.Locale;

import rx.Observable;

public class ProjectRecruitmentDetailPresenter extends SimplePresenter<ProjectRecruitmentDetailPresenter.ProjectRecruitmentDetailCallback>{

    private IProjectService iProjectService;

    public ProjectRecruitmentDetailPresenter(ProjectRecruitmentDetailCallback callback) {
        super(callback);
        // The service is created once per presenter and shared by all three request methods.
        iProjectService = KSRetrofit.create(IProjectService.class);

    }

    /**
     * Results go to whoever subscribes to the returned Observable; viewCallback is not involved.
     */
    public Observable<ResponseData<Recruitment>> getRecruitmentDetail(String project_id) {
        return KSRetrofitCaller.execute(iProjectService.getRecruitmentDetail(project_id));
    }

    /**
     * Both outcomes go through one callback. A failure sends false with a null ChanceDetail and
     * drops the code and message, so the view must check success before it uses the detail.
     */
    public void getChanceDetail(ObserveManager.Unsubscribable unsubscribable, int id) {

        iProjectService.getChanceDetail(id).exec()
                .onFail((code, message) -> {
                    viewCallback.onGetProjectRecruitmentDetailCompleted(false,null);
                })
                .onSucceed(chanceDetail -> {
                    viewCallback.onGetProjectRecruitmentDetailCompleted(true,chanceDetail);
                })
                .subscribe(unsubscribable);

    }

    /**
     * On success the view first learns that the application went through, then gets a toast whose
     * %d holds the remaining daily quota, so a quota of 3 shows the digit 3. On failure only the
     * server message is toasted, and onProjectApply is never called with false.
     */
    public void applyProject(ObserveManager.Unsubscribable unsubscribable, int id) {
        iProjectService.applyProject(id).exec()
                .onSucceed(applyResult -> {
                    viewCallback.onProjectApply(true);
                    viewCallback.showToast(String.format(Locale.CHINA, "您的申请已提交，今天还可申请%d次", applyResult.getApply_quota()));
                })
                .onFail((code, message) -> {
                    viewCallback.showToast(message);
                })
                .subscribe(unsubscribable);

    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * The contract the view implements; showToast, used above, comes from the inherited
     * ViewBaseInterface.
     */
    public interface ProjectRecruitmentDetailCallback extends ViewBaseInterface{
        void onGetProjectRecruitmentDetailCompleted(boolean success,ChanceDetail chanceDetail);
        void onProjectApply(boolean success);
    }
}
