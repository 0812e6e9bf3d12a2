/*
 * Shows the replay page for one recorded audio work, identified by `live_id`. The fragment loads
 * the work through the presenter and fills a header panel with cover, progress, seek, speed and
 * download controls, plus an author and summary block. Below that it shows either groups of
 * related works or the paragraph content of a conference work. Playback runs through the shared
 * `KSAudioManager` instance tagged "record": `audioPlayListener` copies each state into
 * `audioStateInfo`, keeping only states whose audio id equals `live_id`, and the UI is redrawn
 * from that field. The flow is: `onLoadDataForRecyclerView` requests the work,
 * `onAudioWorkFetched` stores it and calls `initRoom`, and `initRoom` builds `audioInfo` and
 * `downloadTask` and may start playback once.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.module.speech.adapter.AudioContentAdapter;
import com.prirovio.android.expert.module.speech.model.bean.AudioContent;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.AudioSpeechRoomInfo;
import com.prirovio.android.expert.module.speech.model.bean.AudioWork;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.bean.OtherWork;
import com.prirovio.android.expert.module.speech.presenter.AudioRecordPlayPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareLiveAction;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.std.widget.Card3aView;
import com.prirovio.android.expert.std.widget.Card3bView;
import com.prirovio.android.expert.std.widget.StdHeader1View;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.NoScrollWebView;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioConstant;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.audio.SimpleAudioPlayListener;
import com.prirovio.download.DownloadConstant;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.IDownloadListener;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.download.SimpleDownloadListener;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : AudioRecordPlayFragment.</p>
 * 回放的页面
 */

public class AudioRecordPlayFragment extends BaseRecyclerViewFragment<AudioRecordPlayPresenter> implements AudioRecordPlayPresenter.AudioRecordPlayCallback, View.OnClickListener {

    /**
     * Overlay inside the header that shows the progress text; `showMaskLayer` reveals it and it
     * hides itself after about five seconds, or at once when tapped.
     */
    private RelativeLayout rl_mask;
    /**
     * The level of this button's drawable holds the last play state that was not buffering;
     * `onAudioButtonClick` reads that level to choose between starting and pausing.
     */
    private ImageView iv_play_button;
    private ImageView iv_material;
    private ProgressBar pb_buffer;
    private TextView tv_play_status;
    private ImageView iv_audio_switcher_title;
    /**
     * Custom title bar view; the scroll listener shows it only once the list has scrolled a full
     * `scrollHeight`.
     */
    private View customView;
    /**
     * Layer whose alpha follows the scroll distance, fading in as the header scrolls away.
     */
    private View mask_layout;
    private TextView tv_title;
    /**
     * `initRoom` fills this with the publish month followed by "发布", and hides it for conference
     * works.
     */
    private TextView tv_play_count;
    /**
     * `initRoom` fills this with the listen count ("播放N次").
     */
    private TextView tv_publish_time;
    private TextView tv_mask_play_progress;
    private TextView tv_play_position;
    private TextView tv_play_duration;
    private ImageView iv_move_forward;
    private ImageView iv_move_backward;
    private ImageView iv_speed_control;
    /**
     * `iv_download`, `pb_download` and `tv_download_state` are switched together by
     * `refreshDownloadState`: the icon for finished, idle or failed tasks, the progress bar for
     * any other state.
     */
    private ImageView iv_download;
    private ProgressBar pb_download;
    private TextView tv_download_state;
    private TextView tv_comment;
    //文字简介和圖版
    private Card3bView c3b_speecher;
    private LinearLayout rl_speech_content;
    private TextView tv_speech_paragraph;
    /**
     * Stays null until a work that is not `LIVE_TYPE` is fetched; `onAudioWorkFetched` then
     * inflates it once as a list footer, and the null check keeps it from being added twice.
     */
    private LinearLayout ll_show_all_content;
    private LinearLayout ll_images;
    private TextView tv_speech_paragraph_time;//直播时间
    private LinearLayout web_container;

    /**
     * Its max and progress are in milliseconds, copied from `audioStateInfo` by `updateProgress`;
     * the forward and backward buttons treat its progress as the current position.
     */
    private SeekBar seekBar;

    /**
     * Like button in the bottom bar; its click listener is set in `initRoom` once the work is
     * known.
     */
    private RelativeLayout footer_userful;
    /**
     * When `arg_jump_from` equals this value, the author card, the title bar's right area, the
     * bottom bar and the download button are hidden, and no related-work groups are built.
     */
    public static final int ARG_JUMP_FROM_EXPERT = 1;

    /**
     * Argument keys read by `initArgument`; the adapter reuses the first two to open another work.
     */
    public static final String ARG_ROOMER_UID  = "roomer_uid";
    public static final String ARG_LIVE_ID  = "live_id";
    public static final String ARG_TYPE_VISITOR  = "arg_type_visitor";
    public  static final String ARG_JUMP_FROM = "arg_jump_from";
    public static final int TYPE_VISITOR = 1;//通过游客页面跳进来

    /**
     * Looked up from the header in `initRoom` before `setSpeedUi` first writes to it.
     */
    TextView tv_speed;
    /**
     * First taken from the author block; once the conference footer is inflated, it points to the
     * footer's copy, so the listener set later in `initRoom` lands on the footer.
     */
    private TextView tv_show_all_content;
    private TextView tv_useful;

    private StdHeader1View std_header_abstract;//作品的简介

    /**
     * Renders the work's outline HTML inside `web_container`.
     */
    NoScrollWebView webView;

    private int roomer_uid;//主播id
    private int live_id;//直播的id
    private int type_default = 0;//根据该参数  退出的时候判断是否跳到主页面
    /**
     * Entry source; only `ARG_JUMP_FROM_EXPERT` changes behaviour.
     */
    private int arg_jump_from;
    /**
     * Top audio panel; `initRoom` looks up `tv_speed` in it again.
     */
    private View header;

    /**
     * Shared player tagged "record"; it is obtained in `onCreate`, and its listener is registered
     * in `onResume` and removed in `onDestroy`.
     */
    private KSAudioManager audioManager;
    /**
     * Null until a successful `onAudioWorkFetched`, which stores it before calling `initRoom`.
     */
    private AudioWork audioWork;

    /**
     * Each call creates a new presenter that reports back to this fragment through
     * `AudioRecordPlayCallback`.
     */
    @Override
    public AudioRecordPlayPresenter getPresenter() {
        return new AudioRecordPlayPresenter(this);
    }

