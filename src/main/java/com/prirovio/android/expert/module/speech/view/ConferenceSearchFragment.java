/*
 * Runs a live conference search. Every edit of the search field sends the current text to the
 * presenter. The answer comes back through onSearchConferenceCompleted, which drops answers for
 * outdated text, can filter out old entries, and hands the list to the recycler view. When a real
 * search comes back empty, a hint quoting the query, shortened if long, is shown. queryText is
 * shared by the text watcher, the search callback and the result handler, and it is the value the
 * stale-answer check compares against.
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
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.presenter.ConferenceSearchPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：搜索会议
 */

public class ConferenceSearchFragment extends BaseRecyclerViewFragment<ConferenceSearchPresenter> implements ConferenceSearchPresenter.ConferenceSearchCallback {
    public static final String ARG_IS_VIP = "arg_is_vip";
    public static final String ARG_IS_HAS_FREE = "arg_is_has_free";

    /**
     * This is 1 unless the caller passes 0, and only 0 turns on the age filter in the result
     * handler.
     */
    private int isHasFree ;
    /**
     * Forwarded unchanged to the detail screen; it is 0 when not passed.
     */
    private int isVip ;

    /**
     * Backing list of the adapter; showResultNoData reads its size to tell whether the last search
     * came back empty.
     */
    private List<Conference> mSpeechesList = new ArrayList<>();

    //SearchView
    private KSHSearchView mKSHSearchView;


    //搜索关键字
    private String queryText = "";
    //显示的关键字
    private String showQueryText = "";
    private TextView tv_no_data;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        isHasFree = arg.getInt(ARG_IS_HAS_FREE,1);
        isVip = arg.getInt(ARG_IS_VIP);
    }

    @Override
    public ConferenceSearchPresenter getPresenter() {
        return new ConferenceSearchPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘自适应布局
        context.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // The search view in the layout takes the place of the title bar.
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        //adapter
        Card3aAdapter card3aAdapter = Card3aAdapter.createAdapter(context, mSpeechesList, (position, data) -> {
            // 180 days in milliseconds
            boolean lockItem = System.currentTimeMillis() - data.getStart_time() > 15552000000L;
            // lockItem is worked out from the start time each time a card is filled. A conference
            // that started 200 days ago gives about 17,280,000,000 ms, which is above the limit,
            // so a tap passes true and the detail screen gets conference_free=1.
            return new Card3aAdapter.ContentFiller.Builder()
                    .setImageUrl(data.getImage_url())
                    .setTitle(data.getTitle())
                    .setCenterContent1(data.getAuthor())
                    .setCenterSingleLine(true)
                    .setOnItemClickListener(v -> {
                        if (mKSHSearchView.getEt_search().hasFocus()) {
                            hideInputMethod(mKSHSearchView.getEt_search());
                        }
                        jumpToConferencePage(data.getConference_id(),lockItem);
                    }).build();
        });

        kshRecyclerView.setAdapter(card3aAdapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);

        //没有数据
        View customNoDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_chance = (ImageView) customNoDataView.findViewById(R.id.iv_icon_no_chance);
        iv_icon_no_chance.setVisibility(View.GONE);
        tv_no_data = (TextView) customNoDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        // The empty-state text starts blank, and showResultNoData fills it. Its height is 200dp
        // converted to pixels.
        loadingLayout.setCustomNoDataView(customNoDataView, DeviceUtil.getPixelFromDip(context, 200));

        //RecycleView一些属性设置
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        // Because the list is marked fully loaded and refresh is off, the refresh and load-more
        // hooks below are left empty.
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索会议");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));

        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String text) {
                // Pressing search only records the text and closes the keyboard; the text watcher
                // has already sent the request.
                queryText = text;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                // Cancel closes the whole host activity.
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
                // Any edit hides the old no-results hint, and only showResultNoData shows it
                // again.
                tv_no_data.setVisibility(View.GONE);
                showQueryText = s.toString();
                // Empty text clears the list without asking the presenter.
                if (TextUtils.isEmpty(s)) {
                    //清空搜索条件
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    // A fresh Editable copy is sent, so later typing cannot change the snapshot
                    // that onSearchConferenceCompleted compares with queryText.
                    loadSearchList(queryText, Editable.Factory.getInstance().newEditable(s));
                }
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        // This first load passes no Editable, so its answer skips both the stale check and the
        // no-results hint.
        loadSearchList(queryText, null);
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }


    @Override
    public void onSearchConferenceCompleted(boolean isSuccess, Editable s, List<Conference> conferenceList) {
        // Drops answers to older keystrokes. If the user typed "ab" and then "abc", the reply for
        // "ab" no longer equals queryText and is ignored, so a slow reply cannot overwrite newer
        // results.
        if (s != null && !TextUtils.equals(s, queryText)) {
            return;
        }
        if (conferenceList != null) {
            // Only when isHasFree is 0 are entries removed, in place, from the returned list by
            // publish time, before the list reaches the recycler view.
            if(isHasFree == 0){
                for (Iterator<Conference> iterator = conferenceList.iterator(); iterator.hasNext(); ) {
                    Conference conference = iterator.next();
                    // drop conferences published more than 180 days ago
                    if (System.currentTimeMillis() - conference.getPub_time() > 15552000000L) {
                        iterator.remove();
                    }
                }
            }
        }
        kshRecyclerView.onLoadDataCompleted(true, true, conferenceList);
        // Only real searches can show the hint; a null or empty Editable leaves it hidden.
        if (s != null && !TextUtils.isEmpty(s)) {
            showResultNoData(s);
        }
    }


    /**
     * 搜索结果为空
     */
    private void showResultNoData(Editable s) {

        if (mSpeechesList.size() == 0) {
            // Long queries are cut for display. A 12-character query keeps its first 9 characters
            // plus "...", and queries of up to 10 characters are shown whole.
            if (s.length() > 10) {
                StringBuffer stringBuffer = new StringBuffer(s.toString());
                showQueryText = stringBuffer.replace(9, stringBuffer.length(), "...").toString();
            }
            // The query goes between the two string resources and is highlighted in blue.
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left), showQueryText, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载搜索会议列表
     */
    public void loadSearchList(String key, Editable s) {
        // The callback receives an Editable parameter, and that parameter is what the stale check
        // compares with queryText.
        presenter.onSearchConferenceByWords(this, s, key);
    }


    /**
     * 跳转到会议页面
     */
    private void jumpToConferencePage(int conference_id,boolean isFree) {
        Bundle bundle = new Bundle();

        bundle.putInt("key_conference_id", conference_id);
        bundle.putBoolean("key_is_from_list", true);
        bundle.putInt("arg_is_vip",isVip);
        // The parameter receives lockItem, so conference_free is set only for items past the age
        // limit; otherwise the key is absent.
        if (isFree)
            bundle.putInt("conference_free",1);
        context.jumpContainerActivity(SpeechConferenceDetailFragment.class, bundle);

    }

}
