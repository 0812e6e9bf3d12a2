/*
 * Lists past salon sessions as cards showing name, host, creation date and cover image. Tapping a
 * card opens ConferenceContentFragment for that session's live id. The base recycler fragment
 * triggers loads, and each load asks HistoryMeetingListPresenter for up to PAGESIZE items from an
 * offset. Results come back through onHistoryMeetingLoadSucceed into the recycler view.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.HistoryMeetingListPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史沙龙查看
 */
public class HistoryMeetingListFragment extends BaseRecyclerViewFragment<HistoryMeetingListPresenter> implements HistoryMeetingListPresenter.HistoryMeetingListCallback {

    /**
     * Number of items requested per page, from offset 0 for refresh and initial load.
     */
    private static final int PAGESIZE = 20;
    private Card3aAdapter historyAdapter_3a;
    private List<Speeches> mSpeechesList = new ArrayList<>();


    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(getResources().getString(R.string.speech_speecher_history));
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Attaches the base fragment's loading layout, so the recycler view can show load states.
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Paging is switched off here, even though the load-more hook still computes the next
        // offset.
        kshRecyclerView.setLoadMoreable(false);

        historyAdapter_3a = Card3aAdapter.createAdapter(context, mSpeechesList, (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setTitle(data.getLive_name())
                .setCenterContent1(data.getRoomer_name())
                .setCenterSingleLine(true)
                .setBottomIcon1(R.drawable.icon_speech_date)
                .setBottomContent1(DateUtil.TransformDate(data.getWorks_create_time()))
                .setImageUrl(data.getSquare_material())
                .setOnItemClickListener(v -> jumpConferenceContent(data.getLive_id()))
                .build()
        );
        kshRecyclerView.setAdapter(historyAdapter_3a);
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadHistoryMeetingList(this, 0, PAGESIZE);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadHistoryMeetingList(this, 0, PAGESIZE);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Uses the loaded item count as the offset; for example, 40 items shown request items from
        // 40 onward.
        presenter.loadHistoryMeetingList(this, kshRecyclerView.getDataCount(), PAGESIZE);
    }

    @Override
    public HistoryMeetingListPresenter getPresenter() {
        return new HistoryMeetingListPresenter(this);
    }

    @Override
    public void onHistoryMeetingLoadSucceed(boolean isSucceed, boolean isRefresh, List<Speeches> speechesList) {
        kshRecyclerView.onLoadDataCompleted(isSucceed, isRefresh, speechesList);
    }

    public void jumpConferenceContent(int live_id) {
        Bundle bundle = new Bundle();
        // Passes the session id under the "arg_live_id" key.
        bundle.putInt("arg_live_id", live_id);
        context.jumpContainerActivity(ConferenceContentFragment.class, bundle);
    }
}
