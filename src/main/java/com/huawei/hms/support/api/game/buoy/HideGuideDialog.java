/*
 * Builds the hide guide alert dialog, choosing its text by whether the flip sensor exists and
 * wiring confirm, cancel and back-key handlers that each finish the calling activity.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.support.api.game.util.GameUtil;
import com.huawei.hms.util.ResourceUtil;

public class HideGuideDialog {
    public static AlertDialog createHideGuideDialog(Context context, boolean hasSensor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, getDialogTheme(context));
        builder.setTitle(ResourceUtil.getStringId("hms_game_hide_guide_title"));
        View dialogView = View.inflate(context, ResourceUtil.getLayoutId("hms_game_buoy_hide_guide_dialog"), null);
        // Without a sensor, the gif view is set to GONE and the text gets 16 dp of bottom padding.
        if (hasSensor) {
            ((TextView) dialogView.findViewById(ResourceUtil.getViewId("hms_game_id_buoy_hide_guide_text")))
                    .setText(ResourceUtil.getString("hms_game_hide_guide_content_sensor"));
        } else {
            TextView tv = (TextView) dialogView.findViewById(ResourceUtil.getViewId("hms_game_id_buoy_hide_guide_text"));
            tv.setText(ResourceUtil.getString("hms_game_hide_guide_content_nosensor"));
            tv.setPadding(0, 0, 0, GameUtil.dp2px(context, 16f));
            dialogView.findViewById(ResourceUtil.getViewId("hms_game_id_buoy_hide_guide_gif")).setVisibility(View.GONE);
        }
        builder.setView(dialogView);

        builder.setPositiveButton(ResourceUtil.getStringId("hms_game_hide_guide_btn_confirm"),
                new HideGuideConfirmListener(dialogView, context));
        builder.setNegativeButton(ResourceUtil.getStringId("hms_game_hide_guide_btn_cancel"),
                new HideGuideCancelListener(context));
        // A back-key cancel goes through HideGuideDismissListener, which also clears hideOnExit;
        // touching outside cannot cancel because of the flag set below.
        builder.setOnCancelListener(new HideGuideDismissListener(context));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Returns the id of the Emui extension theme, or 0 when context is null or getIdentifier finds
     * no such style.
     */
    private static int hasEmuiTheme(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        return res.getIdentifier("androidhwext:style/Theme.Emui", null, null);
    }

    /**
     * A theme id of 0 makes AlertDialog.Builder use the context's own alert dialog theme, so the
     * Emui theme applies where it exists on API 16 and later; otherwise the Material light alert
     * theme is forced.
     */
    public static int getDialogTheme(Context context) {
        if (hasEmuiTheme(context) != 0 && Build.VERSION.SDK_INT >= 16) {
            return 0;
        }
        return android.R.style.Theme_Material_Light_Dialog_Alert;
    }
}
