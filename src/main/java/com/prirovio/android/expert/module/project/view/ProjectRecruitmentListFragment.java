/*
 * Shows a paged list of recruitment entries for one industry id, read from the fragment arguments.
 * Initial load, retry, pull-to-refresh and load-more each call presenter.loadProjectRecruitment
 * with that id and an offset. Results come back through onLoadProjectRecruitmentCompleted and are
 * handed to the recycler view. The inner adapter draws items from recruitmentList and opens a
 * detail screen when an item is tapped.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.eventbus.event.RefreshProjectRecruitmentTab;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.presenter.ProjectRecruitmentListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectRecruitmentListFragment extends BaseRecyclerViewFragment<ProjectRecruitmentListPresenter> implements ProjectRecruitmentListPresenter.ProjectRecruitmentListCallback {

    /**
     * Passed to the adapter as its backing list; its size gives the offset for the next request.
     */
    private List<Recruitment> recruitmentList = new ArrayList<>();
    public static final String ARG_INDUSTRY_ID = "industry_id";
    /**
     * The homepage adapter only sets ARG_INDUSTRY_ID, so for its pages this flag defaults to
     * false.
     */
    public static final String ARG_SHOULD_REFRESH_TAB = "should_refresh_tab";
    private String industry_id;
    private ProjectRecruitmentAdapter adapter;
    private boolean shouldRefreshTab;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Null if the key is absent, and passed to the presenter unchanged.
        industry_id = arg.getString(ARG_INDUSTRY_ID);
        shouldRefreshTab = arg.getBoolean(ARG_SHOULD_REFRESH_TAB,false);
    }

    @Override
    public ProjectRecruitmentListPresenter getPresenter() {
        return new ProjectRecruitmentListPresenter(this);
    }

    @Override
    public void onLoadProjectRecruitmentCompleted(boolean isSuccess, boolean hasMore, List<Recruitment> recruitments) {
        // The success flag, hasMore and the page are forwarded unchanged; this fragment keeps no
        // paging state of its own.
        kshRecyclerView.onLoadDataCompleted(isSuccess, hasMore, recruitments);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // 绑定适配器
        kshRecyclerView.setAdapter(adapter = new ProjectRecruitmentAdapter(context));
        // 绑定数据加载界面
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // 没有数据时处理
        if ("0".equals(industry_id)) {
            View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
            TextView tv_hint = (TextView) noDataView.findViewById(R.id.tv_hint);
            tv_hint.setText(TextUtil.emphasizeWithColor(context, "很遗憾,暂时没有与您相关的机会\n\n", "您可以在\"我的\"页面设置准确、完整的行业和经验标签,提升看到机会的可能性.", null, R.color.paragraphTextDarker));
            // 100 dp is converted to pixels for this device, for example 200 px at density 2.0.
            loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 100.0F));
        }
        loadingLayout.setReloadingListener(() -> {
            // Retrying from the current item count avoids refetching items already shown; with 20
            // loaded, the offset is 20.
            presenter.loadProjectRecruitment(industry_id, adapter.getDataCount());
            loadingLayout.onLoadingStart();
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        // 请求最新数据
        presenter.loadProjectRecruitment(industry_id, 0);
        // When the flag is set, the homepage re-requests its labels as well.
        if (shouldRefreshTab)
            EventBus.getDefault().post(new RefreshProjectRecruitmentTab());
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // 请求数据
        presenter.loadProjectRecruitment(industry_id, adapter.getDataCount());
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // 请求更多数据
        presenter.loadProjectRecruitment(industry_id, adapter.getDataCount());
    }

    class ProjectRecruitmentAdapter extends BaseHeaderAdapter<ProjectRecruitmentAdapter.HPViewHolder> {

        public ProjectRecruitmentAdapter(Context context) {
            // The same list object this fragment holds, so the adapter and getDataCount read the
            // same entries.
            super(context, recruitmentList);
        }

        @Override
        public int getDataCount() {
            return recruitmentList.size();
        }

        @Override
        public HPViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new HPViewHolder(LayoutInflater.from(ProjectRecruitmentListFragment.this.getActivity()).inflate(R.layout.item_project, null));
        }

        @Override
        public void onBindDataViewHolder(HPViewHolder holder, int position) {
            Recruitment recruitment = recruitmentList.get(position);
            holder.tv_title.setText(recruitment.getName());
            holder.tv_description.setText(recruitment.getBrief_description());
            CPVImageLoader.getInstance().load(context, recruitment.getSmall_image()).into(holder.iv_cover);
            // Reads the entry again when clicked, using the position captured at bind time.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ContainerActivity.class);
                Bundle bundle = new Bundle();
                // The detail fragment class and its project id travel as intent extras, with the
                // id inside a nested bundle.
                bundle.putInt("projpub_id", recruitmentList.get(position).getProject_id());
                intent.putExtra("bundle_extra", bundle);
                intent.putExtra("fragmentClass", ProjectRecruitmentDetailFragment.class);
                context.jump(intent);
            });
        }

        class HPViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_title;
            public TextView tv_description;
            public ImageView iv_cover;

            public HPViewHolder(View itemView) {
                super(itemView);
                // Inflating with a null parent gives the item no layout params, so it is set to
                // full width with height wrapping its content.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv_title = (TextView) itemView.findViewById(R.id.tv_project_title);
                tv_description = (TextView) itemView.findViewById(R.id.tv_description);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
