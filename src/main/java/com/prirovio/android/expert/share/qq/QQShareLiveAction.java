/*
 * Builds a QQ share for an audio live room from an AudioLiveShareBean. Title and description text
 * are chosen from string resources by room type and host flag, and the link carries the room, live
 * and roomer ids. Forecast rooms share the avatar as a resized CDN URL and are sent at once. All
 * other room types first build a compound cover through ShareUtil and call share() from its
 * callback.
 */
package com.prirovio.android.expert.share.qq;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.tencent.qq.QQ;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.ShareUtil;

/**
 * @description 语音直播间QQ分享逻辑
 */

public class QQShareLiveAction extends QQShareAction {

    /**
     * Held by reference and read only when prepareShareParams runs.
     */
    private AudioLiveShareBean mShareBean;



    public QQShareLiveAction(Context context, AudioLiveShareBean shareBean) {
        super(context);
        this.mShareBean = shareBean;
    }

    /**
     * Returns a new action on every call; no instance is shared between calls.
     */
    public static QQShareLiveAction getInstance(Context context, AudioLiveShareBean shareBean) {
        return new QQShareLiveAction(context, shareBean);
    }

    /**
     * A chaining wrapper over setOnShareEventListener.
     */
    public QQShareLiveAction addOnShareEventListener(OnShareEventListener onShareEventListener) {
        setOnShareEventListener(onShareEventListener);
        return this;
    }

    @Override
    public String getTitle() {
        // The default label sits with FORECAST, so any roomType other than 0 or 2, e.g. 5, gets
        // the forecast title. Host strings take no argument; audience strings are formatted with
        // the roomer name.
        switch (mShareBean.getRoomType()) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD:
                if (mShareBean.isAudioHost()) {

                    return mContext.getString(R.string.speecher_share_chat_record_title);
                } else {
                    return mContext.getString(R.string.audience_share_chat_record_title, mShareBean.getRoomerName());
                }

            case AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST:
            default:
                if (mShareBean.isAudioHost()) {

                    return mContext.getString(R.string.speecher_share_chat_record_title_forecast);
                } else {
                    return mContext.getString(R.string.audience_share_chat_record_title_forecast, mShareBean.getRoomerName());
                }

            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                if (mShareBean.isAudioHost()) {

                    return mContext.getString(R.string.speecher_share_chat_live_title_podcasting);
                } else {
                    return mContext.getString(R.string.audience_share_chat_live_title_podcasting, mShareBean.getRoomerName());
                }
        }
    }



    @Override
    public String getDescription() {
        switch (mShareBean.getRoomType()) {
            // Recorded rooms use the same audience description whether or not the user is the
            // host.
            case AudioLiveShareBean.ROOM_TYPE_RECORD:

                return mContext.getString(R.string.audience_share_chat_record_description, mShareBean.getTitle());

            case AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST:
            default:
                if (mShareBean.isAudioHost()) {

                    return mContext.getString(R.string.speecher_share_chat_live_description_forecast, mShareBean.getTitle());
                } else {
                    return mContext.getString(R.string.audience_share_chat_live_description_forecast, mShareBean.getTitle());
                }

            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                if (mShareBean.isAudioHost()) {

                    return mContext.getString(R.string.speecher_share_chat_live_description_podcasting, mShareBean.getTitle());
                } else {
                    return mContext.getString(R.string.audience_share_chat_live_description_podcasting, mShareBean.getTitle());
                }
        }
    }

    @Override
    public String getTitleUrl() {
        // Example: room 12, live 34 and roomer 56 give HTTP_SHARE_MAIN_LIVE followed by
        // "?room_id=12&live_id=34&roomer_uid=56".
        return String.format(Config.HTTP_SHARE_MAIN_LIVE + "?room_id=%d&live_id=%d&roomer_uid=%d",
                mShareBean.getRoom_id(), mShareBean.getLive_id(),
                mShareBean.getRoomer_uid());
    }

    @Override
    protected String getImageAvatar() {
        String url = mShareBean.getImage_avatar();
        // A null avatar skips both rewrites and goes straight to encoding.
        if (url != null) {
            url = url.replace("static", "cdn");
            url += "?imageView2/1/w/150/h/150";
        }
        // The characters ':', '/', '.' and '?' are left as they are, so the URL structure and the
        // appended query survive encoding.
        return Uri.encode(url, ":/.?");
    }

    @Override
    protected String getImagePath(Context context) {
        // The callback writes the path into the sp field created by prepareShareParams and then
        // shares. The method returns null because the path only arrives later.
        ShareUtil.getLiveCompoundCover(context, mShareBean.getImage_avatar(), path -> {
            sp.setImagePath(path);
            share();
        });
        return null;
    }

    @Override
    public boolean prepareShareParams() {
        sp = new QQ.ShareParams();
        sp.setTitle(getTitle());
        sp.setText(getDescription());
        sp.setTitleUrl(getTitleUrl());
        // Only forecast rooms share the avatar URL and return true, so performShare shares
        // immediately. Every other value, including unknown types that get forecast wording,
        // returns false and shares from the cover callback.
        if (mShareBean.getRoomType() == AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST) {
            sp.setImageUrl(getImageAvatar());
            return true;
        } else {
            getImagePath(mContext);
            return false;
        }
    }
}
