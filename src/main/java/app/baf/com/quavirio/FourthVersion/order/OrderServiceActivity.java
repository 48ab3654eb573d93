/*
 * Shows a list of optional extra services taken from the JSON in the "service" extra, and hands
 * that JSON back to the caller on confirm. onCreate parses the extra into serviceData and its
 * "more_service2" array. initViews then binds the container and buttons before populateServices
 * adds one row view per entry. Each row gets this activity as its click listener. Confirm returns
 * serviceData as the result and closes; cancel and the title bar back button close without setting
 * a result.
 */
package app.baf.com.quavirio.FourthVersion.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order.subView.adapter.ServiceViewItem4;
import app.baf.com.quavirio.FourthVersion.order.subView.adapter.ServiceViewItem5;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import common.app.lib.core.config.ClientPackCharge;
import app.baf.com.quavirio.listener.ServiceClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增值服务界面
 */
public class OrderServiceActivity extends BaseActivity implements ServiceClickListener , View.OnClickListener{

    public LinearLayout serviceContainer;
    public TextView cancelButton, submitButton;

    /**
     * Never null: starts empty and is reset to an empty array when the parsed object has no
     * "more_service2" array, so populateServices can call length() directly.
     */
    public JSONArray moreServices = new JSONArray();
    /**
     * Stays the empty object if the extra fails to parse; on confirm this object is what gets
     * serialized back.
     */
    public JSONObject serviceData = new JSONObject();


    @Override
    public void onServiceClick(JSONObject service) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_main);
        try {
            // When this throws, both fields keep their initial empty values, so the screen shows
            // no service rows.
            serviceData = new JSONObject(getIntent().getStringExtra("service"));
            moreServices = serviceData.optJSONArray("more_service2");
            if (moreServices == null) moreServices = new JSONArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initViews must run first because populateServices adds rows to serviceContainer, which
        // is only assigned there.
        initViews();
        populateServices();
    }


    /**
     * 根据moreServices填充服务View
     */
    public final void populateServices() {
        for (int i = 0; i < moreServices.length(); i++) {
            JSONObject jsonObject = moreServices.optJSONObject(i);
            // Entries whose charge_id equals ClientPackCharge.chargeId use the ServiceViewItem5
            // row and all others use ServiceViewItem4; rows keep the array's order.
            if (jsonObject.optString("charge_id").equals(ClientPackCharge.chargeId))
                addServiceView5(jsonObject);
            else
                addServiceView4(jsonObject);
        }
    }

    /**
     * charge_id 与 ClientPackCharge.chargeId 相同的服务
     */
    public final void addServiceView5(JSONObject jsonObject) {
        ServiceViewItem5 serviceViewItem5 = new ServiceViewItem5(this);
        serviceViewItem5.setMoreService(jsonObject);
        serviceContainer.addView(serviceViewItem5);
        serviceViewItem5.setServiceOnClick(this);
    }
    /**
     * 其余服务
     */
    public final void addServiceView4(JSONObject jsonObject) {
        ServiceViewItem4 serviceViewItem4 = new ServiceViewItem4(this);
        serviceViewItem4.setMoreService(jsonObject);
        serviceContainer.addView(serviceViewItem4);
        serviceViewItem4.setServiceOnClick(this);
    }


    public final void initViews() {
        TitleBarView2 titleBarView = findViewById(R.id.include_station_details);
        titleBarView.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        serviceContainer = findViewById(R.id.ll_service_container);
        cancelButton = findViewById(R.id.tv_service_cancel);
        submitButton = findViewById(R.id.tv_service_enter);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The result carries the whole serviceData string under the same "service" key it
            // arrived with; with no break, control then runs into the cancel case's finish().
            case R.id.tv_service_enter:
                Intent intent = new Intent();
                intent.putExtra("service", serviceData.toString());
                setResult(RESULT_OK, intent);
                // 确认后同样关闭页面
            case R.id.tv_service_cancel:
                finish();
                break;
        }
    }
}
