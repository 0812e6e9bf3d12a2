/*
 * Lists local experts for the city and industry passed in the arguments, paging through
 * ExpertSearchLocalResultPresenter and showing the results in a KSHRecyclerView. Only the client
 * role can open an expert's details; other roles get a dialog that leads to login or to the client
 * application. Load, load-more and refresh requests all go through the presenter, and its callback
 * hands each page straight to the recycler view.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;

import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.presenter.ExpertSearchLocalResultPresenter;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地专家结果页
 */
public class ExpertSearchLocalResultFragment extends BaseRecyclerViewFragment<ExpertSearchLocalResultPresenter> implements ExpertSearchLocalResultPresenter.ExpertSearchLocalResultCallback {
    public static final String ARG_STRING_CITY = "city";
    public static final String ARG_STRING_INDUSTRY = "industry";
    private List<Expert> expertList = new ArrayList<>();
    private ExpertInfoAdapter adapter;
    /**
     * Both come only from the arguments and are sent unchanged with every page request; city is
     * also shown as the title.
     */
    private String city, industry;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        city = arg.getString(ARG_STRING_CITY);
        industry = arg.getString(ARG_STRING_INDUSTRY);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(city);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(10));
        // The same loadingLayout is started by onLoadDataForRecyclerView for the first load.
        kshRecyclerView.setLoadingLayout(loadingLayout);
        adapter = new ExpertInfoAdapter(context, expertList);
        adapter.setOnItemClickListener(expert -> {
            SharedPreferenceHelper.getInstance();
            String userRole = SharedPreferenceHelper.getString("role");
            // Any role other than client, including a missing role, gets the dialog instead of the
            // details page.
            if (!"client".equals(userRole)) {
                DialogUtil.showDialog(context, "提示", "客户身份才能查看专家信息", "取消", "申请成为客户", new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        SharedPreferenceHelper.getInstance();
                        // Confirming sends every role except visitor to login; a visitor goes to
                        // the client application, or only gets a toast if has_applied_for_client
                        // is set.
                        if (!"visitor".equals(SharedPreferenceHelper.getString("role"))) {
                            context.jumpContainerActivity(LoginFragment.class);
                        } else {
                            SharedPreferenceHelper.getInstance();
                            if (SharedPreferenceHelper.getBoolean("has_applied_for_client")) {
                                showToast("您的申请已提交");
                            } else {
                                context.jumpContainerActivity(ClientApplyFragment.class);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                Bundle bundle = new Bundle();
                // The consultant id and CLIENT_BOOKING_TYPE_BY_LOCAL_SEARCH go under the keys
                // consultant_id and booking_type, the same strings ExpertReserveFragment uses for
                // its arguments.
                bundle.putSerializable("consultant_id", expert.getConsultant_id());
                bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_LOCAL_SEARCH);
                context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
            }
        });
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh starts over from offset 0.
        presenter.loadSearchLocalResult(industry, city, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadingLayout.onLoadingStart();
        // The offset is the number of experts already in the adapter, so with 20 shown the next
        // request starts at 20.
        presenter.loadSearchLocalResult(industry, city, adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadSearchLocalResult(industry, city, adapter.getDataCount());
    }

    @Override
    public ExpertSearchLocalResultPresenter getPresenter() {
        return new ExpertSearchLocalResultPresenter(this);
    }

    @Override
    public void onLoadSearchLocalResultCompleted(boolean success, boolean hasMore, List<Expert> expertList) {
        // No local state changes here; success, the has-more flag and the page go straight to
        // kshRecyclerView.
        kshRecyclerView.onLoadDataCompleted(success, hasMore, expertList);
    }

}
