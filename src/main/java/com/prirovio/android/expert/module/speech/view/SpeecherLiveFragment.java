/*
 * Runs the speaker's side of an audio live room: it loads the current user's room through the
 * presenter, then switches the screen into one of four layouts by room status (another room,
 * scheduled, live or finished). Below that it builds tabs for chat, outline and earlier talks.
 * Starting a talk checks permissions, registers a phone-state receiver, asks the presenter to
 * start the live and then to push the stream. The presenter's streaming callbacks run the start
 * and end animations and the error handling on the UI thread. Shared state (liveRoom, isLiveOn,
 * isPaused, the page cache) is changed by button clicks, presenter callbacks and events from
 * ObserveManager subjects, such as chat messages, keyboard, open-state and network changes.
 */
package com.prirovio.android.expert.module.speech.view;

import android.Manifest.permission;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.SimpleTabSelectedAdapter;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.presenter.SpeecherLivePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.media.AudioLiveHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSPreventDoubleClickListener;
import com.prirovio.android.expert.widget.SearchLayout;
import com.prirovio.android.expert.widget.dataloadingview.CommonLoadingLayout;
import com.prirovio.imageloader.CPVImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Acts as the presenter's callback target for streaming and speaker events, and as a pre-IME back
 * listener that hands the event to the first tab page.
 */
public class SpeecherLiveFragment extends BaseFragment<SpeecherLivePresenter> implements SpeecherLivePresenter.SpeecherLiveCallback, SearchLayout.OnBackpressPreIMEListener {
    private RelativeLayout rl_duration;
    private ViewPager viewPager;
    private ImageView iv_speaker, iv_back, iv_more, iv_speech_switcher;
    private TextView tv_title, tv_status, tv_share_header, tv_toggle, tv_duration, tv_praise_count,
            tv_center_button;
    private TabLayout tabLayout;
    private CommonLoadingLayout loadingLayout;
    private View button_area, maskView;
    private BroadcastReceiver phoneReceiver;
    /**
     * isLiveOn is what onBackPressed reports; isPaused holds the current mute choice that the
     * toggle flips; shouldShowPraise is set by each room-status layout.
     */
    private boolean isLiveOn = false, isPaused, shouldShowPraise;

    private AudioLiveLayout audioLiveLayout;
    private LiveRoom liveRoom;
    private List<String> tabTitles;
    /**
     * Pages created by AudioLivePagerAdapter, keyed by pager position; initViewpager clears it
     * before a new adapter is set.
     */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();

    private MoreLiveFragment moreLiveFragment;
    private boolean isKeyboardShow = false;
    /**
     * Filled in page-creation order by getItem. The drag-down check uses the pager's current item
     * as an index into this list, so the n-th page created answers for position n.
     */
    private List<AudioLiveLayout.OnDragDownStateChangeListener> onDragDownStateChangeListeners = new ArrayList<>();
    /**
     * Kept in fields so that a second start or end trigger is ignored while the same animation is
     * still running.
     */
    private AnimatorSet liveStartAnimation, liveCompletedAnimation;
    private ImageView iv_live_cover;
    /**
     * Request codes passed to checkPermissions to tell apart the start-live grant from the
     * resume-live grant.
     */
    private static final int REQUEST_PERMISSION_TO_START_LIVE = 1;
    private static final int REQUEST_PERMISSION_TO_RESUME_LIVE = 2;
    boolean shouldShowShareButton;

