/*
 * Reports app foreground and background transitions to ApmManager from activity lifecycle
 * callbacks. A lazily created singleton registers an anonymous tracker whose callbacks share two
 * fields: resumedAt, where zero means background, and activityName, the last resumed activity's
 * string form. Resuming flips background to foreground, and stopping that last activity flips it
 * back.
 */
package com.mob.mobapm.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.mob.MobSDK;
import com.mob.mobapm.core.ApmManager;
import com.mob.tools.utils.ActivityTracker;

public class ForegroundTracker {
	private static ForegroundTracker instance;
	private String activityName = null;
	private long resumedAt = 0;

	public static synchronized ForegroundTracker getInstance() {
		if (instance == null) {
			instance = new ForegroundTracker();
		}
		return instance;
	}

	public void registerTracker() {
		ActivityTracker tracker = ActivityTracker.getInstance(MobSDK.getContext());
		tracker.addTracker(new ActivityTracker.Tracker() {
			@Override
			public void onCreated(Activity activity, Bundle bundle) {
			}

			@Override
			public void onStarted(Activity activity) {
			}

			@Override
			public void onResumed(Activity activity) {
				// First resume after being in the background marks the app as foreground
				if (resumedAt == 0) {
					resumedAt = SystemClock.elapsedRealtime();
					ApmManager.getInstance().onAppForeground();
				}
				// Each resume overwrites the name, so if A then B resume and A stops, the names
				// differ and the app stays foreground until B stops.
				activityName = activity.toString();
			}

			@Override
			public void onPaused(Activity activity) {
			}

			@Override
			public void onStopped(Activity activity) {
				// Only the last resumed activity stopping sends the app to the background
				if (activityName == null || activity.toString().equals(activityName.toString())) {
					resumedAt = 0;
					activityName = null;
					ApmManager.getInstance().onAppBackground();
				}
			}

			@Override
			public void onDestroyed(Activity activity) {
				// After a stop activityName is null and onStopped would match any activity, so
				// this guard avoids a second background callback.
				if (resumedAt > 0) {
					onStopped(activity);
				}
			}

			@Override
			public void onSaveInstanceState(Activity activity, Bundle bundle) {
			}
		});
	}
}
