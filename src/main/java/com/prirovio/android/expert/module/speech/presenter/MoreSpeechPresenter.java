package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;

/**
 * Description : 更多演讲
 */
public class MoreSpeechPresenter extends BasePresenter {
}
