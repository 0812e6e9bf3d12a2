/*
 * Binds to an analytics agent by reflection, looking up its static event, pause, resume and
 * error-report methods once when this class loads. Each public method hands its arguments to
 * invoke, which does nothing when the matching method was not found, so callers run the same
 * whether or not the library is present.
 */
package com.prirovio.android.expert.statistic;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Statistic {
    private static Class mobClass;

    static {
        try {
            // Looked up by name so the app compiles and runs without the library; a missing class
            // lands in the catch below.
            mobClass = Class.forName("com.umeng.analytics.MobclickAgent");
            if (mobClass != null) {
                onEventMethod = mobClass.getMethod("onEvent", Context.class, String.class);
                onPauseMethod = mobClass.getMethod("onPause", Context.class);
                onResumeMethod = mobClass.getMethod("onResume", Context.class);
                reportErrorMethod = mobClass.getMethod("reportError", Context.class, Throwable.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mobClass = null;
        }
    }

    /**
     * These fields are declared after the static block but have no initializer, so the values the
     * block assigned are kept; adding "= null" here would erase them when class setup reaches this
     * line.
     */
    private static Method onEventMethod, onPauseMethod, onResumeMethod, reportErrorMethod;


    public static void onEvent(Context context, String label) {
        invoke(onEventMethod, context, label);
    }

    public static void reportError(Context context, Throwable e) {
        invoke(reportErrorMethod, context, e);
    }

    public static void onPause(Context context) {
        invoke(onPauseMethod, context);
    }

    public static void setOnResume(Context context) {
        invoke(onResumeMethod, context);
    }

    /**
     * A null receiver is passed because the looked-up methods are static. Only the two reflection
     * exceptions are caught and printed.
     */
    private static void invoke(Method method, Object... objs) {
        if (method != null) {
            try {
                method.invoke(null, objs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
