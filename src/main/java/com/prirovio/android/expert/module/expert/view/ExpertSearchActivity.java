/*
 * Hosts one of three expert search fragments, chosen by the searchType int extra:
 * SEARCH_TYPE_CONDITIONAL and SEARCH_TYPE_LOCAL pick their own fragments, and any other value,
 * including a missing extra, falls back to SearchExpertFragment. The window is set to pan for and
 * show the soft keyboard before super.onCreate runs, and the activity has no presenter.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.WindowManager;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;

/**
 * 专家搜索Activity
 */
public class ExpertSearchActivity extends BaseActivity {
    public final static int SEARCH_TYPE_DEFAULT = 0; //默认搜索(名字)
    public final static int SEARCH_TYPE_CONDITIONAL = 1; //条件搜索（主页）
    public final static int SEARCH_TYPE_LOCAL = 2; //本地搜索（主页）

    /**
     * Intent extra key read in onCreate; ExpertSearchHomePageFragment sets it to one of the three
     * constants above.
     */
    public final static String ARG_SEARCH_TYPE = "searchType";

    private int searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        searchType = intent.getIntExtra(ARG_SEARCH_TYPE, SEARCH_TYPE_DEFAULT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        Fragment fragment;
        switch (searchType) {
            case SEARCH_TYPE_CONDITIONAL:
                fragment = new SearchConditionalExpertFragment();
                break;
            case SEARCH_TYPE_LOCAL:
                fragment = new SearchLocalExpertFragment();
                break;
            default:
                fragment = new SearchExpertFragment();
                break;
        }
        onAction(fragment, null, false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
