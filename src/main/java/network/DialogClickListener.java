/*
 * One object answers several callbacks, with index choosing what each one does and host cast to
 * the screen that index belongs to. As an API callback it checks the HTTP status and the body's
 * own code, then fills either the ride detail page (2) or the ride pay page (3) from the data
 * object. Amounts arrive in fen and are shown in yuan. The click, back and confirm callbacks act
 * only for their own indices and ignore all others.
 */
package network;

import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoPayActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * Answers and buttons of the app's screens, picked by the index. 2: the ride's detail page: its
 * car, driver, route, fees and the buttons its state allows. 3: the ride's pay sheet: what is left
 * to pay. 16: the log-in button of the member tab's dialog opens the login. 20 and 25: the title
 * bar's back of the order list and of the member privileges page closes the page. 17: "去开启" of
 * the order detail's notification prompt opens the app's notification settings. 18: "去开启" of the
 * order detail's location prompt opens the location settings.
 */
public class DialogClickListener implements ApiCallback, View.OnClickListener, TitleBarView2.TitleClickListener, ConfirmDialog.ConfirmDialogListener {

    public final Object host;
    public final int index;

    public DialogClickListener(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        // host is cast to a Context before the index is checked, so it must be a Context whenever
        // this is called.
        android.content.Context context = (android.content.Context) host;
        if (index == 17) {
            // The package name extra makes the settings open on this app's own notification page.
            context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        } else if (index == 18) {
            context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View v) {
        // Index 16 opens the login screen, and clicks for other indices are ignored.
        if (index == 16) {
            android.content.Context context = (android.content.Context) host;
            context.startActivity(new android.content.Intent(context, Login2Activity.class));
        }
    }

    @Override
    public void onLeftClick() {
        // Indices 20 and 25 close the hosting activity, and other indices leave the back tap
        // unhandled.
        if (index == 20 || index == 25) {
            ((android.app.Activity) host).finish();
        }
    }

    /**
     * Converts fen to yuan with float division so the cents survive; for example 1250 fen becomes
     * 12.5 yuan and shows as "12.5".
     */
    static String yuan(int fen) {
        return CommonUtil.formatPrice(fen / 100f);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        android.content.Context context = (android.content.Context) host;
        // A failed request or a missing body shows a generic network message and stops before any
        // field is read.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(context, "网络异常，请检查网络");
            return;
        }
        // A reply with HTTP 200 can still carry a business error code in its body, and that error
        // is shown with the server's message.
        if (data.optInt("code") != 200) {
            ToastUtil.showText(context, data.optString("message"));
            return;
        }
        JSONObject ride = data.optJSONObject("data");
        // Both pages read the same data object, and a missing totalFee or couponFee counts as 0.
        int total = ride.optInt("totalFee");
        int coupon = ride.optInt("couponFee");
        if (index == 2) {
            showDetail((CaoCaoDetailActivity) host, ride, total, coupon);
        } else if (index == 3) {
            CaoCaoPayActivity pay = (CaoCaoPayActivity) host;
            // The amount due is the total less the coupon; for example 3000 and 500 fen show "25".
            pay.moneyText.setText(yuan(total - coupon));
            pay.couponInfoText.setText(coupon > 0 ? "优惠券已抵扣" + yuan(coupon) + "元" : "暂无可用优惠券");
            pay.discountButton.setText(ride.optBoolean("is_paid") ? "已支付" : "待支付");
            // Once is_paid is true the submit button is hidden and the other button reads as paid.
            pay.submitButton.setVisibility(ride.optBoolean("is_paid") ? View.GONE : View.VISIBLE);
        }
    }

    /** The buttons follow the ride's state: unpaid, over, or still running. */
    static void showDetail(final CaoCaoDetailActivity activity, JSONObject ride, int total, int coupon) {
        activity.titleBar.setTitle_text(ride.optString("order_status"));
        // state is filled from striveTime and later passed to runButtonAction together with the
        // tapped button's label.
        activity.state = ride.optString("striveTime");
        activity.orderUrl = ride.optString("travel_url");
        activity.driverPhone = ride.optString("driverPhone");
        activity.payOrderId = ride.optString("id");
        activity.carNumberText.setText(ride.optString("carNumber"));
        activity.driverText.setText(ride.optString("driverName"));
        activity.timeText.setText(DateUtils.formatTime(ride.optString("startServiceTime"), "yyyy-MM-dd HH:mm"));
        activity.parkText.setText(ride.optString("startAddress"));
        activity.pickText.setText(ride.optString("endAddress"));
        activity.tripText.setText(ride.optString("mileage") + "公里");
        activity.feeText.setText("¥" + yuan(total));
        activity.couponText.setText("-¥" + yuan(coupon));
        activity.payText.setText("¥" + yuan(total - coupon));

        // The status chooses the labels: wait_pay gets one, finish or cancel gets one, and any
        // other status gets three.
        String status = ride.optString("status");
        String[] labels;
        if (status.equals("wait_pay")) {
            labels = new String[]{"联系司机"};
        } else if (status.equals("finish") || status.equals("cancel")) {
            labels = new String[]{"再次预约"};
        } else {
            labels = new String[]{"取消", "修改", "联系司机"};
        }
        // Buttons are matched to labels by position, and buttons past the label count are hidden,
        // so a one-label state shows only button0.
        TextView[] buttons = {activity.button0, activity.button1, activity.button2};
        for (int i = 0; i < buttons.length; i++) {
            final TextView button = buttons[i];
            if (i < labels.length) {
                button.setText(labels[i]);
                button.setVisibility(View.VISIBLE);
                // The action is chosen from the button's text at tap time, so it follows the label
                // set just above.
                button.setOnClickListener(v -> activity.runButtonAction(button.getText().toString(), activity.state));
            } else {
                button.setVisibility(View.GONE);
            }
        }
        // The money row shows only while the ride is waiting for payment, and with no coupon the
        // discount label is emptied.
        activity.moneyLayout.setVisibility(status.equals("wait_pay") ? View.VISIBLE : View.GONE);
        activity.discountButton.setText(coupon > 0 ? "已优惠" + yuan(coupon) + "元" : "");
    }
}
