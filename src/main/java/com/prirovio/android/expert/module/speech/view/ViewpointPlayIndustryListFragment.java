/*
 * Shows a list of short audio viewpoints for one industry, topic or guest under a header whose
 * layout depends on the content type, and plays a row's audio inside that row when it is tapped.
 * The presenter loads pages into the KSHRecyclerView and then calls one of the three
 * load-completed methods. The industry and guest paths move the viewpoint given at launch to the
 * top and, on first load, expand and play it after 500 ms. Playback runs through the shared
 * KSAudioManager under the tag "viewpoint", and its state and progress callbacks redraw whichever
 * holder is mapped to the playing id. Because rows are recycled, mHolderMap, mPlayHolder and
 * mPlayId are brought back in step on every bind, so that only the row showing the playing
 * viewpoint carries play state.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.ShortTopic;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointIndustryPageData;
import com.prirovio.android.expert.module.speech.presenter.ViewpointPlayIndustryListPresenter;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.BitmapUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.android.expert.widget.CircleImageView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.mediaPlay.GapMediaPlayer;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioConstant;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.codeboy.android.aligntextview.AlignTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description:　观点某一分类（行业、主题、专家）列表界面，Item点击后展开播放控件播放观点
 */

public class ViewpointPlayIndustryListFragment extends BaseRecyclerViewFragment<ViewpointPlayIndustryListPresenter> implements ViewpointPlayIndustryListPresenter.ViewpointPlayIndustryListCallback, IAudioPlayListener {
    public static final String ARG_VIEWPOINT_LIST_ID = "arg_viewpoint_list_id";//行业id、专题id、嘉宾id
    public static final String ARG_CATEGORY_TITLE = "arg_category_title";//行业名称
    private int query_id;//行业id、专题id、嘉宾id
    private String category_title;  //行业名称
    public static final String ARG_CURRENT_PLAY_ID = "arg_current_play_id";//第一次进来时播放的观点ID
    public static final String ARG_CONTENT_TYPE = "arg_content_type";//请求内容类型（行业、专题、嘉宾）
    /**
     * The content type read in initArgument picks both the header block shown and the presenter
     * callback that fills it.
     */
    public static final int CONTENT_TYPE_INDUSTRY = 1, CONTENT_TYPE_TOPIC = 2, CONTENT_TYPE_GUEST = 3;
    private int contentType;
    private boolean isTracking;//拖拽播放进度的时候不刷新进度条
    /**
     * Data index of the expanded row, which is its adapter position minus the one header; -1 means
     * no row is expanded. bindView compares each bound row against it.
     */
    private int playPosition = -1; //要播放的position
    /**
     * Stays true until the first successful load has expanded and started the top row.
     */
    private boolean isFirstLoad;
    //顶部UI
    private CircleImageView iv_avatar;
    private ImageView iv_material;
    private TextView tv_speaker_name, tv_speaker_desc, tv_indestry_desc//介绍文字 ,
            , tv_industry//行业名,
            , tv_header_topic;//专题

    /**
     * Working copy built on refresh so the launch viewpoint can be moved to index 0 before the
     * rows are handed to the list view.
     */
    private List<ShortTopic> mViewpPonitList = new ArrayList<>();
    /***
     * 音频播放器
     */
    private KSAudioManager mAudioManager;
    /**
     * 缓存已存在holder  播放时将对应View holder保存以防View的复用导致的显示错误
     */
    private SparseArray<ViewpointAdapter.ViewpointHolder> mHolderMap = new SparseArray<>();
    /***
     * 当前播放的Viewpoint holder
     */
    private ViewpointAdapter.ViewpointHolder mPlayHolder;

    /**
     * Starts as the launch id from the arguments and is then replaced by syncViewHolder and
     * onPlayStateChanged.
     */
    private int mPlayId ; //mPlayId:当前播放id 用于确定播放前是否需要重置上个ViewHolder的显示状况

