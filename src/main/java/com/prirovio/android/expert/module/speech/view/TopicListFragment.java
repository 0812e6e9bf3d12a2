/*
 * Shows a paged list of discussion topics as cards, each opening the viewpoint screen for its
 * topic id. Refresh, first load and load-more all go through loadData, which asks the presenter
 * for offset 0 on refresh or the current adapter count otherwise. The presenter answers through
 * onLoadTopicCompleted, which hands the result to the recycler view.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Topic;
import com.prirovio.android.expert.module.speech.presenter.TopicDiscussPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题讨论 -> 列表
 */

public class TopicListFragment extends BaseRecyclerViewFragment<TopicDiscussPresenter> implements TopicDiscussPresenter.TopicDiscussCallback {
    private Card3aAdapter mAdapter;
    private List<Topic> mTopicList;

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Starts with an empty list; the filler maps each Topic to a card's image, title, expert
        // count and update time.
        mAdapter = Card3aAdapter.createAdapter(context, new ArrayList<Topic>(), (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setImageUrl(data.getTopic_img())
                .setTitle(data.getTopic_title())
                .setCenterContent1(data.getTopic_user_count() + "位专家发表观点")
                .setBottomContent1("更新时间：" + DateUtil.TransformDate(data.getLast_task_time()))
                .setOnItemClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    // Only the topic id is passed, under the key the detail screen reads in
                    // initArgument.
                    bundle.putInt(TopicDetailViewPointFragment.ARG_TOPIC_DETAIL_ID, data.getTopic_id());
                    context.jumpContainerActivity(TopicDetailViewPointFragment.class, bundle);
                }).build());
        // A 42 dp blank header reserves space above the first card.
        View blank = new View(context);
        blank.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 42)));
        kshRecyclerView.addHeader(blank);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        loadData(true);
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadData(true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadData(false);
        kshRecyclerView.startLoading();
    }

    private void loadData(boolean isRefresh) {
        // With 20 cards loaded, load-more asks for offset 20; refresh always asks for 0.
        presenter.loadTopicList(this, isRefresh, isRefresh ? 0 : mAdapter.getDataCount());
    }

    @Override
    public TopicDiscussPresenter getPresenter() {
        return new TopicDiscussPresenter(this);
    }

    @Override
    public void onLoadTopicCompleted(boolean isSuccess, boolean isRefresh, List<Topic> topicList) {
        if (isSuccess) {
            // On failure mTopicList keeps the previous result, or null before any success, and is
            // still passed on with isSuccess false.
            mTopicList = topicList;
        }
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, mTopicList);
    }

}
