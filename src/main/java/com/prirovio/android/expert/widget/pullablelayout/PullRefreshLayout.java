/*
 * Wraps one scrollable child between a pull header and a footer, turning vertical drags into
 * refresh and load-more requests. dispatchTouchEvent measures each move. It grows the header when
 * the child can pull down or shrinks an open header, and otherwise grows the footer. On release it
 * decides whether to refresh, then scrolls the header or footer back with a shared Scroller whose
 * value computeScroll applies frame by frame, guided by mScrollBack. The owner calls stopRefresh
 * or stopLoadMore after its callback work to end the busy state and collapse the view. The content
 * child is found on the first layout.
 */
package com.prirovio.android.expert.widget.pullablelayout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.prirovio.android.expert.widget.pullablelayout.footer.PullableFooter;
import com.prirovio.android.expert.widget.pullablelayout.footer.PullableNormalFooter;
import com.prirovio.android.expert.widget.pullablelayout.header.PullNormalHeader;
import com.prirovio.android.expert.widget.pullablelayout.header.PullableHeader;
import com.prirovio.android.expert.widget.pullablelayout.pullable.Pullable;
import com.prirovio.android.expert.widget.pullablelayout.pullable.PullableFatory;

import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_FOOT_LOADING;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_FOOT_NORMAL;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_FAIL;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_NORMAL;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_READY;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_REFRESHING;
import static com.prirovio.android.expert.widget.pullablelayout.PullConstants.STATE_HEAD_SUCCEES;

/**
 * 上下拉刷新组件 刷新和上拉加载的实现
 * 以RelativeLayout充当最外层父布局
 */

public class PullRefreshLayout extends RelativeLayout {


    private static final String TAG = "PullRefreshLayout";
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Outward pulls are damped, so a 90px drag adds 90/1.8 = 50px of height, while movement back
     * toward closed is not divided.
     */
    private static final float OFFSET_RADIO = 1.8f;   //显示的时候，拉动滑块距离所显示的View高度的偏移量百分比
    private static final int SCROLL_DURATION = 400;


    /**
     * 回滚视图类
     */
    private Scroller mScroller;
    /**
     * -1 means no gesture is being tracked; it is reset on up or cancel and re-seeded from the
     * next event.
     */
    private float mLastY = -1;
    /**
     * 底部和头部视图的高度
     */
    private int mFooterViewHeight;
    /**
     * This is the full measured header height, captured once on the header's first global layout;
     * a visible height above it arms the refresh.
     */
    private int mHeaderViewHeight;
    private boolean mIsFooterReady = false; //加载更多是否准备好
    /*拉动滑块view*/
    private PullableHeader header;
    private PullableFooter footer;
    private boolean mHasMoreData = true; //是否有更多数据

    /**
     * Set once the first layout has located the content child and given it its position rules.
     */
    private boolean isLayout = false;

    private View pullableView;

    private Pullable pullable;

    /**
     * These count the children this layout adds before the content, so the content child sits at
     * index headCount + footCount.
     */
    private int headCount = 0;
    private int footCount = 0;


    //下拉刷新
    private boolean mEnablePullRefresh = false;
    private boolean mPullRefreshing = false;
    /**
     * Set when a refresh stops and cleared once waitRunnable has scrolled the header shut.
     */
    private boolean mPullRefreshSuccess = false;

    //停止刷新
    private static final int STOP_REFRESH_DURATION = 1000; //停止刷新确保视图显示的刷新样式的延迟时间
    /**
     * stopRefresh passes this to resetHeaderHeight, so by default the success or fail state stays
     * visible for STOP_REFRESH_DURATION before the header collapses.
     */
    private boolean isWaitToStopRefresh = true; //是否等待停止刷新
    private Handler mHandler = new Handler();

    //上拉加载
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private float mLastEventY;
    private int mEvents;
    /**
     * Tells computeScroll whether the Scroller value belongs to the header or the footer; it is
     * set just before each scroll starts.
     */
    private int mScrollBack;//判断是滚回顶部还是底部

    private boolean isAutoRefresh = false; //是否监听自动刷新

    private PullableCallback callback;


