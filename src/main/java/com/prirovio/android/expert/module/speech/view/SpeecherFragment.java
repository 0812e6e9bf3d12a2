/*
 * Shows a speaker's profile as a list header above that speaker's lives. The speaker comes from
 * either a live room or a recommended guest passed in the arguments. For a live room, initArgument
 * builds the speaker model at once and initKSHRecyclerView fills the header right away. For a
 * guest, the presenter fetches the detail and onGetGuestInfoCompleted builds the model and then
 * fills the header. initData also creates the list adapter, which loadMoreLive's paging relies on;
 * subscribe toggles come back through onToggleSubscribe, and a scroll listener keeps
 * shouldDragDown current for the enclosing AudioLiveLayout.
 */
package com.prirovio.android.expert.module.speech.view;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.BaseSpeecher;
import com.prirovio.android.expert.module.speech.model.bean.GuestInfo;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.model.bean.RecommendGuest;
import com.prirovio.android.expert.module.speech.presenter.SpeecherPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.std.widget.Card3bView;
import com.prirovio.android.expert.std.widget.StdHeader1View;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.ResourceUtil;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

public class SpeecherFragment extends BaseRecyclerViewFragment<SpeecherPresenter> implements AudioLiveLayout.OnDragDownStateChangeListener, SpeecherPresenter.SpeecherCallback {
    public static final String ARG_LIVEROOM = "liveRoom";

    public static final String ARG_GUESTINFO = "arg_guest_info";

    private StdHeader1View mListHeaderView;

    private TextView tv_description;

    private TextView tv_industry;

    private FlowLayout fl_experience;

    private RelativeLayout rl_pay_ask;

    private Card3aAdapter mCard3aAdapter;

    private Card3bView c3b_speecher;

    /**
     * Starts true and is recomputed on every scroll to be true only while list position 0 is fully
     * visible, so the enclosing layout reacts to a drag-down only when the list is at its top.
     */
    private boolean shouldDragDown = true;

    /**
     * Speaker model bound into the header; loadMoreLive and initData branch on its runtime type,
     * and in guest mode it stays null until the detail request returns.
     */
    private BaseSpeecher mSpeecher;

