/*
 * Checks the screens a visitor sees: the home reached through the main activity, search over open
 * calls, the expert and client applications, the mail role confirmation, and the talk and project
 * pages. Applications are confirmed through "role_applications" rows looked up by kind.
 * KSHInfoView forms are filled item by item through their aliases and sent with the title bar.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.TouristHomePageFragment;
import com.prirovio.android.expert.common.view.VisitorProjectFragment;
import com.prirovio.android.expert.common.view.VisitorSpeechFragment;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.ClientConfirmFragment;
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;
import com.prirovio.android.expert.module.visitor.view.VisitorHomeFragment;
import com.prirovio.android.expert.module.visitor.view.VisitorSearchRecommendFragment;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHSearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The visitor's home, calls, applications and the old visitor pages. */
public class VisitorTest extends ClientPartTest {

    @Before
    public void visitor() {
        // Every test runs as VISITOR, which is why the main activity lands on the visitor home.
        login(VISITOR, "visitor");
    }

    /**
     * Returns the first "role_applications" row of the given kind, or whatever find gives when
     * none exists, which the polls rely on to wait.
     */
    private JSONObject application(String kind) {
        return store().find("role_applications", "kind", kind);
    }

    /**
     * KSHInfoView items are addressed by alias, so these strings must match the aliases the form
     * defines.
     */
    private static void fill(Activity form, String alias, String value) {
        ((KSHInfoView) view(form, R.id.kshInfoView)).setItemValue(alias, value);
    }

    @Test
    public void homeShowsTheOpenCalls() {
        // The real main activity is built instead of opening a fragment, so the test checks which
        // home page it picks for a visitor.
        Activity home = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        assertTrue(shown(home, VisitorHomeFragment.class));
        assertTrue(shows(home, "云计算数据中心"));
        assertFalse(texts(home).contains("工业机器人"));
    }

    @Test
    public void searchNarrowsTheCalls() {
        Activity search = open(VisitorSearchRecommendFragment.class, null);
        ((KSHSearchView) view(search, R.id.kshSearchView)).getEt_search().setText("消费贷");
        assertTrue(shows(search, "零售信贷风控"));
        assertFalse(texts(search).contains("云计算数据中心"));
    }

    @Test
    public void visitorAppliesToBecomeAnExpertOnce() {
        Bundle args = new Bundle();
        // The expert form gets the visitor key 1, the same value the project page puts into the
        // intent it starts.
        args.putInt("arg_visitor_key", 1);
        Activity form = open(ExpertApplyFragment.class, args);
        fill(form, "username", "访客甲");
        fill(form, "mobilenum", "13900000009");
        fill(form, "field", "半导体");
        fill(form, "description", "十年设备行业经验");
        submitTitleBar(form);
        assertTrue(waitUntil(() -> application("consultant") != null));
        // The saved application keeps the entered name, which shows the form's items reach the
        // request.
        assertEquals("访客甲", application("consultant").getString("username"));

        // the visitor's page now knows the application was sent
        Activity page = open(TouristHomePageFragment.class, null);
        // Settling lets the page load its application state first, so the tap gets the
        // already-submitted toast.
        settle();
        click(withText(page, "我要成为专家"));
        // The toast is polled because it appears only after the page checks the application state.
        assertTrue(waitUntil(() -> "您的申请已提交".equals(toast())));
    }

    @Test
    public void visitorAppliesToBecomeAClient() {
        Activity form = open(ClientApplyFragment.class, null);
        fill(form, "company_name", "示例资本");
        fill(form, "contact_name", "访客乙");
        submitTitleBar(form);
        assertTrue(waitUntil(() -> application("client") != null));
        // The client application is found by kind "client" and must keep the entered company name.
        assertEquals("示例资本", application("client").getString("company_name"));
    }

    /** The old role confirmation: a client confirms the role by mail; the app says whether the mail went out. */
    @Test
    public void clientConfirmsByMail() {
        Activity form = open(ClientConfirmFragment.class, null);
        // The email field only becomes visible once the form has loaded, so the test waits for it
        // before typing.
        assertTrue(waitUntil(() -> view(form, R.id.et_email).isShown()));
        ((EditText) view(form, R.id.et_email)).setText("visitor@mail.example");
        submitTitleBar(form);
        assertTrue(shows(form, "验证邮件已发送，请查收"));
        // The address is stored in a "client_confirm" application row, apart from the client
        // application above.
        assertEquals("visitor@mail.example", application("client_confirm").getString("email"));
    }

    @Test
    public void talksPageShowsPublishedTalks() {
        assertTrue(shows(open(VisitorSpeechFragment.class, null), "Industry outlook 2024"));
    }

    @Test
    public void projectPageCallsAndApplies() {
        Activity page = open(VisitorProjectFragment.class, null);
        view(page, R.id.tv_phoneNum).performClick();
        // Tapping the number starts a dial intent rather than placing the call, with the number as
        // a tel: URI.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());

        view(page, R.id.tv_apply_expert).performClick();
        Intent apply = shadowOf(page).getNextStartedActivity();
        assertEquals(ExpertApplyFragment.class, apply.getSerializableExtra("fragmentClass"));
        // The apply button opens the expert form with visitor key 1, and the default 0 would show
        // the extra was missing.
        assertEquals(1, apply.getIntExtra("arg_visitor_key", 0));
    }
}
