/*
 * Checks whether the current user has been confirmed as a client and submits an email for that
 * confirmation, with results routed by task code in onTaskCompleted. When the check returns
 * confirmed, a java.util.Timer counts down once per second, reports each value to the view, and
 * then cancels itself. The timer field is shared by the countdown task, removeTimer and the check
 * handler, which creates a new Timer whenever the field has been cleared.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.Timer;
import java.util.TimerTask;

public class ClientConfirmPresenter extends SimplePresenter<ClientConfirmPresenter.ClientConfirmCallback> {

    public static final int TASK_CODE_CHECK_CLIENT_CONFIRMED = 0x1;
    public static final int TASK_CODE_SUBMIT_CLIENT_CONFIRM = 0x2;

    private UserService userService;
    /**
     * Created in the constructor and set to null when cancelled, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer;

    public ClientConfirmPresenter(ClientConfirmCallback clientConfirmCallback) {
        super(clientConfirmCallback);
        timer = new Timer();
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        // The raw response JSON from the result data. If it is null, the submit flag stays false.
        JSONObject json = (JSONObject) taskResult.getData().getSerializable("json");
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_CHECK_CLIENT_CONFIRMED:
                onCheckClientConfirmCompleted(taskResult);
                break;
            case TASK_CODE_SUBMIT_CLIENT_CONFIRM:
                boolean confirmed = false;
                if (json != null) {
                    // A missing key reads as false.
                    confirmed = json.getBooleanValue("confirmclientrole_status");
                }

                // Two flags are reported: whether the request succeeded, and whether the server
                // marked the client role confirmed.
                viewCallback.onSubmitClientConfirmCompleted(taskResult.getResponseCode() == ResponseCode.OK, confirmed);
                break;
        }
    }

    /**
     * 检查自身是否已被接洽确认
     */
    public void checkClientConfirmed() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_CHECK_CLIENT_CONFIRMED));
        userService.checkClientConfirmed();
    }

    private void onCheckClientConfirmCompleted(DataTaskResult taskResult) {
        JSONObject json = (JSONObject) taskResult.getData().getSerializable("json");
        boolean confirmed = false;
        if (json != null) {
            confirmed = json.getBooleanValue("is_confirmed");
        }

        // The view is told first, whether or not the client is confirmed, and only then may a
        // countdown start.
        viewCallback.onCheckClientConfirmedCompleted(confirmed);

        if (confirmed) {
            TimerTask task = new TimerTask() {
                // Traced: the runs report 5, 4, 3, 2, 1, 0. After reporting 0, the post-decrement
                // test sees 0 and cancels, so six updates arrive over about six seconds.
                int count = 5;

                @Override
                public void run() {
                    // run executes on the Timer's own thread, so onTimerUpdate is called off the
                    // main thread.
                    if (viewCallback != null) {
                        viewCallback.onTimerUpdate(count);
                    }

                    if (count-- <= 0) {
                        timer.cancel();
                        timer = null;
                    }
                }
            };
            // A second confirmation after the countdown finished needs a new timer here.
            if (timer == null) {
                timer = new Timer();
            }
            // The first tick comes after one second, then one every second.
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 提交接洽确认邮箱
     *
     * @param email
     */
    public void submitClientConfirm(String email) {
        // An empty email shows a toast and sends no request.
        if (TextUtils.isEmpty(email)) {
            viewCallback.showToast("请填写邮箱");
            return;
        }

        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_CLIENT_CONFIRM));
        userService.submitClientConfirm(email);
    }

    /**
     * Cancels a pending countdown so that no further onTimerUpdate calls are made. It does nothing
     * if the timer is already null.
     */
    public void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface ClientConfirmCallback extends ViewBaseInterface {

        void onCheckClientConfirmedCompleted(boolean result);

        void onSubmitClientConfirmCompleted(boolean result, boolean clientConfirmed);

        void onTimerUpdate(int count);

    }

}
