/*
 * A RelativeLayout that handles the Back key before the input method sees it. Once an activity is
 * set through setSearchActivity, it tracks the Back key-down and, on the matching key-up, asks the
 * listener whether it handled Back. If the listener returns false, it calls the activity's
 * onBackPressed. Other keys and other cases go to normal dispatch.
 */
package com.prirovio.android.expert.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class SearchLayout extends RelativeLayout {

    private final static String TAG = "SearchLayout";

    /**
     * While this is null, nothing is intercepted.
     */
    private Activity mSearchActivity;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLayout(Context context) {
        super(context);
    }


    /**
     * 在输入法之前拦截返回键，交给监听器或 mSearchActivity.onBackPressed() 处理
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEventPreIme(" + event + ")");

        if (mSearchActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                // Consuming the first key-down and starting tracking lets the matching key-up be
                // recognised as this view's press. Repeated key-downs fall through to super.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    Log.e("searchLayout","start Tracking");
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && state.isTracking(event)) {
                    Log.e("searchLayout","mSearchActivity.onBackPressed");
                    // Without a listener, the key-up falls through to super, and onBackPressed is
                    // not called here.
                    if(onBackpressPreIMEListener != null){
                        // The listener returns true to handle Back itself or false to let the
                        // activity handle it. In both cases the event is consumed.
                        if(!onBackpressPreIMEListener.onBackpressPreIME()){
                            mSearchActivity.onBackPressed();
                        }
                        return true;
                    }
                }
            }
        }
        Log.e("searchLayout","last line");
        return super.dispatchKeyEventPreIme(event);
    }

    private OnBackpressPreIMEListener onBackpressPreIMEListener;

    public OnBackpressPreIMEListener getOnBackpressPreIMEListener() {
        return onBackpressPreIMEListener;
    }

    public void setOnBackpressPreIMEListener(OnBackpressPreIMEListener onBackpressPreIMEListener) {
        this.onBackpressPreIMEListener = onBackpressPreIMEListener;
    }

    public void setSearchActivity(Activity activity) {
        mSearchActivity = activity;
    }

    public interface OnBackpressPreIMEListener{
        boolean onBackpressPreIME();
    }
}
