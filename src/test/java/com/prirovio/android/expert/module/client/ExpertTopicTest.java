/*
 * Tests the expert's topic screens while logged in as the expert. It covers the topic home with
 * its drafts and service menu, the limit on published topics, and writing, submitting and picking
 * an industry for a topic. It also covers handling refused and withdrawn topics from notices, and
 * answering a client question. home builds ExpertTopicHomeActivity directly with an index extra,
 * while other screens are opened through open or fromNotice. Outcomes are checked as changes to
 * cp_topics and cp_questions in the store, or as the intents, dialogs and toasts the screens
 * produce.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.infomation.view.ExpertPublishTopicFragment;
import com.prirovio.android.expert.module.infomation.view.ExpertTopicDraftFragment;
import com.prirovio.android.expert.module.infomation.view.ExpertTopicHomeActivity;
import com.prirovio.android.expert.module.infomation.view.PreviewTopicFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The expert's topics, writing one for review, answering clients' questions (also from their notices). */
public class ExpertTopicTest extends ClientPartTest {

    @Before
    public void expert() {
        login(EXPERT, "consultant");
    }

    /**
     * The tab index goes in the index extra. Drafts are checked with 0, and the post-submit check
     * uses 1, the same index the publish screen sends.
     */
    private static Activity home(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertTopicHomeActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(ExpertTopicHomeActivity.class, intent).setup().get();
    }

    @Test
    public void homeListsDraftsAndOffersTheServices() {
        Activity home = home(0);
        assertTrue(shows(home, "医疗器械集采影响"));

        // The title-bar action opens a list dialog of services, whose first item names the
        // phone-interview service with the current topic count of 4.
        submitTitleBar(home);
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog()).contains("一对一电话访谈（已有4个主题）"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Picking item 0 starts the publish screen, with fragmentClass set to
        // ExpertPublishTopicFragment and service type 1.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpertPublishTopicFragment.class, next.getSerializableExtra("fragmentClass"));
        assertEquals(1, next.getIntExtra("arg_service_type", 0));
    }

