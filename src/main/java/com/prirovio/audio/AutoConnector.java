/*
 * Retries a connection through an IAutoConnectable on a timer and counts the attempts left.
 * Retrying happens only after setAutoConnectOn(true). Each autoConnecting call schedules one
 * attempt, and autoConnectCompleted cancels any pending attempt and restores the count to the
 * maximum. The count carries over between calls, so repeated failures use it up until an attempt
 * finds it at zero and ends the cycle.
 */
package com.prirovio.audio;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class AutoConnector {

    //自动重连次数
    public static final int MAX_AUTO_CONNECT_TIME_DEFAULT = 10;
    //自动重连间隔
    public static final int AUTO_CONNECT_GAP_DEFAULT = 10;

    //负责自动重连的类的引用
    private IAutoConnectable mMediaPlayer;
    //重连是否开启
    private boolean mAutoConnectOn;

    //最大重连计数
    private int mMaxAutoConnectTime = MAX_AUTO_CONNECT_TIME_DEFAULT;
    //重连计数计算值
    private int mAutoConnectTime = MAX_AUTO_CONNECT_TIME_DEFAULT;
    //重连之间间隔时间
    private int mAutoConnectGap = AUTO_CONNECT_GAP_DEFAULT;

    //重新连接之间计时器
    private Subscription mAutoConnectSubscription;


    public AutoConnector(IAutoConnectable mediaPlayer){
        mMediaPlayer = mediaPlayer;
    }


    public AutoConnector(IAutoConnectable mediaPlayer, int autoConnectTime,int autoConnectGap) {
        mMediaPlayer = mediaPlayer;
        mAutoConnectTime = autoConnectTime;
        mAutoConnectGap = autoConnectGap;
    }
    public boolean isAutoConnectOn() {
        return mAutoConnectOn;
    }

    public void setAutoConnectOn(boolean autoConnectOn) {
        mAutoConnectOn = autoConnectOn;
    }

    public int getMaxAutoConnectTime() {
        return mMaxAutoConnectTime;
    }

    /**
     * Sets both the limit and the remaining count, so a new limit applies at once.
     */
    public void setMaxAutoConnectTime(int maxAutoConnectTime) {
        mMaxAutoConnectTime = maxAutoConnectTime;
        mAutoConnectTime = maxAutoConnectTime;
    }

    public void setMediaPlayer(IAutoConnectable mediaPlayer){
        mMediaPlayer = mediaPlayer;
    }

    /**
     * Observable.timer emits only once, so each call makes at most one attempt, and further
     * retries need further calls. The callback runs on RxJava's computation scheduler rather than
     * the caller's thread, so IAutoConnectable.autoConnect must work off the main thread.
     */
    public void autoConnecting() {
        if (mAutoConnectOn) {
            //启动重连计时器，延迟10秒
            mAutoConnectSubscription = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            //每次开始都需对重连次数进行计数
                            if(mAutoConnectTime>0) {
                                //重连
                                if(mMediaPlayer.autoConnect()){
                                    autoConnectCompleted();
                                }

                                mAutoConnectTime--;
                            }else{
                                //mAutoConnectTime重连计数为0，重连结束
                               autoConnectCompleted();
                            }

                        }
                    });
        }

    }

    /**
     * Works whether or not an attempt is pending. The timer callback also calls it to end the
     * cycle once the count reaches zero.
     */
    public void autoConnectCompleted() {
        if (mAutoConnectSubscription != null) {
            mAutoConnectSubscription.unsubscribe();
            mAutoConnectSubscription = null;
        }
        mAutoConnectTime = mMaxAutoConnectTime;
    }



}
