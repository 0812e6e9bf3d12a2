/*
 * Loads newly published speeches in one unpaged request and groups them by publish date for
 * display. loadAllDataSpeechList sends the raw list to the view with a success flag. getSpeechMap
 * is a separate pure helper that the view can apply to that list to get a map from a date label to
 * the speeches published on that date.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.waveformview.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpeechNewPresenter extends SimplePresenter<SpeechNewPresenter.SpeechNewCallback> {

    private SpeechNewService mService;

    public SpeechNewPresenter(SpeechNewCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * Left empty because results come through the Rx handlers in loadAllDataSpeechList.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }


    public void loadAllDataSpeechList(ObserveManager.Unsubscribable unsubscriber) {
        // On failure the view receives false and a null list.
        mService.loadNewSpeechData().exec()
                .onSucceed(speeches -> viewCallback.onLoadNewPublishList(true, speeches))
                .onFail((s, s2) -> viewCallback.onLoadNewPublishList(false, null))
                .subscribe(unsubscriber);
    }

    public Map<String, List<Speeches>> getSpeechMap(List<Speeches> speeches) {
        // LinkedHashMap keeps the groups in the order their first speech appears in the input, and
        // each group keeps the input order of its speeches.
        Map<String, List<Speeches>> listMap = new LinkedHashMap<>();
        long time;
        String date;
        for (int i = 0, j = speeches.size(); i < j; i++) {
            time = speeches.get(i).getWorks_create_time();
            // The key is a fixed prefix plus the date text from DateUtil. For example, two
            // speeches created on the same day and one on the next give two keys with two and one
            // entries, and an empty input gives an empty map.
            date = "发布于" + DateUtil.TransformDate(time);
            // Equal dates share one key even when their speeches are not next to each other in the
            // input.
            if (!listMap.containsKey(date)) {
                listMap.put(date, new ArrayList<>());
            }
            listMap.get(date).add(speeches.get(i));
        }
        return listMap;
    }

    public interface SpeechNewCallback extends ViewBaseInterface {
        void onLoadNewPublishList(boolean success, List<Speeches> speeches);
    }
}
