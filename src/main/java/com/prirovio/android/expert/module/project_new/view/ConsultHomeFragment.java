/*
 * Hosts the consultation section: a title bar with a shortcut to the expert's data screen, and a
 * three-tab pager of task lists. Child list fragments post ConsultantTaskTabEvent objects over
 * EventBus. This fragment registers in onCreate, unregisters in onDestroy, and appends each
 * event's text to the matching tab title. The view is inflated once and cached, so later
 * onCreateView calls reuse the same tabs and pager.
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

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ConsultantTaskTabEvent;
import com.prirovio.android.expert.module.expert.view.ExpertMyDataFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsultHomeFragment extends BaseFragment{

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ConsultantFragmentAdapter mAdapter;

    /**
     * Base tab titles. Their order fixes the tab positions used by the adapter and the event
     * handler, and the array length sets the page count.
     */
    private String[] titleArray = {"全部","待付款","待评价"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy; without this registration onEventMainThread is
        // never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two analytics events are logged every time the fragment resumes.
        Statistic.onEvent(context,"Zzixun");
        Statistic.onEvent(context,"A-07");
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: this screen only hosts child fragments and makes no requests of its own.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the cached view on later calls, so the tabs, pager and adapter are built only
        // once per fragment instance.
        if (null != mView) {
            return mView;
        }

        // Inflated with a null parent, so the container passed in is not used.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_project_home, null);

        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);

        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout_project);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPager);

        mKSHTitleBar.setTitleText("机构咨询");
        mKSHTitleBar.setRightText("我的资料");

        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The right-hand title text opens ExpertMyDataFragment inside a container
                // activity.
                context.jumpContainerActivity(ExpertMyDataFragment.class);
            }
        });

        // The child fragment manager keeps the pager's pages owned by this fragment; tab titles
        // come from getPageTitle.
        mAdapter = new ConsultantFragmentAdapter(getChildFragmentManager());
        mTabLayout.setupWithViewPager(mViewPager,false);
        mViewPager.setAdapter(mAdapter);
        return mView;
    }

    /**
     * Tab ids 1 and 2 update the second and third tabs by appending the event text to the base
     * title, so id 1 with "(3)" sets that tab to titleArray[1] + "(3)". Any other id is ignored.
     * Building from titleArray each time keeps repeated events from stacking counts.
     */
    @Subscribe
    public void onEventMainThread(ConsultantTaskTabEvent taskEvent){

        if(null == taskEvent){
            return;
        }

        if(taskEvent.getTabId() == 1){
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            if(null != tab){
                tab.setText(titleArray[1] + taskEvent.getTabName());
            }
        }else if(taskEvent.getTabId() == 2){
            TabLayout.Tab tab = mTabLayout.getTabAt(2);
            if(null != tab){
                tab.setText(titleArray[2] + taskEvent.getTabName());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class ConsultantFragmentAdapter extends FragmentPagerAdapter{

        /**
         * Caches one fragment per position, so repeated getItem calls return the same instance
         * instead of building a new one.
         */
        Map<Integer, Fragment> fragments = new HashMap<>();
        public ConsultantFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);

            if(null != fragment){
                return fragment;
            }else{
                // Positions 0, 1 and 2 map to the all, wait-pay and wait-comment fragments,
                // matching the order of titleArray.
                switch (position){
                    case 0:
                        fragment = new ConsultAllFragment();
                        break;
                    case 1:
                        fragment = new ConsultWaitPayFragment();
                        break;
                    case 2:
                        fragment = new ConsultWaitCommentFragment();
                        break;
                }

                fragments.put(position,fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title at each position is the base text; counts are added later by
            // onEventMainThread.
            return titleArray[position];
        }

    }


}
