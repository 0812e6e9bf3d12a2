/*
 * List screen built on BaseRecyclerViewFragment that creates a ResearchPaidListPresenter bound to
 * itself. Its title-bar, recycler setup, refresh, load and load-more hooks are all empty, so every
 * behaviour of the list comes from the base class.
 */
package com.prirovio.android.expert.module.research.view;

import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.research.presenter.ResearchPaidListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

public class ResearchPaidListFragment extends BaseRecyclerViewFragment<ResearchPaidListPresenter>
        implements ResearchPaidListPresenter.ResearchPaidListCallback {
    @Override
    public ResearchPaidListPresenter getPresenter() {
        return new ResearchPaidListPresenter(this);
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
