/*
 * Tracks whether the device is offline, on wifi or on mobile data. checkNetwork queries the
 * ConnectivityManager and writes the shared networkState field. The first call to
 * getNetworkStateSubject registers a connectivity receiver that reruns checkNetwork on each
 * broadcast and pushes the result into one shared subject, which each caller receives in a new
 * wrapper.
 */
package com.prirovio.android.expert.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.subjects.PublishSubject;

/**
 * Current network type: 0 no connection, 1 wifi, 2 mobile. networkState is kept current by
 * checkNetwork and by the connectivity receiver behind getNetworkStateSubject, which emits each
 * change.
 */
public class NetWorkUtil {

    /**
     * Set while the class loads, so the application instance must already exist by then;
     * checkNetwork writes this same field and returns it, so both stores agree.
     */
    public static int networkState = checkNetwork();

    private static final PublishSubject<Integer> networkStateSubject = PublishSubject.create();
    private static BroadcastReceiver networkReceiver;

    public static int checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) PriroVioApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as 0.
        if (info == null || !info.isConnected()) {
            networkState = 0;
        } else {
            networkState = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
        return networkState;
    }

    public static synchronized ObserveManager.SubjectWrapper<Integer> getNetworkStateSubject(Context context) {
        // Because the method is synchronized, concurrent first calls register only one receiver;
        // registering on the application context keeps the registration independent of the
        // caller's lifetime.
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The field is refreshed before subscribers are notified, so they can also
                    // read networkState. A PublishSubject passes on only later changes, not the
                    // current state.
                    networkStateSubject.onNext(checkNetwork());
                }
            };
            context.getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return new ObserveManager.SubjectWrapper<>(networkStateSubject);
    }
}
