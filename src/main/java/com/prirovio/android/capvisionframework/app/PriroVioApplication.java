/*
 * Keeps the running Application in a static field, and keeps a static list of weak references to
 * activities registered through addActivitToStack, so that clearAllAct or quit can finish the
 * registered activities at once; quit then ends the process.
 */
package com.prirovio.android.capvisionframework.app;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PriroVioApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static PriroVioApplication instance;

    protected static ArrayList<WeakReference<Activity>> actList = new ArrayList<WeakReference<Activity>>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void clearAllAct() {
        if (actList == null) {
            return;
        }
        for (WeakReference<Activity> item : actList) {
            Activity act = null;
            if (item != null && item.get() != null) {
                act = item.get();
                // Collected or already finishing activities are skipped, and the list is emptied
                // afterwards so nothing is finished twice.
                if (act == null || act.isFinishing()) {
                    continue;
                }
                act.finish();
            }
        }
        actList.clear();
    }

    public void addActivitToStack(Activity act) {
        actList.add(new WeakReference<Activity>(act));
    }

    public void quit() {
        clearAllAct();
        System.exit(0);
    }

    public static PriroVioApplication getInstance() {
        return instance;
    }
}
