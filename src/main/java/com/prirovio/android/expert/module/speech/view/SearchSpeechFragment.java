/*
 * Searches speeches as the user types and lists the matches; tapping a match opens its record
 * playback. Each change to the search field updates queryText and, for non-empty text, asks the
 * presenter for results. The response passes a debounce, arrives on the main thread, is dropped if
 * queryText has since changed, and is then handed to the recycler view. When a typed query finds
 * nothing, the custom empty view shows a highlighted no-result hint built from the query,
 * shortened past ten characters. The title bar is hidden, and cancelling the search view finishes
 * the host activity.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.SearchSpeechPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchSpeechFragment extends BaseRecyclerViewFragment<SearchSpeechPresenter> implements SearchSpeechPresenter.SearchSpeechCallBack {

    private KSHSearchView mKSHSearchView;

    private TextView tv_no_data;

    /**
     * Backing list given to the adapter when it is created; showResultNoData reads its size to
     * decide whether the query found nothing.
     */
    private List<Speeches> mSpeechesList = new ArrayList<>();

    /**
     * Latest text from the search field; loadSearchList discards any response whose query differs
     * from it.
     */
    private String queryText = "";

    /**
     * Query text as it appears in the no-result hint; showResultNoData may shorten it.
     */
    private String showQueryText = "";

    @Override
    public SearchSpeechPresenter getPresenter() {
        return new SearchSpeechPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the keyboard on entry and pans the window instead of resizing it, so the search
        // field focused in initKSHRecyclerView is ready for typing.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // The second centre line gets a leading full-width comma only when the roomer title is
        // non-empty, so an empty title adds nothing after the name.
        Card3aAdapter card3aAdapter = Card3aAdapter.createAdapter(context, mSpeechesList, (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setImageUrl(data.getRoomer_avatar())
                .setTitle(data.getLive_name())
                .setCenterContent1(data.getRoomer_name())
                .setCenterContent2(TextUtils.isEmpty(data.getRoomer_title()) ? "" : "，" + data.getRoomer_title())
                .setCenterSingleLine(true)
                .setBottomContent1(data.getSearch_tips())
                .setOnItemClickListener(v -> {
                    // Closes the keyboard before leaving for playback, but only when the search
                    // field holds focus.
                    if (mKSHSearchView.getEt_search().hasFocus()) {
                        hideInputMethod(mKSHSearchView.getEt_search());
                    }
                    jumpToRecord(data.getLive_id());
                })
                .build());
        kshRecyclerView.setAdapter(card3aAdapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        //空数据界面
        View customNoDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_no_chance = (ImageView) customNoDataView.findViewById(R.id.iv_icon_no_chance);
        iv_no_chance.setVisibility(View.GONE);
        tv_no_data = (TextView) customNoDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        loadingLayout.setCustomNoDataView(customNoDataView, DeviceUtil.getPixelFromDip(context, 200));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);
        // Looked up from the fragment root view; the item click listener above reads this field
        // only when an item is tapped, after this assignment.
        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint(getResources().getString(R.string.search_speech_hint));
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String searchText) {
                // Submitting only records the text and closes the keyboard; the text watcher has
                // already started the load for this text.
                queryText = searchText;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                context.finish();
            }
        });
        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                queryText = s.toString();
                // Every edit hides the previous no-result hint; it comes back only if the response
                // for the new query is empty.
                tv_no_data.setVisibility(View.GONE);
                showQueryText = s.toString();
                // Empty text skips the presenter and reports a completed refresh with a null list,
                // so clearing the field resets the results without a request.
                if (TextUtils.isEmpty(s)) {
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    loadSearchList(queryText, true, s);
                }
            }
        });
    }

    //判断展示没有搜索结果
    private void showResultNoData(Editable s) {
        // The hint is shown only when the adapter's backing list is empty.
        if (mSpeechesList.size() == 0) {
            //根据规则自动加省略号
            if (s.length() > 10) {
                StringBuffer sb = new StringBuffer(s.toString());
                showQueryText = sb.replace(9, sb.length(), "...").toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left), showQueryText, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshRecyclerView() {
        // A null Editable re-runs the current query without the no-result hint; the refresh
        // indicator ends at once rather than when the response arrives.
        loadSearchList(queryText, true, null);
        kshRecyclerView.onRefreshFinished();
    }


    @Override
    public void onLoadDataForRecyclerView() {
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    public void loadSearchList(String query, boolean isRefresh, Editable s) {
        // The request runs on a new thread and passes a 300 ms debounce. Results are observed on
        // the main thread, and the subscription is registered through addSubscription.
        addSubscription(presenter.loadSearchList(query).debounce(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(searchSpeechBeanResponseData -> {
            // A response for a query that no longer matches the current text is dropped.
            if (!query.equals(queryText)) {
                return;
            }
            kshRecyclerView.onLoadDataCompleted(true, isRefresh, searchSpeechBeanResponseData.getData() == null ? null : searchSpeechBeanResponseData.getData().getList());
            // Only loads started by typing carry an Editable, so only they can show the no-result
            // hint.
            if (s != null && !TextUtils.isEmpty(s)) {
                showResultNoData(s);
            }
        }));
    }

    /**
     * Opens AudioRecordPlayFragment in a container activity, passing the live id under the key
     * "live_id".
     */
    private void jumpToRecord(int live_Id) {
        Bundle bundle = new Bundle();
        bundle.putInt("live_id", live_Id);
        context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
    }
}
