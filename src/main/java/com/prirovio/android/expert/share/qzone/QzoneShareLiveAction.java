/*
 * Builds QZone share content for an audio live room from an AudioLiveShareBean. The title and
 * description come from string resources, chosen by room type and by whether the sharer is the
 * host. The link carries the room, live and roomer ids. For a forecast room the avatar URL is
 * attached directly and performShare shares at once. For any other room type, prepareShareParams
 * starts building a compound cover image and returns false, and the share happens later in the
 * cover callback.
 */
package com.prirovio.android.expert.share.qzone;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.tencent.qzone.QZone;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.ShareUtil;

public class QzoneShareLiveAction extends QZoneShareAction {

    private AudioLiveShareBean mShareBean;

    public QzoneShareLiveAction(Context context, AudioLiveShareBean shareBean) {
        super(context);
        this.mShareBean = shareBean;
    }

    public static QzoneShareLiveAction getInstance(Context context, AudioLiveShareBean shareBean) {
        return new QzoneShareLiveAction(context, shareBean);
    }

    public QzoneShareLiveAction addOnShareEventListener(OnShareEventListener onShareEventListener) {
        super.setOnShareEventListener(onShareEventListener);
        return this;
    }

    @Override
    public String getTitle() {
        String string;

        // Room types other than record and podcasting fall into the forecast branch through
        // default. The audience variants also pass the roomer's name as a format argument.
        switch (mShareBean.getRoomType()) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD://roomMode==MODE_SAVE_LIVE，说明是回放
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(R.string.speecher_share_chat_record_title);
                } else {
                    string = mContext.getString(R.string.audience_share_chat_record_title,
                            mShareBean.getRoomerName());
                }
                break;

            case AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST://roomMode==MODE_PREPARE，说明是预告
            default:

                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(R.string.speecher_share_chat_record_title_forecast);
                } else {
                    string = mContext.getString(R.string.audience_share_chat_record_title_forecast,
                            mShareBean.getRoomerName());
                }

                break;

            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING: //roomMode==MODE_LIVE，说明是正常直播
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(R.string.speecher_share_chat_live_title_podcasting);
                } else {
                    string = mContext.getString(R.string.audience_share_chat_live_title_podcasting,
                            mShareBean.getRoomerName());
                }
                break;
        }

        return string;
    }

    @Override
    protected String getImageUrl() {
        // For an avatar of "static/a.png", every "static" becomes "cdn" and a 150 by 150 crop
        // query is appended, giving "cdn/a.png?imageView2/1/w/150/h/150". Uri.encode then keeps
        // colons, slashes, dots and question marks, and it percent-encodes characters outside its
        // unreserved set.
        String image_avatar = mShareBean.getImage_avatar();
        if (image_avatar != null) {
            image_avatar = image_avatar.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        }

        return Uri.encode(image_avatar, ":/.?");
    }

    @Override
    protected String getContentUrl() {
        // With room id 5, live id 7 and roomer uid 9, this yields the base share address followed
        // by "?room_id=5&live_id=7&roomer_uid=9". The %d specifiers need integral ids.
        return String.format(Config.HTTP_SHARE_MAIN_LIVE + "?room_id=%d&live_id=%d&roomer_uid=%d",
                mShareBean.getRoom_id(), mShareBean.getLive_id(), mShareBean.getRoomer_uid());
    }

    @Override
    protected String getDescription() {
        String string;
        // Unlike the title, the record description uses the audience string for both host and
        // audience. Every branch formats with the live title.
        switch (mShareBean.getRoomType()) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD:
                string = mContext.getString(R.string.audience_share_chat_record_description,
                        mShareBean.getTitle());
                break;
            case AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST:
            default:
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(
                            R.string.speecher_share_chat_live_description_forecast,
                            mShareBean.getTitle());
                } else {
                    string = mContext.getString(
                            R.string.audience_share_chat_live_description_forecast,
                            mShareBean.getTitle());
                }
                break;
            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(
                            R.string.speecher_share_chat_live_description_podcasting,
                            mShareBean.getTitle());
                } else {
                    string = mContext.getString(
                            R.string.audience_share_chat_live_description_podcasting,
                            mShareBean.getTitle());
                }
                break;
        }

        return string;
    }

    @Override
    public void getImagePath(Context context) {
        // The cover is built from the avatar. Its callback writes the cached file path into the
        // parameters made by prepareShareParams and then calls share, so the share runs only once
        // a path arrives.
        ShareUtil.getLiveCompoundCover(context, mShareBean.getImage_avatar(),
                new ShareUtil.ShareCallback() {
                    @Override
                    public void shareInSuccess(String cachePath) {
                        sp.setImagePath(cachePath);
                        share();
                    }
                });
    }

    @Override
    public boolean prepareShareParams() {
        // A new parameters object is built on every call. Its title, text and links are set before
        // the image step, because the asynchronous cover callback reuses this same object.
        sp = new QZone.ShareParams();
        sp.setTitle(getTitle());// 标题
        sp.setText(getDescription());// 内容
        sp.setTitleUrl(getContentUrl()); // 标题的超链接
        sp.setSite("示例应用");
        sp.setSiteUrl(getContentUrl());
        // Only forecast rooms use the remote avatar URL and share right away. Returning false for
        // the others stops performShare, since getImagePath calls share itself.
        if (mShareBean.getRoomType() == AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST) {
            sp.setImageUrl(getImageUrl());
            return true;
        } else {
            getImagePath(mContext);
            return false;
        }
    }

}
