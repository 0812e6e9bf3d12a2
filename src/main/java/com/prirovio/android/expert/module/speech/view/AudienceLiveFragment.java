/*
 * Shows a live audio room from a listener's side. It reads the room id, roomer uid and a visitor
 * flag from the arguments, then asks the presenter to load the room. On success it builds the tab
 * pages once and lays out the screen for one of four room statuses. Later, presenter callbacks
 * such as status refreshes, audio start and end, praise counts and dialogs drive animations,
 * timers and header visibility. The presenter's LiveRoom, the tab title list, the position-keyed
 * page cache and the drag-listener list are shared by these paths, so the tab order fixed in
 * initViewpager must stay stable afterwards.
 */
package com.prirovio.android.expert.module.speech.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.SimpleTabSelectedAdapter;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.presenter.AudienceLivePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareLiveAction;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.SearchLayout;
import com.prirovio.android.expert.widget.dataloadingview.CommonLoadingLayout;
import com.prirovio.android.expert.widget.periscopelayout.PeriscopeLayout;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 听众视角进入直播间
 */
public class AudienceLiveFragment extends BaseFragment<AudienceLivePresenter> implements
        AudienceLivePresenter.AudienceLiveCallback, SearchLayout.OnBackpressPreIMEListener {

    /**
     * Argument keys read by initArgument; a caller passes TYPE_VISITOR under ARG_TYPE_VISITOR to
     * get visitor back behaviour.
     */
    public static final String ARG_ROOM_ID = "room_id";
    public static final String ARG_ROOMER_UID = "roomer_uid";
    public static final String ARG_TYPE_VISITOR = "arg_type_visitor";
    private int room_id;
    private int roomer_uid;
    /**
     * Stays 0 unless the caller passed TYPE_VISITOR; when it equals TYPE_VISITOR, both the back
     * icon and onBackPressed restart MainActivity.
     */
    private int type_default = 0;
    public static final int TYPE_VISITOR = 1;//游客

    /**
     * Tab labels in display order. A label's index is the page position used by the adapter, the
     * fragments cache and the label-string checks in onPageSelected and getItem.
     */
    private List<String> tabTitles = new ArrayList<>();
    private RelativeLayout rl_title;
    private View maskView;
    private TextView tv_title;
    private TextView tv_status;
    private TextView tv_share_header;
    private ImageView iv_back;
    private ImageView iv_more;
    private TextView iv_live_switch;
    private TextView tv_center;
    private PeriscopeLayout rl_share_heart;
    private ImageView iv_share_footer;
    private TextView tv_praise_count;
    private ImageView iv_heart;
    private ImageView iv_live_cover;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AudioLiveLayout audioLiveLayout;
    private CommonLoadingLayout loadingLayout;

    /**
     * Page fragments keyed by tab position, filled lazily by getItem; onBackpressPreIME reads
     * entry 0 as the chat room page.
     */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();
    /**
     * Appended in the order getItem creates pages, while the drag-down lambda indexes it by the
     * current page position. Index and page match only when pages are created in position order,
     * which the large offscreen limit in initViewpager encourages.
     */
    private List<AudioLiveLayout.OnDragDownStateChangeListener> onDragDownStateChangeListeners = new ArrayList<>();
    private AudioInfo audioInfo;
    /**
     * Holds the start or end animation last built; a new one is built only when none is running,
     * so a status callback that arrives mid-animation is ignored.
     */
    private AnimatorSet liveAnimationSet;
    /**
     * True only for public rooms; it gates both the footer share icon and showHeaderShare.
     */
    private boolean shouldShowShareButton;//是否显示分享

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // getInt yields 0 when a key is absent, so a missing room id or uid reaches loadLiveRoom
        // as 0.
        room_id = arg.getInt(ARG_ROOM_ID);
        roomer_uid = arg.getInt(ARG_ROOMER_UID);
        type_default = arg.getInt(ARG_TYPE_VISITOR, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page content
        // such as the chat input is pushed up rather than covered.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_audience_live, null);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        maskView = view.findViewById(R.id.mask_layout);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_share_header = (TextView) view.findViewById(R.id.tv_share_header);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        iv_live_switch = (TextView) view.findViewById(R.id.iv_live_switch);
        tv_center = (TextView) view.findViewById(R.id.tv_center);
        rl_share_heart = (PeriscopeLayout) view.findViewById(R.id.periscope_praise);
        iv_share_footer = (ImageView) view.findViewById(R.id.iv_share_footer);
        tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
        iv_heart = (ImageView) view.findViewById(R.id.iv_heart);
        iv_live_cover = (ImageView) view.findViewById(R.id.iv_live_cover);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        audioLiveLayout = (AudioLiveLayout) view.findViewById(R.id.audioLiveLayout);
        loadingLayout = (CommonLoadingLayout) view.findViewById(R.id.loadingLayout);

        // The layout reports how far it is dragged as a fraction; onAudioLayoutDragged turns it
        // into mask opacity.
        audioLiveLayout.setOnDragListener(this::onAudioLayoutDragged);
        // Forwards the drag-down decision to the listener at the current page index, so a listener
        // must already exist for that page.
        audioLiveLayout.setOnDragDownStateChangeListener(event -> onDragDownStateChangeListeners.get(viewPager.getCurrentItem()).shouldDragDown(event));
        iv_back.setOnClickListener(v -> {
            // Visitors are sent to a fresh MainActivity task; other users get the host activity's
            // normal back handling.
            if (type_default == TYPE_VISITOR) {
                jumBackMainActivity();
            } else {
                context.onBackPressed();
            }
        });
        iv_more.setOnClickListener(v -> showBottomDialog());
        // Requests the opposite of the switch's current selected state; the selected state changes
        // only later, through onAudioSwitch.
        iv_live_switch.setOnClickListener(v -> presenter.toggleAudioLive(context, !iv_live_switch.isSelected()));
        tv_share_header.setOnClickListener(v -> {
            share();
        });
        iv_share_footer.setOnClickListener(v -> {
            share();
        });
        iv_heart.setOnClickListener(v -> presenter.praise(this));

        // The presenter hooks keyboard measuring and its subscriptions before the first load, so
        // its callbacks can reach this fragment.
        presenter.measureKeyboard(view);
        presenter.addSubscription(context, this);

        // A reload from the error state repeats the whole load, including the loading indicator.
        loadingLayout.setReloadingListener(this::loadData);

        loadData();

        return view;
    }

    public void loadData() {
        // Shows the loading state; the presenter answers through onDataLoaded.
        loadingLayout.onLoadingStart();
        presenter.loadLiveRoom(this, roomer_uid, room_id);
    }

    @Override
    public void onDataLoaded(boolean isSucceed, LiveRoom liveRoom) {
        // The loading layout always ends with the result, but the room is only applied on success,
        // so a failed load leaves the views untouched.
        loadingLayout.onLoadingCompleted(isSucceed);
        if (isSucceed) {
            initLiveRoom(liveRoom, false);
        }
    }

    @Override
    public void shutDown() {
        // The alert's dismissal closes the host activity, ending the room screen.
        DialogUtil.showAlertDialog(context,
                getResources().getString(R.string.speech_live_end_dialog_remind),
                getResources().getString(R.string.speech_record_no_permission),
                dialog -> context.finish());
    }

    /**
     * Shared by the first load (isRefresh false) and by presenter status changes (true). A null
     * room changes nothing.
     */
    private void initLiveRoom(LiveRoom liveRoom, boolean isRefresh) {
        if (liveRoom == null) {
            return;
        }
        shouldShowShareButton = liveRoom.getLive_type() == LiveRoom.LIVE_TYPE_PUBLIC;//订阅类型为0时才显示分享
        iv_share_footer.setVisibility(shouldShowShareButton ? View.VISIBLE : View.INVISIBLE);

        tv_title.setText(liveRoom.getRoom_name());
        tv_praise_count.setText(String.valueOf(liveRoom.getPraise_count()));
        // Audio is prepared with the room id, stream url and cover material before any status
        // branch can start playback.
        presenter.prepareAudioLive(liveRoom.getRoom_id(), liveRoom.getRtmp_url(), liveRoom.getMaterial());

        // Audio type is always 1 here; the info object is rebuilt on every call, so a refresh
        // replaces what the presenter holds.
        audioInfo = new AudioInfo.Builder().setRoom_id(liveRoom.getRoom_id()).
                setLive_id(liveRoom.getLive_id()).setRoomer_uid(liveRoom.getRoomer_uid()).
                setAudioTitle(liveRoom.getRoom_name()).setAudioCoverUrl(liveRoom.getMaterial()).
                setAudioUrl(liveRoom.getRtmp_url()).setAudioType(1).build();
        presenter.setAudioInfo(audioInfo);

        // Pages are built only once, because the adapter, the fragments cache and the listener
        // list are all tied to the tab positions from the first load.
        if (!isRefresh) {
            initViewpager(liveRoom);
        }

        // Statuses not listed fall to default and keep only the title, praise count and share icon
        // set above.
        switch (liveRoom.getRoom_status()) {
            case LiveRoom.LIVE_STATUS_ROOM_OTHER:
                onLiveOthers(liveRoom);
                break;
            case LiveRoom.LIVE_STATUS_FORECAST:
                onLivePreNotice(liveRoom);
                break;
            case LiveRoom.LIVE_STATUS_LIVING:
                onLivePodcasting(liveRoom);
                break;
            case LiveRoom.LIVE_STATUS_END:
                onLiveCompleted(liveRoom);
                break;
            default:
                break;

        }

    }

    /**
     * Sharing needs a loaded room with roomer details; otherwise the tap does nothing. The outcome
     * is shown as a toast.
     */
    private void share() {
        LiveRoom liveRoom = presenter.getLiveRoom();
        if (liveRoom == null || liveRoom.getRoomer_detail() == null)
            return;

        DialogUtil.showShareDialog(context, presenter.getAudioLiveShareBean(), new OnShareEventListener() {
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

    @Override
    public void onAudioSwitch(boolean isOn) {
        // The selected state mirrors whether audio is on, and the switch's click handler reads it
        // back.
        iv_live_switch.setSelected(isOn);
    }

    @Override
    public void refreshOnLiveRoomStatusChanged(LiveRoom liveRoom) {
        initLiveRoom(liveRoom, true);
    }

    /**
     * Forecast status: shows back and header share, the planned start time and the cover. It
     * selects page 1 when an outline or speaker tab exists, else page 0; for example, tabs [chat,
     * outline] select the outline. It then starts polling for a status change.
     */
    private void onLivePreNotice(LiveRoom liveRoom) {
        iv_back.setVisibility(View.VISIBLE);
        showHeaderShare(true);
        tv_center.setVisibility(View.GONE);
        tv_title.setText(liveRoom.getRoom_name());
        tv_status.setText(getResources().getString(R.string.speech_live_start_time) + " " + DateUtil.getTimeWithoutYear(liveRoom.getLive_plan_start_time()));
        CPVImageLoader.getInstance().load(context, liveRoom.getMaterial()).into(iv_live_cover);
        if (TextUtils.isEmpty(liveRoom.getLive_outline()) && liveRoom.getRoomer_detail() == null) {
            // With neither an outline nor a speaker, at most the chat tab exists, so page 0 is the
            // only choice.
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        // The presenter polls the room status and reports changes through
        // refreshOnLiveRoomStatusChanged.
        startLiveStatusCheck();
    }

    public void startLiveStatusCheck() {
        presenter.startLiveStatusCheck(context, this);
    }

    /**
     * Living status: shows the audio switch, hides the header share, starts audio and keeps
     * polling so the end of the broadcast is noticed.
     */
    private void onLivePodcasting(LiveRoom liveRoom) {
        tv_center.setVisibility(View.GONE);
        iv_live_switch.setVisibility(View.VISIBLE);
        showHeaderShare(false);
        presenter.startAudioLive(context);
        CPVImageLoader.getInstance().load(context, liveRoom.getMaterial()).into(iv_live_cover);

        startLiveStatusCheck();
    }

    /**
     * Ended status: shows the center text and the end status, selects the last tab and clears the
     * presenter's cache for this room.
     */
    public void onLiveCompleted(LiveRoom liveRoom) {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText(getResources().getString(R.string.speech_live_end_open_status));
        tv_status.setText(getResources().getString(R.string.speech_live_end_no_forecast));
        showHeaderShare(false);
        CPVImageLoader.getInstance().load(context, liveRoom.getMaterial()).into(iv_live_cover);
        // Selects the last page; with tabs [chat, outline, speaker] that is index 2. It needs the
        // adapter set by initViewpager.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);

        presenter.clearLiveRoomCache(liveRoom.getRoomer_uid(), liveRoom.getRoom_id());
    }

    private void onLiveOthers(LiveRoom liveRoom) {
        // The title becomes the roomer's name followed by the room-name suffix resource instead of
        // the room's own name.
        tv_title.setText(liveRoom.getRoomer_name() + getResources().getString(R.string.speech_live_room_name));
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText(getResources().getString(R.string.speech_live_end_no_forecast));
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
    }

    /**
     * Builds tabs in a fixed order: chat when the room id is positive, outline when it is
     * non-empty, speaker when details exist. For example, room id 5, an empty outline and present
     * details give [chat, speaker], with the speaker at position 1.
     */
    private void initViewpager(LiveRoom liveRoom) {
        tabTitles = new ArrayList<>();
        if (liveRoom.getRoom_id() > 0) {
            tabTitles.add(getResources().getString(R.string.speech_live_room_chat_title));//聊天室
        }
        if (!TextUtils.isEmpty(liveRoom.getLive_outline())) {
            tabTitles.add(getResources().getString(R.string.speech_live_room_outLine));//大纲
        }
        if (liveRoom.getRoomer_detail() != null) {
            tabTitles.add(getResources().getString(R.string.speech_live_speecher));//讲者简介
        }
        viewPager.setAdapter(new AudioLivePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Five exceeds the three possible tabs, so every page stays alive and its cache entry and
        // drag listener stay valid.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //true表示 是聊天室
                showShareAndPraise(position == 0);

                // Opening the speaker tab triggers the one-time subscribe popup 1000 ms later,
                // after the page has settled.
                if (getResources().getString(R.string.speech_live_speecher).equals(tabTitles.get(position))) {
                    viewPager.postDelayed(() -> showPopupWindow(), 1000);
                }
            }
        });
        tabLayout.setOnTabSelectedListener(new SimpleTabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps jump straight to the page without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
    }


    @Override
    public void showShareAndPraise(boolean show) {
        // Target visibility needs both the request and living status. An animation runs only when
        // the current shown state differs. It fades alpha 0→1 when showing and 1→0 when hiding.
        // VISIBLE is set at the start and GONE at the end so the fade itself can be seen.
        boolean shouldShow = show && (presenter.getLiveRoom().getRoom_status() == LiveRoom.LIVE_STATUS_LIVING);
        if (rl_share_heart.isShown() != shouldShow) {
            Animator animator = ObjectAnimator.ofFloat(rl_share_heart, View.ALPHA, shouldShow ? 0F : 1F,
                    !shouldShow ? 0F : 1F);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!shouldShow)
                        rl_share_heart.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (shouldShow)
                        rl_share_heart.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }

    }

    private void setShareButtonVisibility(boolean isShow) {
        if (isShow && presenter.getLiveRoom().getRoom_type() == 3) {

        }
    }

    /**
     * Mask opacity is the inverse of the drag fraction; 0.25 gives alpha 0.75. Only a fully open
     * layout (exactly 1) announces the open state.
     */
    private void onAudioLayoutDragged(float percent) {
        maskView.setAlpha(1 - percent);

        if (percent == 1f) {//在直播界面处于打开状态，直播开关亮起
            ObserveManager.getAudioLiveOpenSubject().onNext(true);
        }
    }

    @Override
    public void onAudioLiveStarted() {//继续播放语音
        // The room is marked living before animating, so showShareAndPraise at the end sees living
        // status.
        presenter.getLiveRoom().setRoom_status(LiveRoom.LIVE_STATUS_LIVING);

        // Fades the header share out, then pops the switch in with an overshoot over 500 ms. When
        // all of it ends, audio starts and share and praise appear if the chat page is current.
        if (liveAnimationSet == null || !liveAnimationSet.isRunning()) {
            liveAnimationSet = new AnimatorSet();
            AnimatorSet checkButtonSet = new AnimatorSet();
            checkButtonSet.playTogether(ObjectAnimator.ofFloat(iv_live_switch, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(iv_live_switch, "scaleY", 0, 1),
                    ObjectAnimator.ofFloat(iv_live_switch, "alpha", 0, 1));
            checkButtonSet.setInterpolator(new OvershootInterpolator());
            checkButtonSet.setDuration(500);
            checkButtonSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iv_live_switch.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the switch has popped in, false is sent to the open-state subject.
                    ObserveManager.getAudioLiveOpenStateSubject().onNext(false);
                }
            });

            liveAnimationSet.playSequentially(
                    ObjectAnimator.ofFloat(tv_share_header, View.ALPHA, 1, 0),
                    checkButtonSet);
            liveAnimationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tv_share_header.setVisibility(View.GONE);
                    showHeaderShare(false);

                    presenter.startAudioLive(context);
                    showShareAndPraise(viewPager.getCurrentItem() == 0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            liveAnimationSet.start();
        }

    }

    /**
     * The header share shows only when requested and the room is public; otherwise it is GONE.
     */
    private void showHeaderShare(boolean show) {
        boolean shouldShow = shouldShowShareButton && show;
        tv_share_header.setVisibility(!shouldShow ? View.GONE : View.VISIBLE);
    }

    private void startTimer() {
        // A zero start time is set to now, so elapsed time counts from the first local start when
        // the server gave none.
        if (presenter.getLiveRoom().getLive_start_time() == 0) {
            presenter.getLiveRoom().setLive_start_time(System.currentTimeMillis());
        }
        // Each tick shows the time elapsed since the start time, formatted by DateUtil as hours,
        // minutes and seconds.
        presenter.startLiveTimer(this, (time) -> {
            tv_status.setText(getResources().getString(R.string.speech_live_time) + " " + DateUtil.getHourMinuteSecondByMilliSecond(System.currentTimeMillis() - presenter.getLiveRoom().getLive_start_time()));
        });
        // When the share timer fires, a dialog offers the moment share action; only the confirm
        // button performs it.
        presenter.startShareTimer(this, () -> {
            DialogUtil.showDialog(context, "", getResources().getString(R.string.speech_record_share_content),
                    getResources().getString(R.string.speech_record_share_cancel), getResources().getString(R.string.speech_record_share_moment),
                    new DialogUtil.OnDialogClickAdapter() {
                        @Override
                        public void onConfirm() {
                            WXMomentShareLiveAction.getInstance(context, presenter.getAudioLiveShareBean()).performShare();
                        }
                    });
        });
    }

    @Override
    public void refreshPraiseCount(int praiseCount) {
        // Every praise update adds one floating heart and shows the new total.
        rl_share_heart.addHeart();
        tv_praise_count.setText(String.valueOf(praiseCount));
    }

    @Override
    public void switchAudioLayout(boolean isOpen) {
        // Closing hides share and praise first. The layout then moves to fraction 1 when open and
        // 0 when closed.
        if (!isOpen) {//关闭时隐藏分享和点赞
            showShareAndPraise(false);
        }
        audioLiveLayout.moveByPercent(isOpen ? 1f : 0f);//如果打开，移动到底
    }

    @Override
    public void onAudioLiveCompleted() {
        // The room is marked ended before animating, so later showShareAndPraise calls keep share
        // and praise hidden.
        presenter.getLiveRoom().setRoom_status(LiveRoom.LIVE_STATUS_END);

        // Four steps run in sequence. The switch shrinks to half size and fades out, then the
        // center text is shown and fades in. The status slides 50 px up and out, then slides in
        // from 50 px below with the ended text. At the end, reconnecting and status polling stop.
        if (liveAnimationSet == null || !liveAnimationSet.isRunning()) {
            liveAnimationSet = new AnimatorSet();
            AnimatorSet checkBoxSet = new AnimatorSet();
            AnimatorSet statusOutSet = new AnimatorSet();
            AnimatorSet statusInSet = new AnimatorSet();
            checkBoxSet.playTogether(
                    ObjectAnimator.ofFloat(iv_live_switch, "scaleX", 1, 0.5f),
                    ObjectAnimator.ofFloat(iv_live_switch, "scaleY", 1, 0.5f),
                    ObjectAnimator.ofFloat(iv_live_switch, "alpha", 1, 0));
            checkBoxSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tv_center.setVisibility(View.VISIBLE);
                }
            });
            statusOutSet.playTogether(
                    ObjectAnimator.ofFloat(tv_status, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(tv_status, "translationY", 0, -50));
            statusInSet.playTogether(
                    ObjectAnimator.ofFloat(tv_status, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(tv_status, "translationY", 50, 0));
            statusInSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The live timer stops just before the status text is replaced, so a later
                    // tick cannot overwrite the ended text.
                    presenter.endLiveTimer();
                    tv_status.setText(getResources().getString(R.string.speech_live_end_no_forecast));
                }
            });

            liveAnimationSet.playSequentially(
                    checkBoxSet,
                    ObjectAnimator.ofFloat(tv_center, "alpha", 0, 1),
                    statusOutSet, statusInSet);
            liveAnimationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObserveManager.getAudioLiveOpenStateSubject().onNext(true);

                    presenter.stopAutoConnecting(context);
                    presenter.stopLiveStatusCheck();
                }
            });
            liveAnimationSet.start();
        }
    }

    @Override
    public void askForAudioLiveAccess() {
        // A three-button dialog; confirm calls startAudioLiveInMobileNet with true and the center
        // button calls it with false.
        DialogUtil.showDialog(context,
                getResources().getString(R.string.speech_live_end_dialog_remind),
                getResources().getString(R.string.speech_record_not_wifi),
                getResources().getString(R.string.speech_record_share_cancel),
                getResources().getString(R.string.speech_record_not_wifi_permission),
                getResources().getString(R.string.speech_record_not_wifi_permission_always), new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        presenter.startAudioLiveInMobileNet(context, true);
                    }

                    @Override
                    public void onCenter() {
                        presenter.startAudioLiveInMobileNet(context, false);
                    }
                },false);
    }

    /**
     * Holds the error dialog on screen; it is cleared on dismissal, so only one error dialog shows
     * at a time.
     */
    Dialog errorDialog;

    /**
     * While an error dialog is open, later error messages are dropped rather than queued.
     */
    @Override
    public void showLiveErrorDialog(String errorStr) {
        if (errorDialog == null) {
            errorDialog = DialogUtil.showAlertDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind),
                    errorStr,
                    dialog -> errorDialog = null);
        }
    }

    /**
     * Offers a single report option. Seconds elapsed are sent only while living; a start 90,500 ms
     * ago gives 90, and any other status sends 0. The value is copied into a final local for the
     * lambda.
     */
    private void showBottomDialog() {
        LiveRoom liveRoom = presenter.getLiveRoom();
        if (liveRoom == null) {
            return;
        }
        int seconds = 0;
        if (liveRoom.getRoom_status() == LiveRoom.LIVE_STATUS_LIVING) {
            seconds = (int) ((System.currentTimeMillis() - presenter.getLiveRoom().getLive_start_time()) / 1000);
        }
        int finalSeconds = seconds;
        DialogUtil.showBottomDialog(context, new String[]{getResources().getString(R.string.speech_record_report)},
                new View.OnClickListener[]{v -> {
                    presenter.reportLive(this, (responseData) -> {
                        showToast(getResources().getString(R.string.speech_record_report_commit_success));
                    }, liveRoom.getLive_id(), liveRoom.getRoom_id(), "", finalSeconds);
                }});
    }

    @Override
    public void onAudioLiveOn() {
        // Marks the switch on and starts the live and share timers.
        onAudioSwitch(true);
        startTimer();
    }

    @Override
    public void onAudioLiveOff() {
        onAudioSwitch(false);
    }

    /**
     * Picks each page's fragment type by comparing its tab label with the three resource strings.
     * It captures the presenter's room when the adapter is built.
     */
    public class AudioLivePagerAdapter extends FragmentStatePagerAdapter {

        private LiveRoom liveRoom = presenter.getLiveRoom();

        public AudioLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A cached fragment is returned as is, so a page is built at most once per position.
            if (fragments.get(position) != null) {
                fragment = fragments.get(position);
            } else {
                if (getResources().getString(R.string.speech_live_room_chat_title).equals(tabTitles.get(position))) {
                    fragment = new ChatRoomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("room_id", liveRoom.getRoom_id());
                    bundle.putInt("roomer_uid", liveRoom.getRoomer_uid());
                    bundle.putInt("live_id", liveRoom.getLive_id());
                    fragment.setArguments(bundle);
                    // Each new page is also added as a drag-down listener, so every page type must
                    // implement that interface.
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                } else if (getResources().getString(R.string.speech_live_room_outLine).equals(tabTitles.get(position))) {
                    fragment = new SpeechContentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("live_content", liveRoom.getLive_outline());
                    fragment.setArguments(bundle);
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                } else if (getResources().getString(R.string.speech_live_speecher).equals(tabTitles.get(position))) {
                    fragment = new SpeecherFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liveRoom", liveRoom);
                    fragment.setArguments(bundle);
                    onDragDownStateChangeListeners.add((AudioLiveLayout.OnDragDownStateChangeListener) fragment);
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count equals the tab count fixed by initViewpager.
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    @Override
    public boolean onBackpressPreIME() {
        // Delegates the pre-IME back press to the page at position 0; if it has not been created
        // yet, the event is not consumed.
        ChatRoomFragment fragment = (ChatRoomFragment) fragments.get(0);
        return fragment != null ? fragment.onBackpressPreIME() : false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public AudienceLivePresenter getPresenter() {
        // Builds a new presenter bound to this fragment on each call.
        return new AudienceLivePresenter(this);
    }

    /**
     * 订阅提示框
     */
    private void showPopupWindow() {
        // Shown once. The flag defaults to true and is set false after the first display.
        if (SharedPreferenceHelper.getBoolean("popup_subscribe", true)) {
            View windowContent = LayoutInflater.from(context).inflate(R.layout.popup_subscribe, null);
            // Measuring with 0 (unspecified) gives the content's natural width before it is shown,
            // which the x offset needs.
            windowContent.measure(0, 0);
            PopupWindow popupWindow = new PopupWindow(windowContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is set alongside outside-touchable so taps outside the popup dismiss
            // it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Right-aligns the popup 30 dp from the screen edge, x = window width − popup width −
            // 30 dp, and lifts it 30 dp over the tab bar's bottom edge.
            popupWindow.showAsDropDown(tabLayout, DeviceUtil.getWindowWidth() - windowContent.getMeasuredWidth() - DeviceUtil.getPixelFromDip(context, 30f), -DeviceUtil.getPixelFromDip(context, 30f));
            SharedPreferenceHelper.putBoolean("popup_subscribe", false);
        }
    }

    //返回到首页面
    @Override
    public boolean onBackPressed() {
        // Visitors first get a fresh MainActivity, then the call still falls through to the base
        // handling.
        if (type_default == TYPE_VISITOR) {
            jumBackMainActivity();
        }
        return super.onBackPressed();
    }

    private void jumBackMainActivity() {
        // Every activity is closed before MainActivity is started from the application context,
        // which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }

}
