/*
 * Lists the works the user has praised as a recycler view inside the base fragment, with the title
 * bar hidden and pages of 10. Loading goes through SpeechPraisedPresenter: the initial load and
 * pull-to-refresh ask for offset "0" as a refresh, and load-more asks for the current item count
 * as the offset. The presenter's callback hands the received live_task list to the recycler view
 * to finish the load. The inner adapter reads praisedList to pick a card for each item type, binds
 * its fields, and routes taps to a player, viewpoint or article screen through the hosting
 * container activity.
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
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.CommonWork;
import com.prirovio.android.expert.module.speech.model.bean.PraisedRecordData;
import com.prirovio.android.expert.module.speech.presenter.SpeechPraisedPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞历史
 */
public class SpeechPraisedFragment extends BaseRecyclerViewFragment<SpeechPraisedPresenter> implements SpeechPraisedPresenter.SpeechPraisedCallback {

    /**
     * Created in initKSHRecyclerView; load-more reads its data count as the next offset.
     */
    private PraisedAdapter mAdapter;
    /**
     * Backing list shared with the adapter; getItemViewType and onBindDataViewHolder both index
     * into it.
     */
    private List<CommonWork> praisedList = new ArrayList<>();

    @Override
    public SpeechPraisedPresenter getPresenter() {
        // A new presenter bound to this fragment as its callback, built whenever the base class
        // asks.
        return new SpeechPraisedPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setPageSize(10);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        mAdapter = new PraisedAdapter(context, praisedList);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh restarts from offset 0 with isRefresh true.
        presenter.loadPraisedRecordList(this, true, "0");
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load is requested the same way as a refresh.
        presenter.loadPraisedRecordList(this, true, "0");
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset is the adapter's current data count as a string: with 20 items held, the
        // request sends "20" with isRefresh false.
        presenter.loadPraisedRecordList(this, false, mAdapter.getDataCount() + "");
    }

    @Override
    public void onLoadPraiseCompleted(boolean isSuccess, boolean isRefresh, PraisedRecordData praisedData) {
        // A load may deliver null data; null is then passed on instead of calling getLive_task.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, praisedData == null ? null : praisedData.getLive_task());
    }


    /**
     * Header-aware adapter that chooses between a speech card and an article-style card for each
     * CommonWork type.
     */
    public class PraisedAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {
        /**
         * View type values for the two data cards, returned by getItemViewType in place of
         * VIEW_TYPE_DATA.
         */
        public static final int TYPE_SPEECH = 3;
        public static final int TYPE_VIEWPOINT = 4;


