/*
 * Shows the user's published recordings as a paged card list. The presenter loads pages by offset,
 * using the local list's size, and results go to the recycler view. App-wide events keep the list
 * current: a deletion removes the matching row in place, and a record change or a publish-list
 * refresh reloads from offset 0. The adapter is built over liveRecords, which also supplies the
 * offset for further pages.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.presenter.PublishedSpeechListPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PublishedSpeechListFragment extends BaseRecyclerViewFragment<PublishedSpeechListPresenter>
        implements PublishedSpeechListPresenter.PublishedSpeechListCallback {


    private List<LiveRecord> liveRecords = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions are keyed to this fragment; the index is looked up before removal so the
        // correct row is animated out.
        ObserveManager.getLiveRecordDelete().subscribe(this, liveRecord ->
        {
            if (kshRecyclerView != null && kshRecyclerView.getAdapter() != null) {
                // indexOf matches by equals on the adapter's data; a record not in the list gives
                // -1 and nothing changes.
                int index = kshRecyclerView.getAdapter().getDataList().indexOf(liveRecord);
                if (index != -1) {
                    liveRecords.remove(liveRecord);
                    kshRecyclerView.getAdapter().notifyItemRemoved(index);
                }
            }
        });

        ObserveManager.getLiveRecordChanged().subscribe(this, liveRecord -> onRefreshRecyclerView());
        ObserveManager.getPublishListRefresh().subscribe(this, aVoid -> onRefreshRecyclerView());
    }

    @Override
    public PublishedSpeechListPresenter getPresenter() {
        return new PublishedSpeechListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        Card3aAdapter adapter = Card3aAdapter.createAdapter(context, liveRecords, ((position, data) ->
        {
            Card3aAdapter.ContentFiller.Builder builder = new Card3aAdapter.ContentFiller.Builder().setImageUrl(data.getSquare_material());

            // A verified but not accepted record keeps 0, as does any status not listed, so those
            // cards get no top badge from this code.
            int resId = 0;
            if (data.getCheck_status() == LiveRecord.CHECK_STATUS_VERIFIED) {
                if (data.is_accepted())
                    resId = R.drawable.icon_live_record_adopted;
            } else if (data.getCheck_status() == LiveRecord.CHECK_STATUS_UNVERIFIED) {
                resId = R.drawable.icon_live_record_in_checking;
            } else if (data.getCheck_status() == LiveRecord.CHECK_STATUS_UNDER_VERIFICATION) {
                resId = R.drawable.icon_live_record_in_checking;
            }

            return builder.setImageIconTop(resId)
                    .setImageIconBottom(R.drawable.icon_speech_play)
                    .setTitle(data.getWorks_name())
                    .setCenterContent1(data.getGuest_name())
                    .setCenterContent2(data.getGuest_title())
                    .setBottomIcon1(R.drawable.speech_play_time)
                    .setBottomContent1(DateUtil.getHourMinuteSecondByMilliSecond(data.getWorks_duration_in_ms()))
                    .setBottomIcon2(R.drawable.icon_play_count)
                    .setBottomContent2("" + data.getWorks_listen_count())
                    .setBottomIcon3(R.drawable.icon_useful)
                    .setBottomContent3("" + data.getWorks_useful_count())
                    .setOnItemClickListener(v ->
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("roomer_uid", data.getGuest_uid());
                        // The live id is narrowed to int, so a value beyond int range would be
                        // truncated.
                        bundle.putInt("live_id", (int) data.getLive_id());
                        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
                    })
                    .build();
        }));
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 5), false));
        //自定义空数据View
        View no_data = context.getLayoutInflater().inflate(R.layout.no_data_no_unpublished_speech, null);
        ((TextView) no_data.findViewById(R.id.tv_no_data)).setText("暂无已发布语音");
        no_data.findViewById(R.id.btn_record).setOnClickListener(v -> context.jumpContainerActivity(LiveRecordFragment.class));
        loadingLayout.setCustomNoDataView(no_data, 0);
    }

    @Override
    public void onRefreshRecyclerView() {
        Log.d("upload", "publish list refresh ");
        // A refresh always asks for offset 0, whatever is already loaded.
        presenter.getPublishSpeeches(this, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Both first load and load-more ask from offset liveRecords.size(), e.g. 20 loaded records
        // request from 20.
        presenter.getPublishSpeeches(this, liveRecords.size());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getPublishSpeeches(this, liveRecords.size());
    }

    @Override
    public void onPublishSpeech(List<LiveRecord> liveRecords, boolean isRefresh) {
        // A null list is reported as a failed load; an empty list counts as success.
        kshRecyclerView.onLoadDataCompleted(liveRecords != null, isRefresh, liveRecords);
    }

}
