/*
 * Hosts a two-tab screen whose tab strip follows a ViewPager. The pager's adapter builds the
 * conference list for position 0 and a research page loaded with a web channel URL for every other
 * position, caching each built page in a SparseArray keyed by position. The inflated root view is
 * kept and returned on later onCreateView calls, so tabs and adapter are set up once per fragment
 * instance. On each resume it pushes a title-bar state through the shared ObserveManager subject,
 * and that state's right-hand action opens the research product list in a container activity.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.research.view.ResearchProductListFragment;
import com.prirovio.android.expert.module.speech.view.SpeechConferenceListFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;

public class ClientServiceHomeFragment extends BaseFragment {

    private View mView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Pages cached by pager position and filled lazily by the adapter; the cache lives on the
     * fragment, so it outlasts any one adapter instance.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * Tab titles; the array length sets the page count, and each index is also the pager position
     * of the page it labels.
     */
    private String[] titles = new String[]{"会议", "调研"};

    public ClientServiceHomeFragment(){}

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the earlier view skips inflating the layout and binding the tabs and adapter a
        // second time.
        if (mView != null){
            return mView;
        }
        mView = inflater.inflate(R.layout.layout_client_service_home, null);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mTabLayout.setupWithViewPager(mViewPager);
        // The child fragment manager ties the pages to this fragment rather than to the host
        // activity.
        ServiceViewPagerAdapter adapter = new ServiceViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so the shared title bar shows this screen's title and entry action
        // whenever the screen comes back into view.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText("星海客户服务")
                .setPageIndex(1)
                .setRightText("入口").setOnRightClickListener(v -> {
                    context.jumpContainerActivity(ResearchProductListFragment.class);
                }).build());
    }

    private class ServiceViewPagerAdapter extends FragmentStatePagerAdapter {

        public ServiceViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the conference list and every higher position gives a research
            // page, so a third title would add a second research page.
            if (mFragments.get(position) == null) {
                Fragment fragment = null;
                if(position == 0){
                    fragment = new SpeechConferenceListFragment();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_url", Config.WEB_CHANNEL_RESEARCH);
                    fragment = new ClientResearchFragment();
                    fragment.setArguments(bundle);
                }
                mFragments.put(position, fragment);
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
