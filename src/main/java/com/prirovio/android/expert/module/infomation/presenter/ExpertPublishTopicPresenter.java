/*
 * Creates, edits and changes the status of an expert's topic, and loads topic details and the
 * industry list, all through InformationService. Creating and editing share one callback,
 * onCommitCompleted, which echoes the title and carries the server's error message on failure.
 * Status changes echo the requested status back through onUpDataStatus.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.ExpertIndustry;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertPublishTopicPresenter extends SimplePresenter<ExpertPublishTopicPresenter.ExpertPublishTopicCallback> {

    public interface ExpertPublishTopicCallback extends ViewBaseInterface {

        /**
         * errorMsg is the server message on failure and an empty string on success.
         */
        void onCommitCompleted(boolean success, String title, String errorMsg);

        void onLoadIndustryListCompleted(boolean success, List<ExpertIndustry> industries);

        void onLoadDetailCompleted(boolean success, TopicNewDetail detail);

        void onUpDataStatus(boolean success, String status);
    }

    private InformationService mService;

    public ExpertPublishTopicPresenter(ExpertPublishTopicCallback callback) {
        super(callback);

        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * Creates a new topic, passing every field to buildTopic as given. The title is returned to
     * the view in both outcomes.
     */
    public void commitMsg(ObserveManager.Unsubscribable unsubscribable, String title, final int industry, int copyright, final String content, String source, String keyword, String cover, String topic_source) {

        mService.buildTopic(title, industry, copyright, content, source, keyword, cover, topic_source).exec()
                .onSucceed(o -> viewCallback.onCommitCompleted(true, title, ""))
                .onFail((errorCode, errorMsg) -> viewCallback.onCommitCompleted(false, title, errorMsg))
                .subscribe(unsubscribable);
    }

    /**
     * Edits topic id with the same fields and the same callback as commitMsg. The view cannot tell
     * a create from an update by the callback alone.
     */
    public void updateMsg(ObserveManager.Unsubscribable unsubscribable, int id, String title, final int industry, int copyright, final String content, String source, String keyword, String cover, String topic_source) {

        mService.updateTopic(id, title, industry, copyright, content, source, keyword, cover, topic_source).exec()
                .onSucceed(o -> viewCallback.onCommitCompleted(true, title, ""))
                .onFail((errorCode, errorMsg) -> viewCallback.onCommitCompleted(false, title, errorMsg))
                .subscribe(unsubscribable);
    }

    /**
     * Failure passes null detail to the view.
     */
    public void loadDetailById(ObserveManager.Unsubscribable unsubscribable, int id) {
        mService.loadTopicDetail(id).exec()
                .onSucceed(detail -> viewCallback.onLoadDetailCompleted(true, detail))
                .onFail((errorCode, errorMsg) -> viewCallback.onLoadDetailCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Passes the server's industry list to the view as is, or null on failure.
     */
    public void loadIndustryList(ObserveManager.Unsubscribable unsubscribable) {

        mService.loadIndustrylist().exec()
                .onSucceed(new Action1<List<ExpertIndustry>>() {
                    @Override
                    public void call(List<ExpertIndustry> industries) {

                        viewCallback.onLoadIndustryListCompleted(true, industries);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errorMsg) {

                        viewCallback.onLoadIndustryListCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Sends whatever status string it is given to updateTopicStatus for topic id; it does not
     * delete by itself. The same status is returned to the view with the success flag.
     */
    public void deleteDraft(ObserveManager.Unsubscribable unsubscribable, int id, final String status) {

        mService.updateTopicStatus(id, status).exec()
                .onSucceed(o -> viewCallback.onUpDataStatus(true, status))
                .onFail((errorCode, errorMsg) -> viewCallback.onUpDataStatus(false, status))
                .subscribe(unsubscribable);
    }
}
