/*
 * Offers two buttons to apply as a client or as an expert inside a pull-to-refresh layout. The
 * inflated layout is kept in a field and returned again on later onCreateView calls. Button
 * targets depend on the stored role string. Each onResume publishes a title bar state for page 0,
 * which MainActivity applies only while tab 0 is current.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.NewbilityBean;
import com.prirovio.android.expert.common.presenter.NewbilityPresenter;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class NewbilityFragment extends BaseFragment<NewbilityPresenter> implements NewbilityPresenter.NewbilityCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached root layout; once inflated it is reused for every later view creation of this
     * fragment.
     */
    SwipeRefreshLayout view;

    @Override
    public NewbilityPresenter getPresenter() {
        return new NewbilityPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached layout keeps its listeners and padding, so they are set only on the
        // first inflation.
        if(view !=null)return view;
        view = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_newbility, null);
        view.findViewById(R.id.btn_client).setOnClickListener(this);
        view.findViewById(R.id.btn_expert).setOnClickListener(this);
        view.setOnRefreshListener(this);
        // Roles other than tourist get top padding of the title bar height; the tourist role gets
        // a transparent, empty title in onResume instead.
        if(!SharedPreferenceHelper.getRole().equals("tourist")){
            view.setPadding(0,(int) getResources().getDimension(R.dimen.titlebar_height),0,0);
        }
        return view;
    }

    @Override
    public void onDataFetched(NewbilityBean newbilityBean) {
        // A fetched result only ends the refresh spinner.
        view.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_client:
                // A tourist is sent to phone verification first; any other role goes straight to
                // the client application.
                if(SharedPreferenceHelper.getRole().equals("tourist")){
                    context.jumpContainerActivity(RequestVerifyCodeFragment.class);
                }else {
                    context.jumpContainerActivity(ClientApplyFragment.class);
                }
                break;
            case R.id.btn_expert:
                    Bundle bundle = new Bundle();
                    // Only the visitor role adds the visitor argument; other roles open the expert
                    // application with an empty bundle.
                    if (TextUtils.equals(SharedPreferenceHelper.getRole(), "visitor")) {
                        bundle.putInt("arg_visitor_key", ExpertApplyFragment.TYPE_FROM_VISITOR);
                    }
                    context.jumpContainerActivity(ExpertApplyFragment.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page index 0 makes MainActivity apply this title only while the first tab is current.
        if (SharedPreferenceHelper.getRole().equals("tourist")) {
            ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                    .setTitleText("")
                    .setBackgroundColor(R.color.transparent)
                    .setPageIndex(0)
                    .build());
        } else {
            // The statistic event is recorded only for roles other than tourist, on each resume.
            Statistic.onEvent(context, "C-01");
            ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                    .setTitleText("凯盛专家")
                    .setPageIndex(0)
                    .build());
        }
    }

    @Override
    public void onRefresh() {

    }
}
