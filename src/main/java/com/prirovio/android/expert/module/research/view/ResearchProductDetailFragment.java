/*
 * Screen that only supplies a ResearchProductDetailPresenter bound to itself as view callback; all
 * other behaviour comes from BaseFragment.
 */
package com.prirovio.android.expert.module.research.view;

import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.research.presenter.ResearchProductDetailPresenter;

public class ResearchProductDetailFragment extends BaseFragment<ResearchProductDetailPresenter>
        implements ResearchProductDetailPresenter.ResearchProductDetailCallback{
    @Override
    public ResearchProductDetailPresenter getPresenter() {
        return new ResearchProductDetailPresenter(this);
    }
}
