/*
 * Lists the user's speech playback records page by page, with a header row that clears the whole
 * record. loadSpeechListSpeeches asks the presenter for a page starting at an offset and hands the
 * result to onDataLoadCompleted, which forwards it to the KSHRecyclerView. On refresh and first
 * load it also shows or hides the clear header, depending on whether entries came back.
 * PlaybackAdapter shares mSpeechesList with the fragment and picks a speech card or a viewpoint
 * row from each entry's live type. For speech cards it reads the resume position from
 * KSAudioManager's cache before falling back to the server's stop time.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechPlayBackPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音会播放记录列表.
 */
public class SpeechPlayBackFragment extends BaseRecyclerViewFragment<SpeechPlayBackPresenter>
        implements SpeechPlayBackPresenter.SpeechPlayBackCallback {
    /**
     * Created once and handed to PlaybackAdapter; the adapter's view-type and binding code index
     * this same instance directly, so it has to stay the list the adapter shows.
     */
    private List<Speeches> mSpeechesList = new ArrayList<>();
    private PlaybackAdapter mAdapter;
    /**
     * Clear-record header, hidden until a refresh or first load returns at least one entry.
     */
    private View mHeader;

    @Override
    public SpeechPlayBackPresenter getPresenter() {
        return new SpeechPlayBackPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // The header starts hidden, so an empty record shows no clear action.
        mHeader = LayoutInflater.from(context).inflate(R.layout.header_speech_playback, null);
        mHeader.setVisibility(View.GONE);
        mAdapter = new PlaybackAdapter(context, mSpeechesList);
        kshRecyclerView.addHeader(mHeader);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Clicking the header clears the record through the presenter. Only on success does it
        // report a refresh with a null list and hide the header; a failed response leaves both as
        // they were.
        mHeader.setOnClickListener(v -> addSubscription(
                presenter.clearRecord()
                        .subscribe(responseData -> {
                            if (responseData.isSucceed()) {
                                showToast(R.string.speech_playback_clear_success);
                                kshRecyclerView.onLoadDataCompleted(true, true, null);
                                mHeader.setVisibility(View.GONE);
                            }
                        })));
    }

    @Override
    public void onRefreshRecyclerView() {
        // onRefreshFinished runs right after the request is subscribed, not inside the result
        // handler.
        loadSpeechListSpeeches(true, false);
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadSpeechListSpeeches(true, false);
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load-more passes isLoad true and asks for the next offset instead of 0.
        loadSpeechListSpeeches(false, true);
    }

    @Override
    public void onDataLoadCompleted(boolean isSuccess, boolean isRefresh, List<Speeches> list) {
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, list);
    }

    public void loadSpeechListSpeeches(boolean isRefresh, boolean isLoad) {
        // The offset is 0 for a refresh and otherwise the number of rows already in the adapter;
        // with 20 rows loaded, for example, the next page is requested from 20.
        addSubscription(presenter.getRecordResult(isRefresh ? 0 : mAdapter.getDataCount())
                .subscribe(recordTotalSpeechesResponseData -> {
                    // There are three outcomes: entries present are passed on, while an empty list
                    // or a missing data object both pass null; the succeed flag is forwarded
                    // unchanged in each case.
                    if (recordTotalSpeechesResponseData.getData() != null) {
                        if (recordTotalSpeechesResponseData.getData().getLive_view_record().size() != 0) {
                            // The header changes only on refresh or first load, so a load-more
                            // page never hides or shows it.
                            if (!isLoad) mHeader.setVisibility(View.VISIBLE);
                            onDataLoadCompleted(recordTotalSpeechesResponseData.isSucceed(), isRefresh,
                                    recordTotalSpeechesResponseData.getData().getLive_view_record());
                        } else {
                            if (!isLoad) mHeader.setVisibility(View.GONE);
                            onDataLoadCompleted(recordTotalSpeechesResponseData.isSucceed(), isRefresh, null);
                        }
                    } else {
                        // With no data object at all, header visibility is left unchanged even on
                        // refresh.
                        onDataLoadCompleted(recordTotalSpeechesResponseData.isSucceed(), isRefresh, null);
                    }
                }));
    }

    /**
     * 跳转到观点列表.
     */
    private void jumpToViewpoint() {
    }

    /**
     * 跳转到语音会.
     */
    private void jumpToRecord(int live_id) {
        // Opens AudioRecordPlayFragment inside the container activity, passing the live id as an
        // int under live_id.
        Bundle bundle = new Bundle();
        bundle.putInt("live_id", live_id);
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }

    class PlaybackAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {
        /**
         * Chosen from the entry's live type in getItemViewType: types 0 and 1 map to speech cards
         * and type 2 maps to viewpoint rows.
         */
        public static final int ITEM_TYPE_SPEECH = 1;
        public static final int ITEM_TYPE_VIEWPOINT = 2;

        /**
         * dataList goes to the base adapter; the fragment passes mSpeechesList here.
         */
        public PlaybackAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemViewType(int position) {
            // The base adapter decides header versus data, and only data positions are refined by
            // live type.
            int item_type = super.getItemViewType(position);
            if (item_type == VIEW_TYPE_DATA) {
                // The header count is subtracted to get the list index, so with one header,
                // position 3 reads entry 2.
                Speeches work = mSpeechesList.get(position - mAdapter.getHeaderViews().size());
                // Live types other than 0, 1 and 2 keep the base data type, and
                // onCreateDataViewHolder then builds a viewpoint card for them.
                switch (work.getLive_type()) {
                    case 0:
                    case 1:
                        item_type = ITEM_TYPE_SPEECH;
                        break;
                    case 2:
                        item_type = ITEM_TYPE_VIEWPOINT;
                        break;
                }
            }
            return item_type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Only ITEM_TYPE_SPEECH gets the card layout; every other view type, including any
            // live type outside 0 to 2, gets the viewpoint row.
            if (viewType == ITEM_TYPE_SPEECH) {
                return new SpeechHolder(LayoutInflater.from(context).inflate(R.layout.std_card_c3a, null));
            } else {
                return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
            }
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Entries are read from mSpeechesList by the position passed in; a null entry returns
            // early and leaves the recycled holder's previous content in place.
            Speeches speech = mSpeechesList.get(position);
            if (speech == null) return;
            if (holder instanceof PlaybackAdapter.SpeechHolder) {
                AudioStateInfo audioStateInfo = KSAudioManager.getInstance(context).obtainCacheData(speech.getLive_id());
                boolean isPravate = (speech.getLive_type() == Speeches.LIVE_TYPE_PRIVATE);
                // A non-zero cached position wins and is divided by 1000; otherwise stop_seconds
                // is used. A cached 125000, for example, gives 125, which
                // DateUtil.getHourMinuteSecondBySecond formats. A result of 0 hides the bottom
                // icon and blanks its text.
                int currentPlay = audioStateInfo != null && audioStateInfo.getCurrentPosition() != 0 ? (int) (audioStateInfo.getCurrentPosition() / 1000) : speech.getStop_seconds();

                ((SpeechHolder) holder).tv_line_1.setText(speech.getLive_name());
                ((SpeechHolder) holder).tv_center_content_1.setText(speech.getRoomer_name());
                ((SpeechHolder) holder).tv_center_content_2.setText(speech.getRoomer_title());
                ((SpeechHolder) holder).iv_icon_bottom_1.setVisibility(currentPlay == 0 ? View.GONE : View.VISIBLE);
                ((SpeechHolder) holder).tv_bottom_content_1.setText(currentPlay == 0 ? "" : String.format("%s: %s", "收听到", DateUtil.getHourMinuteSecondBySecond(currentPlay)));
                ((SpeechHolder) holder).tv_bottom_content_2.setVisibility(View.GONE);
                ((SpeechHolder) holder).iv_icon_bottom_2.setVisibility(View.GONE);
                ((SpeechHolder) holder).tv_bottom_content_3.setVisibility(View.GONE);
                ((SpeechHolder) holder).iv_icon_bottom_3.setVisibility(View.GONE);
                ((SpeechHolder) holder).iv_icon_top_left.setVisibility(isPravate? View.VISIBLE : View.GONE);
                ((SpeechHolder) holder).iv_icon_top_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_inner_conference_small));
                // The square material URL is loaded by CPVImageLoader into the card's image view.
                CPVImageLoader.getInstance().load(context, speech.getSquare_material()).into(((SpeechHolder) holder).iv_square);
                ((SpeechHolder) holder).itemView.setOnClickListener(view -> jumpToRecord(speech.getLive_id()));
            } else if (holder instanceof ViewpointHolder) {

                ((ViewpointHolder) holder).tv_title.setText(speech.getLive_name());
                ((ViewpointHolder) holder).tv_2_1.setText(speech.getRoomer_name());
                ((ViewpointHolder) holder).tv_2_2.setText(speech.getRoomer_title());
                ((ViewpointHolder) holder).iv_right_top.setImageDrawable(getResources().getDrawable(R.drawable.icon_play_blue));
                ((ViewpointHolder) holder).itemView.setOnClickListener(v -> jumpToViewpoint());
            }
        }

        /**
         * Caches the views of the std_card_c3a card once per holder; tv_line_1 is the card's
         * tv_title and iv_square is its iv_image.
         */
        class SpeechHolder extends RecyclerView.ViewHolder {
            private TextView tv_line_1;
            private TextView tv_center_content_1;
            private TextView tv_center_content_2;
            private ImageView iv_icon_bottom_1;
            private TextView tv_bottom_content_1;
            private ImageView iv_icon_bottom_2;
            private TextView tv_bottom_content_2;
            private ImageView iv_icon_bottom_3;
            private TextView tv_bottom_content_3;
            private ImageView iv_square;
            private ImageView iv_icon_top_left;
            private ImageView iv_icon_bottom_left;

            public SpeechHolder(View itemView) {
                super(itemView);
                tv_line_1 = (TextView) itemView.findViewById(R.id.tv_title);
                tv_center_content_1 = (TextView) itemView.findViewById(R.id.tv_center_content_1);
                tv_center_content_2 = (TextView) itemView.findViewById(R.id.tv_center_content_2);
                iv_icon_bottom_1 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_1);
                tv_bottom_content_1 = (TextView) itemView.findViewById(R.id.tv_bottom_content_1);
                iv_icon_bottom_2 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_2);
                tv_bottom_content_2 = (TextView) itemView.findViewById(R.id.tv_bottom_content_2);
                iv_icon_bottom_3 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_3);
                tv_bottom_content_3 = (TextView) itemView.findViewById(R.id.tv_bottom_content_3);
                iv_square = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_icon_top_left = (ImageView) itemView.findViewById(R.id.iv_icon_top_left);
                iv_icon_bottom_left = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_left);
            }
        }

        /**
         * Caches the views of the item_common_article row used for viewpoint entries.
         */
        class ViewpointHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_2_1;
            private TextView tv_2_2;
            private TextView tv_2_3;
            private ImageView iv_right_top;

            public ViewpointHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
                tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
                tv_2_3 = (TextView) itemView.findViewById(R.id.tv_2_3);
                iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
            }
        }
    }

}
