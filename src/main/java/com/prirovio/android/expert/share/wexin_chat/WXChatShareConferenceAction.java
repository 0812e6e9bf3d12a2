/*
 * Builds WeChat chat share params for a conference bean: a fixed title, the conference title as
 * text, a share page URL with the conference id, and a CDN thumbnail of its image.
 * prepareShareParams only returns true, so the base class shares straight away.
 */
package com.prirovio.android.expert.share.wexin_chat;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.ConferenceShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;

public class WXChatShareConferenceAction extends WXChatShareAction {

    private ConferenceShareBean shareBean;

    public WXChatShareConferenceAction(Context context,ConferenceShareBean conferenceShareBean){
        super(context);
        this.shareBean = conferenceShareBean;
    }

    public static WXChatShareConferenceAction getInstance(Context context, ConferenceShareBean conferenceShareBean){
        return new WXChatShareConferenceAction(context,conferenceShareBean);
    }

    public WXChatShareConferenceAction addOnShareEventListener(OnShareEventListener eventListener) {
        super.setOnShareEventListener(eventListener);
        return this;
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

    /**
     * The conference id fills a %d slot, so it must be integral or String.format throws.
     */
    @Override
    public String getContentUrl(){
        return String.format(
                Config.HTTP_SHARE_MAIN_CONFERENCE + "?id=%d", shareBean.getConference_id()
        );
    }

    /**
     * Chat params have a text line, so the title stays fixed and the conference name moves to
     * getDescription, unlike the Moments variant that joins the two.
     */
    @Override
    public String getTitle(){
        return "星辰会议";
    }

    @Override
    public String getDescription(){
        return shareBean.getTitle();
    }

    @Override
    public String getImageUrl(){
        String url = shareBean.getImageUrl();
        //改用cdn上150x150的缩略图
        if (url != null) {
            // The same thumbnail rewrite as the other actions: "static" becomes "cdn" and a
            // 150x150 query is appended before encoding.
            url = url.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        }
        //这里需要转码
        return Uri.encode(url, ":/.?");
    }

    @Override
    protected void getImagePath(){

    }

}