    @Override
    public SpeecherLivePresenter getPresenter() {
        // Builds the presenter with this fragment as its callback, so the presenter can report
        // streaming and speaker state back here.
        return new SpeecherLivePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host window to resize for the keyboard and to keep the keyboard hidden when the
        // screen opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_speecher_live, null);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        // The more button stays hidden in every room state.
        iv_more.setVisibility(View.GONE);
        iv_speech_switcher = (ImageView) view.findViewById(R.id.iv_speech_switcher);
        iv_live_cover = (ImageView) view.findViewById(R.id.iv_live_cover);
        tv_toggle = (TextView) view.findViewById(R.id.tv_toggle);
        maskView = view.findViewById(R.id.mask_layout);
        iv_speaker = (ImageView) view.findViewById(R.id.iv_speaker);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_center_button = (TextView) view.findViewById(R.id.tv_center_button);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_share_header = (TextView) view.findViewById(R.id.tv_share_header);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        button_area = view.findViewById(R.id.chat_button_area);
        rl_duration = (RelativeLayout) view.findViewById(R.id.rl_duration);
        tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        audioLiveLayout = (AudioLiveLayout) view.findViewById(R.id.audioLiveLayout);
        loadingLayout = (CommonLoadingLayout) view.findViewById(R.id.loadingLayout);

        //初始化布局..
        tv_share_header.setOnClickListener(v -> shareLive());
        // Asks for confirmation before ending the live. Less than ten minutes (600000 ms) after
        // live_start_time picks the short reminder text; for example, five minutes in gives 300000
        // ms, which is under the limit. Confirming calls stopAudioLive. liveRoom must already be
        // loaded.
        iv_speech_switcher.setOnClickListener(v -> {
            String content;
            if (System.currentTimeMillis() - liveRoom.getLive_start_time() < 10 * 60 * 1000) {
                content = getResources().getString(R.string.speech_live_end_remind_short);
            } else {
                content = getResources().getString(R.string.speech_live_end_remind);
            }
            DialogUtil.showDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), content, getResources()
                    .getString(R.string.speech_live_end_dialog_mistake), getResources().getString(R.string.speech_live_end_dialog_confirm), new DialogUtil.OnDialogClickAdapter() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    stopAudioLive();
                }
            });
        });
        iv_back.setOnClickListener(v -> context.onBackPressed());
        audioLiveLayout.setOnDragListener(this::onAudioLayoutDragged);
        // The current tab page decides whether a downward drag is allowed. If the current index is
        // past the end of the listener list, the answer is false.
        audioLiveLayout.setOnDragDownStateChangeListener(event -> viewPager.getCurrentItem() < onDragDownStateChangeListeners.size() ? onDragDownStateChangeListeners.get(
                viewPager.getCurrentItem()).shouldDragDown(event) : false);
        // The open state is published only while button_area is on screen, that is, during a live
        // or after it ended.
        audioLiveLayout.setOnDragOpenListener(isOpen -> {
            if (button_area.isShown()) {
                ObserveManager.getAudioLiveOpenStateSubject().onNext(isOpen);
            }
        });
        // When another component publishes "closed", the drag layout snaps back to 0 percent.
        ObserveManager.getAudioLiveOpenSubject().subscribe(this, isOpen -> {
            if (!isOpen) {
                audioLiveLayout.moveByPercent(0f);
            }
        });
        // Type 2 carries the absolute praise count, type 3 the online count, and type 4 a system
        // event. Event 1 reloads the room without the loading view and without rebuilding the
        // pager. Events 3, 5, 6 and 7 stop streaming locally and play the end animation. Other
        // codes are ignored.
        ObserveManager.getAudioLiveChatMessageSubject().subscribe(this, message -> {
            switch (message.getMessageType()) {
                case 2:
                    addPraise(message.getPraise_count());
                    break;
                case 3:
                    changeAudienceCount(message.getOnline_count());
                    break;
                case 4:
                    switch (message.getSystem_event_type()) {
                        case 1:
                            loadData(true);
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            presenter.stopStreaming();
                            onAudioLiveEnded();
                            break;
                    }
                    break;
            }
        });
        //接收键盘状态改变的消息
        ObserveManager.getShareAndHeartSubject().subscribe(this, bool->{
            // The subject's value is inverted here: true clears isKeyboardShow and false sets it.
            isKeyboardShow = !bool;
            changeShareAndPraiseVisibility();
        });
        // Network state 0 pauses the stream at once, without the confirm dialog. Other states
        // leave the stream as it is.
        NetWorkUtil.getNetworkStateSubject(context).subscribe(this, netChanged -> {
            switch (netChanged) {
                case 0:
                    onAudioPauseStateChanged(true, false);
                    break;
            }
        });
        // Retrying from the error view passes false, so the loading view shows again and the pager
        // is rebuilt.
        loadingLayout.setReloadingListener(() -> loadData(false));
        // Both the toggle text and the speaker icon flip the pause state as a click, so pausing by
        // hand always asks for confirmation first.
        tv_toggle.setOnClickListener(v -> onAudioPauseStateChanged(!isPaused, true));
        iv_speaker.setOnClickListener(v -> onAudioPauseStateChanged(!isPaused, true));
        presenter.measureKeyboard(view);
        // First load of the room; this is a full load, so it builds the tab pager.
        loadData(false);
        return view;
    }

    /**
     * Loads the room of the user whose id is stored under "userId". That string must parse as an
     * integer, or Integer.valueOf throws NumberFormatException. A reload caused by a push-stream
     * event (true) skips the loading view here and the pager rebuild in initLiveRoom.
     */
    private void loadData(boolean isPushStreamStatusChange) {
        if (!isPushStreamStatusChange)
            loadingLayout.onLoadingStart();
        // The subscription is handed to addSubscription from the base class. The loading view is
        // always told whether the request succeeded; liveRoom is replaced only on success.
        addSubscription(presenter.getLiveRoom(Integer.valueOf(SharedPreferenceHelper.getString("userId")), 0)
                .subscribe(liveRoomResponseData -> {
                    loadingLayout.onLoadingCompleted(liveRoomResponseData.isSucceed());
                    if (liveRoomResponseData.isSucceed()) {
                        liveRoom = liveRoomResponseData.getData();
                        initLiveRoom(isPushStreamStatusChange);

                    }
                }));
    }

    /**
     * Applies the loaded room to the screen. The share button is allowed only for public rooms,
     * and the presenter receives the room before any branch needs it.
     */
    private void initLiveRoom(boolean isPushStreamStatusChange) {
        if (liveRoom != null) {
            shouldShowShareButton = liveRoom.getLive_type() == LiveRoom.LIVE_TYPE_PUBLIC;
            presenter.setLiveRoom(liveRoom);
            tv_title.setText(liveRoom.getRoom_name());
            tv_praise_count.setText(String.valueOf(liveRoom.getPraise_count()));
            // Hidden first; the live and finished layouts show it again, while the other two
            // layouts leave it hidden.
            button_area.setVisibility(View.GONE);
            switch (liveRoom.getRoom_status()) {
                case LiveRoom.LIVE_STATUS_ROOM_OTHER:
                    onLiveOthers();
                    break;
                case LiveRoom.LIVE_STATUS_FORECAST:
                    onLivePreNotice(isPushStreamStatusChange);
                    break;
                case LiveRoom.LIVE_STATUS_LIVING:
                    onLivePodcasting();
                    break;
                case LiveRoom.LIVE_STATUS_END:
                    onLiveCompleted();
                    break;
                default:
                    break;
            }
            // On a push-stream reload the existing tabs and their cached pages are kept.
            if (!isPushStreamStatusChange) initViewpager();
        }
    }

    /**
     * Pausing by click shows a dialog, and only its confirm mutes and sets isPaused. Automatic
     * pauses (network loss, ringing phone, stream error, re-entering a live room) mute at once.
     * Resuming always goes through the microphone and phone-state permission check; the
     * changedByClick flag is not read on that path.
     */
    private void onAudioPauseStateChanged(boolean toPause, boolean changedByClick) {
        if (toPause) {
            if (changedByClick) {
                DialogUtil.showDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources()
                        .getString(R.string.speech_live_pause_dialog_confirm), getResources().getString(R.string.speech_live_pause_dialog_cancel), getResources()
                        .getString(R.string.speech_live_dialog_confirm), new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        presenter.muteStream(context, SpeecherLiveFragment.this, liveRoom.getStream_json(), toPause);
                        isPaused = true;
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
            } else {
                // Automatic pauses can come from network or phone events, so a null room passes a
                // null stream description instead of dereferencing it.
                presenter.muteStream(context, this, liveRoom != null ? liveRoom.getStream_json() : null, toPause);
                isPaused = true;
            }
        } else {
            // On grant, the phone receiver is registered (once only) before unmuting, so incoming
            // calls can pause the resumed stream again.
            checkPermissions(REQUEST_PERMISSION_TO_RESUME_LIVE, new String[]{permission.RECORD_AUDIO, permission.READ_PHONE_STATE}, () -> {
                registerPhoneReceiver();
                presenter.muteStream(context, this, liveRoom.getStream_json(), toPause);
                isPaused = false;
            }, null);
        }
    }

    /**
     * Scheduled room. timeGap is the planned start minus now. If it is negative, or the reload
     * came from a push-stream event, the button starts the live. If more than one hour (3600000
     * ms) remains, the button offers to cancel. Example: 30 minutes ahead gives 1800000 ms, which
     * falls between 0 and 3600000, so the button is hidden.
     */
    private void onLivePreNotice(boolean isPushStreamStatusChange) {
        shouldShowPraise = false;
        iv_back.setVisibility(View.VISIBLE);
        showShareButton(true);
        tv_status.setVisibility(View.VISIBLE);
        // The status line shows the planned start time, formatted without the year.
        tv_status.setText(getString(R.string.live_start_time, DateUtil.getTimeWithoutYear(liveRoom.getLive_plan_start_time())));
        loadMaterial();
        long timeGap = liveRoom.getLive_plan_start_time() - System.currentTimeMillis();
        if (timeGap < 0 || isPushStreamStatusChange) {
            tv_center_button.setVisibility(View.VISIBLE);
            tv_center_button.setText(getResources().getString(R.string.speech_live_start_speech));
            // Starting goes through KSPreventDoubleClickListener rather than a plain click lambda.
            tv_center_button.setOnClickListener(new KSPreventDoubleClickListener() {
                @Override
                public void onClicked(View v) {
                    startAudioLive();
                }
            });
        } else {
            if (timeGap > 3600000) {
                tv_center_button.setVisibility(View.VISIBLE);
                tv_center_button.setText(getResources().getString(R.string.speech_live_cancel_speech));
                tv_center_button.setOnClickListener(v -> DialogUtil.showDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources()
                        .getString(R.string.speech_live_cancel_speech_remind), getResources().getString(R.string.speech_live_cancel_speech_think), getResources()
                        .getString(R.string.speech_live_cancel_speech), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onCenter() {

                    }

                    @Override
                    public void onConfirm() {
                        // A successful cancel moves the screen to the "other room" layout without
                        // reloading the room.
                        presenter.cancelLive(SpeecherLiveFragment.this, responseData -> {
                            if (responseData.isSucceed()) {
                                onLiveOthers();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            } else {
                tv_center_button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when the loaded room is already live. It rebuilds the live layout without the start
     * animation, keeps a start time from the server if there is one, and starts the elapsed-time
     * ticker.
     */
    private void onLivePodcasting() {
        loadMaterial();
        shouldShowPraise = true;
        changeShareAndPraiseVisibility();
        tv_toggle.setVisibility(View.VISIBLE);
        iv_speaker.setVisibility(View.VISIBLE);
        iv_speech_switcher.setVisibility(View.VISIBLE);
        shouldShowPraise = true;
        isLiveOn = true;
        if (liveRoom.getLive_start_time() == 0) {
            liveRoom.setLive_start_time(System.currentTimeMillis());
        }
        // 计时
        presenter.startTimer(this, aLong -> tv_duration.setText(DateUtil.getHourMinuteSecondByMilliSecond(System.currentTimeMillis() - liveRoom.getLive_start_time())));
        button_area.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        // Publishes 1 to the live-status subject, the same value the start animation publishes
        // when it ends.
        ObserveManager.getAudioLiveStatusSubject().onNext(1);
        tv_center_button.setVisibility(View.GONE);
        onSpeakerActivateStateChanged(true);
        liveRoom.setRoom_status(LiveRoom.LIVE_STATUS_LIVING);
        if (moreLiveFragment != null) {
            moreLiveFragment.setLiveOn(true);
        }
        // Ends in the paused state: the stream is muted without a dialog, isPaused becomes true,
        // and the speaker shows as inactive, so the speaker must resume on purpose.
        onAudioPauseStateChanged(true, false);
        onSpeakerActivateStateChanged(false);
    }

    /**
     * The stream is stopped and the end animation runs in the endLive callback whether or not the
     * response reports success.
     */
    private void stopAudioLive() {
        presenter.endLive(this, responseData -> {
            presenter.stopStreaming();
            onAudioLiveEnded();
        });
    }

    /**
     * Finished layout. The center button becomes a plain label with no click handler and no
     * background. The duration shown is live_end_time minus live_start_time, and praise is hidden.
     */
    private void onLiveCompleted() {
        iv_back.setVisibility(View.VISIBLE);
        tv_center_button.setVisibility(View.VISIBLE);
        tv_center_button.setText(getResources().getString(R.string.speech_live_speech_over));
        tv_center_button.setOnClickListener(null);
        tv_center_button.setBackgroundResource(0);
        showShareButton(false);
        tv_status.setVisibility(View.GONE);
        loadMaterial();
        rl_duration.setVisibility(View.VISIBLE);
        button_area.setVisibility(View.VISIBLE);
        tv_duration.setText(DateUtil.getHourMinuteSecondByMilliSecond(liveRoom.getLive_end_time() - liveRoom.getLive_start_time()));
        tv_praise_count.setText(String.valueOf(liveRoom.getPraise_count()));
        shouldShowPraise = false;
        changeShareAndPraiseVisibility();
    }

    /**
     * Layout used for status "other" and after a scheduled live is cancelled. It shows the default
     * cover, a title made from the roomer name plus a suffix, and a button that opens
     * PublishWishFragment with publish_hope_type 1.
     */
    private void onLiveOthers() {
        shouldShowPraise = false;
        changeShareAndPraiseVisibility();
        iv_live_cover.setImageResource(R.drawable.bg_chat_room2);
        iv_back.setVisibility(View.VISIBLE);
        tv_center_button.setVisibility(View.VISIBLE);
        tv_center_button.setText("申请演讲");
        tv_status.setText("");
        showShareButton(false);
        tv_title.setText(liveRoom.getRoomer_name() + getResources().getString(R.string.speech_live_room_name));
        tv_center_button.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("publish_hope_type", 1);
            context.jumpContainerActivity(PublishWishFragment.class, bundle);
        });
    }

    /**
     * Tabs are added in a fixed order: chat (when room_id > 0), then outline (when the status is
     * not "other" and the outline is non-empty), then earlier talks (when more_live is non-empty).
     * So there are zero to three tabs. Their titles also decide which page getItem builds.
     */
    private void initViewpager() {
        tabTitles = new ArrayList<>();
        fragments.clear();
        if (liveRoom.getRoom_id() > 0) {
            tabTitles.add(getResources().getString(R.string.speech_live_room_chat_title));
        }
        if (liveRoom.getRoom_status() != LiveRoom.LIVE_STATUS_ROOM_OTHER && !TextUtils.isEmpty(liveRoom.getLive_outline()))
            tabTitles.add(getResources().getString(R.string.speech_live_room_outLine));
        if (liveRoom.getMore_live() != null && liveRoom.getMore_live().size() > 0)
            tabTitles.add(getResources().getString(R.string.speech_live_room_last_speech));
        viewPager.setAdapter(new AudioLivePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 5 is above the three-tab maximum, so every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setOnTabSelectedListener(new SimpleTabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab jumps straight to its page with no scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Share and praise visibility depends on the current page, so it is worked out
                // again on every page change.
                changeShareAndPraiseVisibility();
            }
        });


    }

    /**
     * The mask fades as the layout opens: percent 0.25 gives alpha 0.75, and fully open (1) gives
     * 0. Only the two end points publish the open event and switch share and praise visibility;
     * values in between change only the mask.
     */
    private void onAudioLayoutDragged(float percent) {
        maskView.setAlpha(1 - percent);
        if (percent == 1) {
            //半展开->展开
            ObserveManager.getAudioLiveOpenSubject().onNext(true);
        }
        if (percent == 0) {
            changeShareAndPraiseVisibility(true);
        } else if (percent == 1) {
            changeShareAndPraiseVisibility(false);
        }
    }

    private void showShareButton(boolean show) {
        // Visible only when the room is public and the caller asks for it; for example, a private
        // scheduled room passes true and still hides it.
        tv_share_header.setVisibility(shouldShowShareButton && show ? View.VISIBLE : View.GONE);
    }

    private void changeShareAndPraiseVisibility() {
        // Delegates with isShow true, so only the keyboard, page, open and praise state decide.
        changeShareAndPraiseVisibility(true);
    }

    private void changeShareAndPraiseVisibility(boolean isShow) {

        if (isShow && !isKeyboardShow && viewPager.getCurrentItem() == 0 && !audioLiveLayout.isOpen() && shouldShowPraise) {
        }

    }


    /**
     * Stops any recorded audio that is playing before asking for the microphone and phone-state
     * permissions. The start animation does not run here; it waits for the presenter's
     * onStreamingStarted callback after pushing begins. A denied permission only shows a toast.
     */
    private void startAudioLive() {
        // 关掉正在播放的录播
        AudioLiveHelper.getInstance().stopAudioLive(context);
        checkPermissions(REQUEST_PERMISSION_TO_START_LIVE, new String[]{permission.RECORD_AUDIO, permission.READ_PHONE_STATE}, () -> {
            registerPhoneReceiver();
            presenter.startLive(this, responseData -> {
                if (responseData.isSucceed()) {
                    // 开始推流
                    presenter.startPushingStream(context, liveRoom.getStream_json());
                } else {
                    showToast(getResources().getString(R.string.speech_live_room_error));
                }
            });
        }, () -> Toast.makeText(context, getResources().getString(R.string.speech_live_room_permission_remind), Toast.LENGTH_SHORT).show());

    }

    /**
     * Start animation, skipped while a previous one is still running. In order: the center button
     * fades; share and status fade; back slides 150 px left and fades; then over 400 ms the
     * speaker grows from 0.5 to 0.98 and fades in with the switcher; the duration bar rises 200 px
     * with overshoot in 300 ms; and the toggle fades in. The drag layout stays locked until the
     * end.
     */
    private void onAudioLiveStarted() {

        if (liveStartAnimation == null || !liveStartAnimation.isRunning()) {
            liveStartAnimation = new AnimatorSet();
            isLiveOn = true;
            AnimatorSet inSet = new AnimatorSet(), outSet = new AnimatorSet(), backSet = new AnimatorSet();

            outSet.playTogether(ObjectAnimator.ofFloat(tv_share_header, View.ALPHA, 0), ObjectAnimator.ofFloat(tv_status, View.ALPHA, 0));

            backSet.playTogether(ObjectAnimator.ofFloat(iv_back, View.ALPHA, 0), ObjectAnimator.ofFloat(iv_back, View.TRANSLATION_X, -150));

            inSet.playTogether(ObjectAnimator.ofFloat(iv_speaker, View.SCALE_X, 0.5f, .98f), ObjectAnimator.ofFloat(iv_speaker, View.SCALE_Y, 0.5f, .98f), ObjectAnimator.ofFloat(iv_speaker, View.ALPHA, 0, 1), ObjectAnimator.ofFloat(iv_speech_switcher, View.ALPHA, 0, 1));

            inSet.setDuration(400);
            inSet.setInterpolator(new AccelerateInterpolator());
            inSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iv_speaker.setVisibility(View.VISIBLE);
                    iv_speech_switcher.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The timer starts only after the speaker is visible. An existing non-zero
                    // start time is kept, so the elapsed time counts from the server's start and
                    // not from the animation.
                    shouldShowPraise = true;
                    // 计时
                    if (liveRoom.getLive_start_time() == 0) {
                        liveRoom.setLive_start_time(System.currentTimeMillis());
                    }
                    presenter.startTimer(SpeecherLiveFragment.this, aLong -> tv_duration.setText(DateUtil.getHourMinuteSecondByMilliSecond(System.currentTimeMillis() - liveRoom.getLive_start_time())));

                }
            });
            AnimatorSet buttonAreaSet = new AnimatorSet();
            Animator anim_duration = ObjectAnimator.ofFloat(rl_duration, View.TRANSLATION_Y, 200, 0);
            anim_duration.setDuration(300);

            buttonAreaSet.playTogether(anim_duration);

            buttonAreaSet.setInterpolator(new OvershootInterpolator());
            buttonAreaSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    button_area.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tv_toggle.setSelected(true);
                    tv_toggle.setVisibility(View.VISIBLE);

                }
            });

            Animator toggleAnim = ObjectAnimator.ofFloat(tv_toggle, View.ALPHA, 0, 1);
            liveStartAnimation.playSequentially(ObjectAnimator.ofFloat(tv_center_button, View.ALPHA, 0), outSet, backSet, inSet, buttonAreaSet, toggleAnim);
            liveStartAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // State changes that depend on the finished animation happen here: status 1 is
                    // published, the room is marked live, the earlier-talks page is told, and the
                    // speaker shows as active.
                    ObserveManager.getAudioLiveStatusSubject().onNext(1);
                    tv_center_button.setVisibility(View.GONE);
                    audioLiveLayout.setLock(false);
                    onSpeakerActivateStateChanged(true);
                    liveRoom.setRoom_status(LiveRoom.LIVE_STATUS_LIVING);
                    if (moreLiveFragment != null) {
                        moreLiveFragment.setLiveOn(true);
                    }
                }
            });
            // Locked just before starting so a drag cannot move the layout while views are
            // animating.
            audioLiveLayout.setLock(true);
            liveStartAnimation.start();
        }
    }

    /**
     * End animation, skipped while one is running. Over 400 ms the speaker controls shrink and
     * fade. Then the center button grows from 0.5 with an 0.8 overshoot over 500 ms, and back
     * slides in from 50 px over 300 ms.
     */
    private void onAudioLiveEnded() {
        if (liveCompletedAnimation == null || !liveCompletedAnimation.isRunning()) {
            liveCompletedAnimation = new AnimatorSet();
            isLiveOn = false;
            AnimatorSet outSet = new AnimatorSet(), inSet = new AnimatorSet(), backSet = new AnimatorSet();
            outSet.playTogether(ObjectAnimator.ofFloat(iv_speaker, View.SCALE_X, .98f, 0.5f), ObjectAnimator.ofFloat(iv_speaker, View.SCALE_Y, .98f, 0.5f), ObjectAnimator.ofFloat(iv_speaker, View.ALPHA, 0), ObjectAnimator.ofFloat(tv_toggle, View.ALPHA, 0), ObjectAnimator.ofFloat(iv_speech_switcher, View.ALPHA, 0));
            outSet.setDuration(400);
            outSet.setInterpolator(new AccelerateInterpolator());
            outSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end time is taken from the local clock, so the duration shown by
                    // onLiveCompleted is now minus the start time.
                    liveRoom.setLive_end_time(System.currentTimeMillis());
                    onLiveCompleted();
                    // onLiveCompleted makes back visible, so its alpha is reset to 0 here and
                    // backSet fades it in afterwards.
                    iv_back.setAlpha(0);
                    iv_speech_switcher.setVisibility(View.GONE);
                    tv_toggle.setVisibility(View.GONE);
                    iv_speaker.setVisibility(View.GONE);
                    audioLiveLayout.setLock(false);
                    //计时器停止
                    presenter.stopTimer();
                    if (moreLiveFragment != null) {
                        moreLiveFragment.setLiveOn(false);
                    }
                }
            });


            inSet.playTogether(ObjectAnimator.ofFloat(tv_center_button, View.SCALE_X, 0.5f, 1), ObjectAnimator.ofFloat(tv_center_button, View.SCALE_Y, 0.5f, 1), ObjectAnimator.ofFloat(tv_center_button, View.ALPHA, 0, 1));

            inSet.setDuration(500).setInterpolator(new OvershootInterpolator(.8f));

            backSet.playTogether(ObjectAnimator.ofFloat(iv_back, View.TRANSLATION_X, 50, 0), ObjectAnimator.ofFloat(iv_back, View.ALPHA, 0, 1));
            backSet.setDuration(300);
            backSet.setInterpolator(new AccelerateInterpolator());

            liveCompletedAnimation.playSequentially(outSet, inSet, backSet);
            liveCompletedAnimation.start();
            // setLock(true) runs right after start(), before outSet ends, so the unlock in
            // outSet's end listener is the later call.
            audioLiveLayout.setLock(true);
        }

    }

    @Override
    public boolean onBackpressPreIME() {
        // Only the page at position 0 is asked, and only once it has been created and implements
        // the listener; otherwise the result is false.
        Fragment fragment = fragments.get(0);
        return fragment != null && fragment instanceof SearchLayout.OnBackpressPreIMEListener ? ((SearchLayout.OnBackpressPreIMEListener) fragment).onBackpressPreIME() : false;
    }


    private void addPraise(int praise_count) {
        // Shows the absolute count carried by the message, so repeated or out-of-order messages
        // never add up.
        tv_praise_count.setText(String.valueOf(praise_count));

    }

    private void changeAudienceCount(int audience_count) {

    }

    private void shareLive() {
        // Needs both the room and roomer_detail. The avatar is the square material if there is
        // one, otherwise the roomer's image. live_id is sent as 0. The host flag compares the
        // stored "userId", parsed as an integer, with the roomer uid.
        if (liveRoom != null && liveRoom.getRoomer_detail() != null) {
            AudioLiveShareBean mShareBean = new AudioLiveShareBean.Builder()
                    .setTitle(liveRoom.getRoom_name())
                    .setImage_avatar(liveRoom.getSquare_material() == null ? liveRoom.getRoomer_detail().getImage_url() : liveRoom.getSquare_material())
                    .setImage_material(liveRoom.getMaterial())
                    .setLive_start_time(liveRoom.getLive_plan_start_time())
                    .setRoom_id(liveRoom.getRoom_id())
                    .setLive_id(0)
                    .setRoomer_uid(liveRoom.getRoomer_uid())
                    .setRoomerName(liveRoom.getRoomer_name())
                    .setRoomerTittle(liveRoom.getRoomer_title())
                    .setRoomType(liveRoom.getRoom_status())
                    .setAudioHost(Integer.valueOf(SharedPreferenceHelper.getString("userId")) == liveRoom.getRoomer_uid())
                    .build();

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

    @Override
    public void onStreamingStarted() {
        // Presenter callbacks may come from a streaming thread, so view work is posted to the UI
        // thread.
        context.runOnUiThread(() -> {
            onAudioLiveStarted();
        });
    }

    @Override
    public void onStreamingStopped() {
        context.runOnUiThread(() -> {
            onAudioLiveEnded();
        });
    }

    /**
     * Alarm plays left in the current round; reset to 3 when the round ends or the dialog is
     * dismissed.
     */
    int count = 3;
    Subscription subscription;

    /**
     * A stream error shows the interruption dialog and mutes at once, with no confirmation. The
     * flag decides whether an alarm sounds.
     */
    @Override
    public void onStreamingError(boolean isStreaming) {
        context.runOnUiThread(() -> {
            showLiveErrorDialog(isStreaming);
            onAudioPauseStateChanged(true, false);
        });
    }

    Dialog errorDialog;

    /**
     * Only one error dialog exists at a time; further errors while it is open change nothing.
     * Dismissing it clears the reference and stops the alarm. With the alarm on, the notification
     * ringtone plays once a second, starting one second after subscribing: count goes 3 to 2 to 1
     * to 0, then the subscription ends and count goes back to 3.
     */
    private void showLiveErrorDialog(boolean playAlarmAudio) {
        if (errorDialog == null) {
            errorDialog = DialogUtil.showAlertDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind), getResources()
                    .getString(R.string.speech_live_connect_interrupt), dialog -> {
                errorDialog = null;
                if (subscription != null) {
                    subscription.unsubscribe();
                    count = 3;
                }
            });
            if (playAlarmAudio) {
                // Observable.interval emits on RxJava's computation scheduler, so the ringtone is
                // played off the UI thread.
                subscription = Observable.interval(1, TimeUnit.SECONDS).onBackpressureLatest().subscribe(aLong -> {
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone rt = RingtoneManager.getRingtone(context, uri);
                    rt.play();
                    count--;
                    if (count <= 0) {
                        subscription.unsubscribe();
                        count = 3;
                    }
                });
            }
        }
    }

    /**
     * Active means the toggle shows the pause text, the screen is kept on and the animated
     * microphone drawable runs. Inactive shows the resume text, lets the screen sleep and shows
     * the idle icon.
     */
    @Override
    public void onSpeakerActivateStateChanged(boolean isActivate) {
        tv_toggle.setSelected(isActivate);
        tv_toggle.setText(isActivate ? getResources().getString(R.string.speech_live_want_pause) : getResources().getString(R.string.speech_live_want_resume));
        if (isActivate) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (isActivate) {
            iv_speaker.setImageResource(R.drawable.anim_live_microphone);
            // The cast requires anim_live_microphone to be an animation-list drawable; start() is
            // needed because it does not run on its own.
            AnimationDrawable speakerAnimDrawable = (AnimationDrawable) iv_speaker.getDrawable();
            speakerAnimDrawable.start();
        } else {
            iv_speaker.setImageResource(R.drawable.icon_microphone_idle);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Reports isLiveOn to the base class. It is set when the start animation is set up or a
        // live room is restored, and cleared when the end animation begins.
        return isLiveOn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only after a start or resume permission grant, so the null
        // check avoids unregistering one that never existed.
        if (phoneReceiver != null) context.unregisterReceiver(phoneReceiver);
    }

    /**
     * Registers the call-state receiver at most once per fragment, with the highest filter
     * priority. A ringing phone during a live pauses without a dialog; returning to idle takes the
     * resume path, including its permission check, in every room state.
     */
    public void registerPhoneReceiver() {
        if (phoneReceiver == null) {
            IntentFilter callIntentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            callIntentFilter.setPriority(Integer.MAX_VALUE);
            phoneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TelephonyManager telephony = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING && liveRoom.getRoom_status() == LiveRoom.LIVE_STATUS_LIVING) {
                        onAudioPauseStateChanged(true, false);
                    } else if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        onAudioPauseStateChanged(false, true);
                    }
                }
            };
            context.registerReceiver(phoneReceiver, callIntentFilter);
        }


    }

    public void loadMaterial() {
        // Loads the room's material image into the cover view; liveRoom must be loaded.
        CPVImageLoader.getInstance().load(context, liveRoom.getMaterial()).into(iv_live_cover);
    }

    /**
     * Builds pages lazily and caches them in fragments by position. The page type comes from
     * comparing the tab title with string resources, so the three titles must stay distinct. Each
     * created page is cast to OnDragDownStateChangeListener, so a page class that does not
     * implement it throws ClassCastException.
     */
    public class AudioLivePagerAdapter extends FragmentStatePagerAdapter {

        public AudioLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (fragments.get(position) != null) {
                fragment = fragments.get(position);
            } else {
                fragment = null;
                // The chat page gets room_id, live_id and roomer_uid from the loaded room as
                // arguments.
                if (getResources().getString(R.string.speech_live_room_chat_title).equals(tabTitles.get(position))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("room_id", liveRoom.getRoom_id());
                    bundle.putInt("live_id", liveRoom.getLive_id());
                    bundle.putInt("roomer_uid", liveRoom.getRoomer_uid());
                    fragment = new ChatRoomFragment();
                    fragment.setArguments(bundle);
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                } else if (getResources().getString(R.string.speech_live_room_outLine).equals(tabTitles.get(position))) {
                    fragment = new SpeechContentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("live_content", liveRoom.getLive_outline());
                    fragment.setArguments(bundle);
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                } else if (getResources().getString(R.string.speech_live_room_last_speech).equals(tabTitles.get(position))) {
                    moreLiveFragment = new MoreLiveFragment();
                    fragment = moreLiveFragment;
                    Bundle bundle = new Bundle();
                    // roomer_id is added only when consultant_id is non-empty, and it must parse
                    // as an integer.
                    if (liveRoom.getRoomer_detail() != null && !TextUtils.isEmpty(liveRoom.getRoomer_detail().getConsultant_id())) {
                        bundle.putInt("roomer_id", Integer.valueOf(liveRoom.getRoomer_detail().getConsultant_id()));
                    }
                    // The more_live list is stored through a cast to Serializable, which only
                    // works if the runtime list class implements it.
                    bundle.putSerializable("more_lives", (Serializable) liveRoom.getMore_live());
                    fragment.setArguments(bundle);
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                }
                // A title that matches none of the three resources caches and returns null for
                // that position.
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the titles that initViewpager built; every title has exactly
            // one position.
            return tabTitles.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