    /**
     * Launch viewpoint id. Unlike mPlayId it is never reassigned, so every refresh moves that item
     * to the top.
     */
    private int taskId;
    /**
     * Backing list given to the adapter; the adapter reads rows back through getDataList.
     */
    private List<ShortTopic> topicList = new ArrayList<>();
    private ViewpointAdapter mAdapter;
    /**
     * Plays a short sound after a clip completes; the completion listener set in onCreate then
     * advances to the next row.
     */
    private GapMediaPlayer mGapPlayer;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        query_id = arg.getInt(ARG_VIEWPOINT_LIST_ID);
        category_title = arg.getString(ARG_CATEGORY_TITLE);
        // mPlayId and taskId both come from the launch id. Absent int keys read as 0, and a
        // missing content type falls back to CONTENT_TYPE_INDUSTRY.
        mPlayId = arg.getInt(ARG_CURRENT_PLAY_ID);
        taskId = arg.getInt(ARG_CURRENT_PLAY_ID);
        contentType = arg.getInt(ARG_CONTENT_TYPE, CONTENT_TYPE_INDUSTRY);

    }

    @Override
    public ViewpointPlayIndustryListPresenter getPresenter() {
        return new ViewpointPlayIndustryListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioManager = KSAudioManager.getInstance(context, "viewpoint");
        // Runs when the gap sound finishes. selected_id is the data index of the last expanded
        // row, so selected_id + 1 is its adapter position below the header. Example: with 5 rows
        // and selected_id 2, it moves to 3, scrolls to adapter position 4 and, 50 ms later,
        // expands and plays that row if it has been laid out by then. On the last row the
        // condition fails and playback stops.
        mGapPlayer = new GapMediaPlayer(context, mediaPlayer -> {
            if (selected_id < kshRecyclerView.getDataCount() - 1) {
                selected_id++;
                kshRecyclerView.smoothScrollToPosition(selected_id+1);
                RecyclerView recyclerView = kshRecyclerView.getRecyclerView();
                recyclerView.postDelayed(() -> {
                    if (recyclerView.findViewHolderForAdapterPosition(selected_id+1)!=null){
                        ViewpointAdapter.ViewpointHolder holder = (ViewpointAdapter.ViewpointHolder) recyclerView.findViewHolderForAdapterPosition(selected_id+1);
                        holder.spreadItem();
                        holder.view_click.callOnClick();
                    }
                }, 50);
            }
        });
        // Allows the first successful load to expand and play the top row once.
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onStop, so state and progress callbacks only redraw rows
        // while the fragment is started.
        mAudioManager.registerAudioPlayListener(this);
        Statistic.onEvent(context, "Yduan");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_viewpoint_play;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // Starts with a transparent bar and an invisible mask.
        kshTitleBar.setBackgroundResource(R.color.transparent);
        kshTitleBar.setTitleColor(R.color.white);
        view.findViewById(R.id.mask_layout).setAlpha(0);
        View tv_bottom = view.findViewById(R.id.tv_bottom);

        // Only topic lists show the bottom view; it opens LiveRecordFragment and passes query_id
        // as a long under topic_id.
        if (contentType == CONTENT_TYPE_TOPIC) {
            tv_bottom.setVisibility(View.VISIBLE);
            tv_bottom.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putLong("topic_id", query_id);
                context.jumpContainerActivity(LiveRecordFragment.class, bundle);
            });

        }

    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // The header views looked up here are the ones the load callbacks fill, so those fields
        // stay null until this method has run.
        View header = LayoutInflater.from(context).inflate(R.layout.viewpoint_play_header, null);
        int width = DeviceUtil.getWindowWidth();
        // Header height is the window width divided by 2.5; for example, 1080 px gives 432 px.
        int height = (int) (width / 2.5);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        View header_industry = header.findViewById(R.id.header_industry);
        tv_header_topic = (TextView) header.findViewById(R.id.header_topic);
        View header_guest = header.findViewById(R.id.header_speaker);
        iv_material = (ImageView) header.findViewById(R.id.iv_material);

        tv_industry = (TextView) header.findViewById(R.id.tv_line_1);
        tv_indestry_desc = (TextView) header.findViewById(R.id.tv_line_2);

        iv_avatar = (CircleImageView) header.findViewById(R.id.iv_avatar);

        tv_speaker_name = (TextView) header.findViewById(R.id.tv_speaker_name);
        tv_speaker_desc = (TextView) header.findViewById(R.id.tv_speaker_desc);

        // All three header blocks are inflated, and only the one for contentType stays visible.
        // Only the industry title is known before loading; the other headers are filled by their
        // load callbacks.
        switch (contentType) {
            case CONTENT_TYPE_INDUSTRY:
                header_industry.setVisibility(View.VISIBLE);
                tv_header_topic.setVisibility(View.GONE);
                header_guest.setVisibility(View.GONE);
                tv_industry.setText(category_title);
                break;
            case CONTENT_TYPE_TOPIC:
                header_industry.setVisibility(View.GONE);
                tv_header_topic.setVisibility(View.VISIBLE);
                header_guest.setVisibility(View.GONE);
                break;
            case CONTENT_TYPE_GUEST:
                header_industry.setVisibility(View.GONE);
                tv_header_topic.setVisibility(View.GONE);
                header_guest.setVisibility(View.VISIBLE);
                break;
        }
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Pages hold 30 rows; load-more asks for the next page starting at the current data count.
        kshRecyclerView.setPageSize(30);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1, false));
        // Keeps up to five off-screen rows bound, so scrolling back to them does not rebind them.
        kshRecyclerView.getRecyclerView().setItemViewCacheSize(5);
        kshRecyclerView.addHeader(header);
        // Row expand and collapse go through notifyItemChanged, so these durations shape that
        // animation.
        kshRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(300);
        kshRecyclerView.getRecyclerView().getItemAnimator().setMoveDuration(200);

        mAdapter = new ViewpointAdapter(context, topicList);

        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Both refresh and first load ask for offset 0 with refresh true, which makes the
        // callbacks replace the list and reorder it.
        presenter.loadData(contentType, this, true, query_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadData(contentType, this, true, query_id, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset is the number of rows already shown, and refresh false makes the callbacks
        // append the page as it arrives.
        presenter.loadData(contentType, this, false, query_id, kshRecyclerView.getDataCount());
    }

    @Override
    public void onLoadIndustryViewPointCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData topicInfo) {
        if (isSuccess) {
            if (isRefresh) {
                if (topicInfo == null) return;
                mViewpPonitList.clear();
                CPVImageLoader.getInstance().load(context, topicInfo.getType_img()).setPlaceHolder(R.drawable.bg_chat_room).into(iv_material);
                String desc = String.format("%s位专家，%s条短观点", topicInfo.getGuest_count(), topicInfo.getLive_count());
                tv_indestry_desc.setText(desc);
                ShortTopic currentPlayItem = null;
                if (topicInfo.getLive_list() != null) {
                    mViewpPonitList.addAll(topicInfo.getLive_list());
                    int j = mViewpPonitList.size();
                    // Iterates the server list by index while removing matches from the separate
                    // copy, so the removals do not shift the loop. Example: ids [7, 9, 4] with
                    // taskId 9 become [9, 7, 4].
                    for (int i = 0; i < j; i++) {
                        ShortTopic item = topicInfo.getLive_list().get(i);
                        if (item.getLive_id() == taskId) {
                            currentPlayItem = item;
                            mViewpPonitList.remove(item);
                        }
                    }
                    if (currentPlayItem != null) {
                        mViewpPonitList.add(0, currentPlayItem);
                    }
                }
                kshRecyclerView.onLoadDataCompleted(true, true, mViewpPonitList);

        } else {
            kshRecyclerView.onLoadDataCompleted(true, false, topicInfo == null ? null : topicInfo.getLive_list());
        }
        // First-load auto-play. After 500 ms on the main thread, child 1 of the RecyclerView is
        // taken as the first data row, since child 0 is the header while the list sits at the top.
        // That row is expanded and its play overlay is clicked. Because the launch viewpoint was
        // moved to index 0, it is the one that plays.
        if (mViewpPonitList.size() != 0 && isFirstLoad) {
            addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        RecyclerView ry = kshRecyclerView.getRecyclerView();
                        View view = ry.getChildAt(1);
                        ViewpointAdapter.ViewpointHolder viewpointHolder = (ViewpointAdapter.ViewpointHolder) ry.getChildViewHolder(view);
                        viewpointHolder.spreadItem();
                        viewpointHolder.view_click.callOnClick();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    })
            );
        }
    } else

    {
        kshRecyclerView.onLoadDataCompleted(false, true, null);
    }

}

    @Override
    public void onLoadGuestViewpointCompleted(boolean isSuccess, boolean isRefresh, List<ShortTopic> viewPointList) {
        if (isSuccess) {
            if (isRefresh) {
                mViewpPonitList.clear();
                if (viewPointList.size() > 0) {
                    ShortTopic topic = viewPointList.get(0);
                    if (topic == null) return;
                    tv_speaker_name.setText(topic.getGuest_name());
                    tv_speaker_desc.setText(topic.getGuest_title());
                    CPVImageLoader.getInstance().load(context, topic.getGuest_avatar())
                            .into(iv_avatar);
                    BitmapUtil.blurBitmap(context, topic.getGuest_avatar(), this, iv_material::setImageBitmap);
                }
                ShortTopic currentPlayItem = null;
                mViewpPonitList.addAll(viewPointList);
                int j = mViewpPonitList.size();
                for (int i = 0; i < j; i++) {
                    ShortTopic item = viewPointList.get(i);
                    if (item.getLive_id() == taskId) {
                        currentPlayItem = item;
                        mViewpPonitList.remove(item);
                    }
                }
                if (currentPlayItem != null) {
                    mViewpPonitList.add(0, currentPlayItem);
                }
                kshRecyclerView.onLoadDataCompleted(true, true, mViewpPonitList);

        } else {
            kshRecyclerView.onLoadDataCompleted(true, false, viewPointList);
        }
        if (viewPointList.size() > 0 && isFirstLoad) {
            addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        RecyclerView ry = kshRecyclerView.getRecyclerView();
                        View view = ry.getChildAt(1);
                        ViewpointAdapter.ViewpointHolder viewpointHolder = (ViewpointAdapter.ViewpointHolder) ry.getChildViewHolder(view);
                        viewpointHolder.spreadItem();
                        viewpointHolder.view_click.callOnClick();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    })
            );
        }
    } else

    {
        // On failure this passes the caller's refresh flag through.
        kshRecyclerView.onLoadDataCompleted(false, isRefresh, null);
    }
    }

    @Override
    public void onLoadTopicViewpointCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData topicInfo) {
        if (isSuccess && topicInfo != null) {
            CPVImageLoader.getInstance().load(context, topicInfo.getTopic_img())
                    .setPlaceHolder(R.drawable.bg_chat_room)
                    .into(iv_material);
            tv_header_topic.setText(topicInfo.getTopic_title());
        }
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, topicInfo == null ? null : topicInfo.getLive_list());
    }

    @Override
    public void onCommitEvaluateCompleted(boolean isSuccess, int isUseful, int position) {
        playPosition = position;
        ShortTopic item = (ShortTopic) mAdapter.getDataList().get(position);
        item.setIs_useful_for_me(isUseful);
        mAdapter.notifyItemChanged(mAdapter.getHeaderViews().size() + position, item.getIs_useful_for_me());
    }

    /**
     * 刷新播放按键显示状态
     */
    public void checkPlayState(int playState) {
        if (mPlayHolder == null) {
            mPlayHolder = mHolderMap.get(mPlayId);
        }
        if (mPlayHolder != null && (mPlayHolder.iv_state.getTag() == null || playState != (int) mPlayHolder.iv_state.getTag())) {
            switch (playState) {
                case AudioConstant.PLAY_STATE_PAUSE:
                    mPlayHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    break;
                case AudioConstant.PLAY_STATE_PLAYING:
                    // Records the playing row so that the next row click redraws it collapsed.
                    oldPosition = playPosition;
                    mPlayHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_resume_red));
                    mPlayHolder.tv_title.setTextColor(context.getResources().getColor(R.color.viewpoint_title_red));
                    break;
                case AudioConstant.PLAY_STATE_BUFFER:
                    mPlayHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    break;
                case AudioConstant.PLAY_STATE_COMPLETE:
                    mPlayHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    mPlayHolder.tv_title.setTextColor(context.getResources().getColor(R.color.info_title));
                    mPlayHolder.iv_state.setTag(0);
                    mPlayHolder.seekBar.setProgress(0);
                    break;
            }
            // Stores the drawn state for the comparison above.
            mPlayHolder.iv_state.setTag(playState);
        }
    }

    /**
     * 确保缓存的ViewPointHolder与当前显示相同
     */
    protected void checkHolder(int viewPointId, ViewpointAdapter.ViewpointHolder holder) {
        mHolderMap.put(viewPointId, holder);
        if (mPlayHolder == holder && mPlayId != viewPointId) {
            clearPlay();
            mPlayHolder = null;
        }
        if (mPlayId == viewPointId) {
            mPlayHolder = holder;
        }
    }

    /**
     * 同步 mPlayHolder
     * 并重置不是本次播放的holder
     */
    public void syncViewHolder(int viewpointId, ViewpointAdapter.ViewpointHolder holder) {
        if (viewpointId != mPlayId && mPlayHolder != null) {
            clearPlay();
        }

        mPlayId = viewpointId;
        mPlayHolder = holder;

    }

    /**
     * 重置播放操作的holder显示状态
     */
    private void clearPlay() {
        if (mPlayHolder != null) {
            mPlayHolder.tv_time_left.setText("00:00");
            mPlayHolder.seekBar.setProgress(0);
            mPlayHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
            mPlayHolder.tv_title.setTextColor(context.getResources().getColor(R.color.info_title));
            mPlayHolder.iv_state.setTag(0);
        }
    }

    /***
     * 播放/暂停按钮点击
     */
    public void onPlayBtnClick(final ShortTopic viewpoint, ViewpointAdapter.ViewpointHolder viewHolder) {
        if (viewpoint == null) return;
        syncViewHolder(viewpoint.getLive_id(), viewHolder);
        int btn_state = mPlayHolder.iv_state.getTag() == null ? 0 : (int) mPlayHolder.iv_state.getTag();

        if (!TextUtils.isEmpty(viewpoint.getMedia_url())) {
            DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(viewpoint.getMedia_url());
            AudioStateInfo audioStateInfo;
            if (downloadTask != null) {
                audioStateInfo = new AudioStateInfo.Builder()
                        .setTag("viewpoint")
                        .setAudioTitle(viewpoint.getWorks_name())
                        .setAudioId(viewpoint.getLive_id())
                        .setAudioUrl(downloadTask.getPath())
                        .build();
            } else {
                audioStateInfo = new AudioStateInfo.Builder()
                        .setTag("viewpoint")
                        .setAudioTitle(viewpoint.getWorks_name())
                        .setAudioId(viewpoint.getLive_id())
                        .setAudioUrl(viewpoint.getMedia_url())
                        .build();
                // When checkNetwork returns 2 and the is_allow_network preference is false, a
                // dialog is shown and the method returns. Confirming saves the preference and
                // starts the audio directly, skipping the state switch and caching. A result of 0
                // only shows a toast, and the switch below still runs.
                switch (NetWorkUtil.checkNetwork()) {
                    case 2:
                        boolean isAllowNetWork = SharedPreferenceHelper.getBoolean("is_allow_network");
                        if (!isAllowNetWork) {
                            DialogUtil.showDialog(
                                    context,
                                    getResources().getString(R.string.speech_live_end_dialog_remind),
                                    getResources().getString(R.string.speech_record_not_wifi),
                                    getResources().getString(R.string.speech_record_dialog_cancel),
                                    getResources().getString(R.string.speech_record_not_wifi_permission),
                                    new DialogUtil.OnDialogClickAdapter() {
                                        @Override
                                        public void onConfirm() {
                                            SharedPreferenceHelper.putBoolean("is_allow_network", true);
                                            mAudioManager.startAudio(audioStateInfo);
                                        }
                                    }, false);
                            return;
                        }
                        break;
                    case 0:
                        showToast("当前无网络");
                        break;
                }
            }

            switch (btn_state) {
                case AudioConstant.PLAY_STATE_IDLE:
                case AudioConstant.PLAY_STATE_COMPLETE:
                    // Every start rewinds to the beginning.
                    audioStateInfo.setCurrentPosition(0);
                    mAudioManager.startAudio(audioStateInfo);
                    cacheIfPossible(audioStateInfo);
                    break;
                case AudioConstant.PLAY_STATE_PLAYING:
                case AudioConstant.PLAY_STATE_BUFFER:
                    mAudioManager.pauseAudio();
                    break;
                case AudioConstant.PLAY_STATE_PAUSE:
                    mAudioManager.resumeAudio();
                    break;
            }
        }
    }

    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {
        if (TextUtils.equals(audioStateInfo.getTag(), "viewpoint")) {
            syncViewHolder(audioStateInfo.getAudioId(),mHolderMap.get(audioStateInfo.getAudioId()));
            mPlayId = audioStateInfo.getAudioId();
            checkPlayState(audioStateInfo.getPlayState());
            if (audioStateInfo.getPlayState() == AudioConstant.PLAY_STATE_COMPLETE) {
                oldPosition = playPosition;
                if (mPlayHolder != null) {
                    mPlayHolder.hideItem();
                }
                mGapPlayer.playGapAudio();
            }
        }

    }

    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {
        if (TextUtils.equals(audioStateInfo.getTag(), "viewpoint")) {
            // Re-registers the current play holder under mPlayId on each tick.
            checkHolder(mPlayId, mPlayHolder);
            // Skipped while the user drags a seek bar and for ticks of another id. The seek bar
            // counts whole seconds, matching its max of works_duration, so 65400 ms sets progress
            // 65; the time text is formatted from milliseconds.
            if (!isTracking && mPlayHolder != null && mPlayId == audioStateInfo.getAudioId()) {
                mPlayHolder.tv_time_left.setText(DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getCurrentPosition()));
                mPlayHolder.seekBar.setProgress((int) (audioStateInfo.getCurrentPosition() / 1000));
                checkPlayState(audioStateInfo.getPlayState());
            }
        }

    }

    /**
     * Queues a download tagged viewpoint so that a later play can use the local file. It only does
     * so when no completed download exists, checkNetwork returns 1, and getSDFreeSize reports at
     * least 200.
     */
    private void cacheIfPossible(AudioStateInfo audioStateInfo) {
        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(audioStateInfo.getAudioUrl());
        if (downloadTask == null && NetWorkUtil.checkNetwork() == 1 && DeviceUtil.getSDFreeSize() >= 200L) {
            DownloadTask task = KSDownloaderManager.getInstance().create().setUrl(audioStateInfo.getAudioUrl()).setTag("viewpoint").build();
            KSDownloaderManager.getInstance().pendingTask(task);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        mAudioManager.unRegisterPlayListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mGapPlayer.releasePlayer();
        mGapPlayer = null;
        new Thread(() -> {
            KSAudioManager.getInstance(context).stopAudioByTag("viewpoint");
        }).start();

    }


    /**
     * Data index of the previously expanded row; row clicks notify it so that it redraws
     * collapsed.
     */
    private int oldPosition = -1;
    /**
     * Data index of the row last expanded by a click or by spreadItem; the gap-player callback
     * advances it by one.
     */
    private int selected_id = -1;

    /**
     * Adapter over ShortTopic rows below one header. Data indexes used in the bind methods exclude
     * the header, so an adapter position is the data index plus 1.
     */
    public class ViewpointAdapter extends BaseHeaderAdapter<ViewpointAdapter.ViewpointHolder> {

        public ViewpointAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public ViewpointHolder onCreateDataViewHolder(ViewGroup parent, final int viewType) {
            return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_viewpoint_detail, null));
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            if (payloads.isEmpty()){
                onBindViewHolder(holder,position);
            }else {
                ((ViewpointHolder)holder).tv_useful.setCompoundDrawablesWithIntrinsicBounds(0,(int)payloads.get(0)==1 ? R.drawable.icon_viewpoint_useful : R.drawable.icon_viewpoint_un_useful, 0, 0);
            }
        }

        @Override
        public void onBindDataViewHolder(ViewpointHolder holder, int position) {
            final ShortTopic topic = (ShortTopic) getDataList().get(position);
            holder.bindView(position, topic);
            holder.seekBar.setMax(topic.getWorks_duration());
            // This padding replaces the one set in the holder constructor.
            holder.seekBar.setPadding(DeviceUtil.getPixelFromDip(context, 3), DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 3), DeviceUtil.getPixelFromDip(context, 7));
            // Tapping the text or the row both toggles play and moves the expansion to this row.
            // The row listener replaces the constructor's listener, which only expands.
            View.OnClickListener listener = view -> {
                playPosition = holder.getAdapterPosition() - 1;
                onPlayBtnClick(topic, holder);
                holder.onClick();
            };
            holder.tv_content.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);
            holder.position = position;
            // The overlay click plays without changing which row is expanded; the auto-play paths
            // expand the row first and then click the overlay.
            holder.view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playPosition = holder.getAdapterPosition() - 1;
                    onPlayBtnClick(topic, holder);
                }
            });
            holder.tv_share.setOnClickListener(view -> {
                AudioLiveShareBean shareBean = new AudioLiveShareBean.Builder()
                        .setTitle(topic.getWorks_name())
                        .setImage_material(topic.getGuest_avatar())
                        .setLive_id(topic.getLive_id())
                        .setRoomer_uid(topic.getGuest_id())
                        .setRoomerName(topic.getGuest_name())
                        .setRoomerTittle(topic.getGuest_title())
                        .build();
                DialogUtil.showShareDialog(context, shareBean, new OnShareEventListener() {
                    @Override
                    public void onShareSucceed() {
                        showToast(getResources().getString(R.string.share_result_success));
                    }

                    @Override
                    public void onShareCanceled() {
                        showToast(getResources().getString(R.string.share_result_cancel));
                    }

                    @Override
                    public void onShareError() {
                        showToast(getResources().getString(R.string.share_result_error));
                    }
                });
            });
            // Toggles the vote: a current 1 is sent as 2, and any other value as 1. The result
            // comes back through onCommitEvaluateCompleted with this bind position.
            holder.tv_useful.setOnClickListener(view -> presenter.commitEvaluate(ViewpointPlayIndustryListFragment.this, topic.getLive_id(), topic.getIs_useful_for_me() == 1 ? 2 : 1, position));
            holder.tv_more.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_guest_uid", topic.getGuest_id());
                context.jumpContainerActivity(GuestFragment.class, bundle);
            });
            // While the user drags, progress ticks stop moving the bar and the refresh view is
            // disabled. On release the player seeks to the chosen second converted to
            // milliseconds; for example, 42 becomes 42000.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isTracking = true;
                    kshRecyclerView.setEnabled(false);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mAudioManager.seekTo(seekBar.getProgress() * 1000);
                    isTracking = false;
                    kshRecyclerView.setEnabled(true);
                }
            });
            // Setting even a null listener makes the seek area clickable, so taps on it do not
            // fall through to the row listener.
            holder.rl_seek.setOnClickListener(null);
        }


        /**
         * Holds one row's views; position is the data index from the last bind.
         */
        public class ViewpointHolder extends RecyclerView.ViewHolder {

            private TextView tv_title, tv_author_desc, tv_time_left, tv_time_right;
            private ImageView iv_state;
            private RelativeLayout rl_seek;
            private RelativeLayout rl_container;
            private SeekBar seekBar;
            private AlignTextView tv_content;
            private TextView tv_share, tv_useful, tv_more;
            private int position;
            private View view_click;

            public ViewpointHolder(View itemView) {
                super(itemView);

                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                iv_state = (ImageView) itemView.findViewById(R.id.iv_right_top);
                tv_author_desc = (TextView) itemView.findViewById(R.id.tv_author_desc);
                rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
                rl_seek = (RelativeLayout) itemView.findViewById(R.id.rl_seekbar);
                tv_time_left = (TextView) itemView.findViewById(R.id.tv_time_left);
                tv_time_right = (TextView) itemView.findViewById(R.id.tv_time_right);
                seekBar = (SeekBar) itemView.findViewById(R.id.skb_audio);
                seekBar.setPadding(DeviceUtil.getPixelFromDip(context, 13), 0, DeviceUtil.getPixelFromDip(context, 13), 0);
                tv_content = (AlignTextView) itemView.findViewById(R.id.tv_speech_content);
                tv_share = (TextView) itemView.findViewById(R.id.tv_share);
                tv_useful = (TextView) itemView.findViewById(R.id.tv_useful);
                tv_more = (TextView) itemView.findViewById(R.id.tv_more);
                view_click = itemView.findViewById(R.id.view_click);

                // This default tap only moves the expansion; onBindDataViewHolder replaces it with
                // a listener that also plays.
                itemView.setOnClickListener(view -> {
                    onClick();
                });
            }


            /**
             * checkHolder runs first so the play-holder bookkeeping follows the recycled view
             * before its visuals are reset. A row is drawn expanded, with a red title and the
             * playing icon, exactly when its data index equals playPosition. For example, with
             * playPosition 3 only the row at index 3 shows its player.
             */
            void bindView(int pos, ShortTopic topic) {
                checkHolder(topic.getLive_id(),this);
                tv_title.setText(topic.getWorks_name());
                tv_author_desc.setText(topic.getGuest_name() + "," + topic.getGuest_title());
                tv_time_left.setText("00:00");
                tv_time_right.setText(DateUtil.getHourMinuteSecondBySecond(topic.getWorks_duration()));
                tv_content.setText(topic.getWork_outline());
                tv_useful.setCompoundDrawablesWithIntrinsicBounds(0,topic.getIs_useful_for_me() == 1 ? R.drawable.icon_viewpoint_useful : R.drawable.icon_viewpoint_un_useful, 0, 0);
                boolean isShow = (pos == playPosition);
                rl_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
                iv_state.setImageDrawable(context.getResources().getDrawable(isShow ? R.drawable.icon_play_resume_red : R.drawable.icon_play_blue));
                tv_title.setTextColor(context.getResources().getColor(isShow ? R.color.viewpoint_title_red : R.color.info_title));
                itemView.setBackgroundColor(getResources().getColor(isShow ? R.color.white_low : R.color.white));
                position = pos;
            }

            /**
             * Moves the expansion to this row by notifying the old and new rows, each shifted by
             * one for the header. With no earlier row, oldPosition -1 notifies the header at 0.
             * oldPosition itself is updated once playback reports playing.
             */
            public void onClick() {
                selected_id = position;
                playPosition = getAdapterPosition() - 1;
                notifyItemChanged(oldPosition + 1);
                notifyItemChanged(playPosition + 1);

            }

            /**
             * Collapses the expanded row by setting playPosition to -1 and redrawing the old row.
             */
            public void hideItem() {
                oldPosition = playPosition;
                playPosition = -1;
                Log.i("====收起====", "playPosition" + oldPosition);
                notifyItemChanged(oldPosition + 1);

            }

            /**
             * Expands this row without collapsing any other, and records it as oldPosition so that
             * the next row click collapses it.
             */
            public void spreadItem() {
                selected_id = position;
                playPosition = getAdapterPosition() - 1;
                Log.i("====展开====", "playPosition" + playPosition);
                notifyItemChanged(playPosition + 1);
                oldPosition = playPosition;
            }

        }
    }
}
