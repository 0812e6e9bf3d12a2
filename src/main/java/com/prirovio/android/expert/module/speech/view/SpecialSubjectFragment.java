/*
 * Shows a list of speech series beneath two headed sections: a nested topic list and a series
 * heading. The first load and pull-to-refresh both ask the presenter for subject data, with this
 * fragment as the callback. onLoadSubjectsCompleted copies the returned series and topics into the
 * two list fields. It then rebuilds every header through onLoadCompleted and hands the series list
 * to the recycler as its rows. The topic header's adapter reads mTopicList directly, so the lists
 * must be updated before the headers are rebuilt. Each section is hidden when its list is empty.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Series;
import com.prirovio.android.expert.module.speech.model.bean.SubjectHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.Topic;
import com.prirovio.android.expert.module.speech.presenter.SpecialSubjectPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectFragment extends BaseRecyclerViewFragment<SpecialSubjectPresenter> implements SpecialSubjectPresenter.SpecialSubjectCallback {
    /**
     * Series from the last successful load, handed to the recycler as its row data in
     * onLoadSubjectsCompleted.
     */
    private List<Series> mSeriesList = new ArrayList<>();
    /**
     * Topics from the last successful load, passed by reference to the nested adapter built in
     * initTopicHeaderView.
     */
    private List<Topic> mTopicList = new ArrayList<>();

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        // This screen shows no title bar of its own.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setLoadingLayout(loadingLayout);
        recycler.addItemDecoration(new SimpleItemDecoration(1));
        // All data arrives in one request, so paging is off and onLoadMoreDataForRecyclerView has
        // nothing to do.
        recycler.setLoadMoreable(false);
        // The adapter starts with an empty list, and its rows come from onLoadDataCompleted. Each
        // card shows the author as "name(title)", the publish month and the session count. A tap
        // opens SeriesDetailFragment with the series id under "arg_series_id".
        Card3aAdapter card3aAdapter = Card3aAdapter.createAdapter(context, new ArrayList<Series>(), (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setImageUrl(data.getSeries_img())
                .setImageDefaultRes(R.drawable.icon_default_live)
                .setTitle(data.getSeries_title())
                .setCenterContent1(data.getAuthor_name() + "(" + data.getAuthor_title() + ")")
                .setBottomContent1("更新时间：" + DateUtil.TransformDateYM(data.getSeries_pub_time()))
                .setBottomContent2("共" + data.getSeries_count() + "场")
                .setOnItemClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_series_id", data.getSeries_id());
                    context.jumpContainerActivity(SeriesDetailFragment.class, bundle);
                })
                .build());
        recycler.setAdapter(card3aAdapter);

    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh sends the same request as the first load, and the result comes back through
        // onLoadSubjectsCompleted.
        presenter.getSubjectsData(this);
        kshRecyclerView.onRefreshFinished();
    }


    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getSubjectsData(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public SpecialSubjectPresenter getPresenter() {
        // The presenter is built around this fragment, which is also passed as the callback to
        // getSubjectsData.
        return new SpecialSubjectPresenter(this);
    }

    private View initHeaderView() {
        // Inflated without a parent because the view is later added as a recycler header. The
        // "more" button opens TopicListFragment.
        View view = LayoutInflater.from(context).inflate(R.layout.header_speech_recommend, null);
        View divider_bar = view.findViewById(R.id.bar_item_divider);
        TextView tv_header_title = (TextView) view.findViewById(R.id.tv_header_title);
        TextView tv_more_button = (TextView) view.findViewById(R.id.tv_header_button);
        divider_bar.setVisibility(View.VISIBLE);
        tv_header_title.setText(R.string.topic_bar_discuss);
        tv_more_button.setOnClickListener(v -> context.jumpContainerActivity(TopicListFragment.class));
        return view;
    }

    private View initTopicHeaderView() {
        View topView = initHeaderView();
        RecyclerView recyclerView = (RecyclerView) topView.findViewById(R.id.recyclerView_industry);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Bound to the live mTopicList rather than a copy, so the header shows whatever topics the
        // field holds when onLoadCompleted builds it.
        Card3aAdapter card3aAdapter = Card3aAdapter.createAdapter(context, mTopicList, new Card3aAdapter.ContentFillerProvider<Topic>() {
            @Override
            public Card3aAdapter.ContentFiller provideContentFiller(int position, Topic data) {
                return new Card3aAdapter.ContentFiller.Builder()
                    .setImageUrl(data.getTopic_img())
                    .setTitle(data.getTopic_title())
                    .setImageDefaultRes(R.drawable.icon_default_live)
                    .setCenterContent1("话题时间：" + DateUtil.TransformDate(data.getTopic_pub_time()))
                    .setBottomContent1(data.getTopic_user_count() + "位专家发表观点")
                    .setOnItemClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_detail", data.getTopic_id());
                        context.jumpContainerActivity(TopicDetailViewPointFragment.class, bundle);
                    })
                    .build();
            }
        });
        recyclerView.setAdapter(card3aAdapter);
        return topView;

    }

    private View initSeriesHeader() {
        // Heading for the series rows below it, and its "more" button opens SeriesListFragment.
        View header = LayoutInflater.from(context).inflate(R.layout.std_header_1, null);
        TextView tv_header_title = (TextView) header.findViewById(R.id.tv_header_title);
        TextView tv_more_button = (TextView) header.findViewById(R.id.tv_header_button);
        tv_header_title.setText(R.string.topic_bar_speech);
        tv_more_button.setOnClickListener(v -> context.jumpContainerActivity(SeriesListFragment.class));
        return header;
    }

    @Override
    public void onLoadSubjectsCompleted(boolean isSuccess, SubjectHomeInfo subjectInfo) {
        // On failure or a null payload, both lists keep their previous contents. A null sub-list
        // leaves only that list untouched. Headers are rebuilt and the recycler is notified in
        // every case.
        if (isSuccess && subjectInfo != null) {
            if (subjectInfo.getSeries() != null) {
                mSeriesList.clear();
                mSeriesList.addAll(subjectInfo.getSeries());
            }
            if (subjectInfo.getTopics() != null) {
                mTopicList.clear();
                mTopicList.addAll(subjectInfo.getTopics());
            }
        }
        onLoadCompleted();
        kshRecyclerView.onLoadDataCompleted(isSuccess, true, mSeriesList);
    }

    /**
     * Clearing first keeps repeated loads from stacking headers. The order is fixed: a 41dp
     * spacer, the topic header, a 9dp bar in main_bg colour, then the series header.
     */
    private void onLoadCompleted() {
        kshRecyclerView.clearHeader();
        View blank_view = new View(context);
        // The 41dp height is converted to pixels for the current screen density.
        blank_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 41)));
        kshRecyclerView.addHeader(blank_view);
        View topicHeader = initTopicHeaderView();
        View seriesHeader = initSeriesHeader();
        kshRecyclerView.addHeader(topicHeader);
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 9)));
        view.setBackgroundColor(getResources().getColor(R.color.main_bg));
        kshRecyclerView.addHeader(view);
        kshRecyclerView.addHeader(seriesHeader);
        // For example, 0 topics and 5 series gives a GONE topic header and a visible series
        // header. The spacer and the bar stay in both cases.
        topicHeader.setVisibility(mTopicList.size() == 0 ? View.GONE : View.VISIBLE);
        seriesHeader.setVisibility(mSeriesList.size() == 0 ? View.GONE : View.VISIBLE);
        kshRecyclerView.setVisibility(View.VISIBLE);
        // Called with false even when both lists are empty.
        loadingLayout.showNoDataView(false);
    }

    /**
     * Opens AudioRecordPlayActivity with the host's uid under "roomer_uid" and the live session id
     * under "live_id".
     */
    public void jumpToRecord(int roomer_uid, int live_id) {
        Intent intent = new Intent(context, AudioRecordPlayActivity.class);
        intent.putExtra("roomer_uid", roomer_uid);
        intent.putExtra("live_id", live_id);
        context.jump(intent);
    }


}
