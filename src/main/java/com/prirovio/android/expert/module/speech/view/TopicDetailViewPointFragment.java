/*
 * Shows one discussion topic's header and its recorded viewpoints, each playable as audio, and
 * keeps each row's play button, animated indicator and progress mask in step with the shared audio
 * manager. The inner adapter records each viewpoint id's holder in mHolderMap as rows bind. Audio
 * callbacks and the shared viewpoint-play stream then look up the holder for the playing id and
 * update it through syncHolder, checkPlayState and clearPlay. Playback positions per audio id are
 * kept in mPlayStateMap, saved with instance state, and used as the start offset when a viewpoint
 * is played again. Starting a stream may first pass a network check and a confirm dialog, and may
 * then queue a download for local playback.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.prirovio.android.expert.module.speech.model.bean.RecommendGuest;
import com.prirovio.android.expert.module.speech.model.bean.TopicDetailInfo;
import com.prirovio.android.expert.module.speech.model.bean.TopicSpeech;
import com.prirovio.android.expert.module.speech.presenter.TopicDetailViewPointPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.util.AnimationUtil;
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
 * 话题讨论->观点列表
 */

public class TopicDetailViewPointFragment extends BaseRecyclerViewFragment<TopicDetailViewPointPresenter>
        implements TopicDetailViewPointPresenter.TopicDetailViewPointCallback, IAudioPlayListener {
    public static final String ARG_TOPIC_DETAIL_ID = "arg_topic_detail";
    /**
     * Sentinel for mPlayId meaning no viewpoint is current; viewpoint ids from getLive_id are
     * compared against it.
     */
    public static final int NONE = -1;

    @Override
    public int getContentView() {
        return R.layout.layout_topic_detail;
    }

    private KSAudioManager mAudioManager;
    private int mTopic_id;
    /**
     * Id of the viewpoint that play-state UI currently refers to; starts at NONE and is moved by
     * syncHolder and onPlayStateChanged.
     */
    private int mPlayId = NONE;
    /**
     * Holder currently showing play UI for mPlayId; null when that row has been rebound to another
     * item or has not been bound yet.
     */
    private TopicAdapter.TopicHolder mPlayHolder;
    /**
     * Maps viewpoint id to the last holder bound for it; a recycled holder keeps its entry under
     * older ids too, so a lookup can return a holder now showing another item.
     */
    private SparseArray<TopicAdapter.TopicHolder> mHolderMap = new SparseArray<>();
    /**
     * Last reported playback position per audio id, kept public and serializable so
     * onSaveInstanceState can store it.
     */
    public HashMap<Integer, Long> mPlayStateMap = new HashMap<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Read as an int here, though the comment screen later receives it as a long.
        mTopic_id = arg.getInt(ARG_TOPIC_DETAIL_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioManager = KSAudioManager.getInstance(context);
        if (savedInstanceState != null) {
            // Replaces the empty map with the saved one so positions survive recreation; the
            // unchecked cast relies on onSaveInstanceState having stored a HashMap under this key.
            mPlayStateMap = (HashMap<Integer, Long>) savedInstanceState.getSerializable("playStateMap");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // view is the root prepared by super.onCreateView, so this lookup must follow that call.
        TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            // Stored as a long under "topic_id" even though mTopic_id is an int.
            bundle.putLong("topic_id", mTopic_id);
            context.jumpContainerActivity(LiveRecordFragment.class, bundle);
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the map lets resume offsets outlive configuration changes and process recreation.
        outState.putSerializable("playStateMap", mPlayStateMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume; the only unregister call is in onDestroy.
        mAudioManager.registerAudioPlayListener(this);
        // When another id is announced and its row is bound here, syncHolder resets the old row
        // and moves the current pointer; e.g. with mPlayId 5, an emitted 7 resets row 5 to "点击播放"
        // and sets mPlayId to 7.
        ObserveManager.getViewpointPlay().subscribe(this, (playId) -> {
            if (playId != mPlayId) {
                TopicAdapter.TopicHolder holder = mHolderMap.get(playId);
                if (holder != null) {
                    syncHolder(playId, holder);
                }
            }
        });
    }

    @Override
    public TopicDetailViewPointPresenter getPresenter() {
        return new TopicDetailViewPointPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("话题讨论");
    }

    /**
     * Same list object handed to TopicAdapter; binding and onCommitUsefulCompleted index into it
     * by position.
     */
    private List<TopicSpeech> mViewPoints = new ArrayList<>();


    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // The topic arrives in one request, so pull-to-refresh and load-more are both turned off.
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setLoadMoreable(false);
        TopicAdapter adapter = new TopicAdapter(context, mViewPoints);
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh is disabled, so this only ends a refresh state without reloading.
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Always asks for offset 0 as a refresh because the whole list comes in one page.
        presenter.loadTopicDetailInfo(this, true, mTopic_id, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // 只有一页，不需要加载更多
    }

    /**
     * Builds the header from the topic's title, description and formatted publication time and
     * adds it above the rows.
     */
    private void addHeader(TopicDetailInfo info) {
        View header = LayoutInflater.from(context).inflate(R.layout.header_topic_detail, null);
        TextView tv_title = (TextView) header.findViewById(R.id.tv_topic_title);
        TextView tv_desc = (TextView) header.findViewById(R.id.tv_topic_des);
        TextView tv_time = (TextView) header.findViewById(R.id.tv_topic_time);
        tv_title.setText(info.getTopic_title());
        tv_desc.setText(info.getTopic_desc());
        tv_time.setText("话题时间：" + DateUtil.TransformDate(info.getTopic_pub_time()));
        kshRecyclerView.addHeader(header);
    }

    @Override
    public void onLoadTopicCompleted(boolean isSuccess, boolean isRefresh, TopicDetailInfo topicInfo) {
        if (isSuccess) {
            if (isRefresh) {
                // On refresh the old header is removed first so repeated loads don't stack
                // headers.
                kshRecyclerView.clearHeader();
            }
            addHeader(topicInfo);
        }
        // isRefresh is passed for both of the first two arguments, and a null list when no topic
        // info came back.
        kshRecyclerView.onLoadDataCompleted(isRefresh, isRefresh, topicInfo == null ? null : topicInfo.getWorks());
        kshRecyclerView.setVisibility(View.VISIBLE);
        // Hides the no-data view whether or not the load succeeded.
        loadingLayout.showNoDataView(false);
    }

    @Override
    public void onCommitUsefulCompleted(boolean isSuccess, int position, TopicAdapter.TopicHolder holder) {
        if (isSuccess) {
            TopicSpeech viewPoint = mViewPoints.get(position);
            int isUseful = viewPoint.getIs_useful_for_me() == 0 ? 1 : 0;
            viewPoint.setIs_useful_for_me(isUseful);
            holder.iv_useful_heart.setImageDrawable(getResources().getDrawable(
                    isUseful == 1 ? R.drawable.icon_topic_useful : R.drawable.icon_topic_unuseful));
            AnimationUtil.scaleAnimation(holder.iv_useful_heart, 1, 1.8f, 1);
            viewPoint.setUseful_count(isUseful == 1 ? viewPoint.getUseful_count() + 1 : viewPoint.getUseful_count() - 1);
            holder.tv_useful.setText(viewPoint.getUseful_count() + "");
        }
    }

    /**
     * Called on every bind: records the holder under vpId and keeps mPlayHolder pointing only at a
     * holder that displays mPlayId.
     */
    private void checkHolder(int vpId, TopicAdapter.TopicHolder holder) {
        mHolderMap.put(vpId, holder);
        /*复用的holder原先显示的是正在播放的条目，而现在绑定的是其他条目，清除其播放显示*/
        boolean needClearHolder = (holder == mPlayHolder && vpId != mPlayId);
        if (needClearHolder) {
            // clearPlay works on mPlayHolder, so it has to run before the field is set to null.
            clearPlay();
            mPlayHolder = null;
        }
        /*holder绑定的就是正在播放的条目*/
        if (vpId == mPlayId) {
            mPlayHolder = holder;
        }
    }

    /**
     * Resets mPlayHolder to the idle look: stops and hides the indicator, sets tag 0 with "点击播放",
     * and shrinks the progress mask to width 0; mPlayHolder must be non-null.
     */
    private void clearPlay() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mPlayHolder.iv_play_indicator.getDrawable();
        animationDrawable.stop();
        mPlayHolder.iv_play_indicator.setVisibility(View.GONE);
        mPlayHolder.btn_play_state.setTag(0);
        mPlayHolder.btn_play_state.setText("点击播放");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayHolder.play_mask.getLayoutParams();
        params.width = 0;
        mPlayHolder.play_mask.setLayoutParams(params);
    }

    /**
     * Makes playId current; the previous row is reset only when the id changes and a row was
     * showing it, and the new holder may be null when that row isn't bound.
     */
    private void syncHolder(int playId, TopicAdapter.TopicHolder holder) {
        if (playId != mPlayId && mPlayHolder != null) {
            clearPlay();
        }
        mPlayId = playId;
        mPlayHolder = holder;
    }

    /**
     * Changes text and indicator only when the state differs from the one cached in the button
     * tag, so repeated progress callbacks don't restart the animation; falls back to the holder
     * map when mPlayHolder is null.
     */
    private void checkPlayState(int playState) {
        if (mPlayHolder == null) {
            mPlayHolder = mHolderMap.get(mPlayId);
        }
        // A null tag means the row has never shown a state, so it is always updated.
        if (mPlayHolder != null && (mPlayHolder.btn_play_state.getTag() == null || playState != (int) mPlayHolder.btn_play_state.getTag())) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayHolder.iv_play_indicator.getDrawable();
            String btn_text = "";
            switch (playState) {
                case AudioConstant.PLAY_STATE_PAUSE:
                    btn_text = "已暂停";
                    animationDrawable.stop();
                    break;
                case AudioConstant.PLAY_STATE_PLAYING:
                    mPlayHolder.iv_play_indicator.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    btn_text = "正在播放";
                    break;
                case AudioConstant.PLAY_STATE_BUFFER:
                    btn_text = "正在缓冲";
                    break;
                case AudioConstant.PLAY_STATE_COMPLETE:
                    // Completion resets the row and returns before the tag is written, leaving the
                    // 0 that clearPlay stored.
                    clearPlay();
                    return;
                default:
                    // Unknown states blank the text but are still cached in the tag.
                    btn_text = "";
                    break;
            }
            mPlayHolder.btn_play_state.setText(btn_text);
            mPlayHolder.btn_play_state.setTag(playState);
        }
    }

    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {
        // Moves the current pointer to the reporting audio id; the holder from the map is null
        // when that row isn't bound.
        syncHolder(audioStateInfo.getAudioId(), mHolderMap.get(audioStateInfo.getAudioId()));
        mPlayId = audioStateInfo.getAudioId();
        Log.i("AUDIO", "===playState change" + audioStateInfo.getPlayState());
        checkPlayState(audioStateInfo.getPlayState());
    }

    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {
        // Runs the bind check again for the current id and holder before progress is drawn.
        checkHolder(mPlayId, mPlayHolder);
        mPlayStateMap.put(audioStateInfo.getAudioId(), audioStateInfo.getCurrentPosition());
        // A position at or past the duration means playback finished, so the entry is dropped and
        // the next start begins at the beginning.
        if (audioStateInfo.getCurrentPosition() >= audioStateInfo.getDuration()) {
            mPlayStateMap.remove(audioStateInfo.getAudioId());
        }/*播放完毕就不保存了*/
        // Draws only when the update belongs to the current id and its row is bound.
        if (mPlayHolder != null && mPlayId == audioStateInfo.getAudioId()) {
            // The mask width is the played fraction of the row width; e.g. position 30000 of
            // 120000 on a 400 px wide rl_play gives 0.25 and a 100 px mask.
            float percent = (float) audioStateInfo.getCurrentPosition() / (float) audioStateInfo.getDuration();
            ViewGroup.LayoutParams params = mPlayHolder.play_mask.getLayoutParams();
            params.width = (int) (mPlayHolder.rl_play.getWidth() * percent);
            mPlayHolder.play_mask.setLayoutParams(params);
            checkPlayState(audioStateInfo.getPlayState());
            Log.d("AUDIO", "===viewpoint update" + audioStateInfo.toString());
        }
    }


    /**
     * Play-button handler: announces the id, makes this row current, then picks start, resume or
     * pause from the state cached in the button tag.
     */
    private void onBtnClick(TopicSpeech viewPoint, TopicAdapter.TopicHolder holder) {
        ObserveManager.getViewpointPlay().onNext(viewPoint.getLive_id());
        syncHolder(viewPoint.getLive_id(), holder);
        // Read after syncHolder, so mPlayHolder is this row's holder; an untagged button counts as
        // 0.
        int btn_state = mPlayHolder.btn_play_state.getTag() == null ? 0 : (int) mPlayHolder.btn_play_state.getTag();
        // A row without media stops here, though it has already been made current.
        if (viewPoint.getMedia_url() == null) {
            return;
        }
        // A completed download for this URL is played from its local path, skipping the network
        // checks.
        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(viewPoint.getMedia_url());
        AudioStateInfo audioStateInfo;
        if (downloadTask != null) {
            audioStateInfo = new AudioStateInfo.Builder().setAudioId(viewPoint.getLive_id()).setTag("viewpoint").setAudioUrl(downloadTask.getPath()).build();
        } else {
            audioStateInfo = new AudioStateInfo.Builder().setAudioId(viewPoint.getLive_id()).setTag("viewpoint").setAudioUrl(viewPoint.getMedia_url()).build();
            // Network codes in use: 0 no network, 2 triggers a confirm dialog before a stream
            // starts (pause and resume go straight through), other values play directly. Case 0
            // only shows a toast and then still continues to the play switch below.
            switch (NetWorkUtil.checkNetwork()) {
                case 0:
                    showToast("当前无网络");
                    break;
                case 2:
                    // The dialog guards only a fresh start; paused, playing or buffering rows
                    // break out to the switch below.
                    if (btn_state != AudioConstant.PLAY_STATE_IDLE && btn_state != AudioConstant.PLAY_STATE_COMPLETE) {
                        break;
                    }
                    // Effectively final copy for the anonymous listener to capture.
                    AudioStateInfo info = audioStateInfo;
                    DialogUtil.showDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources().getString(R.string.speech_record_not_wifi), getResources().getString(R.string.speech_record_dialog_cancel), getResources().getString(R.string.speech_record_not_wifi_permission),
                            new DialogUtil.OnDialogClickAdapter() {
                                @Override
                                public void onConfirm() {
                                    if (mPlayStateMap.containsKey(info.getAudioId())) {
                                        info.setCurrentPosition(mPlayStateMap.get(info.getAudioId()));
                                    }//上次播放的进度
                                    // Starts playback at the saved offset; this confirmed path
                                    // does not call cacheIfPossible.
                                    mAudioManager.startAudio(info);
                                }
                            }, false);
                    // Returning hands the start over to the dialog's confirm button.
                    return;
            }
        }
        Log.d("AUDIO", "====btn_state" + btn_state);
        switch (btn_state) {
            case AudioConstant.PLAY_STATE_IDLE:
            case AudioConstant.PLAY_STATE_COMPLETE:
                // Restores the last saved offset so playback continues where progress was last
                // reported.
                if (mPlayStateMap.containsKey(audioStateInfo.getAudioId())) {
                    audioStateInfo.setCurrentPosition(mPlayStateMap.get(audioStateInfo.getAudioId()));
                }//上次播放的进度
                mAudioManager.startAudio(audioStateInfo);
                cacheIfPossible(audioStateInfo);
                break;
            case AudioConstant.PLAY_STATE_PAUSE:
                // Resume and pause act on whatever the manager is playing now, not on a given id.
                mAudioManager.resumeAudio();
                break;
            case AudioConstant.PLAY_STATE_PLAYING:
            case AudioConstant.PLAY_STATE_BUFFER:
                mAudioManager.pauseAudio();
                break;
        }
    }

    /**
     * Queues a download of the URL only when none has completed yet, the network code is 1 and
     * DeviceUtil.getSDFreeSize() reports at least 200.
     */
    private void cacheIfPossible(AudioStateInfo audioStateInfo) {
        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(audioStateInfo.getAudioUrl());
        if (downloadTask == null) {//缓存中没有
            if (NetWorkUtil.checkNetwork() == 1 && DeviceUtil.getSDFreeSize() >= 200) {
                //缓存
                DownloadTask task = KSDownloaderManager.getInstance().create()
                        .setUrl(audioStateInfo.getAudioUrl())
                        .setTag("viewpoint")
                        .build();
                KSDownloaderManager.getInstance().pendingTask(task);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any viewpoint-tagged audio when the screen is destroyed, then drops the listener
        // added in onResume.
        KSAudioManager.getInstance(context).stopAudioByTag("viewpoint");
        mAudioManager.unRegisterPlayListener(this);
    }

    /**
     * Adapter over mViewPoints; each bind registers the holder with checkHolder and rewires the
     * row's listeners to its viewpoint.
     */
    public class TopicAdapter extends BaseHeaderAdapter<TopicAdapter.TopicHolder> {
        LayoutInflater mInflater = LayoutInflater.from(context);

        public TopicAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public TopicHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout params on the item layout's root are not
            // applied.
            return new TopicHolder(mInflater.inflate(R.layout.item_topic, null));
        }

        @Override
        public void onBindDataViewHolder(TopicHolder holder, int position) {
            // The listener lambdas below capture this viewpoint and holder, so they are replaced
            // on every bind.
            final TopicSpeech viewPoint = mViewPoints.get(position);
            // Runs first so a recycled holder that showed the playing item loses its play UI when
            // it now shows another one.
            checkHolder(viewPoint.getLive_id(), holder);
            //title
            holder.tv_title.setText(viewPoint.getTitle() + " " + viewPoint.getUser_title());
            //duration
            holder.tv_duration.setText(DateUtil.getHourMinuteSecondBySecond(viewPoint.getDuration()));
            //useful
            holder.tv_useful.setText(viewPoint.getUseful_count() + "");
            //comment
            holder.tv_comment.setText(viewPoint.getComment_count() + "");
            //date
            holder.tv_date.setText(viewPoint.getPub_time());
            //avatar
            CPVImageLoader.getInstance().load(context, viewPoint.getUser_avatar()).setPlaceHolder(R.drawable.icon_avatar_default).into(holder.iv_avatar);
            //useful
            holder.iv_useful_heart.setImageDrawable(getResources().getDrawable(viewPoint.getIs_useful_for_me() == 1 ? R.drawable.icon_topic_useful : R.drawable.icon_topic_unuseful));
            //btn播放
            holder.btn_play_state.setOnClickListener((v) -> onBtnClick(viewPoint, holder));

            // Sends the flipped flag (0 to 1, 1 to 0) with position and holder; the local flag and
            // count change only in onCommitUsefulCompleted.
            View.OnClickListener listener = (v) -> {
                presenter.commitPraise(TopicDetailViewPointFragment.this,
                        viewPoint.getLive_id(), viewPoint.getIs_useful_for_me() == 0 ? 1 : 0, position, holder);
            };
            holder.tv_useful.setOnClickListener(listener);
            holder.iv_useful_heart.setOnClickListener(listener);

            holder.tv_comment.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("live_id", viewPoint.getLive_id());
                context.jumpContainerActivity(SpeechCommentFragment.class, bundle);
            });
            //avatar
            holder.iv_avatar.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                // The author screen receives a RecommendGuest built from the viewpoint's uid.
                bundle.putSerializable("arg_guest_info", new RecommendGuest(viewPoint.getUid()));
                context.jumpContainerActivity(SpeecherFragment.class, bundle);
            });
        }

        /**
         * Caches the row views found once per inflated item; the enclosing fragment reads these
         * private fields directly.
         */
        public class TopicHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_duration;
            private TextView tv_useful;
            private TextView tv_comment;
            private TextView tv_date;
            private Button btn_play_state;
            private ImageView iv_avatar, iv_play_indicator, iv_useful_heart;
            private View rl_play;
            private View play_mask;

            public TopicHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
                tv_useful = (TextView) itemView.findViewById(R.id.tv_useful);
                tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                btn_play_state = (Button) itemView.findViewById(R.id.btn_play_state);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                iv_play_indicator = (ImageView) itemView.findViewById(R.id.iv_play_indicator);
                iv_useful_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
                rl_play = itemView.findViewById(R.id.rl_play);
                play_mask = itemView.findViewById(R.id.v_play_mask);
            }
        }
    }


}
