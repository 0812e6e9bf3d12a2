/*
 * Shows new speeches grouped into dated sections. SpeechNewPresenter groups one fetched list into
 * a map, and each map entry becomes a header view that holds its own nested RecyclerView of cards.
 * The outer KSHRecyclerView keeps an empty Card3aAdapter, so the visible content lives only in
 * those headers. Refresh and first load both call the presenter, which reports back through
 * onLoadNewPublishList. That callback stores the list and the map, rebuilds the headers and then
 * finishes the loading state.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechNewPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemWithFirstDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpeechNewFragment extends BaseRecyclerViewFragment<SpeechNewPresenter> implements SpeechNewPresenter.SpeechNewCallback {
    /**
     * Last non-null list delivered by the presenter; autoLoad reads it so that nothing reloads
     * once data has arrived.
     */
    private List<Speeches> mDataList;
    /**
     * Groups built from the delivered list by the presenter, one header per entry; it keeps its
     * previous value when a successful callback carries a null list.
     */
    private Map<String, List<Speeches>> mSpeechListMap;

    @Override
    public int getContentView() {
        return R.layout.fragment_speech_recommend;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {

    }

    @Override
    public boolean autoLoad() {
        // Loads automatically only on first show, when no list has been stored yet and the outer
        // list has no rows.
        return mDataList == null && kshRecyclerView.getDataCount() == 0;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The outer adapter starts empty with a default filler, because fetched speeches are shown
        // in header views, not as rows here.
        Card3aAdapter adapter = Card3aAdapter
                .createAdapter(context, new ArrayList<Speeches>(), (postion, item) ->
                        new Card3aAdapter.ContentFiller.Builder().build()
                );
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        loadListData();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadListData();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public SpeechNewPresenter getPresenter() {
        return new SpeechNewPresenter(this);
    }

    private void loadListData() {
        presenter.loadAllDataSpeechList(this);
    }

    @Override
    public void onLoadNewPublishList(boolean isSuccess, List<Speeches> speechesList) {
        if (isSuccess) {
            if (speechesList != null) {
                mDataList = speechesList;
                // The map's keys become the section labels passed to initSpeechHeader.
                mSpeechListMap = presenter.getSpeechMap(speechesList);
            }
            // addHeaders iterates mSpeechListMap, so it is skipped while no list has been stored yet.
            if (mSpeechListMap != null) {
                addHeaders(kshRecyclerView);
            }
        }
        // The fourth argument is true when speechesList is null or has size 0, and it is computed
        // even when isSuccess is false.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true, null, speechesList == null || speechesList.size() == 0, false);
        kshRecyclerView.setVisibility(View.VISIBLE);
        // Passes true only when the outer adapter reports at least one row.
        loadingLayout.showNoDataView(kshRecyclerView.getAdapter().getDataCount() == 0 ? false : true);
    }

    private void addHeaders(KSHRecyclerView kshRecyclerView) {
        // Old headers are cleared first, so a refresh does not stack a second copy of every
        // section.
        kshRecyclerView.clearHeader();
        //加入空的View
        View view_blank = new View(context);
        // A blank view 41 dp tall leads the headers as a top spacer; the dp value is converted to
        // pixels for the current screen density.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceUtil.getPixelFromDip(context, 41)
        );
        view_blank.setLayoutParams(params);
        kshRecyclerView.addHeader(view_blank);

        // Sections are added in the map's iteration order, which therefore sets the order of the
        // dates on screen.
        for (Map.Entry<String, List<Speeches>> entry : mSpeechListMap.entrySet()) {
            String date = entry.getKey();
            List<Speeches> speechList = entry.getValue();
            kshRecyclerView.addHeader(initSpeechHeader(date, speechList));
        }
    }

    private View initSpeechHeader(String date, List<Speeches> list) {
        // Inflated with no parent, so the root layout's own layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_with_time, null);
        TextView tv_publish = (TextView) view.findViewById(R.id.tv_publish_time);
        tv_publish.setText(date);
        RecyclerView recyclerView_speech = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The private-conference icon appears only when the live type equals LIVE_TYPE_PRIVATE;
        // the second line joins roomer name and title with a full-width comma, so name A and title
        // B give "A，B", while an empty title gives just "A".
        Card3aAdapter adapter = Card3aAdapter.createAdapter(context, list, (postion, item) ->
                new Card3aAdapter.ContentFiller.Builder()
                        .setImageIconTop(item.getLive_type() == Speeches.LIVE_TYPE_PRIVATE ? R.drawable.icon_inner_conference_small : 0)
                        .setImageIconBottom(R.drawable.icon_speech_play)
                        .setImageUrl(item.getSquare_material())
                        .setImageDefaultRes(R.drawable.icon_default_live)
                        .setTitle(item.getLive_name())
                        .setCenterContent2(item.getRoomer_name() + (TextUtils.isEmpty(item.getRoomer_title()) ? "" : "，" + item.getRoomer_title()))
                        .setCenterSingleLine(true)
                        .setBottomIcon1(R.drawable.speech_play_time)
                        .setBottomContent1(item.getStatus_str())
                        .setBottomIcon2(R.drawable.icon_play_count)
                        .setBottomContent2(item.getWorks_listen_count() + "")
                        .setBottomIcon3(R.drawable.icon_useful)
                        .setBottomContent3(item.getWorks_useful_count() + "")
                        .setOnItemClickListener((v) -> {
                                    // Clicking a card opens playback for that roomer and live id.
                                    jumpToRecord(item.getRoomer_uid(), item.getLive_id());
                                }
                        )
                        .build());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        recyclerView_speech.setLayoutParams(params);
        recyclerView_speech.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_speech.setAdapter(adapter);
        recyclerView_speech.addItemDecoration(new SimpleItemWithFirstDecoration(1));
        return view;
    }

    /**
     * 跳转到语音解读页面
     */
    public void jumpToRecord(int roomer_uid, int live_id) {
        // Both ids travel as int extras under the keys roomer_uid and live_id, and context.jump
        // starts the intent.
        Intent intent = new Intent(context, AudioRecordPlayActivity.class);
        intent.putExtra("roomer_uid", roomer_uid);
        intent.putExtra("live_id", live_id);
        context.jump(intent);
    }

}