    private LiveRoom liveRoom;
    private RecommendGuest mRecommendGuestInfo;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Either argument may be missing; a present live room takes precedence over the guest in
        // the title bar and as the subscribe target.
        liveRoom = (LiveRoom) arg.getSerializable(ARG_LIVEROOM);
        if (liveRoom != null) {
            mSpeecher = liveRoom.initLiveRoom();
        }
        mRecommendGuestInfo = (RecommendGuest) arg.getSerializable(ARG_GUESTINFO);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "Wzhuanjia");
    }

    @Override
    public SpeecherPresenter getPresenter() {
        return new SpeecherPresenter(this);
    }

    @Override
    public boolean shouldDragDown(MotionEvent event) {
        return shouldDragDown;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        //如果是直播的话，隐藏标题栏
        if (liveRoom != null) {
            kshTitleBar.setVisibility(View.GONE);
        } else if (mRecommendGuestInfo != null) {
            // Only the guest mode without a live room gets the guest detail title; otherwise the
            // title bar is left as it is.
            kshTitleBar.setTitleText(getResources().getString(R.string.guest_detail));
        }
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_speecher, null);
        tv_description = (TextView) v.findViewById(R.id.tv_description);
        tv_industry = (TextView) v.findViewById(R.id.tv_industry);
        fl_experience = (FlowLayout) v.findViewById(R.id.fl_experience);
        rl_pay_ask = (RelativeLayout) v.findViewById(R.id.ll_pay_ask_expert);
        mListHeaderView = (StdHeader1View) v.findViewById(R.id.tv_list_head);
        c3b_speecher = (Card3bView) v.findViewById(R.id.c3b_speecher);
        mListHeaderView.setTitle(getResources().getString(R.string.speech_recommend_new));
        // The subscribe target is the room owner's uid when opened from a live room, else the
        // recommended guest's uid.
        c3b_speecher.setOnButtonClickListener(v1 -> presenter.toggle_subscribe(SpeecherFragment.this, liveRoom == null ? mRecommendGuestInfo.getUid() : liveRoom.getRoomer_uid()));

        if (mRecommendGuestInfo != null) {
            // The header for a guest is filled only after this asynchronous request ends in
            // onGetGuestInfoCompleted.
            presenter.getGuestDetail(this, mRecommendGuestInfo.getUid());
        }
        if (mRecommendGuestInfo != null) {
            // The pay-to-ask entry is hidden when the stored role_list value is 7 or 5 and shown
            // for any other value.
            if (SharedPreferenceHelper.getInt("role_list") != 7
                    && SharedPreferenceHelper.getInt("role_list") != 5) {
                rl_pay_ask.setVisibility(View.VISIBLE);
                rl_pay_ask.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    // Opens the feedback screen prefilled with a title, an input hint and an extra
                    // message carrying the guest's uid and live count.
                    bundle.putString("arg_feedback_title", "提交付费咨询意向");
                    bundle.putString("additional_msg", "源自用户UID" + mRecommendGuestInfo.getUid() + "，作品ID" + mRecommendGuestInfo.getLive_count());
                    bundle.putString("arg_edit_hint", "请描述您的付费咨询意向，包括：清晰明确的问题，希望达成的效果等。我们在收到您的意向后，会尽快与您联系。");
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                });
            } else {
                rl_pay_ask.setVisibility(View.GONE);
            }

        }

        kshRecyclerView.addHeader(v);
        kshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes the list uses a LinearLayoutManager; another manager type would fail
                // this cast.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int comIndex = layoutManager
                        .findFirstCompletelyVisibleItemPosition();
                // The call returns 0 only when the first item is fully shown; when scrolled down,
                // or when it returns -1 because no item is fully visible, dragging down is turned
                // off.
                shouldDragDown = comIndex == 0 ? true : false;
            }
        });

        if (liveRoom != null) {
            // A live room already carries the speaker data, so header and adapter are built here
            // without waiting for a request.
            initData();
        }
    }


    @Override
    public void onRefreshRecyclerView() {
        loadMoreLive(true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadMoreLive(true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadMoreLive(false);
    }

    /**
     * 加载该主讲人的更多直播
     */
    public void loadMoreLive(boolean isRefreshOrLoad) {
        //如果是点击直播进来的话，请求后面的直播
        if (mSpeecher instanceof LiveRoom) {
            // Offset is 0 for a refresh or first load, otherwise the number of items already in
            // the adapter, with pages of 10, so two loaded pages give offset 20. The callback
            // passes the flag on so the list replaces or appends the response.
            presenter.loadMoreLives(this, listResponseData -> kshRecyclerView.onLoadDataCompleted(isRefreshOrLoad, listResponseData, false),
                    mSpeecher.getSpeecherUid(), isRefreshOrLoad ? 0 : mCard3aAdapter.getDataCount(), 10);
            //如果没有后续数据隐藏最近直播标题
            if (((LiveRoom) mSpeecher).getMore_live().size() > 0) {
                mListHeaderView.setVisibility(View.VISIBLE);
            } else {
                mListHeaderView.setVisibility(View.GONE);
            }
            //如果是点击找专家进来的话，只要刷新隐藏控件
        } else if (mSpeecher instanceof GuestInfo) {
            // Guest lives arrive in full with the detail and are loaded in initData, so there is
            // nothing to page and only the refresh indicator is stopped.
            kshRecyclerView.onRefreshFinished();
        }

    }

    /**
     * Switches the subscribe button's icon, text and colour together between the subscribed and
     * unsubscribed looks.
     */
    public void onSubscribeChange(boolean has_subscribed) {
        c3b_speecher.setButtonResource(has_subscribed ? R.drawable.icon_subscribed : R.drawable.icon_subscribe);
        c3b_speecher.setButtonText(has_subscribed ? "已订阅" : "订阅");
        c3b_speecher.setButtonTextColor(has_subscribed ? R.color.paragraphText : R.color.blue_darker);

    }

    @Override
    public void onToggleSubscribe(boolean success) {
        // The success flag is used directly as the new subscription state: true shows subscribed
        // with a success toast, false shows unsubscribed with a cancel toast.
        onSubscribeChange(success);
        showToast(
                success ?
                        getResources().getString(R.string.speech_speecher_subscribe_success) :
                        getResources().getString(R.string.speech_speecher_subscribe_cancel)
        );
    }

    @Override
    public void onGetGuestInfoCompleted(GuestInfo guestInfo) {
        // A null result leaves mSpeecher unset and the screen unbound.
        if (guestInfo != null) {
            mSpeecher = guestInfo.initGuest();
            initData();
        }
    }

    private void jumpToRecord(int live_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("live_id", live_id);
        // Opens the playback screen for the tapped live, identified only by its id.
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mSpeecher != null) {
            tv_description.setText(mSpeecher.getSpeecherDescription());
            c3b_speecher.setTitle(mSpeecher.getSpeecherName());
            c3b_speecher.setCenterContent1(mSpeecher.getSpeecherTitle());
            CPVImageLoader.getInstance().load(context, mSpeecher.getSpeecherAvatar())
                    .override(DeviceUtil.getPixelFromDip(context, 40), DeviceUtil.getPixelFromDip(context, 40))
                    .setPlaceHolder(R.drawable.icon_avatar_default)
                    .into(c3b_speecher.getIv_image());
            onSubscribeChange(mSpeecher.isSpeecher_is_subscribed());
            tv_industry.setText(mSpeecher.getSpeecherIndustry());
            // Tag backgrounds start at a random index from 0 to 4 and advance by a random step
            // from 1 to 4 per label; index 2 with step 3 gives backgrounds 2, 5 and 8 for three
            // labels.
            Random random = new Random();
            int index = random.nextInt(5);
            int step = random.nextInt(4) + 1;
            // A null label list adds no tags, while the rest of the header is still filled.
            if (mSpeecher.getSpeecherLabeles() != null)
                for (String labelName : mSpeecher.getSpeecherLabeles()) {
                    TextView tv_experience = new TextView(context);
                    tv_experience.setText(labelName);
                    tv_experience.setTextColor(Color.WHITE);
                    tv_experience.setTextSize(12);
                    tv_experience.setBackgroundResource(ResourceUtil.getTagBackground(index));
                    index = index + step;
                    FlowLayout.LayoutParams params =
                            new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    int margin = DeviceUtil.getPixelFromDip(context, 5);
                    // Each tag gets 5dp top and bottom margins and a 10dp right margin; horizontal
                    // padding is 1.5 times the margin truncated to int, so 15px when 5dp is 10px.
                    params.setMargins(0, margin, margin * 2, margin);
                    tv_experience.setLayoutParams(params);
                    tv_experience.setPadding((int) (margin * 1.5), margin, (int) (margin * 1.5), margin);
                    fl_experience.addView(tv_experience);
                }

            // A fresh adapter over an empty list is made here, so mCard3aAdapter exists only after
            // initData; each row shows the live's image, name, owner name with a comma and title
            // appended only when a title exists, and status text.
            mCard3aAdapter = Card3aAdapter.createAdapter(context, new ArrayList<MoreLive>(), (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                    .setImageUrl(data.getSquare_material())
                    .setImageIconBottom(R.drawable.icon_speech_play)
                    .setTitle(data.getLive_name())
                    .setCenterContent2(data.getRoomer_name() + (TextUtils.isEmpty(data.getRoomer_title()) ? "" : "，" +
                            data.getRoomer_title()))
                    .setCenterSingleLine(true)
                    .setBottomIcon1(R.drawable.speech_play_time)
                    .setBottomContent1(data.getStatus_str())
                    .setOnItemClickListener(v -> jumpToRecord(data.getLive_id()))
                    .build()
            );
            kshRecyclerView.setAdapter(mCard3aAdapter);
            if (mSpeecher instanceof GuestInfo) {
                // Guest lives are fed in as a completed first load straight from the detail, and
                // the list header shows only if there is at least one.
                kshRecyclerView.onLoadDataCompleted(true, true, ((GuestInfo) mSpeecher).getLives());
                if (((GuestInfo) mSpeecher).getLives().size() > 0) {
                    mListHeaderView.setVisibility(View.VISIBLE);
                } else {
                    mListHeaderView.setVisibility(View.GONE);
                }
            }
            // Hides the no-data view and reveals the list once the speaker data has been bound.
            loadingLayout.showNoDataView(false);
            kshRecyclerView.setVisibility(View.VISIBLE);
        }
    }


}
