/*
 * Shows two tabs, "listened" and "liked", over a ViewPager linked to a TabLayout in fixed mode,
 * under a title bar that is set once to the first tab's label. The fragment has no presenter and
 * keeps its inflated view, so a second onCreateView returns the same view. The pager adapter
 * creates each page's fragment on first request and keeps it in a SparseArray by position.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * 听过和赞过 tab
 */

public class ListenHistoryHomeFragment extends BaseFragment{
  private View mView;
  private KSHTitleBar mKSHTitleBar;
  private TabLayout mTabLayout;
  private ViewPager mViewPager;

  /**
   * Serves as both the tab labels and the page count, so adding a title adds a page that getItem
   * must also handle.
   */
  public String[] titleArray = {"听过", "赞过"};

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if(mView != null){
      return mView;
    }
    // The layout supplies the title bar, tab strip and pager used below.
    mView = inflater.inflate(R.layout.fragment_base_tablayout, null);
    mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
    mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
    mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    mKSHTitleBar.setTitleText("听过");
    mViewPager.setAdapter(new HistoryAdapter(getChildFragmentManager()));
    // The tabs are built from the adapter's page titles; passing false means they are not rebuilt
    // when the adapter's data changes.
    mTabLayout.setupWithViewPager(mViewPager, false);
    return mView;
  }

  protected class HistoryAdapter extends FragmentStatePagerAdapter {

    /**
     * Caches each page's fragment by position so repeated getItem calls return the same instance.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public HistoryAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = fragments.get(position);

      if(fragment == null) {
        // Only positions 0 and 1 create a fragment; any other position returns null.
        switch (position) {
          case 0:
            fragment = new SpeechPlayBackFragment();
            fragments.put(position, fragment);
            break;
          case 1:
            fragment = new SpeechPraisedFragment();
            fragments.put(position, fragment);
            break;
        }
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return titleArray.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return titleArray[position];
    }
  }
}
