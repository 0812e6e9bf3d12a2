/*
 * Shows a full-size overlay layer over the FrameLayout content and moves it between loading,
 * failed, succeeded and no-data states. The layer is inflated once and becomes a child after XML
 * inflation or on the first onLoadingStart. Each state method then toggles the progress bar,
 * status text, default empty text and custom empty container inside it. loadingState is shared by
 * the delayed progress check, by onLoadingSucceed to keep an empty page up, and by the click
 * handler, which reloads only from the failed state.
 */
package com.prirovio.android.expert.widget.dataloadingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirovio.android.expert.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 普通加载进度布局
 */

public class CommonLoadingLayout extends BaseLoadingLayout implements View.OnClickListener {

    /**
     * All views below come from common_loading_layout, which the constructor inflates once, and
     * they are reused for every state.
     */
    private View loadingLayer, progressBar;
    private TextView tv_no_data, tv_status;
    private RelativeLayout rl_custom_container;
    private View customNoDataView;

    private int loadingState;

    private long startLoadingTime;

    public final static int LOADING_STATE_LOADING = 0;
    public final static int LOADING_STATE_FAILED = 1;
    public final static int LOADING_STATE_SUCCEED = 2;
    public final static int LOADING_STATE_NO_DATA = 3;

    public CommonLoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingLayer = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, null);
        loadingLayer.setLayoutParams(layoutParams);
        progressBar = loadingLayer.findViewById(R.id.rl_progressbar);
        tv_status = (TextView) loadingLayer.findViewById(R.id.tv_status);
        tv_no_data = (TextView) loadingLayer.findViewById(R.id.tv_no_data);
        rl_custom_container = (RelativeLayout) loadingLayer.findViewById(R.id.custom_container);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingLayer.setLayoutParams(layoutParams2);
        // The layer starts hidden so nothing covers the content until a state method shows it, and
        // taps on it go to onClick.
        loadingLayer.setVisibility(GONE);
        loadingLayer.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layer is inserted at index 0, ahead of the children inflated from XML;
        // onLoadingStart checks indexOfChild so the layer is never added twice.
        addView(loadingLayer, 0);
    }

    @Override
    public void onLoadingStart() {
        // Covers a layout built in code, where onFinishInflate never runs and the layer would
        // otherwise not be a child yet.
        if (indexOfChild(loadingLayer) == -1) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingLayer.setLayoutParams(layoutParams);
            addView(loadingLayer, 0);
        }
        loadingLayer.setVisibility(VISIBLE);
        loadingLayer.setAlpha(1);
        loadingState = LOADING_STATE_LOADING;
        // The progress bar is revealed one millisecond later and only if the state is still
        // loading, so a result callback made in the same pass keeps it hidden.
        postDelayed(() -> {
            if (loadingState != LOADING_STATE_LOADING)
                return;
            progressBar.setVisibility(VISIBLE);
            Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1500);
        }, 1);
        tv_status.setVisibility(GONE);
    }

    @Override
    public void onLoadingSucceed() {
        //此时正在显示无数据页面
        if (loadingState == LOADING_STATE_NO_DATA) {
            // The state changes to succeeded but the empty page stays on screen; a later
            // onLoadingSucceed call then runs the fade.
            loadingState = LOADING_STATE_SUCCEED;
            return;
        }
        loadingState = LOADING_STATE_SUCCEED;
        progressBar.setVisibility(GONE);
        tv_status.setVisibility(GONE);
        // Fades the layer out over 300 ms and hides it at the end; onLoadingStart, onLoadingFailed
        // and onNoData set alpha back to 1 before showing it again.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loadingLayer, "alpha", 0f);
        objectAnimator.setDuration(300).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                loadingLayer.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    @Override
    public void onLoadingFailed() {
        // The failed state is what lets onClick trigger a reload; the layer is shown at full alpha
        // with the retry text in place of the progress bar.
        loadingState = LOADING_STATE_FAILED;
        loadingLayer.setVisibility(VISIBLE);
        loadingLayer.setAlpha(1);
        progressBar.setVisibility(GONE);
        tv_status.setVisibility(VISIBLE);
        tv_status.setText("点击屏幕，重新加载");
    }

    @Override
    public void onLoadingCompleted(boolean isSuccess) {
        if (isSuccess)
            onLoadingSucceed();
        else
            onLoadingFailed();
    }

    @Override
    public void onNoData() {
        // -1 is the value onNoData(int) treats as keep the current background.
        onNoData(-1);
    }

    @Override
    public void onNoData(int resId) {
        loadingState = LOADING_STATE_NO_DATA;
        loadingLayer.setVisibility(VISIBLE);
        loadingLayer.setAlpha(1);
        // Any value other than -1 goes to setBackgroundResource, and no state method restores the
        // earlier background afterwards.
        if (resId != -1)
            loadingLayer.setBackgroundResource(resId);
        if (customNoDataView == null) {
            rl_custom_container.setVisibility(GONE);
            tv_no_data.setVisibility(VISIBLE);
        } else {
            rl_custom_container.setVisibility(VISIBLE);
            customNoDataView.setVisibility(VISIBLE);
            tv_no_data.setVisibility(GONE);
        }
        tv_status.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Taps in any state other than failed, or with no listener set, do nothing.
        if (loadingState == LOADING_STATE_FAILED && getReloadingListener() != null) {
            getReloadingListener().onReload();
            // Called after onReload so the layer switches back to loading; since that leaves the
            // failed state, further taps are ignored until onLoadingFailed runs again.
            onLoadingStart();
        }
    }

    @Override
    public void setNoDataView(int resId, String tipText) {
        // Resources.getDrawable throws Resources.NotFoundException for an unknown id, and the tip
        // text is applied only together with a drawable.
        Drawable drawable = getContext().getResources().getDrawable(resId);
        if (drawable != null) {
            tv_no_data.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv_no_data.setText(tipText);
        }
    }

    @Override
    public void showNoDataView(boolean isShow) {
        if (!isShow) {
            // Hides the empty page without changing loadingState, so an onLoadingSucceed after
            // onNoData still skips the fade.
            loadingLayer.setVisibility(GONE);
            rl_custom_container.setVisibility(GONE);
            tv_no_data.setVisibility(GONE);
        } else
            onNoData();
    }

    @Override
    public void setCustomNoDataView(View view, int topMargin) {
        // A null view is ignored and the previous custom view is kept.
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
            customNoDataView = view;
            rl_custom_container.removeAllViews();
            rl_custom_container.addView(customNoDataView);
        }
    }

}
