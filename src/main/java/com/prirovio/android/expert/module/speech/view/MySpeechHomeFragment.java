/*
 * Builds a two-tab pager of published and unpublished talk lists. The index can be set before the
 * view exists, through setIndex or refresh, and onCreateView applies it once the pager is built.
 * refresh also switches a pager that already exists and emits on the shared live record stream.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * "My talks": published (tab 0) and unpublished (tab 1) lists; the index chosen by the host
 * activity picks the tab shown.
 */
public class MySpeechHomeFragment extends BaseFragment {
    private String[] titleArray = {"已发布", "未发布"};
    private ViewPager mViewPager;
    private int index;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Shows the given tab and reloads both lists.
     */
    public void refresh(int index) {
        this.index = index;
        // The pager is null until onCreateView runs, so before then only the stored index changes,
        // and it takes effect when the view is created.
        if (mViewPager != null) mViewPager.setCurrentItem(index);
        // Signals through the shared stream rather than calling the page fragments, which a state
        // pager adapter may have destroyed.
        ObserveManager.getLiveRecordChanged().onNext(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tablayout, null);
        ((KSHTitleBar) view.findViewById(R.id.kshTitleBar)).setTitleText("我的语音");
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(new SpeechAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager, false);
        mViewPager.setCurrentItem(index);
        return view;
    }

    private class SpeechAdapter extends FragmentStatePagerAdapter {

        SpeechAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the unpublished list, and a new fragment is made
            // each time the adapter asks for a page.
            return position == 0 ? new PublishedSpeechListFragment() : new UnPublishedSpeechListFragment();
        }

        @Override
        public int getCount() {
            // The tab count comes from the title array, whose two entries must match the positions
            // getItem handles.
            return titleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }
}