    /**
     * Runs after the stop-refresh delay and scrolls the header from full height to 0;
     * resetHeaderHeight has already set mScrollBack to header before posting it.
     */
    private Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPullRefreshSuccess) {
                mScroller.startScroll(0, mHeaderViewHeight, 0, -mHeaderViewHeight,
                        SCROLL_DURATION);
                invalidate();
                mPullRefreshSuccess = false;
            }

        }
    };


    /**
     * Starts load-more as soon as the content reports reaching the bottom, without waiting for a
     * pull, under the same guards as a drag.
     */
    private PullableOnScrollLintener pullableOnScrollLintener = new PullableOnScrollLintener() {
        @Override
        public void onScolling() {
            //滚动到底部时自动加载更多
            if (pullable.canPullUp() && mEnablePullLoad && !mPullLoading
                    && mHasMoreData) {
                startLoadMore();
                footer.show();
            }
        }
    };

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The given header and footer are stored before init, so addHeader and addFooter use them
     * instead of the defaults.
     */
    public PullRefreshLayout(Context context, PullableHeader header, PullableFooter footer) {
        super(context);
        this.header = header;
        this.footer = footer;
        init(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On the first pass, only one content child may follow the header and footer that init
        // added; any more raise an exception.
        if (!isLayout) {
            int childCount = getChildCount();
            if ((childCount - headCount - footCount) > 1) {
                throw new IllegalArgumentException("child count is error!");
            }
            pullableView = getChildAt(headCount + footCount);
            pullable = PullableFatory.getPullable(pullableView);
            pullable.setPullableOnScrollListener(pullableOnScrollLintener);
            updatePullableViewLayoutParams();
            isLayout = true;
        } else {
            // On later passes, while the footer is open, all three views shift up by its visible
            // height; for example, with a footer of 60 and a header of 0, the header and content
            // tops go to -60 and the footer spans from the content bottom to getBottom().
            if (footer.getVisiableHeight() > 0) {
                int headerViewTopPoint = -footer.getVisiableHeight();
                header.getPullableView().layout(0, headerViewTopPoint, header.getPullableView().getMeasuredWidth(),
                        headerViewTopPoint + header.getPullableView().getMeasuredHeight());
                int pullableViewTopPoint = headerViewTopPoint
                        + header.getVisiableHeight();
                pullableView.layout(0, pullableViewTopPoint, pullableView.getMeasuredWidth(), pullableViewTopPoint + pullableView.getMeasuredHeight());
                int footerViewTopPoint = pullableViewTopPoint + pullableView.getMeasuredHeight();
                footer.getPullableView().layout(0, footerViewTopPoint, footer.getPullableView().getMeasuredWidth(), getBottom());
            }
        }
    }

    /**
     * 确保可拉动的View位于头部和底部之间
     */
    private void updatePullableViewLayoutParams() {

        // Children of this RelativeLayout carry RelativeLayout params, so the cast holds; missing
        // params are replaced with match-parent.
        RelativeLayout.LayoutParams lp = (LayoutParams) pullableView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }

        lp.addRule(RelativeLayout.BELOW, header.getPullableView().getId());
        lp.addRule(RelativeLayout.ABOVE, footer.getPullableView().getId());
        pullableView.setLayoutParams(lp);
    }

    private void init(Context context, AttributeSet attrs) {
        // One Scroller drives both the header and the footer collapse, one at a time.
        mScroller = new Scroller(context, new DecelerateInterpolator());//逐渐减速
        addHeader();
        addFooter();
    }

    /**
     * 添加头部刷新View
     */
    private void addHeader() {
        // The default header is used when none was passed; init adds it first, so it becomes child
        // 0.
        if (header == null) {
            header = new PullNormalHeader(getContext());
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        View headerView = header.getPullableView();
        addView(headerView, lp);
        // Once the header is measured, its full height is recorded and it is collapsed to 0, and
        // the listener removes itself so this runs only once. Auto refresh starts here because it
        // needs mHeaderViewHeight, and it passes false so that onRefresh is not called.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeaderViewHeight = header.getPullableView().getMeasuredHeight();
                header.setVisiableHeight(0);
                header.getPullableView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //是否自己刷新
                if (isAutoRefresh) {
                    setRefreshing(false);
                }

            }
        });
        headCount++;
    }

    /**
     * 设置可刷新
     *
     * @param enablePullRefresh
     */
    public void setPullRefreshEnable(boolean enablePullRefresh) {
        mEnablePullRefresh = enablePullRefresh;
        header.setPullRefreshEnable(enablePullRefresh);
    }

    /**
     * 停止刷新
     *
     * @param isRefreshSuccess 是否刷新成功
     */
    public void stopRefresh(boolean isRefreshSuccess) {
        // Has no effect unless a refresh is running.
        if (mPullRefreshing == true) {
            mPullRefreshing = false; //标记停止刷新
            //设置停止状态
            if (isRefreshSuccess == true) {
                header.setState(STATE_HEAD_SUCCEES);
            } else {
                header.setState(STATE_HEAD_FAIL);
            }
            //滚回去
            mPullRefreshSuccess = true;
            // mPullRefreshing is already false at this point, so any scroll heads to 0; with
            // waiting on, waitRunnable does the collapse once the flag just set is seen.
            resetHeaderHeight(isWaitToStopRefresh);
        }
    }

    /**
     * 重置头部状态
     *
     * @param isHoldCurHeaderView
     */
    private void resetHeaderHeight(boolean isHoldCurHeaderView) {
        // Settles the header after a release or a stop. While refreshing, it only shrinks an
        // overpull back to full height: visible 180 with full 120 scrolls by -60, and at or below
        // 120 it stays put. Otherwise the header collapses to 0.
        int height = header.getVisiableHeight();

        if (height == 0) // not visible.
            return;
        // 正在刷新
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }

        int finalHeight = 0;
        // 如果正在刷新 height 大于正常高度就滚动到刷新高度
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }

        mScrollBack = SCROLLBACK_HEADER; //等待滚回顶部
        // On the delayed path, the scroll is left to waitRunnable, which always targets 0.
        if (isHoldCurHeaderView) { //是否等待
            mHandler.postDelayed(waitRunnable, STOP_REFRESH_DURATION);
        } else {
            mScroller.startScroll(0, height, 0, finalHeight - height,
                    SCROLL_DURATION);
            invalidate();
        }

    }

    //此过程中更新滑块高度
    private void updateHeaderHeight(float delta) {
        // The caller has already damped delta, and here it is truncated to whole pixels.
        int visiableHeight = (int) delta + header.getVisiableHeight();
        header.setVisiableHeight(visiableHeight);
        // 可以刷新的状态下且没有正在刷新
        if (mEnablePullRefresh && !mPullRefreshing) {
            // 如果拉动距离大于刷新Header高度
            if (header.getVisiableHeight() > mHeaderViewHeight) {
                // The state switches between ready and normal as the pull crosses full header
                // height, and never while a refresh is running.
                header.setState(STATE_HEAD_READY);
            } else {
                header.setState(STATE_HEAD_NORMAL);
            }
        }
    }

    /**
     * 设置自定义刷新动作
     *
     * @param isNeedCallback
     */
    public void setRefreshing(boolean isNeedCallback) {
        // Opens the header to full height at once and enters refreshing; the caller chooses
        // whether onRefresh fires.
        header.setVisiableHeight(mHeaderViewHeight);
        mPullRefreshing = true;
        header.setState(STATE_HEAD_REFRESHING);
        if (callback != null && isNeedCallback) { //正在刷新 回调
            callback.onRefresh();
        }
    }

    private void addFooter() {
        if (footer == null) {
            footer = new PullableNormalFooter(getContext());
        }

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The footer is pinned to the parent's bottom and added after the header, so it becomes
        // child 1.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(footer.getPullableView(), lp);
        footer.getPullableView().getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mFooterViewHeight = footer.getPullableView().getMeasuredHeight();
                        footer.setVisiableHeight(0);
                        footer.getPullableView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        footCount++;
    }

    private void updateFooterHeight(float delta) {
        // requestLayout makes onLayout shift the content up by the new footer height.
        int height = footer.getVisiableHeight() + (int) delta;
        footer.setVisiableHeight(height);
        requestLayout();
        // 如果不是正在刷新状态
        if (mEnablePullLoad && !mPullLoading && mHasMoreData) {
            // 拉动大于0 开始
            if (height > 0) {
                // Any visible footer pull starts load-more at once, unlike the header, which waits
                // for release.
                startLoadMore();
            }
        }
    }

    private void resetFooterHeight() {
        // While loading, a footer at or below full height stays, and a taller one scrolls back to
        // full height (90 with full 60 scrolls by -30); otherwise it collapses to 0.
        int height = footer.getVisiableHeight();

        if (height == 0) // not visible.
            return;
        // 正在加载的话就不处理
        if (mPullLoading && height <= mFooterViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (footer.getState() == STATE_FOOT_LOADING) {
            // 如果正在加载 恢复到正常高度
            if (height > mFooterViewHeight) {
                finalHeight = mFooterViewHeight;
            }

        }
        mScrollBack = SCROLLBACK_FOOTER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();

    }


    /**
     * The busy flag is set before the callback, so scroll or pull events during it cannot start a
     * second load.
     */
    private void startLoadMore() {
        mPullLoading = true;
        footer.setState(STATE_FOOT_LOADING);
        if (callback != null) {
            callback.onLoadMore();
        }

    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // The state returns to normal before the reset, so resetFooterHeight collapses the footer
        // to 0.
        if (mPullLoading == true) {
            mPullLoading = false;
            footer.setState(STATE_FOOT_NORMAL);
            resetFooterHeight();
        }
    }

    /**
     * 是否可以上拉加载更多
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /**
     * 是否可以上拉加载更多
     *
     * @param enable
     * @param useDefaultFooter
     */
    public void setPullLoadEnable(boolean enable, boolean useDefaultFooter) {
        mEnablePullLoad = enable;
        footer.setPullLoadEnable(enable, useDefaultFooter);
    }


    /**
     * Called while drawing, it applies the Scroller's current y as the visible height of whichever
     * view mScrollBack names, and postInvalidate keeps frames coming until the scroll ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                header.setVisiableHeight(mScroller.getCurrY());
            } else {
                footer.setVisiableHeight(mScroller.getCurrY());
                // 底部高度变化后重新布局
                requestLayout();
            }
            postInvalidate();
        }
        super.computeScroll();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a header or footer is open, touches are taken from the child so the content does
        // not scroll under the pull.
        if (header.getVisiableHeight() > 0 || footer.getVisiableHeight() > 0) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header.getVisiableHeight() > 0 || footer.getVisiableHeight() > 0) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理拉动手势后继续分发事件，始终消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seeds mLastY on the first event after a reset, so the first move gives a zero delta
        // rather than a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mLastEventY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen y is used, so the deltas do not depend on child views that shift
                // during the pull.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                // The header takes the move when the content is at its top, the finger moves down
                // and no footer shows, or when an open header is pushed up. Otherwise the footer
                // takes it, with the delta negated so an upward move grows the footer: deltaY -18
                // adds 10.
                if ((pullable.canPullDown() && deltaY > 0 && footer.getVisiableHeight() <= 0) || (header
                        .getVisiableHeight() > 0 && deltaY < 0)) {
                    // 下拉或者往上推关闭已经打开的头部
                    updateHeaderHeight(deltaY > 0 ? (deltaY / OFFSET_RADIO) : deltaY);
                } else if (pullable.canPullUp() || footer.getVisiableHeight() > 0) {
                    // 滑动底部或者在底部上拉回来
                    updateFooterHeight(-(deltaY < 0 ? deltaY / OFFSET_RADIO : deltaY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, a header pulled past full height, with refresh enabled, starts
                // refreshing and calls onRefresh; then any open header and footer settle.
                mLastY = -1;
                // 如果手指松开，更新头部刷新状态
                if (header.getVisiableHeight() > 0) {
                    // 判断当前刷新头部高度是否大于刷新触发的高度
                    if (mEnablePullRefresh && header.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        header.setState(STATE_HEAD_REFRESHING);
                        //回调
                        if (callback != null) {
                            callback.onRefresh();
                        }
                    }
                    resetHeaderHeight(false);
                }

                if (footer.getVisiableHeight() > 0) {
                    resetFooterHeight();
                }

                break;
        }

        // Every event is passed on to the children and then reported as handled, so this layout
        // keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);

        return true;
    }


    /**
     * The flag is read only in the header's one-time layout listener, so it takes effect only if
     * set before the first layout.
     */
    public void setAutoRefreshing() {
        isAutoRefresh = true;
    }

    public void setPullableCallback(PullableCallback callback) {
        this.callback = callback;
    }

}
