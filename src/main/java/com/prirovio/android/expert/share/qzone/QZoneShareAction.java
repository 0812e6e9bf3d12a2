/*
 * Shares a piece of content to QZone through ShareSDK and passes the outcome to two optional
 * listeners. Subclasses supply the title, description, links and image, and they fill the shared
 * parameters object in prepareShareParams. performShare then calls share, which registers a
 * platform callback and submits those parameters. Each SDK callback first forwards the raw result
 * to the platform listener, if one is set. It then reports success, cancel or error to the share
 * event listener, if one is set.
 */
package com.prirovio.android.expert.share.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.prirovio.android.expert.share.IShareAction;
import com.prirovio.android.expert.share.OnShareEventListener;

import java.util.HashMap;

public abstract class QZoneShareAction implements IShareAction {

    public static final String QZONE_EXCEPTION = "cn.sharesdk.tencent.qzone.QQClientNotExistException";

    private OnShareEventListener mOnShareEventListener;
    private PlatformActionListener mPlatformActionListener;
    protected Context mContext;
    /**
     * Parameters that share hands to the SDK. The field is null until a subclass's
     * prepareShareParams builds it. share passes whatever it holds at call time, so the parameters
     * have to be filled first.
     */
    protected QZone.ShareParams sp;

    public QZoneShareAction(Context context) {
        mContext = context;
    }

    @Override
    public void performShare() {
        // A false result skips sharing here and leaves the subclass to call share later. The live
        // subclass does this once its cover image is ready.
        if (!prepareShareParams())
            return;
        share();
    }

    /**
     * 分享
     */
    public void share() {
        Platform qz = ShareSDK.getPlatform(QZone.NAME);
        // The callback reads both listener fields only when it fires. Setters called after share
        // therefore still take effect for a pending result.
        qz.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onComplete(platform, i, hashMap);
                }
                onShareSucceed();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onError(platform, i, throwable);
                }
                onShareError();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onCancel(platform, i);
                }
                onShareCanceled();
            }
        });
        qz.share(sp);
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

    /**
     * This overload takes the SDK error details but ignores them, and sends the same bare error
     * event as onShareError().
     */
    public void onShareError(Platform platform, int errorAction, Throwable throwable) {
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
     * 内容title
     *
     * @return 分享的标题
     */
    public abstract String getTitle();

    /**
     * 内容图片链接
     *
     * @return 分享的图片链接
     */
    protected abstract String getImageUrl();

    /**
     * 内容跳转链接
     *
     * @return 内容跳转链接
     */
    protected abstract String getContentUrl();

    /**
     * 转发描述
     *
     * @return 分享的描述
     */
    protected abstract String getDescription();

    public abstract void getImagePath(Context context);
}
