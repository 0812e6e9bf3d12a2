/*
 * Runs the news home screen: tabs for news columns over a ViewPager of NewsListFragment pages.
 * Columns are loaded through NewsHomePagePresenter, and a recommended column with an empty id is
 * always placed at index 0, even when loading fails. NewsResetColumn events posted from
 * NewsDetailFragment switch to a column or append it. The inflated view is cached on the instance,
 * so the setup and the EventBus registration run only once per fragment. Each resume publishes
 * this screen's title-bar state.
 */
package com.prirovio.android.expert.module.news.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.SimpleTabSelectedAdapter;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.NewsResetColumn;
import com.prirovio.android.expert.module.news.model.bean.Column;
import com.prirovio.android.expert.module.news.presenter.NewsHomePagePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsHomePageFragment extends BaseFragment<NewsHomePagePresenter>
        implements NewsHomePagePresenter.NewsHomePageCallback {

    private View view;
    private NewsListAdapter adapter;
    private BaseLoadingLayout loadingLayout;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ImageView iv_tab_more;
    private List<Column> columns = new ArrayList<>();

    @Override
    public NewsHomePagePresenter getPresenter() {
        return new NewsHomePagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView returns the cached view, which keeps the adapter and tabs and
        // avoids registering with EventBus a second time.
        if (view != null) return view;
        view = inflater.inflate(R.layout.fragment_news_home_page, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        iv_tab_more = (ImageView) view.findViewById(R.id.iv_tab_more);
        iv_tab_more.setOnClickListener((v -> context.jumpContainerActivity(NewsMoreColumnFragment.class)));
        adapter = new NewsListAdapter(getChildFragmentManager());
        tabLayout.setOnTabSelectedListener(new SimpleTabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps jump to the page without a scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        EventBus.getDefault().register(this);
        loadNavigation();
        // The loading layout's reload action repeats the same request.
        loadingLayout.setReloadingListener(this::loadNavigation);
        return view;
    }

    public void loadNavigation() {
        loadingLayout.onLoadingStart();
        presenter.loadNavigation();
    }

    @Override
    public void onLoadNavigation(boolean result, List<Column> columnResults) {
        // After a failure the list is empty, so only the recommended tab shows, and
        // onLoadingCompleted(false) shows the loading layout's failure state. The presenter's list
        // is changed in place by the insert below.
        if (!result) columnResults = new ArrayList<>();
        this.columns.clear();
        columnResults.add(0, new Column("", "推荐"));
        this.columns.addAll(columnResults);
        // The adapter and the tab binding are set again on every load, so a reload rebuilds the
        // tabs from the new columns.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        adapter.notifyDataSetChanged();
        loadingLayout.onLoadingCompleted(result);
    }

    public class NewsListAdapter extends FragmentStatePagerAdapter {
        /**
         * Page fragments are cached by position, so getItem creates each page only once. Position
         * 0 gets no arguments and uses NewsListFragment's defaults; later positions are set up as
         * column lists.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public NewsListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) == null) {
                NewsListFragment newsListFragment = new NewsListFragment();
                if (position > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", NewsListFragment.TYPE_NEWS_COLUMN);
                    // For example, position 2 loads columns.get(2).getId() as its navigation id.
                    bundle.putString("navigation_id", columns.get(position).getId());
                    newsListFragment.setArguments(bundle);
                }
                fragments.put(position, newsListFragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getTitle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the one-time registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsResetColumn event) {
        resetColumn(event.getColumn());
    }

    /**
     * A null column selects the recommended tab. Column's own equals decides whether the column
     * already exists. A new column is appended, the adapter is notified, and the tabs are rebuilt
     * from the page titles before it is selected. With five columns, for example, the new one
     * lands at index 5.
     */
    public void resetColumn(Column column) {
        if (column == null) {
            viewPager.setCurrentItem(0);
        } else if (columns.contains(column)) {
            viewPager.setCurrentItem(columns.indexOf(column), true);
        } else {
            columns.add(column);
            adapter.notifyDataSetChanged();
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(columns.indexOf(column), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title text and page index go to the shared title-bar subject on every resume, so the
        // host updates its title bar whenever this screen returns.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText("资讯").setPageIndex(3).build());
    }
}
