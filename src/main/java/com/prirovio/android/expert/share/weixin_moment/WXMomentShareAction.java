/*
 * Shares prepared params to WeChat Moments through ShareSDK and relays the outcome. performShare
 * calls the subclass's prepareShareParams, which must fill sp, and calls share() itself only when
 * that returns true; otherwise the subclass has to call share() later. share() registers a
 * listener that forwards each result first to the optional raw platformActionListener and then to
 * onShareSucceed, onShareError or onShareCanceled, which notify the optional onShareEventListener.
 * The fields are protected, so subclasses reach context, sp and the listeners directly.
 */
package com.prirovio.android.expert.share.weixin_moment;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirovio.android.expert.share.IShareAction;
import com.prirovio.android.expert.share.OnShareEventListener;

import java.util.HashMap;

public abstract class WXMomentShareAction implements IShareAction {

    protected Context context;

    protected OnShareEventListener onShareEventListener;

    protected PlatformActionListener platformActionListener;

    /**
     * Built anew by each subclass's prepareShareParams; share() sends whatever this holds, so it
     * must be filled before share() runs.
     */
    protected WechatMoments.ShareParams sp;

    public WXMomentShareAction(Context context) {
        this.context = context;
    }

    @Override
    public void performShare() {
        if (prepareShareParams()) {
            share();
        }
    }

    /*将sp放进platform进行分享*/
    public void share() {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // When no usable WeChat client is found only a toast is shown, and neither listener gets
        // any callback.
        if (platform.isClientValid()) {
            // Set on each share call, replacing any listener the platform held, so the callbacks
            // reach this action.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (platformActionListener != null) {
                        platformActionListener.onComplete(platform, i, hashMap);
                    }
                    onShareSucceed();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (platformActionListener != null) {
                        platformActionListener.onError(platform, i, throwable);
                    }
                    onShareError();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (platformActionListener != null) {
                        platformActionListener.onCancel(platform, i);
                    }
                    onShareCanceled();
                }
            });
            platform.share(sp);
        } else {
            // The toast says the WeChat client is not installed.
            Toast.makeText(context, "没有安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /*需要分享的图片的地址，拿到地址后进入真正的分享*/
    protected abstract void getImagePath();

    /*会议分享不同*/
    public abstract String getTitle();

    /*不管怎么分享都要提供一个内容页链接*/
    public abstract String getContentUrl();

    /*直播分享不同*/
    public abstract String getImageUrl();




    /**
     * The event listener is optional; with none set, the result is dropped silently.
     */
    @Override
    public void onShareSucceed() {
        if (onShareEventListener != null) {
            onShareEventListener.onShareSucceed();
        }
    }

    @Override
    public void onShareCanceled() {
        if (onShareEventListener != null) {
            onShareEventListener.onShareCanceled();
        }
    }

    @Override
    public void onShareError() {
        if (onShareEventListener != null) {
            onShareEventListener.onShareError();
        }
    }

    public void setOnShareEventListener(OnShareEventListener onShareEventListener) {
        this.onShareEventListener = onShareEventListener;
    }

    public OnShareEventListener getOnShareEventListener() {
        return onShareEventListener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }






}
