package com.prirovio.android.expert.rxjava;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;

//可以取消的观察者，调用cancel时解除所有通过subscribeTo建立的订阅
public class CancelableObservable<T> extends Observable<T> {
    /**
     * Holds every subscription made through subscribeTo; subscriptions made with plain subscribe
     * are not tracked and survive cancel.
     */
    private SubscriptionList subscriptionList = new SubscriptionList();

    /**
     * Creates an Observable with a Function to execute when it is subscribed to.
     * <p/>
     * <p/>
     * <em>Note:</em> Use {@link #create(OnSubscribe)} to create an Observable, instead of this constructor,
     * unless you specifically have a need for inheritance.
     *
     * @param onSubscribe {@link OnSubscribe} to be executed when {@link #subscribe(Subscriber)} is called
     */
    protected CancelableObservable(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    /**
     * Subscribes and records the subscription so cancel can undo it later.
     */
    public Subscription subscribeTo(Subscriber<? super T> subscriber) {
        Subscription subscription = subscribe(subscriber);
        subscriptionList.add(subscription);
        return subscription;
    }

    public Subscription subscribeTo(Action1<? super T> next) {
        Subscription subscription = subscribe(next);
        subscriptionList.add(subscription);
        return subscription;
    }

    /**
     * Unsubscribes everything recorded so far; later subscribeTo calls go into a list that is
     * already unsubscribed.
     */
    public void cancel() {
        subscriptionList.unsubscribe();
    }
}
