/*
 * Collects a company name and contact name for a request to become a client, and sends them from
 * the title bar's right button. The button stays disabled until both fields are non-empty;
 * checkInput rechecks this on every text change. Arguments decide whether the user came as a
 * visitor. A visitor is sent to a fresh MainActivity both after a successful submit and on back;
 * anyone else returns by finishing the current activity.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.eventbus.event.HomePageRefreshEvent;
import com.prirovio.android.expert.module.user.presenter.ClientApplyPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClientApplyFragment extends BaseKSHInfoViewFragment<ClientApplyPresenter> implements ClientApplyPresenter.ClientApplyCallback {
    public static final String ARG_VISITOR_KEY="arg_visitor_key";
    public static final int type_from_visitor =1;
    private TextView tv_apply_client;
    private int default_type =0;
    private boolean isVisitor =false;
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        if(arguments!=null){
            // The argument defaults to 0 when it is absent. Only the value type_from_visitor,
            // which is 1, marks the user as a visitor.
            default_type = arguments.getInt(ARG_VISITOR_KEY,0);
            isVisitor = (default_type == type_from_visitor);
        }
    }

    @Override
    public ClientApplyPresenter getPresenter() {
        return new ClientApplyPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(getString(R.string.apply_to_be_client));
        kshTitleBar.setRightText(getString(R.string.send_application));
        // Starts disabled; checkInput turns it on once both required fields hold text.
        kshTitleBar.enableRightArea(false);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // fetchInfos returns field contents keyed by each bar's alias, so these keys must
                // match the aliases set in initInfoView.
                Map<String,String> subMenuInfos = kshInfoView.fetchInfos();
                presenter.clientApply(subMenuInfos.get("company_name"),subMenuInfos.get("contact_name"),subMenuInfos.get("contact_way"),"手机:");
            }

        });
        tv_apply_client =(TextView)view.findViewById(R.id.tv_apply_client);
        tv_apply_client.setText("如果您已是凯盛签约客户，请通过您提供给凯盛的手机号码注册App，自动获得客户身份。如果您不属于上述情况，请继续申请。");
    }

    @Override
    public void onLoadData() {
        // The form bars are built when the base class asks for data, not fetched from a server.
        initInfoView();
    }

    public void initInfoView() {
        List<KSHInfoView.InfoBar> infoBars = kshInfoView.newInfoBlock();
        infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle(getString(R.string.company)).setAlias("company_name").setType(KSHInfoView.InfoBar.TYPE_EDITTEXT).setHint(getString(R.string.company_full_name))
                .setSelectable(false).builde());
        infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle(getString(R.string.my_name)).setType(KSHInfoView.InfoBar.TYPE_EDITTEXT).setHint(getString(R.string.contact_name)).setAlias("contact_name")
                .setSelectable(false).builde());
        kshInfoView.addInfoBlock(infoBars);
        kshInfoView.init();
        // Every edit in any field reruns the check, keeping the send button in step with the
        // contents.
        kshInfoView.setKshInfoContentWatcher((title, text) -> checkInput());
    }


    public void checkInput() {
        Map<String, String> subMenuInfos = kshInfoView.fetchInfos();
        // Both fields are needed: a filled company with an empty name leaves the button disabled.
        kshTitleBar.enableRightArea(!TextUtils.isEmpty(subMenuInfos.get("company_name")) && !TextUtils.isEmpty(subMenuInfos.get("contact_name")));
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_apply_client;
    }

    @Override
    public void onApplyClientCompleted(boolean result) {
        // On failure nothing happens here, so the form stays open for another try.
        if(result){
            context.showToast(getString(R.string.send_application_successfully));
            // Tells the home page to reload, since becoming a client applicant may change what it
            // shows.
            EventBus.getDefault().post(new HomePageRefreshEvent());
            if (isVisitor){
                jumpToMainActivity();
            }else{
                context.finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isVisitor){
            jumpToMainActivity();
        }
        // A visitor has already been sent to MainActivity, but the base class's result is still
        // returned for normal back handling.
        return super.onBackPressed();
    }

    private void jumpToMainActivity(){
        // Clears every open activity first, so MainActivity becomes the only screen. NEW_TASK is
        // needed because the activity is started from the application context, not from an
        // activity.
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }
}
