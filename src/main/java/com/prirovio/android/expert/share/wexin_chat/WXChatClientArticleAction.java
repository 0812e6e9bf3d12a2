/*
 * Builds WeChat chat share params for a client content bean: the bean title and description as
 * title and text, its link as target, and a fixed logo as image. prepareShareParams only returns
 * true, so performShare in WXChatShareAction shares right away.
 */
package com.prirovio.android.expert.share.wexin_chat;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXChatClientArticleAction extends WXChatShareAction {

    private ClientContentShareBean mShareBean;

    public WXChatClientArticleAction(Context context, ClientContentShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
    }

    public static WXChatClientArticleAction getInstance(Context context, ClientContentShareBean shareBean) {
        return new WXChatClientArticleAction(context, shareBean);
    }

    public WXChatClientArticleAction addEventListener(OnShareEventListener l) {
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

        /**
         * Ignores the bean and returns the same logo URL for every share.
         */
        @Override
        public String getImageUrl() {
            return  "http://static.example/img/cms/2021-01/logo.png";
        }

        @Override
        public String getContentUrl() {
            return mShareBean.getLink();
        }

        /**
         * Unlike the Moments variant, chat params carry a text field, so the description goes
         * there and the title stays the bean title.
         */
        @Override
        public boolean prepareShareParams() {
            sp = new Wechat.ShareParams();
            sp.setShareType(4);
            sp.setTitle(getTitle());

            sp.setUrl(getContentUrl());

            sp.setText(getDescription());
            sp.setImageUrl(getImageUrl());
            return true;
        }

        /**
         * Empty because the image is given as a URL, not a local path.
         */
        @Override
        protected void getImagePath() {



        }


}
