/*
 * Supplies WeChat Moments share content for a client content bean: the bean's description becomes
 * the title, its link the target URL, and a fixed logo the image. prepareShareParams fills the
 * base class's params and returns true, so the base performShare goes straight on to share().
 */
package com.prirovio.android.expert.share.weixin_moment;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXMomentClientArticleShareAction extends WXMomentShareAction {

    private ClientContentShareBean mShareBean;

    public WXMomentClientArticleShareAction(Context context, ClientContentShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
    }

    public static WXMomentClientArticleShareAction getInstance(Context context, ClientContentShareBean shareBean) {
        return new WXMomentClientArticleShareAction(context, shareBean);
    }

    public WXMomentClientArticleShareAction addEventListener(OnShareEventListener l) {
        super.setOnShareEventListener(l);
        return this;
    }




    /**
     * Moments params carry no separate text, so the bean's description is used as the visible
     * title.
     */
    @Override
    public String getTitle() {
        return mShareBean.getDescription();
    }

    @Override
    public String getContentUrl() {
        return mShareBean.getLink();
    }

    @Override
    public String getImageUrl() {
        // Ignores the bean and returns the same image URL for every share.
        return  "http://static.example/img/cms/2021-01/logo.png";
    }

    /**
     * Left empty because prepareShareParams only returns true after setting an image URL, so no
     * local image path is needed.
     */
    @Override
    protected void getImagePath() {



    }

    @Override
    public boolean prepareShareParams() {
        sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getTitle());
        sp.setUrl(getContentUrl());
        sp.setImageUrl(getImageUrl());
        return true;
    }
}