    /**
     * Reads the entry arguments. The default for `roomer_uid` parses the stored "userId" string,
     * and Java evaluates that argument even when the key is present, so `Integer.valueOf` throws
     * `NumberFormatException` if the stored text is not an integer. `live_id` falls back to 1.
     */
    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        roomer_uid = arg.getInt(ARG_ROOMER_UID, Integer.valueOf(SharedPreferenceHelper.getString("userId")));
        live_id = arg.getInt(ARG_LIVE_ID, 1);
        type_default = arg.getInt(ARG_TYPE_VISITOR, 0);
        arg_jump_from = arg.getInt(ARG_JUMP_FROM, 0);
    }

    /**
     * The first `initRoom` starts playback once and then clears this flag, so later reloads never
     * auto-play.
     */
    private boolean shouldAutoPlay = true;

    private boolean isLike;
    private View speecherLayout;

    /**
     * Takes any cached playback state for this `live_id`, so `live_id` must already be set by
     * `initArgument`; the rest of the code treats a null result as no playback yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = KSAudioManager.getInstance(context, "record");
        audioStateInfo = audioManager.obtainCacheData(live_id);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_audio_record_play;
    }

    /**
     * Frame animation of the title icon; `onAudioStateChanged` starts it while playing and stops
     * it otherwise.
     */
    private AnimationDrawable anim_frequency;

    /**
     * Builds the custom title bar view, `WRAP_CONTENT` (-2) wide and 48dp high, centered. A
     * left-area click goes through `jumpToMainActivity`, which acts only for visitor entries. A
     * right-area click goes to feedback or sharing depending on the work type.
     */
    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setBackgroundResource(R.drawable.shape_audio_title);
        customView = LayoutInflater.from(context).inflate(R.layout.custom_titlebar_audio_play, null);
        ImageView iv_frequency = ((ImageView) customView.findViewById(R.id.iv_frequency_title));
        anim_frequency = (AnimationDrawable) iv_frequency.getDrawable();

        tv_play_status = (TextView) customView.findViewById(R.id.tv_audio_status_title);
        iv_audio_switcher_title = ((ImageView) customView.findViewById(R.id.iv_audio_switcher_title));
        iv_audio_switcher_title.setOnClickListener((v) -> onAudioButtonClick());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, DeviceUtil.getPixelFromDip(context, 48));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        customView.setLayoutParams(params);
        kshTitleBar.setTitlebarState(new TitleBarState.Builder().setCustomView(customView).setIsShowBack(true).build());
        kshTitleBar.setTitleColor(R.color.white);

        // Looked up from the fragment's root view, so the root layout must already be inflated
        // when the title bar is set up.
        mask_layout = view.findViewById(R.id.mask_layout);

        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                jumpToMainActivity();
                return false;
            }

            @Override
            public void onRightAreaClick() {
                onRightTitleButtonClick();
            }
        });
    }

    /**
     * The listener is registered here on each resume; events for other audio ids are filtered out
     * in `updateAudioStateInfo`.
     */
    @Override
    public void onResume() {
        super.onResume();
        audioManager.registerAudioPlayListener(audioPlayListener);
        Statistic.onEvent(context,"Ybofang");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 更新当前音频的信息。
     * @param audioStateInfo
     */
    private void updateAudioStateInfo(AudioStateInfo audioStateInfo) {
        // The player is shared, so states for other audio are ignored; for example, while audio 42
        // plays, this page for audio 7 keeps its own state untouched.
        if (audioStateInfo != null && audioStateInfo.getAudioId() == live_id) {
            this.audioStateInfo = audioStateInfo;
        }
    }

    /**
     * 右上方按钮的交互：会议纪要为意见反馈，其余为分享
     */
    private void onRightTitleButtonClick() {
        // Conference works open the feedback page, tagged with a source line that contains
        // `live_id`; every other type opens the share dialog. This needs `audioWork` to have
        // loaded.
        if(audioWork.getLive_type()==AudioWork.LIVE_TYPE_CONFERENCE){
            Bundle bundle = new Bundle();
            bundle.putString("additional_msg","来源于：作品"+live_id+"播放页");
            context.jumpContainerActivity(FeedbackFragment.class,bundle);
        }else {
            shareAudio();
        }
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Inflated without a parent and added as the first list header; every header control is
        // looked up here once.
        header = LayoutInflater.from(context).inflate(R.layout.audio_record_play_header_2, null);//顶部音频面板
        tv_title = ((TextView) header.findViewById(R.id.tv_title));
        iv_material = ((ImageView) header.findViewById(R.id.iv_material));
        tv_play_count = ((TextView) header.findViewById(R.id.tv_play_count));
        tv_publish_time = ((TextView) header.findViewById(R.id.tv_publish_time));
        rl_mask = ((RelativeLayout) header.findViewById(R.id.rl_mask));
        tv_mask_play_progress = ((TextView) header.findViewById(R.id.tv_mask_play_progress));
        tv_play_position = ((TextView) header.findViewById(R.id.tv_play_position));
        tv_play_duration = ((TextView) header.findViewById(R.id.tv_play_duration));
        iv_play_button = ((ImageView) header.findViewById(R.id.iv_play_button));
        iv_move_forward = ((ImageView) header.findViewById(R.id.iv_move_forward));
        iv_move_backward = ((ImageView) header.findViewById(R.id.iv_move_backward));
        iv_speed_control = ((ImageView) header.findViewById(R.id.iv_speed_control));
        iv_download = ((ImageView) header.findViewById(R.id.iv_download));
        pb_download = ((ProgressBar) header.findViewById(R.id.pb_download));
        tv_download_state = ((TextView) header.findViewById(R.id.tv_download_state));
        pb_buffer = ((ProgressBar) header.findViewById(R.id.pb_buffer));
        seekBar = (SeekBar) header.findViewById(R.id.skb_audio);
        // The padding is cleared so the seek bar track spans the full width of its slot.
        seekBar.setPadding(0, 0, 0, 0);

        //作者及简介区
        speecherLayout = LayoutInflater.from(context).inflate(R.layout.layout_audio_record_header, (ViewGroup) view, false);
        c3b_speecher = ((Card3bView) speecherLayout.findViewById(R.id.c3b_speecher));
        rl_speech_content = ((LinearLayout) speecherLayout.findViewById(R.id.rl_speech_content));
        tv_speech_paragraph_time = ((TextView) speecherLayout.findViewById(R.id.tv_speech_paragraph_time));
        web_container = ((LinearLayout) speecherLayout.findViewById(R.id.web_container));
        //查看所有的电子档内容
        tv_show_all_content = ((TextView) speecherLayout.findViewById(R.id.tv_show_all_content));
        std_header_abstract = ((StdHeader1View) speecherLayout.findViewById(R.id.stdHeaderView_speech_content));//简介中的title

        //图片
        ll_images = ((LinearLayout) speecherLayout.findViewById(R.id.ll_images));


        // The web view is created in code and added as the only child of `web_container`; scroll
        // bars are turned off.
        webView = new NoScrollWebView(context);
        LinearLayout.LayoutParams webparamer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 200));
        webparamer.setMargins(17, 17, 17, 0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        web_container.addView(webView);

        //点击评论
        RelativeLayout footer_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        // Opens the comment page for this `live_id`.
        footer_comment.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("live_id",live_id);
            context.jumpContainerActivity(SpeechCommentFragment.class,bundle);
        });

        footer_userful = (RelativeLayout) view.findViewById(R.id.rl_useful);

        // True when the stored "role_list" equals 7 or 5. It decides whether the footer button
        // reads feedback or paid consultation, and which text color, icon and arguments it uses.
        boolean isHave2Role = SharedPreferenceHelper.getInt("role_list") == 7 || SharedPreferenceHelper.getInt("role_list") == 5 ? true : false;
        tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
        tv_feedback.setText(isHave2Role ? "意见反馈" : "付费咨询");
        tv_feedback.setTextColor(getResources().getColor(isHave2Role ? R.color.paragraphText : R.color.pay_ask_blue));
        tv_feedback.setCompoundDrawablesWithIntrinsicBounds(0, isHave2Role ? R.drawable.icon_feedback : R.drawable.icon_ask_expert, 0, 0);
        RelativeLayout footer_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        // Both branches open `FeedbackFragment` with the same source line; the paid-consultation
        // branch also passes its own title and input hint.
        footer_feedback.setOnClickListener(v -> {

            if (!isHave2Role) {
                Bundle args = new Bundle();
                args.putString("arg_feedback_title", "提交付费咨询意向");
                args.putString("additional_msg", "来源于：作品" + live_id + "播放页");
                args.putString("arg_edit_hint", "请描述您的付费咨询意向，包括：清晰明确的问题，希望达成的效果等。我们在收到您的意向后，会尽快与您联系。");
                context.jumpContainerActivity(FeedbackFragment.class, args);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("additional_msg", "来源于：作品" + live_id + "播放页");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);

            }

        });
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_useful = ((TextView) view.findViewById(R.id.tv_useful));
        // Queues the download of the current work.
        iv_download.setOnClickListener(v -> {
            // When free space is below 200, only a warning dialog is shown and the task is not
            // handed to the download manager.
            if (DeviceUtil.getSDFreeSize() < 200) {//可用空间不足时弹窗
                showAlertDialog("提示", "手机存储空间不足，请在清理空间后下载", (dialog) -> {

                });
                return;
            }
            // `downloadTask` is only created in `initRoom`, so nothing is queued before the work
            // has loaded.
            if (downloadTask != null) {
                dm.pendingTask(downloadTask);
            }
        });

        // Two fixed headers sit above an adapter that starts with an empty list;
        // `onLoadDataCompleted` later supplies the related-work groups. Pull-to-refresh and
        // load-more are both turned off.
        kshRecyclerView.addHeader(header);//顶部音频面板区
        kshRecyclerView.addHeader(speecherLayout);//作者及简介区
        kshRecyclerView.setAdapter(new AudioRecordPlayAdapter(context, new ArrayList()));
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.setLoadMoreable(false);
        // Tapping the cover only reveals the progress mask; the play button toggles playback and
        // reveals the mask as well.
        iv_material.setOnClickListener((v) -> showMaskLayer());
        rl_mask.setOnClickListener((view) -> rl_mask.setVisibility(View.GONE));
        iv_play_button.setOnClickListener((view) -> {
            onAudioButtonClick();
            showMaskLayer();

        });
        // Draws the cached progress right away, if there is any, so the panel does not wait for
        // the first callback.
        updateProgress();

        // `alpha = scrolledY / scrollHeight`. For example, with 205dp equal to 410px, scrolling
        // 205px gives 0.5 and keeps the title view invisible, while reaching 410px gives 1 and
        // shows it. `scrolledY` adds up `dy` in both directions.
        scrollHeight = DeviceUtil.getPixelFromDip(context, 205);
        scrolledY = 0;
        kshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledY += dy;
                float alpha = (float) scrolledY / (float) scrollHeight;
                mask_layout.setAlpha(alpha);

                if (alpha >= 1) {
                    customView.setVisibility(View.VISIBLE);
                } else {
                    customView.setVisibility(View.INVISIBLE);
                }
            }
        });
        c3b_speecher.setOnClickListener((view) -> jumpToSpeecherFragment());
        // Seeks 10,000 ms ahead of the seek bar position, and only when a playback state exists.
        iv_move_forward.setOnClickListener((view) -> {
            if (audioStateInfo != null) {
                showMaskLayer();
                audioManager.seekTo(seekBar.getProgress() + 10 * 1000);
            }
        });
        // Seeks 10,000 ms back, clamped at zero; for example, a position of 5,000 seeks to `max(0,
        // -5000)` = 0.
        iv_move_backward.setOnClickListener((view) -> {
            if (audioStateInfo != null) {
                showMaskLayer();
                audioManager.seekTo(Math.max(0, seekBar.getProgress() - 10 * 1000));
            }
        });
        // While the user drags, `isTracking` keeps `updateProgress` from moving the thumb; on
        // release the player seeks to the chosen millisecond position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioManager.seekTo(seekBar.getProgress());
                showMaskLayer();
                isTracking = false;
            }
        });
        // The loading layout's retry runs the same delayed fetch as the first load.
        loadingLayout.setReloadingListener(this::onLoadDataForRecyclerView);

        /**
         * 如果从专家主页跳进来
         * 隐藏右上角的按钮
         */
        if(arg_jump_from == ARG_JUMP_FROM_EXPERT){
            c3b_speecher.setVisibility(View.GONE);
            kshTitleBar.showRightArea(false);
            view.findViewById(R.id.ll_bottom_bar).setVisibility(View.GONE);
            iv_download.setVisibility(View.GONE);
        }
    }

    private int scrolledY;
    private int scrollHeight;

    /**
     * Current playback state for this page. It comes from the cache in `onCreate`, is replaced by
     * matching listener events, and is built on the first play in `getAudioStateInfo`.
     */
    private AudioStateInfo audioStateInfo;

    /**
     * Built in `initRoom` from the fetched work; `getAudioStateInfo` returns null until then.
     */
    private AudioInfo audioInfo;
    /**
     * 获取音频播放的实体类
     * @return 用要拼装音频实体类
     */
    private AudioStateInfo getAudioStateInfo() {
        // Returns null until `initRoom` has built `audioInfo`. Otherwise it creates
        // `audioStateInfo` only when none exists yet, with audio type 2 and the "record" tag, and
        // on every call refreshes the cover and the room extra on that same object, so playback
        // keeps its position and speed.
        AudioStateInfo stateInfo;
        if (audioInfo == null) {
            stateInfo = null;
        } else {
            AudioSpeechRoomInfo audioSpeechRoomInfo = new AudioSpeechRoomInfo();
            audioSpeechRoomInfo.setAudioType(2);
            audioSpeechRoomInfo.setLive_id(audioInfo.getLive_id());
            audioSpeechRoomInfo.setRoom_id(audioInfo.getRoom_id());
            audioSpeechRoomInfo.setRoomer_uid(audioInfo.getRoomer_uid());

            if (audioStateInfo == null) {
                audioStateInfo = new AudioStateInfo.Builder()
                        .setAudioUrl(audioInfo.getAudioUrl())//音频地址
                        .setAudioTitle(audioInfo.getAudioTitle())//标题
                        .setTag("record")//标签
                        .setAudioCoverUrl(audioInfo.getAudioCoverUrl())//封面
                        .setAudioId(audioInfo.getLive_id())//音频id
                        .putExtra("audioSpeechRoomInfo",audioSpeechRoomInfo)//拓展信息
                        .setDuration((int) audioInfo.getDuration()).build();//时长
            }

            audioStateInfo.setAudioCoverUrl(audioInfo.getAudioCoverUrl());
            audioStateInfo.putExtra("audioSpeechRoomInfo", audioSpeechRoomInfo);
            stateInfo = audioStateInfo;
        }
        return stateInfo;
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    /**
     * Shows the loading state, then asks the presenter for the work after a 300 ms delay; the
     * answer comes back through `onAudioWorkFetched`.
     */
    @Override
    public void onLoadDataForRecyclerView() {
        loadingLayout.onLoadingStart();//显示加载中
        view.postDelayed(() -> presenter.getAudioWork(live_id, this), 300);

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    /**
     * Download task for the work's media URL: an existing one is looked up, or a new one is
     * created, in `initRoom`.
     */
    private DownloadTask downloadTask;
    private TextView tv_feedback;

    /**
     * Chooses the action from the button's drawable level. Error, idle, paused and completed
     * levels build the state, point it at the local file when the download has completed and at
     * the remote URL otherwise, then ask the presenter to play. Playing and buffering levels ask
     * it to pause the stored state. `downloadTask` and `audioWork` are read here, so this needs
     * `initRoom` to have run.
     */
    private void onAudioButtonClick() {
        switch (iv_play_button.getDrawable().getLevel()) {
            case AudioConstant.PLAY_STATE_ERROR:
            case AudioConstant.PLAY_STATE_IDLE:
            case AudioConstant.PLAY_STATE_PAUSE:
            case AudioConstant.PLAY_STATE_COMPLETE:

                AudioStateInfo audioStateInfo = getAudioStateInfo();
                if (audioStateInfo != null) {
                    if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED){
                        audioStateInfo.setAudioUrl(downloadTask.getPath());//已下载就设置本地地址
                    }else {
                        audioStateInfo.setAudioUrl(audioWork.getWorks_media_url());//否则就设置音频远程地址
                    }
                    presenter.audioToggle(audioStateInfo, true);
                }
                break;
            case AudioConstant.PLAY_STATE_PLAYING:
                //播放
            case AudioConstant.PLAY_STATE_BUFFER:
                //加载
                presenter.audioToggle(this.audioStateInfo, false);
                break;
            default:
        }
    }

    /**
     * Legacy callback: on success it completes loading with an empty group list and refreshes the
     * page from `audioWork`.
     */
    @Override
    @Deprecated
    public void onLiveRoomFetched(boolean isSuccess, LiveRoom liveRoom) {
        if (isSuccess) {
            List<MoreAudio> moreAudios = new ArrayList<>();
            kshRecyclerView.onLoadDataCompleted(true, true, moreAudios);
            initRoom();
        } else {
            kshRecyclerView.onLoadDataCompleted(false, true, null);
        }
    }

    /**
     * On success it builds the share data, using the author avatar when there is no square image
     * and marking the viewer as host when the stored user id equals the author id. `LIVE_TYPE`
     * works get up to three related groups; other types get the content footer and a paragraph
     * adapter, and only on the first fetch. `audioWork` is stored before `initRoom` runs, because
     * `initRoom` reads it.
     */
    @Override
    public void onAudioWorkFetched(boolean isSuccess, AudioWork audioWork) {
        if (isSuccess && audioWork != null) {
            mShareBean = new AudioLiveShareBean.Builder()
                    .setTitle(audioWork.getWorks_name())
                    .setImage_avatar(audioWork.getSquare_material() == null?audioWork.getAuthor_avatar():audioWork.getSquare_material())
                    .setImage_material(audioWork.getMaterial())
                    .setLive_start_time(audioWork.getWorks_pub_time())
                    .setLive_id(audioWork.getLive_id())
                    .setRoomer_uid(audioWork.getAuthor_uid())
                    .setRoomerName(audioWork.getAuthor_name())
                    .setRoomerTittle(audioWork.getAuthor_desc())
                    .setAudioHost(Integer.valueOf(SharedPreferenceHelper.getString("userId")) == audioWork.getAuthor_uid())
                    .build();
            if(audioWork.getLive_type() == AudioWork.LIVE_TYPE) {
                List<MoreAudio> moreAudios = new ArrayList<>();
                /**
                 * 如果不是从专家主页跳过来的，那么需要查询其他的访谈数据
                 */
                if(arg_jump_from!=ARG_JUMP_FROM_EXPERT){
                    if (audioWork.getAuthor_works_list() != null && audioWork.getAuthor_works_list().size() > 0) {
                        MoreAudio moreAudioPublished = new MoreAudio();
                        moreAudioPublished.setTitle(audioWork.getAuthor_name() + " 发布的语音");
                        moreAudioPublished.moreLives.addAll(audioWork.getAuthor_works_list());
                        // The author group's "more" button opens the author page; the
                        // recommendation group has no listener, so the adapter hides its button.
                        moreAudioPublished.setOnClickListener((view -> jumpToSpeecherFragment()));
                        moreAudios.add(moreAudioPublished);
                    }

                    if (audioWork.getCategory_works_list() != null && audioWork.getCategory_works_list().size() > 0) {
                        MoreAudio moreAudioCategory = new MoreAudio();
                        moreAudioCategory.setTitle(audioWork.getCategory_name() + " 的语音");
                        moreAudioCategory.moreLives.addAll(audioWork.getCategory_works_list());
                        moreAudios.add(moreAudioCategory);

                        moreAudioCategory.setOnClickListener((view) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("jump detail id",audioWork.getCategory_id());
                            bundle.putString("jump detail name",audioWork.getCategory_name());
                            bundle.putString("column","最受欢迎");//标签入口
                            context.jumpContainerActivity(SpeechClassfyDetailHomeFragment.class,bundle);
                        });
                    }


                    if (audioWork.getRecommend_works_list() != null && audioWork.getRecommend_works_list().size() > 0) {
                        MoreAudio moreAudioRecommend = new MoreAudio();
                        moreAudioRecommend.setTitle("听过本条语音的人还听过");
                        moreAudioRecommend.moreLives.addAll(audioWork.getRecommend_works_list());
                        moreAudios.add(moreAudioRecommend);
                    }
                }

                // The groups are passed as the list data, which makes each `MoreAudio` one row of
                // `AudioRecordPlayAdapter`.
                kshRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                kshRecyclerView.onLoadDataCompleted(true, true, moreAudios, false, false);//刷新列表
            }else if (ll_show_all_content == null) {
                ll_show_all_content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footer_audio_play_show_all_paragraph, kshRecyclerView, false);
                tv_show_all_content = ((TextView) ll_show_all_content.findViewById(R.id.tv_show_all_content));

                kshRecyclerView.addFooter(ll_show_all_content);//会议纪要的入口

                // Swaps in a paragraph adapter that holds the same `audioContentParagraphs`
                // instance, which `onSpeechFragmentsFetched` later refills.
                kshRecyclerView.setAdapter(new AudioContentAdapter(context, audioContentParagraphs));
            }

            this.audioWork = audioWork;
            initRoom();
        } else {
            kshRecyclerView.onLoadDataCompleted(false, true, null);
        }
    }

    /**
     * This one list object is shared with `AudioContentAdapter`, so clearing and refilling it
     * followed by `notifyDataSetChanged` updates the list; assigning a new list here would leave
     * the adapter stale.
     */
    private List<AudioContentParagraph> audioContentParagraphs = new ArrayList<>();

    @Override
    public void onSpeechFragmentsFetched(boolean isSuccess, List<AudioContentParagraph> audioContentParagraphs) {
        if (isSuccess) {
            if (audioContentParagraphs != null && audioContentParagraphs.size() > 0) {
                this.audioContentParagraphs.clear();
                this.audioContentParagraphs.addAll(audioContentParagraphs);
                kshRecyclerView.getAdapter().notifyDataSetChanged();

                tv_speech_paragraph_time.setVisibility(View.GONE);
                web_container.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams speechContentParams = (ViewGroup.MarginLayoutParams) rl_speech_content.getLayoutParams();
                speechContentParams.bottomMargin = 0;
                rl_speech_content.setLayoutParams(speechContentParams);
            }
            ll_show_all_content.setVisibility(View.GONE);
        }

    }

    /**
     * Updates the subscribe button and shows a toast for the new state.
     */
    @Override
    public void onToggleSubscribe(boolean isSubscribed) {
        onSubscribeChange(isSubscribed);
        showToast(isSubscribed ? getResources().getString(R.string.speech_speecher_subscribe_success) : getResources().getString(R.string.speech_speecher_subscribe_cancel));
    }

    /**
     * Sets the icon, text and color for the given state; each click asks the presenter to toggle
     * the subscription to `roomer_uid`.
     */
    public void onSubscribeChange(boolean isSubscribed) {
        c3b_speecher.setButtonResource(isSubscribed ? R.drawable.icon_subscribed : R.drawable.icon_subscribe);
        c3b_speecher.setButtonText(isSubscribed ? "已订阅" : "订阅");
        c3b_speecher.setButtonTextColor(isSubscribed ? R.color.paragraphText : R.color.blue_darker);
        c3b_speecher.setOnButtonClickListener((view) -> presenter.toggle_subscribe(this, roomer_uid));
    }

    /**
     * Shows a notice, and its callback closes the host activity.
     */
    @Override
    public void shutDown() {
        DialogUtil.showAlertDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources().getString(R.string.speech_record_no_permission), (input) -> {
            context.finish();
        });
    }

    /**
     * Opens the full text only when the outline is non-empty. Without a loaded work, the title
     * falls back to a conference or speech label chosen by `isConference`.
     */
    @Override
    public void onAudioContentFetched(AudioContent audioContent, int isConference) {
        if (audioContent != null && !TextUtils.isEmpty(audioContent.getSpeech_outline())) {
            Bundle bundle = new Bundle();
            bundle.putString("live_content", audioContent.getSpeech_outline());
            bundle.putString("title", audioWork == null ? (isConference == 1 ? "会议纪要" : "演讲实录") : audioWork.getWorks_name());
            bundle.putString("author_name", audioWork == null ? "" : audioWork.getAuthor_name());
            bundle.putBoolean("show_titlebar", true);
            bundle.putInt("arg_is_conference", isConference);
            context.jumpContainerActivity(SpeechContentWithHeaderFragment.class, bundle);
        }
    }

    @Override
    public void onCommitEvaluateCompleted(boolean isSuccess, int isUseful, int opCount) {
        if (isSuccess && tv_useful != null) {
            // `isUseful` 1 means the like was added. For example, `opCount` 5 shows 6 after a like
            // and 4 after an unlike.
            int finalOpCount = isUseful == AudioWork.IS_USEFUL_POSITIVE ? opCount + 1 : opCount - 1;
            tv_useful.setText("喜欢" + finalOpCount);

            if (audioWork != null) {
                audioWork.setIs_useful_for_me(isUseful);
                audioWork.setUseful_count(finalOpCount);
                tv_useful.setSelected(audioWork.getIs_useful_for_me() == AudioWork.IS_USEFUL_POSITIVE);
            }
        }
    }

    //直接更新UI
    private void initRoom() {
        // Fills the page from `audioWork`; when there is no work it reports a failed load. Besides
        // the views, it prepares the speed control, the type-specific layout, the like toggle,
        // `audioInfo` and the download task, and can start the first playback.
        if (audioWork == null) {
            kshRecyclerView.onLoadDataCompleted(false, true, null);
        } else {
            if (audioStateInfo != null) {
                // A cached state keeps its speed index; otherwise the default of 1 stays.
                speed = audioStateInfo.getSpeed();
            }
            // Cycles the speed index 1→2→3→0→1, then updates the icon and label and the player.
            iv_speed_control.setOnClickListener((v) -> {
                speed = (speed + 1) % 4;
                setSpeedUi(speed);
                audioManager.setSpeed(speed);
            });
            //设置播放速度
            tv_speed = ((TextView) header.findViewById(R.id.tv_speed));
            setSpeedUi(speed);

            // `LIVE_TYPE` shows share, a content link and subscription. Conference works show
            // feedback instead, hide the play count, bottom bar and content hints, and remove
            // bottom margins.
            if(audioWork.getLive_type() == AudioWork.LIVE_TYPE){
                kshTitleBar.setRightText("",R.drawable.icon_share);
                tv_show_all_content.setOnClickListener((v) -> presenter.getAudioContent(live_id, this, 0));
                onSubscribeChange(audioWork.is_subscribed());
            }else  if(audioWork.getLive_type() == AudioWork.LIVE_TYPE_CONFERENCE){
                /**
                 * 文稿的最后一行进行页面跳转
                 */
                kshTitleBar.setRightText("",R.drawable.icon_feedback);//会议纪要右上角按钮是意见反馈
                std_header_abstract.setTitle("会议纪要");
                tv_play_count.setVisibility(View.GONE);
                view.findViewById(R.id.ll_bottom_bar).setVisibility(View.GONE);

                speecherLayout.findViewById(R.id.tv_speech_content_hint).setVisibility(View.GONE);
                speecherLayout.findViewById(R.id.tv_show_all_content).setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams recyclerParams = (ViewGroup.MarginLayoutParams) kshRecyclerView.getLayoutParams();
                recyclerParams.bottomMargin = 0;
                ViewGroup.MarginLayoutParams speechContentParams = (ViewGroup.MarginLayoutParams) rl_speech_content.getLayoutParams();
                speechContentParams.bottomMargin = 0;
                rl_speech_content.setLayoutParams(speechContentParams);
                // Requests the content with 1 as the last argument, where the `LIVE_TYPE` branch
                // passes 0; `onAudioContentFetched` receives it as `isConference`.
                tv_show_all_content.setOnClickListener((v) -> presenter.getAudioContent(live_id, this, 1));
            }
            if(arg_jump_from == ARG_JUMP_FROM_EXPERT){
                kshTitleBar.showRightArea(false);
            }
            tv_title.setText(audioWork.getWorks_name());
            tv_play_count.setText(DateUtil.TransformDate(audioWork.getWorks_pub_time(), "yyyy-MM") + "发布");
            tv_publish_time.setText("播放" + audioWork.getWorks_listen_count() + "次");

            //展示音频封面
            presenter.getBlurCover(context, audioWork.getSquare_material(), this, (bitmap -> {
                iv_material.setImageBitmap(bitmap);
            }));
            c3b_speecher.setTitle(audioWork.getAuthor_name());//作者名
            c3b_speecher.setCenterContent1(audioWork.getAuthor_desc());//作者简介
            CPVImageLoader.getInstance().load(context, audioWork.getAuthor_avatar()).override(DeviceUtil.getPixelFromDip(context, 40), DeviceUtil.getPixelFromDip(context, 40)).setPlaceHolder(R.drawable.icon_avatar_default).centerCrop().into(c3b_speecher.getIv_image());

            // When `speech_desc` is non-empty, the outline HTML goes into the web view, and up to
            // four images are shown.
            if (!TextUtils.isEmpty(audioWork.getSpeech_desc())) {
                webView.loadDataWithBaseURL(null, audioWork.getSpeech_outline(), "text/html", "UTF-8", null);

                if (audioWork.getSpeech_imgs() != null && audioWork.getSpeech_imgs().size() > 0) {//设置图片
                    ll_images.setVisibility(View.VISIBLE);
                    // Only the first four image URLs get a view; each image routes clicks to
                    // `onClick`, which opens the viewer at that index.
                    ImageView[] imageViews = new ImageView[]{
                            ((ImageView) ll_images.findViewById(R.id.iv_desc_0)),
                            ((ImageView) ll_images.findViewById(R.id.iv_desc_1)),
                            ((ImageView) ll_images.findViewById(R.id.iv_desc_2)),
                            ((ImageView) ll_images.findViewById(R.id.iv_desc_3))
                    };
                    int i = 0;
                    for (String spd : audioWork.getSpeech_imgs()) {
                        if (i >= imageViews.length) break;
                        imageViews[i].setOnClickListener((this));
                        CPVImageLoader.getInstance().load(context, spd).into(imageViews[i++]);
                    }
                }

            } else {
                // Without a description, the whole summary block and its content link are hidden.
                rl_speech_content.setVisibility(View.GONE);
                tv_show_all_content.setVisibility(View.GONE);
            }
            // A count of zero shows the label alone, for example "评论" rather than "评论0".
            tv_comment.setText("评论" + (audioWork.getComment_count() == 0 ? "" : audioWork.getComment_count()));
            tv_useful.setText("喜欢" + (audioWork.getUseful_count() == 0 ? "" : audioWork.getUseful_count()));
            tv_useful.setSelected(audioWork.getIs_useful_for_me() == AudioWork.IS_USEFUL_POSITIVE);
            // Sends the opposite of the current like state together with the current count;
            // `onCommitEvaluateCompleted` then updates the label and `audioWork`.
            footer_userful.setOnClickListener(v -> presenter.commitEvaluate(this, audioWork.getLive_id(), audioWork.getIs_useful_for_me() == AudioWork.IS_USEFUL_POSITIVE ? AudioWork.IS_USEFUL_NEGATIVE : AudioWork.IS_USEFUL_POSITIVE, audioWork.getUseful_count()));
            // Player metadata for this work; `getAudioStateInfo` reads it, and it is attached to
            // new download tasks.
            audioInfo = new AudioInfo.Builder()
                    .setLive_id(live_id)
                    .setAudioTitle(audioWork.getWorks_name())
                    .setAudioCoverUrl(audioWork.getSquare_material())
                    .setAudioUrl(audioWork.getWorks_media_url())
                    .setAudioType(2)
                    .setRoomer_name(audioWork.getAuthor_name())
                    .setRoomer_title(audioWork.getAuthor_desc())
                    .build();

            //下方回放面板部分
            downloadTask = dm.queryTask(audioWork.getWorks_media_url());//根据音频地址查询下载任务
            if (downloadTask == null) {
                downloadTask = dm.create().setUrl(audioWork.getWorks_media_url()).setTag("Live").putExtra("AudioInfo", audioInfo).build();
                dm.registerListener(downloadListener, downloadTask.getId());
            } else {
                audioInfo.setAudioUrl(downloadTask.getPath());
            }
            refreshDownloadState(downloadTask.getState());
            // Auto-plays once, and only if this work is not already playing or buffering, for
            // example when returning to a page whose audio is still playing.
            if (shouldAutoPlay) {
                if (audioStateInfo == null || (audioStateInfo.getPlayState() != AudioConstant.PLAY_STATE_PLAYING && audioStateInfo.getPlayState() != AudioConstant.PLAY_STATE_BUFFER)) {
                    shouldAutoPlay = false;
                    onAudioButtonClick();
                }
            }
        }
    }

    /**
     * Repaints the download controls on each state change of the registered task.
     */
    private IDownloadListener downloadListener = new SimpleDownloadListener() {
        @Override
        public void onStateChanged(DownloadTask currentTask) {
            refreshDownloadState(currentTask.getState());
        }
    };

    /**
     * 在下载状态改变的时候，刷新下载图标和tv状态
     * @param state
     */
    private void refreshDownloadState(int state) {
        // Completed, idle and error each get their own icon and text; any other state counts as in
        // progress and shows the spinner.
        switch (state) {
            case DownloadConstant.STATE_COMPLETED:
                //下载成功
                iv_download.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                iv_download.setImageResource(R.drawable.icon_play_downloaded);
                tv_download_state.setText("已下载");
                break;
            case DownloadConstant.STATE_IDLE:
                iv_download.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                iv_download.setImageResource(R.drawable.icon_play_download);
                tv_download_state.setText("下载");
                break;
            case DownloadConstant.STATE_ERROR:
                //下载失败
                iv_download.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                iv_download.setImageResource(R.drawable.icon_play_download_error);
                tv_download_state.setText("下载失败");
                break;
            default:
                iv_download.setVisibility(View.INVISIBLE);
                pb_download.setVisibility(View.VISIBLE);
                tv_download_state.setText("下载中");
                break;
        }
    }

    /**
     * Null until the work loads; sharing and the share prompt both check for it.
     */
    private AudioLiveShareBean mShareBean;

    /**
     * True while the seek bar thumb is held.
     */
    private boolean isTracking = false;

    /**
     * 更新音频播放进度
     */
    private void updateProgress() {
        // Skips the update while dragging, when the fragment is detached, or when there is no
        // state. Times are milliseconds shown as hours, minutes and seconds; the part of the mask
        // text before "/" (the position) is colored.
        if (!isTracking && isAdded() && audioStateInfo != null) {
            String playProgressStr = getResources().getString(R.string.audio_duration, DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getCurrentPosition()), DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getDuration()));
            tv_mask_play_progress.setText(TextUtil.emphasizeWithColor(context, playProgressStr, 0, playProgressStr.indexOf("/"), R.color.blue_dark));
            seekBar.setMax((int) audioStateInfo.getDuration());
            seekBar.setProgress((int) audioStateInfo.getCurrentPosition());
            String durationStr = DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getDuration());
            tv_play_duration.setText(durationStr);
            tv_play_position.setText(DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getCurrentPosition()));
        }
    }

    /**
     * Shared download manager used to query, create, queue and listen to tasks.
     */
    private KSDownloaderManager dm = KSDownloaderManager.getInstance();

    /**
     * 音频的播放的状态监听
     */
    private IAudioPlayListener audioPlayListener = new SimpleAudioPlayListener() {
        @Override
        public void onPlayStateChanged(AudioStateInfo info) {
            updateAudioStateInfo(info);onAudioStateChanged();
        }

        @Override
        public void onUpdateProgress(AudioStateInfo info) {
            updateAudioStateInfo(info);updateProgress();
        }
    };
    /**
     * Time of the latest mask reveal; the delayed checks in `showMaskLayer` compare against it.
     */
    private long maskLayerRevealTime;

    /**
     * 如果音频确实在播放，刷新播放状态ui
     */
    private void onAudioStateChanged() {
        // Redraws only when attached and the state belongs to this audio. Buffering keeps the
        // previous button level and shows the spinner instead.
        if (isAdded() && audioStateInfo != null && audioStateInfo.getAudioId() == this.live_id) {
            int playState = audioStateInfo.getPlayState();
            if (playState != AudioConstant.PLAY_STATE_BUFFER) {
                iv_play_button.getDrawable().setLevel(playState);
            }
            pb_buffer.setVisibility(playState == AudioConstant.PLAY_STATE_BUFFER ? View.VISIBLE : View.GONE);

            if(playState == AudioConstant.PLAY_STATE_PLAYING){
                iv_audio_switcher_title.setImageResource(R.drawable.icon_play_custom_title);
                tv_play_status.setText("播放中");
                anim_frequency.start();
                //开启分享提示的计时
                presenter.startShareTimer(this, () -> {
                    DialogUtil.showDialog(context, "", getResources().getString(R.string.speech_record_share_content), getResources().getString(R.string.speech_record_share_cancel), getResources().getString(R.string.speech_record_share_moment), new DialogUtil.OnDialogClickAdapter() {
                        @Override
                        public void onConfirm() {
                            if (mShareBean != null) WXMomentShareLiveAction.getInstance(context, mShareBean).performShare();
                        }
                    });
                });
            } else{
                iv_audio_switcher_title.setImageResource(R.drawable.icon_pause_custom_title);
                tv_play_status.setText("已暂停");
                anim_frequency.stop();
            }

            // Progress is redrawn after every state change, since a seek or completion changes it
            // without a progress tick.
            updateProgress();
        }
    }

    /**
     * Removes both listeners; the download listener is removed only when a task exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.unRegisterPlayListener(audioPlayListener);
        if (downloadTask != null) {
            dm.unRegisterListener(downloadListener, downloadTask.getId());
        }
    }

    /**
     * Asks whether to play over mobile data: confirm passes true and the center button passes
     * false to `startAudioLiveInMobileNet`, while cancel does nothing here.
     */
    @Override
    public void askForAudioLiveAccess() {
        DialogUtil.showDialog(this.context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources().getString(R.string.speech_record_not_wifi), getResources().getString(R.string.speech_record_dialog_cancel),
                getResources().getString(R.string.speech_record_not_wifi_permission), getResources().getString(R.string.speech_record_not_wifi_permission_always),new DialogUtil.OnDialogClickAdapter(){
                    @Override
                    public void onConfirm() {
                        presenter.startAudioLiveInMobileNet(AudioRecordPlayFragment.this.context, true, audioStateInfo);
                    }

                    @Override
                    public void onCenter() {
                        presenter.startAudioLiveInMobileNet(AudioRecordPlayFragment.this.context, false, audioStateInfo);
                    }
                },false);
    }

    /**
     * Speed index from 0 to 3, starting at 1 (normal speed).
     */
    int speed = 1;
    /**
     * 设置播放速度ui
     */
    private void setSpeedUi(int speed) {
        // Picks the icon for the index; the label is `0.5 × (index + 1)`, so 0 shows "0.5x", 1
        // shows "1.0x", 2 shows "1.5x" and 3 shows "2.0x". Other values change no icon.
        switch (speed) {
            case 0:
                iv_speed_control.setImageResource(R.drawable.icon_speed_05);
                break;
            case 1:
                iv_speed_control.setImageResource(R.drawable.icon_speed_1);
                break;
            case 2:
                iv_speed_control.setImageResource(R.drawable.icon_speed_15);
                break;
            case 3:
                iv_speed_control.setImageResource(R.drawable.icon_speed_2);
                break;
        }
        tv_speed.setText(0.5f * (speed + 1) + "x");
    }

    /**
     * 显示播放遮罩层，5秒内没有再次显示则隐藏
     */
    private void showMaskLayer() {
        // Each reveal resets the timestamp, and each delayed check hides the mask only if more
        // than 5,000 ms have passed since the latest reveal. For example, reveals at 0 and 3,000
        // ms: the check at 5,100 sees 2,100 ms and keeps the mask, and the check at 8,100 sees
        // 5,100 ms and hides it.
        rl_mask.setVisibility(View.VISIBLE);
        maskLayerRevealTime = System.currentTimeMillis();
        view.postDelayed(() -> {
            if ((System.currentTimeMillis() - maskLayerRevealTime) > 5000) {
                rl_mask.setVisibility(View.GONE);
            }
        }, 5100);
    }

    /**
     * 进入gueset的fragment
     */
    private void jumpToSpeecherFragment() {
        // Opens the author page with the author id and this work's id; it does nothing before the
        // work loads.
        if(audioWork != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_guest_uid", audioWork.getAuthor_uid());
            bundle.putInt("arg_live_id", audioWork.getLive_id());
            context.jumpContainerActivity(GuestFragment.class, bundle);
        }
    }

    /**
     * 分享的逻辑
     */
    private void shareAudio() {
        // Opens the share dialog only once the share data exists; the result is reported with a
        // toast.
        if (mShareBean != null) {
            DialogUtil.showShareDialog(context, mShareBean, new OnShareEventListener() {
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
        }

    }

    /**
     * Runs the visitor redirect before the base class handles back.
     */
    @Override
    public boolean onBackPressed() {
        jumpToMainActivity();

        return super.onBackPressed();
    }

    /**
     * Only for visitor entries: clears every activity and starts `MainActivity` in a new task from
     * the application context.
     */
    private void jumpToMainActivity(){
        if(type_default == TYPE_VISITOR){
            //type_default = 1表示通过游客页面跳进来
            //需要关闭所有activity，跳转到底导页面
            KSHApplication.clearAllAct();
            Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KSHApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped image view to its position (unknown ids fall back to 0), then opens the
        // viewer with every image URL of the work.
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_desc_0:
                index = 0;
                break;
            case R.id.iv_desc_1:
                index = 1;
                break;
            case R.id.iv_desc_2:
                index = 2;
                break;
            case R.id.iv_desc_3:
                index = 3;
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrls", new ArrayList<>(audioWork.getSpeech_imgs()));
        bundle.putInt("index", index);
        context.jumpContainerActivity(BigImageFragment.class, bundle);//放大查看图片
    }

    /**
     * One row of the related list: a title, the works to show and an optional "more" action.
     */
    private class MoreAudio {
        private String title;
        private List<OtherWork> moreLives = new ArrayList<>();
        private View.OnClickListener onClickListener;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public List<OtherWork> getMoreLives() {
            return moreLives;
        }

        public void setMoreLives(List<OtherWork> moreLives) {
            this.moreLives = moreLives;
        }
    }

    /**
     * 更多的音频推荐的适配器
     */
    public class AudioRecordPlayAdapter extends BaseHeaderAdapter<AudioRecordPlayAdapter.VH> {

        /**
         * Rows are `MoreAudio` items supplied by `onLoadDataCompleted`; each row shows at most
         * three works.
         */
        public AudioRecordPlayAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_audio_record_play, null));
        }

        @Override
        public void onBindDataViewHolder(VH holder, int position) {
            MoreAudio current = ((MoreAudio) getDataList().get(position));
            // All three cards are hidden first, so a recycled row with fewer works shows no
            // leftover cards.
            holder.card3aViews[0].setVisibility(View.GONE);
            holder.card3aViews[1].setVisibility(View.GONE);
            holder.card3aViews[2].setVisibility(View.GONE);
            holder.stdHeader1View.setTitle(current.getTitle());
            // Without a listener the "more" button gets empty text and no click handler.
            if (current.getOnClickListener() == null) {
                holder.stdHeader1View.setButtonText("");
                holder.stdHeader1View.setOnButtonClickListener(null);
            } else {
                holder.stdHeader1View.setButtonText("更多");
                holder.stdHeader1View.setOnButtonClickListener(current.getOnClickListener());
            }
            // Fills at most `min(work count, 3)` cards; for example, five works show three.
            for (int i = 0; i < current.getMoreLives().size() && i < holder.card3aViews.length; i++) {
                OtherWork otherWork = current.getMoreLives().get(i);
                Card3aView card3aView = holder.card3aViews[i];
                card3aView.setVisibility(View.VISIBLE);
                card3aView.setTitle(otherWork.getWorks_name());
                card3aView.setCenterContent1(otherWork.getGuest_name() + "," + otherWork.getGuest_title());
                card3aView.setCenterSingleLine(true);
                card3aView.setBottomContent1(DateUtil.getHourMinuteSecondBySecond(otherWork.getWorks_duration()));
                card3aView.setBottomContent2(otherWork.getWorks_listen_count() + "");
                card3aView.setBottomContent3(otherWork.getWorks_useful_count() + "");
                card3aView.setIconBottom1(R.drawable.speech_play_time);
                card3aView.setIconBottom2(R.drawable.icon_play_count);
                card3aView.setIconBottom3(R.drawable.icon_useful);
                card3aView.setIconBottomLeft(R.drawable.icon_speech_play);
                CPVImageLoader.getInstance().load(context, otherWork.getSquare_material()).into(card3aView.getIv_image());
                card3aView.setOnClickListener((view -> {
                    Intent intent = new Intent(context, AudioRecordPlayActivity.class);
                    intent.putExtra(ARG_ROOMER_UID, otherWork.getGuest_uid());
                    intent.putExtra(ARG_LIVE_ID, otherWork.getLive_id());
                    // Removes this page's player and download listeners before opening the next
                    // work, so this page stops reacting to shared player and download events.
                    audioManager.unRegisterPlayListener(audioPlayListener);
                    if (downloadTask != null) {
                        dm.unRegisterListener(downloadListener, downloadTask.getId());
                    }
                    context.jump(intent);
                }));
            }
        }

        /**
         * Holds the row's header and its three work cards, found once per inflated item.
         */
        class VH extends RecyclerView.ViewHolder {
            public VH(View itemView) {
                super(itemView);
                stdHeader1View = (StdHeader1View) itemView.findViewById(R.id.stdHeaderView);
                card3aViews[0] = (Card3aView) itemView.findViewById(R.id.card3a_1);
                card3aViews[1] = (Card3aView) itemView.findViewById(R.id.card3a_2);
                card3aViews[2] = (Card3aView) itemView.findViewById(R.id.card3a_3);
            }

            public StdHeader1View stdHeader1View;//更多 的访次

            public Card3aView[] card3aViews = new Card3aView[3];//其余的语音

        }
    }
}
