/*
 * Builds WeChat Moments share params for a conference bean: a prefixed conference title, a share
 * page URL with the numeric conference id, and a CDN thumbnail of the conference image.
 * prepareShareParams only returns true, so performShare shares immediately.
 */
package com.prirovio.android.expert.share.weixin_moment;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.ConferenceShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXMomentShareConferenceAction extends WXMomentShareAction {

    private ConferenceShareBean mShareBean;

    public WXMomentShareConferenceAction(Context context, ConferenceShareBean shareBean) {
        super(context);
        mShareBean = shareBean;
    }

    public static WXMomentShareConferenceAction getInstance(Context context, ConferenceShareBean shareBean) {
        return new WXMomentShareConferenceAction(context, shareBean);
    }

    public WXMomentShareConferenceAction addOnShareEventListener(OnShareEventListener l) {
        super.setOnShareEventListener(l);
        return this;
    }




    /**
     * Moments params set no text, so the fixed prefix and the conference title are joined into the
     * one title shown.
     */
    @Override
    public String getTitle() {
        return "星辰会议:" + mShareBean.getTitle();
    }

    @Override
    public String getImageUrl() {
        String url = mShareBean.getImageUrl();

        //改用cdn上150x150的缩略图
        if (url != null) {
            // As in the other actions, "static" becomes "cdn" and the 150x150 thumbnail query is
            // appended; Uri.encode then leaves : / . ? unescaped so the query mark survives.
            url = url.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        }

        //这里需要转码
        return Uri.encode(url, ":/.?");
    }

    /**
     * The %d conversion needs getConference_id to return an integral value, otherwise
     * String.format throws.
     */
    @Override
    public String getContentUrl() {
        return String.format(
            Config.HTTP_SHARE_MAIN_CONFERENCE + "?id=%d", mShareBean.getConference_id()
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
