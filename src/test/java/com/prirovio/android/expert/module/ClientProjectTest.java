/*
 * Covers the expert's second and third tabs and the client's project, interview and expert
 * screens. Each test logs in as EXPERT or CLIENT, then drives one screen against the stub server.
 * A screen is reached either through the shell's tab host or opened directly with an argument
 * Bundle. Results are read from the rendered texts or from rows in the server store, and tests
 * also edit those rows beforehand to set up a case.
 */
package com.prirovio.android.expert.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabHost;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.module.project_new.view.ExpertDetailFragment;
import com.prirovio.android.expert.module.project_new.view.ExpertHomeFragment;
import com.prirovio.android.expert.module.project_new.view.InterviewRemoveListFragment;
import com.prirovio.android.expert.module.project_new.view.ProjectDetailHomeFragment;
import com.prirovio.android.expert.module.project_new.view.ProjectHomeFragment;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The expert's other tabs, and the client's projects and experts. */
public class ClientProjectTest extends ExpertPartTest {

    /**
     * Builds the consultant shell and switches its tab host to the given index; settle lets that
     * tab load before the caller reads it.
     */
    private Activity expertTab(int index) {
        login(EXPERT, "consultant");
        Activity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
        return main;
    }

    private static Bundle project(String id) {
        // Argument keys and a fixed project name for the project screens; the id is a string here,
        // matching the store's project rows.
        Bundle args = new Bundle();
        args.putString("arg_project_id", id);
        args.putString("arg_project_name", "影像设备市场调研");
        return args;
    }

    @Test
    public void recommendingAClientCompany() {
        Activity main = expertTab(1);
        // The first line of tab 1 starts the recommendation form as a new activity, which
        // followStart picks up.
        view(main, R.id.tv_line_1).performClick();
        Activity form = followStart();
        BlankView blank = view(form, R.id.blankView);
        // Fields are set by key with item index 0, the first entry of each field in the blank
        // view.
        blank.setItemValue("company_name", 0, "示例资本");
        blank.setItemValue("contact_name", 0, "郑敏");
        blank.setItemValue("contact_way", 0, "13300000001");
        submitTitleBar(form);
        // Lets any request from the first submit finish, so the absence check below is meaningful.
        settle();
        // A submit without the relation option ticked stores no invitation.
        assertNull(row("client_invitations", "company_name", "示例资本"));
        // Ticking the relation option is what lets the second submit store the row.
        view(form, R.id.ll_recommend_relation).performClick();
        submitTitleBar(form);
        assertTrue(waitUntil(() -> row("client_invitations", "company_name", "示例资本") != null));
    }

    @Test
    public void askingForFinancing() {
        Activity main = expertTab(2);
        // The financing form is filled by its question labels instead of view ids.
        answer(main, "公司全名", "示例医疗科技");
        answer(main, "此次轮次", "A轮");
        answer(main, "联系人姓名", "王强");
        answer(main, "联系人身份", "创始人");
        answer(main, "联系人手机", "12345");
        view(main, R.id.btn_commit).performClick();
        // A five-digit phone number makes the submit fail with a toast.
        assertTrue(waitUntil(() -> "提交失败".equals(toast())));
        // The rejected attempt leaves no request row behind.
        assertNull(row("finance_requests", "company", "示例医疗科技"));
        // Only the phone answer is corrected; the other answers from the failed attempt are kept
        // and resubmitted.
        answer(main, "联系人手机", "13200000001");
        view(main, R.id.btn_commit).performClick();
        assertTrue(waitUntil(() -> row("finance_requests", "company", "示例医疗科技") != null));
    }

    @Test
    public void myProjectsByState() {
        login(CLIENT, "client");
        Activity projects = open(ProjectHomeFragment.class, null);
        assertTrue(shows(projects, "影像设备市场调研"));
        // The state tab's label carries its count of one project.
        assertTrue(shows(projects, "待评价(1)"));
    }

    @Test
    public void projectDetailWithInterviewsAndTeam() {
        login(CLIENT, "client");
        // a recommended expert with no code yet and no company is listed too
        row("consult_tasks", "task_id", 9003).fluentPut("interview_status", 6).fluentPut("consultant_mark", "暂无").put("company", "");
        Activity detail = open(ProjectDetailHomeFragment.class, project("7001"));
        assertTrue(shows(detail, "专家代号：C4096"));
        // An expert with only the placeholder code must still be listed.
        assertTrue(shows(detail, "专家代号：暂无"));
        Bundle survey = project("7001");
        // Page index 3 opens the detail on the page that lists the project's survey.
        survey.putInt(ProjectDetailHomeFragment.ARG_CURRENT_PAGER, 3);
        assertTrue(shows(open(ProjectDetailHomeFragment.class, survey), "P-2024-0501"));
    }

    @Test
    public void removedExpertsCanBeBroughtBack() {
        login(CLIENT, "client");
        // Marks task 9002 removed before the list loads, so it appears among the removed experts.
        row("consult_tasks", "task_id", 9002).put("removed", true);
        Activity removed = open(InterviewRemoveListFragment.class, project("7001"));
        assertTrue(shows(removed, "取消移除"));
        withText(removed, "取消移除").performClick();
        // Bringing the expert back clears the removed flag in the server's row.
        assertTrue(waitUntil(() -> !row("consult_tasks", "task_id", 9002).getBooleanValue("removed")));
    }

    @Test
    public void anArrangedExpertCannotBeRemoved() {
        login(CLIENT, "client");
        Activity detail = open(ProjectDetailHomeFragment.class, project("7001"));
        assertTrue(shows(detail, "从列表移除"));
        // Status 7 is set only after the page has shown its remove button, so the click is made on
        // a now-arranged expert.
        row("consult_tasks", "task_id", 9002).put("interview_status", 7);
        withText(detail, "从列表移除").performClick();
        settle();
        // The expert stays in the list: the removed flag is still false.
        assertFalse(row("consult_tasks", "task_id", 9002).getBooleanValue("removed"));
    }

    @Test
    public void expertDetailInsideAProject() {
        login(CLIENT, "client");
        Bundle args = new Bundle();
        // The task id goes in as a string, as this screen's argument key expects.
        args.putString("arg_expert_task_id", "9003");
        Activity expert = open(ExpertDetailFragment.class, args);
        assertTrue(shows(expert, "示例茶饮 | 运营副总裁"));
        assertTrue(texts(expert).contains("我的评分"));
        // an expert who speaks shows the talks
        args.putString("arg_expert_task_id", "9001");
        // Task 9001 belongs to an expert with talks, so the same screen shows a talk title.
        assertTrue(shows(open(ExpertDetailFragment.class, args), "Industry outlook 2024"));
    }

    @Test
    public void expertsByIndustry() {
        login(CLIENT, "client");
        Activity experts = open(ExpertHomeFragment.class, null);
        assertTrue(shows(experts, "消费"));
        // The industry list shows each expert by code.
        assertTrue(shows(experts, "专家代号：A1024"));
    }
}
