// Stand-in for HiPermission's PermissionItem: one permission with its icon and label.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    public int PermissionIconRes;
    public String Permission;
    public String PermissionName;

    public PermissionItem(int permissionIconRes, String permission, String permissionName) {
        this.PermissionIconRes = permissionIconRes;
        this.Permission = permission;
        this.PermissionName = permissionName;
    }
}
