/*
 * A form for applying to a published opportunity. It shows the project name read-only and two
 * multi-line fields, one for contact notes and one for the reason. Tapping "递交申请" (submit) in the
 * title bar reads the fields by alias and sends them with projpub_id to presenter.applyForTask. On
 * success it shows a toast, sets result 100 and finishes the host.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.view.Gravity;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.module.project.presenter.ProjectApplyPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

/**
 * 专家申请机会的fragment类
 */

public class ProjectApplyFragment extends BaseKSHInfoViewFragment<ProjectApplyPresenter> implements
        ProjectApplyPresenter.ProjectApplyCallback {
    /**
     * The id of the published opportunity, which is sent with the application.
     */
    public static final String ARG_PROJPUB_ID = "projpub_id";
    /**
     * Used only as the value of the read-only name row.
     */
    public static final String ARG_PROJECT_NAME = "project_name";
    private String projpub_id, project_name;

    public ProjectApplyFragment() {
    }

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        projpub_id = bundle.getString(ARG_PROJPUB_ID);
        project_name = bundle.getString(ARG_PROJECT_NAME);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("申请机会");
        kshTitleBar.setRightText("递交申请");
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        // The keys read here must equal the setAlias values in refreshInfoView; renaming one
        // without the other sends null.
        Map<String, String> results = kshInfoView.fetchInfos();
        presenter.applyForTask(projpub_id, results.get("reason"), results.get("communication_notes"));
    }

    @Override
    public void onLoadData() {
        refreshInfoView();
    }

    public void refreshInfoView() {
        // The form is cleared first, so running onLoadData again rebuilds it instead of adding a
        // second copy.
        kshInfoView.removeAllInfoBlocks();

        List<KSHInfoView.InfoBar> infoBarList = kshInfoView.newInfoBlock();
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("机会名称").setValue(project_name).setValueGravity
                (Gravity.LEFT).builde());
        // type 4: multi-line text input
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("交流说明").setValue("").setAlias("communication_notes")
                .setType(4).setHint("如周三19点后可以电话,等等").setValueGravity(Gravity.LEFT).builde());
        // Starts empty with the alias "reason". The 200-character figure appears only in the hint
        // text.
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("申请理由").setType(4)
                .setValue("").setAlias("reason").setHint("描述你在这个机会上的优势,200字以内").setValueGravity(Gravity.LEFT)
                .builde());

        kshInfoView.addInfoBlock(infoBarList);
        kshInfoView.init();
    }

    @Override
    public ProjectApplyPresenter getPresenter() {
        return new ProjectApplyPresenter(this);
    }

    @Override
    public void onApplyTaskCompleted(boolean isSuccess) {
        // On failure the form stays open with what the user entered, so it can be sent again.
        if (isSuccess) {
            showToast("我们会尽快处理您的申请");
            context.setResult(100);
            context.finish();
        }
    }
}
