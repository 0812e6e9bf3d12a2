/*
 * Covers the "me" tab, profile edits, labels, work history, agreements, points, feedback, notices
 * and settings. Each test logs in, opens a screen in the container activity or the main activity,
 * and drives it. It then checks the account or profile rows in the server's store, or the stored
 * preferences and toasts. Waits use waitUntil, because loads and saves are asynchronous; where
 * waitUntil wraps clickText, the click is retried until the text appears. The toggle and toggleIn
 * helpers find a settings switch from its row's title.
 */
package com.prirovio.android.expert.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.PushPresentActivity;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.module.MeTest;
import com.prirovio.android.expert.module.expert.view.AgreementFragment;
import com.prirovio.android.expert.module.project_new.view.ExpertInformationFragment;
import com.prirovio.android.expert.module.user.view.CancelClientFragment;
import com.prirovio.android.expert.module.user.view.ExpertProfileFragment;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.module.user.view.IndustryPickFragment;
import com.prirovio.android.expert.module.user.view.LocationSelectFragment;
import com.prirovio.android.expert.module.user.view.NoticeCenterFragment;
import com.prirovio.android.expert.module.user.view.ScoreManagementFragment;
import com.prirovio.android.expert.module.user.view.SelfIntroductionFragment;
import com.prirovio.android.expert.module.user.view.UserTitleResetFragment;
import com.prirovio.android.expert.module.user.view.WorkingExperienceListFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab, profile edits, labels, work history, agreements, points, feedback, notices, settings. */
public class ProfileJobsTest extends MeTest {

    @Test
    public void expertMeTabShowsTheProfile() {
        login(EXPERT);
        ExpertMainActivity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        assertTrue(waitUntil(() -> texts(main).contains("Expert Test")));
        assertTrue(texts(main).contains("专家资料"));
    }

