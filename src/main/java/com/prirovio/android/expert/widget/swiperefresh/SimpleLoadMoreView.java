/*
 * Builds a footer for load-more paging from an inflated layout that holds a progress bar, a status
 * text and a no-data panel, and switches their visibility as the base class reports loading,
 * finished, no data or all loaded. Each override calls super first and then updates the views and
 * the inherited flags isLoading, isLoadFailed, isNoData and isAllLoaded. After a failed load,
 * tapping the status text calls onLoadMore again. showAllLoad decides whether the footer stays
 * visible once everything is loaded.
 */
package com.prirovio.android.expert.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class SimpleLoadMoreView extends BaseLoadMoreView {
    private ProgressBar progressBar;
    private TextView tv_status;
    private View view;
    private RelativeLayout rl_no_data;
    private boolean isShowAllLoad;

    public SimpleLoadMoreView(Context context) {
        this(context, null);
    }

    public SimpleLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.simple_loadmore, null);
        progressBar = view.findViewById(R.id.progressbar);
        tv_status = view.findViewById(R.id.tv_status);
        rl_no_data = view.findViewById(R.id.rl_no_data);
        // A tap retries only after a failed load, so taps while loading or after a success do
        // nothing.
        tv_status.setOnClickListener(v -> {
            if (isLoadFailed) {
                onLoadMore();
            }
        });
        // The layout was inflated with a null root, so its XML root params are dropped; full width
        // and wrapped height are set here before the view is added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Failure and no-data flags are cleared before the guard, so even an ignored call leaves
        // them reset; while loading or fully loaded, the views are left as they are.
        isLoadFailed = false;
        isNoData = false;
        if (isLoading || isAllLoaded) {
            return;
        }
        view.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tv_status.setVisibility(VISIBLE);
        rl_no_data.setVisibility(GONE);
        tv_status.setText("正在加载");
    }

    @Override
    public void onLoadFinished(boolean success) {
        super.onLoadFinished(success);
        progressBar.setVisibility(GONE);
        isLoading = false;
        // Recording the failure is what lets the status-text tap start a retry.
        isLoadFailed = !success;
        tv_status.setVisibility(VISIBLE);
        tv_status.setText("加载" + (success ? "成功" : "失败"));
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // The status text is hidden here; onLoadMore and onLoadFinished make it visible again.
        tv_status.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        view.setVisibility(VISIBLE);
        rl_no_data.setVisibility(VISIBLE);
    }


    @Override
    public void onAllLoaded(boolean isAll) {
        super.onAllLoaded(isAll);
        progressBar.setVisibility(GONE);
        isLoading = false;
        tv_status.setText("没有更多");
        // isShowAllLoad defaults to false, so unless showAllLoad(true) was called, the whole
        // footer is hidden when everything is loaded.
        if (!isShowAllLoad) {
            view.setVisibility(GONE);
        } else  {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes effect on the next onAllLoaded call; the current visibility is not changed here.
     */
    public void showAllLoad(boolean showAllLoad) {
        isShowAllLoad = showAllLoad;
    }
}
