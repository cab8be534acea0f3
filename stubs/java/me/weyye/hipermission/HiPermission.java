/* Stand-in for HiPermission (me.weyye.hipermission, not served): checks the listed permissions (by default
   storage, location and camera), asks the system for the missing ones, and reports onFinish when all are
   granted, onClose otherwise. */
package me.weyye.hipermission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    public final Context context;
    public List<PermissionItem> permissions = getNormalPermissions();
    /**
     * Stored only: no code here reads these two, and this stub shows none of the explanatory
     * dialog they style in HiPermission before the system prompt.
     */
    public int animStyleId;
    public int styleId;

    public HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    // 不传权限列表时申请的默认权限：存储、定位、相机
    public static List<PermissionItem> getNormalPermissions() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", 0));
        items.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", 0));
        items.add(new PermissionItem(Manifest.permission.CAMERA, "照相机", 0));
        return items;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public HiPermission animStyle(int animStyleId) {
        this.animStyleId = animStyleId;
        return this;
    }

    public HiPermission style(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i).Permission;
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, i);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        // Without a FragmentActivity the stub gives onClose and asks nothing, while the library
        // asks from an activity of its own.
        if (!(context instanceof FragmentActivity)) {
            callback.onClose();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "HiPermission").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    // 接收系统授权结果的无界面Fragment
    public static class RequestFragment extends Fragment {
        public List<String> permissions;
        public PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            boolean all = grantResults.length == names.length;
            for (int i = 0; i < names.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(names[i], i);
                } else {
                    all = false;
                    callback.onDeny(names[i], i);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (all) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
    }
}
