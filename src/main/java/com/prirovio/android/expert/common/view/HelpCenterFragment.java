/*
 * The help-center menu: five rows each open a help page in a container activity. The first three
 * rows open HelpCenterConsultFragment with a different help-type argument, and the last two open
 * their own fixed-content fragments. There is no presenter.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;

public class HelpCenterFragment extends BaseFragment {
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps the listeners attached on the first creation.
        if (null != mView) return mView;

        mView = inflater.inflate(R.layout.fragment_help_center, null);

        // The rows are found by position id (rl_line_1 to rl_line_5), so the order in the layout
        // decides which page each row opens.
        RelativeLayout rl_consult = mView.findViewById(R.id.rl_line_1);
        RelativeLayout rl_data_complete = mView.findViewById(R.id.rl_line_2);
        RelativeLayout rl_award_rule = mView.findViewById(R.id.rl_line_3);
        RelativeLayout rl_draw_money = mView.findViewById(R.id.rl_line_4);
        RelativeLayout rl_recommend = mView.findViewById(R.id.rl_line_5);

        // Each click builds a new Bundle carrying only the help type, which
        // HelpCenterConsultFragment reads in initArgument.
        rl_consult.setOnClickListener(view -> {
            Bundle args=new Bundle();
            args.putInt(HelpCenterConsultFragment.ARG_HELP_TYPE,HelpCenterConsultFragment.HELP_TYPE_CONSULT);
            context.jumpContainerActivity(HelpCenterConsultFragment.class,args);
        });

        rl_data_complete.setOnClickListener(view -> {
            Bundle args=new Bundle();
            args.putInt(HelpCenterConsultFragment.ARG_HELP_TYPE,HelpCenterConsultFragment.HELP_TYPE_DATA_COMPLETE);
            context.jumpContainerActivity(HelpCenterConsultFragment.class,args);
        });

        rl_award_rule.setOnClickListener(view -> {
            Bundle args=new Bundle();
            args.putInt(HelpCenterConsultFragment.ARG_HELP_TYPE,HelpCenterConsultFragment.HELP_TYPE_AWARD_RUlE);
            context.jumpContainerActivity(HelpCenterConsultFragment.class,args);
        });

        // No arguments are passed, since this page's content is fixed in its layout.
        rl_draw_money.setOnClickListener(view -> {
            context.jumpContainerActivity(HelpCenterDrawMoneyFragment.class);
        });

        rl_recommend.setOnClickListener(view -> {
            context.jumpContainerActivity(HelpCenterRecommendFragment.class);
        });

        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
