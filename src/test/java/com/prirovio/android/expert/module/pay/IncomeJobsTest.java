/*
 * Drives the expert's income screens through ContainerActivity, using helpers inherited from
 * MeTest. It covers balances and WeChat binding, identity checks, bank and tax details,
 * withdrawals, bills, the how-to article and the password gate to the older income page. Tests
 * first change the expert's profile through me(EXPERT) or the server store. They then open a
 * screen and check a toast, the next started screen or the stored data. WeChat's reply arrives
 * through the SDK's own channel in weChatReplies, and the bank picker's result is handed back by
 * hand to the form that asked for it.
 */
package com.prirovio.android.expert.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.module.MeTest;
import com.prirovio.android.expert.module.pay.presenter.WithdrawDetailPresenter;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.pay.view.IdentityCheckFragment;
import com.prirovio.android.expert.module.pay.view.IncomeListFragment;
import com.prirovio.android.expert.module.pay.view.WithdrawDetailFragment;
import com.prirovio.android.expert.module.pay.view.WithdrawMessageInputFragment;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.user.view.IncomeDetailFragment;
import com.prirovio.android.expert.module.user.view.IncomeVerifyFragment;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Income home, identity, payout details, withdrawal, bills, how-to, legacy income. */
public class IncomeJobsTest extends MeTest {

    @Test
    public void incomeHomeShowsBalancesAndBindsWeChat() {
        login(EXPERT);
        // Locking income 1 removes its 1200 from the available sum. The available amount is
        // 1280.00 when nothing is locked and 80.00 here, while the overall total shows 4780.00.
        server.store().find("incomes", "id", 1).put("is_lock", 1);
        ContainerActivity home = open(GetMoneyFragment.class, null);
        assertTrue(waitUntil(() -> "80.00".equals(text(home, R.id.tv_available))));
        assertEquals("4780.00", text(home, R.id.tv_value_all));
        // only an entry under 100 is ready: WeChat cannot take it, Alipay can
        assertFalse(home.findViewById(R.id.tv_wechat).isEnabled());
        assertTrue(home.findViewById(R.id.tv_alipay).isEnabled());
        // A cancelled reply shows the cancel toast. An OK reply then leads to the profile's wechat
        // field being set.
        weChatReplies(home, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        weChatReplies(home, BaseResp.ErrCode.ERR_OK);
        assertTrue(waitUntil(() -> me(EXPERT).getString("wechat") != null));
    }

    /** WeChat answers the sign-in through its SDK's channel, to <package>.wxapi.WXEntryActivity. */
    private static void weChatReplies(Activity home, int errCode) {
        // Builds the auth response WeChat would send, with a fixed code and the fragment's
        // wx_state as its state.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-code";
        resp.state = GetMoneyFragment.wx_state;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = home.getPackageName();
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        reply.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // checkActivities(true) makes a start throw when no activity resolves, so a missing entry
        // activity shows up as a failed send.
        shadowOf(home.getApplication()).checkActivities(true);
        assertTrue(MMessageActV2.send(home, reply));
        // The entry activity started by the send must already be finishing, and idling the looper
        // then lets the home screen handle the response.
        assertTrue(followStart().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalAsksForTheIdentityFirst() {
        login(EXPERT);
        me(EXPERT).remove("identity");
        ContainerActivity home = open(GetMoneyFragment.class, null);
        assertTrue(waitUntil(() -> "1280.00".equals(text(home, R.id.tv_available))));
        // With no identity on file, choosing WeChat asks for verification; confirming the dialog
        // must start IdentityCheckFragment.
        home.findViewById(R.id.tv_wechat).performClick();
        assertTrue(clickInDialog("马上验证"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IdentityCheckFragment.class, shadowOf(home).getNextStartedActivity().getSerializableExtra("fragmentClass"));
    }

    @Test
    public void identityGoesToReview() {
        login(EXPERT);
        me(EXPERT).remove("identity");
        ContainerActivity check = open(IdentityCheckFragment.class, null);
        // Each item is opened by its title text and answered through answerEditor.
        clickText(check, "姓名");
        answerEditor(check, "张三");
        clickText(check, "身份证");
        answerEditor(check, "11010519491231002X");
        check.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(check::isFinishing));
        // A submitted identity waits for review, stored with status 0.
        assertEquals(0, me(EXPERT).getJSONObject("identity").getIntValue("status"));
    }

    @Test
    public void identityWithABadNumberShowsTheReason() {
        login(EXPERT);
        ContainerActivity check = open(IdentityCheckFragment.class, null);
        clickText(check, "姓名");
        answerEditor(check, "张三");
        clickText(check, "身份证");
        // This number differs from the accepted one only in its last character. The result is
        // status 1, with the reason shown in tv_tips.
        answerEditor(check, "110105194912310021");
        check.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(() -> text(check, R.id.tv_tips).contains("身份证号码有误")));
        assertEquals(1, me(EXPERT).getJSONObject("identity").getIntValue("status"));
    }

    @Test
    public void bankCardAndTaxReceiptAreSaved() {
        login(EXPERT);
        Bundle args = new Bundle();
        args.putString("extract_money_entrance", "1");
        ContainerActivity form = open(WithdrawMessageInputFragment.class, args);
        // Clicking the bank name starts the bank list for a result. The test builds that activity
        // from the recorded intent and picks the first bank once the list has loaded. It then
        // returns the list's result code and intent to the form.
        assertTrue(waitUntil(() -> clickText(form, "银行名称")));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ContainerActivity banks = Robolectric.buildActivity(ContainerActivity.class, pick.intent).setup().get();
        assertTrue(waitUntil(() -> clickFirstBank(banks)));
        shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        clickText(form, "银行卡号");
        answerEditor(form, "6222020200000000");
        clickText(form, "中文姓名");
        answerEditor(form, "张三");
        clickText(form, "开户行名");
        answerEditor(form, "上海分行");
        clickText(form, "证件号");
        answerEditor(form, "11010519491231002X");
        form.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(form::isFinishing));
        // The stored bank name comes from the picked list row; the number and branch come from the
        // typed answers.
        JSONObject card = me(EXPERT).getJSONObject("bank_card");
        assertEquals("中国工商银行", card.getString("bank_name"));
        assertEquals("6222020200000000", card.getString("bank_no"));
        assertEquals("上海分行", card.getString("account_bank_name"));
    }

    @Test
    public void storedEnglishNameGoesWithAnUntouchedForm() {
        login(EXPERT);
        // A stored card with identity_type 10 and an English name. The form shows the name on
        // load, and submitting without edits must keep real_english_name.
        me(EXPERT).put("bank_card", new JSONObject().fluentPut("bank_name", "招商银行").fluentPut("bank_no", "6225880100000000")
                .fluentPut("real_name", "张三").fluentPut("account_bank_name", "上海分行").fluentPut("id_no", "H1234567")
                .fluentPut("identity_type", 10).fluentPut("real_english_name", "Zhang San"));
        Bundle args = new Bundle();
        args.putString("extract_money_entrance", "1");
        ContainerActivity form = open(WithdrawMessageInputFragment.class, args);
        assertTrue(waitUntil(() -> visibleTexts(form.getWindow().getDecorView()).contains("Zhang San")));
        form.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(form::isFinishing));
        assertEquals("Zhang San", me(EXPERT).getJSONObject("bank_card").getString("real_english_name"));
    }

