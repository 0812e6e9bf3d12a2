/*
 * Builds a fixed screen explaining how profile completeness is made up, as seven cards stacked in
 * a container. Each card has a title with the item's share, a progress bar and a description. The
 * bar's primary progress is the sum of all earlier shares, and its secondary progress adds this
 * item's share. As a result, the cards step from 0 to 100 in order, and each one highlights its
 * own slice.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.expert.presenter.ExpertInfoExplainPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class ExpertInfoExplainFragment extends BaseFragment<ExpertInfoExplainPresenter> implements ExpertInfoExplainPresenter.ExpertInfoExplainCallback {
    private View mView;
    private LinearLayout ll_container;

    @Override
    public ExpertInfoExplainPresenter getPresenter() {
        return new ExpertInfoExplainPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view already built when the fragment's view is created again, so the cards
        // are not added a second time.
        if (mView!=null) return mView;

        mView = inflater.inflate(R.layout.fragment_expert_info_explain,null);
        ll_container = (LinearLayout) mView.findViewById(R.id.ll_container);
        // Clears any children in the container before the seven cards are added.
        ll_container.removeAllViews();
        // The start and end values of each card follow on from the previous card: 0–45, 45–60, …
        // 92–100. The shares 45+15+5+10+12+5+8 add up to 100.
        initProgressCard("基本资料：45%",0,45,"您通过电话等方式，与星航项目人员交流提交的资料信息，占比45%，不会衰减。");
        initProgressCard("签署TC：15%",45,60,"TC签署有效期1年。超过6个月未续签，逐日衰减完善度，直至此项归零。");
        initProgressCard("收款信息和纳税凭证：5%",60,65,"填写收款信息和纳税凭证，增加完善度5%，不会衰减。");
        initProgressCard("自我介绍：10%",65,75,"填写自我介绍，增加完善度10%。超过12个月未更新或未确认，逐日衰减完善度，直至降低到3%。");
        initProgressCard("工作经历：12%",75,87,"填写工作经历，增加完善度12%。超过12个月未更新或未确认，逐日衰减完善度，直至降低到4%。");
        initProgressCard("经验标签：5%",87,92,"填写经验标签，增加完善度5%。超过12个月未更新或未确认，逐日衰减完善度，直至降低到2%。");
        initProgressCard("熟悉公司：8%",92,100,"填写熟悉公司，增加完善度8%。超过12个月未更新或未确认，逐日衰减完善度，直至降低到3%。");
        return mView;
    }

    private void initProgressCard(String progress,int start,int end,String description) {
        // Inflated without a parent, so layout parameters are set explicitly below.
        View progressCard = LayoutInflater.from(context).inflate(R.layout.card_expert_data_progress_explain, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 10dp at the sides and 6dp above and below, converted to pixels.
        params.setMargins(DeviceUtil.getPixelFromDip(context,10),DeviceUtil.getPixelFromDip(context,6),DeviceUtil.getPixelFromDip(context,10),DeviceUtil.getPixelFromDip(context,6));
        progressCard.setLayoutParams(params);
        TextView tv_progressTitle = (TextView) progressCard.findViewById(R.id.progress_title);
        ProgressBar pb_progress = (ProgressBar) progressCard.findViewById(R.id.progress_bar);
        TextView tv_progressDescription = (TextView) progressCard.findViewById(R.id.progress_desc);

        tv_progressTitle.setText(progress);
        tv_progressDescription.setText(description);
        // Primary progress marks everything before this item, and secondary progress its end. For
        // the card running from 45 to 60, the segment between them is this item's 15%.
        pb_progress.setProgress(start);
        pb_progress.setSecondaryProgress(end);
        ll_container.addView(progressCard);
    }
}
