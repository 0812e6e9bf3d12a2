/*
 * Declares a bare fragment on the shared base class that has no presenter, so getPresenter returns
 * null.
 */
package com.prirovio.android.expert.module.research.view;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.common.view.BaseFragment;

public class PDFViewFragment extends BaseFragment {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
