package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the maker's common library (not the real one): holds the application context and
 * follows which activity is in front. The platform SDK stand-in calls init when the app starts.
 */
public class Q1ContextWrapper {
    private static Context sContext;
    private static Activity sTopActivity;

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
        sTopActivity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { sTopActivity = a; }
            public void onActivityDestroyed(Activity a) { if (sTopActivity == a) sTopActivity = null; }
            public void onActivityCreated(Activity a, Bundle state) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }
}
