/*
 * Exercises the expert-comment area for a logged-in client against the in-memory store. It covers
 * what non-members and members can read, the membership and renewal requests, collecting a
 * comment, track and search counts, and asking a question. Each test seeds rows or grants in
 * store() before opening a screen, then reads side effects back with find and has.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.client.comment.view.ExpertCommentAskFragment;
import com.prirovio.android.expert.module.client.comment.view.ExpertCommentDetailFragment;
import com.prirovio.android.expert.module.client.comment.view.ExpertCommentHomeFragment;
import com.prirovio.android.expert.module.client.comment.view.ExpertCommentMyAskListFragment;
import com.prirovio.android.expert.module.client.comment.view.ExpertCommentSearchListFragment;
import com.prirovio.android.expert.module.client.comment.view.TrackTagListNewFragment;
import com.prirovio.android.expert.widget.KSHSearchView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.time.Instant;

/** The expert-comment membership area. */
public class CommentTest extends ClientPartTest {

    @Before
    public void client() {
        login(CLIENT, "client");
    }

    @Test
    public void nonMemberReadsTheFirstCommentsAndAsksForMembership() {
        // A comment published now is added so both the month and the week counters include it. The
        // counts text must then read one for each.
        store().add("cp_comments", new JSONObject().fluentPut("content", "今日新观点").fluentPut("comment_track_id", 1)
                .fluentPut("comment_tag_ids", new JSONArray()).fluentPut("publish_time", Instant.now().toString()));
        Activity home = open(ExpertCommentHomeFragment.class, null);
        assertTrue(shows(home, "晶圆厂扩产放缓"));
        assertTrue(shows(home, "本月新增点评1条，本周新增1条。"));
        assertTrue(shows(home, "成为会员可查看全部观点"));
        // A comment outside the free portion stays hidden from a non-member.
        assertFalse(texts(home).contains("封测产能利用率回升"));

        view(home, R.id.tv_buy).performClick();
        // Confirming the fee only records an application. The member row has status APPLIED, and
        // the comment_vip grant is still absent.
        press("确认费用，申请开通");
        assertTrue(waitUntil(() -> store().find("cp_comment_members", "uid", CLIENT) != null));
        assertEquals("APPLIED", store().find("cp_comment_members", "uid", CLIENT).getString("status"));
        assertFalse(store().has(CLIENT, "comment_vip"));
    }

    @Test
    public void memberReadsEverything() {
        // Membership here needs both the comment_vip grant and a cp_comment_users row with a
        // member_end_time.
        store().grant(CLIENT, "comment_vip");
        // The end time is 5 × 24 + 1 = 121 hours ahead. The extra hour keeps the remaining time
        // above five whole days while the test runs, so the screen reports 5 days left.
        store().add("cp_comment_users", new JSONObject().fluentPut("uid", CLIENT).fluentPut("id", CLIENT).fluentPut("selected", new JSONArray())
                .fluentPut("first_login", true).fluentPut("member_end_time", Instant.now().plus(Duration.ofHours(5 * 24 + 1)).toString()));
        Activity home = open(ExpertCommentHomeFragment.class, null);
        assertTrue(shows(home, "封测产能利用率回升"));
        // the last days of the membership offer the renewal
        assertTrue(shows(home, "您的会员还剩5天到期！"));
        // The renewal request is stored as a member row of kind RENEWAL.
        view(home, R.id.rl_comment_vip_renewal).performClick();
        press("确认费用，申请购买");
        assertTrue(waitUntil(() -> store().find("cp_comment_members", "kind", "RENEWAL") != null));
    }

    @Test
    public void detailIsCollected() {
        Bundle args = new Bundle();
        args.putInt("arg_expert_comment_id", 3);
        Activity detail = open(ExpertCommentDetailFragment.class, args);
        assertTrue(shows(detail, "出海授权首付款提高"));
        // rl_middle toggles collection. The first click stores a like of type COMMENT and switches
        // the label to the collected text.
        view(detail, R.id.rl_middle).performClick();
        assertTrue(shows(detail, "已收藏"));
        assertNotNull(store().find("cp_comment_likes", "type", "COMMENT"));
        // and un-collected with the id the like's reply gave
        view(detail, R.id.rl_middle).performClick();
        // The removal toast is polled before the store is checked for the like being gone.
        assertTrue(waitUntil(() -> "您已将本条观点从收藏列表移除。".equals(toast())));
        assertNull(store().find("cp_comment_likes", "type", "COMMENT"));

        // The same bundle is reused with comment id 7, and settle lets pending work finish first.
        // This client has no membership grant in this test, and the second detail must not show
        // that text.
        args.putInt("arg_expert_comment_id", 7);
        settle();
        assertFalse(shows(open(ExpertCommentDetailFragment.class, args), "封测产能利用率回升"));
    }

    @Test
    public void tracksTagsAndSearchShowCountsToNonMembers() {
        Bundle args = new Bundle();
        // The track screen reads both the track id and the track name.
        args.putInt("arg_comment_track_id", 1);
        args.putString("arg_comment_track_name", "科技");
        Activity track = open(TrackTagListNewFragment.class, args);
        assertTrue(shows(track, "半导体"));
        assertTrue(texts(track).contains("云计算"));

        Activity search = open(ExpertCommentSearchListFragment.class, null);
        ((KSHSearchView) view(search, R.id.kshSearchView)).getEt_search().setText("国产化");
        // A non-member sees only the match count together with the membership prompt.
        assertTrue(shows(search, "共1条观点，成为会员可查看全部观点"));
    }

    @Test
    public void questionIsAskedAndListed() {
        Activity ask = open(ExpertCommentAskFragment.class, null);
        ((EditText) view(ask, R.id.et_suggestion)).setText("晶圆厂明年的资本开支？");
        // The question must be stored under the client's uid with its text unchanged. The
        // my-questions list then shows it.
        submitTitleBar(ask);
        assertTrue(waitUntil(() -> store().find("cp_comment_questions", "uid", CLIENT) != null));
        assertEquals("晶圆厂明年的资本开支？", store().find("cp_comment_questions", "uid", CLIENT).getString("content"));

        assertTrue(shows(open(ExpertCommentMyAskListFragment.class, null), "晶圆厂明年的资本开支？"));
    }
}
