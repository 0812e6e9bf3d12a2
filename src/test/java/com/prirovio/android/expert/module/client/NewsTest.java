/*
 * Covers the client's news screens: an article that hands off to a conference sign-up form, the
 * news home with its top slider and columns, and a column list with paging. Tests log in as CLIENT
 * in @Before and check either the shown texts or rows in the stub store. The sign-up test reaches
 * the form by feeding the article fragment's callback the JSON its page would send. It then opens
 * the started form with the same extras.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.news.view.ConferenceRegisterFragment;
import com.prirovio.android.expert.module.news.view.NewsDetailFragment;
import com.prirovio.android.expert.module.news.view.NewsHomePageFragment;
import com.prirovio.android.expert.module.news.view.NewsListFragment;
import com.prirovio.android.expert.module.news.view.NewsMoreColumnFragment;
import com.prirovio.android.expert.widget.KSHInfoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** An article's conference sign-up, the news home and its columns. */
public class NewsTest extends ClientPartTest {

    @Before
    public void client() {
        login(CLIENT, "client");
    }

    @Test
    public void articleLeadsToTheConferenceSignUp() {
        Bundle article = new Bundle();
        article.putString("url", "http://news.vendor.example/article/n1");
        article.putString("article_id", "n1");
        Activity detail = open(NewsDetailFragment.class, article);
        // what the article page sends through its script bridge
        ((NewsDetailFragment) screen(detail)).callback("{\"action\":\"applyForConference\",\"data\":{\"project_id\":\"902\",\"title\":\"医疗器械展望\"}}");
        // The callback starts the form for a result. Its fragmentClass extra must be
        // ConferenceRegisterFragment, and its extras are reused to open the form.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ConferenceRegisterFragment.class, next.intent.getSerializableExtra("fragmentClass"));

        Activity form = open(ConferenceRegisterFragment.class, next.intent.getExtras());
        // The email item starts filled with the logged-in client's address.
        assertTrue(shows(form, "client@mail.example"));
        KSHInfoView info = view(form, R.id.kshInfoView);
        // An invalid address is refused on the client: a toast appears and no conference_signups
        // row is written.
        info.setItemValue("email", "not-an-email");
        view(form, R.id.btn_confirm).performClick();
        assertEquals("请输入有效的邮箱地址", toast());
        assertNull(store().find("conference_signups", "uid", CLIENT));

        info.setItemValue("email", "me@mail.example");
        view(form, R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> store().find("conference_signups", "uid", CLIENT) != null));
        assertEquals("902", store().find("conference_signups", "uid", CLIENT).getString("project_id"));
    }

    @Test
    public void homeShowsTheFeedAndColumns() {
        // Points the first article's image at a path the server does not serve, so the slider's
        // picture load fails.
        store().find("news", "article_id", "n1").put("image_url", server.url() + "img/n1.jpg"); // a picture the server lacks
        Activity home = open(NewsHomePageFragment.class, null);
        assertTrue(shows(home, "储能装机创新高"));
        // the top news slide's failed picture leaves its placeholder
        View loading = view(home, com.daimajia.slider.library.R.id.loading_bar);
        // The load counts as finished once the loading bar is hidden. The main looper clock
        // advances 50 ms per poll so that Picasso's batched results are delivered.
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches its results on the clock
            return !loading.isShown();
        }));
        ImageView slide = view(home, com.daimajia.slider.library.R.id.daimajia_slider_image);
        // After the failure the slide keeps the image_default_big drawable.
        assertEquals(R.drawable.image_default_big, shadowOf(slide.getDrawable()).getCreatedFromResId());
        assertTrue(texts(home).contains("公司"));

        // Ten extra articles for column 2, with titles numbered 1 to 10.
        for (int i = 1; i <= 10; i++) {
            store().add("news", new JSONObject().fluentPut("article_id", "m" + i).fluentPut("news_title", "公司动态" + i)
                    .fluentPut("column", "公司").fluentPut("column_id", "2").fluentPut("date", "2024-06-01"));
        }
        // type 1 with navigation_id 2 opens that column's list: an article of the column shows,
        // and one from another column does not.
        Bundle column = new Bundle();
        column.putInt("type", 1);
        column.putString("navigation_id", "2");
        Activity list = open(NewsListFragment.class, column);
        assertTrue(shows(list, "某药企完成授权交易"));
        assertFalse(texts(list).contains("半导体设备订单回暖"));
        // the next page starts after the ten rows held (the tall test screen may load it by itself)
        ((NewsListFragment) screen(list)).loadNewsList(false);
        assertTrue(shows(list, "公司动态10"));

        assertTrue(shows(open(NewsMoreColumnFragment.class, null), "行业"));
    }
}
