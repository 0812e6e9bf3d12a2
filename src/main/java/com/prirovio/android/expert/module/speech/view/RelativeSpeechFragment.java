/*
 * Shows a paged list of lives related to one live and roomer, both read from the arguments.
 * Refresh and first load fetch from offset 0; load-more fetches from the current size of
 * moreLives. Each result goes straight to the recycler view's completion call with the refresh
 * flag.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.adapter.LiveAdapter;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.presenter.RelativeSpeechPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RelativeSpeechFragment extends BaseRecyclerViewFragment<RelativeSpeechPresenter> implements RelativeSpeechPresenter.RelativeSpeechViewCallback {

    public static final String ARG_LIVE_ID = "live_id";
    public static final String ARG_ROOMER_ID = "roomer_id";

    private int live_id, roomer_id;

    private List<MoreLive> moreLives = new ArrayList<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);

        // arg is used without a null check, and missing keys give 0.
        live_id = arg.getInt(ARG_LIVE_ID);
        roomer_id = arg.getInt(ARG_ROOMER_ID);
    }


    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(getResources().getString(R.string.speech_speecher_relative));
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setAdapter(new LiveAdapter(context, roomer_id, moreLives));
    }

    @Override
    public void onRefreshRecyclerView() {
        loadRelativeLives(true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadRelativeLives(true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadRelativeLives(false);
    }


    private void loadRelativeLives(boolean isRefresh) {
        // The offset is 0 on refresh, otherwise the size of moreLives, the list given to the
        // adapter; e.g. with 15 items a load-more asks from 15.
        presenter.loadRelativeLives(this, listResponseData ->
                        kshRecyclerView.onLoadDataCompleted(isRefresh, listResponseData)
                , live_id, isRefresh ? 0 : moreLives.size());
    }

    @Override
    public RelativeSpeechPresenter getPresenter() {
        return new RelativeSpeechPresenter(this);
    }
}
