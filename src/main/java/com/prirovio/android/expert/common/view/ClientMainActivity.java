/*
 * Forwards a successful notice check to the user-notice subject, which pages such as the home page
 * watch for their markers, and marks the about-me tab when messages are flagged.
 */
package com.prirovio.android.expert.common.view;

import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.module.user.view.ClientAboutMeFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ClientMainActivity extends MainActivity {

    @Override
    public void onCheckNoticeCompleted(boolean success, UserNotice userNotice) {
        // A failed check publishes nothing, so existing markers stay as they are.
        if (success) {
            ObserveManager.getUserNoticeSubject().onNext(userNotice);
            if (userNotice.isMsg_notice()) {
                ObserveManager.getTabPointerSubject().onNext(ClientAboutMeFragment.class);
            }
        }
    }


}
