/*
 * Shows a conference list in one KSHRecyclerView, split into an upcoming "forecast" section and a
 * history section. The history list is the recycler's own adapter data. The forecast list sits in
 * a nested RecyclerView that is added as a header, followed by a bar that titles the history
 * section. Both the first load and pull-to-refresh ask SpeechConferencePresenter for the whole
 * list. Its callback, onConferenceListCompleted, refills both lists and then rebuilds the headers.
 * Tapping a card in either section opens SpeechConferenceDetailFragment with that conference id
 * and the VIP flag from the arguments.
 */
package com.prirovio.android.expert.module.speech.view;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceData;
import com.prirovio.android.expert.module.speech.presenter.SpeechConferencePresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemWithFirstDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpeechConferenceListFragment extends BaseRecyclerViewFragment<SpeechConferencePresenter>
        implements SpeechConferencePresenter.SpeechConferenceCallback {

    public static final String ARG_IS_SHOW_TITLE ="is_show_title";
    public static final String ARG_IS_VIP = "arg_is_vip";
    /**
     * Only the value 1 shows the title bar. Any other value hides it, and a missing argument reads
     * as 0.
     */
    private int isShowTitle;
    private int isVip;
    /**
     * Both lists are only changed in place with clear and addAll and are never reassigned, so each
     * stays the same instance that was handed to createAdapter.
     */
    private List<Conference> mForecastList = new ArrayList<>();
    private List<Conference> mHistoryList = new ArrayList<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        isShowTitle = arg.getInt(ARG_IS_SHOW_TITLE, 0);
        // With no default given, Bundle.getInt returns 0 when the key is missing.
        isVip = arg.getInt(ARG_IS_VIP);
    }

    @Override
    public SpeechConferencePresenter getPresenter() {
        return new SpeechConferencePresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(isShowTitle == 1 ? View.VISIBLE:View.GONE);
        if (isShowTitle == 1) {
            kshTitleBar.setTitleText("凯盛会议");
            // The right area shows only the search icon and no text; tapping it opens
            // ConferenceSearchFragment.
            kshTitleBar.setRightText("",R.drawable.icon_search);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    Bundle bundle = new Bundle();
                    // The search screen is always opened with arg_is_has_free set to 0 from this
                    // list.
                    bundle.putInt("arg_is_has_free",0);
                    context.jumpContainerActivity(ConferenceSearchFragment.class,bundle);

                }
            });
        }

    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLoadingLayout(loadingLayout);

        Card3aAdapter historyAdapter_3a = Card3aAdapter.createAdapter(context, mHistoryList,
                (position, data) -> {
                    // The top badge shows when either flag is set. For example, buy_status 1 with
                    // participate_status 1 still shows it. The non-short-circuit | gives the same
                    // result as || here.
                    boolean isPurchased = data.getBuy_status() == 2;
                    boolean isJoin = data.getParticipate_status() == 1;
                    return new Card3aAdapter.ContentFiller.Builder()
                            .setTitle(data.getTitle())
                            .setCenterContent1(data.getAuthor())
                            .setCenterSingleLine(true)
                            .setBottomIcon1(R.drawable.icon_speech_date)
                            .setBottomContent1(DateUtil.TransformDate(data.getPub_time()))
                            .setImageUrl(data.getImage_url())
                            .setImageIconTop(isPurchased | isJoin ? R.drawable.icon_conference_purchase : 0)
                            .setOnItemClickListener(view -> jumpToConferencePage(data.getConference_id()))
                            .build();
                });

        kshRecyclerView.setAdapter(historyAdapter_3a);
    }
    /**
     * Builds a new header view and a new adapter over mForecastList on every call. onLoadCompleted
     * calls it after each load, so the header always reflects the lists as just refilled.
     */
    private View initForecastHeader() {
        // Inflating with a null parent means the layout root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.conference_header, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.header_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemWithFirstDecoration(1));

        Card3aAdapter forecastAdapter_3a = Card3aAdapter.createAdapter(context, mForecastList,
                (position, data) -> {
                    // Only apply_status 2 adds the apply badge to a forecast card.
                    boolean isEnd = data.getApply_status() == 2;
                    return new Card3aAdapter.ContentFiller.Builder()
                            .setImageUrl(data.getImage_url())
                            .setImageIconTop(isEnd ? R.drawable.icon_conference_apply : 0)
                            .setTitle(data.getTitle())
                            .setCenterContent1(data.getAuthor())
                            .setBottomContent1(data.getStatus_str())
                            .setOnItemClickListener(view1 -> jumpToConferencePage(data.getConference_id()))
                            .build();
                });
        recyclerView.setAdapter(forecastAdapter_3a);

        view.findViewById(R.id.header_speech_recommend_bar).setBackgroundColor(Color.WHITE);
        TextView bar_title = (TextView) view.findViewById(R.id.tv_header_title);
        View button = view.findViewById(R.id.tv_header_button);
        // The header's side button is hidden, so the bar shows only the section title.
        button.setVisibility(View.GONE);
        bar_title.setText(getResources().getString(R.string.conference_forecast));
        return view;
    }
    /**
     * Builds the bar that titles the history section. It reads mForecastList when called, so it
     * must run after the lists are refilled.
     */
    private View initHistoryBar() {
        View view = LayoutInflater.from(context).inflate(R.layout.conference_history_header, null);
        View divider_bar = view.findViewById(R.id.divider_bar);
        view.setBackgroundColor(Color.WHITE);
        // The view was inflated without a parent and so has no LayoutParams. The height is set
        // here to 42dp converted to pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 42)));
        TextView bar_title = (TextView) view.findViewById(R.id.tv_header_title);
        View button = view.findViewById(R.id.tv_header_button);
        button.setVisibility(View.GONE);
        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        // The divider strip above the history title shows only when a forecast section sits above
        // it. With an empty forecast list the history bar starts without a gap.
        divider_bar.setVisibility(mForecastList.size() == 0? View.GONE:View.VISIBLE);
        bar_title.setText(getResources().getString(R.string.conference_history));

        return view;
    }
    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load make the same call, and each fetches the complete list.
        presenter.loadConferenceList(this);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadConferenceList(this);
    }


    /**
     * Left empty because each load returns the whole list at once.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    private void onLoadCompleted() {
        // Old headers are cleared first. Without this, each refresh would stack another forecast
        // header and history bar on top of the previous ones.
        kshRecyclerView.clearHeader();
        View forecastHeader = initForecastHeader();
        kshRecyclerView.addHeader(forecastHeader);
        View hiatoryBar = initHistoryBar();
        // The order of adding puts the forecast section above the history bar.
        kshRecyclerView.addHeader(hiatoryBar);
        // Each section is hidden when its list is empty, so a load with no forecasts shows only
        // the history bar and cards.
        forecastHeader.setVisibility(mForecastList.size() > 0? View.VISIBLE:View.GONE);
        hiatoryBar.setVisibility(mHistoryList.size() > 0? View.VISIBLE:View.GONE);
    }

    @Override
    public void onConferenceListCompleted(boolean isSuccess, ConferenceData data) {
        // On failure or null data both lists keep their previous contents. The headers are still
        // rebuilt below from that older data.
        if (isSuccess && data != null) {
            mHistoryList.clear();
            if (data.getNew_history() != null)
                mHistoryList.addAll(data.getNew_history());

            mForecastList.clear();
            if (data.getForecast() != null)
                mForecastList.addAll(data.getForecast());
        }
        // onLoadCompleted runs before onLoadDataCompleted, so the headers are in place when the
        // recycler finishes its load state.
        onLoadCompleted();
        // The recycler is handed only the history list; the forecast list reaches the screen
        // through the header. Null data passes null.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true,
                data == null ? null : data.getNew_history(), true, false);

    }

    /**
     * Both sections open the same detail screen. The list flag is always true here, and the VIP
     * value passes through unchanged from this fragment's arguments.
     */
    private void jumpToConferencePage(int conference_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_conference_id", conference_id);
        bundle.putBoolean("key_is_from_list", true);
        bundle.putInt("arg_is_vip",isVip);
        context.jumpContainerActivity(SpeechConferenceDetailFragment.class, bundle);
    }

}
