/*
 * Shows the research details of one project. The project id and name arrive in the argument
 * bundle, the view is inflated once and reused, and the presenter is asked to load the survey for
 * that id. When the presenter reports back through onLoadProjectDeatilSurveyCompleted, the text
 * fields are filled; a failed load leaves them as inflated. The title bar shows the project name,
 * and its right-hand action opens the feedback screen tagged with the project id.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project_new.model.ProjectDetailSurvey;
import com.prirovio.android.expert.module.project_new.presenter.ProjectDetailSurveyPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * 查看项目维度详情，项目调研内容
 */
public class ProjectDetailSurveyFragment extends BaseFragment<ProjectDetailSurveyPresenter> implements ProjectDetailSurveyPresenter.ProjectDetailSurveyCallback {

    private KSHTitleBar mKSHTitleBar;
    private View mView;

    /**
     * These views stay null until onCreateView has looked them up, and the completion callback
     * writes to them.
     */
    private TextView tv_time, tv_code, tv_need, tv_expert_data, tv_during, tv_insustry;

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";

    private String proj_id;
    private String proj_name;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Either value is null if the caller left its key out, and proj_id is then passed on as is
        // to the presenter and to the feedback text.
        proj_id = bundle.getString(ARG_PROJECT_ID);
        proj_name = bundle.getString(ARG_PROJECT_NAME);
    }

    @Override
    public ProjectDetailSurveyPresenter getPresenter() {
        return new ProjectDetailSurveyPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the fields already filled and avoids starting a second
        // load when the view is requested again.
        if (mView != null)
            return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_project_survey, null);

        mKSHTitleBar = ((KSHTitleBar) mView.findViewById(R.id.kshTitleBar));
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_code = (TextView) mView.findViewById(R.id.tv_code);
        tv_need = (TextView) mView.findViewById(R.id.tv_need);
        tv_expert_data = (TextView) mView.findViewById(R.id.tv_expert_data);
        tv_during = (TextView) mView.findViewById(R.id.tv_during);
        tv_insustry = (TextView) mView.findViewById(R.id.tv_industry);

        // The load starts only after every text view has been looked up, because the completion
        // callback writes to all of them.
        presenter.onLoadProjectDetailSurvey(this, proj_id);

        mKSHTitleBar.setTitleText(proj_name);
        mKSHTitleBar.setRightText("意见反馈");
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                // The feedback screen receives the project id as extra text; for id 42 it reads
                // "来源于项目id=42".
                bundle.putString("additional_msg", "来源于项目id=" + proj_id);
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        return mView;
    }

    @Override
    public void onLoadProjectDeatilSurveyCompleted(boolean success, ProjectDetailSurvey surveyInfo) {
        if (success) {
            tv_time.setText(DateUtil.getFullTime(surveyInfo.getCreate_time()));
            tv_code.setText(surveyInfo.getCase_code());
            tv_need.setText(surveyInfo.getRequest_detail());
            tv_expert_data.setText(surveyInfo.getConsultant_detail());
            // The hour count gets the unit appended, so 3 is shown as "3小时".
            tv_during.setText(surveyInfo.getConsultant_hours() + "小时");
            tv_insustry.setText(surveyInfo.getIndustry());
        }
    }
}
