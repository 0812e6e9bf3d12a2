/*
 * Connects a chat-room screen to KSChatManager for joining, leaving, sending and receiving
 * messages, and to SpeechService for message bans and history paging. Only the connection
 * listener, the history load and the join-status poll are bound to an Unsubscribable. The ban
 * call's subscription is not tracked. joinCheckSubscription keeps at most one periodic join check
 * running per presenter.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.im.KSChatManager;
import com.prirovio.android.expert.module.speech.model.Message;
import com.prirovio.android.expert.module.speech.model.bean.ChatRecordBean;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.util.StringUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ChatRoomPresenter extends BasePresenter {
    private KSChatManager ksChatManager;
    private SpeechService speechService;
    private Subscription joinCheckSubscription;

    public ChatRoomPresenter() {
        ksChatManager = new KSChatManager();
        speechService = KSRetrofit.create(SpeechService.class);
    }


    public void addChatConnectionListener(ObserveManager.Unsubscribable unsubscribable, Action1<Integer> onStateChanged) {
        unsubscribable.addSubscription(ksChatManager.onConnectionStateChanged(onStateChanged));
    }

    public void joinChatRoom(int room_id) {
        ksChatManager.joinChatRoom(room_id);
    }

    public void leaveChatRoom(int room_id,String tag){
        ksChatManager.leaveChatRoom(room_id,tag);
    }


    /**
     * Empty content, or content that StringUtil.isOverLength flags against 88, is dropped silently
     * with no callback to the caller.
     */
    public void sendMessage(int room_id, int roomer_uid, String content) {
        if (TextUtils.isEmpty(content) || StringUtil.isOverLength(content, 88))
            return;
        ksChatManager.sendMessage(room_id, roomer_uid, content);
    }

    public void addMessageListener(int room_id, Action1<Message> onMessageArrived) {
        ksChatManager.addMessageListener(room_id, onMessageArrived);
    }

    /**
     * When ban is false, -1 replaces room_id in the banTalk request, and the last argument is
     * fixed at 0. The subscription is not added to any Unsubscribable.
     */
    public void deleteMessage(int room_id,int msg_id, boolean ban, Action1<ResponseData> onBanCompleted) {
        KSRetrofitCaller.execute(speechService.banTalk(ban?room_id:-1, msg_id, 0))
                .subscribe(onBanCompleted);
    }

    /**
     * Pages chat history starting from next_id in the given direction. The raw ResponseData goes
     * to onLoadCompleted unchecked.
     */
    public void loadChatMessage(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData<ChatRecordBean>> onLoadCompleted, int room_id, int live_id, int next_id, int size, int direction) {
        unsubscribable.addSubscription(
                KSRetrofitCaller.execute(speechService.loadChatMessage(room_id, live_id, next_id, size, direction))
                        .subscribe(onLoadCompleted));
    }

    /**
     * A repeat call cancels the previous poll before starting a new one, so only one room is
     * checked at a time. The first check runs after 10 seconds, not immediately.
     */
    public void startJoinStatusCheck(ObserveManager.Unsubscribable unsubscribable,int room_id,Action1<Message> onReconnectCompleted){
        if(joinCheckSubscription != null)
            joinCheckSubscription.unsubscribe();
        joinCheckSubscription = Observable.interval(10, TimeUnit.SECONDS)
                .subscribe(aLong -> ksChatManager.checkJoinStatus(room_id,onReconnectCompleted));
        unsubscribable.addSubscription(joinCheckSubscription);
    }

    /**
     * Wraps the manager's status string in a Message of type 4 and delivers it synchronously on
     * the calling thread.
     */
    public void getChatRoomStatus(int room_id,Action1<Message> onMessageArrived){
        String status = ksChatManager.getStatus(room_id);
        Message noticeMessage = new Message();
        noticeMessage.setMessageType(4);
        noticeMessage.setMessage(status);
        onMessageArrived.call(noticeMessage);
    }
}
