/*
 * Shows a task's contact sheet: note, start time and communication type. The task id is read from
 * the arguments in initArgument, the fetch starts as soon as the view is created, and a successful
 * callback fills the three text views from the returned ProjectTask.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.presenter.ExpertTaskContactInfoPresenter;

/**
 * 专家任务联络单fragment类
 */

public class ExpertTaskContactInfoFragment extends BaseFragment<ExpertTaskContactInfoPresenter> implements
        ExpertTaskContactInfoPresenter.ExpertTaskContactInfoCallback {

    public static final String ARG_TASK_ID = "task_id";

    private String task_id;
    private TextView tv_note, tv_start_time, tv_type;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        task_id = bundle.getString(ARG_TASK_ID);
    }

    @Override
    public ExpertTaskContactInfoPresenter getPresenter() {
        return new ExpertTaskContactInfoPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_task_contact_info, null);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        // The request is sent only after the three TextView fields are bound, so the callback has
        // views to write into even if it answers right away.
        presenter.getExpertTaskContactInfo(task_id);
        return view;
    }

    @Override
    public void onGetExpertTaskContactInfoCompleted(boolean isSuccess, ProjectTask projectTask) {
        // On failure the text views keep whatever text the layout gives them.
        if(isSuccess){
            tv_note.setText(projectTask.getNote());
            tv_start_time.setText(projectTask.getTask_start_time());
            tv_type.setText(projectTask.getCommunication_type());
        }
    }
}
