/*
 * Shows guest lists in a tabbed pager, with one page per guest tag, and the tags arrive later from
 * the presenter. onCreateView inflates the layout once, links the TabLayout to the ViewPager and
 * asks the presenter for tags. When the presenter calls back with them, onGuestTagLoad copies the
 * tags into mGuestTags and attaches a new GuestPagerAdapter. The adapter builds each page lazily
 * from the tag at that position, so page order follows the order of the tag list.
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
import com.prirovio.android.expert.module.speech.model.bean.GuestTag;
import com.prirovio.android.expert.module.speech.presenter.SpeechGuestHomePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 嘉宾主页
 * 功能包括：获取嘉宾标签，嘉宾列表以及ViewPager的设置
 */
public class SpeechGuestHomeFragment extends BaseFragment<SpeechGuestHomePresenter>
        implements SpeechGuestHomePresenter.SpeechGuestHomeCallBack {

    private View mView;
    private ViewPager mViewPager;
    private List<GuestTag> mGuestTags = new ArrayList<>();
    /**
     * Page fragments keyed by pager position. getItem fills this lazily and returns the same
     * instance for that position on later calls.
     */
    private SparseArray<GuestListFragment> fragments = new SparseArray<>();
    private GuestPagerAdapter mAdapter;

    @Override
    public SpeechGuestHomePresenter getPresenter() {
        return new SpeechGuestHomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view when the view is recreated avoids inflating it again and sending
        // a second tag request.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_base_tablayout, null);
        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        // No adapter exists yet. The tabs are filled from getPageTitle once onGuestTagLoad sets
        // the adapter.
        tabLayout.setupWithViewPager(mViewPager);
        presenter.getGuestTag(this);
        return mView;
    }


    class GuestPagerAdapter extends FragmentStatePagerAdapter {

        public GuestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) == null) {
                GuestListFragment fragment = new GuestListFragment();
                Bundle bundle = new Bundle();
                // The whole GuestTag object is passed, not just an id. The cast means GuestTag
                // must implement Serializable, or a ClassCastException is thrown here.
                bundle.putSerializable("argments_guest_tag_id", (Serializable) mGuestTags.get(position));
                fragment.setArguments(bundle);
                fragments.put(position, fragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mGuestTags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mGuestTags.get(position).getTag_name();
        }
    }

    @Override
    public void onGuestTagLoad(List<GuestTag> data) {
        // Null data keeps the previous tags and adapter. An empty list gives an adapter with zero
        // pages and no tabs.
        if (data != null) {
            mGuestTags.clear();
            mGuestTags.addAll(data);
            // A new adapter is attached on each load instead of notifying the old one, so the
            // pager reads the new count and titles.
            mAdapter = new GuestPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
        }
    }
}
