/*
 * Builds a static introduction page for applying to become an expert by inflating a shared layout
 * and filling its header image, title and four text sections with fixed strings. The apply button
 * asks the hosting context to open ExpertApplyFragment in a container activity. The inflated root
 * is cached in mView, so later onCreateView calls hand back the same view without binding anything
 * again.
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
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;

/**
 * 成为专家介绍页面
 */
public class JoinExpertsFragment extends BaseFragment {

    /**
     * Root view kept across onCreateView calls; nothing in this class resets it, so it lives as
     * long as the fragment instance.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning early skips every setText below, so all the text is bound only on the first
        // creation.
        if (mView != null) return mView;
        // Inflated with a null parent, so the root element's layout_* attributes are not resolved
        // against a container here; the fragment framework attaches the returned view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_bussniess_parnter, null);
        ((ImageView) mView.findViewById(R.id.iv_right_top)).setImageResource(R.drawable.icon_join_experts_top);
        ((TextView) mView.findViewById(R.id.tv_title)).setText("成为专家");
        ((TextView) mView.findViewById(R.id.tv_title_desc)).setText("让您的海量智慧和时间盈余转化为社会价值");


        TextView tvTitle0, tvDesc0, tvTitle1, tvDesc1, tvTitle2, tvDesc2, tvDesc2_1, tvTitle3, tvDesc3, tvApplyClient;

        // Each id must exist in this shared layout, otherwise findViewById returns null and the
        // setText calls below throw a NullPointerException.
        tvTitle0 = mView.findViewById(R.id.tv_title_0);
        tvDesc0 = mView.findViewById(R.id.tv_desc_0);
        tvTitle1 = mView.findViewById(R.id.tv_title_1);
        tvDesc1 = mView.findViewById(R.id.tv_desc_1);
        tvTitle2 = mView.findViewById(R.id.tv_title_2);
        tvDesc2_1 = mView.findViewById(R.id.tv_desc_2_1);
        tvDesc2 = mView.findViewById(R.id.tv_desc_2);
        tvTitle3 = mView.findViewById(R.id.tv_title_3);
        tvDesc3 = mView.findViewById(R.id.tv_desc_3);
        tvApplyClient = mView.findViewById(R.id.tv_apply_client);

        tvTitle0.setText("专家储备");
        tvDesc0.setText("汇智咨询的专家网络成员逾50万人，包括企业高管、商业领袖、行业资深人士，学界精英以及战略分析人士。他们遍布医疗健康、金融、TMT、消费及零售、运输、能源环境、机械、工程、汽车、咨询服务等行业。多数完成访谈的专家，都认为汇智不仅是优质的合作平台，更是和行研工作者们视角碰撞的渠道。\n\n我们拥有优质且稳定的客户群，包括大型知名金融机构、咨询公司及全球企业。他们很乐意在我们搭建的交流平台中为高质量且及时的商业信息买单。\n\n我们采用了极具安全性和隐私性的ISO27001（信息安全管理体系）和ISO27701(隐私信息管理体系)双体系认证。我们积极让所有利益相关者的信息安全得到保护。");
        tvTitle1.setText("我们提供的合作内容");
        tvDesc1.setText("付费访谈、推荐有奖、线上会议、线下路演");
        tvTitle2.setText("解锁客户端app权益");
        tvDesc2_1.setText("(获得专家身份后，可在app上实现以下功能)");
        // Only the note under the third section gets the golden colour; every other text keeps the
        // colour set in the layout.
        tvDesc2_1.setTextColor(context.getResources().getColor((R.color.select_golden)));
        // The "\n" characters split one TextView into separate lines, one line per feature here.
        tvDesc2.setText("项目管理：轻松追溯访谈信息，实时监督访谈动态\n查看征集：实时掌握咨询需求，推荐多多奖励多多\n酬劳提现：微信/支付宝提现，24小时快速到账");
        tvTitle3.setText("如何申请");
        tvDesc3.setText("首页专家申请入口提交信息，会有工作人员主动联系\n顺利获得专家身份后，便可耐心等待访谈机会，或者登录\nApp查看当前项目需求主动选择。");
        tvApplyClient.setText("申请成为专家");
        // Navigation goes through the hosting context, which is given the fragment class and
        // creates the instance itself.
        tvApplyClient.setOnClickListener(v -> {
            context.jumpContainerActivity(ExpertApplyFragment.class);
        });
        return mView;
    }

    /**
     * No presenter is needed because the page only shows fixed text.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
