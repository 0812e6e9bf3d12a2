/*
 * Tests the consultant's home dashboard, its calls for experts and the recommendation screens they
 * lead to, against the stub server's seeded records. home logs in as EXPERT and builds the shell.
 * call builds the arguments for one call id with recommend type 1. page walks the shell's
 * fragments and their child fragments to read the visible texts of the pager page of one type.
 * Form tests fill fields, submit and poll the store for the new row; one writes a real PNG and
 * compares the uploaded copy with what the server serves back.
 */
package com.prirovio.android.expert.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.module.expert.view.ExpertCollectionSearchFragment;
import com.prirovio.android.expert.module.project_new.view.ExperienceTagFragment;
import com.prirovio.android.expert.module.project_new.view.MyRecommendNewFragment;
import com.prirovio.android.expert.module.project_new.view.MyRecommendV2ListFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendAdviceFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendCollectNewFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendExpertInputMsgFragment;
import com.prirovio.android.expert.module.project_new.view.RecommendRulesFragment;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.ypx.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The expert's home, calls for experts and recommendations. */
public class ExpertHomeTest extends ExpertPartTest {

    private Activity home() {
        // Logs in first, so the shell opens on the consultant's home.
        login(EXPERT, "consultant");
        return Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
    }

    private static Bundle call(int id) {
        Bundle args = new Bundle();
        // Arguments for a call screen; type 1 is the same type page uses for the related tab.
        args.putInt("arg_recommend_id", id);
        args.putInt("arg_recommend_type", 1);
        return args;
    }

    @Test
    public void dashboardShowsCardsAndCallTabs() {
        Activity home = home();
        // Completeness is shown with two decimals on the dashboard card.
        assertTrue(shows(home, "完善度:100.00%"));
        assertTrue(texts(home).contains("我的收入"));
        assertTrue(shows(home, "与我相关"));
        // the open red envelope's banner; the left button opens the call that login_data names
        assertTrue(view(home, R.id.rl_recommend_reward_tips).isShown());
        view(home, R.id.btn_left).performClick();
        // The left button starts the call with id 501; the default 0 would mean the extra was
        // missing.
        assertEquals(501, shadowOf(home).getNextStartedActivity().getIntExtra("arg_recommend_id", 0));
    }

