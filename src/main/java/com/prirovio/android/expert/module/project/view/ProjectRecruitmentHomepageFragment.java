/*
 * Shows recruitment labels as tabs over a ViewPager, with one list page per label keyed by the
 * label's id. When the view is first created it asks the presenter for labels and shows the
 * loading state. The presenter answers through onGetRecruitmentLabelCompleted, which swaps in the
 * new label list, tells the adapter and rebuilds the tabs. For non-tourist roles, the rebuild also
 * hangs a dot view on the second tab. User-notice updates show that dot, selecting the second tab
 * hides it, and a RefreshProjectRecruitmentTab event on the EventBus re-requests the labels.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.RefreshProjectRecruitmentTab;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.presenter.ProjectRecruitmentHomepagePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectRecruitmentHomepageFragment extends BaseFragment<ProjectRecruitmentHomepagePresenter> implements ProjectRecruitmentHomepagePresenter.ProjectRecruitmentHomepageCallback {

    /**
     * Replaced as a whole on each successful load; the adapter reads count, titles and ids
     * straight from this field, so it must change before notifyDataSetChanged.
     */
    private ArrayList<RecruitmentLabel> recruitmentLabelList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProjectListAdapter adapter;
    private View view;
    /**
     * Assigned only in refreshTab, so it stays null until labels load with at least two tabs for a
     * non-tourist role; every use checks for null.
     */
    private ImageView iv_pointer;
    private BaseLoadingLayout loadingLayout;

    /**
     * Runs again through onGetRecruitmentLabelCompleted; list pages post this event on
     * pull-to-refresh when their shouldRefreshTab flag is set.
     */
    @Subscribe
    public void onEventMainThread(RefreshProjectRecruitmentTab event) {
        //刷新标签
        presenter.getProjectRecruitmentLabels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().register(this);
        // One notice can trigger either signal or both, since the two checks are independent.
        ObserveManager.getUserNoticeSubject().subscribe(this, (UserNotice userNotice) -> {
            if (userNotice.isLook_project_notice()) {
                //发布项目通知出现变动，显示tab小圆点
                ObserveManager.getTabPointerSubject().onNext(ProjectRecruitmentHomepageFragment.class);
            }
            if (userNotice.isProject_about_me_notice()) {
                // A notice can arrive before the view exists or before labels load, hence the null
                // checks; the dot is shown only when the user is not already on the second tab
                // (current item 0 shows it, 1 leaves it hidden).
                if (viewPager != null && viewPager.getCurrentItem() != 1 && iv_pointer != null) {
                    iv_pointer.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the pager, adapter and loaded labels, and avoids sending
        // a second label request when the view is asked for again.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_base_tablayout_no_titlebar, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new ProjectListAdapter(getChildFragmentManager());
        loadingLayout = (BaseLoadingLayout) this.view.findViewById(R.id.loadingLayout);
        viewPager.setAdapter(adapter);
        // The label list is still empty here, so no tabs exist until the first successful load.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step with pager swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the second tab means its content is being viewed, so its dot is
                // hidden.
                if (tab.getPosition() == 1 && iv_pointer != null) {
                    iv_pointer.setVisibility(View.GONE);
                }
                // false switches pages directly, without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        presenter.getProjectRecruitmentLabels();
        // The loading state stays up until the presenter's callback reports success or failure.
        loadingLayout.onLoadingStart();
        return view;
    }

    @Override
    public ProjectRecruitmentHomepagePresenter getPresenter() {
        return new ProjectRecruitmentHomepagePresenter(this);
    }

    @Override
    public void onGetRecruitmentLabelCompleted(boolean isSuccess, ArrayList<RecruitmentLabel> recruitmentLabelList) {
        // Loading ends on both outcomes; on failure the previous labels and tabs stay as they
        // were.
        loadingLayout.onLoadingCompleted(isSuccess);
        if (isSuccess) {
            this.recruitmentLabelList = recruitmentLabelList;
            adapter.notifyDataSetChanged();
            refreshTab();
        }
    }

    public void refreshTab() {
        // Rebuilding the tabs from the adapter drops earlier custom views, so a new dot view is
        // inflated and iv_pointer is pointed at it.
        tabLayout.setupWithViewPager(viewPager);
        //tabLayout初始化以后设置第二个tab的小红点，刷新时需重新初始化
        if (!"tourist".equals(SharedPreferenceHelper.getString("role")) && tabLayout.getTabCount() >= 2) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_tab_pointer, null);
                iv_pointer = (ImageView) inflate.findViewById(R.id.iv_pointer);
                tabAt.setCustomView(inflate);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Published on every resume with page index 2 and a search icon on the right.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("机会").setPageIndex(2).setRightDrawable(R.drawable.sl_search).build());
    }

    /**
     * Page positions map one-to-one onto recruitmentLabelList entries.
     */
    class ProjectListAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed only by position and never cleared, so each position returns the fragment first
         * built for it.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public ProjectListAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if ((fragment = fragments.get(position)) == null) {
                ProjectRecruitmentListFragment projectRecruitmentListFragment = new ProjectRecruitmentListFragment();
                Bundle bundle = new Bundle();
                // ProjectRecruitmentListFragment reads this id back in initArgument.
                bundle.putString(ProjectRecruitmentListFragment.ARG_INDUSTRY_ID, recruitmentLabelList.get(position).getId());
                projectRecruitmentListFragment.setArguments(bundle);
                fragments.put(position, projectRecruitmentListFragment);
                fragment = projectRecruitmentListFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero until labels load, which leaves the pager empty.
            return recruitmentLabelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return recruitmentLabelList.get(position).getName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
