/*
 * Runs a live search screen for collection cards. Each edit of the search field stores the text,
 * clears the list and shows a loading bar, then calls loadSearchList. That method subscribes to
 * the presenter's query Observable with a 300 ms debounce and passes the returned list to the
 * recycler view. It drops any answer whose query no longer matches the field and shows a no-result
 * hint when mRecommendList is empty. RecommendCardAdapter picks one of three card layouts per row.
 * The fragment is registered on EventBus between onCreate and onDestroy, and a type-2 event turns
 * off the red-packet flag the adapter reads.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.RecommendDialogHomeEvent;
import com.prirovio.android.expert.module.expert.presenter.ExpertCollectionSearchPresenter;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.view.RecommendCollectFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendCollectNewFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertCollectionSearchFragment extends BaseRecyclerViewFragment<ExpertCollectionSearchPresenter> implements ExpertCollectionSearchPresenter.ExpertCollectionSearchCallback {

    /**
     * Created in initKSHRecyclerView, so it is null until the recycler view is set up; autoLoad
     * treats that case as needing a load.
     */
    private RecommendCardAdapter mAdapter;
    /**
     * One generator shared across all binds, so each bind of a card draws a fresh accent colour
     * from ColorSelectUtil.
     */
    private Random mRandom = new Random();

    /**
     * The backing list handed to the adapter; showResultNoData reads its size to decide whether to
     * show the empty hint.
     */
    private List<RecommendExpertInfo> mRecommendList = new ArrayList<>();
    /**
     * Read from SharedPreferences once, when the fragment is constructed; every card holder uses
     * it to show or hide its red-packet icon, and the type-2 event handler clears it.
     */
    public boolean isPacketOn = SharedPreferenceHelper.getBoolean("key_expert_is_show_recommend_red");

    private LinearLayout ll_loading;

    /**
     * Written by both the search callback and the text watcher, and showResultNoData may overwrite
     * it with a shortened form for display.
     */
    private String keyword;
    private KSHSearchView mKSHSearchView;
    private TextView tv_no_data;

    /**
     * The search view stands in for the title bar, so the shared title bar is hidden.
     */
    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "A-04");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Loads only when there is nothing to show: no adapter yet, or an adapter with zero data rows.
     */
    @Override
    public boolean autoLoad() {
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Subscribe
    public void onEventMainThread(RecommendDialogHomeEvent event) {
        if (event != null && event.getType() == 2) {
            DialogV2Util.showRecommendAwardDialog(context, event.isWithdraw(), TextUtils.isEmpty(event.getAmount()) ? "0" : event.getAmount(), new DialogV2Util.OnDialogClick2btnListener() {
                @Override
                public void onLeft() {
                    context.jumpContainerActivity(GetMoneyFragment.class);
                }

                @Override
                public void onRight() {
                    showToast("欢迎明天再来领红包");
                }
            });
            // The flag is saved as false and also cleared in memory, then the adapter is refreshed
            // so every bound card hides its red-packet icon at once.
            SharedPreferenceHelper.putBoolean("key_expert_is_show_recommend_red", false);
            isPacketOn = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {

        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mAdapter = new RecommendCardAdapter(context, mRecommendList);
        kshRecyclerView.setAdapter(mAdapter);
        // Marking the list fully loaded and turning refresh off means the recycler view never asks
        // for more pages; the page size of 30 does not trigger any extra request here.
        kshRecyclerView.setPageSize(30);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The no-result view starts with an empty, hidden-icon hint; showResultNoData fills in the
        // text later.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_no_chance = (ImageView) noDataView.findViewById(R.id.iv_icon_no_chance);
        iv_no_chance.setVisibility(View.GONE);
        tv_no_data = (TextView) noDataView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);
        // Refresh is turned off, but if a refresh ever starts it is ended at once without loading
        // anything.
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索征集");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
                                             @Override
                                             public void onSearch(String keyWord) {
                                                 keyword = keyWord;
                                                 hideInputMethod(mKSHSearchView.getEt_search());
                                             }

                                             @Override
                                             public void onCancel() {
                                                // Cancel closes the whole host activity, not just
                                                // this fragment.
                                                context.finish();
                                             }
                                         });
        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
                                                                 @Override
                                                                 public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                                 }

                                                                 @Override
                                                                 public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                                 }

                                                                 @Override
                                                                 public void afterTextChanged(Editable editable) {
                                                                     keyword = editable.toString();
                                                                     kshRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                                                                     mAdapter.notifyDataSetChanged();
                                                                     ll_loading.setVisibility(View.VISIBLE);
                                                                     tv_no_data.setVisibility(View.GONE);
                                                                     // Clearing the field hides the loading bar and
                                                                     // reports one more load with a null list, its last
                                                                     // flag now true, and returns before any query is
                                                                     // sent.
                                                                     if (TextUtils.isEmpty(editable)) {
                                                                         ll_loading.setVisibility(View.GONE);
                                                                         kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                                                                         return;
                                                                     }

                                                                     // The same text is passed both as the query and as
                                                                     // the words to highlight in the no-result hint.
                                                                     loadSearchList(keyword, true, editable.toString());

                                                                 }
                                                             }
        );
    }


    /**
     * Millisecond spans used by getPublishTime: 3,600,000 for an hour and 86,400,000 for a day.
     */
    long hourSpan = 1000 * 60 * 60;
    long daySpan = hourSpan * 24;

    /**
     * A new subscription is added for each edit, so several can be in flight at once. The equality
     * check inside drops any result that arrives after the field has changed. For example, typing
     * "ab" quickly starts queries for "a" and "ab", and only the "ab" answer updates the list.
     */
    private void loadSearchList(final String searchText, final boolean isSearch, final String highLightWords) {
        addSubscription(presenter.loadSearchCommentList(searchText).debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // Answers for a keyword other than the one now in the field are dropped.
                    if (!TextUtils.equals(searchText, mKSHSearchView.getEt_search().getText())) return;
                    ll_loading.setVisibility(View.GONE);
                    // A null result or null data is still reported as a completed load, with a
                    // null list, so the recycler view leaves its loading state.
                    if (result == null || result.getData() == null) {
                        kshRecyclerView.onLoadDataCompleted(true, isSearch, null);
                    } else {
                        kshRecyclerView.onLoadDataCompleted(true, isSearch, result.getData().getList());
                    }


                    // Runs after the list has been handed over, so the empty check in
                    // showResultNoData sees this query's outcome.
                    if (highLightWords != null && !TextUtils.isEmpty(highLightWords)) {
                        showResultNoData(highLightWords);
                    }
                }));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public ExpertCollectionSearchPresenter getPresenter() {
        return new ExpertCollectionSearchPresenter(this);
    }


    /**
     * These three loader hooks are left empty because all loading is driven by the text watcher.
     */
    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }


    /**
     * Wraps the shared mRecommendList and maps each row to a regular, new or past collection card.
     * The type fields below are the view-type numbers it uses for them.
     */
    private class RecommendCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        private List<RecommendExpertInfo> dataList;

        private int type_common = 0;
        private int type_new = 1;
        private int type_expire = 2;


        @Override
        public int getItemViewType(int position) {
            int type = super.getItemViewType(position);
            if (type == 1002) {
                if (dataList == null || dataList.get(position) == null) {
                    return super.getItemViewType(position);
                }
                if (dataList.get(position).getIs_previous() == 1) {
                    return type_expire;
                } else {
                    if (dataList.get(position).getType() == 1) {
                        return type_common;
                    } else {
                        return type_new;
                    }
                }


            }
            return super.getItemViewType(position);

        }

        public RecommendCardAdapter(Context context, List<RecommendExpertInfo> dataList) {
            super(context, dataList);
            this.dataList = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            if (viewType == type_common) {
                return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_card, null));
            } else if (viewType == type_new) {
                return new CardNewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_new_card, null));
            } else if (viewType == type_expire) {
                return new ExpireHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_type_expire, null));
            }
            return null;
        }

        @Override
        public void onBindDataViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final RecommendExpertInfo info = dataList.get(position);
            if (info == null) {
                return;
            }


            String[] light = getHighLight(info.getContent_highlight());

            int color = getResources().getColor(ColorSelectUtil.getRecommendRandomColor(mRandom));

            SpannableString ss = HighLightKeyWordUtil.getHighLightAndBoldKeyWord(color, info.getContent(), light);
            if (holder instanceof CardHolder) {
                CardHolder cardHolder = (CardHolder) holder;
                // Both amounts are prefixed with the yuan sign before the presenter formats them
                // for the top labels.
                String reward = "¥" + info.getRewards();
                String tip_reward = "¥" + info.getTips_rewards();
                cardHolder.tv_success_value.setText(presenter.getTopText(reward));
                cardHolder.tv_recommend_value.setText(presenter.getTopText(tip_reward));

                cardHolder.tv_content.setText(ss);
                cardHolder.tv_content_desc.setText(getPublishTime(info.getCreate_time()));
                // A self_rec_id of 0 means no self-recommendation has been made yet. The button
                // label and the click below both branch on it, opening RecommendCollectFragment in
                // that case and showing a toast otherwise.
                cardHolder.tv_left.setText(info.getSelf_rec_id() == 0 ? "自荐" : "已自荐");
                cardHolder.block_color.setBackgroundColor(color);

                cardHolder.iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);

                cardHolder.tv_left.setOnClickListener(v -> {
                    if (info.getSelf_rec_id() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_recommend_id", info.getId());
                        bundle.putInt("arg_recommend_type", 2);
                        context.jumpContainerActivity(RecommendCollectFragment.class, bundle);
                    } else {
                        showToast("已经提交自荐");
                    }
                });

                // Opens the input-message screen with this card's id and recommend type 2.
                cardHolder.rl_right.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_recommend_id", info.getId());
                    bundle.putInt("arg_recommend_type", 2);
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
                });
            } else if (holder instanceof CardNewHolder) {
                CardNewHolder cardHolder = (CardNewHolder) holder;
                String reward = "¥" + info.getRewards();
                cardHolder.tv_success_value.setText(presenter.getTopText(reward));
                cardHolder.tv_content.setText(ss);
                cardHolder.tv_content_desc.setText(getPublishTime(info.getCreate_time()));
                cardHolder.tv_left.setText("提供观点");
                cardHolder.block_color.setBackgroundColor(color);
                cardHolder.iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);

                // New-type cards always open RecommendCollectNewFragment, with the same id and
                // type-2 arguments.
                cardHolder.tv_left.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_recommend_id", info.getId());
                    bundle.putInt("arg_recommend_type", 2);
                    context.jumpContainerActivity(RecommendCollectNewFragment.class, bundle);
                });

            } else if (holder instanceof ExpireHolder) {
                ExpireHolder cardHolder = (ExpireHolder) holder;
                cardHolder.tv_content.setText(ss);
                cardHolder.tv_content_desc.setText(getPublishTime(info.getCreate_time()));
                cardHolder.block_color.setBackgroundColor(color);

                // The reward is put into the past-collection sentence, and SpanStyleHelper styles
                // the leading tag with a rounded coloured background.
                String expire = String.format("往期征集 被推荐者完成首次访谈，奖励%d元(税前)", info.getRewards());
                cardHolder.tv_expire_awards.setText(SpanStyleHelper.setLeftRoundAndColorText(context, expire, "往期征集", info.getRewards()));
                cardHolder.iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);

                cardHolder.tv_recommend.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_recommend_id", info.getId());
                    bundle.putInt("arg_recommend_type", 2);
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, bundle);
                });
            }
        }

        /**
         * Holds the views of the regular card layout, looked up once per inflated item.
         */
        class CardHolder extends RecyclerView.ViewHolder {
            View block_color;
            TextView tv_content;
            TextView tv_content_desc;
            TextView tv_success_value;
            TextView tv_recommend_value;
            TextView tv_left;
            RelativeLayout rl_right;
            ImageView iv_redpacket;

            public CardHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_success_value = (TextView) view.findViewById(R.id.tv_success_value);
                tv_recommend_value = (TextView) view.findViewById(R.id.tv_recommend_value);
                tv_left = (TextView) view.findViewById(R.id.tv_left);
                rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);

            }
        }

        /**
         * Holds the views of the new card layout; rl_btn is looked up but not used in the bind
         * code.
         */
        class CardNewHolder extends RecyclerView.ViewHolder {
            View block_color;
            TextView tv_content;
            TextView tv_content_desc;
            TextView tv_success_value;
            TextView tv_left;
            RelativeLayout rl_btn;
            ImageView iv_redpacket;

            public CardNewHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_success_value = (TextView) view.findViewById(R.id.tv_success_value);
                tv_left = (TextView) view.findViewById(R.id.tv_left);
                rl_btn = (RelativeLayout) view.findViewById(R.id.rl_btn);
                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);

            }
        }

        /**
         * Holds the views of the past card layout; the tv_recommend view is a RelativeLayout and
         * serves as its click target.
         */
        class ExpireHolder extends RecyclerView.ViewHolder {
            View block_color;
            TextView tv_content;
            TextView tv_content_desc;
            TextView tv_expire_awards;
            RelativeLayout tv_recommend;
            ImageView iv_redpacket;

            public ExpireHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_expire_awards = (TextView) view.findViewById(R.id.tv_expire_award);
                tv_recommend = (RelativeLayout) view.findViewById(R.id.tv_recommend);
                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);
            }
        }

    }

    /**
     * Shows the no-result hint only when the list is empty, with the keyword emphasised in blue
     * between two string resources.
     */
    private void showResultNoData(String searchText) {
        if (mRecommendList.size() == 0) {
            // Long keywords are shortened before being shown in the empty hint
            if (searchText.length() > 10) {
                StringBuffer sb = new StringBuffer(searchText);
                keyword = sb.replace(9, sb.length(), "...").toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left), keyword, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Highlight words arrive joined by '#'. For example, "cloud#data" gives ["cloud", "data"], and
     * null or empty input gives an empty array, so nothing is highlighted.
     */
    private String[] getHighLight(String content_hightlight) {
        if (!TextUtils.isEmpty(content_hightlight)) {
            return content_hightlight.split("#");
        } else {
            return new String[0];
        }
    }

    /**
     * Turns a creation time in epoch milliseconds into a relative label. Anything older than one
     * day gets the one-day label, under one hour gets the just-now label, and otherwise the whole
     * hours are shown. For example, 5,400,000 ms ago divided by 3,600,000 gives 1 hour.
     */
    private String getPublishTime(long publishTime) {
        long current = System.currentTimeMillis();
        long span = current - publishTime;
        if (span > daySpan) {
            return "1天前";
        }

        if (span < hourSpan) {
            return "刚刚";
        } else {
            return String.format("%d小时前", (int) (span / hourSpan));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed fragment no longer receives
        // events or touches its released views.
        EventBus.getDefault().unregister(this);
    }
}
