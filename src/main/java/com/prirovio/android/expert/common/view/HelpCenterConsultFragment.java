/*
 * A help page that reads a help type from its arguments and fills the title bar, heading,
 * description, tip and picture for that type. The three type constants are the values
 * HelpCenterFragment puts under ARG_HELP_TYPE. No presenter is used.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class HelpCenterConsultFragment extends BaseFragment {
    private View mView;

    /**
     * 机构咨询
     */
    public static final int HELP_TYPE_CONSULT = 1;
    /**
     * 资料完善
     */
    public static final int HELP_TYPE_DATA_COMPLETE = 2;
    /**
     * 奖励规则
     */
    public static final int HELP_TYPE_AWARD_RUlE = 3;
    /**
     * Bundle key for one of the HELP_TYPE_ constants.
     */
    public static final String ARG_HELP_TYPE = "arg_help_type";

    private TextView title, desc, tip;
    private ImageView iv_pic;

    private int type;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        // A missing key falls back to the consult page, so the fragment always has a type to
        // render.
        type = args.getInt(ARG_HELP_TYPE, HELP_TYPE_CONSULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused as is, so the type-specific text is set only on the first
        // creation.
        if (null != mView) return mView;
        mView = inflater.inflate(R.layout.fragment_help_consult, null);
        KSHTitleBar kshTitleBar = mView.findViewById(R.id.kshTitleBar);
        title = mView.findViewById(R.id.tv_title);
        desc = mView.findViewById(R.id.tv_desc);
        tip = mView.findViewById(R.id.tv_tip);
        iv_pic = mView.findViewById(R.id.iv_pic);
        // A value other than 1, 2 or 3 matches no branch and leaves the layout's default text and
        // image untouched.
        if (type == HELP_TYPE_CONSULT) {
            kshTitleBar.setTitleText("机构咨询");
            title.setText("机构咨询");
            desc.setText("可查看和远帆合作过的电话咨询项目，包括访谈时间、访谈时长、酬劳等信息。");
            // Only the consult page shows the tip line; the other two pages hide it explicitly in
            // case the layout shows it by default.
            tip.setVisibility(View.VISIBLE);
            tip.setText("同时提供：完善个人资料、意见反馈等功能。");

            iv_pic.setImageDrawable(getResources().getDrawable(R.drawable.icon_help_center_consult));
        } else if (type == HELP_TYPE_DATA_COMPLETE) {
            kshTitleBar.setTitleText("完善资料");
            title.setText("完善资料");
            desc.setText("我的资料：签署远帆专家条款（TC），可保护您的个人权益；\n" +
                    "完善收款信息和纳税凭证，可确保您费用顺利到账；\n" +
                    "完善自我介绍、工作经历、经验标签、熟悉公司等内容，远帆将为您匹配更合适的咨询项目。");
            tip.setVisibility(View.GONE);
            iv_pic.setImageDrawable(getResources().getDrawable(R.drawable.icon_help_center_data));
        } else if (type == HELP_TYPE_AWARD_RUlE) {
            kshTitleBar.setTitleText("奖励规则");
            title.setText("奖励规则");
            desc.setText("其中收录了远帆各项有奖活动细则说明。");
            tip.setVisibility(View.GONE);
            iv_pic.setImageDrawable(getResources().getDrawable(R.drawable.icon_help_center_award));
        }

        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        // A null presenter tells BaseFragment this page has no presenter logic.
        return null;
    }

}
