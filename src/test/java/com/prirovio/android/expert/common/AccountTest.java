/*
 * Robolectric tests of the account screens reached from LoginActivity and the settings pages:
 * password and code login, registration with a profile, password reset and change, logout, terms,
 * visitor pages and feedback. Each test clicks through real activities and types into fields. It
 * then checks the next started activity, toasts, stored preferences and rows in the test server's
 * store, which is inherited from AppTest. Verification codes are not fixed in the tests: the
 * server issues them into its verify_codes table, and verify reads them back from there. The
 * static helpers find views by id, by the order of EditTexts in the shown fragment or by visible
 * text, and use waitUntil to wait for the server.
 */
package com.prirovio.android.expert.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.AboutPrirovioFragment;
import com.prirovio.android.expert.common.view.Account2SafetyFragment;
import com.prirovio.android.expert.common.view.LoginActivity;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.common.view.VisitorActivity;
import com.prirovio.android.expert.common.view.WhoWeAreFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login, register, code login and reset, terms, password, logout, visitor pages. */
public class AccountTest extends AppTest {
    /**
     * A number with no account, used by the registration tests.
     */
    static final String NEW_PHONE = "13900000009";

    @Before
    public void registerAccount() {
        // Despite the name, this only stores consent as given before each test; no account is
        // registered here.
        SharedPreferenceHelper.putInt("is agree private strategy", 1);
    }

    /** LoginActivity › a button: the activity it opens. */
    static Activity fromLoginActivity(int button) {
        // Builds a fresh LoginActivity on each call, clicks the button, then waits for a started
        // activity before following it.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(button).performClick();
        // peek leaves the intent queued so that followStart still receives it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followStart();
    }

    static void type(Activity screen, int id, String text) {
        ((KSHEditText) screen.findViewById(id)).setContentValue(text);
    }

