/*
 * Lets the user type a company name, searches matching companies through the presenter as the text
 * changes, and returns either the tapped company or the typed text to the calling activity. Every
 * edit resets the list, shows the loading view and starts a search on a background thread. The
 * reply is handled on the main thread, and it is dropped if the field no longer holds the keyword
 * it was started for. A row tap sets `selectCompany` and the selection flags in `companyList`.
 * When a current result arrives, that selection is cleared. The confirm button in the search bar
 * reads `selectCompany` in `onCancelAction` to build the result.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.expert.presenter.ExpertCompanySearchPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertCompanySearchFragment extends BaseRecyclerViewFragment<ExpertCompanySearchPresenter> implements ExpertCompanySearchPresenter.ExpertCompanySearchCallback{
    /**
     * Extra key under which the chosen or typed company name is put into the result intent.
     */
    public static final String RESULT_COMPANY = "arg_result_company";
    public static final String ARG_ORIGIN_COMPANY_STR = "arg_origin_company_str";

    private CompanyAdapter mAdapter;
    private KSHSearchView mKSHSearchView;
    private LinearLayout ll_loading;
    private TextView tv_no_data;

    /**
     * List given to the adapter. The row click handler walks it to set selection flags, and
     * `showResultNoData` checks its size to decide whether to show the hint.
     */
    private List<FamiliarCompany> companyList = new ArrayList<>();

    /**
     * Set on submit and on every text change. `showResultNoData` may overwrite it with a shortened
     * copy that is used only for display.
     */
    private String keyword;
    /**
     * Name of the last tapped row. It is reset to "" whenever a matching search result arrives, so
     * a pick from a replaced list is not returned.
     */
    private String selectCompany;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard when the window opens and pans the window instead of resizing
        // it, so the search field stays in view.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initKSHTitleView(final KSHTitleBar titleBar) {
        // This screen uses the search view below as its header instead of the base class title
        // bar.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        ll_loading = (LinearLayout)view.findViewById(R.id.ll_loading);
        mAdapter = new CompanyAdapter(context,companyList);
        kshRecyclerView.setAdapter(mAdapter);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Applies 10dp of padding on every side, converted to pixels for this device.
        kshRecyclerView.setPadding(DeviceUtil.getPixelFromDip(context,10),DeviceUtil.getPixelFromDip(context,10),DeviceUtil.getPixelFromDip(context,10),DeviceUtil.getPixelFromDip(context,10));
        // Custom empty view. The icon is hidden and the text starts blank, because
        // `showResultNoData` fills in the message only after a search returns nothing.
        View customView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_data = (ImageView) customView.findViewById(R.id.iv_icon_no_chance);
        iv_icon_no_data.setVisibility(View.GONE);
        tv_no_data = (TextView) customView.findViewById(R.id.tv_hint);
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(customView, DeviceUtil.getPixelFromDip(context, 200));

        // The list has no paging and cannot be pulled to refresh. If a refresh does start, the
        // listener ends it at once.
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("输入公司名");
        // The search bar's cancel button is relabelled and coloured as the confirm action.
        // Pressing it goes to `onCancelAction`.
        mKSHSearchView.setCancelText("添加");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String keyword) {
                // Submitting only records the keyword and hides the keyboard. The search itself is
                // started by the text watcher below.
                ExpertCompanySearchFragment.this.keyword = keyword;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                onCancelAction();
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
                //初始化界面内容包括下面搜索结果以及无数据提示内容（搜索最长10位，之后加...）
                kshRecyclerView.onLoadDataCompleted(true, true, null,false,false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                keyword = s.toString();
                // Cleared field: hide the loading view and leave the list empty without searching.
                // Any other text starts a search with `isAllLoad` true, which matches the disabled
                // paging.
                if (TextUtils.isEmpty(s)) {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, true, null,false,true);
                }else {
                    loadResearchList(keyword,true,s);
                }

            }
        });
    }

    /**
     * Result priority is the tapped company first, then the typed text. For example, typing "Acme"
     * without tapping a row returns "Acme". If both are empty, the intent carries no company
     * extra. The result code is 200.
     */
    private void onCancelAction() {
        Intent result = new Intent();
        if (!TextUtils.isEmpty(selectCompany)) {
            result.putExtra(RESULT_COMPANY, selectCompany);
        }else {
            if (!TextUtils.isEmpty(mKSHSearchView.getText())) {
                result.putExtra(RESULT_COMPANY, mKSHSearchView.getText());
            }else {
                context.finish();
            }
        }
        context.setResult(200,result);
        context.finish();
    }

    private void loadResearchList(final String resultString,final boolean isAllLoad,final Editable s) {
        // The 300 ms debounce applies to the presenter's stream. The request runs on a new thread,
        // and the reply is handled on the main thread, where the views can be touched.
        addSubscription(presenter.searchList(resultString)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                        // Answers for a keyword other than the one now in the field are dropped.
                        if (!TextUtils.equals(resultString, mKSHSearchView.getEt_search().getText())) return;
                        // A fresh list replaces the old one, so any earlier row selection no
                        // longer applies.
                        selectCompany = "";
                        ll_loading.setVisibility(View.GONE);
                        // A null response is passed on as a null list instead of failing on
                        // `getData()`.
                        kshRecyclerView.onLoadDataCompleted(true, isAllLoad, data == null ? null : data.getData());
                        // Checks for an empty result only when there is search text.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            showResultNoData(s);
                        }
                }));
    }

    private void showResultNoData(Editable s) {
        // Acts only on an empty result. Text longer than 10 characters keeps its first 9 and gets
        // "..." appended: "abcdefghijkl" (12) becomes "abcdefghi...". Text of exactly 10
        // characters is shown unchanged.
        if (companyList.size() == 0) {
            if (s.length() > 10) {
                StringBuffer stringBuffer = new StringBuffer(s.toString());
                keyword = stringBuffer.replace(9, stringBuffer.length(), "...").toString();
            }
            // Builds the hint from the left and right string resources, with the keyword between
            // them in the emphasis colour.
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left), keyword, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /*
    init Adapter
    * */
    public class CompanyAdapter extends BaseHeaderAdapter<CompanyAdapter.CompanyHolder> {
        public CompanyAdapter(Context context, List<FamiliarCompany> dataList) {
            super(context, dataList);
        }

        @Override
        public CompanyHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row's root layout parameters from XML are not
            // applied by the inflater.
            return new CompanyHolder(LayoutInflater.from(context).inflate(R.layout.item_only_text_company, null));
        }

        @Override
        public void onBindDataViewHolder(CompanyHolder holder, final int position) {
            // Rows whose entry is null are left unbound.
            final FamiliarCompany company = (FamiliarCompany) getDataList().get(position);
            if (company == null) return;

            holder.tv_company.setText(company.getCompany_name());
            // A selected row is drawn with a dark blue background and white text. Other rows use a
            // white background and the info-title text colour.
            holder.tv_company.setBackgroundColor(getResources().getColor(company.isSelected() ? R.color.blue_darker_pressed : R.color.white));
            holder.tv_company.setTextColor(getResources().getColor(company.isSelected() ? R.color.white : R.color.info_title));

            // On tap, only the entry at this row's bound position is flagged as selected, and all
            // others are cleared. The name is stored for `onCancelAction`, and every row is
            // redrawn to update the highlight.
            holder.itemView.setOnClickListener(v -> {
                for (int i = 0,size = companyList.size(); i < size; i++) {
                    if (companyList.get(i) != null) companyList.get(i).setSelected(i == position);
                }
                selectCompany = company.getCompany_name();
                mAdapter.notifyDataSetChanged();
            });
        }

        public class CompanyHolder extends RecyclerView.ViewHolder {
            TextView tv_company;

            public CompanyHolder(View itemView) {
                super(itemView);
                tv_company = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    @Override
    public ExpertCompanySearchPresenter getPresenter() {
        // The presenter gets this fragment as its callback.
        return new ExpertCompanySearchPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    /**
     * Left empty because searching is driven only by the text watcher, not by the base class's
     * refresh or load hooks.
     */
    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }
}
