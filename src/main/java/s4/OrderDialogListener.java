package s4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框的按钮，构造参数选分支：1 预订页的返回确认，“暂不预订”关掉预订页；2 车位预订成功页的开启通知提示，
 * “去开启”打开本应用的通知设置。getInstance() 另管预订页的车场一栏：在提示框里换了车场时告诉它们。
 */
public class OrderDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public static OrderDialogListener instance;

    public final Context context;
    public final int kind;
    public final List<ParkDataListener> listeners = new ArrayList<>();

    public OrderDialogListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public static synchronized OrderDialogListener getInstance() {
        if (instance == null) {
            instance = new OrderDialogListener(null, -1);
        }
        return instance;
    }

    public void addListener(ParkDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ParkDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyPark(String parkJson) {
        for (ParkDataListener listener : new ArrayList<>(listeners)) {
            listener.onParkDataLoaded(parkJson, false);
        }
    }

    @Override
    public void onConfirm() {
        if (kind == 2) {
            context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        }
    }

    @Override
    public void onCancel() {
        if (kind == 1) {
            ((Activity) context).finish();
        }
    }
}
