/*
 * Shows a flat list of conferences of one type, chosen by the conference_type argument. The
 * presenter loads the list for that type, and onLoadCompleted hands the returned conference_list
 * to the recycler. The title bar is always hidden and load-more is turned off. When tapped, a card
 * the presenter judges free opens the detail screen only if the stored role is "client"; otherwise
 * it shows a toast. Other cards open directly. Type "1" also marks the detail request as free.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.model.bean.ConferencePayedHomInfo;
import com.prirovio.android.expert.module.speech.presenter.SpeechConferencePayedListPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpeechConferencePayedListFragment extends BaseRecyclerViewFragment<SpeechConferencePayedListPresenter>
        implements SpeechConferencePayedListPresenter.SpeechConferencePayedCallback {


    /**
     * Defaults to "2". Bundle.getString with a default returns it for a missing or null value, so
     * type is never null when jumpToConferencePage calls equals on it.
     */
    private String type;
    public static final String ARG_CONFERENCE_TYPE = "conference_type";
    public static final String ARG_IS_VIP = "arg_is_vip";
    private List<Conference> conferenceList = new ArrayList<>();
    private int isVip;


    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        type = arg.getString(ARG_CONFERENCE_TYPE, "2");
        // A missing VIP argument reads as 0.
        isVip = arg.getInt(ARG_IS_VIP);
    }

    @Override
    public SpeechConferencePayedListPresenter getPresenter() {
        return new SpeechConferencePayedListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);

    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Load-more is off to match the empty onLoadMoreDataForRecyclerView, since each load
        // returns the full list.
        kshRecyclerView.setLoadMoreable(false);
        Card3aAdapter adapter = Card3aAdapter.createAdapter(context, conferenceList,
                ((position, data) -> {
                    // Only apply_status 2 shows the apply badge.
                    boolean isEnd = data.getApply_status() == 2;
                    // Free status is worked out once per bind from works_create_time, and the
                    // click listener below captures that value.
                    boolean isFree = presenter.judgeIsFree(data.getWorks_create_time());
                    return new Card3aAdapter.ContentFiller.Builder()
                            .setImageUrl(data.getImage_url())
                            .setImageIconTop(isEnd ? R.drawable.icon_conference_apply : 0)
                            .setTitle(data.getTitle())
                            .setCenterContent1(data.getAuthor())
                            .setBottomContent1(data.getStatus_str())
                            .setOnItemClickListener(view -> {
                                if (isFree) {
                                    // The role is read from shared preferences at click time, so a
                                    // role change applies without rebinding the list.
                                    if (SharedPreferenceHelper.getInstance().getString("role").equals("client"))
                                        jumpToConferencePage(data.getConference_id());
                                    else
                                        showToast("仅限客户身份访问");
                                } else {
                                    jumpToConferencePage(data.getConference_id());
                                }
                            }).build();
                }));
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load both reload the whole list for the current type.
        presenter.loadConferencelist(this, type);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadConferencelist(this, type);
    }


    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadCompleted(boolean isSuccess, ConferencePayedHomInfo conferenceInfo) {
        // Null info passes a null list along with the success flag.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true,
                conferenceInfo == null ? null : conferenceInfo.getConference_list());
    }

    private void jumpToConferencePage(int conference_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_conference_id", conference_id);
        bundle.putBoolean("key_is_from_list", true);
        bundle.putInt("arg_is_vip",isVip);
        // Only type "1" adds conference_free=1. The default "2", or any other value, leaves it
        // out.
        if (type.equals("1"))
            bundle.putInt("conference_free",1);
        context.jumpContainerActivity(SpeechConferenceDetailFragment.class, bundle);
    }
}
