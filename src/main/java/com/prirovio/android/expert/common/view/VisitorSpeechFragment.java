/*
 * Visitor list of speeches topped by an auto-cycling banner slider. loadData subscribes to the
 * presenter's Observable and calls onLoadAllCompleted. That method refills the focus, new and hot
 * lists, rebuilds the slider header and passes the merged speech list to the recycler view. Clicks
 * on list items and on slides all go through jumpToLoginFragment, which opens LoginFragment with a
 * LoginVisitorInfo whose first value picks the target content.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.VisitorSpeechPresenter;
import com.prirovio.android.expert.module.speech.model.bean.RecommendTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.SpeechFocusPicture;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHSliderLayout;
import com.prirovio.android.expert.widget.KSHTextSliderView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VisitorSpeechFragment extends BaseRecyclerViewFragment<VisitorSpeechPresenter> implements VisitorSpeechPresenter.VisitorSpeechCallback,
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * KEY_SLIDER_EXTRA holds a slide's title. KEY_SLIDER_BUNDLE holds its SpeechFocusPicture,
     * which onSliderClick reads back.
     */
    public static final String KEY_SLIDER_EXTRA = "extra";

    public static final String KEY_SLIDER_BUNDLE = "speeches";

    private KSHSliderLayout mSlider;

    /**
     * Lists filled from the server response. mTotalList is news followed by hot speeches, and
     * mSpeeches is pointed at it after a successful load.
     */
    private List<SpeechFocusPicture> mFPList = new ArrayList<>();

    private List<Speeches> mNewsList = new ArrayList<>();
    private List<Speeches> mHotList = new ArrayList<>();
    private List<Speeches> mTotalList = new ArrayList<>();

    private List<Speeches> mSpeeches = new ArrayList<>();

    @Override
    public VisitorSpeechPresenter getPresenter() {
        return new VisitorSpeechPresenter(this);
    }


    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {

        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));

        kshRecyclerView.setLoadingLayout(loadingLayout);

        // The adapter is built over the list object mSpeeches refers to at this moment. The filler
        // lambda runs per item: a private live gets the inner-conference top icon, and any other
        // type passes 0 for no top icon.
        Card3aAdapter v3aAdapter1 = Card3aAdapter.createAdapter(context, mSpeeches, (position, data) -> {
            boolean playTypeCheck = data.getLive_type() == Speeches.LIVE_TYPE_PRIVATE;
            return new Card3aAdapter.ContentFiller.Builder()
                    .setImageUrl(data.getSquare_material())
                    .setImageIconBottom(R.drawable.icon_speech_play)
                    .setImageIconTop(playTypeCheck ? R.drawable.icon_inner_conference_small : 0)
                    .setTitle(data.getLive_name())
                    .setCenterContent2(data.getRoomer_name() + (TextUtils.isEmpty(data.getRoomer_title()) ? "" : ("，" + data.getRoomer_title())))
                    .setBottomIcon1(R.drawable.speech_play_time)
                    .setBottomContent1(data.getStatus_str())
                    .setOnItemClickListener(v -> {
                        // 4 is the same order value used for a live slide in onSliderClick.
                        jumpToLoginFragment(4, data.getLive_id(), data.getRoomer_uid(), "");
                    })
                    .build();
        });
        kshRecyclerView.setAdapter(v3aAdapter1);

    }


    @Override
    public void onRefreshRecyclerView() {
        // loadData only starts the request, so onRefreshFinished runs right away, not when the
        // data arrives.
        loadData();
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadData();
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bd = slider.getBundle();
        // The bundle is the one filled in onLoadSliderCompleted. A slide without a
        // SpeechFocusPicture is ignored.
        SpeechFocusPicture focusInfo = (SpeechFocusPicture) bd.getSerializable(KEY_SLIDER_BUNDLE);

        if (focusInfo != null) {
            // Type 1 and any unlisted type do nothing. Types 0 and 2 need a model and send order 4
            // or 3. Type 3 sends the focus id and link with no roomer.
            switch (focusInfo.getType()) {
                case 0: //正在直播
                    if (focusInfo.getModel() != null) {
                        jumpToLoginFragment(4, focusInfo.getModel().getLive_id(), focusInfo.getModel().getRoomer_uid(), "");
                    }
                    break;
                case 1: //产品
                    break;
                case 2: //回顾
                    if (focusInfo.getModel() != null) {
                        jumpToLoginFragment(3, focusInfo.getModel().getLive_id(), focusInfo.getModel().getRoomer_uid(), "");
                    }
                    break;
                case 3: //网页
                    jumpToLoginFragment(LoginVisitorInfo.TYPE_VISITOR_ARTICLE, focusInfo.getId(), 0, focusInfo.getLink());
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** slider
     *
     * */
    public void initSliderLayout() {

        mSlider = new KSHSliderLayout(getActivity());

        // The height follows a 2.5:1 ratio to the window width, so 1080 px wide gives 432 px high.
        int width = DeviceUtil.getWindowWidth();

        int height = (int) (width/2.5);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);

        mSlider.setLayoutParams(layoutParams);
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mSlider.setDuration(6000);

        mSlider.addOnPageChangeListener(this);

        // On press, the parent is asked not to intercept, so horizontal swipes reach the slider.
        // On release, interception is allowed again. Returning false lets the slider still handle
        // the event itself.
        mSlider.setOnTouchListener((v, event) -> {
            //解决slider嵌入列表的滑动冲突
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mSlider.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mSlider.getParent().requestDisallowInterceptTouchEvent(false);
            }

            return false;
        });

        // Disabling kshRecyclerView while a slide is dragged stops it from reacting to the same
        // gesture. Idle and settling both turn it back on.
        mSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPagerEx.SCROLL_STATE_DRAGGING: //按下状态
                        kshRecyclerView.setEnabled(false);
                        break;
                    case ViewPagerEx.SCROLL_STATE_IDLE: //空闲状态。滑动结束
                    case ViewPagerEx.SCROLL_STATE_SETTLING: //滑动结束
                        kshRecyclerView.setEnabled(true);
                        break;
                }
            }
        });
    }

    /** 装配轮播图
     *
     * */
    public void onLoadSliderCompleted() {

        // Clearing first means repeated loads replace the header with a fresh slider instead of
        // stacking several.
        kshRecyclerView.clearHeader();

        initSliderLayout();

        kshRecyclerView.addHeader(mSlider);

        context.runOnUiThread(() -> {
            for (SpeechFocusPicture FP : mFPList) {
                // Every slide gets the total slide count. Slides are added inside runOnUiThread.
                TextSliderView textSliderView = new KSHTextSliderView(getActivity(), mFPList.size());
                Bundle bd = new Bundle();
                bd.putSerializable(KEY_SLIDER_BUNDLE, FP);

                textSliderView
                        .description(FP.getTitle())
                        .image(FP.getImage_url())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .empty(R.drawable.image_default_big)
                        .error(R.drawable.image_default_big)
                        .setOnSliderClickListener(this);

                textSliderView.setPicasso(Picasso.get());

                // This new bundle, not bd above, is what slider.getBundle() returns in
                // onSliderClick, so the picture must be stored here under KEY_SLIDER_BUNDLE.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString(KEY_SLIDER_EXTRA, FP.getTitle());
                textSliderView.getBundle().putSerializable(KEY_SLIDER_BUNDLE, FP);

                mSlider.addSlider(textSliderView);
            }
        });


    }

    public void loadData(){
        // The subscription is registered through addSubscription. isRefresh is always passed as
        // true, and succeed comes from the response's own flag.
        addSubscription(presenter.loadAllDataSpeechList().subscribe(data -> onLoadAllCompleted(data.isSucceed(), true, data.getData())));
    }


    @Override
    public void onLoadAllCompleted(boolean succeed, boolean isRefresh, RecommendTotalSpeeches data) {
        if(succeed){

            // mTotalList is cleared on every success. A null news or hot field drops that part
            // from the total, while a null focus field keeps the old slides.
            mTotalList.clear();

            if(data != null){

                if(data.getLive_fp() != null){
                    mFPList.clear();
                    mFPList.addAll(data.getLive_fp());
                }

                if(data.getLive_new() != null){
                    mNewsList.clear();
                    mNewsList.addAll(data.getLive_new());
                    mTotalList.addAll(mNewsList);
                }

                if(data.getLive_hot() != null){
                    mHotList.clear();
                    mHotList.addAll(data.getLive_hot());
                    // The order is news then hot, so 3 new and 5 hot give 8 rows.
                    mTotalList.addAll(mHotList);
                }

                mSpeeches = mTotalList;
            }

            // The slider is rebuilt only on success. A failed load leaves the previous slides in
            // place.
            onLoadSliderCompleted();
        }

        // This runs on both outcomes: a failure passes the existing mSpeeches with succeed false,
        // and the list is shown with the no-data view hidden.
        kshRecyclerView.onLoadDataCompleted(succeed, isRefresh, mSpeeches, false, false);
        kshRecyclerView.setVisibility(View.VISIBLE);
        loadingLayout.showNoDataView(false);
    }

    /**
     * The order value selects what LoginFragment opens after login, together with the content id,
     * roomer id and url.
     */
    private void jumpToLoginFragment(int currentFragmentOrder, int contentId, int roomerId, String url) {
        LoginVisitorInfo loginVisitorInfo = new LoginVisitorInfo(currentFragmentOrder, contentId, roomerId, url);
        Bundle bd = new Bundle();
        bd.putSerializable("arg_login_info_key", loginVisitorInfo);
        context.jumpContainerActivity(LoginFragment.class, bd);
    }


}
