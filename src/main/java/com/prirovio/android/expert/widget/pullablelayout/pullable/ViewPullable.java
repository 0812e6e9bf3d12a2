/*
 * Fallback Pullable for views without edge detection: pulling down and up are always allowed.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

public class ViewPullable extends BasePullable{


    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }
}
