/*
 * Shows a pageable list of recommendation cards loaded through VisitorRecommendIndustryPresenter.
 * It runs in one of two ways: unfiltered when type is 0, or filtered by an industry string
 * otherwise. The arguments set the mode and the starting industry. onCreateView builds the list
 * once, starts the first refresh load and shows a progress bar; later pages come from the list's
 * load-more callback. Every load ends in onLoadDataCompleted, which hands the page to
 * KSHRecyclerView. In mode 2 the fragment also listens on the default EventBus for
 * RecommendRefreshEvent, and its empty-state card posts that event when tapped.
 */
package com.prirovio.android.expert.module.visitor.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.RecommendRefreshEvent;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.module.visitor.presenter.VisitorRecommendIndustryPresenter;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.dataloadingview.CommonLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 按行业推荐
 */

public class VisitorRecommendIndustryFragment extends BaseFragment<VisitorRecommendIndustryPresenter> implements VisitorRecommendIndustryPresenter.VisitorRecommendIndustryCallback {

    /**
     * Bundle key for the mode. The code treats 0 as the unfiltered list and 2 as the event-driven
     * mode, and any nonzero value loads with the industry filter.
     */
    public static final String ARG_RECOMMEND_VISITOR_TYPE = "arg_recommend_type"; //0:推荐列表使用
    public static final String ARG_RECOMMEND_VISITOR_INDUSTRY = "arg_recommend_industry"; //参数为行业
    private View mView;
    /**
     * Mode read from the arguments, default 0; loadData, the event handler and the empty card all
     * branch on it.
     */
    private int type ; //0:推荐列表使用
    private KSHRecyclerView mRecyclerView;
    private List<RecommendExpertInfo> mRecommendList = new ArrayList<>();
    private RecommendCardAdapter adapter;
    private RelativeLayout mProgressbar;
    /**
     * Industry filter sent to the presenter whenever type is not 0. It starts as the argument
     * (default empty string) and each RecommendRefreshEvent replaces it in mode 2.
     */
    private String industrys;
    /**
     * One Random shared by all card binds, handed to ColorSelectUtil to pick each card's colour
     * block.
     */
    private Random mRandom = new Random();
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        type = arguments.getInt(ARG_RECOMMEND_VISITOR_TYPE,0);
        industrys = arguments.getString(ARG_RECOMMEND_VISITOR_INDUSTRY,"");
    }

    @Override
    public VisitorRecommendIndustryPresenter getPresenter() {
        return new VisitorRecommendIndustryPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving for the
        // whole life of the fragment instance, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * Ignored unless type is 2. Otherwise it takes the event's industry and reloads with refresh
     * set.
     */
    @Subscribe
    public void onEventMainThread(RecommendRefreshEvent event) {
        if (type == 2) {
            industrys = event.getIndustrys();
            loadData(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView, so a recreated view reuses the same list and
        // adapter and starts no second initial load.
        if (mView != null)
            return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_industry, null);
        CommonLoadingLayout loadingLayout = (CommonLoadingLayout) mView.findViewById(R.id.loadingLayout);
        mRecyclerView = (KSHRecyclerView) mView.findViewById(R.id.recyclerView);
        mProgressbar = (RelativeLayout) mView.findViewById(R.id.rl_progressbar);
        mRecyclerView.setLoadingLayout(loadingLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPageSize(20);
        // Cards are separated by a 9 dp divider in the divider colour.
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9), true, true, R.color.divider));
        mRecyclerView.setEnabled(false);
        // The refresh callback does nothing; only load-more fetches data, calling loadData with
        // refresh false.
        mRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        adapter = new RecommendCardAdapter(context, mRecommendList);
        mRecyclerView.setAdapter(adapter);
        // The first load is a refresh. onLoadDataCompleted hides the progress bar shown next only
        // when a refresh finishes, whether it succeeded or not.
        loadData(true);
        mProgressbar.setVisibility(View.VISIBLE);
        return mView;
    }


    /**
     * Type 0 requests the list with a null industry; every other type, including 2, passes the
     * current industrys value.
     */
    private void loadData(boolean refresh) {
        if(type == 0){//普通的推荐列表
            presenter.loadRecommendList(this,refresh,null);
        }else {
            presenter.loadRecommendList(this,refresh,industrys);
        }
    }

    @Override
    public void onLoadDataCompleted(boolean success, boolean refresh, IndustryRecommendPageInfo pageInfo) {
        if (refresh) {
            mProgressbar.setVisibility(View.GONE);
        }
        // A null pageInfo is forwarded as a null list together with the success flag, so
        // KSHRecyclerView is still told that the load ended.
        mRecyclerView.onLoadDataCompleted(refresh, success, pageInfo == null ? null : pageInfo.getList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a placeholder card when the list holds only a marker item with id -1, and otherwise
     * one recommendation card per item.
     */
    private class RecommendCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        private List<RecommendExpertInfo> dataList;
        /**
         * View types for data rows. Only 0 gets the placeholder layout; 1, 2 and 3 all inflate the
         * same card layout.
         */
        private int type_empty = 0, type_common = 1, type_new = 2, type_expire = 3;

        @Override
        public int getItemViewType(int i) {
            int type = super.getItemViewType(i);
            int item_type;

            // The base adapter returns 1002 for a data row here; any other value, such as a header
            // type, is passed through unchanged.
            if (type == 1002) {
                // A list of exactly one item whose id is -1 counts as the no-data marker and
                // becomes the placeholder row.
                if (dataList != null && dataList.size()==1 && dataList.get(0).getId() == -1) {//没有数据
                    item_type = type_empty;
                } else if (dataList != null && dataList.get(i) != null) {//存在数据
                    // An ended item (is_previous 1) takes priority over its type field. Otherwise
                    // type 1 maps to common and any other type maps to new.
                    if (dataList.get(i).getIs_previous() == 1) {//过期
                        item_type = type_expire;
                    } else if (dataList.get(i).getType() == 1) {
                        item_type = type_common;//common
                    } else {
                        item_type = type_new;//new
                    }
                } else {//无数据
                    item_type = type;
                }
            } else {
                item_type = type;

            }
            return item_type;
        }

        public RecommendCardAdapter(Context context, List<RecommendExpertInfo> dataList) {
            super(context, dataList);
            this.dataList = dataList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Every viewType other than type_empty, including header values passed through, gets
            // the card holder.
            if (viewType == type_empty) {
                return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null));
            } else {
                return new ExpireHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_type_expire, null));
            }
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof EmptyHolder) {
               // In mode 2 the placeholder shows a hint asking the user to choose an industry and
               // becomes clickable; the other modes show only the icon.
               if(type != 2){//普通的推荐列表
                   ((EmptyHolder) viewHolder).iv_icon_no_data.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_collect));
                   ((EmptyHolder) viewHolder).tv_hint.setVisibility(View.GONE);
               }else {//我的推荐
                   ((EmptyHolder) viewHolder).iv_icon_no_data.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_collect_without_text));
                   ((EmptyHolder) viewHolder).tv_hint.setVisibility(View.VISIBLE);
                   ((EmptyHolder) viewHolder).tv_hint.setText("请选择行业");
                   ((EmptyHolder) viewHolder).tv_hint.setTextSize(14);
                   ((EmptyHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Posted to the default bus, so any registered RecommendRefreshEvent
                           // subscriber receives it. That includes this fragment when type is 2,
                           // which then reloads with the event's industry.
                           RecommendRefreshEvent event = new RecommendRefreshEvent("", true);
                           EventBus.getDefault().post(event);
                       }
                   });
               }

            } else if (viewHolder instanceof ExpireHolder) {
                // Captured as final so the click listener opens the item that was bound at this
                // moment.
                final RecommendExpertInfo info = dataList.get(position);
                //为推荐内容设置颜色
                ((ExpireHolder) viewHolder).tv_content.setText(info.getContent());
                ((ExpireHolder) viewHolder).block_color.setBackgroundColor(getResources().getColor(ColorSelectUtil.getRandomColor(mRandom)));
                //为奖励设置颜色
                String awards = String.format("被推荐者完成首次访谈，奖励%d元(税前)", info.getRewards());
                // The fixed text before %d is 13 characters long, so the reward digits start at
                // index 13. For a reward of 500 the span covers indices 13 to 16 and colours only
                // "500".
                SpannableString spannableString = new SpannableString(awards);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_awards_recommend)), 13, 13 + (String.valueOf(info.getRewards())).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ExpireHolder) viewHolder).tv_expire_awards.setText(spannableString);
                //推荐事件

                ((ExpireHolder) viewHolder).tv_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The recommendation id is passed under arg_recommend_id to
                        // RecommendExpertInputMsgFragment, which opens in a container activity.
                        bundle.putInt("arg_recommend_id", info.getId());
                        context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
                    }
                });
            }
        }

        class ExpireHolder extends RecyclerView.ViewHolder {
            View block_color;
            TextView tv_content;
            TextView tv_expire_awards;
            RelativeLayout tv_recommend;

            public ExpireHolder(View itemView) {
                super(itemView);
                block_color = itemView.findViewById(R.id.block_color);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_expire_awards = (TextView) itemView.findViewById(R.id.tv_expire_award);
                tv_recommend = (RelativeLayout) itemView.findViewById(R.id.tv_recommend);//立即推荐
            }
        }


        class EmptyHolder extends RecyclerView.ViewHolder {
            private ImageView iv_icon_no_data;
            private TextView tv_hint;

            public EmptyHolder(View itemView) {
                super(itemView);
                // The placeholder fills its parent with a 100 dp top margin, which moves the
                // empty-state icon down from the top of the list.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(context, 100);
                itemView.setLayoutParams(layoutParams);
                iv_icon_no_data = (ImageView) itemView.findViewById(R.id.iv_icon_no_chance);
                tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
            }
        }

    }
}
