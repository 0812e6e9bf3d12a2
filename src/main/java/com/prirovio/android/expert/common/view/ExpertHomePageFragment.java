/*
 * Shows the expert home page: a recycler view with a header holding two navigation bars above a
 * list of recruitments. loadData picks the source by user type. Expert non-client users get a
 * paged chance list that comes back through onChanceList, and the page counter decides whether a
 * result replaces or extends the list. Everyone else gets home page projects pushed straight into
 * the recycler view. A user notice subscription and onResume drive the shared title bar, the tab
 * pointer and the project progress arrow.
 */
package com.prirovio.android.expert.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.module.expert.view.ExpertIntroduceFragment;
import com.prirovio.android.expert.module.project.model.bean.ExpertHomePageBean;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.presenter.ExpertHomePagePresenter;
import com.prirovio.android.expert.module.project.view.ExpertProjectListFragment;
import com.prirovio.android.expert.module.project.view.ProjectRecruitmentDetailFragment;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.ImageHelper;
import com.prirovio.android.expert.util.UserUtil;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Project:Expert
 * Description:专家主页
 */
public class ExpertHomePageFragment extends BaseFragment<ExpertHomePagePresenter> implements View.OnClickListener, ExpertHomePagePresenter.ExpertHomePageCallback {

    /**
     * Cached root view, so a repeated onCreateView returns the same layout without repeating
     * setup, the notice subscription or the first load.
     */
    private View view;
    private View header;

    private KSHRecyclerView kshRecyclerView;
    private BaseLoadingLayout loadingLayout;
    private HotProjectAdapter adapter;
    private TextView tv_list_title;

    private List<Recruitment> recruitments = new ArrayList<>();
    /**
     * Index of the next chance list page to request; 0 means the next result replaces the list,
     * and it grows only after a successful chance list load.
     */
    private int page = 0;
    /**
     * Last seen msg_notice flag, kept so the title bar is rebuilt only when the flag actually
     * changes.
     */
    private boolean hasUserMsg = false;
    private String videoUrl;
    private ImageView iv_arrow_project_progress;
    private ImageHelper imageHelper = (ImageHelper) HelperFactory.getHelper(2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view here skips everything below, including loadData, so no fresh
        // request is made when the view is recreated.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_expert_homepage, null);

        //初始化各控件
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        header = inflater.inflate(R.layout.expert_homepage_header, null);
        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview);
        View header_project_bar = header.findViewById(R.id.project_progress_bar);
        header_project_bar.setOnClickListener(this);
        header.findViewById(R.id.expert_recommend_bar).setOnClickListener(this);
        tv_list_title = (TextView) header.findViewById(R.id.tv_list_title);
        iv_arrow_project_progress = (ImageView) header_project_bar.findViewById(R.id.iv_arrow_project);
        kshRecyclerView.addHeader(header);

