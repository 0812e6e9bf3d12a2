/*
 * Shows the user's viewpoints on a titled screen with two tabs bound to a pager. Both tabs use
 * MyViewpointListCollectFragment and differ only in the arg_fragment_type argument: 0 for the
 * first tab and 1 for the second. The view is built once and reused on later onCreateView calls,
 * and no presenter is supplied.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.os.Bundle;
import android.util.SparseArray;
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
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.tabs.TabLayout;

public class ViewpointMyHomeFragment extends BaseFragment {
    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SparseArray<Fragment> fragments;
    /**
     * Tab titles by position; the array's length of 2 is the page count, so getItem is asked only
     * for positions 0 and 1.
     */
    private String[] titleArray = new String[]{"收藏", "发布"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view, so the adapter and tabs are set up once per instance.
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.layout_home_my_viewpoint, null);
        mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
        mTabLayout = mView.findViewById(R.id.tablayout_viewpoint);
        mViewPager = mView.findViewById(R.id.viewpager_viewpoint);

        mKSHTitleBar.setLeftIcon(R.drawable.icon_arrow_left);
        mKSHTitleBar.setTitleText("我的观点");
        // The child fragment manager makes the tab pages belong to this fragment.
        mViewPager.setAdapter(new ViewpointFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter; this screen starts no loading of its own.
        return null;
    }

    /**
     * fragment Adapter
     */
    private class ViewpointFragmentAdapter extends FragmentPagerAdapter {
        public ViewpointFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // The position-keyed cache is reset whenever an adapter is constructed.
            fragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a cached page; otherwise it creates the list fragment with type 0 for
            // position 0 or type 1 for position 1 and caches it.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {

                Bundle bundle;
                switch (position){
                    case 0:
                        bundle = new Bundle();
                        bundle.putInt("arg_fragment_type", 0);
                        fragment = new MyViewpointListCollectFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putInt("arg_fragment_type", 1);
                        fragment = new MyViewpointListCollectFragment();
                        fragment.setArguments(bundle);
                        break;
                }

                fragments.put(position, fragment);
            }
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
}
