/*
 * Shows one service entry from a JSONObject: its title, a price from "strike_price" and the raw
 * "remark" text, with a star icon that mirrors the object's "isCheck" flag. setMoreService binds
 * the object and must run before any tap. Once a listener is registered, each tap on the touch
 * area flips isCheck in that same object and passes it to the ServiceClickListener.
 */
package app.baf.com.quavirio.FourthVersion.order.subView.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.listener.ServiceClickListener;
import app.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：服务对象项
 */

public class ServiceViewItem4 extends RelativeLayout {

    /**
     * The object passed to setMoreService itself, changed in place by toggleCheck and handed to
     * the listener.
     */
    public JSONObject data;
    public TextView titleView; // 服务标题
    public TextView priceView; // 服务价格
    public ImageView checkIcon; // 是否已选择
    public TextView remarkView;
    public RelativeLayout clickArea;
    public ServiceClickListener listener;

    public ServiceViewItem4(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.service_view_item4, this, true);
        initViews();
    }

    public ServiceViewItem4(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.service_view_item4, this, true);
        initViews();
    }

    /**
     * 切换是否选择
     */
    public static void triggerToggle(ServiceViewItem4 item){
        item.toggleCheck();
    }

    /**
     * 初始化各项主视图
     */
    public final void initViews(){
        // Both constructors call this right after inflating service_view_item4, so the fields
        // exist before setMoreService.
        titleView  = (TextView)findViewById(R.id.title);
        remarkView = (TextView)findViewById(R.id.oil);
        priceView = (TextView)findViewById(R.id.price);
        checkIcon = (ImageView)findViewById(R.id.check);
        clickArea = (RelativeLayout)findViewById(R.id.view_touch_area);
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setServiceOnClick supplies a listener, taps do nothing, not even change
                // the icon.
                if(listener != null){
                    triggerToggle(ServiceViewItem4.this);
                }
            }
        });

    }

    /**
     * 切换是否选择
     */
    public final void toggleCheck(){
        // A missing "isCheck" key reads as false, so the first tap selects the service.
        boolean isCheck = data.optBoolean("isCheck");
        try {
            data.put("isCheck", !isCheck);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(data.optBoolean("isCheck")){
            checkIcon.setImageResource(R.drawable.car_list_star1);
        }else{
            checkIcon.setImageResource(R.drawable.car_check2);
        }
        // There is no null check here: the tap handler guarantees a listener, but a direct call
        // needs one and a bound data object.
        listener.onServiceClick(data); // 回调使用数据
    }

    /**
     * 设置服务信息
     */
    public void setMoreService(JSONObject jObj){
        data = jObj;
        titleView.setText(jObj.optString("title"));
        // Cents are kept: a strike_price of 2550 shows as 25.5元, and a missing value shows as 0元.
        String price = CommonUtil.formatPrice(jObj.optInt("strike_price")/100f);
        priceView.setText(price + "元");
        // The remark is shown as one piece of text, not split on commas as the radio-based items
        // do.
        remarkView.setText(jObj.optString("remark"));
        // The icon is reset on every bind, so a reused view never keeps the previous object's
        // state.
        if(data.optBoolean("isCheck")){
            checkIcon.setImageResource(R.drawable.car_list_star1);
        }else{
            checkIcon.setImageResource(R.drawable.car_check2);
        }
    }

    /**
     * 服务点击回调注册
     */
    public void setServiceOnClick(ServiceClickListener listener){
        this.listener = listener;
    }
}
