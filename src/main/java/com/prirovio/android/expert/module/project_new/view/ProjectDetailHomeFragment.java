/*
 * Shows a project's details as four tabs: a TabLayout bound to a ViewPager whose adapter creates
 * one child fragment per title. initArgument must run first, because onCreateView uses its project
 * id, project name and starting page. Each child gets the same id and name arguments, and the
 * adapter keeps each created child in a map keyed by its title.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailHomeFragment extends BaseFragment {

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";
    public static final String ARG_CURRENT_PAGER = "arg_current_pager";
    private View mView;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * These defaults are overwritten in initArgument by whatever the bundle holds, so they become
     * null if the keys are absent.
     */
    private String proj_id = "";
    private String proj_name = "";
    /**
     * Index into titleArray for the tab shown first, for example 3 opens the project overview tab.
     */
    private int pager = 0;

    /**
     * The order sets the tab order. The same strings are the switch cases and cache keys in
     * getItem, so renaming a title means changing its case too.
     */
    private String[] titleArray = {"访谈列表", "服务团队", "参与客户", "项目概况"};

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        proj_id = arguments.getString(ARG_PROJECT_ID);
        proj_name = arguments.getString(ARG_PROJECT_NAME);
        pager = arguments.getInt(ARG_CURRENT_PAGER, 0);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView != null)
            return mView;
        else {
            // Inflated once and cached in mView, so returning to this fragment reuses the same
            // pager and tabs.
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_project_detail_home, null);
            mViewPager = mView.findViewById(R.id.viewpager);
            mTabLayout = mView.findViewById(R.id.tablayout);
            // Passing false stops the tabs from rebuilding themselves when the adapter reports a
            // data change.
            mTabLayout.setupWithViewPager(mViewPager, false);
            // Child fragments go through getChildFragmentManager, so they are managed by this
            // fragment, not by the activity.
            mViewPager.setAdapter(new ProjectDetailFragmentAdapter(getChildFragmentManager()));
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // ViewPager clamps an out-of-range index to 0 through the last page, so a bad pager
            // value still opens a valid tab.
            mViewPager.setCurrentItem(pager);
            return mView;
        }

    }


    /**
     * Fragments are created lazily and memoised per title. A repeated getItem call for a position
     * returns the same instance instead of building a new one.
     */
    private class ProjectDetailFragmentAdapter extends FragmentPagerAdapter {

        Map<String, Fragment> fragments = new HashMap<>();

        public ProjectDetailFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position maps straight to a title, so positions 0 to 3 match titleArray's order.
            String title = titleArray[position];
            Fragment f = fragments.get(title);
            if (f != null)
                return f;
            // Every case puts the same two arguments, so each child can load its data by project
            // id and show the name.
            Bundle args = new Bundle();
            switch (title) {
                case "访谈列表":
                    f = new ProjectDetailInterviewFragment();
                    args.putString(ARG_PROJECT_ID, proj_id);
                    args.putString(ARG_PROJECT_NAME, proj_name);
                    f.setArguments(args);
                    break;
                case "服务团队":
                    f = new ProjectDetailTeamFragment();
                    args.putString(ARG_PROJECT_ID, proj_id);
                    args.putString(ARG_PROJECT_NAME, proj_name);
                    f.setArguments(args);
                    break;
                case "参与客户":
                    f = new ProjectDetailJoinClientFragment();
                    args.putString(ARG_PROJECT_ID, proj_id);
                    args.putString(ARG_PROJECT_NAME, proj_name);
                    f.setArguments(args);
                    break;
                case "项目概况":
                    f = new ProjectDetailSurveyFragment();
                    args.putString(ARG_PROJECT_ID, proj_id);
                    args.putString(ARG_PROJECT_NAME, proj_name);
                    f.setArguments(args);
                    break;
            }
            // The result is cached even if the title matched no case, in which case f stays null.
            fragments.put(title, f);
            return f;
        }

        @Override
        public int getCount() {
            // The page count follows titleArray, so adding a title also needs a matching case in
            // getItem.
            return titleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }
}
