/*
 * Shows one speech series as a banner header with the series image and title, above a list of its
 * talks; each talk opens record playback. Loads go through the presenter with the series id from
 * the arguments, using an offset of zero for refresh or the adapter's item count for more.
 * onLoadSeriesCompleted fills the header and title bar after a successful refresh and hands the
 * talk list to the recycler view. Scrolling adds up the vertical offset to fade in a mask over the
 * header. The custom title text appears once the mask is fully opaque.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.SeriesDetailInfo;
import com.prirovio.android.expert.module.speech.model.bean.ShortTopic;
import com.prirovio.android.expert.module.speech.presenter.SeriesDetailPresenter;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;

public class SeriesDetailFragment extends BaseRecyclerViewFragment<SeriesDetailPresenter> implements SeriesDetailPresenter.SeriesDetailCallback {

    private ImageView iv_material;

    private TextView tv_header_topic;

    public static final String ARG_SERIES_ID = "arg_series_id";

    private int mSeries_id;

    private View customView;

    private TextView tv_bar_title;

    private View mask_layout;

    /**
     * Running sum of the scroll listener's vertical deltas; it grows as the content moves up.
     */
    private int scrollY;

    /**
     * Scroll distance in pixels over which the mask goes from transparent to opaque.
     */
    private int scrollHeight;

    private Card3aAdapter adapter;

    @Override
    public SeriesDetailPresenter getPresenter() {
        return new SeriesDetailPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt returns 0 when the key is absent.
        mSeries_id = arg.getInt(ARG_SERIES_ID);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_viewpoint_play;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setBackgroundResource(R.drawable.shape_audio_title);
        customView = LayoutInflater.from(context).inflate(R.layout.custom_titlebar_single_text, null);
        tv_bar_title = (TextView) customView.findViewById(R.id.tv_title);
        // Title text container is fixed at 48 dp high and centred in the title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 48));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        customView.setLayoutParams(layoutParams);
        kshTitleBar.setTitlebarState(new TitleBarState.Builder().setCustomView(customView).setIsShowBack(true).build());
        kshTitleBar.setTitleColor(R.color.white);
        // The mask is found in the fragment root view here; the scroll listener fades it later.
        mask_layout = view.findViewById(R.id.mask_layout);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        final View header = LayoutInflater.from(context).inflate(R.layout.header_series_detail, null);
        iv_material = (ImageView) header.findViewById(R.id.iv_material);
        tv_header_topic = (TextView) header.findViewById(R.id.tv_header_topic);
        int widthPixels = DeviceUtil.getWindowWidth();
        // The banner is full window width with a 2.5:1 ratio; a 1080 px wide window gives a 432 px
        // high header after the int cast truncates.
        int heightPixels = (int) (widthPixels / 2.5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
        header.setLayoutParams(layoutParams);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1, false));
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addHeader(header);
        // Each row shows the duration as hours, minutes and seconds, plus the listen and useful
        // counts turned into text.
        adapter = Card3aAdapter.createAdapter(context, new ArrayList<ShortTopic>(), (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setImageUrl(data.getGuest_avatar())
                .setTitle(data.getWorks_name())
                .setCenterContent1(data.getGuest_name())
                .setBottomIcon1(R.drawable.speech_play_time)
                .setBottomContent1(DateUtil.getHourMinuteSecondBySecond(data.getWorks_duration()))
                .setBottomIcon2(R.drawable.icon_play_count)
                .setBottomContent2(data.getWorks_listen_count()+"")
                .setBottomIcon3(R.drawable.icon_useful)
                .setBottomContent3(data.getWorks_useful_count()+"")
                .setOnItemClickListener(v -> jumpToRecord(data.getGuest_id(),data.getLive_id()))
                .build());
        kshRecyclerView.setAdapter(adapter);
        // The header's pixel height is divided by three, 48 is subtracted, and the result is
        // converted as a dip value. For a 432 px header, 432 / 3 - 48 = 96 dip, which is then
        // turned into pixels.
        scrollHeight = DeviceUtil.getPixelFromDip(context, (heightPixels / 3 - 48));
        kshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // With scrollHeight 288 and scrollY 144, alpha is 0.5 and the title stays
                // invisible. From scrollY 288 on, alpha is at least 1 and the title shows.
                float maskAlpha = (float) scrollY / scrollHeight;
                mask_layout.setAlpha(maskAlpha);
                if (maskAlpha >= 1) {
                    customView.setVisibility(View.VISIBLE);
                } else {
                    customView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and the first load both request from offset 0.
        presenter.loadSeriesDetailInfo(this, true, mSeries_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadSeriesDetailInfo(this, true, mSeries_id, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load more uses the number of items already in the adapter as the offset.
        presenter.loadSeriesDetailInfo(this, false, mSeries_id, adapter.getDataCount());
    }

    @Override
    public void onLoadSeriesCompleted(boolean isSuccess, boolean isRefresh, SeriesDetailInfo seriesInfo) {
        // Header text, bar title and banner image change only after a successful refresh;
        // load-more results and failures leave them unchanged.
        if (isSuccess && isRefresh) {
            tv_header_topic.setText(seriesInfo.getSeries_title());
            tv_bar_title.setText(seriesInfo.getSeries_title());
            CPVImageLoader.getInstance().load(context, seriesInfo.getSeries_img()).setPlaceHolder(R.drawable.bg_chat_room).into(iv_material);
        }
        // A null seriesInfo passes a null list to the recycler view.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, seriesInfo == null ? null : seriesInfo.getLive_list(), false, true);
    }

    /**
     * Launches AudioRecordPlayActivity with the two ids as the "roomer_uid" and "live_id" extras.
     */
    public void jumpToRecord(int roomer_uid, int live_id) {
        Intent intent = new Intent(context, AudioRecordPlayActivity.class);
        intent.putExtra("roomer_uid", roomer_uid);
        intent.putExtra("live_id", live_id);
        context.jump(intent);
    }
}
