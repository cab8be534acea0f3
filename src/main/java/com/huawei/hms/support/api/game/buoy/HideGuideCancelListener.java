/*
 * Negative-button handler of the hide guide dialog: it turns hide-on-exit off on the shared
 * manager and finishes the hosting activity, so the context given must be an Activity.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class HideGuideCancelListener implements DialogInterface.OnClickListener {
    public final Context context;

    public HideGuideCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FloatWindowManager.getInstance().setHideOnExit(false);
        ((Activity) context).finish();
    }
}
