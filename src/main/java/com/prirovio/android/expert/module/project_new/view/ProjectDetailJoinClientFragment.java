/*
 * Shows the clients taking part in a project as a single list with no paging, filled through
 * ProjectJoinClientPresenter. The base fragment's initial load and its refresh both ask the
 * presenter for the whole list by project id. The completion callback passes the result straight
 * to kshRecyclerView. A footer link sends a change request for the project, and a toast confirms
 * success.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.adapter.ProjectEmployeeAdapter;
import com.prirovio.android.expert.module.project_new.model.ProjectEmployee;
import com.prirovio.android.expert.module.project_new.presenter.ProjectJoinClientPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailJoinClientFragment extends BaseRecyclerViewFragment<ProjectJoinClientPresenter> implements ProjectJoinClientPresenter.ProjectJoinClientCallback{

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";
    private String proj_id;
    private String proj_name;
    /**
     * Backing list handed to the adapter when the recycler view is set up.
     */
    private List<ProjectEmployee> mList = new ArrayList<>();

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        proj_id = arguments.getString(ARG_PROJECT_ID);
        proj_name = arguments.getString(ARG_PROJECT_NAME);
    }

    @Override
    public ProjectJoinClientPresenter getPresenter() {
        return new ProjectJoinClientPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // The title shows the project name from the arguments; it is null if none was passed.
        kshTitleBar.setTitleText(proj_name);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Load-more is disabled, so the list is fetched whole and onLoadMoreDataForRecyclerView is
        // never needed.
        recyclerView.setLoadMoreable(false);
        recyclerView.setLoadingLayout(loadingLayout);
        ProjectEmployeeAdapter adapter = new ProjectEmployeeAdapter(context, mList, 2);
        // Empty-state view: a no-task image with its hint text hidden, given a 200dp height when
        // registered with the loading layout.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) noDataView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) noDataView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
        // A 7dp divider strip added as a header, so it appears above the first client row.
        View mLine = new View(context);
        mLine.setBackgroundColor(getResources().getColor(R.color.divider));
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 7));
        mLine.setLayoutParams(mLp);
        TextView mTextView = new TextView(context);
        LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        fllp.gravity = Gravity.CENTER;
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, DeviceUtil.getPixelFromDip(context, 13), 0, DeviceUtil.getPixelFromDip(context, 13));
        SpannableString spannable = new SpannableString("需要增减或修改同事信息？点此提交");
        // The span runs from 0 to 16, which is the full length of the 16-character text, so the
        // whole footer is underlined.
        spannable.setSpan(new UnderlineSpan(), 0, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannable);
        mTextView.setTextColor(getResources().getColor(R.color.std_blue));
        mTextView.setLayoutParams(fllp);
        // Tapping the footer sends a change request for this project; the result comes back in
        // onSubmitChangeMsgCompleted.
        mTextView.setOnClickListener(v -> presenter.commitFeedbackChangeMsg(this,proj_id));


        recyclerView.addHeader(mLine);
        recyclerView.addFooter(mTextView);

        // The adapter is set after the header and footer are added, so both are in place from the
        // first layout.
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and initial load make the same request, because with no paging a refresh simply
        // reloads the full list.
        presenter.onLoadJoinClientList(this, proj_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.onLoadJoinClientList(this, proj_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadJoinClientListCompleted(boolean result, List<ProjectEmployee> listData) {
        // Passes the success flag and list straight to the recycler view, which fills the rows or
        // shows the empty view.
        kshRecyclerView.onLoadDataCompleted(result, true, listData);
    }

    @Override
    public void onSubmitChangeMsgCompleted(boolean flag) {
        // Shows the success text only when the submission succeeded.
        if (flag) {
            // Nothing is shown on failure; the footer can simply be tapped again.
            showToast("提交成功，客户经理会很快与您联系。");
        }
    }
}
