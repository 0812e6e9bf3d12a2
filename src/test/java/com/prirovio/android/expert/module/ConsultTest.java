/*
 * Exercises the consultant's consultation list and the screens it leads to, together with profile
 * screens for "my data", the terms, labels, familiar companies and expert introductions. The
 * @Before login as EXPERT runs first, then each screen is opened directly as a fragment. Tests act
 * through views and the title bar's submit, then poll the stub server's store until the matching
 * field changes, or read a toast when the input is refused.
 */
package com.prirovio.android.expert.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ExpertConsultClauseFragment;
import com.prirovio.android.expert.module.expert.view.ExpertAddLabelsFragment;
import com.prirovio.android.expert.module.expert.view.ExpertIntroduceFragment;
import com.prirovio.android.expert.module.expert.view.ExpertKnowCompanySearchFragment;
import com.prirovio.android.expert.module.expert.view.ExpertMyDataFragment;
import com.prirovio.android.expert.module.pay.view.IncomePayDetailFragment;
import com.prirovio.android.expert.module.project_new.view.ConsultHomeFragment;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import org.junit.Before;
import org.junit.Test;

/** Consultations, their income and comments, "my data", the T&C, labels, companies. */
public class ConsultTest extends ExpertPartTest {

    @Before
    public void expert() {
        // Every test here acts as the consultant account EXPERT.
        login(EXPERT, "consultant");
    }

    @Test
    public void consultationsWithCountsOnTheTabs() {
        Activity tasks = open(ConsultHomeFragment.class, null);
        assertTrue(shows(tasks, "影像设备市场调研"));
        // The status tab labels carry their counts, one pending payment and one pending review.
        assertTrue(shows(tasks, "待付款(1)"));
        assertTrue(texts(tasks).contains("待评价(1)"));
    }

    @Test
    public void aPaidConsultationOpensItsIncome() {
        Activity tasks = open(ConsultHomeFragment.class, null);
        assertTrue(shows(tasks, "酬劳已支付"));
        // A paid consultation's status opens its income detail in a new activity.
        withText(tasks, "酬劳已支付").performClick();
        Activity income = followStart();
        // screen returns the fragment hosted in the started activity; it must be the income
        // detail.
        assertTrue(screen(income) instanceof IncomePayDetailFragment);
        assertTrue(shows(income, "创新药行业咨询"));
    }

    @Test
    public void ratingTheClientOfAConsultation() {
        Activity tasks = open(ConsultHomeFragment.class, null);
        assertTrue(shows(tasks, "评价客户"));
        withText(tasks, "评价客户").performClick();
        Activity comment = followStart();
        submitTitleBar(comment);
        // With no rating set the submit is refused at once, so the toast is read without waiting.
        assertEquals("请给个评分吧", toast());
        ((RatingBar) view(comment, R.id.ratingBar_line_1)).setRating(4);
        submitTitleBar(comment);
        // A rating of 4 reaches the server as consultant_rating 4; the float comparison is exact
        // because 4 is a whole number.
        assertTrue(waitUntil(() -> row("consult_tasks", "task_id", 9001).getFloatValue("consultant_rating") == 4));
    }

    @Test
    public void myDataShowsCompletenessAndConfirmsWork() {
        Activity data = open(ExpertMyDataFragment.class, null);
        // The completeness figure is shown with two decimals.
        assertTrue(shows(data, "资料完善度：100.00%"));
        view(data, R.id.btn_work_commit).performClick();
        // Polls until the row's work_experiences_confirm reads false.
        assertTrue(waitUntil(() -> !row("expert_my_data", "uid", EXPERT).getBooleanValue("work_experiences_confirm")));
    }

    @Test
    public void signingTheTermsNeedsTheBoxTicked() {
        Activity terms = open(ExpertConsultClauseFragment.class, null);
        // The button bar appears only once the terms have loaded, so clicks before that would find
        // nothing to act on.
        assertTrue(waitUntil(() -> view(terms, R.id.ll_button).isShown()));
        view(terms, R.id.tv_commit).performClick();
        // Without the box ticked the commit is refused with a toast; only the start of its text is
        // checked.
        assertTrue(toast().startsWith("请同意"));
        ((CheckBox) view(terms, R.id.checkbox_private)).setChecked(true);
        view(terms, R.id.tv_commit).performClick();
        // Signing writes a non-empty tc_signed_time into the expert's row.
        assertTrue(waitUntil(() -> !row("expert_my_data", "uid", EXPERT).getString("tc_signed_time").isEmpty()));
    }

    @Test
    public void termsChangedSinceReadingAreNotSigned() {
        Activity terms = open(ExpertConsultClauseFragment.class, null);
        assertTrue(waitUntil(() -> view(terms, R.id.ll_button).isShown()));
        // Changes the terms' check_time on the server after the page has loaded them, so the page
        // submits terms older than the server's.
        server.store().record("expert_tc").put("check_time", "2024-06-01 00:00:00");
        ((CheckBox) view(terms, R.id.checkbox_private)).setChecked(true);
        view(terms, R.id.tv_commit).performClick();
        settle();
        // The sign time stays empty: terms that changed after reading are not recorded as signed.
        assertEquals("", row("expert_my_data", "uid", EXPERT).getString("tc_signed_time"));
    }

    @Test
    public void editingLabelsOneALine() {
        Bundle args = new Bundle();
        // The existing labels come in as an argument; the screen edits them as one text.
        args.putString(ExpertAddLabelsFragment.ARG_ORIGIN_LABELS, "医疗器械注册");
        Activity labels = open(ExpertAddLabelsFragment.class, args);
        ((EditText) view(labels, R.id.et_suggestion)).setText("医疗器械注册\n临床试验");
        submitTitleBar(labels);
        // Two lines in the text become two labels, saved joined by a comma in line order.
        assertTrue(waitUntil(() -> "医疗器械注册,临床试验".equals(row("expert_my_data", "uid", EXPERT).getString("exp_labels"))));
    }

    @Test
    public void addingAFamiliarCompany() {
        Bundle args = new Bundle();
        // The companies already known come in as one string, and a company that is added is
        // appended after them.
        args.putString(ExpertKnowCompanySearchFragment.ARG_ORIGIN_COMPANY_STR, "示例医疗器械公司");
        Activity search = open(ExpertKnowCompanySearchFragment.class, args);
        ((KSHSearchView) view(search, R.id.kshSearchView)).setText("示例医院");
        withText(search, "添加").performClick();
        // The added company follows the original one, comma-joined.
        assertTrue(waitUntil(() -> "示例医疗器械公司,示例医院".equals(row("expert_my_data", "uid", EXPERT).getString("familiar_companies"))));
    }

    @Test
    public void recommendingAnExpertToThePlatform() {
        Activity form = open(ExpertIntroduceFragment.class, null);
        // The form shows the code KS10001 once it has loaded.
        assertTrue(shows(form, "KS10001"));
        BlankView blank = view(form, R.id.blankView);
        blank.setItemValue("name", 0, "孙丽");
        blank.setItemValue("contact_way", 0, "13600000001");
        blank.setItemValue("recommend_reason", 0, "二十年医疗器械注册经验");
        view(form, R.id.tv_submit).performClick();
        // A submit stores an introduction row keyed by the entered name.
        assertTrue(waitUntil(() -> row("expert_introductions", "invite_name", "孙丽") != null));
    }
}
