/*
 * Renders one service entry with up to four type radio buttons, binding a JSONObject whose
 * "isCheck" and "selectOilType" keys stay in step with the star icon and the checked button.
 * setMoreService must run first. It fills the buttons from the comma-separated "remark" and
 * restores the saved type only for a selected object. A tap flips isCheck through toggleCheck,
 * which checks the first button on selection and clears the group and the saved type on
 * deselection. A radio pick stores its text and selects the service through selectChecked. Each
 * path hands the same object, changed in place, to the registered ServiceClickListener.
 */
package app.baf.com.quavirio.FourthVersion.order.subView.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.listener.ServiceClickListener;
import app.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：汽车保养服务项
 */

public class ServiceViewItem5 extends RelativeLayout {

    /**
     * The bound object itself: every write lands in it, and it is what the listener receives.
     */
    public JSONObject data;
    public TextView titleView; // 服务标题
    public TextView priceView; // 服务价格
    public ImageView checkIcon; // 是否已选择
    public RelativeLayout clickArea;
    /**
     * A null listener blocks taps only; radio picks still update data and the icon.
     */
    public ServiceClickListener listener;

    public RadioGroup oilTypeGroup;
    public RadioButton radioOne;
    public RadioButton radioTwo;
    public RadioButton radioThree;
    public RadioButton radioFour;

    public ServiceViewItem5(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.service_view_item5, this, true);
        initViews();
    }

    public ServiceViewItem5(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.service_view_item5, this, true);
        initViews();
    }

    /**
     * 切换是否选择
     */
    public static void triggerToggle(ServiceViewItem5 item){
        item.toggleCheck();
    }

    /**
     * 触发选择
     */
    public static void triggerSelect(ServiceViewItem5 item){
        item.selectChecked();
    }

    /**
     * 初始化各项主视图
     */
    public final void initViews(){
        titleView  = (TextView)findViewById(R.id.title);
        priceView = (TextView)findViewById(R.id.price);
        checkIcon = (ImageView)findViewById(R.id.check);
        oilTypeGroup = (RadioGroup)findViewById(R.id.oilType);
        radioOne = (RadioButton)findViewById(R.id.radioOne);
        radioTwo = (RadioButton)findViewById(R.id.radioTwo);
        radioThree = (RadioButton)findViewById(R.id.radioThree);
        radioFour = (RadioButton)findViewById(R.id.radioFour);
        clickArea = (RelativeLayout)findViewById(R.id.clickArea);
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Without a listener a tap changes nothing.
                    triggerToggle(ServiceViewItem5.this);
                }
            }
        });
        oilTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, which matches nothing. Any pick stores that button's
                // text and marks the service selected.
                // clearCheck first reports the button it unchecks; that is no pick.
                if(checkedId != -1 && !((RadioButton)group.findViewById(checkedId)).isChecked()){
                    return;
                }
                // Each branch stores the chosen button's text, which is an entry from the remark
                // list.
                if(checkedId == radioOne.getId()){
                    try {
                        data.put("selectOilType", radioOne.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A pick on a deselected service selects it; no pick ever deselects.
                    triggerSelect(ServiceViewItem5.this);
                }
                if(checkedId == radioTwo.getId()){
                    try {
                        data.put("selectOilType", radioTwo.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem5.this);
                }
                if(checkedId == radioThree.getId()){
                    try {
                        data.put("selectOilType", radioThree.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem5.this);
                }
                if(checkedId == radioFour.getId()){
                    try {
                        data.put("selectOilType", radioFour.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem5.this);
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
            // If radioOne was not already checked, this fires the group listener. That listener
            // stores the text and runs selectChecked, so onServiceClick can be reached before the
            // call at the end of this method.
            radioOne.setChecked(true);
            try {
                // Written here as well so the type is saved even when radioOne was already checked
                // and no change event fired.
                data.put("selectOilType", radioOne.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // The saved type and the checked radio button are both cleared.
            checkIcon.setImageResource(R.drawable.car_check2);
            // This relies on the isChecked test in the group listener. Without it, the report of
            // the button being unchecked would reach selectChecked and set isCheck back to true.
            oilTypeGroup.clearCheck();
            try {
                data.put("selectOilType", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listener.onServiceClick(data); // 回调使用数据
    }

    /**
     * 选中
     */
    public final void selectChecked(){
        // This only ever sets isCheck to true; deselecting goes through toggleCheck.
        try {
            data.put("isCheck", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkIcon.setImageResource(R.drawable.car_list_star1);
        if(listener != null){
            listener.onServiceClick(data);
        }
    }

    /**
     * 设置服务信息
     */
    public void setMoreService(JSONObject jObj){
        // Assigned before clearCheck and setChecked, both of which fire the group listener that
        // writes into data.
        data = jObj;
        radioOne.setVisibility(GONE);
        radioTwo.setVisibility(GONE);
        radioThree.setVisibility(GONE);
        radioFour.setVisibility(GONE);
        // Drops the previous object's checked button on a reused view; the filtered report and the
        // -1 report leave the new object unchanged.
        oilTypeGroup.clearCheck();

        titleView.setText(jObj.optString("title"));
        // Cents are kept: a strike_price of 1999 shows as 19.99元, and a missing value shows as 0元.
        String price = CommonUtil.formatPrice(jObj.optInt("strike_price")/100f);
        priceView.setText(price + "元");

        // For example, "A,B" shows two buttons. An empty or missing remark still yields one empty
        // entry, so radioOne shows blank. Trailing empty entries are dropped by split, and entries
        // past the fourth are ignored.
        String[] oilTypes = jObj.optString("remark").split(",");
        for(int i = 0; i < oilTypes.length; i++){
            if(i==0){
                radioOne.setText(oilTypes[0]);
                radioOne.setVisibility(VISIBLE);
                // A button is restored only when isCheck is also true, so an unselected object
                // never gets one checked here. A match fires the group listener, which runs
                // selectChecked and calls the listener during binding.
                if(oilTypes[0].equals(jObj.optString("selectOilType")) && data.optBoolean("isCheck")){
                    radioOne.setChecked(true);
                }
            }
            if(i==1){
                radioTwo.setText(oilTypes[1]);
                radioTwo.setVisibility(VISIBLE);
                if(oilTypes[1].equals(jObj.optString("selectOilType")) && data.optBoolean("isCheck")){
                    radioTwo.setChecked(true);
                }
            }
            if(i==2){
                radioThree.setText(oilTypes[2]);
                radioThree.setVisibility(VISIBLE);
                if(oilTypes[2].equals(jObj.optString("selectOilType")) && data.optBoolean("isCheck")){
                    radioThree.setChecked(true);
                }
            }
            if(i==3){
                radioFour.setText(oilTypes[3]);
                radioFour.setVisibility(VISIBLE);
                if(oilTypes[3].equals(jObj.optString("selectOilType")) && data.optBoolean("isCheck")){
                    radioFour.setChecked(true);
                }
            }
        }
        // An unselected object has its saved type blanked, so it does not carry a type that no
        // checked button shows.
        if(data.optBoolean("isCheck")){
            checkIcon.setImageResource(R.drawable.car_list_star1);
        }else{
            checkIcon.setImageResource(R.drawable.car_check2);
            try {
                data.put("selectOilType", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 服务点击回调注册
     */
    public void setServiceOnClick(ServiceClickListener listener){
        // May be set before or after setMoreService; until it is, taps are ignored.
        this.listener = listener;
    }
}
