/*
 * Shares an audio live room to WeChat Moments, picking a title by room type and host role. For
 * forecast rooms prepareShareParams sets the avatar thumbnail URL and returns true, so the base
 * performShare shares at once. For any other room type it returns false and calls getImagePath
 * instead, which asks ShareUtil for a composed cover and, in the callback, sets the image path and
 * calls share() itself. The title and URL already written into sp are sent along with that path.
 */
package com.prirovio.android.expert.share.weixin_moment;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.ShareUtil;

public class WXMomentShareLiveAction extends WXMomentShareAction{

    private AudioLiveShareBean audioLiveShareBean;

    public static WXMomentShareLiveAction getInstance(Context context, AudioLiveShareBean bean) {
        return new WXMomentShareLiveAction(context, bean);
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private WXMomentShareLiveAction(Context context, AudioLiveShareBean audioLiveShareBean) {
        super(context);
        this.audioLiveShareBean = audioLiveShareBean;
    }

    public WXMomentShareLiveAction addOnShareEventListener(OnShareEventListener eventListener) {
        super.setOnShareEventListener(eventListener);
        return this;
    }

    @Override
    public String getTitle() {
        String title ;
        int roomType = audioLiveShareBean.getRoomType();
        // Record and podcasting rooms have their own cases; every other room type, forecast
        // included, falls to the default wording. Each case picks a host or audience string
        // resource and formats the bean title into it.
        switch (roomType) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD:
                //录播
                if (audioLiveShareBean.isAudioHost()) {
                    //主播分享
                    title = context.getString(R.string.speecher_share_record_title, audioLiveShareBean.getTitle());
                } else {
                    //听众分享
                    title = context.getString(R.string.audience_share_record_title, audioLiveShareBean.getTitle());
                }
                break;
            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                //直播
                if (audioLiveShareBean.isAudioHost()) {
                    //主播分享
                    title = context.getString(R.string.speecher_share_live_title_podcasting, audioLiveShareBean.getTitle());
                } else {
                    //听众分享
                    title = context.getString(R.string.audience_share_live_title_podcasting, audioLiveShareBean.getTitle());
                }
                break;
            default:
                //预告
                if (audioLiveShareBean.isAudioHost()) {
                    //主播分享
                    title = context.getString(R.string.speecher_share_live_title_forecast, audioLiveShareBean.getTitle());
                } else {
                    //听众分享
                    title = context.getString(R.string.audience_share_live_title_forecast, audioLiveShareBean.getTitle());
                }
                break;
        }
        return title;
    }

    @Override
    public String getImageUrl() {
        String url = audioLiveShareBean.getImage_avatar();
        //改用cdn上150x150的缩略图
        if (url != null) {
            url = url.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        }
        //这里需要转码
        return Uri.encode(url, ":/.?");
    }

    /**
     * The three ids fill %d slots, so each getter must return an integral type or String.format
     * throws.
     */
    @Override
    public String getContentUrl() {
        return String.format(
                Config.HTTP_SHARE_MAIN_LIVE + "?room_id=%d&live_id=%d&roomer_uid=%d",
                audioLiveShareBean.getRoom_id(), audioLiveShareBean.getLive_id(), audioLiveShareBean.getRoomer_uid()
        );
    }






    @Override
    protected void getImagePath() {



        // This callback is what completes the share for non-forecast rooms; if it never runs,
        // nothing is shared and no listener is notified.
        ShareUtil.getLiveCompoundCover(context, getImageUrl(), path -> {
            sp.setImagePath(path);
            share();
        });
    }

    @Override
    public boolean prepareShareParams() {
        sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getTitle());

        sp.setUrl(getContentUrl());
        //roomType为1时直接使用image_avatar，其余情况先合成封面图再分享
        if (audioLiveShareBean.getRoomType() == AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST)
        {
            sp.setImageUrl(getImageUrl());
            return true;
        }
        // Returning false stops performShare from sharing now; share() runs from the cover
        // callback instead.
        getImagePath();
        return false;
    }
}
