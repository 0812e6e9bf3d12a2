/*
 * List screen built on BaseRecyclerViewFragment that creates a ResearchProductListPresenter bound
 * to itself. onResume only calls the parent, and the title-bar, recycler setup, refresh, load and
 * load-more hooks are all empty, so every behaviour of the list comes from the base class.
 */
package com.prirovio.android.expert.module.research.view;

import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.research.presenter.ResearchProductListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

public class ResearchProductListFragment extends BaseRecyclerViewFragment<ResearchProductListPresenter>
        implements ResearchProductListPresenter.ResearchProductListCallback {
    @Override
    public ResearchProductListPresenter getPresenter() {
        return new ResearchProductListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {

    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {

    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }
}
