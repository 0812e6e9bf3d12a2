/*
 * Shows the client home page, with a header of shortcut bars, red-dot markers and a grid of hot
 * industries, above a list of recommended experts. ClientHomePagePresenter loads both lists in one
 * request, and the result comes back through onExpertLoadComplete, which feeds the experts to
 * kshRecyclerView and swaps the industry list that HotIndustryAdapter reads. The presenter and the
 * EventBus registration exist from onCreate; the views are built once in onCreateView and reused.
 * The markers are driven by the user-notice subject, a stored unread-message count and IMEvent
 * posts.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.presenter.ClientHomePagePresenter;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.eventbus.event.IMEvent;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.HotIndustry;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.expert.view.ExpertSearchHomePageFragment;
import com.prirovio.android.expert.module.expert.view.HotIndustryExpertListFragment;
import com.prirovio.android.expert.module.project.view.ClientProjectListFragment;
import com.prirovio.android.expert.module.speech.view.ProposeNeedFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientHomePageFragment extends BaseFragment implements ClientHomePagePresenter.IClientHomePageFragment {

    private View view;
    private View header;
    private BaseLoadingLayout loadinglayout;
    private KSHRecyclerView kshRecyclerView;
    private View projectBar;
    private View project_search_expert_bar;
    private View secretaryBar;
    private ClientHomePagePresenter presenter;
    private ExpertInfoAdapter adapter;
    private HotIndustryAdapter industryAdapter;
    /**
     * Backing list handed to ExpertInfoAdapter; onExpertLoadComplete's parameter of the same name
     * shadows this field, so loaded pages reach the adapter through kshRecyclerView rather than by
     * assignment here.
     */
    private List<Expert> experts = new ArrayList<>();

    private TextView tv_expert_title;
    private TextView tv_industry_title;
    private ImageView iv_arrow_project;
    /**
     * Set when a project-progress notice arrives while iv_arrow_project is still null, and read
     * once the header is built.
     */
    private boolean projectNoticePending;
    private ImageView iv_arrow_secretary;
    private RecyclerView recyclerView_hot_industry;

    /**
     * Read by HotIndustryAdapter through the outer instance; onExpertLoadComplete replaces the
     * whole list rather than adding to it.
     */
    private List<HotIndustry> hotIndustries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, which starts the first load through it.
        presenter = new ClientHomePagePresenter(this);
        // Paired with unregister in onDestroy, so IMEvent posts reach this fragment for its whole
        // lifetime, including when its view is not shown.
        EventBus.getDefault().register(this);
        // Notice flags can arrive before onCreateView has run; the project flag is then kept
        // and shown once iv_arrow_project is built.
        ObserveManager.getUserNoticeSubject().subscribe(this, notice -> {
            // A homepage notice publishes this class on the tab pointer subject so the matching
            // tab can be marked.
            if (notice.isHomepage_notice()) {
                ObserveManager.getTabPointerSubject().onNext(ClientHomePageFragment.class);
            }
            if (notice.isProject_progress_notice()) {
                if (iv_arrow_project != null) {
                    iv_arrow_project.setVisibility(View.VISIBLE);
                } else {
                    projectNoticePending = true;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the view keeps the header, adapters and loaded lists; without this each call
        // would start a new load from an empty list.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_homepage, null);
        loadinglayout = (BaseLoadingLayout) view.findViewById(R.id.loadinglayout);
        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview);
        // The header is inflated on its own and later attached with addHeader, so the bars and
        // industry grid scroll with the expert list.
        header = inflater.inflate(R.layout.client_homepage_header, null);

        tv_industry_title = (TextView) header.findViewById(R.id.tv_industry_title);
        tv_expert_title = (TextView) header.findViewById(R.id.tv_expert_title);
        recyclerView_hot_industry = (RecyclerView) header.findViewById(R.id.recyclerview_hot_industry);

        projectBar = header.findViewById(R.id.project_progress_bar);
        secretaryBar = header.findViewById(R.id.secretary_bar);
        project_search_expert_bar = header.findViewById(R.id.project_search_expert_bar);
        iv_arrow_project = (ImageView) header.findViewById(R.id.iv_arrow_project);
        if (projectNoticePending) {
            iv_arrow_project.setVisibility(View.VISIBLE);
        }
        iv_arrow_secretary = (ImageView) header.findViewById(R.id.iv_arrow_secretary);

        // 热门行业RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView_hot_industry.setLayoutManager(gridLayoutManager);
        // Sizes the two-row horizontal grid to hold two cells; cells use a quarter of the same
        // width plus 40 dp, and two of those add up to half the width plus 80 dp. If the window is
        // 1080 and getPixelFromDip gives 150 for 50 and 240 for 80, the grid is 465 + 240 = 705
        // high, and each cell is 232 + 120 = 352.
        int imageWidth = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 50)) / 2;
        int itemHeight = imageWidth + DeviceUtil.getPixelFromDip(context, 80);
        recyclerView_hot_industry.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

        industryAdapter = new HotIndustryAdapter();
        recyclerView_hot_industry.setAdapter(industryAdapter);
        recyclerView_hot_industry.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 10), 2, GridLayoutManager.HORIZONTAL));

        // A stored unread-message count above zero shows the secretary marker as soon as the page
        // is built.
        int unreadMessage = SharedPreferenceHelper.getInt("unread_message");
        if (unreadMessage > 0) {
            iv_arrow_secretary.setVisibility(View.VISIBLE);
        }

        // Each bar hides its own marker before navigating, so the dot clears locally without
        // waiting for a new notice check.
        projectBar.setOnClickListener(v -> {
            iv_arrow_project.setVisibility(View.GONE);
            context.jumpContainerActivity(ClientProjectListFragment.class);
        });
        secretaryBar.setOnClickListener(v -> {
            iv_arrow_secretary.setVisibility(View.GONE);
            context.jumpContainerActivity(ProposeNeedFragment.class);
        });
        project_search_expert_bar.setOnClickListener(v -> context.jumpContainerActivity(ExpertSearchHomePageFragment.class));

        experts = new ArrayList<>();
        adapter = new ExpertInfoAdapter(getActivity(), experts);
        // Opens the expert's detail page with the consultant id and a booking type that records
        // the hot recommendation list as the entry point.
        adapter.setOnItemClickListener(data -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultant_id", data.getConsultant_id());
            bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_HOT_RECOMMEND);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
        });

        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.addHeader(header);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new GridItemDecoration(10, 1, 1, 0, true));
        loadinglayout.setReloadingListener(() -> {
            loadinglayout.onLoadingStart();
            presenter.loadHotExpert(adapter.getDataCount());
        });

        // Refresh reloads from offset 0; load-more and reload continue from the number of experts
        // already held.
        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {
                presenter.loadHotExpert(0);
            }

            @Override
            public void onLoadMore() {
                presenter.loadHotExpert(adapter.getDataCount());
            }
        });
        kshRecyclerView.setLoadingLayout(loadinglayout);
        loadinglayout.setReloadingListener(() -> presenter.loadHotExpert(adapter.getDataCount()));

        // The first load uses the adapter's current count as the offset, as the reload listeners
        // do.
        presenter.loadHotExpert(adapter.getDataCount());
        return view;
    }

    @Subscribe
    public void onEventMainThread(IMEvent iMEvent) {
        iv_arrow_secretary.setBackgroundResource(R.drawable.bg_shape_circle);
    }

    @Override
    public void onExpertLoadComplete(boolean success, boolean hasMore, List<Expert> experts, List<HotIndustry> hotIndustries) {
        kshRecyclerView.onLoadDataCompleted(success, hasMore, experts, false, false);

        if (hotIndustries != null) {
            this.hotIndustries = hotIndustries;
            industryAdapter.notifyDataSetChanged();
        }

        tv_industry_title.setVisibility(industryAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        tv_expert_title.setVisibility(adapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);
        recyclerView_hot_industry.setVisibility(industryAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the title bar state on every resume, so it is restored when returning from
        // pages opened by the bars.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("项目").setPageIndex(1).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }


    /**
     * An inner class, so it reads the fragment's hotIndustries field directly; replacing that
     * field and calling notifyDataSetChanged is how new data reaches it.
     */
    class HotIndustryAdapter extends RecyclerView.Adapter<HotIndustryAdapter.IndustryViewHolder> {

        @Override
        public HotIndustryAdapter.IndustryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IndustryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_industry, null));
        }

        @Override
        public void onBindViewHolder(HotIndustryAdapter.IndustryViewHolder holder, int position) {

            HotIndustry hotIndustry = hotIndustries.get(position);
            holder.tv_industry_name.setText(hotIndustry.getTitle());

            CPVImageLoader.getInstance().load(context, hotIndustry.getImage_url()).setPlaceHolder(R.drawable.icon_image_default_square).into(holder.iv_image);
            // The listener is rebound on each bind so that a recycled cell opens the category of
            // the industry now at this position.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("category_id", hotIndustry.getCategory_id());
                context.jumpContainerActivity(HotIndustryExpertListFragment.class, bundle);
            });
        }

        @Override
        public int getItemCount() {
            return hotIndustries.size();
        }

        class IndustryViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_industry_name;
            public ImageView iv_image;

            public IndustryViewHolder(View itemView) {
                super(itemView);
                tv_industry_name = (TextView) itemView.findViewById(R.id.tv_industry_name);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

                // Each cell is a square image a quarter of the usable width wide, plus 40 dp for
                // the name, so two cells fill the grid height set in onCreateView.
                int imageWidth = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 50)) / 4;
                int itemHeight = imageWidth + DeviceUtil.getPixelFromDip(context, 40);
                iv_image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
                itemView.setLayoutParams(new GridLayoutManager.LayoutParams(imageWidth, itemHeight));
            }
        }
    }

}
