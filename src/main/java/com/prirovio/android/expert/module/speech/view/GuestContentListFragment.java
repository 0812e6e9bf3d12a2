/*
 * Shows one kind of a guest's content in a vertical list, chosen by the type string in the
 * arguments. Live items come from the bundle and are rendered at once with Card3aAdapter, while
 * topics and articles are requested from the presenter by the guest uid. Their adapter is set in
 * the matching callback. Tapping a live card opens the playback screen in a container activity.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.adapter.CommonArticleAdapter;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.presenter.GuestContentListPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GuestContentListFragment extends BaseFragment<GuestContentListPresenter> implements GuestContentListPresenter.GuestContentListCallback {

    /**
     * Bundle keys; the type values below are compared as strings, and the live type is the
     * default.
     */
    public final static String ARG_GUEST_GUEST_ID = "arg_guest_guest_id";
    public final static String ARG_GUEST_CONTENT_TYPE = "arg_guest_content_type";
    public final static String ARG_GUEST_LIVES = "arg_guest_lives";
    public final static String ARG_CONTENT_TYPE_LIVE = "1";
    public final static String ARG_CONTENT_TYPE_TOPIC = "2";
    public final static String ARG_CONTENT_TYPE_ARTICLE = "3";

    private View mView;
    private RecyclerView mRecyclerView;
    private Card3aAdapter mCard3aAdapter;
    private String type;
    private String uid;

    /**
     * Replaced in initArgument by the bundle value, which is null when that key is missing.
     */
    private ArrayList<MoreLive> lives = new ArrayList<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        type = arg.getString(ARG_GUEST_CONTENT_TYPE,ARG_CONTENT_TYPE_LIVE);
        uid = arg.getString(ARG_GUEST_GUEST_ID);
        lives = (ArrayList<MoreLive>) arg.getSerializable(ARG_GUEST_LIVES);
    }

    @Override
    public GuestContentListPresenter getPresenter() {
        return new GuestContentListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached root view so a recreated view hierarchy reuses the same list and adapter.
        if (mView != null) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.fragment_simple_recyclerview, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
            initRecyclerView();
            return mView;
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(LinearLayoutManager.VERTICAL));
        // Disables the list's own nested scrolling, so an enclosing scrolling parent drives the
        // scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        // A type matching none of the three cases leaves the list without an adapter.
        switch (type) {
            case ARG_CONTENT_TYPE_ARTICLE:
                presenter.onLoadArticle(this, uid);
                break;
            case ARG_CONTENT_TYPE_LIVE:
                // Live content needs no request: cards are built straight from the passed list,
                // each card's click opening that live.
                mCard3aAdapter = Card3aAdapter.createAdapter(
                        context,
                        lives,
                        (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                        .setImageUrl(data.getSquare_material())
                        .setImageIconBottom(R.drawable.icon_speech_play)
                        .setTitle(data.getLive_name())
                        .setBottomIcon1(R.drawable.speech_play_time)
                        .setBottomContent1(data.getStatus_str())
                        .setBottomContent2(data.getWorks_listen_count() + "") // 播放量
                        .setBottomContent3(data.getWorks_useful_count() + "") // 有用数
                        .setBottomIcon1(R.drawable.speech_play_time)
                        .setBottomIcon2(R.drawable.icon_play_count)
                        .setBottomIcon3(R.drawable.icon_useful)
                        .setOnItemClickListener(v -> jumpToLive(data))
                        .build());
                mRecyclerView.setAdapter(mCard3aAdapter);
                break;
            case ARG_CONTENT_TYPE_TOPIC:
                presenter.onLoadViewpointList(this,uid);
                break;
        }
    }

    @Override
    public void onLoadViewpointListCompleted(boolean isSuccess, List<MoreLive> topicList) {
        // On failure no adapter is set, so the list stays empty.
        if (isSuccess) {
            // Topics use adapter mode 2 plus the guest id, so uid must be a decimal integer string
            // here.
            mRecyclerView.setAdapter(new CommonArticleAdapter(context, topicList, 2, Integer.valueOf(uid)));
        }
    }

    @Override
    public void onLoadArticleListCompleted(boolean isSuccess, List<MoreLive> articleList) {
        if (isSuccess) {
            // Articles use adapter mode 1 without the guest id.
            mRecyclerView.setAdapter(new CommonArticleAdapter(context, articleList, 1));
        }
    }

    /**
     * Passes the room id and live id under the keys the playback fragment is opened with.
     */
    private void jumpToLive(MoreLive moreLive) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomer_uid", moreLive.getRoom_id());
        bundle.putInt("live_id", moreLive.getLive_id());
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }
}
