/*
 * Splash-screen presenter that refreshes the user's stored role from the server. syncRole sends a
 * role request only when a userId is stored. onTaskCompleted then saves the returned role and
 * tells the view it may continue. An IM-token result is handled differently: it posts an
 * IMTokenRefreshedEvent on the default EventBus.
 */
package com.prirovio.android.expert.common.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.eventbus.event.IMTokenRefreshedEvent;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class SplashPresenter extends SimplePresenter<SplashPresenter.SplashCallback> {


    public interface SplashCallback extends ViewBaseInterface {
        void onSyncRoleCompleted();
    }

    private SplashCallback mView;
    private static final int TASK_CODE_SYNC_ROLE = 1;
    private static final int TASK_CODE_GET_IM_TOKEN = 2;

    public SplashPresenter(SplashCallback view) {
        super(view);
    }

    /**
     * This initializer runs after super(view) has returned, so dataCallback already exists when
     * UserService receives it.
     */
    private UserService service = new UserService(dataCallback);

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {
        // Task codes other than the two constants fall through the switch and do nothing.
        switch (dataTaskResult.getTaskCode()) {
            case TASK_CODE_GET_IM_TOKEN:
                EventBus.getDefault().post(new IMTokenRefreshedEvent());
                break;
            case TASK_CODE_SYNC_ROLE:
                JSONObject json = (JSONObject) dataTaskResult.getData().getSerializable("json");
                if (json != null) {
                    String role = json.getString("role");
                    if (!TextUtils.isEmpty(role)) {
                        SharedPreferenceHelper.getInstance().putString("role", role);
                    }
                }
                // Reached even when json is null or role is empty, so the view always moves on; in
                // those cases the previously stored role is kept.
                viewCallback.onSyncRoleCompleted();
                break;
        }
    }

    /**
     * 同步角色
     */
    public void syncRole() {
        // With no stored userId, nothing is sent and onSyncRoleCompleted is never called, so the
        // caller has to handle that case itself.
        if (!TextUtils.isEmpty(SharedPreferenceHelper.getInstance().getString("userId"))) {
            // The task code is set before the request so the result comes back tagged with
            // TASK_CODE_SYNC_ROLE for the switch above.
            service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SYNC_ROLE));
            service.syncRole();
        }
    }

}
