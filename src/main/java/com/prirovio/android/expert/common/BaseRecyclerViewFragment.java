package com.prirovio.android.expert.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.List;

/**
 * 列表页面基类
 * Inflates getContentView() (a title bar, a KSHRecyclerView and a loading layout), hands them and the
 * subclass's header and footer views to the list, then routes pull-to-refresh, load-more and
 * reload-after-failure to the three hooks. The first load runs when the view is created and
 * autoLoad() agrees.
 */
public abstract class BaseRecyclerViewFragment<T extends BasePresenter> extends BaseFragment<T> {

    /**
     * Set in onCreateView; null before it runs.
     */
    protected View view;
    protected KSHTitleBar kshTitleBar;
    protected KSHRecyclerView kshRecyclerView;
    protected BaseLoadingLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentView(), container, false);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        // Turns the list's refresh and load-more gestures into the subclass hooks.
        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onLoadMore() {
                onLoadMoreDataForRecyclerView();
            }

            @Override
            public void onRefresh() {
                onRefreshRecyclerView();
            }
        });
        // set before the subclass hooks, so a subclass may put its own reload in place
        if (loadingLayout != null) {
            // Only a layout with R.id.loadingLayout gets a reload; the title bar and list ids are
            // required.
            loadingLayout.setReloadingListener(this::onLoadDataForRecyclerView);
        }
        initKSHTitleView(kshTitleBar);
        // before the adapter is set, so the footers come ahead of the load-more footer
        kshRecyclerView.addHeaders(onCreateHeaderView());
        kshRecyclerView.addFooters(onCreateFooterView());
        // The subclass sets the adapter and list options here, after headers and footers are
        // added.
        initKSHRecyclerView(kshRecyclerView);
        // A list that cannot refresh is disabled as a whole view.
        if (!kshRecyclerView.isRefreshable()) {
            kshRecyclerView.setEnabled(false);
        }
        // Runs on each view creation, so a view created again reloads unless autoLoad() returns
        // false.
        if (autoLoad()) {
            onLoadDataForRecyclerView();
        }
        return view;
    }

    /**
     * Layout with R.id.kshTitleBar, R.id.kshRecyclerview and R.id.loadingLayout.
     */
    public int getContentView() {
        return R.layout.fragment_base_recycler;
    }

    /**
     * Whether the first load runs when the view is (re)created.
     */
    public boolean autoLoad() {
        return true;
    }

    public abstract void initKSHTitleView(KSHTitleBar kshTitleBar);

    /**
     * Views shown above the list items; none by default.
     */
    protected List<View> onCreateHeaderView() {
        // Returning null is the default for both headers and footers.
        return null;
    }

    /**
     * Views shown below the list items; none by default.
     */
    protected List<View> onCreateFooterView() {
        return null;
    }

    public abstract void initKSHRecyclerView(KSHRecyclerView kshRecyclerView);

    /**
     * Pull-to-refresh.
     */
    public abstract void onRefreshRecyclerView();

    /**
     * First load, and reload after a failure.
     */
    public abstract void onLoadDataForRecyclerView();

    /**
     * Next page when the list is scrolled near its end.
     */
    public abstract void onLoadMoreDataForRecyclerView();
}
