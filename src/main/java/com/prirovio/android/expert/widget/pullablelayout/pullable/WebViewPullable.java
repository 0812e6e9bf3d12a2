/*
 * Adapts a WebView to Pullable. The top is reached at scrollY zero, and the bottom once scrollY
 * reaches the scaled content height minus the view height. A touch listener notifies the scroll
 * listener on moves of at least 30 raw pixels between events.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class WebViewPullable extends BasePullable{

    private WebView webView;

    public WebViewPullable(WebView webView){
        this.webView = webView;
        webView.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        lastY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // lastY is updated on every move. For example, going from 100 to 125 gives
                        // no call, and the next step is measured from 125, so drags slower than 30
                        // px per event never notify.
                        if(Math.abs(motionEvent.getRawY()-lastY)>=30){
                            if(lintener!=null){
                                lintener.onScolling();
                            }
                        }
                        lastY = motionEvent.getRawY();
                        break;
                }
                // Returning false lets the WebView still handle the touch itself.
                return false;
            }
        });
    }

    @Override
    public boolean canPullDown() {
        return  (webView.getScrollY() == 0);
    }

    @Override
    public boolean canPullUp() {
        // The content height is multiplied by the scale to match the view's pixels. For example,
        // content 1000 at scale 2.0 in an 800-pixel view reaches the bottom at scrollY 1200.
        return  (webView.getScrollY() >= (webView.getContentHeight() * webView
                .getScale() - webView.getMeasuredHeight()));
    }
}
