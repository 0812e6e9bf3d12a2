/*
 * Shows a paged list of viewpoint audio clips and drives one shared audio player from their rows,
 * reflecting the player's state on whichever row shows the current clip. Player events arrive
 * through the listener registered in onResume. Rows are recorded by viewpoint id in holderMap as
 * they are bound, while playId and playHolder name the current clip and its row, so a recycled row
 * is reset when it is rebound to another clip. Last known positions are kept per clip in
 * playStateMap, survive instance-state saves, and seed the start position when a clip is started
 * again.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.ViewPoint;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointTag;
import com.prirovio.android.expert.module.speech.presenter.ViewpointListPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioConstant;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the audio listener and the presenter's callback; fetched pages go straight to the
 * recycler view's completion call.
 */
public class ViewpointListFragment extends BaseRecyclerViewFragment<ViewpointListPresenter> implements IAudioPlayListener, ViewpointListPresenter.ViewpointCallback {

    private List<ViewPoint> viewPoints = new ArrayList<>();

    private ViewpointTag viewpointTag;

    /**
     * Id of the clip the player is on, or NONE; bound ids are compared against it to decide which
     * row carries the play UI.
     */
    private int playId = NONE;
    /**
     * Row currently showing the play UI; it can be null when that clip's row is not bound, and
     * checkPlayState then looks it up again from holderMap.
     */
    private ViewpointAdapter.ViewpointViewHolder playHolder;
    private KSAudioManager audioManager;
    /**
     * While not NONE, full loads use the default-list request with this id, and the first bind of
     * the matching row starts it.
     */
    private int top_viewpoint_id = NONE;
    /**
     * Viewpoint id to last reported position; an entry is dropped once position reaches duration,
     * so a finished clip starts again from the beginning.
     */
    public HashMap<Integer, Long> playStateMap = new HashMap<>();
    /**
     * Last holder bound for each viewpoint id; a recycled holder can still sit under an old id,
     * which checkHolder and syncHolder allow for.
     */
    SparseArray<ViewpointAdapter.ViewpointViewHolder> holderMap = new SparseArray<>();
    final static public int NONE = -1;

    public void setViewpointTag(ViewpointTag viewpointTag) {
        this.viewpointTag = viewpointTag;
    }

