/*
 * Shows a fixed page with two tappable lines. The top line opens ClientApplyFragment and the
 * bottom one opens ClientIntroduceFragment, each in a container activity started through the host
 * context. The view is inflated once and then reused. Each resume pushes this page's title state
 * to the shared title-bar subject.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.ClientIntroduceFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;

/**
 * 推荐客户
 */

public class RecommendClientFragment extends BaseFragment {

    /**
     * Inflated on the first onCreateView call and returned as is on later calls, so the click
     * listeners are attached only once.
     */
    private View mView;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null != mView) {
            return mView;
        }

        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_client, null);

        TextView topTextView = (TextView) mView.findViewById(R.id.tv_line_0);
        TextView bottomTextView = (TextView) mView.findViewById(R.id.tv_line_1);

        // 立即申请
        topTextView.setOnClickListener(view -> context.jumpContainerActivity(ClientApplyFragment.class));

        // 了解详情
        bottomTextView.setOnClickListener(view -> context.jumpContainerActivity(ClientIntroduceFragment.class));

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume, so the title bar shows this page's title and page index 1 whenever
        // the page comes back to the front.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText(getString(R.string.tab_homepage_become_client))
                .setPageIndex(1)
                .build());
    }


}
