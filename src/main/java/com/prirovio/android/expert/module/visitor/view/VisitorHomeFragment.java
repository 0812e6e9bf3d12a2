/*
 * Shows the visitor home screen. It has a pull-to-refresh layout under a collapsing app bar, a
 * two-page tabbed ViewPager of VisitorRecommendIndustryFragment pages, and entry buttons that open
 * other screens through context.jumpContainerActivity. onCreateView builds and caches the view
 * once, seeds the two page tags and asks the presenter for the industry list. onLoadTagList then
 * either rebuilds the pager with a custom industry tab or only relabels that tab. That tab's
 * views, tv_industry and iv_industry, are shared with the page listener and the industry dialog,
 * so the full onLoadTagList path must run before either touches them. The dialog publishes the
 * chosen industry ids as a RecommendRefreshEvent on the default EventBus.
 */
package com.prirovio.android.expert.module.visitor.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.SparseArray;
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
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.RequestVerifyCodeFragment;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.eventbus.event.RecommendRefreshEvent;
import com.prirovio.android.expert.module.project.model.bean.RecommendTag;
import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.project_new.view.MyRecommendNewFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendRulesFragment;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;
import com.prirovio.android.expert.module.visitor.presenter.VisitorHomePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客模式首页
 */
public class VisitorHomeFragment extends BaseFragment<VisitorHomePresenter> implements VisitorHomePresenter.VisitorHomeCallback {

    /**
     * Cached root view, returned as-is on later onCreateView calls.
     */
    private View mView;
    private SwipeRefreshLayout mSwipeLayout;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private LinearLayout ll_0_client, ll_0_expert;
    private TextView tv_line_0, tv_line_1;
    private ImageView iv_advise;
    private RelativeLayout btn_left_recommend, btn_right_recommend;
    private ImageView iv_search;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private TextView tv_industry;
    private ImageView iv_industry;

    /**
     * Backing list for RecommendPagerAdapter: getCount returns its size and list index equals tab
     * position.
     */
    private List<RecommendTag> tags = new ArrayList<>();

    /**
     * Last selected page, written by pageChangeListener and reapplied after the adapter is
     * rebuilt.
     */
    private int currentPager = 0;
    /**
     * Contact fields filled when the right button is clicked; phone1 and phone2 keep earlier
     * values when the stored phone string has fewer than two parts.
     */
    private String email = "";
    private String phone1 = "";
    private String phone2 = "";

    @Override
    public VisitorHomePresenter getPresenter() {
        // The presenter receives this fragment as its VisitorHomeCallback.
        return new VisitorHomePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState){
        // Reusing the cached view also skips the tag seeding and listener setup below, so tags
        // keeps exactly two entries instead of gaining two more on every view recreation.
        if(mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_visitor_home, null);
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_layout);
        mAppBarLayout = (AppBarLayout) mView.findViewById(R.id.app_bar_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);

        ll_0_client = (LinearLayout) mView.findViewById(R.id.ll_0_client);
        ll_0_expert = (LinearLayout) mView.findViewById(R.id.ll_0_expert);
        tv_line_0  = (TextView) mView.findViewById(R.id.tv_line_0);
        tv_line_1 = (TextView) mView.findViewById(R.id.tv_line_1);
        iv_advise = (ImageView) mView.findViewById(R.id.iv_advise);

        btn_left_recommend = (RelativeLayout) mView.findViewById(R.id.btn_left);
        btn_right_recommend = (RelativeLayout) mView.findViewById(R.id.btn_right);
        iv_search = (ImageView) mView.findViewById(R.id.icon_search);