    public void setTop_viewpoint_id(int top_viewpoint_id) {
        this.top_viewpoint_id = top_viewpoint_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = KSAudioManager.getInstance(context);
        if (savedInstanceState != null) {
            // Restores positions written by onSaveInstanceState so a restarted clip continues
            // where it stopped.
            playStateMap = (HashMap<Integer, Long>) savedInstanceState.getSerializable("playStateMap");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        audioManager.registerAudioPlayListener(this);
        Log.d("audio", "registerPlayListener");
        // An id posted for a different clip, as onBtnClicked does, moves tracking to that clip's
        // row and clears the old row's play UI before the player reports any state.
        ObserveManager.getViewpointPlay().subscribe(this, (Integer viewpoint_id) -> {
            if (viewpoint_id != playId) {
                ViewpointAdapter.ViewpointViewHolder holder = holderMap.get(viewpoint_id);
                if (holder != null) {
                    syncHolder(viewpoint_id, holder);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.unRegisterPlayListener(this);
        Log.d("audio", "unregisterPlayListener");
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // The adapter holds the same viewPoints instance, so binding reads the list whose size
        // sets the load-more offset.
        kshRecyclerView.setAdapter(new ViewpointAdapter(context, viewPoints));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(20));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 restarts paging; while a top id is pending it is passed to the default-list
        // request.
        if (top_viewpoint_id != NONE) {
            presenter.getDefaultViewpointList(this, viewpointTag.getTag_id(), 0, top_viewpoint_id);
        } else {
            presenter.getViewpointList(this, viewpointTag.getTag_id(), 0);
        }
    }

    @Override
    public void onLoadDataForRecyclerView() {
        if (top_viewpoint_id != NONE) {
            presenter.getDefaultViewpointList(this, viewpointTag.getTag_id(), 0, top_viewpoint_id);
        } else {
            presenter.getViewpointList(this, viewpointTag.getTag_id(), 0);
        }
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The next page starts at the number of clips already held, e.g. 20 loaded gives offset
        // 20; the top id is not used here.
        presenter.getViewpointList(this, viewpointTag.getTag_id(), viewPoints.size());
    }

    private class ViewpointAdapter extends BaseHeaderAdapter<ViewpointAdapter.ViewpointViewHolder> {

        public ViewpointAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public ViewpointViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewpoint, null);
            return new ViewpointViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(ViewpointViewHolder holder, int position) {
            final ViewPoint viewPoint = viewPoints.get(position);
            // the viewpoint requested from outside starts playing once when it is first bound
            if (top_viewpoint_id == viewPoint.getId()) {
                onBtnClicked(viewPoint, holder);
                top_viewpoint_id = NONE;
            }
            // Registering after the auto-start keeps holderMap and playHolder in step; a recycled
            // row that was showing another clip's playback is reset here.
            checkHolder(viewPoint.getId(), holder);

            holder.tv_title.setText(viewPoint.getTitle());
            // The name line is the username, plus a comma and the title when the title is
            // non-empty, e.g. name A and title B give "A,B".
            StringBuffer nameBuffer = new StringBuffer(viewPoint.getUsername());
            if (!TextUtils.isEmpty(viewPoint.getUser_title())) {
                nameBuffer.append(",").append(viewPoint.getUser_title());
            }
            holder.tv_user_title.setText(nameBuffer.toString());
            holder.tv_duration.setText(DateUtil.getHourMinuteSecondBySecond(viewPoint.getDuration()));
            CPVImageLoader.getInstance()
                    .load(context, viewPoint.getUser_avatar())
                    .setPlaceHolder(R.drawable.icon_avatar_default)
                    .into(holder.iv_avatar);
            // The listener captures this position's clip and holder; rebinding the holder replaces
            // it.
            holder.btn_play_state.setOnClickListener((View v) -> {
                ViewpointListFragment.this.onBtnClicked(viewPoint, holder);
            });
            // Only clips with a public live source get a row click, which opens the recording page
            // with that live id.
            holder.itemView.setOnClickListener(!viewPoint.is_live_public() ? null : (View v) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("live_id", viewPoint.getLive_task_id());
                context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
            });
            Drawable drawable;
            if (viewPoint.is_live_public()) {
                drawable = context.getResources().getDrawable(R.drawable.icon_viewpoint_src_linked);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_viewpoint_src);
            }
            holder.tv_viewpoint_src.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tv_viewpoint_src.setText("摘自：" + viewPoint.getLive_name());

        }

        public class ViewpointViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_title, tv_user_title, tv_duration, tv_viewpoint_src;
            public Button btn_play_state;
            public ImageView iv_avatar, iv_play_indicator;
            public View v_play_mask, rl_play;

            public ViewpointViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_user_title = (TextView) itemView.findViewById(R.id.tv_user_title);
                btn_play_state = (Button) itemView.findViewById(R.id.btn_play_state);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                v_play_mask = itemView.findViewById(R.id.v_play_mask);
                rl_play = itemView.findViewById(R.id.rl_play);
                tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
                iv_play_indicator = (ImageView) itemView.findViewById(R.id.iv_play_indicator);
                tv_viewpoint_src = (TextView) itemView.findViewById(R.id.tv_viewpoint_src);
            }
        }
    }

    @Override
    public ViewpointListPresenter getPresenter() {
        return new ViewpointListPresenter(this);
    }

    @Override
    public void onViewpointListFetch(boolean isSuccess, boolean isRefresh, List<ViewPoint> viewPointList) {
        // Failed fetches are forwarded too, so the list view always gets a completion call.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, viewPointList);
    }

    /**
     * Moves tracking to the reported clip, clearing the previous row if the id changed, then
     * updates button text and animation; the holder is null if that clip's row was never bound.
     */
    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {
        syncHolder(audioStateInfo.getAudioId(), holderMap.get(audioStateInfo.getAudioId()));
        playId = audioStateInfo.getAudioId();
        checkPlayState(audioStateInfo.getPlayState());
    }

    /**
     * The old row's play UI is cleared only when the id changes; playId and playHolder are then
     * replaced, even with a null holder.
     */
    private void syncHolder(int viewPoint_id, ViewpointAdapter.ViewpointViewHolder holder) {
        if (viewPoint_id != playId) {
            if (playHolder != null) {
                clearPlay();
            }
        }
        playId = viewPoint_id;
        playHolder = holder;
    }

    /**
     * Toggles playback using the state cached in the row's button tag: idle or complete starts,
     * pause resumes, playing or buffering pauses.
     */
    private void onBtnClicked(final ViewPoint viewPoint, ViewpointAdapter.ViewpointViewHolder holder) {
        ObserveManager.getViewpointPlay().onNext(viewPoint.getId());
        syncHolder(viewPoint.getId(), holder);
        // the play button's tag holds the last known play state
        int btn_state;
        if (playHolder.btn_play_state.getTag() == null) {
            btn_state = 0;
        } else {
            btn_state = (int) playHolder.btn_play_state.getTag();
        }
        // A completed download of the media URL is played from its local path and skips the
        // network check.
        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(viewPoint.getMedia_url());
        final AudioStateInfo info;
        if (downloadTask != null) {
            info = new AudioStateInfo.Builder()
                    .setAudioId(viewPoint.getId())
                    .setTag("viewpoint")
                    .setAudioUrl(downloadTask.getPath())
                    .build();
        } else {
            info = new AudioStateInfo.Builder()
                    .setAudioId(viewPoint.getId())
                    .setTag("viewpoint")
                    .setAudioUrl(viewPoint.getMedia_url())
                    .build();
            // Network result 0 only shows a toast and still falls through to the state switch.
            // Result 2, when starting anew, defers playback to the dialog's confirm and returns, so
            // the cache step is skipped on that path; pause and resume go straight through.
            switch (NetWorkUtil.checkNetwork()) {
                case 0:
                    showToast("当前无网络");
                    break;
                case 2:
                    if (btn_state != AudioConstant.PLAY_STATE_IDLE && btn_state != AudioConstant.PLAY_STATE_COMPLETE) {
                        break;
                    }
                    DialogUtil.showDialog(context,
                            getResources().getString(R.string.speech_live_end_dialog_remind),
                            getResources().getString(R.string.speech_record_not_wifi),
                            getResources().getString(R.string.speech_record_dialog_cancel),
                            getResources().getString(R.string.speech_record_not_wifi_permission),
                            new DialogUtil.OnDialogClickAdapter() {
                                @Override
                                public void onConfirm() {
                                    if (playStateMap.containsKey(info.getAudioId())) {
                                        // A saved position also applies when playback starts from
                                        // the dialog's confirm.
                                        info.setCurrentPosition(playStateMap.get(info.getAudioId()));
                                    }
                                    ViewpointListFragment.this.audioManager.startAudio(info);
                                }
                            }, false);
                    return;
            }
        }
        switch (btn_state) {
            case AudioConstant.PLAY_STATE_IDLE:
            case AudioConstant.PLAY_STATE_COMPLETE:
                // A clip left mid-way resumes at its saved position; one that reached the end had
                // its entry removed and starts over.
                if (playStateMap.containsKey(info.getAudioId())) {
                    info.setCurrentPosition(playStateMap.get(info.getAudioId()));
                }
                audioManager.startAudio(info);
                // Caching is attempted only on this start path, not on resume or pause.
                cacheViewpointIfPossible(info);
                break;
            case AudioConstant.PLAY_STATE_PAUSE:
                audioManager.resumeAudio();
                break;
            case AudioConstant.PLAY_STATE_PLAYING:
            case AudioConstant.PLAY_STATE_BUFFER:
                audioManager.pauseAudio();
                break;
        }
    }


    /**
     * Queues a download of the played URL only when no completed download exists for it, the
     * network check returns 1 and DeviceUtil reports at least 200 free; otherwise it does nothing.
     */
    private void cacheViewpointIfPossible(AudioStateInfo info) {

        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(info.getAudioUrl());
        if (downloadTask == null) {
            if (NetWorkUtil.checkNetwork() == 1 && DeviceUtil.getSDFreeSize() >= 200) {
                DownloadTask task = KSDownloaderManager.getInstance().create()
                        .setTag("Viewpoint")
                        .setUrl(info.getAudioUrl())
                        .build();
                KSDownloaderManager.getInstance().pendingTask(task);
            }
        }
    }

    /**
     * Resets playHolder's row to its idle look; callers must ensure playHolder is not null. Tag 0
     * makes the next click on that row read state 0.
     */
    private void clearPlay() {
        AnimationDrawable animationDrawable = (AnimationDrawable) playHolder.iv_play_indicator.getDrawable();
        animationDrawable.stop();
        playHolder.iv_play_indicator.setVisibility(View.GONE);
        playHolder.btn_play_state.setTag(0);
        playHolder.btn_play_state.setText("点击播放");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playHolder.v_play_mask.getLayoutParams();
        // Width 0 hides the progress overlay.
        params.width = 0;
        playHolder.v_play_mask.setLayoutParams(params);
    }


    /**
     * Runs on each progress tick: re-registers the current row, records the position, and for the
     * tracked clip widens the overlay by the played fraction.
     */
    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {
        checkHolder(playId, playHolder);
        playStateMap.put(audioStateInfo.getAudioId(), audioStateInfo.getCurrentPosition());
        // Once position reaches duration the entry is dropped, so a replay starts at the
        // beginning.
        if (audioStateInfo.getCurrentPosition() >= audioStateInfo.getDuration()) {
            playStateMap.remove(audioStateInfo.getAudioId());
        }
        if (playHolder != null && playId == audioStateInfo.getAudioId()) {
            // E.g. position 30000 of duration 120000 gives 0.25; with rl_play 800 px wide, the
            // overlay becomes 200 px.
            float percent = (float) audioStateInfo.getCurrentPosition() / (float) audioStateInfo.getDuration();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playHolder.v_play_mask.getLayoutParams();
            params.width = (int) (playHolder.rl_play.getWidth() * percent);
            Log.d("AUDIO", "params width " + params.width + "   percent:" + percent);
            playHolder.v_play_mask.setLayoutParams(params);
            // Keeps the button text and indicator current when the state changes between ticks.
            checkPlayState(audioStateInfo.getPlayState());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore the positions after recreation.
        outState.putSerializable("playStateMap", playStateMap);
    }

    /**
     * Records which holder shows vpId. If that holder showed the playing clip but is now bound to
     * another id, its play UI is cleared and playHolder released; if vpId is the playing clip,
     * this holder becomes playHolder.
     */
    private void checkHolder(int vpId, ViewpointAdapter.ViewpointViewHolder holder) {
        holderMap.put(vpId, holder);
        if (holder == playHolder && vpId != playId) {
            clearPlay();
            playHolder = null;
        }
        if (vpId == playId) {
            playHolder = holder;
        }
    }

    /**
     * Applies a player state to playHolder, looked up from holderMap when unset. The button tag
     * caches the last applied state, so repeated reports of the same state change nothing.
     */
    private void checkPlayState(int playState) {
        if (playHolder == null) {
            playHolder = holderMap.get(playId);
        }
        if (playHolder != null) {
            String btn_text = "";
            if (playHolder.btn_play_state.getTag() == null || playState != (int) (playHolder.btn_play_state.getTag())) {
                AnimationDrawable animationDrawable = (AnimationDrawable) playHolder.iv_play_indicator.getDrawable();
                // States not listed leave the text empty but are still stored in the tag.
                switch (playState) {
                    case AudioConstant.PLAY_STATE_PAUSE:
                        btn_text = "已暂停";
                        animationDrawable.stop();
                        break;
                    case AudioConstant.PLAY_STATE_PLAYING:
                        animationDrawable.start();
                        playHolder.iv_play_indicator.setVisibility(View.VISIBLE);
                        btn_text = "正在播放";
                        break;
                    case AudioConstant.PLAY_STATE_BUFFER:
                        btn_text = "正在缓冲";
                        break;
                    // Completion resets the row through clearPlay, which sets tag 0 itself, so the
                    // method returns before the tag write.
                    case AudioConstant.PLAY_STATE_COMPLETE:
                        clearPlay();
                        return;
                }
                playHolder.btn_play_state.setText(btn_text);
                playHolder.btn_play_state.setTag(playState);
            }
        }
    }

}
