/*
 * Collects a user name after login, submits it, then sends the user on according to how they
 * arrived. The entry route comes from a LoginVisitorInfo in the arguments: its type picks the main
 * screen, an article page, or either the main screen or the client application depending on the
 * stored role. The confirm button stays disabled until the name field has text; a click reads the
 * fields and hands them to the presenter, whose callback triggers the navigation. The fragment
 * creates its own presenter rather than returning one from getPresenter.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.module.news.view.NewsDetailFragment;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.util.List;
import java.util.Map;

public class UserInfoCompleteFragment extends BaseFragment implements View.OnClickListener, UserInfoCompletePresenter.UserInfoCompleteCallback {
    private UserInfoCompletePresenter presenter;
    private KSHInfoView kshInfoView;
    private TextView tv_complete;
    // 类型:0-登录入口进入 , 5-推送 , 6-短信登录（分享进入）
    private int visitor_type  = 0 ;
    /**
     * These keep their defaults (0 and empty) when the arguments carry no login info.
     */
    private int id = 0;
    private int roomer_uid = 0;
    private String article_url = "";
    private boolean isClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_additional_information, null);
        tv_complete = view.findViewById(R.id.btn_confirm);
        tv_complete.setOnClickListener(this);
        // Starts disabled; the content watcher set in initInfoView is what enables it.
        tv_complete.setEnabled(false);
        presenter = new UserInfoCompletePresenter(this);
        kshInfoView = view.findViewById(R.id.kshInfoView);
        // The role is read once, when the view is built, and the apply-client branch of the submit
        // callback uses this snapshot.
        isClient = TextUtils.equals(SharedPreferenceHelper.getRole(), "client");
        initInfoView();
        // 从上一个页面获取数据
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Missing arguments, or no object under this key, leave visitor_type at 0, so a
            // successful submit then goes to MainActivity.
            LoginVisitorInfo loginVisitorInfo = (LoginVisitorInfo) bundle.getSerializable("arg_login_info_key");
            if(loginVisitorInfo != null) {
                visitor_type = loginVisitorInfo.getType_visitor();
                id = loginVisitorInfo.getId();
                roomer_uid = loginVisitorInfo.getRoomer_uid();
                article_url =  loginVisitorInfo.getArticle_url();
            }
        }
        return view;
    }
    public void initInfoView(){
        List<KSHInfoView.InfoBar> infoBarList1 = kshInfoView.newInfoBlock();
        infoBarList1.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setSelectable(false)
                .setTitle("用户名")
                .setAlias("name")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setHint("请填写用户名，长度在4-16个字符内").builde());
        // Only the "name" alias matters: the button is enabled for any non-empty text and disabled
        // again when the field is cleared; the 4 to 16 character range in the hint is not checked
        // here.
        kshInfoView.setKshInfoContentWatcher((alias, content) -> {
            if ("name".equals(alias)){
                tv_complete.setEnabled(content.length() != 0);
            }
        });
        kshInfoView.addInfoBlock(infoBarList1);
        kshInfoView.init();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_confirm){
            // Values come back keyed by alias, so "name" here must match the alias given to the
            // bar in initInfoView.
            Map<String,String> map = kshInfoView.fetchInfos();
            presenter.submitUserInfo(map.get("name"),map.get("invite_code"));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onSubmitUserInfoComplete(boolean isSuccess) {
        // A failed submit does nothing and leaves the user on this page to retry; an unrecognised
        // type also falls through with no navigation.
        if(isSuccess) {
            switch (visitor_type){
                case 0 :
                    // Login entry: opens the main screen, then closes both this activity and the
                    // splash screen.
                    context.jump(MainActivity.class);
                    context.finish();
                    SplashActivity.finishActivity();
                    break;
                case LoginVisitorInfo.TYPE_VISITOR_ARTICLE :// 推送
                    jumpToArticle(id, article_url);
                    break;
                case LoginVisitorInfo.TYPE_VISITOR_APPLY_CLIENT : //短信登录（分享进入）
                    // Clients skip the application and go to a fresh main screen; everyone else is
                    // taken to apply.
                    if(isClient){
                        jumpToMainActivity();
                    }else {
                        jumpToApplyClient();
                    }
                    break;
                default :
                    break;

            }

        }
    }


    /**
     * 跳转文章详情页
     * @param id        文章id
     * @param url       文章链接
     */
    public void jumpToArticle(int id, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("article_id", id);
        bundle.putString("url", url);
        bundle.putInt("arg_type_visitor", NewsDetailFragment.TYPE_VISITOR);   // 类型:0-登录界面 1-分享跳转
        // The current activity is finished right after, so going back from the article does not
        // return to this form.
        context.jumpContainerActivity(NewsDetailFragment.class, bundle);
        context.finish();
    }
    /**
     * 跳转“申请成为客户”页面
     */
    public void jumpToApplyClient() {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_visitor_key", ClientApplyFragment.type_from_visitor);   // 类型:0-登录界面 1-分享跳转
        // Unlike the article route, the current activity is not finished here, so going back
        // returns to this form.
        context.jumpContainerActivity(ClientApplyFragment.class, bundle);
    }

    private void jumpToMainActivity() {
        // Clears the app's activities first, then starts MainActivity from the application
        // context; that context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }
}
