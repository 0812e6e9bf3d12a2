/*
 * Builds the expert home screen: it inflates a header with quick links and a tabbed pager of
 * recommendation lists, asks the presenter for home data, and fills the views when
 * onLoadHomeDataCompleted runs. That callback wires click targets, stores preference flags, may
 * show tips and recommend-task dialogs, and rebuilds the tag list before requesting tag info. The
 * arrival of that tag info in onLoadTagList creates the pager adapter and the industry tab. The
 * fields tags, hasPush, currentPager and industrys are shared by those callbacks, the adapter and
 * the page listener, so the tag list must be filled before the adapter is built. EventBus events
 * trigger reloads, dialogs and the industry selector; registration happens on the first view
 * creation and is removed in onDestroy.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.presenter.ExpertHomeNewPresenter;
import com.prirovio.android.expert.eventbus.event.ConsultClauseEvent;
import com.prirovio.android.expert.eventbus.event.RecommendDialogHomeEvent;
import com.prirovio.android.expert.eventbus.event.RecommendRefreshEvent;
import com.prirovio.android.expert.eventbus.event.RefreshExpertDataEvent;
import com.prirovio.android.expert.eventbus.event.TipsEvent;
import com.prirovio.android.expert.module.expert.view.ExpertCollectionSearchFragment;
import com.prirovio.android.expert.module.expert.view.ExpertIntroduceFragment;
import com.prirovio.android.expert.module.expert.view.ExpertMyDataFragment;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.project.model.bean.ExpertHomePageBean;
import com.prirovio.android.expert.module.project.model.bean.ProjectRecommendTask;
import com.prirovio.android.expert.module.project.model.bean.PushTabBean;
import com.prirovio.android.expert.module.project.model.bean.RecommendTag;
import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.project.view.ExpertProjectListFragment;
import com.prirovio.android.expert.module.project_new.view.ConsultHomeFragment;
import com.prirovio.android.expert.module.project_new.view.MyRecommendNewFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendAdviceFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendIndustryFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendRulesFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.KshTimeUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ExpertHomeNewFragment extends BaseFragment<ExpertHomeNewPresenter> implements View.OnClickListener,
        ExpertHomeNewPresenter.ExpertHomewNewCallback {

    private View mView;
    private SwipeRefreshLayout mSwipeLayout;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tab definitions backing the pager; RecommendPagerAdapter reads its count, titles and
     * per-page type ids from this list, so it is cleared and refilled on each full home-data load.
     */
    private List<RecommendTag> tags = new ArrayList<>();
    private ImageView iv_industry;
    private TextView tv_industry;
    private RoundedImageView iv_advise;
    private ImageView iv_search;
    private KSHTitleBar kshTitleBar;
    /**
     * Copied from the home data; when true the recommend-task dialog opens automatically after
     * loading, otherwise only through the title bar button.
     */
    private boolean isShowRecommendTask;
    private List<ProjectRecommendTask> mRecommendTaskList;
    /**
     * Index of the tab to select when the pager is rebuilt; chosen from the push and referee flags
     * on load and then updated by onPageSelected so a rebuild reopens the last tab.
     */
    private int currentPager = 0;
    private TextView tv_line_0, tv_line_1;
    private RelativeLayout btn_left, btn_right;
    private RelativeLayout rl_recommend_reward_tips;
    private String email = "", phone1 = "", phone2 = "";
    /**
     * Comma-separated industry ids from the last tag info, e.g. "3,7"; null is normalised to an
     * empty string so split and isEmpty checks are safe.
     */
    private String industrys;
    /**
     * Number of industries ticked in the selector; reset to 0 each time the dialog is opened.
     */
    private int selectCount;
    /**
     * Last tag info received; showSelectIndustryAction returns without opening the dialog while
     * this is still null.
     */
    private RecommendTagInfo mTagInfo;
    /**
     * Name of the last ticked industry, shown as the label when exactly one is selected.
     */
    private String onlyTitle;

    /**
     * The presenter gets this fragment as its callback target, which is how the load results
     * return here.
     */
    @Override
    public ExpertHomeNewPresenter getPresenter() {
        return new ExpertHomeNewPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so loading
        // and EventBus registration below run only on the first creation.
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.expert_home_fly_header, null);
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_layout);
        mAppBarLayout = (AppBarLayout) mView.findViewById(R.id.app_bar_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        iv_search = (ImageView) mView.findViewById(R.id.icon_search);
        iv_advise = (RoundedImageView) mView.findViewById(R.id.iv_advise);
        tv_line_0 = (TextView) mView.findViewById(R.id.tv_line_0);
        tv_line_1 = (TextView) mView.findViewById(R.id.tv_line_1);
        btn_left = (RelativeLayout) mView.findViewById(R.id.btn_left);
        btn_right = (RelativeLayout) mView.findViewById(R.id.btn_right);
        rl_recommend_reward_tips = (RelativeLayout) mView.findViewById(R.id.rl_recommend_reward_tips);

        // Moves the refresh spinner so it ends 110dp down, below the header.
        mSwipeLayout.setProgressViewOffset(false, 0, DeviceUtil.getPixelFromDip(context, 110));
        mSwipeLayout.setOnRefreshListener(() -> {
            loadData(false);
            // The spinner is hidden immediately rather than when the reload finishes.
            mSwipeLayout.setRefreshing(false);
        });
        // Pull-to-refresh only while the app bar is fully expanded
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });

        loadData(false);
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * With true, the completion callback only stores the speed card count and skips rebuilding the
     * screen; with false it refreshes everything.
     */
    private void loadData(boolean rechargeSpeedCard) {
        presenter.getExpertHomePageData(this, rechargeSpeedCard);
    }

    /**
     * Set when the home data includes a shown push tab; defaultShowPush additionally means that
     * tab opens first. Neither is set back to false by later loads.
     */
    private boolean defaultShowPush;
    private boolean hasPush;

    /**
     * Parses the completeness percentage and turns the text red unless it equals 100; "100.00"
     * parses to 100 and keeps the default colour, "85.5" turns red. A non-numeric string makes
     * Float.parseFloat throw, and the colour is never reset.
     */
    public void setProgressTextColor(TextView tv, String string) {
        if (Float.parseFloat(string) != 100) {
            tv.setTextColor(context.getResources().getColor(R.color.red_dark));
        }
    }

    @Override
    public void onLoadHomeDataCompleted(boolean isSuccess, ExpertHomePageBean expertHomePageBean, boolean isRechargeSpeedCard) {
        if (isSuccess && expertHomePageBean != null) {
            // Speed-card refresh path, used by RefreshExpertDataEvent: only the count is persisted
            // and the rest of the screen, including the tag reload at the end, is skipped.
            if (isRechargeSpeedCard) {
                SharedPreferenceHelper.putInt("key_expert_speed_card_count", expertHomePageBean.getTop_speed_card_count());
                return;
            }
            TextView tv_2_0 = (TextView) mView.findViewById(R.id.tv_2_0);
            TextView tv_2_1 = (TextView) mView.findViewById(R.id.tv_2_1);
            TextView tv_1_0 = (TextView) mView.findViewById(R.id.tv_1_0);
            TextView tv_1_1 = (TextView) mView.findViewById(R.id.tv_1_1);
            final LinearLayout ll_2 = (LinearLayout) mView.findViewById(R.id.ll_2);
            final LinearLayout ll_1 = (LinearLayout) mView.findViewById(R.id.ll_1);
            final LinearLayout ll_0 = (LinearLayout) mView.findViewById(R.id.ll_0);
            final ImageView iv_1 = (ImageView) mView.findViewById(R.id.iv_1);
            final ImageView iv_2 = (ImageView) mView.findViewById(R.id.iv_2);

            ll_0.setOnClickListener(v -> context.jumpContainerActivity(ConsultHomeFragment.class));

            tv_1_0.setText("我的收入");
            iv_1.setImageResource(R.drawable.income);
            tv_1_1.setText("提现和账单");
            ll_1.setOnClickListener(v -> context.jumpContainerActivity(GetMoneyFragment.class));
            ll_2.setOnClickListener(v -> context.jumpContainerActivity(ExpertMyDataFragment.class));

            iv_2.setImageResource(R.drawable.work);
            tv_2_0.setText("我的资料");
            // A missing integrity object is shown as "0%"; the doubled percent sign prints a
            // literal %.
            tv_2_1.setText(String.format("完善度:%s%%", expertHomePageBean.getIntegrity() == null ? "0" : expertHomePageBean.getIntegrity().getIntegrity()));
            setProgressTextColor(tv_2_1, expertHomePageBean.getIntegrity() != null ? expertHomePageBean.getIntegrity().getIntegrity() : "0");

            if (expertHomePageBean.getRecommend_red_env_notice() != null) {
                // The icon flag is stored regardless of the message; a non-empty message
                // additionally shows the reward banner.
                SharedPreferenceHelper.putBoolean("key_expert_is_show_recommend_red", expertHomePageBean.getRecommend_red_env_notice().isIcon());
                if (!TextUtils.isEmpty(expertHomePageBean.getRecommend_red_env_notice().getMsg())) {
                    rl_recommend_reward_tips.setVisibility(View.VISIBLE);
                    // Slides the banner in over a 48dp distance in 700 ms, then after an 8-second
                    // timer on the main thread plays the reverse movement in 500 ms; the timer is
                    // registered through addSubscription.
                    AnimationUtil.showBottomStyle(rl_recommend_reward_tips, 0f, 0f, DeviceUtil.getPixelFromDip(context, 48), 0f, 0f, 1f, 700);
                    addSubscription(Observable.timer(8, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong ->
                            AnimationUtil.showBottomStyle(rl_recommend_reward_tips, 0f, 0f, 0f, DeviceUtil.getPixelFromDip(context, 48), 1f, 0f, 500)));
                }
            }

            iv_advise.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Volunteer mode is passed as true only when is_voluntary equals 1; any other
                // value means false.
                bundle.putBoolean("arg_recommend_volunteer", expertHomePageBean.getIs_voluntary() == 1 ? true : false);
                context.jumpContainerActivity(RecommendRulesFragment.class, bundle);
            });
            tv_line_0.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_recommend_volunteer", expertHomePageBean.getIs_voluntary() == 1 ? true : false);
                context.jumpContainerActivity(RecommendRulesFragment.class, bundle);
            });
            tv_line_1.setOnClickListener(v -> context.jumpContainerActivity(MyRecommendNewFragment.class));
            btn_left.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Uses a publication id previously stored in preferences, not a value from this
                // response.
                bundle.putInt("arg_recommend_id", SharedPreferenceHelper.getInt("key_recommend_pub_id"));
                bundle.putInt("arg_recommend_type", 1);
                context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
            });
            btn_right.setOnClickListener(v -> {
                email = SharedPreferenceHelper.getString("key_user_expert_company_info_email");
                String phone = SharedPreferenceHelper.getString("key_user_expert_company_info_phone");
                if (!TextUtils.isEmpty(phone)) {
                    // The stored phone string holds numbers separated by ';', e.g. "a;b" gives
                    // phone1 "a" and phone2 "b"; with a single number the previous phone1 and
                    // phone2 values are kept.
                    String[] phone_ = phone.split(";");
                    int size = phone_.length;
                    if (size > 1) {
                        phone1 = phone_[0];
                        phone2 = phone_[1];
                    }
                }
                DialogV2Util.showRecommendDialog(context, email, phone1, phone2);
            });
            // Tips are requested only when an integrity value exists and is not the exact string
            // "100.00"; unlike the numeric check above, "100" would still count as incomplete
            // here.
            sendTipsActions(expertHomePageBean.getIntegrity() != null && !TextUtils.equals(expertHomePageBean.getIntegrity().getIntegrity(), "100.00"));
            isShowRecommendTask = expertHomePageBean.isShow_project_recommend_tasks();
            mRecommendTaskList = expertHomePageBean.getProject_recommend_tasks();
            if (isShowRecommendTask) {
                sendRecommendActions(mRecommendTaskList);
            }

            // Relies on changeTitleBar having already created kshTitleBar in onResume; this adds
            // the recommend button to the bar that is currently shown.
            if (mRecommendTaskList != null && !mRecommendTaskList.isEmpty()) {
                kshTitleBar.setRightText("", R.drawable.icon_project_recommend_btn);
                kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                    @Override
                    public void onRightAreaClick() {
                        sendRecommendActions(mRecommendTaskList);
                    }

                    @Override
                    public boolean onLeftAreaClick() {
                        return false;
                    }
                });
            }

            RecommendTag tag_1 = new RecommendTag();
            tag_1.setId(4);
            tag_1.setName("特别关注");
            RecommendTag tag_2 = new RecommendTag();
            tag_2.setId(0);
            tag_2.setName("更多征集");
            RecommendTag tag_4 = new RecommendTag();
            tag_4.setId(1);
            tag_4.setName("与我相关");
            RecommendTag tag_5 = new RecommendTag();
            tag_5.setId(5);
            tag_5.setName("高推荐费");
            // Tab order is fixed: special attention (type 4), related to me (1), more calls (0),
            // high fee (5), then an optional push tab (6) and finally the industry tab (2). The
            // industry tab therefore sits at index 5 with push and 4 without.
            tags.clear();
            tags.add(tag_1);
            tags.add(tag_4);
            tags.add(tag_2);
            tags.add(tag_5);

            PushTabBean pushTabBean = expertHomePageBean.getPush_pub_list_tab();
            if (pushTabBean != null && pushTabBean.isShow_or_not()) {
                hasPush = true;
                if (pushTabBean.isDefault_or_not()) {
                    defaultShowPush = true;
                }
            }
            // defaultShowPush is only set when hasPush is, so index 4 is then the push tab;
            // otherwise special referees start on "more calls" (index 2) and other experts on
            // "related to me" (index 1).
            if (SharedPreferenceHelper.getBoolean("key_expert_is_special_referee", false)) {
                if (defaultShowPush) {
                    currentPager = 4;
                } else {
                    currentPager = 2;
                }
            } else {
                if (defaultShowPush) {
                    currentPager = 4;
                } else {
                    currentPager = 1;
                }
            }
            if (hasPush) {
                RecommendTag tag_8 = new RecommendTag();
                tag_8.setId(6);
                tag_8.setName("为您推荐");
                tags.add(tag_8);
            }

            RecommendTag tag_3 = new RecommendTag();
            tag_3.setId(2);
            tag_3.setName("选择行业");
            tags.add(tag_3);

            SharedPreferenceHelper.putInt("key_expert_speed_card_count", expertHomePageBean.getTop_speed_card_count());
        }
        // Set up even when loading failed, as is the tag request that follows.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.jumpContainerActivity(ExpertCollectionSearchFragment.class);
            }
        });
        // The tag info requested here comes back to onLoadTagList, which builds the pager from the
        // tags just prepared above.
        presenter.getTagList(this, false);
    }

    /**
     * Posts a show-tips event at most once per stored interval: KshTimeUtil.isOver30Days checks
     * the time last recorded, and the current time is saved after posting so later loads stay
     * silent. onPause posts the matching hide event.
     */
    private void sendTipsActions(boolean shouldShow) {
        long lastShowTime = SharedPreferenceHelper.getLong("key_tips_expert_info_last_time");
        boolean shouldShowDialog = KshTimeUtil.isOver30Days(lastShowTime);
        if (shouldShowDialog && shouldShow) {
            TipsEvent tipsEvent = new TipsEvent();
            tipsEvent.setShow(true);
            EventBus.getDefault().post(tipsEvent);
            SharedPreferenceHelper.putLong("key_tips_expert_info_last_time", System.currentTimeMillis());
        }
    }

    private void sendRecommendActions(List<ProjectRecommendTask> projectList) {
        // Null or empty lists show nothing; each dialog button acts on the project at the page
        // position the dialog reports.
        if (projectList != null && !projectList.isEmpty()) {
            DialogV2Util.showViewPagerDialog(context, "项目方向建议", "推荐相关专家", "访谈费用提现", projectList, new DialogV2Util.OnDialogClick3WithParamsListener() {
                @Override
                public void onLeft(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_project_id", projectList.get(position).getProjectId());
                    bundle.putString("arg_project_name", "期待您此次访谈的项目方向建议");
                    context.jumpContainerActivity(RecommendAdviceFragment.class, bundle);
                }

                @Override
                public void onMiddle(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_recommend_id", projectList.get(position).getProjectId());
                    bundle.putInt("arg_recommend_type", 1);
                    // This path also sets the clear flag and marks the recommendation as not high
                    // fee, unlike the header's left button.
                    bundle.putBoolean("arg_recommend_is_clear", true);
                    bundle.putBoolean("arg_recommend_high_fee", false);
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
                }

                @Override
                public void onRight(int position) {
                    context.jumpContainerActivity(GetMoneyFragment.class);
                }
            });
        }
    }

    @Override
    public void onLoadTagList(boolean isSuccess, RecommendTagInfo tagInfo, boolean isOnlyIndustry) {
        if (isSuccess) {
            // A failed load leaves the pager untouched; a successful one with null info is
            // ignored.
            if (tagInfo == null) {
                return;
            }
            mTagInfo = tagInfo;
            industrys = tagInfo.getLast_pub_industry();
            if (industrys == null) {
                industrys = "";
            }
            String[] split = industrys.split(",");
            // Label-only refresh: updates the existing industry tab text and requires tv_industry
            // to have been created by an earlier full build.
            if (isOnlyIndustry) {
                if (TextUtils.isEmpty(industrys)) {
                    tv_industry.setText("选择行业");
                } else if (split.length == 1) {
                    List<RecommendTag> pub_counts = tagInfo.getPub_counts();
                    for (RecommendTag tag : pub_counts) {
                        if (TextUtils.equals(split[0], String.valueOf(tag.getIndustry_id()))) {
                            tv_industry.setText(tag.getName());
                        }
                    }
                } else {
                    // Several ids, e.g. "3,7", produce a count label of 2.
                    tv_industry.setText(String.format("已选%d个行业", split.length));
                }
            } else {
                // Old listeners are removed before a new adapter is set so repeated loads do not
                // stack page-change callbacks.
                mViewPager.clearOnPageChangeListeners();
                RecommendPagerAdapter adapter = new RecommendPagerAdapter(getChildFragmentManager());
                mViewPager.setAdapter(adapter);
                mViewPager.setOffscreenPageLimit(2);
                mTabLayout.setupWithViewPager(mViewPager, true);
                // The page listener is added only after this call, so selecting the initial tab
                // neither records statistics nor recolours the industry tab.
                mViewPager.setCurrentItem(currentPager);
                // Targets the last tab, which is the industry tab at index 5 with push or 4
                // without.
                TabLayout.Tab tabAt = mTabLayout.getTabAt(hasPush ? 5 : 4);
                if (tabAt != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_icon_right, null);
                    tv_industry = (TextView) view.findViewById(R.id.tv_select_industry);
                    iv_industry = (ImageView) view.findViewById(R.id.iv_select_industry);
                    tabAt.setCustomView(view);
                    if (TextUtils.isEmpty(industrys)) {
                        tv_industry.setText("选择行业");
                    } else if (split.length == 1) {
                        List<RecommendTag> pub_counts = tagInfo.getPub_counts();
                        for (RecommendTag tag : pub_counts) {
                            if (TextUtils.equals(split[0], String.valueOf(tag.getIndustry_id()))) {
                                tv_industry.setText(tag.getName());
                            }
                        }
                    } else {
                        tv_industry.setText(String.format("已选%d个行业", split.length));
                    }
                    // Tapping the industry tab both selects it and opens the industry selector
                    // dialog.
                    view.setOnClickListener(v -> {
                        mViewPager.setCurrentItem(hasPush ? 5 : 4);
                        showSelectIndustryAction();
                    });
                }
                mViewPager.addOnPageChangeListener(pageChangeListener);
            }
        }
    }

    /**
     * Creates one list fragment per entry in tags, passing the tag id as the list type.
     */
    class RecommendPagerAdapter extends FragmentStatePagerAdapter {

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            RecommendTag tag = tags.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("arg_recommend_type", tag.getId());
            // Index 2 is the "more calls" tab (type 0); only it receives the current industry
            // filter.
            if (position == 2) {
                bundle.putString("arg_recommend_industry", industrys);
            }
            Fragment fragment = new RecommendIndustryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null tag gets an empty title; the name is wrapped in a typeface span for the tab
            // label.
            String text = tags.get(position) == null ? "" : tags.get(position).getName();
            SpannableString result = new SpannableString(text);
            result.setSpan(new TypefaceSpan("sans- serif"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return result;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page-fragment state is saved with the pager, so pages are
            // recreated from getItem after restoration.
            return null;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Remembering the page lets a later rebuild in onLoadTagList reopen it.
            currentPager = position;
            // The industry tab's text and icon are highlighted only while it is the selected page.
            tv_industry.setTextColor(getResources().getColor(position == (hasPush ? 5 : 4) ? R.color.tab_text_selected : R.color.tab_text_unselected));
            iv_industry.setImageDrawable(getResources().getDrawable(position == (hasPush ? 5 : 4) ? R.drawable.icon_select_industry_blue : R.drawable.icon_select_industry));
            // Statistics are recorded for the "related to me" (1) and "more calls" (2) tabs only.
            if (position == 1) {
                Statistic.onEvent(context, "A-02");
            } else if (position == 2) {
                Statistic.onEvent(context, "A-03");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void showSelectIndustryAction() {
        if (mTagInfo == null) {
            return;
        }
        selectCount = 0;
        // The dialog reports every tag on commit; the ones flagged isLast_pub_industry_or_not are
        // treated as selected.
        DialogUtil.showRightSelectPagerDialog(context, mTagInfo.getPub_counts(), new DialogUtil.OnTagListItemClickListener() {
            @Override
            public void onTagClick(RecommendTag recommendTag) {

            }

            @Override
            public void onCommitClick(List<RecommendTag> selectTagList) {
                // Builds the id list with a trailing comma, e.g. "3,7,", trimmed below to "3,7";
                // with nothing selected the result stays empty.
                StringBuilder sb = new StringBuilder();
                int size = selectTagList.size();
                for (int i = 0; i < size; i++) {
                    if (selectTagList.get(i).isLast_pub_industry_or_not()) {
                        selectCount++;
                        sb.append(selectTagList.get(i).getIndustry_id());
                        sb.append(",");
                        onlyTitle = selectTagList.get(i).getName();
                    }
                }
                if (selectCount == 0) {
                    tv_industry.setText("选择行业");
                } else if (selectCount == 1) {
                    tv_industry.setText(onlyTitle);
                } else {
                    tv_industry.setText(String.format("已选%d个行业", selectCount));
                }
                String result = sb.toString();
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                // Other subscribers can refresh their lists with the new filter; this fragment's
                // own handler reopens the dialog only when isShowDialog() is true.
                RecommendRefreshEvent event = new RecommendRefreshEvent(result, false);
                EventBus.getDefault().post(event);
                // Returns to the "more calls" tab, the one whose fragment is given the industry
                // filter.
                mViewPager.setCurrentItem(2);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ConsultClauseEvent event) {
        // Only type 0 triggers a full home reload.
        if (event.getType() == 0) {
            loadData(false);
        }
    }

    @Subscribe
    public void onEventMainThread(RecommendRefreshEvent event) {
        if (event.isShowDialog()) {
            showSelectIndustryAction();
        }
    }

    @Subscribe
    public void onEventMainThread(RecommendDialogHomeEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                // A blank amount is shown as "0"; the left button opens withdrawal and the right
                // one only shows a toast.
                DialogV2Util.showRecommendAwardDialog(context, event.isWithdraw(), TextUtils.isEmpty(event.getAmount()) ? "0" : event.getAmount(), new DialogV2Util.OnDialogClick2btnListener() {
                    @Override
                    public void onLeft() {
                        context.jumpContainerActivity(GetMoneyFragment.class);
                    }

                    @Override
                    public void onRight() {
                        showToast("欢迎明天再来领红包");
                    }
                });
            }
            // Any non-null event clears the stored red-envelope flag, whether or not the award
            // dialog was shown.
            SharedPreferenceHelper.putBoolean("key_expert_is_show_recommend_red", false);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshExpertDataEvent event) {
        if (event != null && event.getType() == 1) {
            // Only type 1 refreshes, and only the speed card count, through the early-return path
            // of the completion callback.
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the two bar ids to their list screens; other ids are ignored.
        switch (v.getId()) {
            case R.id.expert_recommend_bar:
                context.jumpContainerActivity(ExpertIntroduceFragment.class);
                break;
            case R.id.project_progress_bar:
                context.jumpContainerActivity(ExpertProjectListFragment.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is rebuilt on every resume, so it must be created here before any
        // home-data callback touches kshTitleBar.
        changeTitleBar();
        Statistic.onEvent(context, "Zzhuanjia");
        Statistic.onEvent(context, "A-01");
    }

    public void changeTitleBar() {
        kshTitleBar = new KSHTitleBar(context);
        kshTitleBar.setTitleText("专家服务");
        kshTitleBar.showBack(false);
        // Reapplies the recommend button from the last loaded tasks, so it survives the rebuild.
        if (mRecommendTaskList != null && !mRecommendTaskList.isEmpty()) {
            kshTitleBar.setRightText("", R.drawable.icon_project_recommend_btn);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public void onRightAreaClick() {
                    sendRecommendActions(mRecommendTaskList);
                }

                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }
            });
        }
        // The bar is published for page index 0 through the shared title bar subject, which hands
        // it to whatever displays the title bar.
        TitleBarState titleBarState = new TitleBarState.Builder()
                .setCustomView(kshTitleBar)
                .setPageIndex(0).build();
        ObserveManager.getTitleBarSubject()
                .onNext(titleBarState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any tips shown by sendTipsActions when the screen leaves the foreground.
        TipsEvent tipsEvent = new TipsEvent();
        tipsEvent.setShow(false);
        EventBus.getDefault().post(tipsEvent);
    }
}
