/*
 * Base presenter that sends each finished data task to its subclass and reacts to an expired
 * login. The constructor builds one IBaseDataCallback bound to the view. Subclasses pass it as
 * dataCallback to their services, so each result reaches onTaskCompleted and then the view's
 * appendHttpData. When a task message carries SESSION_INVALID or TOKEN_EXPIRE, the view shows an
 * alert. One second after that alert's listener fires, the account is cleared and the login
 * activity is started.
 */
package com.prirovio.android.expert.common.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.view.LoginActivity;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class SimplePresenter<Callback  extends ViewBaseInterface> extends BasePresenter {
    protected IBaseDataCallback dataCallback;
    protected Callback viewCallback;

    public SimplePresenter(Callback viewCallback) {
        this.viewCallback = viewCallback;
        // Built inside the constructor, so subclass field initializers that read dataCallback,
        // such as new UserService(dataCallback), run after super(...) returns and get a non-null
        // value.
        dataCallback = new IBaseDataCallback<Callback>(viewCallback) {
            @Override
            public void onComplete(DataTaskResult dataTaskResult) {
                super.onComplete(dataTaskResult);
                // The subclass handles the result first; only afterwards is the raw "data" string
                // passed to the view.
                onTaskCompleted(dataTaskResult);
                viewCallback.appendHttpData(dataTaskResult.getData().getString("data"));
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                HttpDataTask task = (HttpDataTask) msg.obj;

                ResponseCode code = task.getDataTaskResult().getResponseCode();
                // Only these two codes lead to re-login, and only while the callback's reference
                // still returns a view that can show the alert.
                if((code == ResponseCode.SESSION_INVALID || code == ResponseCode.TOKEN_EXPIRE)
                        && reference.get() != null){
                    reference.get().showAlertDialog("\u63d0\u793a", "\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", di -> {
                        Timer timer = new Timer();
                        // The task runs 1000 ms after the dialog listener fires, on the Timer's
                        // own thread rather than the main thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                SharedPreferenceHelper.quitAccount();
                                KSHApplication.clearAllAct();
                                Intent intent = new Intent(KSHApplication.getInstance(),LoginActivity.class);
                                // The application object is not an activity, so Android needs
                                // NEW_TASK to start an activity from it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                KSHApplication.getInstance().startActivity(intent);
                            }
                        },1000);
                    });
                }
            }
        };
    }

    @Override
    public void onSaveInstance(Context context) {
        super.onSaveInstance(context);
    }

    @Override
    public void onResumeInstance(Bundle savedInstanceState) {
        super.onResumeInstance(savedInstanceState);
    }

    /**
     * Called once for each completed task routed through dataCallback; implementations tell
     * results apart by task code or response code.
     */
    public abstract void onTaskCompleted(DataTaskResult dataTaskResult);
}
