/*
 * Shows upcoming and live speech forecasts in a header-padded list. The initial load and
 * pull-to-refresh fetch from offset 0, while load-more uses the current item count as the offset;
 * each response goes to kshRecyclerView.onLoadDataCompleted along with its success and refresh
 * flags. The nested adapter reads rows from mSpeechList, the list it passes to its base class.
 * Tapping a row opens the speaker screen when the host is the signed-in user, otherwise the
 * audience screen for that room.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechForecastPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音预告fragment
 */
public class SpeechForecastFragment extends BaseRecyclerViewFragment<SpeechForecastPresenter> implements SpeechForecastPresenter.SpeechForecastCallback {

    private ForecastAdapter mAdapter;
    /**
     * Shared with the adapter through its base-class constructor; rows and the load-more offset
     * are both read from it.
     */
    private List<Speeches> mSpeechList = new ArrayList<>();

    @Override
    public SpeechForecastPresenter getPresenter() {
        return new SpeechForecastPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    /**
     * Adds a 38dp blank header and 10dp item spacing, and sets the page size to the largest int
     * value.
     */
    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        View view_blank = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 38));
        view_blank.setLayoutParams(params);
        kshRecyclerView.addHeader(view_blank);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 10)));
        mAdapter = new ForecastAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setPageSize(Integer.MAX_VALUE);
        kshRecyclerView.setLoadingLayout(loadingLayout);
    }

    @Override
    public void onRefreshRecyclerView() {
        loadSpeechList(true);
    }

    /**
     * Runs the same fetch as a refresh, then puts the list into its loading state.
     */
    @Override
    public void onLoadDataForRecyclerView() {
        loadSpeechList(true);
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadSpeechList(false);
    }

    @Override
    public void onLoadForecastCompleted(boolean isSuccess, boolean isRefresh, List<Speeches> speeches) {
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, speeches);
    }

    /**
     * Offset is 0 on refresh and otherwise the number of loaded rows, so with 12 loaded the next
     * request starts at 12. A response without data passes a null list together with its success
     * flag. The subscription is registered through addSubscription.
     */
    public void loadSpeechList(boolean isRefresh) {
        addSubscription(presenter.loadForecast(isRefresh ? 0 : mAdapter.getDataCount()).
                subscribe(forecastTotalSpeechesResponseData ->
                        onLoadForecastCompleted(forecastTotalSpeechesResponseData.isSucceed(), isRefresh, forecastTotalSpeechesResponseData.getData() != null ? forecastTotalSpeechesResponseData.getData().getLive_forecast() : null)));
    }

    class ForecastAdapter extends BaseHeaderAdapter<ForecastAdapter.HPViewHolder> {

        public ForecastAdapter(Context context) {
            super(context, mSpeechList);
        }

        @Override
        public int getDataCount() {
            return mSpeechList.size();
        }

        @Override
        public HPViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new HPViewHolder(LayoutInflater.from(context).inflate(R.layout.item_speech_forecast, null));
        }

        @Override
        public void onBindDataViewHolder(HPViewHolder holder, int position) {
            Speeches speech = mSpeechList.get(position);
            // A live room shows its status text on a red badge; any other status shows the
            // formatted planned start time on a blue badge.
            boolean isLiving = speech.getLive_status() == Speeches.ROOM_LIVING;
            boolean isPrivate = speech.getLive_type() == Speeches.LIVE_TYPE_PRIVATE;
            holder.tv_speech_title.setText(speech.getLive_name());
            holder.tv_roomer_name.setText(speech.getRoomer_name());
            // The title is appended after a full-width comma only when it is present, so a missing
            // title leaves no dangling comma.
            holder.tv_roomer_honor.setText(TextUtils.isEmpty(speech.getRoomer_title()) ? "" : "，" + speech.getRoomer_title());
            holder.tv_time.setText(isLiving ? speech.getStatus_str() : DateUtil.TransformTime(speech.getPlan_start_time()));
            holder.tv_time.setBackgroundResource(isLiving ? R.drawable.icon_speech_red : R.drawable.icon_speech_blue);
            holder.iv_private_tag.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
            CPVImageLoader.getInstance().load(context, speech.getMaterial()).override(1024, 614).setPlaceHolder(R.drawable.image_forecast_default).into(holder.iv_big);
            holder.itemView.setOnClickListener(v -> jumpToLive(speech.getRoomer_uid(), speech.getRoom_id()));
        }

        /**
         * The stored userId must be a numeric string, because Integer.valueOf throws on anything
         * else; the comparison unboxes and compares values.
         */
        private void jumpToLive(int roomer_uid, int room_id) {
            if (roomer_uid == Integer.valueOf(SharedPreferenceHelper.getString("userId"))) {
                //自己 语音 时
                context.jump(SpeecherLiveActivity.class);
            } else {
                //观众
                Intent intent = new Intent(context, AudienceLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("room_id", room_id);
                intent.putExtras(bundle);
                context.jump(intent);
            }
        }


        class HPViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView iv_big;
            private TextView tv_speech_title, tv_roomer_name, tv_roomer_honor, tv_time;
            private ImageView iv_private_tag;

            /**
             * Sizes the big image to the window width minus 8dp margins each side, with height
             * three fifths of the width using integer division: 1080 wide gives 1080 / 5 * 3 =
             * 648. Corners are rounded by 4dp.
             */
            public HPViewHolder(View itemView) {
                super(itemView);
                // Layout params are set here because the item was inflated without a parent, so it
                // has none of its own.
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                iv_big = (RoundedImageView) itemView.findViewById(R.id.iv_speech_forecast_image_big);
                tv_speech_title = (TextView) itemView.findViewById(R.id.tv_forecast_title);
                tv_roomer_name = (TextView) itemView.findViewById(R.id.tv_forecast_name);
                tv_roomer_honor = (TextView) itemView.findViewById(R.id.tv_forecast_rank);
                tv_time = (TextView) itemView.findViewById(R.id.tv_forecast_time);
                iv_private_tag = (ImageView) itemView.findViewById(R.id.iv_inner_conference);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getWindowWidth() / 5 * 3);
                params.setMargins(DeviceUtil.getPixelFromDip(context, 8), 0,
                        DeviceUtil.getPixelFromDip(context, 8), 0);
                iv_big.setLayoutParams(params);
                iv_big.setCornerRadius(DeviceUtil.getPixelFromDip(context, 4));
            }
        }
    }
}
