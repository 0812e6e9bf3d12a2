/*
 * A static help page about recommendations that inflates its layout once and has no presenter.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;

public class HelpCenterRecommendFragment extends BaseFragment {
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mView) return mView;
        mView = inflater.inflate(R.layout.fragment_help_recommend, null);

        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
