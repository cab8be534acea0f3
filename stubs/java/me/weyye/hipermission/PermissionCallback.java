/* Stand-in for HiPermission's PermissionCallback (me.weyye.hipermission, not served): the outcome of a request. */
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {

    /** The user closed the request without granting everything. */
    void onClose();

    /** Every requested permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
