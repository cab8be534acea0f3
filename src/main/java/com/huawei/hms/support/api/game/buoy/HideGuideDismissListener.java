/*
 * Back-key cancel handler of the hide guide dialog; like the cancel button, it clears hideOnExit
 * on the shared manager and finishes the hosting activity.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class HideGuideDismissListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public HideGuideDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FloatWindowManager.getInstance().setHideOnExit(false);
        ((Activity) context).finish();
    }
}
