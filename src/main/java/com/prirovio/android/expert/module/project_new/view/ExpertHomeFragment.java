/*
 * Hosts the expert list screen, which has a title bar, a TabLayout and a ViewPager with one
 * ExpertListFragment per tab. The root view is inflated once and cached, and that first inflation
 * asks ExpertHomePresenter for the tab list. On a successful callback, a "全部" tab with id 0 is
 * placed first and the returned tabs follow. A new pager adapter is then attached and linked to
 * the tabs. The adapter reads tabList for the page count, the titles and each page's list id.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project_new.model.ExpertTabInfo;
import com.prirovio.android.expert.module.project_new.presenter.ExpertHomePresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertHomeFragment extends BaseFragment<ExpertHomePresenter> implements ExpertHomePresenter.ExpertHomeCallback {

    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<ExpertTabInfo> tabList = new ArrayList<>();
    /**
     * Cached root view, so later onCreateView calls reuse it instead of inflating again.
     */
    private View mView;

    @Override
    public ExpertHomePresenter getPresenter() {
        return new ExpertHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the statistic event on every resume, not only the first one.
        Statistic.onEvent(context, "Kzhuanjia");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view also skips the tab request, so the tab list is fetched only on
        // the first inflation.
        if (mView!=null){
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_expert_list_home, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mKSHTitleBar.setTitleText("专家");
        // The request is made after the pager and tabs are found, because the callback uses both.
        presenter.getExpertBarList(this);
        return mView;
    }

    @Override
    public void onLoadBarListCompleted(boolean isSuccess, List<ExpertTabInfo> tabs) {
        if (isSuccess) {
            // For example, returned tabs A (id 5) and B (id 8) give the list [全部 (0), A (5), B
            // (8)]. A null tabs value on success would make addAll throw a NullPointerException.
            tabList.clear();

            ExpertTabInfo tabInfo = new ExpertTabInfo();
            tabInfo.setId(0);
            tabInfo.setName("全部");

            tabList.add(0,tabInfo);
            tabList.addAll(tabs);

            // The child fragment manager nests the page fragments under this fragment.
            mViewPager.setAdapter(new ExpertFragmentAdapter(getChildFragmentManager()));
            // Passing false means the tabs are not rebuilt automatically when the adapter's data
            // changes.
            mTabLayout.setupWithViewPager(mViewPager, false);
        }
    }

    private class ExpertFragmentAdapter extends FragmentStatePagerAdapter {

        SparseArray<Fragment> fragments = new SparseArray<>();

        public ExpertFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fragment stored for this position if one exists. Otherwise it builds an
            // ExpertListFragment whose argument "arg_expert_list_id" is the tab's id, so position
            // 0 gets id 0.
            Fragment fragment = fragments.get(position);
            if (fragment != null) return fragment;
            fragment = new ExpertListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("arg_expert_list_id", tabList.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }
    }
}
