/*
 * Hosts the "机会" screen: a TabLayout over a ViewPager, with one ChanceListFragment page per
 * recruitment label. onCreateView builds the view once, links tabs and pager to each other and
 * asks ChancesPresenter for the labels. When the labels arrive they are appended to
 * recruitmentLabelList, which supplies both the pager's page count and its titles, and the tabs
 * are rebuilt from the adapter. On each resume the screen publishes its title and page index to
 * the shared title bar subject.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.util.Log;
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
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.presenter.ChancesPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChancesFragment extends BaseFragment<ChancesPresenter> implements ChancesPresenter.ChancesCallback {

    private View view;
    private ViewPager viewPager;
    private TabLayout tablayout;

    /**
     * This list supplies both the page count and the tab titles, with position i mapping to label
     * i.
     */
    private List<RecruitmentLabel> recruitmentLabelList = new ArrayList<>();

    private ChanceListAdapter adapter;


    @Override
    public ChancesPresenter getPresenter() {
        return new ChancesPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // The earlier view is reused, so the tabs, pager and loaded labels survive, and the labels
        // are not requested a second time.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_base_tablayout_no_titlebar, null);
        tablayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        adapter = new ChanceListAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // This first call runs before any labels arrive, so it starts with no tabs.
        refreshTab();
        // Swiping the pager moves the tab indicator; the tab listener below handles the opposite
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps to the page without smooth scrolling.
                viewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Labels are requested only after the adapter and tabs exist, because the completion path
        // uses both.
        presenter.getChanceLabels();
        return view;
    }


    @Override
    public void onLoadChanceCompleted(boolean isSuccess, boolean isFirstPage, List<Recruitment> recruitments) {

    }

    @Override
    public void onGetChanceLabelsCompleted(boolean isSuccess, List<RecruitmentLabel> recruitmentLabels) {

        if (isSuccess) {
            // Labels are appended rather than replaced, so each successful load adds to the tabs
            // already present; on failure nothing changes.
            recruitmentLabelList.addAll(recruitmentLabels);
            adapter.notifyDataSetChanged();
            refreshTab();
        }
    }

    public void refreshTab() {

        // Rebuilding tabs from the adapter's titles replaces every tab, so the pointer view below
        // has to be applied again each time.
        tablayout.setTabsFromPagerAdapter(adapter);
        // The item_tab_pointer custom view goes on the second tab (index 1) only when the role is
        // not "tourist" and at least two tabs exist.
        if (!"tourist".equals(SharedPreferenceHelper.getString("role")) && tablayout.getTabCount() >= 2) {
              TabLayout.Tab tabAt = tablayout.getTabAt(1);
              View customView = LayoutInflater.from(context).inflate(R.layout.item_tab_pointer, null);
              if (tabAt != null) {
                  tabAt.setCustomView(customView);
              }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_tab_fragment", false);
        // The title and page index 2 are sent to the title bar on every resume.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                        .setTitleText("机会")
                        .setPageIndex(2).
                                build());
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.e("chances", "onViewStateRestored");
    }

    private class ChanceListAdapter extends FragmentStatePagerAdapter{
        SparseArray<Fragment> fragments = new SparseArray<>();
        public ChanceListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Fragments are cached by position, so a position keeps the fragment and industry id
            // it was first built with, even if the label list later changes.
            if (fragments.get(position) == null) {
                ChanceListFragment chanceListFragment = new ChanceListFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ChanceListFragment.ARG_INDUSTRY_ID,recruitmentLabelList.get(position).getId());
                chanceListFragment.setArguments(bundle);
                fragments.put(position, chanceListFragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is zero until labels load, which leaves the pager empty.
            return recruitmentLabelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return recruitmentLabelList.get(position).getName();
        }
    }
}
