// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.util.EventReporter (not served): logs the analytics event.
package com.huawei.hms.support.api.game.util;

import android.content.Context;
import android.util.Log;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String eventId, String value) {
        Log.i("EventReporter", eventId + ":" + value);
    }
}
