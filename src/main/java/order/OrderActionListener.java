/*
 * Takes the results of screens opened from the order form, and the confirm action of the "lot
 * full" prompts. onActivityResult writes the returned values into the activity's shared OrderInfo.
 * It then builds an OrderInfoListener over that same OrderInfo to redraw the form and request a
 * new price preview. onAction closes the form. The int action given at construction picks the
 * branch, so each launcher or prompt needs its own instance.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;

import listener.ActionListener;

import model.OrderInfo;
import model.OrderInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约表单（order3）的返回结果与库存提示：0 日历选好的时间，13 选好的车辆，14 优惠券，15 会员，16 年卡；
 * 7、8 车位已满的提示（代泊与自泊）确认后回去另选车场。
 */
public class OrderActionListener implements ActivityResultCallback<ActivityResult>, ActionListener {

    public final OrderActivity activity;
    public final int action;

    public OrderActionListener(Activity activity, int action) {
        // The cast means the listener must be built with an OrderActivity; any other Activity
        // throws ClassCastException here.
        this.activity = (OrderActivity) activity;
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        OrderInfo orderInfo = activity.orderInfo;
        // A new OrderInfoListener in mode 4 is made for each result. It wraps the same orderInfo
        // edited below, so preview() sees those edits.
        OrderInfoListener form = new OrderInfoListener(orderInfo, 4);
        switch (action) {
            case OrderActivity.DEFAULT_VALUE:
                // Calendar result (DEFAULT_VALUE): a cancelled or empty result leaves the current
                // times unchanged.
                if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                String park = data.getStringExtra("park_time");
                String pick = data.getStringExtra("pick_time");
                // Both times are applied together or not at all, so parkTime and pickTime never
                // come from different selections.
                if (park == null || pick == null) {
                    return;
                }
                orderInfo.orderParams.parkTime = park;
                orderInfo.orderParams.pickTime = pick;
                // The short times stay in orderParams for display, while the contact info gets the
                // fullTime form of the same values.
                orderInfo.orderParams.contactInfo.planParkTime = OrderInfoListener.fullTime(park);
                orderInfo.orderParams.contactInfo.planPickTime = OrderInfoListener.fullTime(pick);
                // The form shows the new times first, then refetches the shuttle list and the
                // price for them.
                form.showTimes();
                form.requestShuttleList();
                form.preview();
                break;
            case 13:
                // The car result does not check the result code; any returned car is applied.
                if (data == null) {
                    return;
                }
                CarManageBean car = data.getParcelableExtra("carManager");
                if (car == null) {
                    return;
                }
                JSONObject carJson = new JSONObject();
                try {
                    carJson.put("id", car.id);
                    carJson.put("carnum", car.carnum);
                    // When the car's ctel is empty, its phone field is used as the contact phone
                    // instead.
                    carJson.put("phone", car.ctel.isEmpty() ? car.phone : car.ctel);
                    carJson.put("name", car.cname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                form.setCar(carJson);
                form.preview();
                break;
            case 14:
                if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                String code = data.getStringExtra("coupon_code");
                // The coupon is kept only when ischeck is true (true also when the extra is
                // absent) and a code came back. Otherwise it is set to "", which drops the coupon
                // from the next preview.
                orderInfo.orderParams.contactInfo.couponCode = data.getBooleanExtra("ischeck", true) && code != null ? code : "";
                // The returned title is shown as is, even when it is null.
                orderInfo.orderParams.couponHint = data.getStringExtra("couponTitle");
                activity.couponTitleText.setText(orderInfo.orderParams.couponHint);
                form.preview();
                break;
            case 15:
            case 16:
                // 会员、年卡页返回后价格重新算
                form.preview();
                break;
        }
    }

    @Override
    public void onAction() {
        // 7、8：车位已满，回去另选车场
        activity.finish();
    }
}
