/*
 * Positive-button handler of the hide guide dialog: it saves an opt-out preference when the remind
 * checkbox is ticked, reports a confirm event and finishes the hosting activity.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.hms.support.api.game.util.EventReporter;
import com.huawei.hms.support.api.game.util.PreferenceStore;
import com.huawei.hms.util.ResourceUtil;

public final class HideGuideConfirmListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final Context context;

    public HideGuideConfirmListener(View view, Context context) {
        this.dialogView = view;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checkbox is found in the inflated dialog view; hideOnExit is left as it is here,
        // unlike the cancel and back-key paths.
        if (((CheckBox) dialogView.findViewById(ResourceUtil.getViewId("hms_game_id_buoy_hide_guide_remind"))).isChecked()) {
            PreferenceStore.getInstance().putString(context, "hms.game.sp.buoy.hide.guide", "nomind");
        }
        EventReporter.getInstance().report(context, "15150806", "");
        ((Activity) context).finish();
    }
}
