/*
 * Shows full-text expert search results for a query passed in the arguments, with a search box, a
 * horizontal strip of related-word labels and a paged expert list. The root view is inflated once
 * and cached in `view`. Searches come from the search box, label clicks, pull-to-refresh and
 * load-more. Each one calls the presenter's loadTextSearchQueryResult with the current `query` and
 * an offset. Results return through onLoadExpertResultList, which fills the list, rebuilds the
 * labels and switches between the list and a custom no-data view; an expert's details open only
 * when the stored role is "client".
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.adapter.ExpertInfoAdapter;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.ExpertSearchLabels;
import com.prirovio.android.expert.module.expert.presenter.ExpertSearchResultPresenter;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpertSearchResultFragment extends BaseFragment<ExpertSearchResultPresenter> implements ExpertSearchResultPresenter.ExpertSearchResultCallback {

    /**
     * Argument key for the initial search text, read in initArgument.
     */
    public static final String ARG_QUERY = "query";

    private KSHSearchView kshSearchView;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout ll_container;
    private BaseLoadingLayout loadingLayout;
    private KSHRecyclerView kshRecyclerView;
    private ExpertInfoAdapter adapter;

    /**
     * Copy of the last non-null related-word list from the presenter; refreshLabels builds one
     * label view per entry.
     */
    private List<String> relative_words = new ArrayList<>();
    private List<Expert> expertList = new ArrayList<>();
    /**
     * Text sent to the presenter on refresh and load-more; onSearch and refreshData replace it, so
     * paging always continues the latest search.
     */
    private String query = "";
    /**
     * Cached root view that onCreateView returns on later calls.
     */
    private View view;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // If the key is absent, getString yields null, which replaces the empty default.
        query = arguments.getString(ARG_QUERY);
    }

    @Override
    public ExpertSearchResultPresenter getPresenter() {
        return new ExpertSearchResultPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard appears.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A later onCreateView reuses the cached tree, so listeners are not added twice and the
        // initial load below runs only on first creation.
        if (this.view != null) {
            return this.view;
        }

        View view = inflater.inflate(R.layout.fragment_expert_search_result, null);
        this.view = view;

        kshSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);

        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalSV);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview);
        // The adapter is built over expertList, and its data count is used as the paging offset
        // for load-more.
        adapter = new ExpertInfoAdapter(context, expertList);

        adapter.setOnItemClickListener(expert -> {
            SharedPreferenceHelper shareInstance = SharedPreferenceHelper.getInstance();
            String role = shareInstance.getString("role");
            // Any role other than "client", including a missing one, gets a dialog instead of the
            // details screen.
            if(!"client".equals(role)){
                DialogUtil.showDialog(context, "\u63d0\u793a", "\u5ba2\u6237\u8eab\u4efd\u624d\u80fd\u67e5\u770b\u4e13\u5bb6\u4fe1\u606f", "\u53d6\u6d88", "\u7533\u8bf7\u6210\u4e3a\u5ba2\u6237", new DialogUtil.OnDialogClickAdapter(){
                    @Override
                    public void onConfirm() {
                        SharedPreferenceHelper shareInstance = SharedPreferenceHelper.getInstance();
                        String role = shareInstance.getString("role");
                        // On confirm, a user who is not a visitor is sent to login. A visitor goes
                        // to the client application unless the stored applied flag is set, in
                        // which case only a toast is shown.
                        if(!"visitor".equals(role)){
                            context.jumpContainerActivity(LoginFragment.class);
                        }else{//已经是游客
                            shareInstance = SharedPreferenceHelper.getInstance();
                            boolean alreadyApplied = shareInstance.getBoolean("has_applied_for_client");
                            if(alreadyApplied){
                                showToast("\u60a8\u7684\u7533\u8bf7\u5df2\u63d0\u4ea4");
                            }else{
                                context.jumpContainerActivity(ClientApplyFragment.class);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Stops here so non-clients never reach the details screen.
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultant_id", expert.getConsultant_id());
            // Marks the details screen as opened from full-text search, unlike the hot-industry
            // list, which passes its own booking type.
            bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_FULL_TEXT_SEARCH);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
        });

        // A tag tapped inside a list item is appended to the search text, and the search restarts
        // from offset 0.
        adapter.setOnItemTagClickListener(label -> {
            addLabelToQuery(label);
            refreshData();
        });

        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(10));

        kshSearchView.setText(query);

        // Clearing focus and hiding the keyboard keep the input closed when results first appear;
        // an empty result later reopens it.
        kshSearchView.getEt_search().clearFocus();
        hideInputMethod(kshSearchView.getEt_search());

        kshSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String query) {
                // Stores the submitted text. refreshData then reads the box again and overwrites
                // `query` with the same value.
                ExpertSearchResultFragment.this.query = query;
                hideInputMethod(kshSearchView.getEt_search());
                refreshData();
            }

            @Override
            public void onCancel() {
                context.finish();
            }
        });

        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {
                // Refresh restarts at offset 0, while load-more passes the number of items already
                // shown. For example, with 20 items loaded, the next page is requested from offset
                // 20.
                presenter.loadTextSearchQueryResult(query, 0);
            }

            @Override
            public void onLoadMore() {
                presenter.loadTextSearchQueryResult(query, adapter.getDataCount());
            }
        });

        // On first creation the list is empty, so this first request starts at offset 0.
        presenter.loadTextSearchQueryResult(query, adapter.getDataCount());
        loadingLayout.onLoadingStart();

        return this.view;
    }

    /**
     * With no related words, the strip is made INVISIBLE, so it keeps its space in the layout;
     * otherwise every label view is rebuilt from relative_words.
     */
    public void refreshLabels() {
        if (relative_words == null || relative_words.size() == 0) {
            horizontalScrollView.setVisibility(View.INVISIBLE);
            return;
        }

        horizontalScrollView.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();
        final int size = relative_words.size();
        for (int i = 0; i < size; i++) {
            final String str = relative_words.get(i);

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Every label gets a 10dp left margin, and only the last one also gets a 10dp right
            // margin. Three labels therefore give 10dp before each and 10dp after the third.
            layoutParams.setMargins(DeviceUtil.getPixelFromDip(context, 10), 0, i == size - 1 ? DeviceUtil.getPixelFromDip(context, 10) : 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(str);
            textView.setTextColor(getResources().getColor(R.color.paragraphTextDarker));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addLabelToQuery(str);
                    refreshData();
                }
            });

            ll_container.addView(textView);
        }
    }

    /**
     * Joins labels with "+". A box holding "java" plus the label "cloud" becomes "java+cloud"; an
     * empty box becomes just "cloud". The cursor is then moved to the end.
     */
    public void addLabelToQuery(String label) {
        kshSearchView.setText(kshSearchView.getText() + (kshSearchView.getText().length() == 0 ? "" : "+") + label);
        kshSearchView.setSelection(kshSearchView.getText().length());
    }

    /**
     * Kept only to satisfy the callback interface; it does nothing.
     */
    @Deprecated
    @Override
    public void onGetSearchLabelsCompleted(boolean isMore, List<ExpertSearchLabels> datas) {
    }

    public void refreshData() {
        // Uses the text currently in the search box, which may include appended labels, keeps it for
        // paging, and always restarts at offset 0.
        query = String.valueOf(kshSearchView.getText());
        presenter.loadTextSearchQueryResult(query, 0);
    }

    @Override
    public void onLoadExpertResultList(boolean isMore, boolean isRefresh, List<Expert> data, List<String> relative_words) {
        kshRecyclerView.onLoadDataCompleted(isMore, isRefresh, data, false, true);
        // A null related-word list leaves the previous labels as they were.
        if (relative_words != null) {
            this.relative_words.clear();
            this.relative_words.addAll(relative_words);
            refreshLabels();
        }

        // When nothing is loaded, the search box takes focus with the keyboard open, and a custom
        // no-data view is shown at a 50dp offset.
        if (adapter.getDataCount() == 0) {
            kshSearchView.requestFocusOnEditText();
            showInputMethod(kshSearchView.getEt_search());

            View customNoDataView = LayoutInflater.from(context).inflate(R.layout.custom_no_search_expert, null);
            loadingLayout.setCustomNoDataView(customNoDataView, DeviceUtil.getPixelFromDip(context, 50));
            loadingLayout.onNoData(R.drawable.bg_search_expert_default);
        } else {
            // Brings the list in front of the loading layout and hides the no-data view.
            kshRecyclerView.bringToFront();
            loadingLayout.showNoDataView(false);
            loadingLayout.setBackgroundResource(R.color.main_bg);
        }
    }
}
