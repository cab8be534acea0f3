/*
 * Stand-in for HiPermission (me.weyye.hipermission, not served): asks for a list of runtime
 * permissions through PermissionActivity (which the app's manifest registers) and reports to a
 * PermissionCallback; permissions already granted are not asked again.
 */
package me.weyye.hipermission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private final Context context;
    private List<PermissionItem> permissions;
    private int style;
    private int animStyle;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /** Storage, location and camera: asked when no list is given. */
    public static List<PermissionItem> getNormalPermissions() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", 0));
        items.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", 0));
        items.add(new PermissionItem(Manifest.permission.CAMERA, "照相机", 0));
        return items;
    }

    public static boolean checkPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public HiPermission style(int style) {
        this.style = style;
        return this;
    }

    public HiPermission animStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> asked = new ArrayList<>();
        for (PermissionItem item : permissions == null ? getNormalPermissions() : permissions) {
            if (!checkPermission(context, item.Permission)) {
                asked.add(item);
            }
        }
        if (asked.isEmpty()) {
            callback.onFinish();
            return;
        }
        PermissionActivity.callback = callback;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.DATA_PERMISSIONS, new ArrayList<>(asked))
                .putExtra(PermissionActivity.DATA_STYLE, style)
                .putExtra(PermissionActivity.DATA_ANIM_STYLE, animStyle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
