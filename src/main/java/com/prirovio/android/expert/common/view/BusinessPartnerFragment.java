/*
 * Builds a static page that describes client services and lets the user start a client
 * application. The layout is inflated once and kept in mView, and every title and description is
 * filled in from fixed text rather than loaded data. The only interaction is the apply button,
 * which opens ClientApplyFragment through the host context. No presenter backs the page.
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

public class BusinessPartnerFragment extends BaseFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built on an earlier call, so the text setup and click listener below
        // run once per fragment instance rather than on every onCreateView.
        if (mView !=null){
            return mView;
        }

        // The context field is used for inflation, and the layout goes into mView before any
        // lookup so the cache check above works next time.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_bussniess_parnter, null);
        TextView tv_title0 = (TextView) mView.findViewById(R.id.tv_title_0);
        TextView tv_desc0 = (TextView) mView.findViewById(R.id.tv_desc_0);
        TextView tv_title1 = (TextView) mView.findViewById(R.id.tv_title_1);
        TextView tv_desc1 = (TextView) mView.findViewById(R.id.tv_desc_1);
        TextView tv_title2 = (TextView) mView.findViewById(R.id.tv_title_2);
        TextView tv_desc2_1 = (TextView) mView.findViewById(R.id.tv_desc_2_1);
        TextView tv_desc2 = (TextView) mView.findViewById(R.id.tv_desc_2);
        TextView tv_title3 = (TextView) mView.findViewById(R.id.tv_title_3);
        TextView tv_desc3 = (TextView) mView.findViewById(R.id.tv_desc_3);
        TextView tv_apply_client = (TextView) mView.findViewById(R.id.tv_apply_client);

        // Each section is a title/description pair whose text is set here in code; none of it
        // comes from the layout or from a server.
        tv_title0.setText("客户储备");
        tv_desc0.setText("睿知汇通向客户提供高质量且及时的专家知识，帮助客户做出洞见性的分析、预判，鼓励产生思维方式的创新转变；运用专家的海量智慧帮助每一个客户收获更丰富的价值、做出更高效的决策。" +
                "已建立包括众多大型知名金融机构、咨询公司及跨国企业的优质客户群，目前实际服务的客户数超过1500+。\n" +
                "\n" +
                "我们的专家网络成员逾50万人，包括企业高管、商业领袖、行业资深人士，学界精英以及战略分析人士。目前，越来越多的专业人士乐于将自己的知识和技能通过开放、自由的平台进行分享。\n" +
                "\n" +
                "我们拥有富有经验及远见的管理层团队以及高效稳定的高级管理团队，优质服务组合产生高水平的客户满意度。在诸多客户的认可下，睿知汇通进而建立了强大的品牌声誉。我们的服务已成为中国行业专家知识信息服务市场的标杆。");

        tv_title1.setText("服务方式");
        tv_desc1.setText("安排访谈、定制研究服务、线上/线下会议");

        tv_title2.setText("解锁客户端app权益");
        tv_desc2_1.setText("(获得客户身份后，可在app上实现以下功能)");
        // Only the bracketed subtitle of the third section is tinted, using the std_blue colour
        // resource.
        tv_desc2_1.setTextColor(context.getResources().getColor(R.color.std_blue));
        tv_desc2.setText("睿知访谈：查看项目进展、对已完成项目进行评价\n" +
                "睿知会议：报名参加线上会议、实时参与话题探讨\n" +
                "睿知研究：查看行业研究报告、多种搜索功能精准筛选");

        tv_title3.setText("如何申请");
        tv_desc3.setText("首页专家申请入口提交信息，会有工作人员主动联系");

        tv_apply_client.setText("申请成为客户");
        // Opens the client application form through the host's jumpContainerActivity.
        tv_apply_client.setOnClickListener(v->{
           context.jumpContainerActivity(ClientApplyFragment.class);
        });

        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this page has no presenter or data loading.
        return null;
    }
}
