/*
 * Shows experts that match the industry, company, function and position criteria from the fragment
 * arguments, as a paged list. Each load asks the presenter for results from an offset. The
 * presenter reports back through `onLoadSearchResultCompleted`, which hands the page to the
 * recycler view along with the refresh and has-more flags. Tapping an expert opens the expert
 * detail screen, tagged with the condition-search booking type.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;

import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.expert.presenter.ExpertConditionalSearchResultPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpertConditionalSearchResultFragment extends BaseRecyclerViewFragment<ExpertConditionalSearchResultPresenter> implements ExpertConditionalSearchResultPresenter.ExpertConditionalSearchResultCallback {

    /**
     * Argument keys. Industry is read as a serializable list, and the other three are read as
     * strings.
     */
    public static final String ARG_ARRAYLIST_INDUSTRY = "industry";
    public static final String ARG_STRING_COMPANY = "company";
    public static final String ARG_STRING_FUNCTION = "function";
    public static final String ARG_STRING_POSITION = "position";

    private ArrayList<Industry> industry;
    private String company;
    private String function;
    private String position;

    private List<Expert> expertList = new ArrayList<>();
    private ExpertInfoAdapter adapter;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);

        // Unchecked cast of the serialized list. A missing key leaves the field null, and the null
        // is passed on to the presenter as is.
        industry = (ArrayList<Industry>) bundle.getSerializable(ARG_ARRAYLIST_INDUSTRY);
        company = bundle.getString(ARG_STRING_COMPANY);
        function = bundle.getString(ARG_STRING_FUNCTION);
        position = bundle.getString(ARG_STRING_POSITION);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleView) {
        titleView.setTitleText("条件搜索结果");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new ExpertInfoAdapter(context, expertList);
        // Opens `ExpertInfoFragment` in a container activity with the consultant id and a booking
        // type that marks the visit as coming from condition search.
        adapter.setOnItemClickListener(item -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultant_id", item.getConsultant_id());
            bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_CONDITION_SEARCH);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
        });
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(10));
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh always asks for results from offset 0.
        presenter.loadSearchResult(industry, company, function, position, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load uses the current item count as its offset and also starts the loading
        // layout's indicator.
        presenter.loadSearchResult(industry, company, function, position, adapter.getDataCount());
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load-more uses the number of experts already shown as the offset. For example, with 20
        // shown, the next request starts at 20.
        presenter.loadSearchResult(industry, company, function, position, adapter.getDataCount());
    }

    @Override
    public ExpertConditionalSearchResultPresenter getPresenter() {
        return new ExpertConditionalSearchResultPresenter(this);
    }

    @Override
    public void onLoadSearchResultCompleted(boolean isRefresh, boolean hasMore, List<Expert> expertList) {
        kshRecyclerView.onLoadDataCompleted(isRefresh, hasMore, expertList);
    }
}
