/*
 * Shows the order's car and contact summary and lets the user pick one of five service options
 * through a radio group. Both constructors inflate the layout and then call bindViews, so every
 * view field is set before any other method runs. onCheckedChanged keeps serviceType in step with
 * the checked button, and setCarManagerJson copies the car record's fields into the public strings
 * and the summary text. The owning screen reads these public fields when it builds the order.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.R;

import org.json.JSONObject;

/**
 * 车辆信息
 */
public class CarInformationView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    public RelativeLayout plateLayout;
    public RelativeLayout contactLayout;
    public RadioGroup serviceRadioGroup;
    /**
     * serviceType starts at "1", the value that onCheckedChanged gives the first radio button, so
     * an order built before any tap gets the first option.
     */
    public String contactName = "", contactTel = "", carNumber = "", serviceType = "1", carId = "";
    public JSONObject carJson;
    /**
     * Each of the five buttons maps to serviceType "1" through "5" in onCheckedChanged.
     */
    public RadioButton radioOne, radioTwo, radioThree, radioFour, radioFive;
    public Activity activity;
    public TextView carInfoText;
    public String brandId, brandColor, brand, brandType;

    // 显示留空车牌
    public RelativeLayout leaveNumberLayout;
    public EditText numberEdit;

    public CarInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.car_information_view, this, true);
        // This must come after inflate, because findViewById can only find the views once they
        // have been added to this layout.
        bindViews();
    }

    public CarInformationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.car_information_view, this, true);
        bindViews();
    }

    // 重置所有选项的文字颜色
    public final void resetRadioColors() {
        // Every button is set to grey so that onCheckedChanged only has to darken the one that is
        // checked.
        radioOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        radioTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        radioThree.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        radioFour.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        radioFive.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
    }

    public final void bindViews() {
        plateLayout = (RelativeLayout) findViewById(R.id.view_plate_layout);
        contactLayout = (RelativeLayout) findViewById(R.id.view_contact_layout);
        leaveNumberLayout = (RelativeLayout) findViewById(R.id.view_leave_number_layout);
        numberEdit = (EditText) findViewById(R.id.view_number_edit);
        carInfoText = (TextView) findViewById(R.id.view_car_info_text);

        serviceRadioGroup = (RadioGroup) findViewById(R.id.view_contact_type_radio);
        radioOne = (RadioButton) findViewById(R.id.rb_radio1);
        radioTwo = (RadioButton) findViewById(R.id.rb_radio2);
        radioThree = (RadioButton) findViewById(R.id.rb_radio3);
        radioFour = (RadioButton) findViewById(R.id.rb_radio4);
        radioFive = (RadioButton) findViewById(R.id.rb_radio5);

        // The listener is added after all radio fields are set, because onCheckedChanged reads all
        // five of them.
        serviceRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // If the group is cleared, checkedId matches no button, so all five stay grey and
        // serviceType keeps its last value.
        resetRadioColors();
        if (checkedId == radioOne.getId()) {
            radioOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            serviceType = "1";
        }
        if (checkedId == radioTwo.getId()) {
            radioTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            serviceType = "2";
        }
        if (checkedId == radioThree.getId()) {
            radioThree.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            serviceType = "3";
        }
        if (checkedId == radioFour.getId()) {
            radioFour.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            serviceType = "4";
        }
        if (checkedId == radioFive.getId()) {
            radioFive.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            serviceType = "5";
        }
    }

    public void setCarManagerJson(JSONObject carManagerJson, Activity activity_) {
        // The record and the activity are stored as given, including null.
        this.carJson = carManagerJson;
        this.activity = activity_;
        if (carManagerJson != null) {
            // optString gives "" for any missing key, so a partial record leaves those fields
            // empty instead of failing.
            this.contactName = carManagerJson.optString("cname");
            this.contactTel = carManagerJson.optString("ctel");
            this.carNumber = carManagerJson.optString("carnum");
            this.carId = carManagerJson.optString("id");
            this.brandId = carManagerJson.optString("brand_id");
            this.brandColor = carManagerJson.optString("brand_color");
            this.brand = carManagerJson.optString("brand");
            this.brandType = carManagerJson.optString("brand_type");
            StringBuffer sb = new StringBuffer();
            // With cname "A", ctel "123" and carnum "X1", the summary reads "A 123 X1 " with a
            // trailing space.
            sb.append(contactName).append(" ").append(contactTel).append(" ").append(carNumber).append(" ");
            carInfoText.setText(sb.toString());
        } else {
            this.contactName = "";
            this.contactTel = "";
            this.carNumber = "";
            this.carId = "";
        }
    }

    public void setLeaveNumberView(boolean show) {

        if (show) {
            leaveNumberLayout.setVisibility(GONE);
        } else {
            leaveNumberLayout.setVisibility(VISIBLE);
        }
    }
}
