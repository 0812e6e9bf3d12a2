/*
 * Lists experts for one hot-industry category, whose id comes from the arguments, under a fixed
 * title and a centered hint header. The initial load, refresh and load-more hooks all call
 * loadHotIndustryExperts with only the category id and no offset, so each one requests the whole
 * list again. Results come back through onLoadExpertsCompleted and are handed to the recycler
 * view. Clicking an expert opens ExpertInfoFragment with the hot-industry booking type.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.presenter.HotIndustryExpertListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotIndustryExpertListFragment extends BaseRecyclerViewFragment<HotIndustryExpertListPresenter> implements HotIndustryExpertListPresenter.HotIndustryExpertListCallback {
    /**
     * Argument key for the category whose experts are listed.
     */
    public static final String ARG_CATEGORY_ID = "category_id";

    private ExpertInfoAdapter adapter;
    private List<Expert> experts = new ArrayList<>();

    /**
     * May be null if the argument is missing; it is passed unchanged to every presenter call.
     */
    private String category_id;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        category_id = arguments.getString(ARG_CATEGORY_ID);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("\u70ed\u95e8\u884c\u4e1a\u4e13\u5bb6");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new ExpertInfoAdapter(context, experts);

        adapter.setOnItemClickListener(expert -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultant_id", expert.getConsultant_id());
            // Marks the details screen as opened from a hot industry or topic, unlike the search
            // screen.
            bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_HOT_INDUSTRY_OR_TOPIC);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
        });

        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Load-more is disabled; because the presenter call takes no offset, a load-more would
        // fetch the same list again.
        kshRecyclerView.setLoadMoreable(false);

        TextView hint = new TextView(context);
        // The header hint spans the full width and is as tall as the card_height dimension.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.card_height));
        hint.setLayoutParams(layoutParams);
        hint.setText("\u4ee5\u4e0b\u4e13\u5bb6\u5bf9\u8be5\u9886\u57df\u6709\u6df1\u523b\u7406\u89e3");
        hint.setTextColor(context.getResources().getColor(R.color.paragraphText));
        hint.setGravity(Gravity.CENTER);

        kshRecyclerView.addHeader(hint);
    }


    @Override
    public void onRefreshRecyclerView() {
        presenter.loadHotIndustryExperts(category_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadHotIndustryExperts(category_id);
        // Only the initial load starts the recycler view's loading state; refresh relies on the
        // pull gesture.
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadHotIndustryExperts(category_id);
    }

    @Override
    public HotIndustryExpertListPresenter getPresenter() {
        return new HotIndustryExpertListPresenter(this);
    }

    @Override
    public void onLoadExpertsCompleted(boolean isMore, boolean isRefresh, List<Expert> data) {
        // Passes the presenter's flags and data straight through to the recycler view.
        kshRecyclerView.onLoadDataCompleted(isMore, isRefresh, data);
    }
}
