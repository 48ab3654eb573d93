package callback;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.ui.dialog.ConfirmDialog;

/**
 * Leaves the order edit screen: by the title bar's back button, or once the saved edit was
 * confirmed, when the order screen behind is told it changed.
 */
public class BackListener implements TitleBarView2.TitleClickListener, ConfirmDialog.OnConfirmListener {

    public final EditOrderActivity activity;

    public BackListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
