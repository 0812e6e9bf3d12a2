/*
 * Hosts a three-page tab pager of wish lists: a time-sorted list, a support-sorted list and the
 * user's own list, starting on the page index given in the arguments. onCreateView inflates the
 * layout once, fills the tab titles, wires a FragmentStatePagerAdapter whose pages come from a
 * position-keyed cache, and then attaches the listeners. The title bar's right area opens a
 * two-choice dialog, and each choice opens PublishWishFragment for a result with its own type and
 * request code. Tapping a tab switches pages without the slide animation.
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
import com.prirovio.android.expert.module.speech.presenter.WeWishListenHomePresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class WeWishListenHomeFragment extends BaseFragment<WeWishListenHomePresenter>
        implements WeWishListenHomePresenter.WeWishListenHomeCallback {

    /**
     * viewPager的item
     */
    public static final int VIEWPAGER_ITEM_I_WANT = 2;
    /**
     * viewPager当前item的arguments
     */
    public static final String ARG_VIEWPAGER_CURRENT_ITEM = "current_viewpager_item";

    /**
     * Root view kept across view re-creation, so onCreateView returns it as-is and the titles,
     * adapter and listeners are set up only on the first inflation.
     */
    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Drives both the page count and the tab labels, so its order must match the positions handled
     * in getItem: 0 time, 1 support, 2 mine.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Child fragments cached by pager position, so getItem hands back the same instance each time
     * it is asked for a position.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Starting page; it stays 0 (the time-sorted page) unless the arguments set it.
     */
    private int currentItem = 0;
    /**
     * 点击右上角选择想听后，到发布页面之后的返回结果
     */
    public static final int CODE_RESULT_PUB_LISTEN = 2;
    /**
     * 点击右上角选择想讲后，到发布页面之后的返回结果
     */
    public static final int CODE_RESULT_PUB_SPEECH = 3;

    @Override
    public WeWishListenHomePresenter getPresenter() {
        return new WeWishListenHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt returns 0 for a missing key, so arguments without
        // ARG_VIEWPAGER_CURRENT_ITEM also open on page 0.
        if (arg != null) {
            currentItem = arg.getInt(ARG_VIEWPAGER_CURRENT_ITEM);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the cached view is returned, which also keeps titleList at three
        // entries instead of adding the titles again.
        if (mView != null) {
            return mView;
        } else {
            // Inflating with a null parent means the root's XML layout params are not applied
            // against the container.
            mView = inflater.inflate(R.layout.fragment_listen_we_wish, null);
            mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);

            BaseLoadingLayout baseLoadingLayout = (BaseLoadingLayout) mView.findViewById(R.id.loading_layout_listen);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout_speech);
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_listen_home);

            mKSHTitleBar.setTitleText(getResources().getString(R.string.speech_apply_list));
            mKSHTitleBar.showBack(true);
            mKSHTitleBar.setRightText(getResources().getString(R.string.speech_wish_apply_titleBar_right));

            titleList.add(getResources().getString(R.string.speech_wish_home_sort_time));
            titleList.add(getResources().getString(R.string.speech_wish_home_sort_support));
            titleList.add(getResources().getString(R.string.speech_wish_home_mine));
            WeWishFragmentListAdapter fragmentListAdapter = new WeWishFragmentListAdapter(getChildFragmentManager());
            // With three titles the limit is 3, which is more than the two neighbours a three-page
            // pager can have, so all pages stay alive once created.
            mViewPager.setOffscreenPageLimit(titleList.size());
            mViewPager.setAdapter(fragmentListAdapter);
            // Called after setAdapter, so the tabs are built from the adapter's getPageTitle
            // values.
            mTabLayout.setupWithViewPager(mViewPager);
            // Applied after the tabs are linked, so the matching tab is selected along with the
            // page; for example, an argument of 2 opens the "mine" page.
            mViewPager.setCurrentItem(currentItem);
            fragmentListAdapter.notifyDataSetChanged();

            // The host has no data of its own to fetch, so its loading layout is marked successful
            // straight away; each page loads its own list.
            baseLoadingLayout.onLoadingSucceed();
            // Must run after the findViewById calls above, because it dereferences mKSHTitleBar
            // and mTabLayout.
            setListener();
            return mView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public class WeWishFragmentListAdapter extends FragmentStatePagerAdapter {

        public WeWishFragmentListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets no arguments, so its sort type stays 0 (TYPE_TIME). Position 1 is
            // given TYPE_SUPPORT under the key "weWishListenSort", which is the value of
            // ARG_WE_WISH. For any position outside 0 to 2 nothing is cached and null is returned.
            if (fragments.get(position) == null) {
                switch (position) {
                    case 0:
                        WeWishListenSupportFragment timeFragment = new WeWishListenSupportFragment();
                        fragments.put(position, timeFragment);
                        break;
                    case 1:
                        WeWishListenSupportFragment supportFragment = new WeWishListenSupportFragment();
                        Bundle supportBundle = new Bundle();
                        supportBundle.putInt("weWishListenSort", WeWishListenSupportFragment.TYPE_SUPPORT);
                        supportFragment.setArguments(supportBundle);
                        fragments.put(position, supportFragment);
                        break;
                    case 2:
                        IWantListenFragment wantFragment = new IWantListenFragment();
                        fragments.put(position, wantFragment);
                        break;
                }
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


    /**
     * type 0 is used for the "want to listen" choice and 1 for "want to speak"; resultCode is
     * passed through as the request code of the launched container activity.
     */
    private void jumpToWish(int type, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("publish_hope_type", type);
        context.jumpContainerActivityForResult(PublishWishFragment.class, bundle, resultCode);
    }


    private void setListener() {
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Confirm maps to listen (type 0, code CODE_RESULT_PUB_LISTEN = 2), the centre
                // button maps to speak (type 1, code CODE_RESULT_PUB_SPEECH = 3), and cancel does
                // nothing.
                DialogUtil.showSelectDialog(context, getResources().getString(R.string.speech_want_listen), getResources().getString(R.string.speech_want_make),
                        new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                jumpToWish(0, CODE_RESULT_PUB_LISTEN);
                            }

                            @Override
                            public void onCenter() {
                                jumpToWish(1, CODE_RESULT_PUB_SPEECH);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

        });
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //默认切换的时候有滑动动画，这里设置去除切换动画
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
