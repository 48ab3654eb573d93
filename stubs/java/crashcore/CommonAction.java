// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
// Under the same name R8 also put an app listener: 15 is the "turn location on" dialog's
// confirm, which opens the system's location settings.
package crashcore;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.dialog.ConfirmDialog;

import java.util.List;

public class CommonAction implements ConfirmDialog.ConfirmDialogListener {
    public final int index;
    public static Context context;

    public CommonAction(int index) {
        this.index = index;
    }

    public static void registerModules(Context appContext, List modules) {
        context = appContext;
    }

    @Override
    public void onConfirm() {
        if (index == 15 && context != null) {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCancel() {
    }
}
