package callback;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.util.DateUtils;

import org.json.JSONObject;

/**
 * What came back to the order edit screen, picked by the index. 1: the car chosen from the user's
 * cars, with its contact. 2: a return terminal (its id and title). 3: a shuttle bus from the
 * timetable, whose go and return times the order takes.
 */
public class ResultListener implements ActivityResultCallback<ActivityResult> {

    public final EditOrderActivity activity;
    public final int index;

    public ResultListener(EditOrderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        if (index == 1) {
            CarManageBean car = data.getParcelableExtra("carManager");
            if (car != null) {
                activity.contactName = car.contactName;
                activity.contactPhone = car.contactPhone;
                activity.carLicenseNo = car.carLicenseNo;
                activity.carColor = car.carColor;
                activity.carBrand = car.carBrand;
                activity.carType = car.carType;
                activity.carInfoView.setRightText(car.carLicenseNo);
            }
        } else if (index == 2) {
            activity.backTerminalId = Integer.parseInt(data.getStringExtra("id"));
            activity.backTerminalView.setRightText(data.getStringExtra("title"));
        }
    }

    /** A shuttle bus picked from the timetable (3). */
    public void onShuttleChosen(JSONObject shuttle) {
        activity.banCheGoTime = shuttle.optString("shuttle_go_time");
        activity.banCheBackTime = shuttle.optString("shuttle_back_time");
        activity.banCheGoTimeView.setText(DateUtils.formatTime(activity.banCheGoTime + ":00", "HH:mm"));
        activity.banCheBackTimeView.setText(activity.banCheBackTime.isEmpty() ? ""
                : DateUtils.formatTime(activity.banCheBackTime + ":00", "HH:mm"));
    }
}
