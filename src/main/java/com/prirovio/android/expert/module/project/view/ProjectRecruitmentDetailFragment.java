/*
 * Shows one recruitment's details and offers two actions: applying to it and recommending another
 * expert for it. Loading starts in onCreateView, which hides the content and requests the detail
 * by the numeric id from the arguments. The presenter's callback stores the Recruitment and
 * ChanceDetail, and refreshInfoView fills the views and sets the buttons from the applied flag and
 * the stored role. Both button taps check expiry first. The left one applies through the
 * presenter, whose answer comes to onProjectApply. The right one opens login for the "tourist"
 * role, or the recommendation form otherwise.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.module.project.model.bean.ChanceDetail;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.parser.ProjectRecruitmentDetailPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.imageloader.CPVImageLoader;

public class ProjectRecruitmentDetailFragment extends BaseFragment<ProjectRecruitmentDetailPresenter> implements View.OnClickListener,
        ProjectRecruitmentDetailPresenter.ProjectRecruitmentDetailCallback{
    /**
     * Parsed from the string argument. Integer.valueOf throws NumberFormatException if the
     * argument is missing or not numeric.
     */
    private int recruitment_id;
    public static final  String  ARG_PROJPUB_ID="projpub_id";
    public static final int    REQUEST_CODE_APPLY_PROJECT = 0;
    public static final int REQUEST_CODE_LOGIN = 1;
    private BaseLoadingLayout loadingLayout;
    private ScrollView scrollView;
    private ImageView iv_cover;
    private TextView tv_title, tv_expire_time,
            tv_expert_requirement,tv_chance_topic, tv_recommend_reward,tv_specification;
    private View buttonLayer;
    private TextView btn_left, btn_right;
    /**
     * Both stay null until a successful load. onClick reads them without checks, so it relies on
     * the buttons being tapped only after that.
     */
    private Recruitment recruitment;
    private ChanceDetail chanceDetail;

    @Override
    public void initArgument(Bundle saveInstanceState) {
        super.initArgument(saveInstanceState);
        recruitment_id = Integer.valueOf(saveInstanceState.getString(ARG_PROJPUB_ID));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_recruitment_detail,null);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        tv_expert_requirement=(TextView)view.findViewById(R.id.tv_expert_requirement);
        tv_chance_topic=(TextView)view.findViewById(R.id.tv_chance_topic);
        tv_recommend_reward=(TextView)view.findViewById(R.id.tv_recommend_reward);
        tv_specification=(TextView)view.findViewById(R.id.tv_specification);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_expire_time = (TextView) view.findViewById(R.id.tv_expire_time);
        iv_cover = (ImageView) view.findViewById(R.id.iv_avatar);

        buttonLayer = view.findViewById(R.id.ll_button_layer);
        // Gives the button bar full width and content height.
        buttonLayer.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        btn_left=(TextView) view.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        btn_right=(TextView)view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        // Loading starts only after every view field is assigned, because the callback writes to
        // them.
        onLoadData();
        return view;
    }

    public void refreshInfoView() {
        if(recruitment == null)
            return;
        CPVImageLoader.getInstance()
                .load(context, recruitment.getLarge_image())
                .setPlaceHolder(R.drawable.image_default_big)
                .into(iv_cover);
        tv_title.setText(recruitment.getName());
        // The same expire_time is compared with System.currentTimeMillis in onClick, so both uses
        // treat it as milliseconds.
        tv_expire_time.setText("过期时间:"+ DateUtil.TransformDate(recruitment.getExpire_time()));
        tv_expert_requirement.setText(recruitment.getConsultant_requirement());
        // An empty or null theme hides both the topic heading row and its text.
        if(TextUtils.isEmpty(recruitment.getTheme())){
            View titleView=this.getView().findViewById(R.id.ll_chance_topic);
            titleView.setVisibility(View.GONE);
            tv_chance_topic.setVisibility(View.GONE);
        }else{
            tv_chance_topic.setText(recruitment.getTheme());
        }
        // %d needs an integer reward; for example, 200 gives "...奖励人民币200元".
        tv_recommend_reward.setText(String.format("成功推荐新专家完成此项目,奖励人民币%d元",recruitment.getRecommend_reward()));
        tv_specification.setText(recruitment.getProject_chance_notes());
        // Apply is allowed only for the consultant role and when not yet applied. Recommending
        // needs only the consultant role.
        btn_left.setEnabled(!chanceDetail.is_applied() && "consultant".equals(SharedPreferenceHelper.getRole()));
        btn_right.setEnabled("consultant".equals(SharedPreferenceHelper.getRole()));
        // When not applied, the label is left as the layout defines it.
        if(chanceDetail.is_applied()){
            btn_left.setText("已申请");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                //检查是否过期
                if(recruitment.getExpire_time()<System.currentTimeMillis()){
                    showToast("征集已结束");
                    return;
                }
                if (chanceDetail.is_applied()) {
                    showToast("已申请");
                } else {
                    // The result arrives in onProjectApply.
                    presenter.applyProject(this, recruitment.getId());
                }
                break;
            case R.id.btn_right:
                if(recruitment.getExpire_time()<System.currentTimeMillis()){
                    showToast("征集已结束");
                    return;
                }
                // Tourists go to login. Everyone else gets the recommendation form, with both ids
                // as strings under the keys that form reads back.
                if ("tourist".equals(SharedPreferenceHelper.getString("role"))) {
                    context.jumpContainerActivity(LoginFragment.class);
                }else {
                    Bundle bundle =new Bundle();
                    bundle.putString(ProjectExpertRecommendFragment.ARG_PROJPUB_ID,String.valueOf(recruitment_id));
                    bundle.putString(ProjectExpertRecommendFragment.ARG_PROJECT_ID,String.valueOf(recruitment.getProject_id()));
                    context.jumpContainerActivity(ProjectExpertRecommendFragment.class,bundle);
                    }
                break;
        }
    }
    public void onLoadData() {
        // Shows the loading state and hides the content until the presenter answers.
        loadingLayout.onLoadingStart();
        scrollView.setVisibility(View.GONE);
        presenter.getChanceDetail(this, recruitment_id);

    }

    @Override
    public ProjectRecruitmentDetailPresenter getPresenter() {
        return new ProjectRecruitmentDetailPresenter(this);
    }

    @Override
    public void onGetProjectRecruitmentDetailCompleted(boolean flag, ChanceDetail chanceDetail) {
        // On failure the content stays hidden, and the previously loaded recruitment and
        // chanceDetail, if any, are kept.
        loadingLayout.onLoadingCompleted(flag);
        scrollView.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            recruitment=chanceDetail.getChance_detail();
            this.chanceDetail=chanceDetail;
            refreshInfoView();
        }

    }

    @Override
    public void onProjectApply(boolean flag) {
        // Only the button changes. chanceDetail keeps the applied value it was loaded with.
        if (flag) {
            btn_left.setEnabled(false);
            btn_left.setText("已申请");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
