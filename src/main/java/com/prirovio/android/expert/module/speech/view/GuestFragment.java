/*
 * Shows one expert's profile page, built from a guest uid and an optional work id read from the
 * arguments. onCreateView inflates and binds the layout once, wires the subscribe and
 * paid-consultation entries, then asks GuestPresenter to load the guest info. The presenter
 * answers through onLoadGuestInfoCompleted, which fills the header card, industry line and
 * coloured tag chips, then builds the content tabs. titleList and lives are filled before the
 * pager adapter is set, and the adapter reads both by position. Subscribe taps go through the
 * presenter, and onToggleSubscribe restyles the button.
 */
package com.prirovio.android.expert.module.speech.view;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.GuestIndustry;
import com.prirovio.android.expert.module.speech.model.bean.GuestInfo;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.presenter.GuestPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.std.widget.Card3bView;
import com.prirovio.android.expert.std.widget.StdHeader1View;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.ResourceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSViewPager;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 专家信息Fragment
 */
public class GuestFragment extends BaseFragment<GuestPresenter> implements GuestPresenter.GuestCallback {
    /**
     * 跳转专家的uid
     */
    public static final String ARG_GUEST_UID = "arg_guest_uid";
    /**
     * 该专家的作品id, 若有则有提问框
     */
    public static final String ARG_LIVE_ID = "arg_live_id";

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TextView tv_description;
    private TextView tv_industry;
    private FlowLayout fl_experience;
    private RelativeLayout rl_pay_ask;
    private StdHeader1View mListHeaderView;
    private Card3bView c3b_speecher;
    private KSViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tab titles in pager order; the adapter uses the same index for getCount, getPageTitle and
     * getItem, and picks each tab's content type from the title's first character.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Holds the guest's lives, which only the long-audio tab receives as a serialized argument.
     */
    private ArrayList<MoreLive> lives = new ArrayList<>();

    /**
     * Stays 0 when the argument is absent; a non-zero value is what allows the paid-consultation
     * entry to appear.
     */
    private int live_id;
    private int guest_uid;

    @Override
    public GuestPresenter getPresenter() {
        return new GuestPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt falls back to 0 when the key is missing, so a missing uid is requested as
        // uid 0.
        guest_uid = arg.getInt(ARG_GUEST_UID);
        live_id = arg.getInt(ARG_LIVE_ID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "Wzhuanjia");
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached root keeps the existing view bindings and skips a second guest-info
        // request when the view is created again.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_guest_detail, null);

        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        tv_description = (TextView) mView.findViewById(R.id.tv_description);
        tv_industry = (TextView) mView.findViewById(R.id.tv_industry);
        fl_experience = (FlowLayout) mView.findViewById(R.id.fl_experience);
        rl_pay_ask = (RelativeLayout) mView.findViewById(R.id.ll_pay_ask_expert);
        mListHeaderView = (StdHeader1View) mView.findViewById(R.id.tv_list_head);
        c3b_speecher = (Card3bView) mView.findViewById(R.id.c3b_speecher);
        mViewPager = (KSViewPager) mView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);

