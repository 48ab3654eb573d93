// Stand-in for HiPermission's builder: finishes when the host already holds every listed permission, else reports denial.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context context;
    private String title;
    private String msg;
    private int styleResId;
    private List<PermissionItem> checkPermissions = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    public HiPermission style(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        this.checkPermissions = permissionItems;
        return this;
    }

    /** Nothing is asked of the user here: a permission the host lacks counts as denied. */
    public void checkMutiPermission(PermissionCallback callback) {
        for (PermissionItem item : checkPermissions) {
            if (ContextCompat.checkSelfPermission(context, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onDeny();
                return;
            }
        }
        callback.onFinish();
    }
}
