/*
 * Applies a terminal picked from the list, by kind. Kind 0 is the departure terminal on the park
 * row, and it reloads that row's park data. Any other kind is a return terminal on the
 * BackTrackingView host, stored on Order2Activity.instance's park row. Kind 11 then requests
 * shuttle buses again, and kind 5 previews the order again.
 */
package c3;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.order2.view.BackTrackingView;
import app.baf.com.quavirio.FourthVersion.order2.view.SelfTimeParkView;
import app.baf.com.quavirio.R;
import app.popup.ItemListPopup;

/**
 * 预订页选好航站楼，构造参数选分支：0 出发航站楼（车场一栏），换了就按它重取车场服务和周边车场；
 * 11 自停车的返程航站楼，重查班车；5 代泊的返程航站楼，重新算价。
 */
public class TerminalSelectListener implements ItemListPopup.ItemChosenListener {

    public final View host;
    public final int kind;

    public TerminalSelectListener(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemChosen(boolean chosen, String id, String title, String airDefault) {
        if (kind == 0) {
            // With kind 0 the host must be the SelfTimeParkView itself.
            SelfTimeParkView view = (SelfTimeParkView) host;
            view.terminalId = id;
            view.goTerminalView.setText(title);
            view.applySelectedPark();
            return;
        }
        BackTrackingView view = (BackTrackingView) host;
        // Order2Activity.instance must be set while the picker is open, or this throws.
        SelfTimeParkView park = Order2Activity.instance.selfTimePark;
        park.backTerminalId = id;
        park.backTerminalName = title;
        view.backTerminalText.setText(title);
        // The text colour changes from the hint look to normal text once a terminal is chosen.
        view.backTerminalText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_111111));
        // Kinds other than 11 and 5 only store and show the terminal.
        if (kind == 11) {
            park.requestShuttleBus();
        } else if (kind == 5) {
            Order2Activity.instance.previewOrder();
        }
    }
}
