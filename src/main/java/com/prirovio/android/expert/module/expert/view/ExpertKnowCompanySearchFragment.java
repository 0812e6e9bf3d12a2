/*
 * A search-styled screen that appends one company name to a comma-separated list. The title bar is
 * hidden, and the back icon closes the activity. The search view's cancel button is relabelled
 * "add": with text present it asks the presenter to save the joined list, otherwise it just
 * closes. onSaveCompleted closes the screen on success or shows a failure toast. The search action
 * only stores the keyword and hides the keyboard, and the recycler hooks do nothing.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.expert.presenter.ExpertKnowCompanySearchPresenter;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExpertKnowCompanySearchFragment extends BaseRecyclerViewFragment<ExpertKnowCompanySearchPresenter>
        implements ExpertKnowCompanySearchPresenter.ExpertKnowCompanySearchCallback {

    public static final String ARG_ORIGIN_COMPANY_STR = "arg_origin_company_str";

    private List<FamiliarCompany> companyList = new ArrayList<>();
    private ImageView iv_back;
    private TextView tv_no_data;
    private LinearLayout ll_loading;

    private String originCompanyStr;
    private String keyword;
    private String selectCompany;
    private KSHSearchView mKSHSearchView;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Defaults to an empty string, which onCancel treats as having no existing companies.
        originCompanyStr = bundle.getString(ARG_ORIGIN_COMPANY_STR, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard opens with the screen, and the window pans rather than resizes.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // view is the layout from getContentView, which holds the back icon and the search view
        // used here.
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view1 -> {
            context.finish();
        });
        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("输入公司名");
        mKSHSearchView.setCancelText("添加");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.paragraphText));
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String search) {
                keyword = search;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                // Example: an original "A,B" with typed "C" saves "A,B,C", and an empty original
                // saves just "C". There is no duplicate or trimming check.
                if (!TextUtils.isEmpty(mKSHSearchView.getText())) {
                    presenter.saveFamiliarCompanyStr(ExpertKnowCompanySearchFragment.this,
                            TextUtils.isEmpty(originCompanyStr) ? mKSHSearchView.getText() : (originCompanyStr + "," + mKSHSearchView.getText()));
                } else {
                    context.finish();
                }
            }
        });
    }

    @Override
    public ExpertKnowCompanySearchPresenter getPresenter() {
        return new ExpertKnowCompanySearchPresenter(this);
    }

    @Override
    public void onSaveCompleted(boolean isSuccess) {
        if (isSuccess) {
            context.finish();
        } else {
            // The screen stays open after a failed save, so the typed name can be submitted again.
            showToast("添加失败");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_with_back;
    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onRefreshRecyclerView() {

    }
}
