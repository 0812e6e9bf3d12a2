/*
 * Shows one pager tab for each viewpoint tag that ViewPointHomePresenter fetches, each tab holding
 * a ViewpointListFragment for that tag. The view is built once and cached, and building it starts
 * the tag request. When the tags arrive, the pager adapter is attached, and the first tab receives
 * the viewpoint id from the arguments as its top item. Audio tagged "viewpoint" is stopped when
 * the fragment is destroyed.
 */
package com.prirovio.android.expert.module.speech.view;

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

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointTag;
import com.prirovio.android.expert.module.speech.presenter.ViewPointHomePresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.audio.KSAudioManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPointHomeFragment extends BaseFragment<ViewPointHomePresenter> implements ViewPointHomePresenter.ViewPointCallback {
    public static final String ARG_VIEWPOINT_ID = "viewpoint_id";

    /**
     * Caches the built view so that later onCreateView calls return it without inflating again or
     * fetching the tags again.
     */
    private View mView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Read in initArgument; Bundle.getInt gives 0 if the key is missing.
     */
    private int viewpoint_id;
    private List<ViewpointTag> viewpointTags = new ArrayList<>();
    /**
     * Holds the tab fragments by position, so getItem returns the same instance for a position
     * rather than a new one.
     */
    private SparseArray<ViewpointListFragment> fragments = new SparseArray<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView == null ? mView = createView(inflater, container, savedInstanceState) : mView;
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tablayout, null);
        KSHTitleBar kshTitleBar1 = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar1.setTitleText("微观点");
        KSHTitleBar kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);


        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The tabs stay empty until onViewpointTagsFetched attaches an adapter; TabLayout then
        // fills them from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        presenter.getViewPointTags(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KSAudioManager.getInstance(context).stopAudioByTag("viewpoint");
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        viewpoint_id = arg.getInt(ARG_VIEWPOINT_ID);
    }

    @Override
    public ViewPointHomePresenter getPresenter() {
        return new ViewPointHomePresenter(this);
    }

    @Override
    public void onViewpointTagsFetched(List<ViewpointTag> viewpointTags) {
        // A null tag list leaves the pager with no adapter and no tabs.
        if (viewpointTags != null) {
            this.viewpointTags.addAll(viewpointTags);
            mViewPager.setAdapter(new ViewPointListAdapter(getChildFragmentManager()));
        }
    }

    private class ViewPointListAdapter extends FragmentStatePagerAdapter {

        public ViewPointListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) == null) {
                ViewpointListFragment viewpointListFragment = new ViewpointListFragment();
                viewpointListFragment.setViewpointTag(viewpointTags.get(position));
                // Only the first tab gets the viewpoint id from the arguments as its top
                // viewpoint.
                if (position == 0) {
                    viewpointListFragment.setTop_viewpoint_id(viewpoint_id);
                }
                fragments.put(position, viewpointListFragment);
            }

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // One page for each fetched tag.
            return viewpointTags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return viewpointTags.get(position).getTag_name();
        }
    }
}
