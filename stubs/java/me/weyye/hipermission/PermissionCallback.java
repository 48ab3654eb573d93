// Stand-in for HiPermission's PermissionCallback: what a permission check reports.
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
    void onClose();

    void onFinish();

    void onDeny();

    void onGuarantee(String permission);
}
