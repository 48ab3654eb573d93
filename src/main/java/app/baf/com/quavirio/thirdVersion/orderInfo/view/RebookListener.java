/*
 * Starts a new booking from an existing order. bookAgain copies the order's city, business, leave
 * terminal, park type and park into a BAFNewOrder and a Reservation, then opens the matching form.
 * The method is static, so the rebook listeners of other order states call it directly.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;

/**
 * Books again at the order's park: the order form starts from its city, park and terminal.
 */
public class RebookListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderInfo order;

    public RebookListener(OrderInfoActivity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        bookAgain(activity, order);
    }

    /** The valet or self-park form with the old order's place and a blank schedule. */
    public static void bookAgain(Activity activity, OrderInfo order) {
        // Only "help" counts as valet; every other service type gets the other type name and
        // SelfNewOrderActivity.
        boolean help = order.getServiceType().equals("help");
        BAFNewOrder newOrder = new BAFNewOrder();
        newOrder.cityName = order.cityName;
        newOrder.cityId = order.cityId;
        newOrder.businessId = order.businessId;
        newOrder.typeName = help ? "代泊" : "机场";
        Reservation reservation = new Reservation();
        reservation.terminalId = order.leaveTerminalId;
        // The park type is upper-cased, so getParkType() must not return null.
        reservation.parkType = order.getParkType().toUpperCase();
        reservation.parkId = order.parkId;
        reservation.parkTime = "";
        reservation.pickTime = "";
        reservation.remark = "";
        // Both objects go in as intent extras, so BAFNewOrder and Reservation must be Serializable
        // or Parcelable for putExtra to accept them.
        Intent intent = new Intent(activity, help ? HelpNewOrderActivity.class : SelfNewOrderActivity.class);
        intent.putExtra("newOrder", newOrder);
        intent.putExtra("reservation", reservation);
        activity.startActivity(intent);
    }
}
