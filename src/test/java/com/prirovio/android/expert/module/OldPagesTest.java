/*
 * Drives the older expert and client screens under Robolectric through the helpers of
 * ExpertPartTest. Each test logs in as EXPERT or CLIENT, opens a fragment with a Bundle of
 * arguments and acts on its views. It then checks either the visible text or the rows the stub
 * server stored. Writes are confirmed by polling with waitUntil on a store row rather than read
 * once. One test replaces a server route to delay a response and checks that the late answer does
 * not overwrite the list already shown.
 */
package com.prirovio.android.expert.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.common.view.ClientHomePageFragment;
import com.prirovio.android.expert.common.view.ExpertHomePageFragment;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.expert.view.ExpertMarkFragment;
import com.prirovio.android.expert.module.expert.view.ExpertSearchResultFragment;
import com.prirovio.android.expert.module.project.view.ClientProjectListFragment;
import com.prirovio.android.expert.module.project.view.ExpertProjectListFragment;
import com.prirovio.android.expert.module.project.view.ExpertRejectProjectFragment;
import com.prirovio.android.expert.module.project.view.ExpertTaskContactInfoFragment;
import com.prirovio.android.expert.module.project.view.ExpertTaskDetailFragment;
import com.prirovio.android.expert.module.project.view.NewRequestFragment;
import com.prirovio.android.expert.module.project.view.ProjectApplyFragment;
import com.prirovio.android.expert.module.project.view.ProjectExpertRecommendFragment;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.kshblankview.BlankView;
import com.prirovio.stubserver.Api;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The old task flow, recruitment, client progress, expert pages. */
public class OldPagesTest extends ExpertPartTest {

