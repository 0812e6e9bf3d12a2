/*
 * Handles the notice-check result by publishing the notice to the shared notice subject. When the
 * notice's message flag is set, it also signals the tab bar to mark the about-me tab.
 */
package com.prirovio.android.expert.common.view;

import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.module.user.view.ExpertAboutMeFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertMainActivity extends MainActivity {
    @Override
    public void onCheckNoticeCompleted(boolean isSuccess, UserNotice data) {
        if (isSuccess) {
            ObserveManager.getUserNoticeSubject().onNext(data);
            // The tab-pointer subject receives the fragment class, which identifies the tab to
            // mark.
            if (data.isMsg_notice()) {
                ObserveManager.getTabPointerSubject().onNext(ExpertAboutMeFragment.class);
            }
        }
    }

}
