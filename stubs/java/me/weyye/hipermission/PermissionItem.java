/* Stand-in for HiPermission's PermissionItem (me.weyye.hipermission, not served): one permission with its label. */
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }
}