        public PraisedAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemViewType(int position) {
            // Only data rows are remapped; header and other base types pass through unchanged.
            int type = super.getItemViewType(position);
            if (type == VIEW_TYPE_DATA) {
                // Adapter positions count header views first, so the list index is position minus
                // header count: with one header, position 3 reads praisedList.get(2).
                CommonWork work = praisedList.get(position - mAdapter.getHeaderViews().size());
                // A null entry gets type 0, and a work type other than 0, 2 or 4 keeps
                // VIEW_TYPE_DATA.
                if (work == null) {
                    type = 0;
                } else {
                    // Type 0 becomes a speech card; types 2 and 4 share the article-style card.
                    switch (work.getType()) {
                        case 0:
                            type = TYPE_SPEECH;
                            break;
                        case 2:
                        case 4:
                            type = TYPE_VIEWPOINT;
                            break;
                        default:
                    }
                }
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than TYPE_SPEECH builds a ViewPointHolder.
            return viewType == TYPE_SPEECH ? new SpeechHolder(LayoutInflater.from(context).inflate(R.layout.std_card_c3a, null))
                    : new ViewPointHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

            final CommonWork work = praisedList.get(position);
            // The speech card shows title, author name and author title, duration formatted from
            // seconds, and listen and useful counts, each count beside its fixed icon; the
            // top-left icon is hidden.
            if (holder instanceof SpeechHolder) {
                ((SpeechHolder) holder).tv_line_1.setText(work.getTitle());
                ((SpeechHolder) holder).tv_center_content_1.setText(work.getUsername());
                ((SpeechHolder) holder).tv_center_content_2.setText(work.getUser_title());
                ((SpeechHolder) holder).tv_bottom_content_1.setText(DateUtil.getHourMinuteSecondBySecond(work.getDuring_time()));
                ((SpeechHolder) holder).iv_icon_bottom_1.setImageDrawable(getResources().getDrawable(R.drawable.icon_play_time_36));
                ((SpeechHolder) holder).tv_bottom_content_2.setText(work.getListen_count() + "");
                ((SpeechHolder) holder).iv_icon_bottom_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_play_count_36));
                ((SpeechHolder) holder).tv_bottom_content_3.setText(work.getUseful_count() + "");
                ((SpeechHolder) holder).iv_icon_bottom_3.setImageDrawable(getResources().getDrawable(R.drawable.icon_useful_36));
                ((SpeechHolder) holder).iv_icon_bottom_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_speech_play));
                ((SpeechHolder) holder).iv_icon_top_left.setVisibility(View.GONE);
                // The cover image loads asynchronously, with a square placeholder shown until it
                // arrives.
                CPVImageLoader.getInstance()
                        .load(context, work.getImage())
                        .setPlaceHolder(R.drawable.icon_image_default_square)
                        .into(((SpeechHolder) holder).iv_square);
                ((SpeechHolder) holder).itemView.setOnClickListener(view -> {
                    // Opens the audio record player for this work, passing its uid as roomer_uid
                    // and its id as live_id.
                    Bundle args = new Bundle();
                    args.putInt("roomer_uid", work.getUid());
                    args.putInt("live_id", work.getId());
                    context.jumpContainerActivity(AudioRecordPlayFragment.class, args);
                });

            } else if (holder instanceof ViewPointHolder) {
                ((ViewPointHolder) holder).tv_title.setText(work.getTitle());
                ((ViewPointHolder) holder).tv_2_1.setText(work.getUsername());
                ((ViewPointHolder) holder).tv_2_2.setText(work.getUser_title());
                // Types 2 and 4 get the same top-right icon but open different screens, each given
                // the work id.
                if (work.getType() == 2) {
                    //观点
                    ((ViewPointHolder) holder).iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    ((ViewPointHolder) holder).itemView.setOnClickListener(view -> jump2Viewpoint(work.getId()));
                }
                else if (work.getType() == 4) {
                    //研究
                    ((ViewPointHolder) holder).iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    ((ViewPointHolder) holder).itemView.setOnClickListener(view -> jump2Article(work.getId()));
                }

            }
        }

        /**
         * Views of the std_card_c3a layout; tv_line_1 is the layout's tv_title and iv_square is
         * its iv_image.
         */
        public class SpeechHolder extends RecyclerView.ViewHolder {
            private TextView tv_line_1, tv_center_content_1, tv_center_content_2, tv_bottom_content_1, tv_bottom_content_2, tv_bottom_content_3;
            private ImageView iv_square;
            private ImageView iv_icon_bottom_1, iv_icon_bottom_2, iv_icon_bottom_3;
            private ImageView iv_icon_top_left, iv_icon_bottom_left;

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
         * Views of the item_common_article layout: title, author name, author title and a
         * top-right icon.
         */
        public class ViewPointHolder extends RecyclerView.ViewHolder {
            private TextView tv_title, tv_2_1, tv_2_2, tv_2_3;
            private ImageView iv_right_top;


            public ViewPointHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
                tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
                tv_2_3 = (TextView) itemView.findViewById(R.id.tv_2_3);
                iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);

            }
        }

    }

    /**
     * Called from type 2 rows; the work id is passed as the viewpoint live id for
     * ViewpointWithTopListFragment.
     */
    private void jump2Viewpoint(int id) {
        Bundle args = new Bundle();
        args.putInt("arg_viewpoint_live_id", id);
        context.jumpContainerActivity(ViewpointWithTopListFragment.class, args);
    }

    /**
     * Called from type 4 rows; the work id is the article id handed to ArticleDetailFragment.
     */
    private void jump2Article(int article_id) {
        Bundle args = new Bundle();
        args.putInt("arg_article_id", article_id);
        context.jumpContainerActivity(ArticleDetailFragment.class, args);
    }
}