    @Test
    public void limitOfTopicsStopsANewOne() {
        // A further ONLINE topic for this expert takes the count from the 4 shown in the service
        // list to 5. The title-bar action then shows the limit message instead of the service
        // list.
        store().add("cp_topics", new JSONObject().fluentPut("consultant_id", EXPERT).fluentPut("status", "ONLINE")
                .fluentPut("title", "第五个主题").fluentPut("create_time", "2024-06-03T08:00:00.000Z"));
        Activity home = home(0);
        assertTrue(shows(home, "医疗器械集采影响"));
        submitTitleBar(home);
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog()).contains("您发布的主题已达上限5个"));
    }

    /**
     * An overload for dialogs that reads the visible texts from the dialog window's decor view.
     */
    private static String texts(android.app.Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    @Test
    public void draftIsSubmittedForReview() {
        Activity empty = open(ExpertPublishTopicFragment.class, null);
        submitTitleBar(empty);
        // Submitting an empty form is refused with a toast naming the missing title field.
        assertEquals("“主题名”尚未填写", toast());

        Bundle args = new Bundle();
        args.putInt("arg_topic_id", 4);
        Activity form = open(ExpertPublishTopicFragment.class, args);
        assertTrue(shows(form, "集采后的价格体系"));
        settle(); // the form's other loads
        submitTitleBar(form);
        // Success is polled as the number of CHECKING topics reaching two.
        assertTrue(waitUntil(() -> store().findAll("cp_topics", "status", "CHECKING").size() == 2));
        // After submitting, the form starts the topic home on index 1, and that tab then lists the
        // topic.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ExpertTopicHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
        assertTrue(shows(home(1), "医疗器械集采影响"));

        // how a topic is written: the newest published one
        assertTrue(shows(open(PreviewTopicFragment.class, null), "新能源车电池供应链访谈"));
    }

    /** A new topic and a draft saved without an industry take one from the loaded list. */
    @Test
    public void industryIsPickedFromTheList() {
        store().find("cp_topics", "id", 5).put("status", "OFFLINE"); // room for both under the limit
        Activity form = open(ExpertPublishTopicFragment.class, null);
        // Fields are filled by their visible titles through answer before the industry is chosen.
        answer(form, "标题", "光伏组件价格");
        answer(form, "提纲", "产能与价格");
        answer(form, "头衔", "某光伏企业前总监");
        // Item 1 of the industry dialog is stored on the topic as industry id 2, and item 0 below
        // as id 1.
        pickIndustry(form, 1, "科技");
        submitTitleBar(form);
        assertTrue(waitUntil(() -> store().find("cp_topics", "title", "光伏组件价格") != null));
        assertEquals(2, store().find("cp_topics", "title", "光伏组件价格").getIntValue("industry_id"));

        // An industry_id of -1 makes topic 4 a draft saved without an industry, so the draft
        // screen must take one from the loaded list.
        store().find("cp_topics", "id", 4).put("industry_id", -1);
        Bundle args = new Bundle();
        args.putInt("arg_topic_id", 4);
        Activity draft = open(ExpertTopicDraftFragment.class, args);
        assertTrue(shows(draft, "集采后的价格体系"));
        settle(); // the industry list
        pickIndustry(draft, 0, "医疗");
        submitTitleBar(draft);
        assertTrue(waitUntil(() -> store().find("cp_topics", "id", 4).getIntValue("industry_id") == 1));
    }

    private static void pickIndustry(Activity form, int item, String name) {
        // Opens the dialog from the industry field, picks the item by position in the latest alert
        // dialog, and checks the chosen name now shows on the form.
        click(withText(form, "行业"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        assertTrue(shows(form, name));
    }

    /** From its notice: a refused topic shows the reason and its draft is deleted. */
    @Test
    public void refusedTopicIsDeleted() {
        // Topic 4 is marked REJECTED with a reason before the notice link opens its page.
        store().find("cp_topics", "id", 4).fluentPut("status", "REJECTED").put("check_reason", "提纲过短");
        Activity scan = fromNotice(EXPERT, "prirovio://app/one_topic?id=4", 2);
        assertTrue(shows(scan, "驳回理由：提纲过短"));
        // For a refused topic, tv_right deletes after a confirmation. For a REPEALED topic below,
        // the same button resubmits with no confirmation.
        view(scan, R.id.tv_right).performClick();
        press("确认");
        assertTrue(waitUntil(() -> "DELETED".equals(store().find("cp_topics", "id", 4).getString("status"))));
    }

    /** From its notice: a withdrawn topic is sent back for review as it stands. */
    @Test
    public void withdrawnTopicIsResubmitted() {
        store().find("cp_topics", "id", 4).put("status", "REPEALED");
        Activity scan = fromNotice(EXPERT, "prirovio://app/one_topic?id=4", 2);
        assertTrue(shows(scan, "重新提交"));
        view(scan, R.id.tv_right).performClick();
        assertTrue(waitUntil(() -> "CHECKING".equals(store().find("cp_topics", "id", 4).getString("status"))));
    }

    @Test
    public void questionIsAnswered() {
        SharedPreferenceHelper.putString("key_is_answer_last_date", DateUtil.getSimpleDate(System.currentTimeMillis()));
        Activity answers = fromNotice(EXPERT, "prirovio://app/list_topic_answers", 2);
        assertTrue(shows(answers, "国产设备的验证周期多长？"));
        // tv_left opens the answer box and tv_comment sends it. Question 1 is then marked YES,
        // with the typed text as its answer.
        view(answers, R.id.tv_left).performClick();
        ((EditText) view(answers, R.id.et_answer)).setText("一般需要半年");
        view(answers, R.id.tv_comment).performClick();
        assertTrue(waitUntil(() -> "YES".equals(store().find("cp_questions", "id", 1).getString("answer_status"))));
        assertEquals("一般需要半年", store().find("cp_questions", "id", 1).getString("answer_content"));
    }
}
