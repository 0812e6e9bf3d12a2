/*
 * Runs the withdrawal home screen: onResume asks the presenter for the income summary and the
 * how-to article id, and the presenter answers through the GetMoneyCallback methods below.
 * onLoadCompleted fills the three amounts and rebuilds the WeChat, Alipay, taxes and bill click
 * handlers; each payout click checks identity status first, then either opens an input page or
 * starts account binding. WeChat binding sends an SDK auth request whose reply comes back as a
 * WxCodeEvent on EventBus, while Alipay binding fetches a sign string, runs AuthTask off the main
 * thread and saves the returned auth code. mPayHomeInfo and status are shared state read at click
 * time, so the save callbacks patch the binding flags in place.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.WxCodeEvent;
import com.prirovio.android.expert.module.pay.model.AuthResult;
import com.prirovio.android.expert.module.pay.model.IdentityInfo;
import com.prirovio.android.expert.module.pay.model.PayHomeInfo;
import com.prirovio.android.expert.module.pay.presenter.GetMoneyPresenter;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GetMoneyFragment extends BaseFragment<GetMoneyPresenter> implements GetMoneyPresenter.GetMoneyCallback {

    private KSHTitleBar mKSHTitleBar;

    private View mView;
    private TextView tv_wechat;
    private TextView tv_alipay;
    private TextView tv_taxes;
    private LinearLayout rl_pay_bg;
    private TextView tv_all;
    private TextView tv_available;
    private TextView tv_pending;
    /**
     * Only onLoadCompleted changes this, and only when the payload carries an identity record;
     * otherwise the earlier value stays, starting at -1.
     */
    private int status = -1;//-1未认证，0正在审核，1已通过，2未通过
    /**
     * Set from the same identity record as status and shown in showCheckReject after the reason
     * prefix.
     */
    private String rejectStr;//认证未通过的原因
    private ImageView iv_how_withdraw;

    public static final String wx_appid = "YOUR_WECHAT_APP_ID";
    /**
     * Sent as the state of each WeChat auth request and compared with the state of the returned
     * WxCodeEvent; only a reply carrying this value leads to a code being saved.
     */
    public static final String wx_state = "1";
    /**
     * Created once in onCreateView and used only by bindWeChat.
     */
    private IWXAPI mIWXAPI;
    /**
     * Request code for the feedback page opened from checkPending; onActivityResult reacts only
     * when a result returns with this code.
     */
    public static final int REQUEST_FEEDBACK = 1;
    /**
     * Copied from has_feedback on each successful load: 0 opens the feedback form, 1 shows the
     * speed-up notice, and any other value makes the feedback button do nothing.
     */
    private int hasFeedback;

    @Override
    public GetMoneyPresenter getPresenter() {
        return new GetMoneyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the view is created again, so the lookups, WeChat API
        // creation and EventBus registration below run once per fragment instance; a second
        // register on the same subscriber would make EventBus throw.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_getmoney_entrance, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        tv_wechat = (TextView) mView.findViewById(R.id.tv_wechat);
        tv_alipay = (TextView) mView.findViewById(R.id.tv_alipay);
        tv_taxes = (TextView) mView.findViewById(R.id.tv_taxes);
        rl_pay_bg = (LinearLayout) mView.findViewById(R.id.rl_btn_pay);
        tv_all = (TextView) mView.findViewById(R.id.tv_value_all);
        tv_available = (TextView) mView.findViewById(R.id.tv_available);
        tv_pending = (TextView) mView.findViewById(R.id.tv_value_pending);

        iv_how_withdraw = (ImageView) mView.findViewById(R.id.iv_how_withdraw);

        mKSHTitleBar.setRightTextColor(getResources().getColor(R.color.white));

        SpannableString content = new SpannableString("完善收款信息及纳税凭证");
        // The underline spans the whole label, from index 0 to its full length.
        content.setSpan(new UnderlineSpan(), 0, "完善收款信息及纳税凭证".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_taxes.setText(content);

        mIWXAPI = WXAPIFactory.createWXAPI(context,wx_appid);

        EventBus.getDefault().register(this);

        // Sizes the payout card to the window width minus 20dp with a 0.52 height ratio; for
        // example a 1080px window at density 3 loses 60px, giving 1020px wide and (int)530.4 =
        // 530px high.
        int windowWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context,20.0F);
        int actHeight = (int)(windowWidth * 0.52);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth,actHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rl_pay_bg.setLayoutParams(layoutParams);

        mKSHTitleBar.setRightTextWithCorner(context,"账单");

        return mView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from a bind or input page refreshes
        // amounts and flags from the server; answers arrive in onLoadCompleted and
        // onGetHowWithdrawId.
        presenter.getPayHomeInfo(this);
        presenter.getHowWithdrawId(this);

        Statistic.onEvent(context,"Zshouru");
        Statistic.onEvent(context,"A-08");
    }

    @Subscribe
    public void onEventMainThread(final WxCodeEvent event) {
        if (event == null) return;

        // Error code 0 with a matching state is the only case that saves the code; codes 1 to 4
        // each just show a toast, and any other code is ignored.
        switch (event.getErrorCode()) {
            case 0: {
                // A success reply whose state differs from wx_state is dropped without any
                // message.
                if(TextUtils.equals(event.getState(),wx_state)){
                    presenter.saveWechatCode(this,event.getCode());
                }
            }
            break;
            case 1: {
                showToast("用户取消");
            }
            break;
            case 2: {
                showToast("拒绝");
            }
            break;
            case 3: {
                showToast("系统不支持");
            }
            break;
            case 4:
                showToast("未知错误");
                break;
        }
    }


    /**
     * Holds the latest successful payload; the click handlers read its flags when tapped, and the
     * save callbacks update its binding flags.
     */
    private PayHomeInfo mPayHomeInfo;

    @Override
    public void onLoadCompleted(boolean success, final PayHomeInfo result) {
        // On failure or a null payload nothing changes, including the click handlers, so the
        // buttons keep whatever the previous successful load set, or none before the first one.
        if(success && result != null){
            mPayHomeInfo = result;
            tv_all.setText(presenter.getDecimal2(mPayHomeInfo.getAll_available_income()));
            String mAvailable = presenter.getDecimal2(mPayHomeInfo.getAvailable_income());
            tv_available.setText(mAvailable);
            tv_pending.setText(presenter.getDecimal2(mPayHomeInfo.getPaying_income()));

            // A zero right flag disables the button and greys its text, so its click handler below
            // never fires.
            tv_wechat.setEnabled(result.getWechat_right() != 0);
            tv_alipay.setEnabled(result.getAlipay_right() != 0);
            tv_wechat.setTextColor(getResources().getColor(result.getWechat_right() != 0 ? R.color.white : R.color.paragraphText));
            tv_alipay.setTextColor(getResources().getColor(result.getAlipay_right() != 0 ? R.color.white : R.color.paragraphText));

            hasFeedback = result.getHas_feedback();
            // Without an identity record, status and rejectStr keep their earlier values.
            IdentityInfo db_identity = result.getDb_identity();
            if(db_identity != null){
                status = db_identity.getStatus();
                rejectStr = db_identity.getReject_reason();
            }
            // With WeChat bound it opens the input page with entrance "3" on a first withdrawal
            // and "4" otherwise; unbound, either branch starts WeChat auth with no dialog first.
            final Action0 wxAction = new Action0() {
                @Override
                public void call() {
                    if(mPayHomeInfo.getIs_first_withdraw() == 1){
                        if(mPayHomeInfo.getBinding_wechat() == 1){
                            jumpFillMsgPage(mPayHomeInfo.getBinding_wechat(),mPayHomeInfo.getBinding_apipay(),"3");
                        }else{
                            bindWeChat();
                        }
                    }else{
                        if(mPayHomeInfo.getBinding_wechat() == 1){
                            jumpFillMsgPage(mPayHomeInfo.getBinding_wechat(),mPayHomeInfo.getBinding_apipay(),"4");
                        }else{
                            bindWeChat();
                        }
                    }
                }
            };
            // On a first withdrawal with Alipay bound it skips the input page and opens
            // WithdrawDetailFragment with withdraw type 1; later withdrawals open the input page
            // with "2". Unbound in either case, the real-name dialog must be confirmed before
            // bindAliPay runs.
            final Action0 alipayAction = new Action0() {
                @Override
                public void call() {
                    if(mPayHomeInfo.getIs_first_withdraw() == 1){
                        if(mPayHomeInfo.getBinding_apipay() == 1){
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_withdraw_type",1);
                            context.jumpContainerActivity(WithdrawDetailFragment.class,bundle);
                        }else{
                            showRealNameDialog(new Action0() {
                                @Override
                                public void call() {
                                    bindAliPay();
                                }
                            });

                        }
                    }else{
                        if(mPayHomeInfo.getBinding_apipay() == 1){
                            jumpFillMsgPage(mPayHomeInfo.getBinding_wechat(),mPayHomeInfo.getBinding_apipay(),"2");
                        }else{
                            showRealNameDialog(new Action0() {
                                @Override
                                public void call() {
                                    bindAliPay();
                                }
                            });
                        }
                    }
                }
            };

            // status is read at tap time while has_small comes from this load's result. Example:
            // status 1 with has_small 1 shows the small-fee dialog, and only its confirm runs
            // wxAction; status 1 with has_small 0 runs wxAction at once.
            tv_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(status == -1){
                        showUnCheck();
                    }else if(status == 0){
                        checkPending();
                    }else if(status == 1){
                        if(result.getHas_small() == 1){
                            showHasSmallFeeDialog(wxAction);
                        }else{
                            wxAction.call();
                        }

                    }else if(status == 2){
                        showCheckReject();
                    }
                }
            });

            // The small-fee dialog is not used on this path; its text names Alipay as the route
            // for small single amounts.
            tv_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(status == -1){
                        showUnCheck();
                    }
                    if(status == 0){
                        checkPending();
                    }else if(status == 1){
                        alipayAction.call();
                    }else if(status == 2){
                        showCheckReject();
                    }

                }
            });

            // Opens the input page with entrance "1", passing the binding flags as they stand at
            // tap time.
            tv_taxes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpFillMsgPage(mPayHomeInfo.getBinding_wechat(),mPayHomeInfo.getBinding_apipay(),"1");
                }
            });

            // The bill button passes the current binding flags to the income list page.
            mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public void onRightAreaClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("is_bind_wechat",mPayHomeInfo.getBinding_wechat());
                    bundle.putInt("is_bind_alipay",mPayHomeInfo.getBinding_apipay());
                    context.jumpContainerActivity(IncomeListFragment.class, bundle);
                }

                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }
            });
        }
    }


    /**
     * data is the sign string requested by presenter.getAliSign; on failure nothing happens and no
     * toast is shown.
     */
    @Override
    public void onGetAliSignCompleted(boolean isRequsetSuccess, String data) {
        if(isRequsetSuccess){
            // authV2 blocks until the Alipay flow returns, so it runs on a new thread via
            // subscribeOn, and its result map is delivered on the main thread for toasts and the
            // presenter call.
            addSubscription(Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
                @Override
                public void call(Subscriber<? super Map<String, String>> subscriber) {
                    AuthTask authTask = new AuthTask(context);
                    Map<String, String> result = authTask.authV2(data,true);
                    subscriber.onNext(result);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<Map<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("授权失败");
                        }

                        @Override
                        public void onNext(Map<String, String> result) {
                            // The auth code is saved only when both status and result code match;
                            // onSaveAliCode then records the binding.
                            AuthResult authResult = new AuthResult(result, true);
                            String resultStatus = authResult.getResultStatus();

                            // 判断resultStatus 为“9000”且result_code
                            // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                showToast("授权成功");
                                presenter.saveAliCode(GetMoneyFragment.this,authResult.getAuthCode());
                            } else {
                                // 其他状态值则为授权失败
                                showToast("授权失败：" + resultStatus);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void onSaveAliCode(boolean isRequsetSuccess) {
        // The binding flag mirrors the save result, so a failed save marks Alipay unbound and the
        // next tap asks to bind again; success goes straight to the Alipay withdraw detail page
        // with type 1, the same page a bound first-time Alipay tap opens.
        if(mPayHomeInfo != null){
            mPayHomeInfo.setBinding_apipay(isRequsetSuccess? 1 : 0);
        }
        if(isRequsetSuccess){
            Bundle bundle = new Bundle();
            bundle.putInt("arg_withdraw_type",1);
            context.jumpContainerActivity(WithdrawDetailFragment.class,bundle);
        }
    }

    @Override
    public void onSaveWechatCode(boolean isRequsetSuccess) {
        // A successful save does not navigate; the user taps WeChat again, and wxAction then sees
        // the bound flag and opens the input page.
        if(mPayHomeInfo != null){
            mPayHomeInfo.setBinding_wechat(isRequsetSuccess ? 1 : 0);
        }
    }

    @Override
    public void onGetHowWithdrawId(boolean isRequestSuccess, final int id) {
        // Without a successful reply the how-to image gets no click handler; each success replaces
        // the handler with one bound to the new id.
        if(isRequestSuccess){
            iv_how_withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToArticle(id);
                }
            });
        }
    }

    /**
     * Shared by the taxes link and the bound-account branches; the type string marks which
     * entrance opened the input page: "1" taxes, "2" Alipay repeat, "3" WeChat first, "4" WeChat
     * repeat.
     */
    private void jumpFillMsgPage(int isBindWeChat,int isBindAlipay,String type){
        Bundle bundle = new Bundle();
        bundle.putInt("arg_is_bind_wechat",isBindWeChat);
        bundle.putInt("arg_is_bind_alipay",isBindAlipay);
        bundle.putString("extract_money_entrance",type);
        context.jumpContainerActivity(WithdrawMessageInputFragment.class,bundle);
    }

    /**
     * Nothing is returned here; the reply arrives in onEventMainThread, where its state must equal
     * wx_state before the code is saved.
     */
    private void bindWeChat(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = wx_state;
        mIWXAPI.sendReq(req);
    }

    /**
     * First of two steps: the presenter fetches a sign string and answers in
     * onGetAliSignCompleted, which runs the auth.
     */
    private void bindAliPay(){
        presenter.getAliSign(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, so WeChat replies are still received while the
        // cached view is detached.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the right-hand button runs the given action; the other two callbacks are empty.
     */
    private void showHasSmallFeeDialog(final Action0 action0) {
        DialogUtil.showStdAlertDialog(context,"","","少于100元的单笔费用，仅可通过支付宝提现。","取消","","确定",2,new DialogUtil.OnDialogBtnClickListener() {
            @Override
            public void onRightClick() {
                action0.call();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    /**
     * Gate before Alipay binding, warning that the Alipay real name must match the ID name; only
     * the right-hand button continues.
     */
    private void showRealNameDialog(final Action0 confirmAction) {
        DialogUtil.showStdAlertDialog(context,"","","您将要绑定的支付宝账户实名，应与您提供给汇知的身份证件姓名一致，否则无法提现。","取消","","继续绑定",2,new DialogUtil.OnDialogBtnClickListener() {
            @Override
            public void onRightClick() {
                confirmAction.call();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must be exactly 200 and the request code REQUEST_FEEDBACK; then
        // arg_response_msg equal to 1 shows the review toast, and any other value stays silent.
        if(resultCode == 200 && requestCode == REQUEST_FEEDBACK){
            int responseType = data.getIntExtra("arg_response_msg",0);
            if(responseType == 1){
                showToast("我们会立刻为您安排审核，请注意查看APP消息提示。");
            }
        }
    }

    private void showCheckReject() {
        // Shown for status 2; the right-hand button reopens identity verification, the others do
        // nothing.
        DialogUtil.showStdAlertDialog(context,"","身份信息验证未通过，请重新验证","失败原因:"+rejectStr,"暂不提现","","重新验证",2,new DialogUtil.OnDialogBtnClickListener() {
            @Override
            public void onRightClick() {
                context.jumpContainerActivity(IdentityCheckFragment.class);
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    private void checkPending() {
        // Shown for status 0; the feedback action sits in onCancel, while onConfirm and onCenter
        // are empty.
        DialogUtil.showRemindDialog(context, "汇知财务正在确认您的身份证信息，确认后即可提现。通常在工作日的17点完成确认。", "意见反馈", "关闭", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                if(hasFeedback == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("additional_msg","来源于：身份信息验证");
                    // Opened for a result so onActivityResult can show the review toast; the extra
                    // tags the feedback with its source.
                    context.jumpContainerActivityForResult(FeedBackCheckIdentityFragment.class, bundle, REQUEST_FEEDBACK);
                }else if(hasFeedback == 1){
                    accelerateFeedback();
                }
            }

            @Override
            public void onCenter() {

            }
        },false);
    }

    private void showUnCheck() {

        // Shown for status -1; onConfirm opens identity verification, and the other callbacks do
        // nothing.
        DialogUtil.showRemindDialog(context,
                "您好，应税务政策要求，验证身份信息后才能提现。",
                "暂不提现",
                "马上验证",
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        context.jumpContainerActivity(IdentityCheckFragment.class);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onCenter() {

                    }
                }, false);
    }

    private void accelerateFeedback() {
        // Informational only, reached when feedback was already sent; every callback is empty.
        DialogUtil.showRemindDialog(context,"我们正在为您加速审核，请注意APP消息提示。","","确认",new DialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCenter() {

            }
        },true);
    }

    /**
     * Opens the how-to article with type 1, then logs event A-10 after the jump is requested.
     */
    private void jumpToArticle(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("arg_article_id", id);
        bundle.putInt("arg_article_type", 1);
        context.jumpContainerActivity(ArticleDetailFragment.class, bundle);
        Statistic.onEvent(context,"A-10");
    }

}