    /** The activity the app starts next (waiting for the server), or null. */
    static String nextStarted() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found by the last poll, because
        // getNextStartedActivity removes each intent it returns.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Null when the wait ends without any started activity.
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    static boolean toast(String text) {
        // Only the latest toast is compared, so a matching toast that a later one replaced does
        // not count.
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity's container shows a fragment of this class. */
    static boolean shows(Activity activity, Class<? extends Fragment> type) {
        return waitUntil(() -> type.isInstance(screen(activity)));
    }

    /** The EditTexts of a view tree, in order. */
    static List<EditText> edits(View view) {
        List<EditText> found = new ArrayList<>();
        // Collected depth-first in layout order, which fill relies on to match texts to fields.
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(edits(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static void fill(Activity activity, String... texts) {
        List<EditText> fields = edits(screen(activity).getView());
        for (int i = 0; i < texts.length; i++) {
            // Texts fill the first fields in order; later fields keep their content, and more
            // texts than fields throws.
            fields.get(i).setText(texts[i]);
        }
    }

    /** Taps the nearest clickable view holding this text. */
    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is used, and no match at all throws.
        View view = views.get(0);
        // Climbs to the first clickable ancestor, because the text often sits inside a clickable
        // row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Code screen of a flow: phone typed, code issued by the server and typed, submitted. */
    Activity verify(Activity request, String phone) {
        type(request, R.id.kshEditText_mobile, phone);
        // On the code screens this button asks the server for a code.
        request.findViewById(R.id.btn_register).performClick();
        // Waits until the server has stored a code for this phone number.
        assertTrue(waitUntil(() -> code(phone) != null));
        type(request, R.id.kshEditText_verifycode, code(phone));
        // Submits the code; the caller checks where it leads.
        request.findViewById(R.id.btn_confirm).performClick();
        return request;
    }

    String code(String phone) {
        JSONObject row = server.store().find("verify_codes", "phone", phone);
        // Null until a code has been issued for the phone.
        return row == null ? null : row.getString("code");
    }

    @Test
    public void job6LoginWithPhoneAndPassword() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        // The login button of LoginActivity leads to a host that shows LoginFragment.
        assertTrue(screen(login) instanceof LoginFragment);
        type(login, R.id.kshEditText_mobile, "13900000001");
        type(login, R.id.kshEditText_password, "test1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Success stores the role and the same session id that the server holds for account 10001.
        assertEquals("consultant", SharedPreferenceHelper.getString("role"));
        assertEquals(server.store().account(10001).getString("session_id"), SharedPreferenceHelper.getString("session_id"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        type(login, R.id.kshEditText_mobile, "13900000001");
        type(login, R.id.kshEditText_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toast("手机号或密码错误"));
        // Nothing may be started after a refused login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginNeedsBothFieldsAndTheTerms() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        type(login, R.id.kshEditText_mobile, "13900000001");
        // The button stays disabled until both fields have text.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.kshEditText_password, "test1234");
        // The terms checkbox is toggled before logging in, and the login is then refused with a
        // toast instead of going ahead.
        login.findViewById(R.id.checkbox_private).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请确认隐私协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job7RegisterWithCodeThenCompleteProfile() {
        Activity register = verify(fromLoginActivity(R.id.btn_register_splash_activity), NEW_PHONE);
        // The account exists on the server after the code step, before the profile is filled.
        assertTrue(waitUntil(() -> server.store().accountByPhone(NEW_PHONE) != null));
        // Waits for the profile form, which is detected by its info view.
        assertTrue(waitUntil(() -> screen(register) != null && screen(register).getView() != null
                && screen(register).getView().findViewById(R.id.kshInfoView) != null));
        fill(register, "Tester");
        register.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        JSONObject account = server.store().accountByPhone(NEW_PHONE);
        assertEquals("Tester", account.getString("name"));
        // A new registration gets the visitor role.
        assertEquals("visitor", SharedPreferenceHelper.getString("role"));
    }

    @Test
    public void codeIsIssuedAgainAMonthLater() {
        SharedPreferenceHelper.putString("verifyCode_request_num", NEW_PHONE);
        // A request recorded for the same number 30 days earlier, 2,592,000,000 ms, must not block
        // a new code.
        SharedPreferenceHelper.putLong("verifyCode_request_timestamp", System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        Activity register = fromLoginActivity(R.id.btn_register_splash_activity);
        type(register, R.id.kshEditText_mobile, NEW_PHONE);
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(waitUntil(() -> code(NEW_PHONE) != null));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity register = fromLoginActivity(R.id.btn_register_splash_activity);
        type(register, R.id.kshEditText_mobile, NEW_PHONE);
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(waitUntil(() -> code(NEW_PHONE) != null));
        // Always types a code that differs from the one issued.
        type(register, R.id.kshEditText_verifycode, code(NEW_PHONE).equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("验证码错误"));
        // A refused code creates no account.
        assertNull(server.store().accountByPhone(NEW_PHONE));
    }

    @Test
    public void registeredPhoneCannotRegisterAgain() {
        Activity register = fromLoginActivity(R.id.btn_register_splash_activity);
        type(register, R.id.kshEditText_mobile, "13900000002");
        // This number belongs to a seeded account, so the code request is refused with a toast.
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(toast("该手机已注册"));
    }

    @Test
    public void job8ForgottenPasswordIsResetThenLogsIn() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        login.findViewById(R.id.tv_forget_password).performClick();
        // The forgotten-password link starts the code screen; after the code, the same activity
        // shows the new-password form.
        Activity reset = verify(followStart(), "13900000002");
        assertTrue(waitUntil(() -> screen(reset) != null && screen(reset).getView() != null
                && screen(reset).getView().findViewById(R.id.kshInfoView) != null));
        // Two different passwords are refused at once with a toast, which is checked without
        // waiting.
        fill(reset, "different", "newpass1");
        reset.findViewById(R.id.titlebar_right_area).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(reset, "newpass1", "newpass1");
        reset.findViewById(R.id.titlebar_right_area).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The server now stores the new password for account 10002, which owns that number.
        assertEquals("newpass1", server.store().account(10002).getString("password"));
    }

    @Test
    public void job8LoginWithCode() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        login.findViewById(R.id.tv_login_by_verifycode).performClick();
        verify(followStart(), "13900000003");
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The stored user id is that of the account owning 13900000003.
        assertEquals("10003", SharedPreferenceHelper.getString("userId"));
    }

    @Test
    public void job9ReadThePrivacyPolicy() {
        Activity login = fromLoginActivity(R.id.btn_login_splash_activity);
        TextView label = login.findViewById(R.id.tv_agreement_private);
        ((Spanned) label.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(label);
        Activity terms = followStart();
        WebView page = terms.findViewById(R.id.webView);
        assertEquals("http://static.vendor.example/wap/appTerms/privacy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void job10ChangePassword() {
        login(10001, "consultant");
        Activity safety = open(Account2SafetyFragment.class, null);
        settle();
        click(safety, "修改密码");
        Activity modify = followStart();
        // Three fields in order: old password, new password, repeat.
        fill(modify, "wrong", "newpass1", "newpass1");
        modify.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(toast("原密码错误"));
        fill(modify, "test1234", "newpass1", "newpass1");
        modify.findViewById(R.id.titlebar_right_area).performClick();
        // The screen finishes once the server accepts the change.
        assertTrue(waitUntil(modify::isFinishing));
        assertEquals("newpass1", server.store().account(10001).getString("password"));
    }

    @Test
    public void job10SetAFirstPassword() {
        // Without a stored password, the same menu entry opens a form with only two fields.
        server.store().account(10003).remove("password");
        login(10003, "visitor");
        Activity safety = open(Account2SafetyFragment.class, null);
        settle();
        click(safety, "修改密码");
        Activity set = followStart();
        fill(set, "first123", "first123");
        set.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(set::isFinishing));
        assertEquals("first123", server.store().account(10003).getString("password"));
    }

    @Test
    public void job11Logout() {
        login(10001, "consultant");
        Activity settings = open(SettingFragment.class, null);
        settle();
        click(settings, "退出登录");
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Logout clears the session both on the server and in local preferences.
        assertNull(server.store().account(10001).getString("session_id"));
        assertEquals("", SharedPreferenceHelper.getString("session_id", ""));
    }

    @Test
    public void job13LookAroundAndSendFeedback() {
        Activity visitor = fromLoginActivity(R.id.tv_look_splash_activity);
        assertTrue(visitor instanceof VisitorActivity);
        assertTrue(visibleTexts(visitor.getWindow().getDecorView()).contains("帮助中心"));
        visitor.findViewById(R.id.iv_visitor_mail).performClick();
        Activity feedback = followStart();
        // Commit stays disabled until the form has text.
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        // Feedback text and contact phone, in field order.
        fill(feedback, "More experts, please", "13900000008");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitUntil(feedback::isFinishing));
        assertEquals("13900000008", server.store().find("feedbacks", "text", "More experts, please").getString("phone"));
    }

    @Test
    public void job76AboutPagesAndHelpCentre() {
        Activity about = open(AboutPrirovioFragment.class, null);
        // Each line of the about page opens its own page, checked by a text it shows.
        about.findViewById(R.id.tv_line_1).performClick();
        assertTrue(visibleTexts(followStart().getWindow().getDecorView()).contains("客户储备"));
        about.findViewById(R.id.tv_line_2).performClick();
        assertTrue(visibleTexts(followStart().getWindow().getDecorView()).contains("专家储备"));
        about.findViewById(R.id.tv_line_3).performClick();
        Activity help = followStart();
        // The second row of the help centre leads to the profile help page.
        help.findViewById(R.id.rl_line_2).performClick();
        assertTrue(visibleTexts(followStart().getWindow().getDecorView()).contains("完善资料"));
        about.findViewById(R.id.tv_line_0).performClick();
        assertTrue(screen(followStart()) instanceof WhoWeAreFragment);
    }
}
