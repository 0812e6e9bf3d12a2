/*
 * Shows the expert search home page, with buttons for name, conditional and local search and, for
 * roles other than client, an entry for applying to become an expert. Each search button opens
 * ExpertSearchActivity with the matching search type, but a tourist role is sent to login instead.
 * The inflated view is kept and returned again when the fragment's view is recreated. When used as
 * a tab, it pushes its title and page index through ObserveManager on each resume.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

/**
 * 专家搜索主页
 */
public class ExpertSearchHomePageFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARG_IS_TAB_FRAGMENT = "is_tab_fragment";

    public boolean isTabFragment = true;//是否为Tab页面

    private View view;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Defaults to true when the argument is absent, so the page acts as a tab unless told
        // otherwise.
        isTabFragment = arg.getBoolean(ARG_IS_TAB_FRAGMENT, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved view is reused, so the role check and listener setup below run only once per
        // fragment instance; a later role change is not reflected in this view.
        if (this.view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_expert_search, null);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.tv_search_conditional).setOnClickListener(this);
        view.findViewById(R.id.tv_search_local).setOnClickListener(this);
        // Client users get the become-expert block hidden and no listener on it, so the
        // tv_become_expert case in onClick is reached only for other roles.
        if ("client".equals(SharedPreferenceHelper.getString("role"))) {
            view.findViewById(R.id.ll_become_expert).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_become_expert).setOnClickListener(this);
        }
        // Inside MainActivity this page's own title bar is hidden.
        if (context instanceof MainActivity) {
            view.findViewById(R.id.kshTitleBar).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        SharedPreferenceHelper.getInstance();
        // The tourist check runs before the switch, so no button does its own action for that
        // role; each one opens login.
        if ("tourist".equals(SharedPreferenceHelper.getString("role"))) {
            context.jumpContainerActivity(LoginFragment.class);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_search: {
                Intent intent = new Intent(getActivity(), ExpertSearchActivity.class);
                intent.putExtra(ExpertSearchActivity.ARG_SEARCH_TYPE, ExpertSearchActivity.SEARCH_TYPE_DEFAULT);
                getActivity().startActivity(intent);

            }
            break;
            case R.id.tv_search_conditional: {
                Intent intent = new Intent(getActivity(), ExpertSearchActivity.class);
                intent.putExtra(ExpertSearchActivity.ARG_SEARCH_TYPE, ExpertSearchActivity.SEARCH_TYPE_CONDITIONAL);
                getActivity().startActivity(intent);
            }
            break;
            case R.id.tv_search_local: {
                Intent intent = new Intent(getActivity(), ExpertSearchActivity.class);
                intent.putExtra(ExpertSearchActivity.ARG_SEARCH_TYPE, ExpertSearchActivity.SEARCH_TYPE_LOCAL);
                getActivity().startActivity(intent);
            }
            break;
            case R.id.tv_become_expert: {
                context.jumpContainerActivity(ClientApplyFragment.class);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTabFragment) {
            // Sends title 专家 and page index 2 on every resume while isTabFragment is true.
            ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("专家").setPageIndex(2).build());
        }
    }
}
