/*
 * Hosts a two-tab pager: the first tab lists downloads in progress and the second lists completed
 * ones. The view is inflated once and kept in mView, so a later onCreateView returns that same
 * view with its existing tabs and pager. Tab titles come from the adapter's getPageTitle through
 * setupWithViewPager. No presenter is used.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class SpeechDownloadHomeFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private View mView;
    private ViewPager mViewPager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned as is, without inflating again or setting a new adapter.
        if (mView != null) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.fragment_base_tablayout,null);
            ((KSHTitleBar)mView.findViewById(R.id.kshTitleBar)).setTitleText("下载");
            mView.findViewById(R.id.kshTitleBar);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
            // Linked before the adapter is set; TabLayout watches the pager for adapter changes
            // and builds its tabs once the adapter is set.
            mTabLayout.setupWithViewPager(mViewPager);
            // The child fragment manager makes the page fragments belong to this fragment.
            mViewPager.setAdapter(new DownloadAdapter(getChildFragmentManager()));
        }
        return mView;
    }
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private class DownloadAdapter extends FragmentStatePagerAdapter {

        public DownloadAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives a new in-progress list, and any other position gives the completed
         * list.
         */
        @Override
        public Fragment getItem(int position) {
            if (position ==0){
                return new SpeechDownloadFragment();
            }else {
                return new SpeechCompletedDownloadFragment();
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "下载中";
            } else {
                return "已下载";
            }
        }
    }
}
