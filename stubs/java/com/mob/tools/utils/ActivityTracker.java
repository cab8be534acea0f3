// Stand-in for MobSDK's com.mob.tools.utils.ActivityTracker (not served): forwards the application's activity
// lifecycle callbacks to the trackers added to it.
package com.mob.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;

    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();

    private ActivityTracker(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(context);
        }
        return instance;
    }

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (Tracker t : trackers) t.onCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Tracker t : trackers) t.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Tracker t : trackers) t.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Tracker t : trackers) t.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Tracker t : trackers) t.onStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (Tracker t : trackers) t.onSaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Tracker t : trackers) t.onDestroyed(activity);
    }

    public interface Tracker {
        void onCreated(Activity activity, Bundle bundle);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle bundle);
    }
}
