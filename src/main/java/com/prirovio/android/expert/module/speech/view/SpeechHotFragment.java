/*
 * Shows a ranked list of hot speeches for one period (day, week, month or total), chosen by an
 * argument that defaults to week. The recycler view pages in blocks of 20. A refresh or first load
 * starts at offset 0, and load-more continues from the adapter's current item count. The presenter
 * answers through onLoadHotDataCompleted, which keeps the latest successful batch in mRankList and
 * passes the result to the recycler view. Each card opens recording playback for its speech.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechHotPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpeechHotFragment extends BaseRecyclerViewFragment<SpeechHotPresenter>
        implements SpeechHotPresenter.SpeechHotCallback {

    /**
     * The period key sent to the presenter with every load, set once in initArgument.
     */
    private String hot_type_default;

    public static final String ARG_HOT_TYPE = "arg_speech_hot_type";
    public static final String HOT_TYPE_ALL = "total";
    public static final String HOT_TYPE_DAY = "day";
    public static final String HOT_TYPE_WEEK = "week";
    public static final String HOT_TYPE_MONTH = "month";

    private Card3aAdapter mCard3aAdapter;
    ArrayList<Speeches> mRankList = new ArrayList<>();
    private List<Speeches> hotSpeeches = new ArrayList<>();

    @Override
    public SpeechHotPresenter getPresenter() {
        return new SpeechHotPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Without the argument, the week ranking is used.
        hot_type_default = arg.getString(ARG_HOT_TYPE,HOT_TYPE_WEEK);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored list is replayed with isSuccess false so the copy step is skipped. With true,
        // mRankList.clear() would empty the very list being copied, leaving it empty.
        onLoadHotDataCompleted(false,false,mRankList);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        final SpeechHotFragment that = this;

        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // 20 items are requested per page.
        kshRecyclerView.setPageSize(20);

        // The top icon appears only for private lives, and 0 means no icon. The center line is
        // "name，title", or just the name when the title is empty; for example, name "A" and title
        // "B" give "A，B".
        mCard3aAdapter = Card3aAdapter.createAdapter(context, hotSpeeches,
                (position,data) -> new Card3aAdapter.ContentFiller.Builder()
                        .setImageIconTop(data.getLive_type() == Speeches.LIVE_TYPE_PRIVATE ? R.drawable.icon_inner_conference_small : 0)
                        .setImageIconBottom(R.drawable.icon_speech_play)
                        .setImageUrl(data.getSquare_material())
                        .setImageDefaultRes(R.drawable.icon_default_live)
                        .setTitle(data.getLive_name())
                        .setCenterContent2(data.getRoomer_name() + (TextUtils.isEmpty(data.getRoomer_title())?"":"，" + data.getRoomer_title()))
                        .setCenterSingleLine(true)
                        .setBottomContent1("热门指数: " + data.getHot_index())
                        .setOnItemClickListener(view -> that.jumpToRecord(data.getRoomer_uid(), data.getLive_id()))
                        .build()
        );

        kshRecyclerView.setAdapter(mCard3aAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        loadData(true,hot_type_default);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadData(true,hot_type_default);
        // Only the first load shows the loading state. Pull-to-refresh uses the same request
        // without it.
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadData(false,hot_type_default);
    }

    private void loadData(boolean isRefresh,String hot_type) {
        // The offset is 0 on a refresh. Otherwise it is the number of items already shown, so with
        // 40 cards loaded the next request starts at 40.
        int start = isRefresh ? 0 : mCard3aAdapter.getDataCount();
        presenter.loadHotList(this,hot_type,start,isRefresh);
    }

    @Override
    public void onLoadHotDataCompleted(boolean isSuccess, boolean isRefresh, ArrayList<Speeches> data) {
        if(isSuccess){
            mRankList.clear();
            // Replacing rather than appending means that after a load-more, mRankList holds only
            // that latest page.
            mRankList.addAll(data);
        }
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, data);
    }

    public void jumpToRecord(int roomer_uid, int live_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomer_uid", roomer_uid);
        bundle.putInt("live_id", live_id);
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }

}
