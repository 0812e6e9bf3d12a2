/*
 * Acts as an app-wide event bus: a static map holds one Subject per string key, created on first
 * request, and each getter wraps that shared subject in a fresh SubjectWrapper. Publishers call
 * onNext on any wrapper for a key, and every subscriber of that key receives the value.
 * Subscribers register through SubjectWrapper.subscribe, which hands the resulting Subscription to
 * an Unsubscribable. Most keys use PublishSubject, so only events emitted after subscribing
 * arrive; audioProgress, viewpointPlay and PublishListRefresh use BehaviorSubject, which also
 * replays the latest value to a new subscriber.
 */
package com.prirovio.android.expert.rxjava;

import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.module.speech.model.Message;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;

import java.util.HashMap;
import java.util.Map;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class ObserveManager {
    /**
     * Each key maps to the subject for one event type. The casts in the getters rely on a key
     * always being stored with the same subject class and element type, so a key must not be
     * reused by another getter with a different type.
     */
    private static Map<String, Subject> subjectHashMap = new HashMap<>();

    public static SubjectWrapper<TitleBarState> getTitleBarSubject() {
        // The first call for a key creates its subject, and later calls from any caller get that
        // same instance, which is what lets separate parts of the app reach one another through
        // it.
        if (!subjectHashMap.containsKey("Titlebar")) {
            subjectHashMap.put("Titlebar", PublishSubject.create());
        }
        // A new wrapper is returned on every call, so a scheduler set with observeOn applies only
        // to that wrapper, not to other users of the same key.
        return new SubjectWrapper<>((PublishSubject<TitleBarState>) subjectHashMap.get("Titlebar"));
    }

    public static SubjectWrapper<Class> getScroll2Top() {
        if (!subjectHashMap.containsKey("Scroll2Top")) {
            subjectHashMap.put("Scroll2Top", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Class>) subjectHashMap.get("Scroll2Top"));
    }

    public static SubjectWrapper<Class> getTabVisibility() {
        if (!subjectHashMap.containsKey("TabVisibility")) {
            subjectHashMap.put("TabVisibility", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Class>) subjectHashMap.get("TabVisibility"));
    }

    public static SubjectWrapper<Class> getTabPointerSubject() {
        if (!subjectHashMap.containsKey("TabPointer")) {
            subjectHashMap.put("TabPointer", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Class>) subjectHashMap.get("TabPointer"));
    }

    public static SubjectWrapper<UserNotice> getUserNoticeSubject() {
        if (!subjectHashMap.containsKey("UserNotice")) {
            subjectHashMap.put("UserNotice", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<UserNotice>) subjectHashMap.get("UserNotice"));
    }

    public static SubjectWrapper<Boolean> getAudioLiveOpenSubject() {
        if (!subjectHashMap.containsKey("AudioLive")) {
            subjectHashMap.put("AudioLive", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Boolean>) subjectHashMap.get("AudioLive"));
    }

    public static SubjectWrapper<Integer> getAudioLiveStatusSubject() {
        if (!subjectHashMap.containsKey("LiveStatus")) {
            subjectHashMap.put("LiveStatus", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Integer>) subjectHashMap.get("LiveStatus"));
    }

    public static SubjectWrapper<Message> getAudioLiveChatMessageSubject() {
        if (!subjectHashMap.containsKey("ChatMessage")) {
            subjectHashMap.put("ChatMessage", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Message>) subjectHashMap.get("ChatMessage"));
    }

    public static SubjectWrapper<Boolean> getAudioLiveOpenStateSubject() {
        if (!subjectHashMap.containsKey("LiveOpenState")) {
            subjectHashMap.put("LiveOpenState", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Boolean>) subjectHashMap.get("LiveOpenState"));
    }

    public static SubjectWrapper<Boolean> getShareAndHeartSubject() {
        if (!subjectHashMap.containsKey("ShareAndHeart")) {
            subjectHashMap.put("ShareAndHeart", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Boolean>) subjectHashMap.get("ShareAndHeart"));
    }

    public static SubjectWrapper<AudioInfo> getAudioProgressSubject() {
        if (!subjectHashMap.containsKey("audioProgress")) {
            // BehaviorSubject keeps the last AudioInfo, so a late subscriber receives the most
            // recent value at once instead of waiting for the next onNext.
            subjectHashMap.put("audioProgress", BehaviorSubject.create());
        }
        return new SubjectWrapper<>((BehaviorSubject<AudioInfo>) subjectHashMap.get("audioProgress"));
    }

    public static SubjectWrapper<AudioInfo> getAudioStateSubject() {
        if (!subjectHashMap.containsKey("audioState")) {
            // Unlike audioProgress, this key uses PublishSubject, so state events sent before
            // subscribing are not delivered.
            subjectHashMap.put("audioState", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<AudioInfo>) subjectHashMap.get("audioState"));
    }

    public static SubjectWrapper<Integer> getLiveRecommendPushSubject() {
        if (!subjectHashMap.containsKey("liveRecommendPush")) {
            subjectHashMap.put("liveRecommendPush", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Integer>) subjectHashMap.get("liveRecommendPush"));
    }

    public static SubjectWrapper<Integer> getViewpointPlay() {
        if (!subjectHashMap.containsKey("viewpointPlay")) {
            subjectHashMap.put("viewpointPlay", BehaviorSubject.create());
        }
        return new SubjectWrapper<>((BehaviorSubject<Integer>) subjectHashMap.get("viewpointPlay"));
    }

    public static SubjectWrapper<String> getGuestToggleSubject() {
        if (!subjectHashMap.containsKey("guestToggleSubject")) {
            subjectHashMap.put("guestToggleSubject", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<String>) subjectHashMap.get("guestToggleSubject"));
    }

    public static SubjectWrapper<Integer> getConferencePurchasedSubject() {
        // The map key is getConferenceSubject, not the method name; a new getter must avoid that
        // string unless it means to share this subject.
        if (!subjectHashMap.containsKey("getConferenceSubject")) {
            subjectHashMap.put("getConferenceSubject", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<Integer>) subjectHashMap.get("getConferenceSubject"));
    }

    public static SubjectWrapper<LiveRecord> getLiveRecordChanged() {
        if (!subjectHashMap.containsKey("LiveRecordChanged")) {
            subjectHashMap.put("LiveRecordChanged", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<LiveRecord>) subjectHashMap.get("LiveRecordChanged"));
    }

    public static SubjectWrapper<LiveRecord> getLiveRecordDelete() {
        if (!subjectHashMap.containsKey("LiveRecordDelete")) {
            subjectHashMap.put("LiveRecordDelete", PublishSubject.create());
        }
        return new SubjectWrapper<>((PublishSubject<LiveRecord>) subjectHashMap.get("LiveRecordDelete"));
    }

    public static SubjectWrapper<Void> getPublishListRefresh() {
        if(!subjectHashMap.containsKey("PublishListRefresh")){
            // This key is a BehaviorSubject of Void events, so a subscriber that joins after a
            // refresh was signalled still receives that last signal once.
            subjectHashMap.put("PublishListRefresh",BehaviorSubject.create());
        }
        return new SubjectWrapper<>(subjectHashMap.get("PublishListRefresh"));
    }

    public static class SubjectWrapper<T> {
        private Subject<T, T> subject;
        /**
         * Null until observeOn is called; while it is null, actions run on whatever thread calls
         * onNext.
         */
        private Scheduler scheduler;

        public SubjectWrapper(Subject<T, T> subject) {
            this.subject = subject;
        }

        public void subscribe(Unsubscribable unsubscribable,
                              Action1<T> action) {
            // The scheduler is read at subscribe time, so observeOn must come before subscribe; a
            // subscription made earlier keeps its original delivery thread.
            unsubscribable.addSubscription(scheduler == null ? subject.subscribe(action)
                    : subject.observeOn(scheduler).subscribe(action));
        }

        /**
         * 记录线程，之后通过subscribe订阅时在该线程接收事件
         *
         * @param scheduler 线程
         * @return 自身
         */
        public SubjectWrapper<T> observeOn(Scheduler scheduler) {
            // The scheduler is kept and applied to later subscribe calls on this wrapper.
            this.scheduler = scheduler;
            return this;
        }

        public void onNext(T t) {
            // Emits to all current subscribers of the shared subject, including those that came
            // through other wrappers for the same key.
            subject.onNext(t);
        }

        public void onCompleted() {
            // Completes the shared subject for every holder of the key. Because the map keeps the
            // completed subject, later onNext calls and new subscribers on that key receive no
            // further items.
            subject.onCompleted();
        }
    }

    /**
     * Receives every Subscription created by SubjectWrapper.subscribe, so the implementer holds
     * what it needs to release those subscriptions through unSubscribe.
     */
    public interface Unsubscribable {

        void addSubscription(Subscription subscription);

        void unSubscribe();
    }

}
