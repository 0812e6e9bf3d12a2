/*
 * Builds the Sina Weibo post for an audio live room from an AudioLiveShareBean. The post text is
 * chosen from string resources by room type and by whether the sharer is the host. Every variant
 * includes a share link carrying the room, live and roomer ids. The image is the bean's material
 * URL as given.
 */
package com.prirovio.android.expert.share.sina;

import android.content.Context;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.waveformview.DateUtil;

public class SinaShareLiveAction extends SinaShareAction {

    private AudioLiveShareBean mShareBean;

    public SinaShareLiveAction(Context context, AudioLiveShareBean shareBean) {
        super(context);
        this.mShareBean = shareBean;
    }

    public static SinaShareLiveAction getInstance(Context context, AudioLiveShareBean bean) {
        return new SinaShareLiveAction(context, bean);
    }

    /**
     * A chaining form of setOnShareEventListener, so a caller can write
     * getInstance(...).addOnShareEvent(...).performShare().
     */
    public SinaShareLiveAction addOnShareEvent(OnShareEventListener onShareEventListener) {
        super.setOnShareEventListener(onShareEventListener);
        return this;
    }

    @Override
    public String getDescriptionSina() {
        String string;

        // Room types other than record and podcasting reach the forecast branch through default.
        // Each resource needs placeholders in the same order as the arguments here. Host variants
        // take the title and link. Audience variants put the roomer's name and roomer title before
        // them. Forecast variants insert the start time, formatted by
        // DateUtil.TransformToFormatTime, ahead of the live title.
        switch (mShareBean.getRoomType()) {
            case AudioLiveShareBean.ROOM_TYPE_RECORD://roomMode==MODE_SAVE_LIVE，说明是回放
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(R.string.speecher_share_sina_record_description,
                            mShareBean.getTitle(), getContentUrl());
                } else {
                    string = mContext.getString(R.string.audience_share_sina_record_description,
                            mShareBean.getRoomerName(),
                            mShareBean.getRoomerTittle(),
                            mShareBean.getTitle(),
                            getContentUrl());
                }
                break;

            case AudioLiveShareBean.ROOM_TYPE_LIVE_FORECAST://roomMode==MODE_PREPARE，说明是预告
            default:

                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(
                            R.string.speecher_share_sina_live_description_forecast,
                            DateUtil.TransformToFormatTime(mShareBean.getLive_start_time()),
                            mShareBean.getTitle(),
                            getContentUrl());
                } else {
                    string = mContext.getString(
                            R.string.audience_share_sina_live_description_forecast,
                            mShareBean.getRoomerName(),
                            mShareBean.getRoomerTittle(),
                            DateUtil.TransformToFormatTime(mShareBean.getLive_start_time()),
                            mShareBean.getTitle(),
                            getContentUrl());
                }
                break;


            case AudioLiveShareBean.ROOM_TYPE_LIVE_PODCASTING: //roomMode==MODE_LIVE，说明是正常直播
                if (mShareBean.isAudioHost()) {
                    string = mContext.getString(
                            R.string.speecher_share_sina_live_description_podcasting,
                            mShareBean.getTitle(),
                            getContentUrl());
                } else {
                    string = mContext.getString(
                            R.string.audience_share_sina_live_description_podcasting,
                            mShareBean.getRoomerName(),
                            mShareBean.getRoomerTittle(),
                            mShareBean.getTitle(),
                            getContentUrl());
                }
                break;
        }

        return string;
    }

    @Override
    public String getImageMaterial() {
        return mShareBean.getImage_material();
    }

    /**
     * 内容跳转链接
     */
    public String getContentUrl() {
        // This builds the same link as the QZone live share: ids 5, 7 and 9 give the base share
        // address plus "?room_id=5&live_id=7&roomer_uid=9".
        return String.format(Config.HTTP_SHARE_MAIN_LIVE + "?room_id=%d&live_id=%d&roomer_uid=%d",
                mShareBean.getRoom_id(), mShareBean.getLive_id(), mShareBean.getRoomer_uid());
    }

    @Override
    public boolean prepareShareParams() {
        // There is nothing to prepare here, since SinaShareAction.performShare builds its
        // parameters itself.
        return true;
    }

}
