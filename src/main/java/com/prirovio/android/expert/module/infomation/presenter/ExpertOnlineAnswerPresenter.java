/*
 * Gives the view a commit action that reports success at once, without any network request.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertOnlineAnswerPresenter extends SimplePresenter<ExpertOnlineAnswerPresenter.ExpertOnlineAnswerCallback> {

    public interface ExpertOnlineAnswerCallback extends ViewBaseInterface {
        void onCommitCompleted(boolean success);
    }

    public ExpertOnlineAnswerPresenter(ExpertOnlineAnswerCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * Calls onCommitCompleted(true) on the calling thread before returning. The unsubscribable
     * argument is not read.
     */
    public void commitMsg(ObserveManager.Unsubscribable unsubscribable) {
        viewCallback.onCommitCompleted(true);
    }
}