    /**
     * Clicks the first row only when more than one child is laid out, so callers can poll it until
     * the list has loaded.
     */
    private static boolean clickFirstBank(Activity banks) {
        RecyclerView list = ((KSHRecyclerView) banks.findViewById(R.id.kshRecyclerview)).getRecyclerView();
        return list.getChildCount() > 1 && list.getChildAt(0).performClick();
    }

    @Test
    public void withdrawToAlipayTaxesTheChosenEntry() {
        login(EXPERT);
        me(EXPERT).put("alipay", "alipay_test");
        Bundle args = new Bundle();
        args.putInt(WithdrawDetailFragment.ARG_WITHDRAW_TYPE, 1);
        ContainerActivity withdraw = open(WithdrawDetailFragment.class, args);
        assertTrue(waitUntil(() -> clickText(withdraw, "医疗器械行业咨询")));
        // 1200 of labour pay: 20% of what exceeds 800
        assertTrue(waitUntil(() -> "1120.00".equals(text(withdraw, R.id.tv_money))));
        withdraw.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(() -> !server.store().findAll("withdrawals", "uid", EXPERT).isEmpty()));
        // After the withdrawal request, income 1 moves to status 2.
        assertEquals(2, server.store().find("incomes", "id", 1).getIntValue("status"));
    }

    @Test
    public void accountTailIsItsLastFourDigits() {
        // Only getLast4Char is exercised, so no view is passed. Seven digits give the last four,
        // and a four-digit string comes back whole.
        WithdrawDetailPresenter presenter = new WithdrawDetailPresenter(null);
        assertEquals("4567", presenter.getLast4Char("1234567"));
        assertEquals("1234", presenter.getLast4Char("1234"));
    }

    @Test
    public void weChatWithdrawalOfASmallEntryIsRefused() {
        login(EXPERT);
        // With WeChat and a card bound, the commit button becomes enabled for the small entry, yet
        // the withdrawal is refused: no withdrawals row is written and income 2 stays at status 1.
        me(EXPERT).fluentPut("wechat", "wechat_test").put("bank_card", new JSONObject().fluentPut("bank_name", "招商银行").fluentPut("bank_no", "6225880100000000"));
        Bundle args = new Bundle();
        args.putInt(WithdrawDetailFragment.ARG_WITHDRAW_TYPE, 2);
        ContainerActivity withdraw = open(WithdrawDetailFragment.class, args);
        assertTrue(waitUntil(() -> clickText(withdraw, "推荐专家")));
        assertTrue(waitUntil(() -> withdraw.findViewById(R.id.tv_commit).isEnabled()));
        withdraw.findViewById(R.id.tv_commit).performClick();
        // settle gives any request time to finish before the check that nothing was stored.
        settle();
        assertTrue(server.store().findAll("withdrawals", "uid", EXPERT).isEmpty());
        assertEquals(1, server.store().find("incomes", "id", 2).getIntValue("status"));
    }

    @Test
    public void lockedEntryCannotBeChosen() {
        login(EXPERT);
        me(EXPERT).put("alipay", "alipay_test");
        Bundle args = new Bundle();
        args.putInt(WithdrawDetailFragment.ARG_WITHDRAW_TYPE, 1);
        ContainerActivity withdraw = open(WithdrawDetailFragment.class, args);
        RecyclerView list = ((KSHRecyclerView) withdraw.findViewById(R.id.kshRecyclerview)).getRecyclerView();
        // The locked entry may lie below the visible rows, so each poll scrolls to the end before
        // trying to click it. The click must yield the toast saying it cannot be withdrawn.
        assertTrue(waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return clickText(withdraw, "行业演讲");
        }));
        assertEquals("示例公司已在支付该笔费用，不能提现。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billsListMonthsAndStates() {
        login(EXPERT);
        ContainerActivity bills = open(IncomeListFragment.class, null);
        // Waits until a pending-payout state shows; the month heading and an entry type must then
        // be among the visible texts.
        assertTrue(waitUntil(() -> visibleTexts(bills.getWindow().getDecorView()).contains("待发放")));
        String texts = visibleTexts(bills.getWindow().getDecorView());
        assertTrue(texts, texts.contains("6月") && texts.contains("专家线索费"));
    }

    @Test
    public void howToWithdrawOpensItsArticle() {
        login(EXPERT);
        ContainerActivity home = open(GetMoneyFragment.class, null);
        // The how-to icon is clicked only once it has a click listener.
        assertTrue(waitUntil(() -> home.findViewById(R.id.iv_how_withdraw).hasOnClickListeners()));
        home.findViewById(R.id.iv_how_withdraw).performClick();
        Activity article = followStart();
        assertTrue(screen(article) instanceof ArticleDetailFragment);
        assertTrue(waitUntil(() -> texts(article).contains("如何提现")));
        // The article body is a WebView held as the first child of container_webview, and its HTML
        // arrives through loadDataWithBaseURL.
        WebView page = (WebView) ((ViewGroup) article.findViewById(R.id.container_webview)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("先验证身份信息"));
    }

    @Test
    public void legacyIncomeOpensAfterThePassword() {
        login(EXPERT);
        ContainerActivity verify = open(IncomeVerifyFragment.class, null);
        ((EditText) verify.findViewById(R.id.et_password)).setText("wrong");
        // A wrong password gives the failure toast and starts no screen. The right one, typed
        // next, finishes the gate and opens IncomeDetailFragment.
        verify.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> "密码验证未通过".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(verify).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.et_password)).setText("test1234");
        verify.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(verify::isFinishing));
        assertEquals(IncomeDetailFragment.class, shadowOf(verify).getNextStartedActivity().getSerializableExtra("fragmentClass"));
    }
}
