/*
 * Inflates a single text view, asks the presenter for the expert profile as soon as the view
 * exists, and writes the social contribution into the view when the callback reports success.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.presenter.ExpertProfilePresenter;

/**
 * The expert's social contribution, read from the expert profile.
 */
public class SocialContributionFragment extends BaseFragment<ExpertProfilePresenter> implements ExpertProfilePresenter.ExpertProfileCallback {
    private TextView tv_content;

    @Override
    public ExpertProfilePresenter getPresenter() {
        return new ExpertProfilePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_contribution, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Requested only after tv_content is found, so the callback has a view to write into.
        presenter.getExpertProfile();
        return view;
    }

    @Override
    public void onGetExpertProfile(boolean success, ExpertInfo bean) {
        // On failure, or when the profile has no consultant, the text stays as laid out.
        if (success && bean.getConsultant() != null) {
            // String.valueOf lets a value that is not a string be shown as text.
            tv_content.setText(String.valueOf(bean.getConsultant().getSocial_contribution()));
        }
    }
}
