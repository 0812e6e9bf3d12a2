/*
 * Lists the experts recommended for one project, whose id arrives in the arguments under
 * ARG_PROJECT_ID. The first load and each further page ask the presenter with the adapter's
 * current item count as the offset, and a refresh asks from 0. Each result reaches the recycler
 * view through onGetRecommendExpertCompleted. A header above the list reports how many experts are
 * not in the app, and tapping an expert opens its info page marked as a recommendation booking.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.presenter.ExpertRecommendPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpertRecommendFragment extends BaseRecyclerViewFragment<ExpertRecommendPresenter> implements ExpertRecommendPresenter.ExpertRecommendCallback {

    public static final String ARG_PROJECT_ID = "project_id";

    private List<Expert> experts = new ArrayList<>();
    private String project_id;
    private ExpertInfoAdapter adapter;
    private TextView header;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The bundle must not be null here; a missing key leaves project_id null, and that null is
        // sent with every request.
        project_id = bundle.getString(ARG_PROJECT_ID);
    }

    @Override
    public ExpertRecommendPresenter getPresenter() {
        return new ExpertRecommendPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("推荐专家");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new ExpertInfoAdapter(context, experts);
        adapter.setOnItemClickListener(v -> {
            Bundle bundle1 = new Bundle();
            // Each tap opens ExpertInfoFragment with the consultant id and the recommendation
            // booking type.
            bundle1.putSerializable("consultant_id", v.getConsultant_id());
            bundle1.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle1);
        });
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 10)));
        // The header starts hidden, card_height tall and centred; onGetRecommendExpertCompleted
        // shows it only when there is a count to report.
        header = new TextView(context);
        header.setVisibility(View.GONE);
        header.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.card_height)));
        header.setGravity(Gravity.CENTER);
        header.setBackgroundResource(R.drawable.info_single);
        kshRecyclerView.addHeader(header);
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.getRecommendExpert(project_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The offset is the number of items already held, e.g. with 20 loaded the next request
        // starts at 20.
        presenter.getRecommendExpert(project_id, adapter.getDataCount());
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getRecommendExpert(project_id, adapter.getDataCount());
    }

    @Override
    public void onGetRecommendExpertCompleted(boolean isSuccess,boolean toLoadMore,List<Expert> experts,int inGroup) {
        // The experts parameter shadows the field; this page of results goes to the recycler view
        // together with the success and more-data flags.
        kshRecyclerView.onLoadDataCompleted(isSuccess, toLoadMore, experts, false);
        loadingLayout.onLoadingCompleted(isSuccess);
        // A positive inGroup, e.g. 3, shows "3位专家未进入APP,…" in the header; zero or less hides it.
        if(inGroup>0){
            header.setText(inGroup+"位专家未进入APP,请通过凯盛邮件查看");
            header.setVisibility(View.VISIBLE);
        }else{
            header.setVisibility(View.GONE);
        }
    }
}