        mKSHTitleBar.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);


        mListHeaderView.setTitle(getResources().getString(R.string.speech_recommend_new));

        //订阅按钮切换订阅状态
        c3b_speecher.setOnButtonClickListener(v -> presenter.toggle_subscribe(this, guest_uid));
        // When role_list is neither 7 nor 5, the consultation entry is shown only if a work id was
        // passed; with live_id 0 its visibility stays as the layout defines it. When role_list is
        // 7 or 5 it is always hidden.
        if (SharedPreferenceHelper.getInt("role_list") != 7 && SharedPreferenceHelper.getInt("role_list") != 5) {
            if (live_id != 0) {
                rl_pay_ask.setVisibility(View.VISIBLE);
                // Opens FeedbackFragment with a fixed title and hint, plus a message that embeds
                // both ids; for example, uid 12 and work 34 give "源自用户UID12，作品ID34".
                rl_pay_ask.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_feedback_title", "提交付费咨询意向");
                    bundle.putString("additional_msg", "源自用户UID" + guest_uid + "，作品ID" + live_id);
                    bundle.putString("arg_edit_hint", "请描述您的付费咨询意向，包括：清晰明确的问题，希望达成的效果等。我们在收到您的意向后，会尽快与您联系。");
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                });
            }
        } else {
            rl_pay_ask.setVisibility(View.GONE);
        }

        //初始化专家内容
        presenter.onLoadGuestInfo(this, guest_uid);

        return mView;
    }

    @Override
    public void onToggleSubscribe(boolean isSubscribed) {
        // Restyles the button before the toast so both reflect the same new state.
        onSubscribeChange(isSubscribed);
        showToast(isSubscribed? getResources().getString(R.string.speech_speecher_subscribe_success) :getResources().getString(R.string.speech_speecher_subscribe_cancel));
    }

    @Override
    public void onLoadGuestInfoCompleted(boolean isSucceed, GuestInfo guestInfo) {
        // A failed load changes nothing, so the page keeps its empty texts and shows no tabs.
        if (isSucceed) {
            initSpeakerData(guestInfo);
        }
    }

    private void initSpeakerData(GuestInfo guestInfo) {
        tv_description.setText(guestInfo.getGuest_desc());
        c3b_speecher.setTitle(guestInfo.getUsername());
        c3b_speecher.setCenterContent1(guestInfo.getUser_title());
        // The avatar is requested at a 40dp square converted to pixels, with the default avatar
        // shown until it loads.
        CPVImageLoader.getInstance().load(context, guestInfo.getUser_avatar()).override(DeviceUtil.getPixelFromDip(context, 40), DeviceUtil.getPixelFromDip(context, 40)).setPlaceHolder(R.drawable.icon_avatar_default).into(c3b_speecher.getIv_image());
        onSubscribeChange(guestInfo.isSpeecher_is_subscribed());


        // Each industry entry becomes "industry-sub " followed by a space. For example, 金融 with 银行
        // gives "金融-银行 ". A null or empty industry adds no dash, so only "银行 " is appended. A null
        // or empty list leaves the text empty.
        StringBuilder sb = new StringBuilder();
        List<GuestIndustry> list = guestInfo.getGuest_industry();
        if (list != null && list.size() != 0) {
            for (GuestIndustry guestIndustry : list) {
                String pre_industry = guestIndustry.getIndustry();
                if (pre_industry == null) {
                    pre_industry = "";
                } else {
                    if (!TextUtils.isEmpty(pre_industry)) {
                        pre_industry += "-";
                    }
                }
                sb.append(pre_industry).append(guestIndustry.getSub_industry()).append(" ");
            }
        }
        tv_industry.setText(sb.toString());

        /** 标签颜色有固定选择，模拟设置规则 */
        Random random = new Random();
        // The tag background index starts at a value from 0 to 4 and advances by a fixed step from
        // 1 to 4 per tag. For example, with i = 2 and j = 3, three tags use indices 2, 5 and 8,
        // and ResourceUtil.getTagBackground maps each index to a drawable.
        int i = random.nextInt(5);
        int j = random.nextInt(4) + 1;

        // A null label list adds no chips to the flow layout.
        if (guestInfo.getGuest_label() == null) {
            //避免无标签内容处理
        }else {
            for (String tagName : guestInfo.getGuest_label()) {
                TextView tv_experience = new TextView(context);
                tv_experience.setText(tagName);
                tv_experience.setTextColor(Color.WHITE);
                tv_experience.setTextSize(12);
                tv_experience.setBackgroundResource(ResourceUtil.getTagBackground(i));
                i += j;
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 5dp unit gives 5dp top and bottom margins and a 10dp right margin.
                // Horizontal padding is 7.5dp; its pixel value is truncated to an int.
                int padding_5 = DeviceUtil.getPixelFromDip(context, 5);
                params.setMargins(0, padding_5, padding_5 * 2, padding_5);
                tv_experience.setLayoutParams(params);
                tv_experience.setPadding((int) (padding_5 * 1.5), padding_5, (int) (padding_5 * 1.5), padding_5);
                fl_experience.addView(tv_experience);
            }
        }
        // The tabs are built only after a successful load, so the adapter never sees an unfilled
        // titleList.
        initFragments(guestInfo);
    }

    private void initFragments(GuestInfo guestInfo) {
        int liveCount = guestInfo.getLiveCount();
        int topicCount = guestInfo.getShortLiveCount();
        int articleCount = guestInfo.getArticleCount();

        lives.addAll(guestInfo.getLives());

        // Titles are added only for positive counts, always in the order long audio, short
        // opinion, article. For example, counts 3, 0 and 5 give "长语音(3)" at position 0 and "文章(5)"
        // at position 1.
        if (liveCount > 0) {
            titleList.add("长语音(" + liveCount + ")");
        }
        if (topicCount > 0) {
            titleList.add("短观点(" + topicCount + ")");
        }
        if (articleCount > 0) {
            titleList.add("文章(" + articleCount + ")");
        }

        // With all three counts at zero, no adapter is set, so the pager stays empty.
        boolean hasContent = liveCount > 0 || topicCount > 0 || articleCount > 0;
        if (hasContent) {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new GuestContentFragmentAdapter(getChildFragmentManager()));

            // With autoRefresh false, the tabs are created from the adapter's page titles at this
            // call and are not rebuilt on later adapter changes.
            mTabLayout.setupWithViewPager(mViewPager, false);
        }
    }

    /**
     * Called both after the initial load and after each toggle, so the icon, text and colour
     * always switch together.
     */
    public void onSubscribeChange(boolean isSubscribed) {
        c3b_speecher.setButtonResource(isSubscribed ? R.drawable.icon_subscribed : R.drawable.icon_subscribe);
        c3b_speecher.setButtonText(isSubscribed ? "已订阅" : "订阅");
        c3b_speecher.setButtonTextColor(isSubscribed ? R.color.paragraphText : R.color.blue_darker);
    }

    /**
     * Supplies one GuestContentListFragment per title, keyed by position.
     */
    protected class GuestContentFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Caches created fragments by position, so repeated getItem calls for a page return the
         * same instance with the same arguments.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public GuestContentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                // Titles built in initFragments always start with 长, 短 or 文. Each tab therefore
                // maps to content type 1, 2 or 3, and only type 1 carries the lives list.
                String title = titleList.get(position).substring(0, 1);
                switch (title) {
                    case "长":
                        bundle.putSerializable("arg_guest_lives", lives);
                        bundle.putString("arg_guest_content_type", "1");
                        break;
                    case "短":
                        bundle.putString("arg_guest_content_type", "2");
                        break;
                    case "文":
                        bundle.putString("arg_guest_content_type", "3");
                        break;
                }
                // The uid is passed as a string, for example "12", whatever the tab type.
                bundle.putString("arg_guest_guest_id", "" + guest_uid);

                fragment = new GuestContentListFragment();
                fragment.setArguments(bundle);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
