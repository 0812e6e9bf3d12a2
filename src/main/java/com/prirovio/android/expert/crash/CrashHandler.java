package com.prirovio.android.expert.crash;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * One instance per process, so init can tell whether it is already installed.
     */
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // A second init (a new application instance in the same process) keeps the first default.
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logged first, then handed to the previous handler, if any, which decides what happens
        // next.
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
    }
}
