/*
 * Shows a fixed list of lives taken from the fragment arguments, with no loading of its own, and
 * tells an enclosing drag-down layout when it may drag. A scroll listener sets shouldDragDown,
 * which shouldDragDown(MotionEvent) reads back. isLiveOn is set from outside through setLiveOn and
 * read by the item-click check, which blocks clicks while a live is on.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.adapter.LiveAdapter;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.presenter.MoreSpeechPresenter;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.List;

public class MoreLiveFragment extends BaseRecyclerViewFragment<MoreSpeechPresenter> implements AudioLiveLayout.OnDragDownStateChangeListener {

    public static final String ARG_MORE_LIVES = "more_lives";
    public static final String ARG_ROOMER_ID = "roomer_id";

    private int roomer_id;
    private List<MoreLive> moreLives;

    /**
     * Starts true and becomes true again only when the first item is fully visible, so the layout
     * drags down only from the top of the list.
     */
    private boolean shouldDragDown = true;

    private boolean isLiveOn = false;

    @Override
    public MoreSpeechPresenter getPresenter() {
        return null;
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // The list is cast without a check from the serialized argument; the roomer id falls back
        // to 0 when absent.
        moreLives = (List<MoreLive>) arg.getSerializable(ARG_MORE_LIVES);
        roomer_id = arg.getInt(ARG_ROOMER_ID, 0);
    }

    public boolean isLiveOn() {
        return isLiveOn;
    }

    public void setLiveOn(boolean liveOn) {
        isLiveOn = liveOn;
    }

    @Override
    public boolean shouldDragDown(MotionEvent event) {
        return shouldDragDown;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setBackgroundResource(R.color.white);
        // The callback shows the toast only in the case where the click is blocked, and its return
        // value is isLiveOn.
        LiveAdapter liveAdapter = new LiveAdapter(context, roomer_id, moreLives, 2, () ->
        {
            if (isLiveOn)
                showToast(getResources().getString(R.string.speech_more_live_toast));
            //有直播的时候,不响应点击事件
            return isLiveOn;
        });

        kshRecyclerView.setAdapter(liveAdapter);
        // The data arrives whole from the arguments, so the view is disabled and load-more turned
        // off, and the three load callbacks below do nothing.
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns 0 only when the first row is fully in view; a partly hidden first row or
                // an empty list gives another value, which blocks dragging.
                int comIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                shouldDragDown = comIndex == 0;
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }
}
