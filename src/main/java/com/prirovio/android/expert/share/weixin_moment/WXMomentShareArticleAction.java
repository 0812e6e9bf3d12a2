/*
 * Builds WeChat Moments share params for an article bean: its title, a share page URL keyed by the
 * article id, and a CDN thumbnail of its image. prepareShareParams only returns true, so the base
 * performShare shares right away.
 */
package com.prirovio.android.expert.share.weixin_moment;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.ArticleShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXMomentShareArticleAction extends WXMomentShareAction {

    private ArticleShareBean mShareBean;

    public WXMomentShareArticleAction(Context context, ArticleShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
    }

    public static WXMomentShareArticleAction getInstance(Context context, ArticleShareBean shareBean) {
        return new WXMomentShareArticleAction(context, shareBean);
    }

    public WXMomentShareArticleAction addOnShareEventListener(OnShareEventListener l) {
        super.setOnShareEventListener(l);
        return this;
    }



    @Override
    public String getTitle() {
        return mShareBean.getTitle();
    }

    /**
     * Uri.encode afterwards keeps : / . ? as they are so the scheme, path and thumbnail query
     * survive, while characters such as spaces are percent-encoded.
     */
    @Override
    public String getImageUrl() {
        String url = mShareBean.getImageUrl();

        //改用cdn上150x150的缩略图
        if (url != null) {
            url = url.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        }

        //这里需要转码
        return Uri.encode(url, ":/.?");
    }


    /**
     * Formats the article id with %s into the encrypted_id query parameter of
     * Config.HTTP_SHARE_MAIN_ARTICLE.
     */
    @Override
    public String getContentUrl() {
        return String.format(
            Config.HTTP_SHARE_MAIN_ARTICLE + "?encrypted_id=%s", mShareBean.getArticle_id()
        );
    }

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
