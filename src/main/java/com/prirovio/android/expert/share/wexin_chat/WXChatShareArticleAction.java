/*
 * Builds WeChat chat share params for an article bean: title and description from the bean, a
 * share page URL keyed by the article id, and a CDN thumbnail of the article image.
 * prepareShareParams only returns true, so the base class shares right after.
 */
package com.prirovio.android.expert.share.wexin_chat;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.ArticleShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXChatShareArticleAction extends WXChatShareAction {
    private ArticleShareBean mShareBean;

    public WXChatShareArticleAction(Context context, ArticleShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
    }

    public static WXChatShareArticleAction getInstance(Context context, ArticleShareBean shareBean) {
        return new WXChatShareArticleAction(context, shareBean);
    }

    public WXChatShareArticleAction addOnShareEventListener(OnShareEventListener l) {
        super.setOnShareEventListener(l);
        return this;
    }


        @Override
        public String getTitle() {
            return mShareBean.getTitle();
        }

        @Override
        public String getDescription() {
            return mShareBean.getDescription();
        }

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
         * The article id fills a %s slot, so any type is accepted through its string form.
         */
        @Override
        public String getContentUrl() {
            return String.format(
                    Config.HTTP_SHARE_MAIN_ARTICLE + "?encrypted_id=%s", mShareBean.getArticle_id()
            );
        }

        @Override
        public boolean prepareShareParams() {
            sp = new Wechat.ShareParams();
            sp.setShareType(4);
            sp.setTitle(getTitle());

            sp.setText(getDescription());
            sp.setUrl(getContentUrl());
            sp.setImageUrl(getImageUrl());
            return true;
        }

        @Override
        protected void getImagePath() {



        }

}
