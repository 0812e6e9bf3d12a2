/*
 * Shows a sign-up form for one event, with a read-only event name and an editable email field, and
 * submits it through ConferenceRegisterPresenter. The form is rebuilt on every load, and the
 * presenter is then asked for an email already on record, which comes back through
 * onGetConfirmedEmail. The confirm button stays disabled until the email field holds text. A
 * completed sign-up sets result code 100 on the hosting activity and closes it.
 */
package com.prirovio.android.expert.module.news.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.module.news.presenter.ConferenceRegisterPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

public class ConferenceRegisterFragment extends BaseKSHInfoViewFragment<ConferenceRegisterPresenter>
        implements ConferenceRegisterPresenter.ConferenceRegisterCallback {
    public static final String ARG_PROJECT_ID = "project_id";
    public static final String ARG_TITLE = "title";
    private String title, project_id;
    private TextView tv_button;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Both keys match the ones NewsDetailFragment.applyForConference puts in the bundle
        // ("project_id" and "title"). A missing key leaves the field null.
        this.project_id = bundle.getString(ARG_PROJECT_ID);
        this.title = bundle.getString(ARG_TITLE);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("报名参加");
        this.tv_button = (TextView) view.findViewById(R.id.btn_confirm);
        // The email is read at click time by the alias "email", so this alias must stay the same
        // as the one given to the email bar in onRefreshInfoView.
        this.tv_button.setOnClickListener(v -> presenter.signUpConference(project_id, kshInfoView.fetchInfo("email")));
        // The button starts disabled, and only the content watcher set in onRefreshInfoView turns
        // it on.
        this.tv_button.setEnabled(false);
    }

    @Override
    public void onLoadData() {
        // The info view is rebuilt before the email request goes out, so the "email" bar already
        // exists when onGetConfirmedEmail calls setItemValue on it.
        onRefreshInfoView();
        presenter.getConfirmedEmail();
    }

    public void onRefreshInfoView() {
        // All old blocks are cleared first, so repeated loads do not stack duplicate rows.
        kshInfoView.removeAllInfoBlocks();
        List<KSHInfoView.InfoBar> infoBars = kshInfoView.newInfoBlock();
        KSHInfoView.InfoBar title = KSHInfoView.InfoBar.Builder.getInstance().setTitle("活动名称")
                .setAlias(ARG_TITLE).setValue(this.title).setValueGravity(Gravity.LEFT).builde();
        infoBars.add(title);
        KSHInfoView.InfoBar email = KSHInfoView.InfoBar.Builder.getInstance().setTitle("您的邮箱")
                .setAlias("email").setHint("限示例公司客户报名参加，请填写您提供给示例公司的邮箱")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT).builde();
        infoBars.add(email);
        // The watcher fires for every field, but only the email alias changes the button; clearing
        // the field, for example, disables the button again.
        kshInfoView.setKshInfoContentWatcher((alias, value) -> {
            if ("email".equals(alias))
                tv_button.setEnabled(!TextUtils.isEmpty(value));
        });
        kshInfoView.addInfoBlock(infoBars);
        kshInfoView.init();
    }

    @Override
    public ConferenceRegisterPresenter getPresenter() {
        return new ConferenceRegisterPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_conference_register;
    }

    @Override
    public void onGetConfirmedEmail(String email) {
        kshInfoView.setItemValue("email", email);
    }

    @Override
    public void onSignUpCompleted(boolean result) {
        showToast("您的报名申请已提交，工作人员会尽快处理");
        // NewsDetailFragment.onActivityResult checks for result code 100 before it re-sends user
        // data to its page.
        context.setResult(100);
        context.finish();
    }
}
