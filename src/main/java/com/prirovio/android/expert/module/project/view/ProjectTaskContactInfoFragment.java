/*
 * Shows contact details for one project task. It reads the task id from its arguments and requests
 * the contact info from the presenter while creating its view. When the load succeeds, it fills in
 * the note, start time and communication type.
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
import com.prirovio.android.expert.module.project.presenter.ProjectTaskContactInfoPresenter;

public class ProjectTaskContactInfoFragment extends BaseFragment<ProjectTaskContactInfoPresenter> implements ProjectTaskContactInfoPresenter.ProjectTaskContactInfoCallback {

    private TextView tv_note;
    private TextView tv_start_time;
    private TextView tv_type;
    private String task_id;
    public static final String ARG_TASK_ID = "task_id";

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Null if the key is absent; it is passed to the presenter as is.
        task_id = arg.getString(ARG_TASK_ID);
    }

    @Override
    public ProjectTaskContactInfoPresenter getPresenter() {
        return new ProjectTaskContactInfoPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_task_contact_info, null);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        //请求联系人数据
        presenter.loadContactInfo(task_id);
        return view;
    }

    @Override
    public void onLoadContactInfoCompleted(boolean isSuccess, ProjectTask projectTask) {
        // On failure the fields keep whatever text the layout gives them.
        if (isSuccess) {
            //初始化显示数据
            tv_note.setText(projectTask.getNote());
            tv_start_time.setText(projectTask.getTask_start_time());
            tv_type.setText(projectTask.getCommunication_type());
        }
    }
}
