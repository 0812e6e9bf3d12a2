/*
 * Shows a recommendation feed: a paged list of mixed items with an auto-cycling image slider as
 * its header. The list's refresh and paging callbacks go to loadData, which asks the presenter for
 * one page. The presenter answers in onLoadAllCompleted, which rebuilds the slider from the
 * response and hands the item list to kshRecyclerView. RecommendAdapter reads the shared dataList
 * and picks one of three card layouts from each item's type code. Taps on cards and slides open
 * detail screens through context.jumpContainerActivity. The slider cycles between onResume and
 * onStop.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.UpRightStatusEvent;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.CommonWork;
import com.prirovio.android.expert.module.speech.model.bean.RecommendHomeData;
import com.prirovio.android.expert.module.speech.model.bean.SpeechFocusPicture;
import com.prirovio.android.expert.module.speech.presenter.SpeechRecommendPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHSliderLayout;
import com.prirovio.android.expert.widget.KSHTextSliderView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeechRecommendFragment extends BaseRecyclerViewFragment<SpeechRecommendPresenter> implements SpeechRecommendPresenter.SpeechRecommendCallback, BaseSliderView.OnSliderClickListener {


    /**
     * Bundle key under which each slide stores its SpeechFocusPicture; onSliderClick reads it back
     * under the same key.
     */
    public static final String KEY_SLIDER_BUNDLE = "speeches";
    /**
     * Bundle key for the slide's title, stored next to the picture.
     */
    public static final String KEY_SLIDER_EXTRA = "extra";

    /**
     * Created in initKSHRecyclerView; autoLoad and loadData read it, so they assume that setup has
     * already run.
     */
    private RecommendAdapter mAdapter;

    /**
     * Replaced with a new instance each time a load succeeds; null until the first successful
     * load, which is why onResume and onStop check it.
     */
    private KSHSliderLayout mSlider;
    /**
     * Paging token from the last successful response, kept as text. It is sent with load-more
     * requests and left unchanged when a load fails.
     */
    private String time;

    /**
     * Posted in an UpRightStatusEvent after every load; the shown code never changes it from "A".
     */
    private String live_status = "A";


    /**
     * Builds a presenter that reports back to this fragment through the SpeechRecommendCallback
     * methods.
     */
    @Override
    public SpeechRecommendPresenter getPresenter() {
        return new SpeechRecommendPresenter(this);
    }

    /**
     * Backing list shared with RecommendAdapter; the adapter indexes into it directly to choose
     * and bind cards.
     */
    private List<CommonWork> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts cycling stopped in onStop; skipped before the first slider exists.
        if (mSlider != null) {
            mSlider.startAutoCycle();
        }
        Statistic.onEvent(context, "Yzuixin");
    }

    /**
     * Asks for an automatic load only while the list holds no items, so returning to a filled list
     * does not reload it.
     */
    @Override
    public boolean autoLoad() {
        return mAdapter.getDataCount() == 0;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_speech_recommend;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {

    }


    /**
     * Builds a fresh slider whose height is the window width divided by 2.5, truncated: a
     * 1080-pixel-wide window gives 432 pixels. It uses the default transformer, an indicator at
     * the bottom right and a 6000 ms cycle duration.
     */
    public void initSliderLayout() {
        final WeakReference<BaseActivity> weakContext = new WeakReference<>(context);
        mSlider = new KSHSliderLayout(weakContext.get());
        int width = DeviceUtil.getWindowWidth();
        int height = (int) (width / 2.5);
        // RecyclerView layout params are needed because the slider is added as a header row of the
        // list.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        mSlider.setLayoutParams(params);
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mSlider.setDuration(6000);
        /**
         * 按下时禁止父控件拦截触摸事件，抬起时恢复，保证SliderLayout可以横向滑动。
         */
        mSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSlider.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSlider.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the slider still receives it and
                // can swipe.
                return false;
            }
        });
        mSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            // Any other state, idle or settling, enables the list again.
            @Override
            public void onPageScrollStateChanged(int state) {
                // disable the list while the slider is being dragged
                kshRecyclerView.setEnabled(state != 1);
            }
        });

    }

    /**
     * Replaces the list header with a new slider built from list_fp. The old slider's cycling is
     * stopped first so the detached instance does not keep running. The header views are swapped
     * right away; the slides are added in a Runnable posted through runOnUiThread.
     */
    public void onLoadSliderCompleted(final List<SpeechFocusPicture> list_fp) {
        kshRecyclerView.clearHeader();
        if (mSlider != null) {
            mSlider.stopAutoCycle();
        }
        initSliderLayout();
        kshRecyclerView.addHeader(mSlider);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each slide gets a fresh Bundle holding the title and the picture, and this
                // fragment as click listener, so onSliderClick can find out which picture was
                // tapped.
                for (SpeechFocusPicture focusPicture : list_fp) {
                    TextSliderView textSliderView = new KSHTextSliderView(context, list_fp.size());
                    Bundle b = new Bundle();
                    b.putSerializable(KEY_SLIDER_BUNDLE, focusPicture);
                    textSliderView
                            .description(focusPicture.getTitle())
                            .image(focusPicture.getImage_url())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .empty(R.drawable.image_default_big)
                            .error(R.drawable.image_default_big)
                            .setOnSliderClickListener(SpeechRecommendFragment.this);
                    textSliderView.setPicasso(Picasso.get());
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString(KEY_SLIDER_EXTRA, focusPicture.getTitle());
                    textSliderView.getBundle().putSerializable(KEY_SLIDER_BUNDLE, focusPicture);
                    mSlider.addSlider(textSliderView);
                }
            }
        });
    }


    /**
     * Sets up the list: a loading layout, a SimpleItemDecoration of 1, a page size of 30, and an
     * adapter bound to dataList.
     */
    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setPageSize(30);
        mAdapter = new RecommendAdapter(context, dataList);
        kshRecyclerView.setAdapter(mAdapter);

    }

    /**
     * A refresh and a first load both request from the start; only load-more continues from the
     * current list.
     */
    @Override
    public void onRefreshRecyclerView() {
        loadData(true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadData(true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadData(false);
    }


    /**
     * A refresh sends offset 0 and an empty time. A load-more sends the current item count and the
     * stored time. With 30 items shown, load-more sends offset 30 and the time from the last
     * successful response.
     */
    public void loadData(boolean isRefresh) {
        presenter.onLoadNewList(this, isRefresh, isRefresh ? 0 : mAdapter.getDataCount(), isRefresh ? "" : time);
    }

    /**
     * Called by the presenter when a page arrives. On success it stores the new time and rebuilds
     * the slider from getLive_fp. On failure or a null response, the slider and time are left as
     * they were. The status event is posted and the list is updated in every case, with a null
     * item list when totalData is null.
     */
    @Override
    public void onLoadAllCompleted(boolean isSuccess, boolean isRefresh, RecommendHomeData totalData) {
        if (isSuccess && totalData != null) {
            // Concatenating with an empty string turns the response time into the text form that
            // loadData sends back.
            time = totalData.getTime() + "";
            onLoadSliderCompleted(totalData.getLive_fp());
        }
        EventBus.getDefault().post(new UpRightStatusEvent(live_status));
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, totalData == null ? null : totalData.getLive_new());
    }


    /**
     * Opens the screen for the tapped slide from its type code: 0 opens a record, 2 a viewpoint
     * and 3 an article. Any other type, or a slide without a stored picture, does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        SpeechFocusPicture focusPicture = (SpeechFocusPicture) slider.getBundle().getSerializable(KEY_SLIDER_BUNDLE);
        if (focusPicture == null) {
            return;
        }
        switch (focusPicture.getType()) {
            case 0:
                // Slides carry no room owner, so the record screen gets uid 0 with the slide's id.
                jumpToRecord(0, focusPicture.getId());
                break;
            case 2:
                jumpToViewpoint(focusPicture.getId());
                break;
            case 3:
                jumpToArticle(focusPicture.getId());
                break;
        }

    }


    /**
     * Stops the slider's timer while the fragment is not visible; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSlider != null) {
            mSlider.stopAutoCycle();
        }
    }

    /**
     * Each jump method packs ids into a Bundle under fixed keys and opens the given fragment class
     * through context.jumpContainerActivity.
     */
    public void jumpToRecord(int roomer_uid, int live_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomer_uid", roomer_uid);
        bundle.putInt("live_id", live_id);
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }

    private void jumpToViewpoint(int viewPoint_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_viewpoint_live_id", viewPoint_id);
        context.jumpContainerActivity(ViewpointWithTopListFragment.class, bundle);
    }

    private void jumpToArticle(int article_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_article_id", article_id);
        context.jumpContainerActivity(ArticleDetailFragment.class, bundle);
    }

    /**
     * Besides the list id, topic jumps pass a content type of 2.
     */
    public void jumpToTopic(int topic_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_viewpoint_list_id", topic_id);
        bundle.putInt("arg_content_type", 2);
        context.jumpContainerActivity(ViewpointPlayIndustryListFragment.class, bundle);
    }

    public void jumpToSeries(int series_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_series_id", series_id);
        context.jumpContainerActivity(SeriesDetailFragment.class, bundle);
    }

    /**
     * Inner Classes
     */
    protected class RecommendAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        /**
         * View types for data rows; onCreateDataViewHolder switches on them to choose a layout and
         * holder.
         */
        public static final int ITEM_TYPE_SPEECH = 1;
        public static final int ITEM_TYPE_VIEWPOINT = 2;
        public static final int ITEM_TYPE_TOPIC = 3;


        public RecommendAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        /**
         * Data rows are turned into a card type from the item's type code: 0 gives
         * ITEM_TYPE_SPEECH, 2 or 3 gives ITEM_TYPE_VIEWPOINT, 4 or 5 gives ITEM_TYPE_TOPIC. Other
         * codes keep the base type.
         */
        @Override
        public int getItemViewType(int position) {
            int item_type = super.getItemViewType(position);
            if (item_type == VIEW_TYPE_DATA) {
                // Adapter positions count header rows, so the header count is subtracted to find
                // the list index: with one slider header, position 1 reads dataList item 0.
                CommonWork work = SpeechRecommendFragment.this.dataList.get(position - mAdapter.getHeaderViews().size());
                switch (work.getType()) {
                    case 0:
                        item_type = ITEM_TYPE_SPEECH;
                        break;
                    case 2:
                    case 3:
                        item_type = ITEM_TYPE_VIEWPOINT;
                        break;
                    case 4:
                    case 5:
                        item_type = ITEM_TYPE_TOPIC;
                        break;
                }
            }
            return item_type;
        }

        /**
         * Inflates the layout that matches the view type from getItemViewType and wraps it in the
         * matching holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ITEM_TYPE_SPEECH:
                    holder = new SpeechHolder(LayoutInflater.from(context).inflate(R.layout.std_card_c3a, null));
                    break;
                case ITEM_TYPE_VIEWPOINT:
                    holder = new ViewPointHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
                    break;
                case ITEM_TYPE_TOPIC:
                    holder = new TopicHolder(LayoutInflater.from(context).inflate(R.layout.item_std_topic, null));
                    break;
            }
            return holder;
        }

        /**
         * Binds by holder class. Speech cards show title, author, duration, listen count and
         * useful count, and open the record. Viewpoint cards pick their icon and target from type
         * 2 versus others. Topic cards pick their label, background and target from type 4 versus
         * others.
         */
        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CommonWork work = SpeechRecommendFragment.this.dataList.get(position);
            // A null entry leaves the reused holder showing whatever it last displayed.
            if (work == null) {
                return;
            }
            if (holder instanceof SpeechHolder) {
                //text content
                ((SpeechHolder) holder).tv_line_1.setText(work.getTitle());
                ((SpeechHolder) holder).tv_center_content_1.setText(work.getUsername());
                ((SpeechHolder) holder).tv_center_content_2.setText(work.getUser_title());
                ((SpeechHolder) holder).iv_icon_bottom_1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_time_36));
                ((SpeechHolder) holder).tv_bottom_content_1.setText(DateUtil.getHourMinuteSecondBySecond(work.getDuring_time()));
                ((SpeechHolder) holder).iv_icon_bottom_2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_count_36));
                ((SpeechHolder) holder).tv_bottom_content_2.setText("" + work.getListen_count());
                ((SpeechHolder) holder).iv_icon_bottom_3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_useful));
                ((SpeechHolder) holder).tv_bottom_content_3.setText("" + work.getUseful_count());
                //icon
                ((SpeechHolder) holder).iv_icon_top_left.setVisibility(View.GONE);
                ((SpeechHolder) holder).iv_icon_bottom_left.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_speech_play));
                //set image
                CPVImageLoader.getInstance().load(context, work.getImage()).setPlaceHolder(R.drawable.icon_place_holder_default).into(((SpeechHolder) holder).iv_square);
                ((SpeechHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speech items pass their own uid, unlike slides, which pass 0.
                        jumpToRecord(work.getUid(), work.getId());
                    }
                });
            } else if (holder instanceof ViewPointHolder) {
                //text content
                ((ViewPointHolder) holder).tv_title.setText(work.getTitle());
                String author = work.getUsername();
                ((ViewPointHolder) holder).tv_2_1.setText(author);
                ((ViewPointHolder) holder).tv_2_2.setText(work.getUser_title());
                // Type 2 opens a viewpoint with a play icon; the other type routed here, 3, opens
                // an article with an article icon.
                if (work.getType() == 2) {
                    ((ViewPointHolder) holder).iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    ((ViewPointHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToViewpoint(work.getId());
                        }
                    });
                } else {
                    ((ViewPointHolder) holder).iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_article_blue));
                    ((ViewPointHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToArticle(work.getId());
                        }
                    });
                }
            } else if (holder instanceof TopicHolder) {
                ((TopicHolder) holder).tv_line_1.setText(work.getTitle());
                ((TopicHolder) holder).tv_line_2.setText(work.getUser_count() + "位专家发表" + work.getLive_count() + "段语音");
                CPVImageLoader.getInstance().load(context, work.getImage()).setPlaceHolder(R.drawable.icon_place_holder_default).into(((TopicHolder) holder).iv_squre);
                // Type 4 opens a topic list and type 5 a series. Both use the item's gather id,
                // not its own id.
                if (work.getType() == 4) {
                    ((TopicHolder) holder).tv_left_top.setText("话题");
                    ((TopicHolder) holder).tv_left_top.setBackground(context.getResources().getDrawable(R.drawable.bg_left_top_corner_red));
                    ((TopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToTopic(work.getGather_id());
                        }
                    });
                } else {
                    ((TopicHolder) holder).tv_left_top.setText("系列");
                    ((TopicHolder) holder).tv_left_top.setBackground(context.getResources().getDrawable(R.drawable.bg_left_top_corner_blue));
                    ((TopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToSeries(work.getGather_id());
                        }
                    });
                }

            }
        }


        /**
         * Caches the speech card's views. Some fields are bound to ids that differ from their
         * names: tv_line_1 to R.id.tv_title and iv_square to R.id.iv_image.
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
         * Caches the views of the viewpoint and article card, laid out from item_common_article.
         */
        class ViewPointHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_2_1;
            private TextView tv_2_2;
            private TextView tv_2_3;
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

        /**
         * Caches the topic and series card's views; iv_squre is bound to R.id.iv_square.
         */
        class TopicHolder extends RecyclerView.ViewHolder {
            private TextView tv_line_1;
            private TextView tv_line_2;
            private TextView tv_left_top;
            private ImageView iv_squre;

            public TopicHolder(View itemView) {
                super(itemView);
                tv_line_1 = (TextView) itemView.findViewById(R.id.tv_line_1);
                tv_line_2 = (TextView) itemView.findViewById(R.id.tv_line_2);
                tv_left_top = (TextView) itemView.findViewById(R.id.tv_left_top);
                iv_squre = (ImageView) itemView.findViewById(R.id.iv_square);
            }
        }


    }
}
