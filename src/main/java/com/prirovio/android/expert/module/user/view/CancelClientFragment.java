/*
 * Screen where a client gives up client rights: the title bar's right action calls
 * presenter.cancelClient. It implements ClientProfileCallback but handles only the cancel result
 * and leaves the profile callbacks empty. On success a three-second countdown dialog appears. When
 * the dialog is dismissed, all activities are cleared and the login screen starts as a new task.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.LoginActivity;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.presenter.ClientProfilePresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class CancelClientFragment extends BaseFragment<ClientProfilePresenter> implements ClientProfilePresenter.ClientProfileCallback {

    @Override
    public ClientProfilePresenter getPresenter() {
        return new ClientProfilePresenter(this);
    }

    @Override
    public void onGetClientProfileCompleted(boolean success, ClientInfo person) {

    }

    @Override
    public void onCancelClientCompleted(boolean success) {
        // A failed cancellation shows nothing on this screen.
        if (success) {
            // 3 is the countdown length in seconds given to the dialog. Logout runs in the dismiss
            // listener, so it happens however the dialog closes.
            DialogUtil.showCountDownDialog(context, "提示", "您已取消客户权限", "秒后退出登录", "马上退出", 3, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    KSHApplication.clearAllAct();
                    // Started from the application context, which Android allows only with
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(KSHApplication.getInstance(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    KSHApplication.getInstance().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onGetVisitorProfileCompleted(boolean success, VisitorInfo person) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_client, null);
        KSHTitleBar kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                // There is no confirmation step here; a right-area tap sends the cancel request
                // directly.
                presenter.cancelClient();

            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        return view;
    }

}