        // Scrolling does not request further pages, which is why onLoadMore below is empty.
        kshRecyclerView.setLoadMoreable(false);
        adapter = new HotProjectAdapter(context);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));

        //加载状态控件设置
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // A retry from the loading layout reuses the current page value, while pull to refresh
        // resets page to 0 first.
        loadingLayout.setReloadingListener(() -> loadData());

        //设置刷新回调
        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {

            @Override
            public void onRefresh() {
                // Resetting to 0 makes onChanceList pass true as its refresh argument, so the old
                // rows are replaced rather than appended.
                page = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Each notice is handled independently: a home page notice marks this tab through the tab
        // pointer subject, and a change in the message flag republishes the title bar. A project
        // progress notice shows the arrow, which onClick hides again.
        ObserveManager.getUserNoticeSubject()
                .subscribe(this,(UserNotice  userNotice)->{

                    if (userNotice.isHomepage_notice()) {
                        ObserveManager.getTabPointerSubject().onNext(ExpertHomePageFragment.class);
                    }
                    if (hasUserMsg != userNotice.isMsg_notice()) {
                        hasUserMsg = userNotice.isMsg_notice();
                        changeTitleBar();
                    }
                    if (userNotice.isProject_progress_notice())
                        iv_arrow_project_progress.setVisibility(View.VISIBLE);
                });

        //初始化数据
        loadData();

        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expert_recommend_bar://专家推荐
                context.jumpContainerActivity(ExpertIntroduceFragment.class);
                break;
            case R.id.project_progress_bar://项目进展
                // Opening project progress clears the arrow that a project progress notice
                // switched on.
                iv_arrow_project_progress.setVisibility(View.GONE);
                context.jumpContainerActivity(ExpertProjectListFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public ExpertHomePagePresenter getPresenter() {
        // Builds a presenter with this fragment as its ExpertHomePageCallback, so results come
        // back to onChanceList and onLoadExpertHotProjectCompleted.
        return new ExpertHomePagePresenter(this);
    }

    /**
     * The chance list fills the recycler view for expert, non-client users, and the home page
     * projects fill it for everyone else.
     */
    private void loadData() {
        if (UserUtil.loginInAsExpertAndIsNotClient()) {
            presenter.getChanceList(this, page);
            // The loading state is started only in this branch; the other branch shows its data
            // without starting it.
            kshRecyclerView.startLoading();
        } else {
            presenter.getExpertHomePageData(this, (ResponseData<ExpertHomePageBean> responseData) -> {
                if (responseData.isSucceed() && responseData.getData()!=null) {
                    // This result refreshes the list and is dropped silently on failure or null data.
                    kshRecyclerView.onLoadDataCompleted(true, true, responseData.getData().getProject(), false, false);
                }
            });
        }

    }


    @Override
    public void onChanceList(boolean isSucceed, List<Recruitment> recruitments) {

        // page == 0 selects replace over append. For example, after a refresh page is 0, so the
        // list is replaced and a success moves page to 1. A failure leaves page unchanged, so a
        // retry asks for the same page.
        kshRecyclerView.onLoadDataCompleted(isSucceed, page == 0, recruitments, false, false);
        // The list title is hidden whenever the adapter holds no rows, including after a failed
        // first load.
        tv_list_title.setVisibility(adapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);

        if (isSucceed) {
            page++;
        }
    }

    @Override
    public void onLoadExpertHotProjectCompleted(boolean isSuccess, boolean isRefresh, List<Recruitment> recruitmentList, String videoUrl, String videoImageUrl) {
        // Replace or append is chosen by the caller's isRefresh flag here rather than by page, and
        // page is never advanced on this path.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, recruitmentList, false, false);
        tv_list_title.setVisibility(adapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Binds the fragment's recruitments list, the same list handed to the base constructor, so
     * binding and the base adapter must keep working on one list.
     */
    class HotProjectAdapter extends BaseHeaderAdapter<HotProjectAdapter.HPViewHolder> {

        public HotProjectAdapter(Context context) {
            super(context, recruitments);
        }

        @Override
        public HPViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            // The item is inflated without a parent, so the view holder sets layout params itself.
            return new HPViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_project, null));
        }

        @Override
        public void onBindDataViewHolder(HPViewHolder holder, int position) {
            Recruitment recruitment = recruitments.get(position);
            // The listener is reset on every bind and captures this row's recruitment, so a
            // recycled holder opens the item it currently shows.
            holder.itemView.setOnClickListener((v)-> {

                    // Opens ContainerActivity hosting the recruitment detail fragment, passing the
                    // id as a string under projpub_id inside the bundle_extra extra.
                    Intent intent = new Intent(context, ContainerActivity.class);
                    intent.putExtra("fragmentClass", ProjectRecruitmentDetailFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projpub_id", String.valueOf(recruitment.getId()));
                    intent.putExtra("bundle_extra", bundle);
                    context.jump(intent);
            });

            holder.tv_project_title.setText(recruitment.getName());
            holder.tv_description.setText(recruitment.getBrief_description());
            // The same default drawable is passed for both image fallbacks.
            imageHelper.loadImage(context, holder.iv_image, recruitment.getSmall_image(), R.drawable.image_default_news, R.drawable.image_default_news);
        }



        class HPViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image;
            public TextView tv_project_title;
            public TextView tv_description;

            public HPViewHolder(View itemView) {
                super(itemView);
                // A view inflated with a null parent carries no layout params, so full width and
                // wrap-content height are set explicitly here.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

                itemView.setLayoutParams(layoutParams);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_project_title = (TextView) itemView.findViewById(R.id.tv_project_title);
                tv_description = (TextView) itemView.findViewById(R.id.tv_description);

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar state is republished every time the fragment resumes.
        changeTitleBar();
        Statistic.onEvent(context, "consultant_xiangmu");
    }

    /**
     * Publishes the home tab title with page index 1 to the title bar subject.
     */
    public void changeTitleBar() {
        ObserveManager.getTitleBarSubject().onNext(
                new TitleBarState.Builder()
                        .setTitleText(getString(R.string.tab_homepage1)).setPageIndex(1).build());

    }
}
