/*
 * Fragment without a presenter: getPresenter returns null and all other behaviour comes from
 * BaseFragment.
 */
package com.prirovio.android.expert.module.research.view;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.common.view.BaseFragment;

public class ResearchRecommendListFragment extends BaseFragment{
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
