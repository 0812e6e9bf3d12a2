/*
 * Shows a fixed information page by filling the title and two sections of a shared layout with
 * constant text and hiding the remaining rows. The built view is kept in a field and returned on
 * later onCreateView calls, so inflation and text setup happen once per fragment instance.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;

/**
 * 我们是谁: static page on the layout that BusinessPartnerFragment and JoinExpertsFragment share, with
 * two sections; the rows it does not use are hidden.
 */
public class WhoWeAreFragment extends BaseFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mView skips inflation and setup whenever the fragment's view is requested again.
        if (mView != null) return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_bussniess_parnter, null);
        ((TextView) mView.findViewById(R.id.tv_title)).setText("我们是谁");
        ((TextView) mView.findViewById(R.id.tv_title_desc)).setText("行业专家知识信息服务平台");
        ((TextView) mView.findViewById(R.id.tv_title_0)).setText("关于我们");
        ((TextView) mView.findViewById(R.id.tv_desc_0)).setText("我们向客户提供高质量且及时的专家知识，帮助客户做出洞见性的分析、预判和更高效的决策。\n\n" +
                "我们的专家网络成员逾50万人，包括企业高管、商业领袖、行业资深人士，学界精英以及战略分析人士；服务的客户包括众多大型知名金融机构、咨询公司及跨国企业。");
        ((TextView) mView.findViewById(R.id.tv_title_1)).setText("服务方式");
        ((TextView) mView.findViewById(R.id.tv_desc_1)).setText("安排访谈、定制研究服务、线上/线下会议");
        // These rows belong to sections this page does not use; GONE removes their space as well
        // as hiding them.
        int[] unused = {R.id.tv_title_2, R.id.tv_desc_2_1, R.id.tv_desc_2, R.id.tv_title_3, R.id.tv_desc_3, R.id.tv_apply_client};
        for (int id : unused) {
            mView.findViewById(id).setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
