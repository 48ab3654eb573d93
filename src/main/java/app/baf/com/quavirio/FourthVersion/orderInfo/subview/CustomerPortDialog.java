/*
 * Small dialog that shows one flight number for an order, in a centred TextView built in code. The
 * caller sets the leg type in the constructor and sets the number with setFlightNo before the
 * first show.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 验车卡片“查看”弹出的航班信息框：type 1 去程、2 返程，显示订单的航班号（未填写时提示未填写）。
 */
public class CustomerPortDialog extends Dialog {

    public int type;
    public String flightNo = "";
    public TextView contentView;

    public CustomerPortDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setFlightNo(String flightNo) {
        // null is stored as "" so onCreate can call isEmpty without a null check.
        this.flightNo = flightNo == null ? "" : flightNo;
    }

    /**
     * Runs once, on the first show; a flight number set after that is not displayed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new TextView(getContext());
        contentView.setGravity(Gravity.CENTER);
        // Padding is 48 raw pixels on each side, not density-scaled.
        contentView.setPadding(48, 48, 48, 48);
        // Only type 1 is the outbound leg; any other value, not just 2, is labelled as the return
        // leg.
        String leg = type == 1 ? "去程航班：" : "返程航班：";
        contentView.setText(leg + (flightNo.isEmpty() ? "未填写" : flightNo));
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
