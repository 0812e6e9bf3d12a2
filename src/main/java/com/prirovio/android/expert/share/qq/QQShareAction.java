/*
 * Provides the base for sharing to QQ through ShareSDK. performShare asks the subclass to fill the
 * shared sp parameters through prepareShareParams, and calls share() only when that returns true.
 * share() installs a listener on the QQ platform that forwards each SDK callback first to an
 * optional raw PlatformActionListener, then to the matching onShare hook. Each hook notifies the
 * registered OnShareEventListener and then calls ShareUtil.delete. Subclasses supply the title,
 * description, link and image.
 */
package com.prirovio.android.expert.share.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.prirovio.android.expert.share.IShareAction;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.ShareUtil;

import java.util.HashMap;

public abstract class QQShareAction implements IShareAction {
    protected Context mContext;
    private OnShareEventListener mOnShareEventListener;
    /**
     * Created and filled by the subclass in prepareShareParams. share() sends whatever this holds,
     * so it must be set before share() runs.
     */
    protected QQ.ShareParams sp;

    public OnShareEventListener getOnShareEventListener() {
        return mOnShareEventListener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    /**
     * An optional listener for raw SDK callbacks. It is notified before the onShare hooks run.
     */
    private PlatformActionListener mPlatformActionListener;

    public QQShareAction(Context context) {
        this.mContext = context;
    }

    @Override
    public void performShare() {
        // A false result leaves the call to share() to the subclass. QQShareLiveAction does this
        // after its cover image is ready.
        if (prepareShareParams()) {
            share();
        }
    }

    public void share() {
        // 初始化平台对象
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        // A new listener is built for each share() call. It forwards to the fields as they are
        // when the callback arrives, not as they were when share() was called.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (mPlatformActionListener!=null){
                    mPlatformActionListener.onComplete(platform,i,hashMap);
                }
                // The raw listener is notified first and the outcome hook second. The same order
                // is used for the error and cancel callbacks below.
                onShareSucceed();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (mPlatformActionListener!=null){
                    mPlatformActionListener.onError(platform,i,throwable);
                }
                onShareError();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (mPlatformActionListener!=null){
                    mPlatformActionListener.onCancel(platform,i);
                }
                onShareCanceled();
            }
        });

        // 执行分享
        qq.share(sp);
    }

    /**
     * Hook for a local image path. QQShareLiveAction returns null here and delivers the path later
     * through a callback.
     */
    protected abstract String getImagePath(Context context);

    /**
     * 获得分享标题
     *
     * @return title
     */
    public abstract String getTitle();

    /**
     * 获得分享内容
     *
     * @return String
     */
    public abstract String getDescription();

    /**
     * 获得分享标题链接
     *
     * @return String
     */
    public abstract String getTitleUrl();

    /**
     * Returns the image URL to share when no local image is used.
     */
    protected abstract String getImageAvatar();

    public void setOnShareEventListener(OnShareEventListener onShareEventListener) {
        this.mOnShareEventListener = onShareEventListener;
    }

    public void setPlatformActionListener(PlatformActionListener mPlatformActionListener) {
        this.mPlatformActionListener = mPlatformActionListener;
    }

    @Override
    public void onShareSucceed() {
        // ShareUtil.delete runs only when an event listener is registered, and only after that
        // listener has been notified. The same rule holds in the cancel and error hooks.
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareSucceed();
            ShareUtil.delete();
        }
    }

    @Override
    public void onShareCanceled() {
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareCanceled();
            ShareUtil.delete();
        }
    }

    @Override
    public void onShareError() {
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onShareError();
            ShareUtil.delete();
        }
    }
}
