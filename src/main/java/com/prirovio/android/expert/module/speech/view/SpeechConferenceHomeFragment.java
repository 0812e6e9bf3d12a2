/*
 * Conference home screen with a title bar search and tabs for paid, optionally free, and
 * optionally purchased conference lists. onCreate builds the tab title list from flags read in
 * initArgument, so arguments must be applied before it runs. The view is created once, and the
 * pager adapter maps each position to a title. It then builds and caches a list fragment for that
 * title. Members see a one-time notice, recorded under a shared-preference flag that non-members
 * reset.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechConferenceHomeFragment extends BaseFragment{

    public static final String ARG_IS_HAVE_FREE = "arg_is_have_free";
    public static final String ARG_IS_PURCHASED = "arg_is_have_purchased";
    public static final String ARG_SHOW_PAGER = "arg_show_pager";
    public static final String ARG_IS_CONFERENCE_VIP = "arg_is_conference_vip";

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * All four are read from the arguments and default to 0 when absent.
     */
    private int isHaveFree;
    private int isPurchased;
    private int showPager;
    private int isVip;
    /**
     * Tab order is always paid, then free, then purchased, with the last two optional; the index
     * here is the pager position.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Caches each page's fragment by position, so the adapter hands back the same instance when
     * asked again.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);

        showPager = arg.getInt(ARG_SHOW_PAGER, 0);
        isHaveFree = arg.getInt(ARG_IS_HAVE_FREE, 0);
        isPurchased = arg.getInt(ARG_IS_PURCHASED, 0);
        isVip = arg.getInt(ARG_IS_CONFERENCE_VIP);
    }

    @Override
    public BasePresenter getPresenter() {
        // The screen has no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With isHaveFree 0 and isPurchased 1, the titles are paid then purchased, so position 1
        // means purchased.
        titleList.add("付费");
        if(isHaveFree == 1) {
            titleList.add("免费");
        }
        if(isPurchased == 1){
            titleList.add("已购");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A statistics event is logged on every resume, not only on first display.
        Statistic.onEvent(context, "Khuiyi");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated view reuses the already built tabs and pager instead of inflating again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_base_tablayout, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mKSHTitleBar.setTitleText("凯盛会议");
        mKSHTitleBar.setRightText("", R.drawable.icon_search);
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                // Passes the free and member flags to the search screen under that screen's own
                // keys.
                bundle.putInt("arg_is_has_free", isHaveFree);
                bundle.putInt("arg_is_vip", isVip);
                context.jumpContainerActivity(ConferenceSearchFragment.class, bundle);
            }
        });

        // Pages are nested fragments, so they use the child fragment manager.
        mViewPager.setAdapter(new ConferenceFragmentAdapter(getChildFragmentManager()));

        // Tab labels come from the adapter's getPageTitle, that is, from titleList.
        mTabLayout.setupWithViewPager(mViewPager, false);
        // showPager indexes titleList, so its meaning depends on which optional tabs exist.
        mViewPager.setCurrentItem(showPager);

        // 包月客户只提示一次
        if (SharedPreferenceHelper.getInt("is show vip dialog") == 0
                && isVip == 1) {
            SharedPreferenceHelper.putInt("is show vip dialog", 1);
            DialogUtil.showStdSingleBtnDialog(context, "",
                    "因为您是包月客户，可以免费查看所有会议纪要。",
                    "确定", () -> {
                    });
        } else if (isVip == 0) {
            SharedPreferenceHelper.putInt("is show vip dialog", 0);
        }
        return mView;
    }

    protected class ConferenceFragmentAdapter extends FragmentStatePagerAdapter {

        ConferenceFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is reused; a new one is built only for a position not seen before.
            Fragment fragment = fragments.get(position);
            if(fragment == null){
                // The page type is chosen by title, not by position, because positions shift when
                // optional tabs are missing.
                switch (titleList.get(position)){
                    case "付费":
                        Bundle bundle0 = new Bundle();
                        fragment = new SpeechConferenceListFragment();
                        bundle0.putInt("arg_is_vip", isVip);
                        fragment.setArguments(bundle0);
                        break;
                    case "免费":
                        Bundle bundle = new Bundle();
                        fragment = new SpeechConferencePayedListFragment();
                        // The free and purchased tabs share one list class, told apart by the
                        // conference_type string "1" or "2".
                        bundle.putString("conference_type", "1");
                        bundle.putInt("arg_is_vip", isVip);
                        fragment.setArguments(bundle);
                        break;
                    case "已购":
                        Bundle bundle2 = new Bundle();
                        fragment = new SpeechConferencePayedListFragment();
                        bundle2.putString("conference_type", "2");
                        bundle2.putInt("arg_is_vip", isVip);
                        fragment.setArguments(bundle2);
                        break;
                }
                // The new fragment is stored so later calls for this position skip construction.
                fragments.put(position, fragment);
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return titleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

}
