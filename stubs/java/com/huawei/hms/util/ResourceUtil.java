// Stand-in for the HMS SDK's com.huawei.hms.util.ResourceUtil (not served): looks resources up by name in the running application.
package com.huawei.hms.util;

import android.app.ActivityThread;
import android.content.Context;

public class ResourceUtil {

    private static int getId(String name, String type) {
        Context context = ActivityThread.currentApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static String getString(String name) {
        return ActivityThread.currentApplication().getString(getStringId(name));
    }
}