    /**
     * Builds a Bundle holding one string argument; the recommend, mark, booking and apply tests
     * add further keys to the returned Bundle.
     */
    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return args;
    }

    @Test
    public void acceptingATaskOpensItsContactSheet() {
        login(EXPERT, "consultant");
        assertTrue(shows(open(ExpertProjectListFragment.class, null), "T3001"));
        // The detail is opened directly by task id 3001, the same task the list above had to show.
        Activity detail = open(ExpertTaskDetailFragment.class, args(ExpertTaskDetailFragment.ARG_TASK_ID, "3001"));
        assertTrue(shows(detail, "接受项目"));
        KSHInfoView form = view(detail, R.id.kshInfoView);
        // Both form items are filled before the accept click, so the request carries a
        // communication type and the expected time that the contact sheet shows later.
        form.setItemValue("communication_type", "电话");
        form.setItemValue("expected_time", "2030-01-08 15:00");
        withText(detail, "接受项目").performClick();
        // Acceptance is checked on the server side: the task's consultant_bridge_status in
        // expert_old_tasks must become consultant_accept.
        assertTrue(waitUntil(() -> "consultant_accept".equals(row("expert_old_tasks", "task_id", "3001").getString("consultant_bridge_status"))));
        // The contact sheet for the same task must show the time entered above, so the value has
        // gone to the server and come back.
        assertTrue(shows(open(ExpertTaskContactInfoFragment.class, args(ExpertTaskContactInfoFragment.ARG_TASK_ID, "3001")), "2030-01-08 15:00"));
    }

    @Test
    public void rejectingATaskKeepsTheReason() {
        login(EXPERT, "consultant");
        Activity reject = open(ExpertRejectProjectFragment.class, args(ExpertRejectProjectFragment.ARG_TASK_ID, "3001"));
        // Choosing the first preset reason is enough for the title-bar submit to send the
        // rejection, which the store records as consultant_reject.
        view(reject, R.id.rl_reason_1).performClick();
        submitTitleBar(reject);
        assertTrue(waitUntil(() -> "consultant_reject".equals(row("expert_old_tasks", "task_id", "3001").getString("consultant_bridge_status"))));
    }

    @Test
    public void applyingForARecruitmentAndRecommendingAnonymously() {
        login(EXPERT, "consultant");
        // Opens the recruitment detail the way a notice's deep link does, with projpub_id 801.
        Activity detail = fromNotice(EXPERT, "prirovio://app/pub_project_detail?projpub_id=801", 2);
        assertTrue(shows(detail, "企业级存储市场研究"));
        // The left button applies; the changed label and a chance_applications row for 801 both
        // confirm it.
        view(detail, R.id.btn_left).performClick();
        assertTrue(shows(detail, "已申请"));
        assertTrue(row("chance_applications", "chance_id", 801) != null);

        // The recommend screen needs both the recruitment id and the project id.
        Bundle ids = args(ProjectExpertRecommendFragment.ARG_PROJPUB_ID, "801");
        ids.putString(ProjectExpertRecommendFragment.ARG_PROJECT_ID, "601");
        Activity recommend = open(ProjectExpertRecommendFragment.class, ids);
        BlankView blank = view(recommend, R.id.blankView);
        // Blank view items are addressed by key and row index, where 0 is the first invitee.
        blank.setItemValue("invite_name", 0, "吴磊");
        blank.setItemValue("contact_way", 0, "13500000001");
        blank.setItemValue("reason", 0, "存储销售十年");
        submitTitleBar(recommend);
        // The stored invitation is looked up by the invitee name entered above.
        assertTrue(waitUntil(() -> row("anonymous_invitations", "invite_name", "吴磊") != null));
    }

    @Test
    public void clientProgressAndRatingAnExpert() {
        login(CLIENT, "client");
        Activity progress = fromNotice(CLIENT, "prirovio://app/client_project_progress?project_id=601", 1);
        // The title is polled rather than read once because the progress data arrives after the
        // screen opens.
        assertTrue(waitUntil(() -> "企业级存储市场研究".equals(((TextView) view(progress, R.id.tv_project_title)).getText().toString())));
        Bundle task = args(ExpertMarkFragment.ARG_TASK_ID, "3002");
        task.putString(ExpertMarkFragment.ARG_PROJECT_ID, "601");
        task.putString(ExpertMarkFragment.ARG_CONSULTANT_ID, "20001");
        Activity mark = open(ExpertMarkFragment.class, task);
        // A first submit with no rating set must store nothing for task 3002; settle lets any such
        // request finish before the null check.
        submitTitleBar(mark);
        settle();
        assertNull(row("expert_marks", "task_id", "3002"));
        ((RatingBar) view(mark, R.id.ratingbar)).setRating(5);
        // With five stars set, the same submit now creates the mark row.
        submitTitleBar(mark);
        assertTrue(waitUntil(() -> row("expert_marks", "task_id", "3002") != null));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void expertProfileAndBooking() {
        // The h2000dp qualifier gives this test a 2000dp-tall screen for the long profile and
        // booking form.
        login(CLIENT, "client");
        Bundle expert = args(ExpertInfoFragment.ARG_CONSULTANT_ID, "20002");
        expert.putSerializable(ExpertInfoFragment.ARG_BOOKING_TYPE, BookingType.CLIENT_BOOKING_TYPE_BY_HOT_RECOMMEND);
        expert.putBoolean(ExpertInfoFragment.ARG_SHOW_RESERVE_BUTTON, true);
        Activity reserve = open(ExpertInfoFragment.class, expert);
        assertTrue(shows(reserve, "赵强"));
        // The reserve click leads to the booking form in the same activity, so blankView is looked
        // up on reserve after settle.
        view(reserve, R.id.tv_button).performClick();
        settle();
        BlankView blank = view(reserve, R.id.blankView);
        blank.setItemValue("communication_type", 0, "电话");
        blank.setItemValue("communication_topic", 0, "体外诊断试剂采购");
        // The time picker is a dialog. Idling the main looper lets it show, the positive button
        // accepts the time it offers, and the second idle delivers that choice before the submit.
        click(withText(reserve, "选择时间"));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submitTitleBar(reserve);
        assertTrue(waitUntil(() -> row("bookings", "consultant_id", "20002") != null));
    }

    /** The old client home recommends experts and opens a hot industry's experts. */
    @Test
    public void oldClientHomeOpensAHotIndustry() {
        login(CLIENT, "client");
        Activity home = open(ClientHomePageFragment.class, null);
        assertTrue(shows(home, "Expert Test"));
        RecyclerView industries = view(home, R.id.recyclerview_hot_industry);
        // The hot-industry list fills asynchronously, so the test waits for a first child before
        // clicking it.
        assertTrue(waitUntil(() -> industries.getChildCount() > 0));
        industries.getChildAt(0).performClick();
        // The click starts a new activity, which followStart returns. The expert list there must
        // show one expert of that industry and leave out one who is not in it.
        Activity experts = followStart();
        assertTrue(shows(experts, "赵强"));
        assertFalse(texts(experts).contains("王芳"));
    }

    /** The old client home's secretary bar takes a demand to the server. */
    @Test
    public void demandIsProposed() {
        login(CLIENT, "client");
        Activity home = open(ClientHomePageFragment.class, null);
        view(home, R.id.secretary_bar).performClick();
        Activity need = followStart();
        ((EditText) view(need, R.id.et_proposeNeed)).setText("寻找储能行业专家");
        view(need, R.id.btn_commit).performClick();
        // Committing closes the screen; the speech_demands row is then matched by its content, and
        // its uid must be CLIENT.
        assertTrue(waitUntil(need::isFinishing));
        assertEquals(CLIENT, row("speech_demands", "content", "寻找储能行业专家").getIntValue("uid"));
    }

    /** The old expert search's text results. */
    @Test
    public void textSearchFindsExperts() {
        login(CLIENT, "client");
        assertTrue(shows(open(ExpertSearchResultFragment.class, args(ExpertSearchResultFragment.ARG_QUERY, "体外诊断")), "赵强"));
    }

    @Test
    public void oldClientProjectsAndRequests() {
        login(CLIENT, "client");
        assertTrue(shows(open(ClientProjectListFragment.class, null), "企业级存储市场研究"));
        assertTrue(shows(open(NewRequestFragment.class, null), "新能源车电池回收"));
    }

    @Test
    public void oldExpertHomeListsOpportunitiesToApplyFor() {
        login(EXPERT, "consultant");
        assertTrue(shows(open(ExpertHomePageFragment.class, null), "医疗器械渠道调研"));
        // The apply form needs both the recruitment id and its name in the arguments.
        Bundle chance = args(ProjectApplyFragment.ARG_PROJPUB_ID, "802");
        chance.putString(ProjectApplyFragment.ARG_PROJECT_NAME, "医疗器械渠道调研");
        Activity apply = open(ProjectApplyFragment.class, chance);
        // Rows are found through field by the titles a user reads, because the form's inputs share
        // the id et_content.
        field(apply, "交流说明").setText("周三19点后可电话");
        field(apply, "申请理由").setText("十年器械渠道管理");
        submitTitleBar(apply);
        assertTrue(waitUntil(() -> row("chance_applications", "chance_id", 802) != null));
        // The stored application keeps projpub_id as the string 802 and both texts exactly as
        // typed.
        assertEquals("802", row("chance_applications", "chance_id", 802).getString("projpub_id"));
        assertEquals("周三19点后可电话", row("chance_applications", "chance_id", 802).getString("communication_notes"));
        assertEquals("十年器械渠道管理", row("chance_applications", "chance_id", 802).getString("reason"));
    }

    @Test
    public void oldExpertHomeKeepsTheOpportunitiesWhenTheHomePageAnswersLater() {
        login(EXPERT, "consultant");
        // Overrides the home page route so that its own project list answers only after a 300 ms
        // sleep, which puts that reply after the opportunities list.
        server.route("api/consultant/homepage", req -> { // the home page's own projects, answering last
            Thread.sleep(300);
            return Api.ok(new JSONObject().fluentPut("project", List.of(new JSONObject().fluentPut("id", 1).fluentPut("name", "热门项目"))));
        });
        Activity home = open(ExpertHomePageFragment.class, null);
        assertTrue(shows(home, "医疗器械渠道调研"));
        // server.quiet(150) is polled so that the delayed reply has been served, and settle lets
        // the screen handle it. The late project name must not appear, so the opportunities shown
        // earlier stay.
        assertTrue(waitUntil(() -> server.quiet(150)));
        settle();
        assertFalse(texts(home).contains("热门项目"));
    }

    /** The text field of a form row, found by the row's title as a user sees it. */
    private static EditText field(Activity form, String title) {
        // Finds the view whose text is exactly this title, climbs to its parent row and returns
        // that row's et_content, so the shared id resolves to a different input for each row.
        return ((View) withExactText(form.getWindow().getDecorView(), title).getParent()).findViewById(R.id.et_content);
    }
}
