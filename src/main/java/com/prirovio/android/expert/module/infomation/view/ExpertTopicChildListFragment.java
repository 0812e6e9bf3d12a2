/*
 * Shows one status tab of an expert's topics as a paged list. It reloads from page one on resume,
 * on any ExpertListRefreshEvent, and when the tab becomes visible again after its first load has
 * finished. The status code taken from the arguments is sent with every presenter load. The page
 * counter is reset on refresh, raised on load-more, and lowered again in onLoadCompleted when a
 * load-more reports neither refresh nor loadAll. The inner adapter is built over dataList, maps
 * each topic's status string to a local code, and makes the row tap open either the draft editor
 * or the scan screen.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ExpertListRefreshEvent;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.ExpertTopicDataInfo;
import com.prirovio.android.expert.module.infomation.presenter.ExpertTopicChildListPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertTopicChildListFragment extends BaseRecyclerViewFragment<ExpertTopicChildListPresenter> implements ExpertTopicChildListPresenter.ExpertTopicChildCallback {
    /**
     * Key under which the caller passes one of the type_ codes below as this tab's status.
     */
    public final static String ARG_TOPIC_TYPE = "arg_topic_type";


    /**
     * Local status codes; the adapter maps server status strings onto these, and defaultstatus
     * holds one of them.
     */
    public final static int type_status_draft = 0;//草稿
    public final static int type_status_check = 1;//审核中
    public final static int type_status_online = 2;//已上线
    public final static int type_offline = 3; // 已下线
    public final static int type_reject = 4; // 已驳回
    public final static int type_update = 5; // 更新待审核
    public final static int type_offline_force = 6; //运营下线
    public final static int type_other = 7; //其它状态

    /**
     * Status for this tab, read in initArgument and sent with every load; it falls back to
     * type_status_draft when the argument is absent.
     */
    public int defaultstatus;


    private List<TopicNewDetail> dataList = new ArrayList<>();
    /**
     * Page index sent to the presenter, starting at 1.
     */
    private int page = 1;
    private Timer mTimer;
    /**
     * Stays 0 until onLoadCompleted first runs; setUserVisibleHint checks it so becoming visible
     * does not stack a request on top of the initial load.
     */
    private int isFirst=0;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        defaultstatus = arg.getInt(ARG_TOPIC_TYPE, type_status_draft);
    }

    @Override
    public ExpertTopicChildListPresenter getPresenter() {
        return new ExpertTopicChildListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by unregister in onDestroy; without this registration ExpertListRefreshEvent
        // never reaches the fragment.
        EventBus.getDefault().register(this);
        mTimer = new Timer();
    }

    @Override
    public boolean autoLoad() {
        // Auto-loads only while nothing is held, so a list that already has rows is not reloaded
        // by this path.
        return dataList.size() == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page one, which also resets page to 1.
        onRefreshRecyclerView();
    }


    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only after the first load has completed (isFirst is 1) and only when the tab
        // is being shown, not hidden.
        if(isFirst!=0&&isVisibleToUser){
            onRefreshRecyclerView();
        }

    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread, whatever the
     * method's name says.
     */
    @Subscribe
    public void onEventMainThread(ExpertListRefreshEvent event) {
        onRefreshRecyclerView();
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7), RecyclerView.VERTICAL));
        recyclerView.setPageSize(10);
        // The adapter is built over dataList, so rows are bound from whatever that list holds.
        recyclerView.setAdapter(new ExpertTopicAdapter(context));
        recyclerView.setLoadingLayout(loadingLayout);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh always restarts at page 1, discarding the load-more position.
        page = 1;
        presenter.loadData(this, true, defaultstatus, page);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Reloads the current page without moving the counter, and passes true as a refresh does.
        presenter.loadData(this, true, defaultstatus, page);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Advances before the request; if the load-more fails, onLoadCompleted steps back, e.g.
        // page 3 becomes 4 here and returns to 3.
        page++;
        presenter.loadData(this, false, defaultstatus, page);
    }

    @Override
    public void onLoadCompleted(boolean isRefresh, boolean loadAll, ExpertTopicDataInfo mResponse) {
        // The flags arrive as success then refresh; a failed load-more rolls the page back.
        if (!isRefresh && !loadAll) page--;
        // A null response is passed on as a null list rather than dereferenced.
        kshRecyclerView.onLoadDataCompleted(isRefresh, loadAll, mResponse == null ? null : mResponse.getList());
        // Marks the first load done, which enables refresh on later visibility changes.
        isFirst=1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the Timer created in onCreate and drops the reference.
        mTimer.cancel();
        mTimer = null;
    }

    protected class ExpertTopicAdapter extends BaseHeaderAdapter<ExpertTopicAdapter.TopicHolder> {

        public ExpertTopicAdapter(Context context) {
            // Passes the fragment's dataList, so the adapter and the fragment share one list.
            super(context, dataList);
        }

        @Override
        public TopicHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_ attributes on the item's root view are not
            // applied.
            return new TopicHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_my_topic, null));
        }

        @Override
        public void onBindDataViewHolder(TopicHolder holder, int position) {
            TopicNewDetail detail = dataList.get(position);
            // Null entries return early, leaving the row's text and click listener as they were.
            if (detail == null) {
                return;
            }
            holder.tv_topic.setText(detail.getTitle());
            holder.tv_data.setText(DateUtil.getYYMMDDHHMMTime(detail.getCreate_time()));
            int status;
            // Maps the server status string to a local code; the pairs are not name-for-name:
            // OFFLINE becomes type_update (5), REPEALED becomes type_offline (3), and any other
            // string gives -1.
            switch (detail.getStatus()) {
                case "INITIAL":
                    status = type_status_draft;
                    break;
                case "CHECKING":
                    status = type_status_check;
                    break;
                case "ONLINE":
                    status = type_status_online;
                    break;
                case "OFFLINE":
                    status = type_update;
                    break;
                case "REJECTED":
                    status = type_reject;
                    break;
                case "REPEALED":
                    status = type_offline;
                    break;
                default:
                    status = -1;
                    break;
            }
            // Each branch, default included, sets a fresh listener, replacing whatever a recycled
            // holder carried. Draft, type_offline, type_update and unknown codes open
            // ExpertTopicDraftFragment with the draft flag set to 1. Checking, online and rejected
            // topics open ExpertTopicScanFragment with a matching pager type.
            switch (status) {
                case type_status_draft:
                    // The lambda captures this row's detail, so the id sent is the one bound at
                    // this position.
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_id", detail.getId());
                        bundle.putInt("arg_topic_is_draft", 1);
                        context.jumpContainerActivity(ExpertTopicDraftFragment.class, bundle);
                    });
                    break;
                case type_status_check:
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_check);
                        bundle.putInt("arg_topic_detail", detail.getId());
                        context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                    });
                    break;
                case type_status_online:
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_online);
                        bundle.putInt("arg_topic_detail", detail.getId());
                        context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                    });
                    break;
                case type_offline:
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_id", detail.getId());
                        bundle.putInt("arg_topic_is_draft", 1);
                        context.jumpContainerActivity(ExpertTopicDraftFragment.class, bundle);
                    });
                    break;
                case type_reject:
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        // Rejected topics carry arg_topic_is_refused set to 1 in addition to the
                        // refuse pager type.
                        bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_refuse);
                        bundle.putInt("arg_topic_is_refused",1);
                        bundle.putInt("arg_topic_detail", detail.getId());
                        context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                    });
                    break;
                // type_update shares the default branch, e.g. OFFLINE maps to 5 and lands here, as
                // does an unrecognized status mapped to -1; both open the draft editor.
                case type_update:
                default:
                    holder.itemView.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_id", detail.getId());
                        bundle.putInt("arg_topic_is_draft", 1);
                        context.jumpContainerActivity(ExpertTopicDraftFragment.class, bundle);
                    });
                    break;
            }
        }

        protected class TopicHolder extends RecyclerView.ViewHolder {

            TextView tv_data;
            TextView tv_topic;

            public TopicHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder, so binding only sets their text.
                tv_data = (TextView) itemView.findViewById(R.id.tv_date);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic_detail);
            }
        }
    }
}
