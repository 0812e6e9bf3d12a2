/*
 * Pull-to-refresh header that wraps an inflated container and sets the container's height from the
 * pull distance. setVisiableHeight clamps that height at zero, applies it, and turns it into a
 * progress fraction of maxHeight. maxHeight is measured once, on the first layout. setState maps
 * changes of state to hint text and to the progress bar's visibility and animation, and it ignores
 * a repeated state. The five hint strings are loaded from resources during construction and can be
 * replaced with the setters.
 */
package com.prirovio.android.expert.widget.pullablelayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.pullablelayout.CircleProgressBar;

import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_FAIL;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_NORMAL;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_READY;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_REFRESHING;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_SUCCEES;

public class PullNormalHeader extends BasePullableHeader {

    private View headContent;
    private LinearLayout mContainer;
    /**
     * Stays 0 until the first layout; while it is 0, setVisiableHeight passes a progress of 0.
     */
    private int maxHeight;
    private boolean pullrefreshEnable;
    private CircleProgressBar mProgressBar;
    private TextView mHintTextView;
    private String pullText;
    private String refreshingText;
    private String failText;
    private String toRefreshText;
    private String successText;
    /**
     * Because setState returns early on an unchanged state, a first call of
     * setState(STATE_HEAD_NORMAL) does nothing.
     */
    private int mState = STATE_HEAD_NORMAL;

    public String getRefreshingText() {
        return refreshingText;
    }

    public PullNormalHeader(Context context) {
        super(context);
        initView(context);
    }


    public void setPullText(String pullText) {
        this.pullText = pullText;
    }


    public void setRefreshingText(String refreshingText) {
        this.refreshingText = refreshingText;
    }

    public void setSuccessText(String successText) {
        this.successText = successText;
    }


    public void setToRefreshText(String toRefreshText) {
        this.toRefreshText = toRefreshText;
    }


    @Override
    public void setVisiableHeight(int height) {
        // Negative values must not reach lp.height, because -1 and -2 mean MATCH_PARENT and
        // WRAP_CONTENT.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
        // For example, with maxHeight 200, a height of 50 gives 0.25, and a height of 300 is
        // capped at 1.0.
        setProgress(maxHeight > 0 ? Math.min(height * 1.0f / maxHeight, 1.0f) : 0f);
    }

    public void setProgress(float progress) {
        // Only positive progress reveals the bar; a progress of 0 leaves its visibility unchanged.
        if (progress > 0.0f && mProgressBar.getVisibility() != VISIBLE) {
            mProgressBar.setVisibility(VISIBLE);
        }
        // Every progress update hides the hint, which becomes visible again only on the success or
        // fail state.
        if (mHintTextView.getVisibility() == VISIBLE) {
            mHintTextView.setVisibility(GONE);
        }
        mProgressBar.setProgress(progress);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    public void resetProgress() {
        mProgressBar.setVisibility(INVISIBLE);

    }


    @Override
    public void setState(int state) {
        // Returning on an equal state keeps the refresh animation from being restarted and the
        // hint text from being reset.
        if (state == mState) return;

        switch (state) {
            case STATE_HEAD_REFRESHING:    //正在刷新...
                mHintTextView.setText(refreshingText);
                mProgressBar.startAnimation();
                break;
            case STATE_HEAD_SUCCEES:
            case STATE_HEAD_FAIL:    // 完成刷新
                // Success uses successText. Fail, or success when successText has been set to
                // null, falls back to failText.
                String text = state == STATE_HEAD_SUCCEES ? successText : null;
                if (text == null) {
                    text = failText;
                }
                mHintTextView.setText(text);
                mHintTextView.setVisibility(VISIBLE);
                resetProgress();
                break;
            case STATE_HEAD_READY:
                if (mState != STATE_HEAD_READY) {
                    mHintTextView.setText(toRefreshText);
                }
                break;
            case STATE_HEAD_NORMAL:
                // Leaving READY or REFRESHING hides the progress bar. Coming from SUCCESS or FAIL,
                // the bar is already hidden. The hint's visibility is not changed here.
                if (mState == STATE_HEAD_READY) {
                    resetProgress();
                }
                if (mState == STATE_HEAD_REFRESHING) {
                    resetProgress();
                }
                mHintTextView.setText(pullText);
                break;
            default:
                break;
        }
        // Updated after the switch so that each case compares against the previous state; unknown
        // states are stored too.
        mState = state;
    }


    @Override
    public int getVisiableHeight() {
        // Returns the laid-out height, which lags behind setVisiableHeight until the next layout
        // pass.
        return mContainer.getHeight();
    }


    @Override
    public void setPullRefreshEnable(boolean enable) {
        // INVISIBLE keeps the content's space, so the container's height and the progress still
        // work while the header is disabled.
        if (enable) {
            headContent.setVisibility(View.VISIBLE);
        } else {
            headContent.setVisibility(View.INVISIBLE);
        }
    }


    private void initView(Context context) {
        setId(com.prirovio.android.expert.R.id.xheader);
        setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(com.prirovio.android.expert.R.layout.pinnedlxlistview_header, null);
        addView(mContainer, layoutParams);
        // Bottom gravity pins the container to the header's bottom edge.
        setGravity(Gravity.BOTTOM);
        headContent = mContainer.findViewById(com.prirovio.android.expert.R.id.xlistview_header_content);
        // The lookup runs on the header itself, which finds these views only because the container
        // was added above.
        mHintTextView = (TextView) findViewById(com.prirovio.android.expert.R.id.xlistview_header_hint_textview);
        mProgressBar = (CircleProgressBar) findViewById(com.prirovio.android.expert.R.id.xlistview_header_progressbar);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The container's natural height counts as 100% progress.
                        maxHeight = mContainer.getMeasuredHeight();
                        mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // This method is public. Calling it later reloads all five strings from resources and
        // discards any values set through the setters.
        initRefreshText();
        // The header content starts invisible until setPullRefreshEnable(true) is called.
        setPullRefreshEnable(false);
    }

    public void initRefreshText() {
        Context context = getContext();
        pullText = context.getString(R.string.xlistview_head_pulling);
        refreshingText = context.getString(R.string.xlistview_head_refreshing);
        toRefreshText = context.getString(com.prirovio.android.expert.R.string.xlistview_head_toRefreshing);
        successText = context.getString(com.prirovio.android.expert.R.string.xlistview_head_refreshSuccess);
        failText = context.getString(com.prirovio.android.expert.R.string.xlistview_head_refreshFail);
    }

    public String getPullText() {
        return pullText;
    }


    public String getToRefreshText() {
        return toRefreshText;
    }


    @Override
    public View getPullableView() {
        return this;
    }


    @Override
    public int getState() {
        return 0;
    }

}
