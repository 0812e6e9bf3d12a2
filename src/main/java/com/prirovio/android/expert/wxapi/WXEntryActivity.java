package com.prirovio.android.expert.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prirovio.android.expert.eventbus.event.WxCodeEvent;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's SDK answers a SendAuth request here (<package>.wxapi.WXEntryActivity); the sign-in
 * result goes on as WxCodeEvent to the page that sent the request, then this page closes. An
 * AppCompatActivity, as KSHApplication takes every resumed activity to be.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, GetMoneyFragment.wx_appid);
        api.handleIntent(getIntent(), this);
        // The page shows nothing and closes as soon as the intent has been handed to the SDK.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are passed on; any other response is dropped.
        if (resp instanceof SendAuth.Resp) {
            // WxCodeEvent's codes: 0 ok, 1 cancelled, 2 denied, 3 unsupported, 4 unknown
            int errorCode;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: errorCode = 0; break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: errorCode = 1; break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: errorCode = 2; break;
                case BaseResp.ErrCode.ERR_UNSUPPORT: errorCode = 3; break;
                default: errorCode = 4;
            }
            // state is the value the request carried, so the receiver can tell its own answer
            // apart from others.
            EventBus.getDefault().post(new WxCodeEvent(errorCode, ((SendAuth.Resp) resp).state, ((SendAuth.Resp) resp).code));
        }
    }
}
