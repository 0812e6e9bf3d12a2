/*
 * Shows the viewpoint home screen: a tab strip bound to a pager whose pages are child list
 * fragments, one for each industry returned by the presenter. Creating the view starts a load
 * through the presenter. Its callback, onLoadTabInfoCompleted, rebuilds the adapter, the tabs and
 * the default page, then tells the loading layout the outcome. A ViewpointMsgEvent received over
 * EventBus can update the header text and trigger the same reload. titleList and the fragments
 * cache are shared by the fragment and its inner adapter, and the adapter's count, pages and
 * titles come from the list loaded last.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ViewpointMsgEvent;
import com.prirovio.android.expert.module.viewpoint.model.IndustryDetail;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeTabInfo;
import com.prirovio.android.expert.module.viewpoint.presenter.ViewpointHomePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.DragFloatView;
import com.prirovio.android.expert.widget.dataloadingview.CommonLoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 观点主界面
 */
public class ViewpointHomeFragment extends BaseFragment<ViewpointHomePresenter> implements ViewpointHomePresenter.ViewpointHomeCallback {
    private View mView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DragFloatView mIv_input; // 发布观点
    private CommonLoadingLayout mLoadingLayout;
    private TextView tv_desc;

    private List<IndustryDetail> titleList = new ArrayList<>();
    /**
     * Child pages keyed by pager position. Each new adapter replaces it with an empty array, so a
     * reload creates fresh pages for the new industry ids.
     */
    private SparseArray<Fragment> fragments;
    private ObjectAnimator alpha;
    /**
     * Set when an event asks for a reload, so the next tab selection (for example one caused by
     * the reload setting the current page) is not counted as a visit. The tab listener clears it
     * again.
     */
    private boolean isHomeResume = false; // 刷新后首次选中tab时不做统计

    @Override
    public ViewpointHomePresenter getPresenter() {
        return new ViewpointHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to ViewpointMsgEvent; this must stay paired with the unregister call in
        // onDestroy, otherwise the bus keeps a reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page is shown, pushes a title bar state to the shared subject: empty
        // title, transparent background and page index 2.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText("")
                .setBackgroundColor(R.color.transparent)
                .setPageIndex(2)
                .build());
        Statistic.onEvent(context, "KSViewPointHome");
    }

    /**
     * 更新描述文字，需要时重新加载tab
     */
    @Subscribe
    public void onEventMainThread(ViewpointMsgEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }
        // A null or empty description leaves the current header text as it is.
        if(!TextUtils.isEmpty(msgEvent.getDesc())){
            tv_desc.setText(msgEvent.getDesc());
        }
        // Only the value 1 triggers a reload; any other value just updates the text.
        if (msgEvent.isNeedRefresh() == 1) {
            presenter.getTabsInfo(this);
            isHomeResume = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated on the first call, so tabs, listeners and the first load are
        // set up once per fragment instance.
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_viewpoint_home, null);
        mTabLayout = mView.findViewById(R.id.tablayout_viewpoint);
        mViewPager = mView.findViewById(R.id.viewpager_viewpoint);
        mIv_input = mView.findViewById(R.id.iv_input);
        tv_desc = mView.findViewById(R.id.tv_title_desc);
        mLoadingLayout = mView.findViewById(R.id.loadingLayout);

        // Visitors do not see the publish button; other roles see it, but the click handler opens
        // the publish page only for consultant and client.
        if (SharedPreferenceHelper.getRole().equals("visitor")) {
            mIv_input.setVisibility(View.GONE);
        }

        mIv_input.setOnDragViewClickListener(this::onInputClickListener);

        /// 开始加载数据
        loadData();
        // The same loadData serves as the retry action, so a retry shows the loading state again
        // before asking the presenter.
        mLoadingLayout.setReloadingListener(this::loadData);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection after a reload only consumes the flag; later selections
                // record the detail statistic.
                if (isHomeResume) {
                    isHomeResume = false;
                } else {
                    Statistic.onEvent(context, "KViewPointDetail");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return mView;
    }

    private void loadData() {
        // The loading state is shown before the request, and onLoadTabInfoCompleted ends it with
        // the success flag.
        mLoadingLayout.onLoadingStart();
        presenter.getTabsInfo(this);
    }

    /**
     * 顾问或客户角色可进入发布观点
     */
    private void onInputClickListener() {
        if (TextUtils.equals(SharedPreferenceHelper.getRole(), "consultant") | TextUtils.equals(SharedPreferenceHelper.getRole(), "client")) {
            context.jumpContainerActivity(PublishViewpointFragment.class);
        }
    }

    @Override
    public void onLoadTabInfoCompleted(boolean isSuccess, ViewpointHomeTabInfo result) {
        // On failure or a null result the existing tabs are kept, and only the loading layout is
        // told the outcome.
        if (isSuccess && result != null) {
            titleList.clear();/// 清空旧数据，避免重复item
            titleList.addAll(result.getSingle_industry_list());
            // Constructing the adapter also resets the fragments cache.
            mViewPager.setAdapter(new ViewpointFragmentAdapter(getChildFragmentManager()));
            // With autoRefresh true, the tabs are rebuilt whenever the pager adapter changes.
            mTabLayout.setupWithViewPager(mViewPager, true);
            // The offscreen limit equals the page count; for example, 6 industries gives a limit
            // of 6, so no child page is destroyed while swiping.
            mViewPager.setOffscreenPageLimit(result.getSingle_industry_list().size());// 预加载所有子fragment
            // Stores has_focus in shared preferences under this key.
            SharedPreferenceHelper.putInt("is tag has attention", result.getHas_focus());
            // A has_focus of 1 opens the second tab (index 1); 0 or any other value opens the
            // first.
            if (result.getHas_focus()==1) {// 有关注时默认选中第二页
                mViewPager.setCurrentItem(1);
            }else{
                mViewPager.setCurrentItem(0);
            }
        }
        // Runs for both outcomes; on success it runs after the pager is ready.
        mLoadingLayout.onLoadingCompleted(isSuccess);
    }

    /**
     * fragment Adapter
     */
    private class ViewpointFragmentAdapter extends FragmentStatePagerAdapter {
        public ViewpointFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            fragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // A position already built comes from the cache; a new one gets a
            // ViewpointChildListFragment whose argument is the industry id at that position.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_industry_id", titleList.get(position).getIndustry_id());
                fragment = new ViewpointChildListFragment();
                fragment.setArguments(bundle);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).getIndustry_name();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the animator if one is set and drops the reference, then unregisters from the
        // bus.
        super.onDestroy();
        if (alpha != null) {
            if (alpha.isRunning()) {
                alpha.cancel();
            }
            alpha = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
