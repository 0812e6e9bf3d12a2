/*
 * Receives finished HTTP tasks as Handler messages, where msg.obj is the task and msg.what is
 * SUCCESS or FAIL. It holds the view weakly and drops the message once the view is gone. Otherwise
 * it may show a toast for the response code, then calls onSuccess or onFailure and finally
 * onComplete. The default Handler constructor binds it to the creating thread's Looper, so these
 * hooks run on that thread.
 */
package com.prirovio.android.capvisionframework.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.R;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;

import java.lang.ref.WeakReference;

public abstract class IBaseDataCallback<T extends ViewBaseInterface> extends Handler {

    public final static int SUCCESS = 0;

    public final static int FAIL = 1;

    public WeakReference<T> reference;


    public IBaseDataCallback(T viewBaseInterface) {
        this.reference = new WeakReference<>(viewBaseInterface);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // No hook runs, onComplete included, when the view has been collected.
        if (reference.get() == null) return;
        HttpDataTask dataTask = (HttpDataTask) msg.obj;
        DataTaskResult result = dataTask.getDataTaskResult();
        if (dataTask.isShowResponseMessage()) {
            if (result.getResponseCode() == ResponseCode.NO_NETWORK) {
                reference.get().showToast(R.string.internet_unavailable);
            } else if (result.getResponseCode() == ResponseCode.SERVER_ERROR) {
                reference.get().showToast(R.string.server_failed);
            } else if (result.getResponseCode() != ResponseCode.OK
                    && result.getResponseCode() != ResponseCode.SESSION_INVALID
                    && !TextUtils.isEmpty(result.getMessage())) {
                reference.get().showToast(result.getMessage());
            }
        }

        switch (msg.what) {
            case SUCCESS:
                onSuccess(result);
                break;

            case FAIL:
                onFailure(result);
                break;

            // Unknown what values skip both hooks but still reach onComplete.
            default:
                break;
        }
        onComplete(result);
    }

    public void onSuccess(DataTaskResult result){}

    public void onFailure(DataTaskResult result) {}

    public void onComplete(DataTaskResult result) {}

    public void onStartRequest() {};
}
