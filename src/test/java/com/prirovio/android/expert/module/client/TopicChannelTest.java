/*
 * Checks the client's topic channel: channel cards by type, picking liked channels, search, a
 * topic's Q&A rule and its interview request, and answer loading. Two presenters are driven
 * directly through Host, which stands in for their view and keeps only the last callback value.
 * The other tests open fragments and check texts and store rows such as "cp_channel_likes",
 * "cp_tasks" and "cp_questions". The Q&A test edits a seeded question row to move the topic from
 * unanswered to answered.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.infomation.bean.AnswerInfoData;
import com.prirovio.android.expert.module.infomation.bean.TagCategoryData;
import com.prirovio.android.expert.module.infomation.bean.TagInfo;
import com.prirovio.android.expert.module.infomation.presenter.ClientChannelSelectPresenter;
import com.prirovio.android.expert.module.infomation.presenter.ClientChildAskPresenter;
import com.prirovio.android.expert.module.infomation.view.ClientIndustryChildFragment;
import com.prirovio.android.expert.module.infomation.view.ClientKnowTopicMoreFragment;
import com.prirovio.android.expert.module.infomation.view.ClientOnlineAskFragment;
import com.prirovio.android.expert.module.infomation.view.ClientSearchAskFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/** The client's topic channel, search, topic detail with Q&A and interviews. */
public class TopicChannelTest extends ClientPartTest {

    /** What the presenters need of a view: somewhere to keep subscriptions. */
    static class Host implements ClientChannelSelectPresenter.ClientChannelSelectCallback,
            ClientChildAskPresenter.ClientChildAskCallback, ObserveManager.Unsubscribable {
        /**
         * All callbacks write into this one slot, and the tests poll it with waitUntil. A test
         * reuses it by setting it back to null, which keeps an older value from ending the next
         * wait.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onLoadTagList(boolean success, TagCategoryData infoList) {
            // Only the list is kept and the success flag is dropped, so a failed load leaves the
            // slot null and the waiting test times out.
            result.set(infoList);
        }

        @Override
        public void onUpdateTagCompleted(boolean success, String data) {
            // Stores the flag, so a wait for Boolean.TRUE passes only when the update succeeded.
            result.set(success);
        }

        @Override
        public void onLoadAskCompleted(boolean success, boolean more, AnswerInfoData dataInfo) {
            // The paging flag and the data are ignored; only whether the load succeeded is
            // recorded.
            result.set(success);
        }

        @Override
        public void addSubscription(Subscription subscription) {
        }

        @Override
        public void unSubscribe() {
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void showToast(int resId) {
        }

        @Override
        public void appendHttpData(String data) {
        }

        @Override
        public void showAlertDialog(String title, String msg, android.content.DialogInterface.OnDismissListener listener) {
        }
    }

    @Before
    public void client() {
        login(CLIENT, "client");
    }

    private static Bundle type(int type) {
        Bundle args = new Bundle();
        // ClientIndustryChildFragment picks its topics by this type: 1 shows every industry and 3
        // only one.
        args.putInt("arg_client_topic_type", type);
        return args;
    }

    @Test
    public void channelCardsAndChoice() {
        Activity all = open(ClientIndustryChildFragment.class, type(1));
        assertTrue(shows(all, "半导体设备国产化"));
        assertTrue(texts(all).contains("创新药出海访谈"));
        Activity medicine = open(ClientIndustryChildFragment.class, type(3));
        assertTrue(shows(medicine, "创新药出海访谈"));
        assertFalse(texts(medicine).contains("半导体设备国产化"));

        Host host = new Host();
        ClientChannelSelectPresenter presenter = new ClientChannelSelectPresenter(host);
        // The host is passed again as the subscription holder, alongside its role as the callback
        // that was given to the constructor.
        presenter.loadTagList(host);
        assertTrue(waitUntil(() -> host.result.get() != null));
        TagCategoryData channels = (TagCategoryData) host.result.get();
        // The seeded client starts with three channels in the unliked list.
        assertEquals(3, channels.getUnLikeList().size());

        TagInfo chosen = channels.getUnLikeList().get(1);
        // Marking the second channel liked and sending the whole list makes its id the one saved
        // in "cp_channel_likes".
        chosen.setIs_like(1);
        // The slot still holds the loaded list, so it is cleared before waiting for the update's
        // success flag.
        host.result.set(null);
        presenter.queryBody(channels.getUnLikeList());
        assertTrue(waitUntil(() -> Boolean.TRUE.equals(host.result.get())));
        assertEquals(chosen.getId(), store().find("cp_channel_likes", "uid", CLIENT).getIntValue("channel_id"));
    }

    @Test
    public void searchFindsTopics() {
        Bundle args = new Bundle();
        args.putString("arg_default_search_tag", "半导体");
        // The default search tag runs the search as the screen opens, with no typing needed.
        Activity found = open(ClientSearchAskFragment.class, args);
        assertTrue(shows(found, "半导体设备国产化"));
        assertFalse(texts(found).contains("创新药出海访谈"));
    }

    @Test
    public void askWaitsForTheAnswerAndInterviewIsRequested() {
        Bundle args = new Bundle();
        args.putInt("arg_topic_id", 3);
        Activity topic = open(ClientKnowTopicMoreFragment.class, args);
        assertTrue(shows(topic, "国产设备的验证周期多长？"));
        view(topic, R.id.tv_ask).performClick();
        // Topic 3 starts with a question that has not been answered, so a new question is refused
        // with this toast and no ask screen opens.
        assertEquals("专家尚未答复之前提问，不能继续提问。", toast());

        withText(topic, "访谈意向").performClick();
        // The interview button asks for confirmation, and only after it is confirmed is an
        // "interview" task written.
        press("确定");
        assertTrue(shows(topic, "正在安排访谈"));
        assertNotNull(store().find("cp_tasks", "kind", "interview"));

        // once answered, a second question may be asked
        store().find("cp_questions", "id", 1).fluentPut("answer_status", "YES").fluentPut("answer_visible", "YES").fluentPut("answer_content", "约半年");
        topic = open(ClientKnowTopicMoreFragment.class, args);
        assertTrue(shows(topic, "约半年"));
        view(topic, R.id.tv_ask).performClick();
        ShadowActivity.IntentForResult next = org.robolectric.Shadows.shadowOf(topic).getNextStartedActivityForResult();
        // With the block lifted, the ask button starts the ask screen for a result instead of
        // showing the toast.
        assertEquals(ClientOnlineAskFragment.class, next.intent.getSerializableExtra("fragmentClass"));
        Activity ask = open(ClientOnlineAskFragment.class, next.intent.getExtras());
        ((EditText) view(ask, R.id.et_edit)).setText("替代率何时过半？");
        // The question is sent from the title bar, and success is seen as a second "cp_questions"
        // row for topic 3.
        submitTitleBar(ask);
        assertTrue(waitUntil(() -> store().findAll("cp_questions", "topic_id", 3).size() == 2));
    }

    @Test
    public void answersOfATopicLoad() {
        Host host = new Host();
        // Passing the host both to the constructor and as the first argument lets the load report
        // back. The test only waits for the success flag.
        new ClientChildAskPresenter(host).loadAskList(host, true, 1, 3);
        assertTrue(waitUntil(() -> Boolean.TRUE.equals(host.result.get())));
    }
}
