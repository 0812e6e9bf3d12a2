/*
 * Footer that inflates a layout holding a hint TextView and picks the hint string from an integer
 * state. The layout's height is measured once, on its first global layout. That height then
 * becomes a negative bottom margin on the inflated layout's params, and the hint is blanked
 * through setPullLoadEnable(false, false). The visible height is only a stored int and is never
 * applied to the layout. show() sets it to the measured height, which stays 0 until that first
 * layout pass.
 */
package com.prirovio.android.expert.widget.pullablelayout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_FOOT_LOADING;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_FOOT_NOMORE;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_FOOT_NORMAL;

public class PullableNormalFooter extends BasePullableFooter {


    private static final String TAG = "PullableNormalFooter";
    private TextView mHintView;
    private View mContentView;
    private int paddingBottom;
    private int visiableHeight;
    private int mHeight;
    private View moreView;
    /**
     * Only setState changes this; setPullLoadEnable(false) blanks the hint but leaves the state as
     * it was.
     */
    private int currentState=STATE_FOOT_NORMAL;
    public PullableNormalFooter(Context context) {
        super(context);
        mHeight = 0;
        // Starts at 0, so getVisiableHeight reports 0 until show() runs after measurement.
        visiableHeight=mHeight;
        initView(context);
    }

    @Override
    public View getPullableView() {
        return this;
    }

    @Override
    public int getState() {
        return currentState;
    }

    // 2: loading, 3: no more data, anything else: load more
    @Override
    public void setState(int state) {
        // The state is stored before the text is chosen, and any int is accepted.
        currentState = state;
        if (state== STATE_FOOT_LOADING) {
            mHintView.setText(R.string.xlistview_foot_hint_loading);
        } else if(state==STATE_FOOT_NOMORE){
            mHintView.setText(R.string.xlistview_foot_nomore_text);
        }
        else {
            mHintView.setText(R.string.xlistview_load_more_text);
        }

    }

    @Override
    public int getVisiableHeight() {
        return visiableHeight;
    }

    @Override
    public void setVisiableHeight(int height) {
        visiableHeight=height;
    }

    @Override
    public void show() {
        // Before the first layout pass mHeight is still 0, so an early show() sets the visible
        // height to 0.
        setVisiableHeight(mHeight);
    }

    @Override
    public void hide() {
    }

    private void initView(Context context) {
        setId(com.prirovio.android.expert.R.id.xfooter);
        // Inflated without a parent; the MATCH_PARENT/WRAP_CONTENT params set after addView
        // replace the defaults the view got when added.
        final LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(com.prirovio.android.expert.R.layout.pinnedlistview_footer, null);
        setBackgroundColor(Color.WHITE);
        mContentView = moreView.findViewById(com.prirovio.android.expert.R.id.xlistview_footer_content);
        mHintView = (TextView) moreView.findViewById(com.prirovio.android.expert.R.id.xlistview_footer_hint_textview);
        addView(moreView);
        final LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreView.setLayoutParams(mParams);
        moreView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The height is read after layout, when the measured value is known.
                        mHeight = moreView.getMeasuredHeight();
                        // For example, a measured height of 120 gives a bottom margin of -120.
                        mParams.bottomMargin=-mHeight;
                        setPullLoadEnable(false, false);
                        // Removing the listener makes the measuring and disabling run on the first
                        // layout only.
                        moreView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                    }
                });
    }
 @Override
    public void setPullLoadEnable(boolean enable, boolean needScroll) {
        // Enabling resets both the state and the text to normal. Disabling only blanks the hint
        // text.
        if (enable) {
            setState(STATE_FOOT_NORMAL);

        } else {
            mHintView.setText("");
        }

    }

}
