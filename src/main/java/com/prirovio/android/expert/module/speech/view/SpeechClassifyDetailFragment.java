/*
 * Lists one page of speeches for a category, taking the category id and a type string from its
 * arguments. Pages are requested through the presenter: a refresh asks for offset "0" and
 * load-more asks from the adapter's current data count, and each response goes to the recycler
 * view. Rows are drawn by Card3aAdapter, and tapping a row opens the record playback screen. The
 * fragment registers as an audio listener on a KSAudioManager in onCreate, unregisters in
 * onDestroy, and forwards progress updates to the mini player view, whose taps open a live or
 * recorded playback screen.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.AudioSpeechRoomInfo;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechClassifyDetailPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.widget.KSAudioPlayView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;

import java.util.ArrayList;
import java.util.List;

public class SpeechClassifyDetailFragment extends BaseRecyclerViewFragment<SpeechClassifyDetailPresenter>
        implements SpeechClassifyDetailPresenter.ClassifyDetailCallback, IAudioPlayListener {
    /**
     * Holds only the most recent response, because it is cleared before each copy.
     */
    ArrayList<Speeches> mSpeechesArrayList = new ArrayList<>();
    /**
     * The list the adapter is created over; it is set at declaration and never reassigned here.
     */
    ArrayList<Speeches> mSpeeches = new ArrayList<>();
    private Card3aAdapter mAdapter;
    private String category_id, type;
    /**
     * These keys match the strings SpeechClassfyDetailHomeFragment puts into the bundle.
     */
    public static final String CLASSIFY_ID = "category_id";
    public static final String ARG_TYPE = "type";

    private KSAudioPlayView ksAudioPlayView;
    private KSAudioManager audioManager;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        category_id = arg.getString(CLASSIFY_ID);
        type = arg.getString(ARG_TYPE);
    }

    @Override
    public SpeechClassifyDetailPresenter getPresenter() {
        return new SpeechClassifyDetailPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_speech_classfy_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = KSAudioManager.getInstance(context, "record");
        // Registration here is paired with the unregister call in onDestroy.
        audioManager.registerAudioPlayListener(this);
    }

    @Override
    public boolean autoLoad() {
        // mSpeeches is never null here, so this comes down to the row count: the list auto-loads
        // only while it is empty, and a reshown view that still has rows is not fetched again.
        return mSpeeches == null || kshRecyclerView.getDataCount() == 0;//数据空的时候才自动刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.unRegisterPlayListener(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // The badge at the top is shown only for LIVE_TYPE_PRIVATE, otherwise 0 is passed. The
        // second centre line is the speaker's name, plus "，" and the title when the title is
        // non-empty, e.g. "A" and "B" give "A，B". Counts are turned into strings by concatenation.
        mAdapter = Card3aAdapter.createAdapter(context, mSpeeches, (position, data) ->
                new Card3aAdapter.ContentFiller.Builder()
                        //左边布局
                        .setImageUrl(data.getSquare_material())
                        .setImageDefaultRes(R.drawable.icon_default_live)
                        .setImageIconBottom(R.drawable.icon_speech_play)
                        .setImageIconTop(data.getLive_type() == Speeches.LIVE_TYPE_PRIVATE ? R.drawable.icon_inner_conference_small : 0)
                        //中间布局
                        .setTitle(data.getLive_name())
                        .setCenterContent2(data.getRoomer_name() + (TextUtils.isEmpty(data.getRoomer_title()) ? ""
                                : ("，" + data.getRoomer_title())))
                        .setCenterSingleLine(true)
                        //底部布局
                        .setBottomContent1(data.getStatus_str())
                        .setBottomContent2("" + data.getWorks_listen_count())
                        .setBottomContent3("" + data.getWorks_useful_count())
                        .setBottomIcon1(R.drawable.speech_play_time)
                        .setBottomIcon2(R.drawable.icon_play_count)
                        .setBottomIcon3(R.drawable.icon_useful)
                        //其他
                        .setOnItemClickListener(v -> jumpToRecord(data.getRoomer_uid(), data.getLive_id()))
                        .build());
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);

        ksAudioPlayView = (KSAudioPlayView) view.findViewById(R.id.ksAudioPlayView);
        // Reads the "audioSpeechRoomInfo" extra. Type 1 opens AudienceLiveActivity with room_id,
        // and type 2 opens AudioRecordPlayFragment with live_id and roomer_uid. Any other type, or
        // a missing extra, does nothing.
        ksAudioPlayView.setOnAudioClickListener(audioStateInfo -> {
            Bundle bundle = new Bundle();
            AudioSpeechRoomInfo audioSpeechRoomInfo = (AudioSpeechRoomInfo) audioStateInfo.getExtra("audioSpeechRoomInfo");
            if (audioSpeechRoomInfo != null) {
                switch (audioSpeechRoomInfo.getAudioType()) {
                    case 1:
                        Intent intent = new Intent(context, AudienceLiveActivity.class);
                        bundle.putInt("room_id", audioSpeechRoomInfo.getRoom_id());
                        intent.putExtras(bundle);
                        context.jump(intent);
                        break;
                    case 2:
                        bundle.putInt("live_id", audioSpeechRoomInfo.getLive_id());
                        bundle.putInt("roomer_uid", audioSpeechRoomInfo.getRoomer_uid());
                        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        loadSpeechList(true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load is a refresh from offset 0; startLoading additionally puts the list into
        // its loading state.
        loadSpeechList(true);
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadSpeechList(false);
    }

    public void loadSpeechList(boolean isRefresh) {
        // Example: with 20 rows already shown, load-more requests offset "20"; a refresh always
        // sends "0".
        presenter.loadClassifyDetailData(this, isRefresh, category_id, isRefresh ? "0" : "" + mAdapter.getDataCount(), type);
    }


    @Override
    public void onLoadClassifyList(boolean isSuccess, boolean isRefresh, List<Speeches> data) {
        // A null result skips the copy but still reports completion, so the list can leave its
        // loading state.
        if (data != null) {
            mSpeechesArrayList.clear();
            mSpeechesArrayList.addAll(data);
        }
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, data);
    }

    /*jump to record play page*/
    public void jumpToRecord(int roomer_uid, int live_id) {
        // Uses the same bundle keys as the type 2 branch of the player click handler.
        Bundle bundle = new Bundle();
        bundle.putInt("roomer_uid", roomer_uid);
        bundle.putInt("live_id", live_id);
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }

    /**
     * State changes are ignored; only progress updates reach the player view.
     */
    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {

    }

    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {
        // Progress is passed straight to the mini player so it reflects the audio currently
        // playing.
        ksAudioPlayView.onAudioUpdate(audioStateInfo);
    }
}
