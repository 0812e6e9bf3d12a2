/*
 * Shares text and an image to Sina Weibo through ShareSDK and passes the outcome to two optional
 * listeners. performShare does everything in one step: it builds the parameters from the
 * subclass's description and image material, registers a platform callback and submits them. It
 * does not consult prepareShareParams. Each SDK callback forwards the raw result to the platform
 * listener, if set, and then reports success, cancel or error to the share event listener, if set.
 */
package com.prirovio.android.expert.share.sina;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.prirovio.android.expert.share.IShareAction;
import com.prirovio.android.expert.share.OnShareEventListener;

import java.util.HashMap;

public abstract class SinaShareAction implements IShareAction {

    private OnShareEventListener mOnShareEventListener;
    private PlatformActionListener mPlatformActionListener;
    protected Context mContext;

    public SinaShareAction(Context context) {
        mContext = context;
    }

    @Override
    public void performShare() {
        // The parameters are local and rebuilt on each performShare, so the subclass getters are
        // read again every time.
        final SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(getDescriptionSina());
        sp.setImageUrl(getImageMaterial());

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // The callback reads the listener fields only when it fires. Setters called after
        // performShare therefore still apply to a pending result.
        sina.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onError(platform, action, throwable);
                }
                onShareError();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onComplete(platform, action, result);
                }
                onShareSucceed();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onCancel(platform, action);
                }
                onShareCanceled();
            }
        });
        sina.share(sp);
    }

    @Override
    public void onShareSucceed() {
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareSucceed();
        }
    }

    @Override
    public void onShareCanceled() {
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareCanceled();
        }
    }

    @Override
    public void onShareError() {
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareError();
        }
    }

    public OnShareEventListener getOnShareEventListener() {
        return mOnShareEventListener;
    }

    public void setOnShareEventListener(OnShareEventListener onShareEventListener) {
        this.mOnShareEventListener = onShareEventListener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
    }

    /**
     * This is the full post text. The live subclass embeds the content link in it, since only text
     * and an image URL are set on the parameters.
     */
    public abstract String getDescriptionSina();

    /**
     * The image URL is passed unchanged to setImageUrl.
     */
    public abstract String getImageMaterial();

}