    @Test
    public void usernameIsChangedFromTheProfile() {
        login(EXPERT);
        ContainerActivity profile = open(ExpertProfileFragment.class, null);
        // Seeing the location shows the profile has loaded before its rows are clicked.
        assertTrue(waitUntil(() -> texts(profile).contains("上海")));
        clickText(profile, "用户名");
        Activity rename = followStart();
        // The edit box is found by the current name it holds.
        editText(rename, "Expert Test").setText("王专家");
        rename.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> "王专家".equals(server.store().account(EXPERT).getString("username"))));
    }

    @Test
    public void locationIsPickedProvinceThenCity() {
        login(CLIENT);
        ContainerActivity location = open(LocationSelectFragment.class, null);
        // Province then city are picked. The stored location joins the two names without a
        // separator, as checked below.
        assertTrue(waitUntil(() -> clickText(location, "广东")));
        assertTrue(waitUntil(() -> clickText(location, "深圳")));
        assertTrue(waitUntil(() -> "广东深圳".equals(me(CLIENT).getString("location"))));
    }

    @Test
    public void titleIsSaved() {
        login(EXPERT);
        Bundle args = new Bundle();
        // The title starts empty, so the edit box is found by empty text.
        args.putString("userTitle", "");
        ContainerActivity title = open(UserTitleResetFragment.class, args);
        editText(title, "").setText("医疗器械专家");
        title.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> "医疗器械专家".equals(server.store().account(EXPERT).getString("user_title"))));
    }

    @Test
    public void selfIntroductionIsLoadedAndSaved() {
        login(EXPERT);
        ContainerActivity intro = open(SelfIntroductionFragment.class, null);
        // The stored introduction must be on screen before new text is typed.
        assertTrue(waitUntil(() -> editText(intro, "十年医疗器械研发与注册经验。") != null));
        ((EditText) intro.findViewById(R.id.et_specification)).setText("专注影像设备。");
        intro.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> "专注影像设备。".equals(me(EXPERT).getString("self_desc"))));
    }

    @Test
    public void experienceLabelIsAdded() {
        login(EXPERT);
        Bundle args = new Bundle();
        args.putInt(IndustryPickFragment.ARG_INT_TYPE, IndustryPickFragment.TYPE_EXPERIENCE_TAG);
        ContainerActivity pick = open(IndustryPickFragment.class, args);
        assertTrue(waitUntil(() -> clickText(pick, "创新药")));
        pick.findViewById(R.id.titlebar_right_area).performClick();
        // The list grows from one label to two, and the new one comes second with ind_id 102.
        assertTrue(waitUntil(() -> me(EXPERT).getJSONArray("exp_tags").size() == 2));
        assertEquals(102, me(EXPERT).getJSONArray("exp_tags").getJSONObject(1).getIntValue("ind_id"));
    }

    @Test
    public void workExperienceIsEdited() {
        login(EXPERT);
        ContainerActivity list = open(WorkingExperienceListFragment.class, null);
        assertTrue(waitUntil(() -> clickText(list, "示例医疗器械公司")));
        Activity edit = followStart();
        assertTrue(waitUntil(() -> editText(edit, "研发总监") != null));
        editText(edit, "研发总监").setText("首席科学家");
        edit.findViewById(R.id.titlebar_right_area).performClick();
        // The row is looked up with id "1" as a string.
        assertTrue(waitUntil(() -> "首席科学家".equals(server.store().find("work_experiences", "work_experience_id", "1").getString("work_position"))));
    }

    @Test
    public void agreementIsAccepted() {
        login(EXPERT);
        ContainerActivity agreement = open(AgreementFragment.class, null);
        assertTrue(waitUntil(() -> texts(agreement).contains("专家服务协议")));
        agreement.findViewById(R.id.btn_right).performClick();
        // Accepting stores the agreement version on the profile.
        assertTrue(waitUntil(() -> "2024.1".equals(me(EXPERT).getString("agreement_version"))));
    }

    @Test
    public void agreementOpensFromTheProfile() {
        login(EXPERT);
        ContainerActivity profile = open(ExpertProfileFragment.class, null);
        assertTrue(waitUntil(() -> texts(profile).contains("上海")));
        assertTrue(clickText(profile, "协议"));
        // The started intent names its fragment in the "fragmentClass" extra, so comparing that
        // extra shows which screen opens.
        assertEquals(AgreementFragment.class, shadowOf(profile).getNextStartedActivity().getSerializableExtra("fragmentClass"));
    }

    @Test
    public void clientGivesUpClientRights() {
        login(CLIENT);
        ContainerActivity cancel = open(CancelClientFragment.class, null);
        cancel.findViewById(R.id.titlebar_right_area).performClick();
        // Giving up client rights turns the account's role into "visitor".
        assertTrue(waitUntil(() -> "visitor".equals(server.store().account(CLIENT).getString("role"))));
    }

    @Test
    public void clientSeesPointsAndRules() {
        login(CLIENT);
        ContainerActivity points = open(ScoreManagementFragment.class, null);
        assertTrue(waitUntil(() -> texts(points).contains("300")));
        assertTrue(texts(points).contains("100积分可兑换1元"));
    }

    @Test
    public void feedbackIsSent() {
        login(EXPERT);
        ContainerActivity feedback = open(FeedbackFragment.class, null);
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_commit).performClick();
        // The screen finishing is the sign that the send was accepted.
        assertTrue(waitUntil(feedback::isFinishing));
        // startsWith lets the stored text carry more after the typed words.
        assertTrue(server.store().find("feedbacks", "uid", EXPERT).getString("text").startsWith("希望增加夜间模式"));
    }

    @Test
    public void noticesAreListedAndRead() {
        login(EXPERT);
        ContainerActivity notices = open(NoticeCenterFragment.class, null);
        assertTrue(waitUntil(() -> texts(notices).contains("您的咨询费已确认，可以提现了。")));
        // Listing the notices marks every one of the expert's notices as read.
        for (JSONObject notice : server.store().findAll("notices", "uid", EXPERT)) {
            assertTrue(notice.getBooleanValue("read"));
        }
        // the expert's notice targets the expert role, so it opens its screen
        click(withText(notices, "您的咨询费已确认，可以提现了。"));
        assertEquals(PushPresentActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicNoticeWithoutIdOpensNothing() {
        login(EXPERT);
        // This notice links to a topic but carries no id, and role 2 is set.
        server.store().add("notices", new JSONObject().fluentPut("uid", EXPERT).fluentPut("content", "您的回答未被采纳。")
                .fluentPut("link", "prirovio://app/one_topic").fluentPut("role", 2).fluentPut("time", 1716199300000L));
        ContainerActivity notices = open(NoticeCenterFragment.class, null);
        assertTrue(waitUntil(() -> texts(notices).contains("您的回答未被采纳。")));
        click(withText(notices, "您的回答未被采纳。"));
        // Tapping it starts no activity at all.
        assertNull(shadowOf(notices).getNextStartedActivity());
    }

    /** The notification switch is kept and takes vibration with it; the cache is cleared. */
    @Test
    public void settingsSwitchesAndCache() {
        login(EXPERT);
        ContainerActivity settings = open(SettingFragment.class, null);
        toggle(settings, "系统通知").performClick();
        // A default of true is passed, so false shows the switch wrote the preference, and turned
        // vibration off with it.
        assertFalse(SharedPreferenceHelper.getBoolean("notification", true));
        assertFalse(SharedPreferenceHelper.getBoolean("vibration", true));
        // With notifications off, the vibration switch is disabled.
        assertFalse(toggle(settings, "通知震动").isEnabled());
        assertTrue(clickText(settings, "清除缓存"));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The switch on the settings row with this title. */
    private static KSHToggleButton toggle(Activity activity, String title) {
        // The search climbs from the title's view through its parents and searches each ancestor's
        // whole subtree. The nearest ancestor holding a switch wins, so a row's own switch is
        // found before the switches of other rows.
        for (View row = withText(activity, title); ; row = (View) row.getParent()) {
            KSHToggleButton found = toggleIn(row);
            if (found != null) {
                return found;
            }
        }
    }

    /**
     * Depth-first, in child order. A view that is not a ViewGroup fails the loop test at once and
     * gives null unless it is the switch itself.
     */
    private static KSHToggleButton toggleIn(View view) {
        if (view instanceof KSHToggleButton) {
            return (KSHToggleButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            KSHToggleButton found = toggleIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void expertInformationShowsIntroductionAndTags() {
        login(EXPERT);
        ContainerActivity info = open(ExpertInformationFragment.class, null);
        // The screen must show both the introduction and an industry tag.
        assertTrue(waitUntil(() -> texts(info).contains("十年医疗器械研发与注册经验。") && texts(info).contains("医疗器械")));
    }

    @Test
    public void wrongUsernameIsRefusedBeforeSending() {
        login(EXPERT);
        Bundle args = new Bundle();
        args.putString("userName", "Expert Test");
        ContainerActivity rename = open(com.prirovio.android.expert.module.user.view.UserNameResetFragment.class, args);
        editText(rename, "Expert Test").setText("");
        // The name field is left empty before submitting.
        rename.findViewById(R.id.titlebar_right_area).performClick();
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        // The refusal must leave the stored name as it was and write no username.
        assertEquals("Expert Test", server.store().account(EXPERT).getString("name"));
        assertNull(server.store().account(EXPERT).getString("username"));
    }
}
