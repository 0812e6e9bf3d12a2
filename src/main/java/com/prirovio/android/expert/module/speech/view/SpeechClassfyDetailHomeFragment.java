/*
 * Shows one speech category as a tabbed pager. The arguments supply the category id, the category
 * name and a preferred column. onCreateView inflates the layout once, sets the title and asks the
 * presenter for the category summary, which arrives in onLoadHomePageMsg. That callback builds the
 * ordered tab titles, wires the adapter, TabLayout and ViewPager to them, and selects the starting
 * page. The inner adapter turns each title into a child fragment, created on first request and
 * kept in a map keyed by title.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyDetailListSpeech;
import com.prirovio.android.expert.module.speech.presenter.SpeechClassifyDetailHomePresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechClassfyDetailHomeFragment extends BaseFragment<SpeechClassifyDetailHomePresenter> implements SpeechClassifyDetailHomePresenter.SpeechClassifyDetailHomeCallback {
    private KSHTitleBar mKSHTitleBar;
    private View mView;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles in page order; the adapter's count, page titles and fragment choice all read this
     * list by position.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Cache of child fragments keyed by tab title, so getItem returns the same instance for a
     * title once it has been built.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    /**
     * SpeechClassifyFragment puts the id and name under these keys; ARG_COLUMN picks the tab to
     * open on.
     */
    public static final String CLASSIFY_ID = "jump detail id";//后台分类id
    public static final String CLASSIFY_NAME = "jump detail name";//后台分类名称
    public static final String ARG_COLUMN = "column";//跳转type
    private int category_id = 0;
    private String category = "";
    /**
     * Used when no column is passed, so the latest-publish tab is chosen by default.
     */
    private String column = COLUMN_LATEST_PUBLISH;
    private BaseLoadingLayout baseLoadingLayout;

    /**
     * These strings are at once the visible tab titles, the keys of the fragment cache and the
     * cases of the switch in getItem.
     */
    public static final String COLUMN_LATEST_PUBLISH = "长语音";
    public static final String COLUMN_MOST_POPULAR = "最受欢迎";
    public static final String COLUMN_VIEWPOINT = "短观点";
    public static final String COLUMN_ARTICLE = "文章";

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt yields 0 when the key is absent.
        category_id = arg.getInt(CLASSIFY_ID);
        category = arg.getString(CLASSIFY_NAME);
        // The default applies when the key is missing, as it is when opened from the category
        // grid.
        column = arg.getString(ARG_COLUMN, COLUMN_LATEST_PUBLISH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the view keeps inflation and the presenter request to once per fragment
        // instance.
        if (mView != null) {
            return mView;
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_speech_classify_home, null);
            mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
            baseLoadingLayout = (BaseLoadingLayout) mView.findViewById(R.id.loading_layout_listen);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout_speech);
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_listen_home);

            mKSHTitleBar.setTitleText(category);
            mKSHTitleBar.showBack(true);

            // The id travels as a string, e.g. 12 becomes "12"; the result comes back through
            // onLoadHomePageMsg, which needs the views found above.
            presenter.loadHomePageMsg(this, "" + category_id);

            return mView;
        }
    }

    @Override
    public SpeechClassifyDetailHomePresenter getPresenter() {
        return new SpeechClassifyDetailHomePresenter(this);
    }

    @Override
    public void onLoadHomePageMsg(boolean isSuccess, ClassifyDetailListSpeech msgInfo) {
        // Page 0 is most popular, because that title is always added first.
        int defaultIndex = 0;

        //分类
        titleList.add(COLUMN_MOST_POPULAR);
        // The two speech tabs are added whether or not the request succeeded, so the pager always
        // has at least these two pages.
        titleList.add(COLUMN_LATEST_PUBLISH);

        // Both operands are plain values, so the non-short-circuit & still keeps msgInfo from
        // being read when it is null, because the body runs only when both are true.
        if (msgInfo != null & isSuccess) {
            // Example: a short-viewpoint count of 3 and an article count of 0 give the titles most
            // popular, latest, viewpoint.
            if (msgInfo.getShort_live_count() != 0) {
                titleList.add(COLUMN_VIEWPOINT);
            }
            if (msgInfo.getArticle_count() != 0) {
                titleList.add(COLUMN_ARTICLE);
            }
        }

        ClassifyDetailFragmentAdapter fragmentAdapter = new ClassifyDetailFragmentAdapter(getChildFragmentManager());
        // The offscreen limit equals the tab count, so every page stays attached once created.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // indexOf returns -1 for a column that has no tab, e.g. COLUMN_ARTICLE when the article
        // count is 0, and this falls back to page 0; the default COLUMN_LATEST_PUBLISH gives page
        // 1.
        mViewPager.setCurrentItem(titleList.indexOf(column) == -1 ? defaultIndex : titleList.indexOf(column));
        fragmentAdapter.notifyDataSetChanged();

        // Called on failure as well, since the two speech tabs are shown either way.
        baseLoadingLayout.onLoadingSucceed();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without a scrolling animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public class ClassifyDetailFragmentAdapter extends FragmentStatePagerAdapter {

        public ClassifyDetailFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // The position indexes titleList, so the page order is the order in which titles were
            // added.
            String current_title = titleList.get(position);
            Fragment fragment = fragments.get(current_title);
            if (fragment == null) {
                switch (current_title) {
                    case COLUMN_MOST_POPULAR: {
                        Bundle bundle = new Bundle();
                        // The keys match SpeechClassifyDetailFragment.CLASSIFY_ID and ARG_TYPE;
                        // this tab passes type "2", and the latest tab passes "1".
                        bundle.putString("category_id", "" + category_id);
                        bundle.putString("type", "2");
                        fragment = new SpeechClassifyDetailFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                    case COLUMN_LATEST_PUBLISH: {
                        Bundle bundle = new Bundle();
                        bundle.putString("category_id", "" + category_id);
                        bundle.putString("type", "1");
                        fragment = new SpeechClassifyDetailFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                    case COLUMN_VIEWPOINT: {
                        Bundle bundle = new Bundle();
                        // The viewpoint and article fragments take the id under "arg_category"
                        // instead.
                        bundle.putString("arg_category", "" + category_id);
                        bundle.putString("arg_category_title", category);
                        fragment = new ViewpointShortListFragment();
                        fragment.setArguments(bundle);
                    }
                    break;
                    case COLUMN_ARTICLE: {
                        Bundle bundle = new Bundle();
                        bundle.putString("arg_category", "" + category_id);
                        fragment = new ClassifyArticleListFragment();
                        fragment.setArguments(bundle);
                    }
                    break;

                }
                // Storing the result means that later calls for this title skip the switch.
                fragments.put(current_title, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

}