        // Converts 110dp to pixels for the end offset of the refresh spinner.
        mSwipeLayout.setProgressViewOffset(false,0, DeviceUtil.getPixelFromDip(context, 110.0F));//设置loading样式偏移位置
        // Pull-to-refresh only stops the spinner and reloads nothing.
        mSwipeLayout.setOnRefreshListener(() -> mSwipeLayout.setRefreshing(false));

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A vertical offset of 0 means the app bar is fully expanded and negative values
                // mean it is collapsing, so swipe refresh works only at the top of the page.
                if(verticalOffset >= 0){
                    mSwipeLayout.setEnabled(true);
                }else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });
        // Seeds page 0 with id 0 and page 1 with id 2; getItem forces type 2 on position 1 anyway.
        RecommendTag item = new RecommendTag();
        item.setId(0);
        item.setName("全部征集");
        tags.add(item);
        RecommendTag item2 = new RecommendTag();
        item2.setId(2);
        item2.setName("选择行业");
        tags.add(item2);
        loadData();
        setOnClickListener();
        return mView;
    }

    private void loadData(){
        presenter.loadIndustryList(this, false);
    }

    @Override
    public void onLoadTagList(boolean success, RecommendTagInfo info, boolean onlyUpdateIndustry) {
        // A failed load or null info leaves the current pager and labels untouched.
        if(success) {
            if (info == null) {
                return;
            }
            this.mTagInfo = info;

            // last_pub_industry holds comma-separated industry ids and null becomes "". "".split
            // yields one empty element, which is why the isEmpty check comes before the length
            // check. For "12,30" the label reads 已选2个行业. For "12" the loop below sets the name of
            // the pub_counts entry whose id is 12, and the label stays unchanged if no entry
            // matches.
            industrys = info.getLast_pub_industry();
            if (industrys == null) industrys = "";
            String[] arr = industrys.split(",");
            // Relabel-only path: it relies on tv_industry already being created by an earlier full
            // call and does not rebuild the pager.
            if (onlyUpdateIndustry) {
                if(TextUtils.isEmpty(industrys)) {
                    tv_industry.setText("选择行业");
                } else if(arr.length == 1) {
                    for (RecommendTag tag : info.getPub_counts()) {
                        if(TextUtils.equals(arr[0], String.valueOf(tag.getIndustry_id()))) {
                            tv_industry.setText(tag.getName());
                        }
                    }
                } else {
                    tv_industry.setText(String.format("已选%d个行业", arr.length));
                }
                return;
            }
            // Cleared before pageChangeListener is re-added so repeated full loads do not stack
            // duplicate listeners.
            mViewPager.clearOnPageChangeListeners();

            // Each full load installs a fresh adapter on the child fragment manager, so pages are
            // nested in this fragment.
            mViewPager.setAdapter(new RecommendPagerAdapter(getChildFragmentManager()));
            // A limit of 2 keeps both pages alive while switching tabs.
            mViewPager.setOffscreenPageLimit(2);

            // Creates one tab per adapter page using getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager, true);
            mViewPager.setCurrentItem(currentPager);

            // Tab 1 gets a custom view, and this is where tv_industry and iv_industry are first
            // assigned.
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            if(tab != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_icon_right, null);
                tv_industry = (TextView) view.findViewById(R.id.tv_select_industry);
                iv_industry = (ImageView) view.findViewById(R.id.iv_select_industry);
                tab.setCustomView(view);
                if(TextUtils.isEmpty(industrys)) {
                    tv_industry.setText("选择行业");
                } else if(arr.length == 1) {
                    for (RecommendTag tag : info.getPub_counts()) {
                        if (TextUtils.equals(arr[0], String.valueOf(tag.getIndustry_id()))) {
                            tv_industry.setText(tag.getName());
                        }
                    }
                } else {
                    tv_industry.setText(String.format("已选%d个行业", arr.length));
                }
                // Tapping the custom tab switches to the industry page and opens the selection
                // dialog.
                view.setOnClickListener((v) -> {
                    mViewPager.setCurrentItem(1);
                    showSelectIndustryAction();
                });
            }

            // Added after setCurrentItem, so the restoring selection is not reported to this
            // listener.
            mViewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Latest successful tag info. It stays null until the first success, and until then
     * showSelectIndustryAction returns without showing anything.
     */
    private RecommendTagInfo mTagInfo;
    /**
     * Industry id string handed to page 1 when the adapter creates it.
     */
    private String industrys;

    private void showSelectIndustryAction() {
        if(mTagInfo == null) {
            return;
        }
        // selectCount is reset when the dialog opens and incremented in onCommitClick.
        selectCount = 0;
        DialogUtil.showRightSelectPagerDialog(context, mTagInfo.getPub_counts(), new DialogUtil.OnTagListItemClickListener() {
            @Override
            public void onCommitClick(List<RecommendTag> list) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, size = list.size(); i < size; i++) {
                    // Items flagged by isLast_pub_industry_or_not count as selected, and onlyTitle
                    // ends as the name of the last flagged item, used when exactly one is flagged.
                    if(list.get(i).isLast_pub_industry_or_not()) {
                        selectCount ++;
                        sb.append(list.get(i).getIndustry_id());
                        sb.append(",");
                        onlyTitle = list.get(i).getName();
                    }
                }

                if(selectCount == 0) {
                    tv_industry.setText("选择行业");
                } else if(selectCount == 1) {
                    tv_industry.setText(onlyTitle);
                } else {
                    tv_industry.setText(String.format("已选%d个行业", selectCount));
                }
                // Trims the trailing comma, so ids 5 and 9 give "5,9," and then "5,9"; no
                // selection gives "".
                String industryStr = sb.toString();
                if(industryStr.endsWith(",")) {
                    industryStr = industryStr.substring(0, industryStr.length() - 1);
                }
                // The id string and false are posted on the default EventBus, and the pager is
                // then moved to the industry page.
                RecommendRefreshEvent event = new RecommendRefreshEvent(industryStr, false);
                EventBus.getDefault().post(event);
                mViewPager.setCurrentItem(1);
            }

            @Override
            public void onTagClick(RecommendTag tag) {

            }
        });
    }

    private int selectCount;
    private String onlyTitle;

    private void setOnClickListener() {
        ll_0_client.setOnClickListener((view)-> {
            // Role "tourist" leads to the verification code screen and any other role leads to the
            // client application screen.
            if (SharedPreferenceHelper.getRole().equals("tourist")) {
                context.jumpContainerActivity(RequestVerifyCodeFragment.class);
            } else {
                context.jumpContainerActivity(ClientApplyFragment.class);
            }
        });

        ll_0_expert.setOnClickListener((view)-> {
            Bundle bundle = new Bundle();
            // TextUtils.equals tolerates a null role, and only role "visitor" adds arg_visitor_key
            // = 1.
            if(TextUtils.equals(SharedPreferenceHelper.getRole(), "visitor")) {
                bundle.putInt("arg_visitor_key", 1);
            }
            context.jumpContainerActivity(ExpertApplyFragment.class, bundle);
        });

        tv_line_0.setOnClickListener((view)-> {
            jumpRewardRules();
        });

        tv_line_1.setOnClickListener(((view)-> {
            context.jumpContainerActivity(MyRecommendNewFragment.class);
        }));

        iv_advise.setOnClickListener((view)-> {
            jumpRewardRules();
        });

        btn_left_recommend.setOnClickListener((view)-> {
            Bundle bundle = new Bundle();
            // The recommend id passed depends on Config.bIsDebug.
            bundle.putInt("arg_recommend_id", Config.bIsDebug ? 566 : 55492);
            context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
        });

        iv_search.setOnClickListener((view)-> {
            context.jumpContainerActivity(VisitorSearchRecommendFragment.class);
        });

        btn_right_recommend.setOnClickListener((view)-> {
            // The stored phone string is split on ";" and only its first two parts are used, e.g.
            // "a;b;c" gives phone1 a and phone2 b.
            email = SharedPreferenceHelper.getString("key_user_expert_company_info_email");
            String str = SharedPreferenceHelper.getString("key_user_expert_company_info_phone");
            if(!TextUtils.isEmpty(str)){
                String[] strs = str.split(";");
                if(strs.length > 1){
                    phone1 = strs[0];
                    phone2 = strs[1];
                }
            }
            DialogV2Util.showRecommendDialog(context, email, phone1, phone2);
        });
    }

    /**
     * Shared by tv_line_0 and iv_advise, it opens the rules screen with the visitor role flag set.
     */
    private void jumpRewardRules(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_recommend_volunteer", false);
        bundle.putBoolean("arg_role_visitor", true);
        context.jumpContainerActivity(RecommendRulesFragment.class, bundle);
    }

    /**
     * Supplies one VisitorRecommendIndustryFragment per entry in tags.
     */
    class RecommendPagerAdapter extends FragmentStatePagerAdapter {

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page type comes from the tag id. Position 1 is forced to type 2 and gets industrys
            // as it stands when getItem runs, so later dialog choices reach it through the event
            // rather than its arguments.
            RecommendTag tag = tags.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("arg_recommend_type", tag.getId());
            if(position == 1) {
                bundle.putInt("arg_recommend_type", 2);
                bundle.putString("arg_recommend_industry", industrys);
            }

            Fragment fragment = new VisitorRecommendIndustryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null tag yields an empty title, and the typeface span covers the whole title.
            String title = tags.get(position) == null ? "" : tags.get(position).getName();
            SpannableString spannableString = new SpannableString(title);
            TypefaceSpan span = new TypefaceSpan("sans- serif");
            spannableString.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Returning null means this adapter contributes no saved page state when the ViewPager
         * saves its state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored so that a later adapter rebuild in onLoadTagList returns to this page.
            currentPager = position;
            // the industry tab is page 1
            tv_industry.setTextColor(getResources().getColor(position == 1 ?
                    R.color.tab_text_selected : R.color.tab_text_unselected));
            // Highlights the industry text and icon only while page 1 is selected.
            iv_industry.setImageDrawable(getResources().getDrawable(position == 1 ? R.drawable.icon_select_industry_blue :
                    R.drawable.icon_select_industry));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pushes a title-bar state with this title and page index 0 to the shared
        // title-bar subject.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("凯盛专家").setPageIndex(0).build());

    }
}
