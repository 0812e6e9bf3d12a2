/*
 * Presenter for the speech download view that only binds the view callback to the base presenter.
 * It creates no service and issues no requests; onTaskCompleted has an empty body and the callback
 * interface adds no methods to ViewBaseInterface.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

public class SpeechDownloadPresenter extends SimplePresenter<SpeechDownloadPresenter.SpeechDownloadCallback>{
    public SpeechDownloadPresenter(SpeechDownloadCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public interface SpeechDownloadCallback extends ViewBaseInterface{

    }
}
