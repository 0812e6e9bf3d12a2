/*
 * Shows a news feed in a pull-to-refresh list. When the type argument is TYPE_NEWS_ALL, an
 * auto-advancing banner of top stories sits above the list. initArgument reads the type and
 * navigation id, and onCreateView builds the view once, adds the slider as a header and starts the
 * first load. loadNewsList then requests either top news plus a hot-news page, or a page for the
 * given navigation id, with results going to the slider or to the recycler view. Tapping a row or
 * a banner page opens NewsDetailFragment with the article id, column and link.
 */
package com.prirovio.android.expert.module.news.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.news.model.bean.News;
import com.prirovio.android.expert.module.news.presenter.NewsListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHSliderLayout;
import com.prirovio.android.expert.widget.KSHTextSliderView;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment<NewsListPresenter> implements NewsListPresenter.NewsListCallback, BaseSliderView.OnSliderClickListener, com.daimajia.slider.library.Tricks.ViewPagerEx.OnPageChangeListener {

    /**
     * Bundle keys read by initArgument; the navigation id is only used when the type is not
     * TYPE_NEWS_ALL.
     */
    public static final String ARG_INT_TYPE = "type";
    public static final String ARG_STRING_NAVIGATION_ID = "navigation_id";

    /**
     * Only TYPE_NEWS_ALL is tested: it adds the banner and loads the general feed, while any other
     * value, TYPE_NEWS_COLUMN included, loads by navigation id.
     */
    public static final int TYPE_NEWS_ALL = 0;
    public static final int TYPE_NEWS_COLUMN = 1;


    /**
     * Kept across onCreateView calls so a returning fragment reuses the inflated layout instead of
     * rebuilding and reloading it.
     */
    private View view;
    private BaseLoadingLayout loadingLayout;
    private KSHRecyclerView kshRecyclerView;

    private HeaderAdapter mAdapter;

    /**
     * topNews drives the banner and is replaced as a whole on each successful load; hotNews is the
     * list the adapter is built over and binds rows from.
     */
    private List<News> topNews = new ArrayList<>();
    private List<News> hotNews = new ArrayList<>();


    private int type = TYPE_NEWS_ALL;
    private String navigation_id;

    @Override
    public void initArgument(Bundle data) {
        super.initArgument(data);
        // A missing type falls back to TYPE_NEWS_ALL; data itself must be non-null or getInt
        // throws.
        type = data.getInt(ARG_INT_TYPE, TYPE_NEWS_ALL);
        navigation_id = data.getString(ARG_STRING_NAVIGATION_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Assigned only by initSlideView, which onCreateView calls only for TYPE_NEWS_ALL.
     */
    private SliderLayout mSlider;


    public void initSlideView() {
        mSlider = new KSHSliderLayout(getActivity());
        // RecyclerView.LayoutParams because the slider becomes a recycler header; the 180dp height
        // is converted to pixels for the current screen.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(getActivity(), 180));
        mSlider.setLayoutParams(lp);

        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // Each page stays 6000 ms before the slider cycles on.
        mSlider.setDuration(6000);
        mSlider.addOnPageChangeListener(this);
        // Keep the parent from stealing horizontal swipes while the slider is touched
        mSlider.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                mSlider.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                mSlider.getParent().requestDisallowInterceptTouchEvent(false);

            }
            // Returning false leaves the event unconsumed, so the slider still handles the swipe
            // itself.
            return false;
        });
        mSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While a page is being dragged the refresh view is disabled so the swipe cannot
                // start a pull-to-refresh; it is re-enabled once the state leaves dragging.
                kshRecyclerView.setEnabled(state != ViewPagerEx.SCROLL_STATE_DRAGGING);
            }
        });
    }

    public void refreshSlideView() {

        // Old pages are removed first so a repeated top-news load replaces the banner instead of
        // appending to it, and an empty result hides it.
        mSlider.removeAllSliders();
        mSlider.setVisibility(topNews.isEmpty()?View.GONE:View.VISIBLE);

        for (News news : topNews) {
            TextSliderView textSliderView = new KSHTextSliderView(getActivity());
            Bundle bundle = new Bundle();
            bundle.putSerializable("news", news);

            textSliderView
                    .description(news.getNews_title())
                    .image(news.getImage_url())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .empty(R.drawable.image_default_big).error(R.drawable.image_default_big)
                    .setOnSliderClickListener(this);
            textSliderView.setPicasso(Picasso.get());

            // Each page gets its own bundle holding the News object, which onSliderClick reads
            // back to open the article.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", news.getNews_title());
            textSliderView.getBundle().putSerializable("news", news);

            mSlider.addSlider(textSliderView);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse the view created earlier
        if (view != null) {

            // On a repeat call only the refresh indicator is ended; no new load is started.
            kshRecyclerView.onRefreshFinished();
            return view;
        }
        view = inflater.inflate(R.layout.fragment_newslist, null);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);

        if (type == TYPE_NEWS_ALL) {
            initSlideView();
            presenter.loadTopNews();
        }


        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.recyclerview);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));

        mAdapter = new HeaderAdapter(getActivity());

        kshRecyclerView.addHeader(mSlider);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Matches the page size of 10 passed to every request in loadNewsList.
        kshRecyclerView.setPageSize(10);
        // Pull-to-refresh and the callback's onRefresh both reload from offset 0; this path also
        // puts the loading layout into its loading state.
        kshRecyclerView.setOnRefreshListener(() -> {

            loadNewsList(true);
            loadingLayout.onLoadingStart();
        });
        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {
                loadNewsList(true);
            }

            @Override
            public void onLoadMore() {
                loadNewsList(false);
            }
        });
        // First load for a newly built view; the reloading listener below repeats the same steps
        // when the loading layout asks to retry.
        loadNewsList(true);
        loadingLayout.onLoadingStart();
        loadingLayout.setReloadingListener(() -> {
            loadNewsList(true);
            loadingLayout.onLoadingStart();
        });

        return view;
    }

    /**
     * A refresh asks for offset 0, while load-more uses the adapter's current row count as the
     * offset; with 20 rows shown, the next request is offset 20, count 10. In TYPE_NEWS_ALL mode
     * the top news are reloaded on every call, load-more included.
     */
    public void loadNewsList(boolean refresh) {

        if (type == TYPE_NEWS_ALL) {

            addSubscription(presenter.loadTopNews().subscribe(data -> onTopNewsLoadCompleted(data.isSucceed(), data.getData())));

            addSubscription(presenter.loadNewsListPage(!refresh ? mAdapter.getDataCount() : 0, 10, "")
                    .subscribe(data -> kshRecyclerView.onLoadDataCompleted(data.isSucceed(), refresh,
                            data.getData() != null ? data.getData().getHotNews() : null)));
        } else {
            addSubscription(presenter.loadNavigation(navigation_id, !refresh ? mAdapter.getDataCount() : 0, 10)
                    .subscribe(data -> kshRecyclerView.onLoadDataCompleted(refresh, data)));
        }

    }


    @Override
    public NewsListPresenter getPresenter() {
        // Supplies the presenter, with this fragment as its callback target.
        return new NewsListPresenter(this);
    }

    @Override
    public void onNewsListLoadCompleted(boolean succeed, boolean refresh, List<News> news) {
        // Callback path that forwards list results straight to the recycler view.
        kshRecyclerView.onLoadDataCompleted(succeed, refresh, news);
    }

    @Override
    public void onTopNewsLoadCompleted(boolean succeed, List<News> news) {

        // On failure the previous topNews and banner are left untouched.
        if (succeed) {

            topNews = news;
            refreshSlideView();

        }
    }

    /**
     * Built over the fragment's hotNews list, so the data count used for load-more offsets and the
     * rows bound here come from the same list.
     */
    public class HeaderAdapter extends BaseHeaderAdapter<HeaderAdapter.MyViewHolder> {

        public HeaderAdapter(Context context) {
            super(context, hotNews);

        }

        @Override
        public MyViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_news_list, null);
            return new MyViewHolder(v);
        }


        @Override
        public void onBindDataViewHolder(MyViewHolder holder, int position) {

            // position indexes hotNews directly.
            News news = hotNews.get(position);

            holder.tv_title.setText(StringUtil.ToDBC(StringUtil.stringFilter(news.getNews_title())));

            holder.tv_type.setText(news.getColumn());
            holder.tv_date.setText(news.getDate());


            // A missing or malformed background color makes parseColor throw, and the tag then
            // falls back to the news_tag_default color.
            try {
                holder.tv_type.setTextColor(Color.parseColor(news.getBackground_color()));
            } catch (Exception e) {
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.news_tag_default));
            }


            // Builds the same article_id, column and url bundle as onSliderClick, so both entry
            // points open the detail page the same way.
            holder.itemView.setOnClickListener(v -> {

                Bundle bd = new Bundle();
                bd.putString("article_id", news.getArticle_id());
                bd.putString("column", news.getColumn());
                bd.putString("url", news.getLink());
                context.jumpContainerActivity(NewsDetailFragment.class, bd);

            });

            // The placeholder shows until the image loads.
            CPVImageLoader.getInstance().load(getActivity(), news.getImage_url()).setPlaceHolder(R.drawable.image_default_news).into(holder.iv_photo);

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_title;
            public TextView tv_date;
            public TextView tv_type;
            public ImageView iv_photo;
            public FrameLayout fl_image_layer;
            public ImageView iv_audio_indicator;


            public MyViewHolder(View view) {
                super(view);
                tv_title = (TextView) view.findViewById(R.id.tv_title_item_news_list);
                tv_date = (TextView) view.findViewById(R.id.tv_date_item_newslist);
                tv_type = (TextView) view.findViewById(R.id.tv_news_type_item_newslist);
                iv_photo = (ImageView) view.findViewById(R.id.iv_photo_item_news_list);
                fl_image_layer = (FrameLayout) view.findViewById(R.id.fl_image_layer);
                iv_audio_indicator = (ImageView) view.findViewById(R.id.iv_audio_indicator);
            }
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Reads back the News stored by refreshSlideView; a page without one is ignored.
        News news = (News) slider.getBundle().getSerializable("news");
        if (news != null) {

            Bundle bd = new Bundle();
            bd.putString("article_id", news.getArticle_id());
            bd.putString("column", news.getColumn());
            bd.putString("url", news.getLink());

            context.jumpContainerActivity(NewsDetailFragment.class, bd);
        }

    }

    /**
     * Page-change methods for the listener added in initSlideView; none of them act.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
