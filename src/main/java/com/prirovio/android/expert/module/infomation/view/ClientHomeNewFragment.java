/*
 * Shows the top client's home tab as a list of conference cards under a header holding the project
 * and expert entries. Each load or pull-to-refresh sends three presenter requests: the membership
 * check, the AM team check and the home data. The home data callback rebuilds the header, passes
 * the conferences to the list and notifies the adapter. The membership callback keeps the
 * monthly-client flag in isVip. The fragment hides its own title bar and instead publishes its
 * title through ObserveManager each time it resumes.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.infomation.presenter.ClientHomeNewPresenter;
import com.prirovio.android.expert.module.project_new.view.ExpertHomeFragment;
import com.prirovio.android.expert.module.project_new.view.ProjectHomeFragment;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.waveformview.DateUtil;

import java.util.ArrayList;

/**
 * Home tab of a top client (key_is_top_client_user): the project and expert entries and the
 * conference cards of the client service home. It also checks the monthly conference membership
 * and stores the AM team (key_client_am_team) that the conference detail reads.
 */
public class ClientHomeNewFragment extends BaseRecyclerViewFragment<ClientHomeNewPresenter>
        implements ClientHomeNewPresenter.ClientHomeNewCallback {

    /**
     * Created in initKSHRecyclerView, which has to run before a load callback calls
     * notifyDataSetChanged on it.
     */
    private Card3aAdapter adapter;
    /**
     * Stays 0 until a check succeeds and keeps its last value when a later check fails.
     */
    private int isVip;

    @Override
    public ClientHomeNewPresenter getPresenter() {
        // Builds a new presenter with this fragment as its callback.
        return new ClientHomeNewPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // Hidden because the title comes from the TitleBarState sent in onResume.
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Maps each Conference to a card. The top icon follows the existing rule: buy_status 2
        // gives the purchase icon, and so does participate_status 1. With buy_status 1 and
        // participate_status 0 the value passed is 0.
        adapter = Card3aAdapter.createAdapter(context, new ArrayList<Conference>(), (index, data) ->
                new Card3aAdapter.ContentFiller.Builder()
                        .setTitle(data.getTitle())
                        .setCenterContent1(data.getAuthor())
                        .setCenterSingleLine(true)
                        .setBottomIcon1(R.drawable.icon_speech_date)
                        .setBottomContent1(DateUtil.TransformDate(data.getPub_time()))
                        .setImageUrl(data.getImage_url())
                        // bought, or taken part in as a monthly member
                        .setImageIconTop(data.getBuy_status() == 2 || data.getParticipate_status() == 1 ? R.drawable.icon_conference_purchase : 0)
                        .build());
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh reruns the full load, including both checks.
        onLoadDataForRecyclerView();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Every load sends all three requests, so the membership and AM team state are checked
        // again on each refresh.
        presenter.checkIsVip(this);
        presenter.checkIsAmTeam(this);
        presenter.onLoadClientInfo(this);
    }

    /**
     * Left empty: the home has a single page and no paging.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadHomeDataCompleted(boolean success, ClientServiceHomeInfo dataInfo) {
        if (success && dataInfo != null) {
            // Clears the old header first, so repeated refreshes do not stack copies of it.
            kshRecyclerView.clearHeader();
            // Only the value 1 grants the right; any other value leaves the project entry closed.
            boolean hasProjectRight = dataInfo.getProject_right() == 1;
            View header = LayoutInflater.from(context).inflate(R.layout.header_client_project_expert, null);
            ((TextView) header.findViewById(R.id.tv_title_left)).setTextColor(getResources().getColor(
                    hasProjectRight ? R.color.info_title : R.color.paragraphText));
            header.findViewById(R.id.btn_project).setOnClickListener(v -> {
                // Without the right, a tap shows a coming-soon toast instead of opening the
                // project home.
                if (hasProjectRight)
                    context.jumpContainerActivity(ProjectHomeFragment.class);
                else showToast("功能研发中，敬请期待");
            });
            // The expert entry opens without any right check.
            header.findViewById(R.id.btn_expert).setOnClickListener(v -> context.jumpContainerActivity(ExpertHomeFragment.class));
            kshRecyclerView.addHeader(header);
        }
        // Runs on failure as well, so the list leaves its loading state; it passes null data when
        // the call failed or returned nothing.
        kshRecyclerView.onLoadDataCompleted(success, true, success && dataInfo != null ? dataInfo.getConference() : null, false, false);
        // Tells the adapter to redraw after the list has the new data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkIsVipCompleted(boolean success, ConferenceVipCheck check) {
        if (success && check != null) {
            // Only a successful, non-null result changes the stored flag.
            isVip = check.getMonth_client();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the title "客户服务" with page index 0 on every resume, so the shared title bar shows
        // it again when the user comes back to this tab.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("客户服务").setPageIndex(0).build());
    }
}
