/*
 * Checks whether the current user is a confirmed client and shows one of two states. A confirmed
 * user sees a completion panel with a countdown and a go button. Others see an email field, and
 * the title bar's right button submits that email. The field isConfirmed, set by the check
 * callback, decides what that right button does. Result panels are ViewStubs, inflated only when
 * their case arrives.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.common.view.SplashActivity;
import com.prirovio.android.expert.module.user.presenter.ClientConfirmPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;

public class ClientConfirmFragment extends BaseFragment<ClientConfirmPresenter> implements ClientConfirmPresenter.ClientConfirmCallback {

    private EditText et_email;
    private TextView tv_timer;
    private KSHTitleBar kshTitleBar;
    private BaseLoadingLayout loadingLayout;
    private ViewStub viewStub_completed;
    private ViewStub viewStub_send_mail_succeed;
    private ViewStub viewStub_send_mail_fail;
    private View view_completed;
    /**
     * Stays false until onCheckClientConfirmedCompleted runs, so a right-button tap before the
     * check returns submits the email.
     */
    private boolean isConfirmed = false;

    @Override
    public ClientConfirmPresenter getPresenter() {
        return new ClientConfirmPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_confirm, null);
        et_email = (EditText) view.findViewById(R.id.et_email);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        viewStub_completed = (ViewStub) view.findViewById(R.id.view_stub_confirm_completed);
        viewStub_send_mail_succeed = (ViewStub) view.findViewById(R.id.view_stub_confirm_send_mail_succeed);
        viewStub_send_mail_fail = (ViewStub) view.findViewById(R.id.view_stub_confirm_send_mail_fail);

        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // When confirmed, the right button clears the whole activity stack and opens
                // MainActivity as a new task. Otherwise it sends the typed email to the presenter.
                if (isConfirmed) {
                    KSHApplication.clearAllAct();
                    Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    KSHApplication.getInstance().startActivity(intent);
                } else {
                    presenter.submitClientConfirm(et_email.getText().toString());
                }
            }
        });
        // The check answer arrives in onCheckClientConfirmedCompleted, which ends this loading
        // state.
        presenter.checkClientConfirmed();
        loadingLayout.onLoadingStart();
        return view;
    }

    @Override
    public void onCheckClientConfirmedCompleted(boolean isConfirmed) {
        loadingLayout.onLoadingCompleted(true);
        SharedPreferenceHelper.getInstance();
        // The role is stored as client whatever the check returns.
        SharedPreferenceHelper.putString("role", "client");
        this.isConfirmed = isConfirmed;

        if (isConfirmed) {
            // Inflating the stub creates the completion panel. tv_timer exists only after this,
            // which onTimerUpdate relies on.
            view_completed = viewStub_completed.inflate();
            tv_timer = (TextView) view_completed.findViewById(R.id.tv_timer);
            view_completed.findViewById(R.id.tv_go).setOnClickListener(view -> {
                // Stops the countdown before restarting, so no timer callback runs against a
                // screen that is about to go away.
                presenter.removeTimer();
                KSHApplication.clearAllAct();
                // The stack is cleared and the app restarts from SplashActivity.
                Intent intent = new Intent(KSHApplication.getInstance(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KSHApplication.getInstance().startActivity(intent);
            });
        } else {
            kshTitleBar.setRightText("下一步");
            // The email field appears only in the unconfirmed case.
            et_email.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitClientConfirmCompleted(boolean isSucceed, boolean isSucceedEmail) {
        if (isSucceed) {
            // A successful submit shows one of two panels, depending on whether the email was
            // sent. A failed submit only shows a toast and leaves the form as it was.
            if (isSucceedEmail) {
                viewStub_send_mail_succeed.inflate();
            } else {
                viewStub_send_mail_fail.inflate();
            }
            // Clears the right label after a successful submit.
            kshTitleBar.setRightText("");
        } else {
            showToast("提交失败");
        }
    }

    @Override
    public void onTimerUpdate(int timeLeft) {
        // Before the completion panel is inflated, tv_timer is null and updates are dropped.
        if(tv_timer != null){
            // The text is set through runOnUiThread, so it is posted to the main thread, where
            // views must be changed.
            context.runOnUiThread(() -> {
                SpannableStringBuilder builder = new SpannableStringBuilder(timeLeft + "秒后自动进入");
                // The color span covers only the first character: for 5 the text reads "5秒后自动进入"
                // and only the "5" is blue.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.std_blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_timer.setText(builder);
            });
        }
    }
}
