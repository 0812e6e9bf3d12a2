/*
 * Contact and sign-up screen for visitors, with two parallel rows of phone, email and apply
 * actions: one for clients and one for experts. onCreateView inflates the layout once and wires
 * each TextView to an intent. Phone opens the dialer, email opens a mail chooser, and each apply
 * action goes to its own container screen. The presenter callback is implemented but does nothing,
 * and the presenter's load call is not used here.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.HomePagerInfo;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.VisitorProjectPresenter;
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;

public class VisitorProjectFragment extends BaseFragment<VisitorProjectPresenter> implements VisitorProjectPresenter.VisitorProjectCallback {

    /**
     * The first three views serve the client row. The "_expert" views below serve the expert row
     * with their own contact values.
     */
    private TextView tv_phoneNum, tv_email, tv_register;
    private TextView tv_phoneNum_expert, tv_email_expert, tv_register_expert;
    private View mView;
    private String email = "clients@service.example";
    private String phoneNum = "4000000001";
    private String phoneNum_expert= "4000000002";
    private String email_expert = "experts@service.example";


    @Override
    public VisitorProjectPresenter getPresenter() {
        return new VisitorProjectPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns it and skips inflating and
        // setting listeners again.
        if(mView!=null){
            return mView;
        }
        // Inflating with a null root means layout params from the layout's root are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.fragment_visitor_project, null);
        tv_phoneNum = (TextView) mView.findViewById(R.id.tv_phoneNum);
        tv_email = (TextView) mView.findViewById(R.id.tv_email);
        tv_register = (TextView) mView.findViewById(R.id.tv_apply);

        tv_phoneNum_expert = (TextView) mView.findViewById(R.id.tv_phoneNum_expert);
        tv_email_expert = (TextView) mView.findViewById(R.id.tv_email_expert);
        tv_register_expert = (TextView) mView.findViewById(R.id.tv_apply_expert);

        setListener();
        return mView;
    }

    /**
     * Each click passes the matching row's number or address. Subject and body are always empty
     * strings.
     */
    private void setListener() {
        tv_phoneNum.setOnClickListener(v->invokePhone(phoneNum));
        tv_email.setOnClickListener(v->invokeEmail(email,"",""));
        tv_register.setOnClickListener(v->quickRegister());

        tv_phoneNum_expert.setOnClickListener(v -> invokePhone(phoneNum_expert) );
        tv_email_expert.setOnClickListener(v -> invokeEmail(email_expert,"","") );
        tv_register_expert.setOnClickListener(v -> jumpToExpertApply());
    }

    private void jumpToExpertApply() {
        Bundle bd = new Bundle();
        // TYPE_FROM_VISITOR under "arg_visitor_key" tells ExpertApplyFragment that it was opened
        // from this visitor screen.
        bd.putInt("arg_visitor_key",ExpertApplyFragment.TYPE_FROM_VISITOR);
        context.jumpContainerActivity(ExpertApplyFragment.class, bd);
    }

    //立即注册
    private void quickRegister(){

        //跳转到注册的界面
        LoginVisitorInfo loginVisitorInfo = new LoginVisitorInfo(LoginVisitorInfo.TYPE_VISITOR_APPLY_CLIENT, 0,0,"");
        // The first LoginVisitorInfo argument selects the follow-up screen; registration here
        // uses TYPE_VISITOR_APPLY_CLIENT.
        Bundle bd = new Bundle();
        // The same "arg_login_info_key" key is used by VisitorSpeechFragment when it opens
        // LoginFragment. Here the content id and roomer id are zero and the url is empty.
        bd.putSerializable("arg_login_info_key", loginVisitorInfo);
        context.jumpContainerActivity(RequestVerifyCodeFragment.class, bd);
    }

    //拨打电话
    private void invokePhone(String phoneNum){
        // An empty or null number does nothing. ACTION_DIAL only fills in the dialer, so the user
        // still has to place the call.
        if(!TextUtils.isEmpty(phoneNum)){
            Uri uri = Uri.parse("tel:"+phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    //发送邮件
    private void invokeEmail(String address,String title,String content){
        // The mailto URI sets the recipient. The same address is also added as CC. The chooser
        // lets the user pick among mail apps instead of using a default app.
        Uri uri = Uri.parse("mailto:" + address);
        String[] email = {address};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
        intent.putExtra(Intent.EXTRA_SUBJECT, title); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, content); // 正文
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }



    /**
     * No-op: this fragment never starts the URL load, so this callback is not expected to carry
     * data.
     */
    @Override
    public void onLoadUrlsCompleted(boolean succeed, HomePagerInfo info) {

    }

}
