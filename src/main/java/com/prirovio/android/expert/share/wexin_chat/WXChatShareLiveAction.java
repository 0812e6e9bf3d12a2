/*
 * Builds the WeChat share parameters for an audio live room from an AudioLiveShareBean, choosing
 * the title and description by room type and by whether the user is the host. prepareShareParams
 * creates the inherited sp object and fills title, text and link. A forecast room gets a remote
 * image URL and the method returns true at once. Other room types start composing a cover image
 * through ShareUtil, and the callback stores the image path on sp and then calls share() itself,
 * so sp must exist before getImagePath runs.
 */
package com.prirovio.android.expert.share.wexin_chat;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.ShareUtil;

public class WXChatShareLiveAction extends WXChatShareAction {
    /**
     * Source of every string and id used below; it is set once in the constructor and never
     * replaced.
     */
    private AudioLiveShareBean mShareBean;

    public WXChatShareLiveAction(Context context, AudioLiveShareBean share) {
        super(context);
        this.mShareBean = share;
    }

    public static WXChatShareLiveAction getInstance(Context context, AudioLiveShareBean share) {
        return new WXChatShareLiveAction(context, share);
    }

    public WXChatShareLiveAction addOnShareEventListener(OnShareEventListener listener) {
        super.setOnShareEventListener(listener);
        return this;
    }

    @Override
    public String getTitle() {
        // Only the record and live-podcasting types have cases here; any other value, forecast
        // included, falls through to the forecast strings after the switch.
        int room_type = mShareBean.getRoomType();
        switch (room_type) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD:
                // The host gets a fixed string, while the audience string is formatted with the
                // room owner's name.
                if (mShareBean.isAudioHost())
                    return mContext.getString(R.string.speecher_share_chat_record_title);
                else
                    return mContext.getString(R.string.audience_share_chat_record_title, mShareBean.getRoomerName());
            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                if (mShareBean.isAudioHost())
                    return mContext.getString(R.string.speecher_share_chat_live_title_podcasting);
                else
                    return mContext.getString(R.string.audience_share_chat_live_title_podcasting, mShareBean.getRoomerName());
        }
        // Reached for every room type not matched above, so an unknown type still yields a title.
        if (mShareBean.isAudioHost())
            return mContext.getString(R.string.speecher_share_chat_record_title_forecast);
        else
            return mContext.getString(R.string.audience_share_chat_record_title_forecast, mShareBean.getRoomerName());
    }

    @Override
    public String getDescription() {
        int room_type = mShareBean.getRoomType();
        switch (room_type) {
            // A recorded room returns the same description for host and audience; only the live
            // and forecast branches check isAudioHost.
            case AudioLiveShareBean.ROOM_TYPE_RECORD:
                return mContext.getString(R.string.audience_share_chat_record_description, mShareBean.getTitle());
            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING:
                if (mShareBean.isAudioHost())
                    return mContext.getString(R.string.speecher_share_chat_live_description_podcasting, mShareBean.getTitle());
                else
                    return mContext.getString(R.string.audience_share_chat_live_description_podcasting, mShareBean.getTitle());
        }
        // Fallback for any type not handled by the switch, mirroring getTitle.
        if (mShareBean.isAudioHost())
            return mContext.getString(R.string.speecher_share_chat_live_description_forecast, mShareBean.getTitle());
        else
            return mContext.getString(R.string.audience_share_chat_live_description_forecast, mShareBean.getTitle());
    }

    @Override
    public String getImageUrl() {
        String url = mShareBean.getImage_avatar();
        url = url == null ? url : url.replace("static", "cdn") + "?imageView2/1/w/150/h/150";
        // Characters other than ':', '/', '.' and '?' are percent-encoded, so the scheme, path and
        // query mark survive intact.
        return Uri.encode(url, ":/.?");
    }

    @Override
    public String getContentUrl() {
        // The base constant is joined into the format string itself, so a '%' inside it would be
        // read as a format specifier. With ids 12, 34 and 56 the query is
        // "?room_id=12&live_id=34&roomer_uid=56".
        return String.format(Config.HTTP_SHARE_MAIN_LIVE + "?room_id=%d&live_id=%d&roomer_uid=%d"
                , mShareBean.getRoom_id(), mShareBean.getLive_id(), mShareBean.getRoomer_uid());
    }

    @Override
    public void getImagePath() {
        // The cover is produced asynchronously, and share() is called only from this callback,
        // once the path is set on sp.
        ShareUtil.getLiveCompoundCover(mContext, mShareBean.getImage_avatar(), imagePath -> {
            sp.setImagePath(imagePath);
            share();
        });
    }

    @Override
    public boolean prepareShareParams() {
        // A fresh params object is made on each call, so values from an earlier share do not carry
        // over.
        sp = new Wechat.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getTitle());
        sp.setText(getDescription());
        sp.setUrl(getContentUrl());
        // Only forecast rooms share a remote image directly; other types wait for the composed
        // local cover.
        if (mShareBean.getRoomType() == AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST) {
            sp.setImageUrl(Uri.encode(getImageUrl(), ":/.?"));
            return true;
        } else {
            // Returns false because sharing has not happened yet; it is triggered later from the
            // getImagePath callback.
            getImagePath();
            return false;
        }
    }
}