    /** The texts of the home pager's page of this tab type. */
    private static String page(Activity home, int type) {
        // Top-level fragments are the shell's tabs, and the pager pages live in each tab's child
        // fragment manager.
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // The default -1 keeps pages without a type argument from matching type 0 or 1.
                if (page.getArguments() != null && page.getArguments().getInt("arg_recommend_type", -1) == type) {
                    // The first matching page wins; its view may still be loading, so callers
                    // poll.
                    return visibleTexts(page.getView());
                }
            }
        }
        // An empty string means no page of that type exists yet, which lets waitUntil keep
        // polling.
        return "";
    }

    @Test
    public void relatedTabListsTheCallsOfMyField() {
        Activity home = home();
        assertTrue(waitUntil(() -> page(home, 1).contains("寻找三甲医院检验科主任")));
        // Type 1 lists only calls in the expert's own field, so the other field's call is missing
        // there.
        assertFalse(page(home, 1).contains("寻找新式茶饮"));
        // The type 0 page shows the other field's call.
        assertTrue(waitUntil(() -> page(home, 0).contains("寻找新式茶饮")));
    }

    @Test
    public void searchFindsCallsByKeyword() {
        login(EXPERT, "consultant");
        Activity search = open(ExpertCollectionSearchFragment.class, null);
        ((KSHSearchView) view(search, R.id.kshSearchView)).setText("茶饮");
        // Typing a keyword filters the list to the matching call.
        assertTrue(shows(search, "寻找新式茶饮连锁门店运营负责人"));
        assertFalse(texts(search).contains("寻找三甲医院"));
    }

    @Test
    public void recommendingMyselfNeedsAHundredCharacters() {
        home();
        settle(); // the analytics SDK starts with the home screen
        assertNull(toast()); // and shows no toast of its own over the app's
        Activity form = open(RecommendCollectNewFragment.class, call(504));
        EditText text = view(form, R.id.et_suggestion);
        Button commit = view(form, R.id.btn_commit);
        text.setText("观".repeat(99));
        // At 99 characters the commit button stays disabled.
        assertFalse(commit.isEnabled());
        // 100 characters is the minimum that enables the commit.
        text.setText("观".repeat(100));
        commit.performClick();
        assertTrue(waitUntil(() -> row("pub_recommendations", "self_desc", "观".repeat(100)) != null));
        // The stored row marks this as a self recommendation.
        assertEquals("self", row("pub_recommendations", "self_desc", "观".repeat(100)).getString("kind"));
    }

    @Test
    public void anEndedCallRefusesRecommendations() {
        login(EXPERT, "consultant");
        open(RecommendCollectNewFragment.class, call(505));
        // Call 505 has ended, so opening it shows a dialog instead of accepting the form.
        assertTrue(waitUntil(() -> dialogTexts().contains("该征集已结束")));
    }

    @Test
    public void recommendingAnExpertKeepsTheContactAndPicture() throws Exception {
        login(EXPERT, "consultant");
        Activity form = open(RecommendExpertInputMsgFragment.class, call(504));
        answer(form, "姓名", "周杰");
        answer(form, "手机号", "13700000001");
        // a picture handed over as the picker's callback would
        ImageItem picture = new ImageItem();
        // The picture is written to the form's cache directory, so it is a real readable file.
        picture.path = new File(form.getCacheDir(), "card.png").getPath();
        try (FileOutputStream out = new FileOutputStream(picture.path)) {
            // A 4 by 4 bitmap is enough for a valid PNG; PNG is lossless, so the quality value has
            // no effect.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((RecommendExpertInputMsgFragment) screen(form)).notifyImageItemsCallBack(new ArrayList<>(List.of(picture)));
        // The right title-bar button submits the form, and the picture upload follows.
        view(form, R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the upload starts a second later
        assertTrue(waitUntil(() -> row("pub_recommendations", "user_mobile", "13700000001") != null));
        JSONObject recommendation = row("pub_recommendations", "user_mobile", "13700000001");
        // The name answer is stored with the recommendation.
        assertEquals("周杰", recommendation.getString("user_name"));
        // the picture's uploaded copy is served back at the address the recommendation keeps
        File sent = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        // The row keeps the picture as a URL on the stub server; reading it back must give exactly
        // the bytes of the file the app saved in its pictures directory.
        try (InputStream served = new URL(recommendation.getString("user_pictures")).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aKnownPhoneCannotBeRecommendedAgain() {
        login(EXPERT, "consultant");
        Activity form = open(RecommendExpertInputMsgFragment.class, call(504));
        // Tapping the phone field opens the input screen for a result rather than editing in
        // place.
        click(withText(form, "手机号"));
        // Builds that input screen from the intent captured for the result, so it is a real
        // activity that can be driven here.
        Activity input = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) view(input, R.id.et_edit)).setText("13900000002");
        // An already known phone is flagged with a warning while typing.
        assertTrue(shows(input, "该手机号已被推荐或已是平台专家"));
        // The warning keeps the commit disabled.
        assertFalse(view(input, R.id.tv_commit).isEnabled());
    }

    @Test
    public void experienceTagsAreChosenAndSaved() {
        login(EXPERT, "consultant");
        Activity tags = open(ExperienceTagFragment.class, null);
        assertTrue(shows(tags, "创新药"));
        withText(tags, "创新药").performClick();
        submitTitleBar(tags);
        // Polls until the user's exp_tags array holds two entries.
        assertTrue(waitUntil(() -> row("me_users", "uid", EXPERT).getJSONArray("exp_tags").size() == 2));
    }

    @Test
    public void adviceAfterAnInterviewIsSaved() {
        login(EXPERT, "consultant");
        Bundle args = new Bundle();
        // The project id goes in as an int here, while the advice row stores it as the string
        // 7001.
        args.putInt("arg_project_id", 7001);
        Activity form = open(RecommendAdviceFragment.class, args);
        ((EditText) view(form, R.id.et_suggestion)).setText("建议关注基层医院的设备更新需求");
        view(form, R.id.btn_commit).performClick();
        assertTrue(waitUntil(() -> row("project_advices", "db_project_id", "7001") != null));
    }

    @Test
    public void becomingAVolunteerRecommender() {
        login(EXPERT, "consultant");
        Bundle args = new Bundle();
        // false opens the rules as someone who is not yet a volunteer, so the join button is
        // offered.
        args.putBoolean("arg_recommend_volunteer", false);
        Activity rules = open(RecommendRulesFragment.class, args);
        assertTrue(waitUntil(() -> view(rules, R.id.tv_right).isShown()));
        view(rules, R.id.tv_right).performClick();
        // Joining sets is_voluntary to 1 in the expert's row.
        assertTrue(waitUntil(() -> row("expert_my_data", "uid", EXPERT).getIntValue("is_voluntary") == 1));
    }

    @Test
    public void myRecommendationsByMonth() {
        login(EXPERT, "consultant");
        // Adds a recommendation stamped with the current time, so it falls in the month the
        // overview screen shows.
        server.store().add("pub_recommendations", new JSONObject().fluentPut("uid", EXPERT).fluentPut("pub_id", 502)
                .fluentPut("kind", "recommend").fluentPut("user_name", "陈晨").fluentPut("invited_status", "尚未接受邀请")
                .fluentPut("create_time", System.currentTimeMillis()));
        Activity month = open(MyRecommendNewFragment.class, null);
        // The month overview shows its section for leads provided.
        assertTrue(shows(month, "提供线索"));
        Bundle args = new Bundle();
        args.putString(MyRecommendV2ListFragment.ARG_RECOMMEND_TYPE, "recommend_total");
        args.putString(MyRecommendV2ListFragment.ARG_RECOMMEND_MONTH, "2024-05");
        // The list of all recommendations for the given month shows the seeded recommendation
        // entry.
        assertTrue(shows(open(MyRecommendV2ListFragment.class, args), "推荐李明"));
    }
}
