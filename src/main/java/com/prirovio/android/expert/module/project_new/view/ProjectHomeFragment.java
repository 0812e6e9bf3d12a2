/*
 * Hosts the project section: a title bar above a tab strip and a pager with four child lists (in
 * progress, ended, awaiting rating, visited experts). The fragment is registered with the event
 * bus from onCreate to onDestroy, so ProjectTabEvent posts from the child lists can append a count
 * to the third tab's title. The title bar's right action opens a confirm dialog. Confirming asks
 * the presenter to send a contact request, and the presenter's callback shows a toast when contact
 * info exists. Each resume logs two statistic events.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ProjectTabEvent;
import com.prirovio.android.expert.module.project_new.presenter.ProjectHomePresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectHomeFragment extends BaseFragment<ProjectHomePresenter> implements ProjectHomePresenter.ProjectHomeCallback {

    private KSHTitleBar mKSHTitleBar;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Tab titles in pager order; getCount returns this length, so every index here needs a
     * matching case in getItem.
     */
    private String[] titleArray = new String[]{"进行中", "已结束", "待评价", "已访专家"};
    private ProjectFragmentAdapter mAdapter;

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so tab events are received for the fragment's
        // whole lifetime, including while its view is not on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both events are logged on every resume, not only the first.
        Statistic.onEvent(context, "Kxiangmu");
        Statistic.onEvent(context, "B-04");
    }

    @Override
    public ProjectHomePresenter getPresenter() {
        return new ProjectHomePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call returns the cached view unchanged and skips rebuilding the title bar, tabs
        // and pager.
        if (mView != null)
            return mView;

        mView = LayoutInflater.from(context).inflate(R.layout.fragment_project_home, null);

        mKSHTitleBar = ((KSHTitleBar) mView.findViewById(R.id.kshTitleBar));
        mTabLayout = ((TabLayout) mView.findViewById(R.id.tablayout_project));
        mViewPager = ((ViewPager) mView.findViewById(R.id.viewPager));

        mKSHTitleBar.setTitleText("项目");
        mKSHTitleBar.setRightText("数据权限");
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                DialogUtil.showRemindDialog(context, "如果您想查看更多项目信息，请点击确认，我们的客户经理会尽快与您联系。"
                        , "取消", "确认", new DialogUtil.OnDialogClickListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Only the confirm button sends the request; cancel and center do
                                // nothing.
                                presenter.sendChangeContactMsg(ProjectHomeFragment.this);
                            }

                            @Override
                            public void onCenter() {

                            }
                        }, false);
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });

        // Pages are added through the child fragment manager, so they are tied to this fragment's
        // lifecycle.
        mAdapter = new ProjectFragmentAdapter(getChildFragmentManager());
        // With autoRefresh false, the tabs are not rebuilt from getPageTitle when the adapter
        // reports data changes, which keeps the count text set by the event handler.
        mTabLayout.setupWithViewPager(mViewPager,false);
        mViewPager.setAdapter(mAdapter);


        return mView;

    }

    @Subscribe
    public void onEventMainThread(ProjectTabEvent event) {

        // Index 2 is the awaiting-rating tab. Its text becomes the base title plus the event text,
        // so "(3)" gives "待评价(3)", and each event replaces the whole text rather than adding to
        // it.
        TabLayout.Tab tab = mTabLayout.getTabAt(2);
        if (tab != null && event != null) {
            tab.setText(titleArray[2] + event.getTabName());
        }

    }

    @Override
    public void onCommitFeedbackCompleted(boolean ishaveContactInfo) {
        // Without contact info no toast is shown.
        if (ishaveContactInfo) {
            showToast("提交反馈成功");
        }
    }

    private class ProjectFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Pages cached by position, so getItem returns the same instance for a position after it
         * has been created once.
         */
        Map<Integer, Fragment> fragments = new HashMap<>();

        ProjectFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);

            if (fragment != null) {
                return fragment;
            }
            // Only positions 0 to 3 are requested, since getCount returns the four titles.
            switch (position) {

                case 0:
                    fragment = new ProjectOnProgressFragment();
                    break;
                case 1:
                    fragment = new ProjectOnCompletedFragment();
                    break;
                case 2:
                    fragment = new ProjectWaitCommentFragment();
                    break;
                case 3:
                    fragment = new ExpertListFragment();
                    Bundle mBundle = new Bundle();
                    // The visited-experts tab opens the expert list with list id 0.
                    mBundle.putInt("arg_expert_list_id", 0);
                    fragment.setArguments(mBundle);
                    break;
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
