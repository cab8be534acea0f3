/*
 * Keeps the open activities in the list that BaseApplication holds, reached through the single
 * shared INSTANCE. addActivity skips duplicates, and finishAll finishes every tracked activity
 * before emptying the list.
 */
package unnamed;

import android.app.Activity;

import com.belnezo.application.base.BaseApplication;

import java.util.ArrayList;

/**
 * 打开的页面，存在 BaseApplication.activities 中
 */
public class ActivityStack {

    public static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ArrayList<Activity> activities = BaseApplication.getInstance().activities;
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        BaseApplication.getInstance().activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy, so the loop is not disturbed if the shared list changes while
        // finish() runs.
        for (Activity activity : new ArrayList<>(BaseApplication.getInstance().activities)) {
            activity.finish();
        }
        BaseApplication.getInstance().activities.clear();
    }
}
