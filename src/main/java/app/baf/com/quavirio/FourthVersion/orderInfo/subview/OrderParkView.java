/*
 * Shows the outward and return legs of a parking order, and while the car is being fetched it also
 * shows a ferry start time and an expected arrival line. setOrderInfoBean chooses one of two
 * branches by service type. "help" orders take both addresses from the valet meeting points, and
 * every other type shows a fixed exit label outward and the self-service return point. Both
 * branches apply the same status rule to the upper rows. Clicks go to listener objects that
 * initViews creates and gives this view.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import o3.OrderInfoBean;

import text.StringFormatUtil;

import listener.OrderParkClickListener;

public class OrderParkView extends RelativeLayout {

    public TextView goTitle2;
    public TextView backTitle2;
    public TextView goTitle3;
    public TextView backTitle3;
    public TextView goTitle4;
    public TextView backTitle4;

    public LinearLayout goLayout1;
    public LinearLayout backLayout1;

    /**
     * Set by setOrderInfoBean, and null until the first call.
     */
    public OrderInfoBean orderInfo;

    public OrderParkView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so initViews can look up
        // the children directly.
        LayoutInflater.from(context).inflate(R.layout.order_park_view, this, true);
        initViews();
    }

    public OrderParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_park_view, this, true);
        initViews();
    }

    public final void initViews() {
        TextView nameText = findViewById(R.id.tvName);
        goLayout1 = findViewById(R.id.viewGo1);
        LinearLayout goLayout2 = findViewById(R.id.viewGo2);

        backLayout1 = findViewById(R.id.viewBack1);
        RelativeLayout backLayout2 = findViewById(R.id.viewBack2);

        TextView goTitle1 = findViewById(R.id.tvGoTitle1);
        goTitle2 = findViewById(R.id.tvGoTitle2);
        goTitle3 = findViewById(R.id.tvGoTitle3);
        goTitle4 = findViewById(R.id.tvGoTitle4);

        TextView backTitle1 = findViewById(R.id.tvBackTitle1);
        backTitle2 = findViewById(R.id.tvBackTitle2);
        backTitle3 = findViewById(R.id.tvBackTitle3);
        backTitle4 = findViewById(R.id.tvBackTitle4);


        // The three click areas each get an OrderParkClickListener, and the indices 0, 1 and 2
        // tell them apart.
        findViewById(R.id.viewParkOnClick).setOnClickListener(new OrderParkClickListener(this, 0));
        findViewById(R.id.viewPickOnClick).setOnClickListener(new OrderParkClickListener(this, 1));
        findViewById(R.id.viewHead).setOnClickListener(new OrderParkClickListener(this, 2));
    }

    public void setOrderInfoBean(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
        if (this.orderInfo.getParkInfo().getServiceType().equals("help")) {
            // park_appoint hides both time rows. pick_appoint shows them only when isPicking is
            // "PICKING". Every other status hides them, including pick_appoint without that flag.
            if (this.orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")) {
                goLayout1.setVisibility(View.GONE);
                backLayout1.setVisibility(View.GONE);
            } else if (this.orderInfo.getParkInfo().getOrderStatus().equals("pick_appoint") && this.orderInfo.getParkInfo().getIsPicking().equals("PICKING")) {
                goLayout1.setVisibility(View.VISIBLE);
                // The ferry start time arrives as a string, and the literal "false" means there is
                // none, so a dash placeholder is shown instead.
                if (this.orderInfo.getParkInfo().getFerryStartTime().equals("false")) {
                    goTitle2.setText("————");
                } else {
                    goTitle2.setText(this.orderInfo.getParkInfo().getFerryStartTime());
                    goLayout1.setVisibility(View.VISIBLE);
                }
                backLayout1.setVisibility(View.VISIBLE);
                // The "预计" prefix, the travel time and the "到达" suffix are passed to
                // StringFormatUtil with backTitle2 as the target view.
                StringFormatUtil.setPrefixedText(new StringBuilder("预计"), this.orderInfo.getParkInfo().getTravelTime(), "到达", backTitle2);
            } else {
                goLayout1.setVisibility(View.GONE);
                backLayout1.setVisibility(View.GONE);
            }
            goTitle3.setText("去程");
            backTitle3.setText("返程");
            // An empty valet address shows the dash placeholder.
            goTitle4.setText(this.orderInfo.helpGoInflux.address.isEmpty() ? "————" : this.orderInfo.helpGoInflux.address);
            backTitle4.setText(this.orderInfo.helpBackInflux.address.isEmpty() ? "————" : this.orderInfo.helpBackInflux.address);
            // Returning here keeps the non-valet labels below from overwriting the valet ones.
            return;
        }
        if (this.orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")) {
            goLayout1.setVisibility(View.GONE);
            backLayout1.setVisibility(View.GONE);
        } else if (this.orderInfo.getParkInfo().getOrderStatus().equals("pick_appoint") && this.orderInfo.getParkInfo().getIsPicking().equals("PICKING")) {
            goLayout1.setVisibility(View.VISIBLE);
            if (this.orderInfo.getParkInfo().getFerryStartTime().equals("false")) {
                goTitle2.setText("————");
            } else {
                goTitle2.setText(this.orderInfo.getParkInfo().getFerryStartTime());
                goLayout1.setVisibility(View.VISIBLE);
            }
            backLayout1.setVisibility(View.VISIBLE);
            StringFormatUtil.setPrefixedText(new StringBuilder("预计"), this.orderInfo.getParkInfo().getTravelTime(), "到达", backTitle2);
        } else {
            goLayout1.setVisibility(View.GONE);
            backLayout1.setVisibility(View.GONE);
        }
        goTitle3.setText("去程");
        backTitle3.setText("返程");
        // Non-valet orders take no outward address from the order, so a fixed label is shown. Only
        // the return address comes from selfBackInflux.
        goTitle4.setText("停车场出口");
        backTitle4.setText(this.orderInfo.selfBackInflux.address.isEmpty() ? "————" : this.orderInfo.selfBackInflux.address);
    }
}
