/*
 * Stand-in for HiPermission's PermissionActivity (me.weyye.hipermission, not served): shows the
 * permissions to be asked, asks the system for them on "下一步" and reports each result to the
 * callback; closing the dialog or refusing any permission reports onClose.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class PermissionActivity extends Activity {

    public static final String DATA_PERMISSIONS = "data_permissions";
    public static final String DATA_STYLE = "data_style";
    public static final String DATA_ANIM_STYLE = "data_anim_style";
    private static final int REQUEST_CODE = 0x11;

    static PermissionCallback callback;

    private AlertDialog dialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<PermissionItem> items = (List<PermissionItem>) getIntent().getSerializableExtra(DATA_PERMISSIONS);
        int style = getIntent().getIntExtra(DATA_STYLE, 0);
        StringBuilder names = new StringBuilder();
        for (PermissionItem item : items) {
            names.append("\n· ").append(item.PermissionName);
        }
        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        dialog = (style == 0 ? new AlertDialog.Builder(this) : new AlertDialog.Builder(this, style))
                .setTitle("权限申请")
                .setMessage("为了您能正常使用" + appName + "，需要以下权限：" + names)
                .setCancelable(false)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String[] permissions = new String[items.size()];
                        for (int i = 0; i < permissions.length; i++) {
                            permissions[i] = items.get(i).Permission;
                        }
                        requestPermissions(permissions, REQUEST_CODE);
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finishWith(false);
                    }
                })
                .show();
        int animStyle = getIntent().getIntExtra(DATA_ANIM_STYLE, 0);
        if (animStyle != 0) {
            dialog.getWindow().setWindowAnimations(animStyle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean all = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                callback.onDeny(permissions[i], i);
            }
        }
        finishWith(all);
    }

    private void finishWith(boolean granted) {
        PermissionCallback cb = callback;
        callback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
        if (cb != null) {
            if (granted) {
                cb.onFinish();
            } else {
                cb.onClose();
            }
        }
    }
}
