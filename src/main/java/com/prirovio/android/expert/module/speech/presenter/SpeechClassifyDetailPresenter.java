/*
 * Loads one page of speeches for a category and hands the list to the view callback, together with
 * whether the load was a refresh. The caller supplies the offset and type, while the page size
 * comes from the inherited pageSize field. On success the callback gets the response's list; on
 * failure it gets false and null.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyDetailListSpeech;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class SpeechClassifyDetailPresenter extends SimplePresenter<SpeechClassifyDetailPresenter.ClassifyDetailCallback>{

    private SpeechService mService;

    public SpeechClassifyDetailPresenter(ClassifyDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * The request never uses refresh; it is only passed back so the view can choose between
     * replacing and appending. A null response on success still reports true, but with a null
     * list, so the view must accept a success that carries no data.
     */
    public void loadClassifyDetailData(final ObserveManager.Unsubscribable unsubscribable, final boolean refresh, String category_id, String offset, String type){
        mService.loadClassyList(category_id,offset,pageSize + "",type).exec()
                .onSucceed(classifyDetailListSpeech -> viewCallback.onLoadClassifyList(true, refresh, classifyDetailListSpeech == null ? null : classifyDetailListSpeech.getList()))
                .onFail((s, s2) -> viewCallback.onLoadClassifyList(false, refresh, null))
                .subscribe(unsubscribable);
    }

    public interface ClassifyDetailCallback extends ViewBaseInterface{
        public void onLoadClassifyList(boolean completeSuccess, boolean refresh, List<Speeches> data);

    }
}
