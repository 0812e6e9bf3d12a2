/*
 * Sends prepared params to a WeChat chat through ShareSDK and reports the result. performShare
 * runs the subclass's prepareShareParams and calls share() only when it returns true. share()
 * checks for a usable client and installs a listener that forwards each outcome to the optional
 * raw platform listener and then to onShareSucceed, onShareError or onShareCanceled, which notify
 * the optional event listener. Unlike the Moments base, the listener fields are private, so
 * subclasses set them through the setters, while sp and mContext stay open to them.
 */
package com.prirovio.android.expert.share.wexin_chat;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.prirovio.android.expert.share.IShareAction;
import com.prirovio.android.expert.share.OnShareEventListener;

import java.util.HashMap;

/**
 * 微信分享
 */

public abstract class WXChatShareAction implements IShareAction {

    private PlatformActionListener mPlatformActionListener;
    private OnShareEventListener mOnShareEventListener;
    /**
     * Filled by subclasses in prepareShareParams; share() sends it as is, so it must be built
     * first.
     */
    protected Wechat.ShareParams sp;
    protected Context mContext;

    public WXChatShareAction(Context context){
        this.mContext = context;
    }

    @Override
    public void performShare() {
        if(prepareShareParams()){
            share();
        }
    }

    protected abstract void getImagePath();

    public void share() {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        // With no usable client only a toast appears and no listener is called, so callers get no
        // failure event.
        if (wx.isClientValid()) {
            // Replaced on every share call so the platform reports back to this action.
            wx.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    if(mPlatformActionListener != null){
                        mPlatformActionListener.onComplete(platform, i, hashMap);
                    }
                    onShareSucceed();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if(mPlatformActionListener != null){
                        mPlatformActionListener.onError(platform, i, throwable);
                    }
                    onShareError();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if(mPlatformActionListener != null){
                        mPlatformActionListener.onCancel(platform, i);
                    }
                    onShareCanceled();
                }
            });

            wx.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }



    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getContentUrl();


    /**
     * Each of these hooks does nothing when no event listener has been set.
     */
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

    /**
     * Subclasses wrap this in a chainable add method that returns the subclass type.
     */
    public void setOnShareEventListener(OnShareEventListener onShareEventListener) {
        this.mOnShareEventListener = onShareEventListener;
    }

    public OnShareEventListener getOnShareEventListener() {
        return mOnShareEventListener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
    }
}
