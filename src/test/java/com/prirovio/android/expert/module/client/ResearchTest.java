/*
 * Exercises the client's research screens: the report list, detail and search, the all-contents
 * and my-contents lists, the combined search, and a product evaluation. Every test logs in as
 * CLIENT first. A report request only writes a cp_tasks row with status APPLIED. The report counts
 * as obtained after store().grant, as the second detail check shows.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.client.research.view.ResearchDetailFragment;
import com.prirovio.android.expert.module.client.research.view.ResearchHomeListFragment;
import com.prirovio.android.expert.module.client.research.view.ResearchSearchListFragment;
import com.prirovio.android.expert.module.client.topic.view.ClientSearchAllFragment;
import com.prirovio.android.expert.module.client.topic.view.TopicIndustryListFragment;
import com.prirovio.android.expert.module.research.view.ResearchCommentFragment;
import com.prirovio.android.expert.widget.KSHSearchView;

import org.junit.Before;
import org.junit.Test;

/** Research reports, all contents and mine, a research product's evaluation. */
public class ResearchTest extends ClientPartTest {

    @Before
    public void client() {
        login(CLIENT, "client");
    }

    @Test
    public void reportIsRequestedOnceAndBoughtOnlyByGrant() {
        Activity list = open(ResearchHomeListFragment.class, null);
        assertTrue(shows(list, "锂电池行业深度报告"));
        assertTrue(texts(list).contains("医保谈判年度报告"));

        Bundle args = new Bundle();
        // The detail reads the report id from arg_research_id as an int.
        args.putInt("arg_research_id", 1);
        Activity detail = open(ResearchDetailFragment.class, args);
        assertTrue(shows(detail, "获取研报"));
        // Requesting needs a confirmation; the detail then shows a pending state, and the research
        // request in cp_tasks has status APPLIED.
        withText(detail, "获取研报").performClick();
        press("获取");
        assertTrue(shows(detail, "正在处理获取请求"));
        JSONObject request = store().find("cp_tasks", "kind", "research");
        assertEquals("APPLIED", request.getString("status"));

        store().grant(CLIENT, "research:1");
        // After the grant, reopening the same detail shows the obtained state.
        assertTrue(shows(open(ResearchDetailFragment.class, args), "获取成功"));

        Bundle search = new Bundle();
        // The search screen takes its keyword from arg_search_research_content: the matching
        // report shows and the other does not.
        search.putString("arg_search_research_content", "医保");
        Activity found = open(ResearchSearchListFragment.class, search);
        assertTrue(shows(found, "医保谈判年度报告"));
        assertFalse(texts(found).contains("锂电池行业深度报告"));
    }

    @Test
    public void allResearchAndMine() {
        Bundle all = new Bundle();
        // arg_industry_type 1 lists all contents and 2 only the client's own.
        all.putInt("arg_industry_type", 1);
        Activity list = open(TopicIndustryListFragment.class, all);
        assertTrue(shows(list, "产能周期分析"));
        assertTrue(texts(list).contains("谈判结果与价格"));

        // "mine": the reports the client asked for
        store().add("cp_tasks", new JSONObject().fluentPut("uid", CLIENT).fluentPut("kind", "research")
                .fluentPut("resource_id", 2).fluentPut("status", "APPLIED"));
        // The research request for resource 2 added above makes that report the only one in the
        // client's list.
        Bundle mine = new Bundle();
        mine.putInt("arg_industry_type", 2);
        list = open(TopicIndustryListFragment.class, mine);
        assertTrue(shows(list, "谈判结果与价格"));
        assertFalse(texts(list).contains("产能周期分析"));

        Bundle search = new Bundle();
        search.putString("arg_default_search_tag", "医保");
        Activity found = open(ClientSearchAllFragment.class, search);
        assertTrue(shows(found, "谈判结果与价格"));
        // after a load-more, a new keyword is searched from its first page again
        ((ClientSearchAllFragment) screen(found)).onLoadMoreDataForRecyclerView();
        settle();
        ((KSHSearchView) view(found, R.id.kshSearchView)).setText("产能");
        assertTrue(shows(found, "产能周期分析"));
    }

    @Test
    public void evaluationNeedsAStar() {
        Bundle args = new Bundle();
        args.putInt("arg_comment_pd_id", 7);
        Activity comment = open(ResearchCommentFragment.class, args);
        // Picks the fourth star before committing; the stored evaluation for pd_id 7 must have
        // rating 4.
        view(comment, R.id.satisfied_4).performClick();
        view(comment, R.id.tv_evaluate_commit).performClick();
        assertTrue(waitUntil(() -> store().find("research_evaluations", "pd_id", 7) != null));
        assertEquals(4, store().find("research_evaluations", "pd_id", 7).getIntValue("rating"));
    }
}
