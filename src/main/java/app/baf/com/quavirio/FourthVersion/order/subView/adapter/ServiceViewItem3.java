/*
 * Renders one service entry bound to a JSONObject, keeping its "isCheck" and "selectOilType" keys
 * in step with the star icon and a group of up to four type radio buttons. setMoreService must run
 * before any tap or pick, because every handler writes into data. It fills the title, the price
 * and the buttons from "title", "strike_price" and the comma-separated "remark". A tap on
 * clickArea flips isCheck through toggleCheck, while a radio pick stores the button text and
 * forces isCheck to true through selectChecked. Both paths hand the same object, changed in place,
 * to the registered ServiceClickListener.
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
 * 描述：服务对象渲染
 */

public class ServiceViewItem3 extends RelativeLayout {

    /**
     * The very object passed to setMoreService, not a copy, so every write made here is seen by
     * its holder and by the listener.
     */
    public JSONObject data;
    public TextView titleView; // 服务标题
    public TextView priceView; // 服务价格
    public ImageView checkIcon; // 是否已选择
    public RelativeLayout clickArea;
    /**
     * While this is null, taps on clickArea are ignored, but radio picks still update data and the
     * icon without a callback.
     */
    public ServiceClickListener listener;

    /**
     * The four buttons are fixed slots filled in order from the remark list; slots without an
     * entry stay hidden.
     */
    public RadioGroup oilTypeGroup;
    public RadioButton radioOne;
    public RadioButton radioTwo;
    public RadioButton radioThree;
    public RadioButton radioFour;

    public ServiceViewItem3(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.service_view_item3, this, true);
        initViews();
    }

    public ServiceViewItem3(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.service_view_item3, this, true);
        initViews();
    }

    /**
     * 切换是否选择
     */
    public static void triggerToggle(ServiceViewItem3 item){
        // In this class the click handler calls this only after it has checked that a listener is
        // set, which toggleCheck relies on.
        item.toggleCheck();
    }

    /**
     * 触发选择
     */
    public static void triggerSelect(ServiceViewItem3 item){
        item.selectChecked();
    }

    /**
     * 初始化各项主视图
     */
    public final void initViews(){
        // Both constructors call this right after inflation, so every view field is set before
        // setMoreService can run.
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
                // Without a listener a tap changes nothing, neither data nor the icon.
                if(listener != null){
                    triggerToggle(ServiceViewItem3.this);
                }
            }
        });
        oilTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, which matches none of the four ids. Picking a type
                // always marks the service selected and never deselects it.
                // clearCheck first reports the button it unchecks; that is no pick.
                if(checkedId != -1 && !((RadioButton)group.findViewById(checkedId)).isChecked()){
                    return;
                }
                // Each branch stores the visible text of the chosen button, which setMoreService
                // took from the remark list, so the saved type is always one of those entries.
                if(checkedId == radioOne.getId()){
                    try {
                        data.put("selectOilType", radioOne.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // selectChecked only sets isCheck to true, so picking another type on a
                    // selected service keeps it selected and still fires the callback.
                    triggerSelect(ServiceViewItem3.this);
                }
                if(checkedId == radioTwo.getId()){
                    try {
                        data.put("selectOilType", radioTwo.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem3.this);
                }
                if(checkedId == radioThree.getId()){
                    try {
                        data.put("selectOilType", radioThree.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem3.this);
                }
                if(checkedId == radioFour.getId()){
                    try {
                        data.put("selectOilType", radioFour.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    triggerSelect(ServiceViewItem3.this);
                }
            }
        });
    }

    /**
     * 切换是否选择
     */
    public final void toggleCheck(){
        // A missing "isCheck" key reads as false, so the first tap on a fresh object selects it.
        boolean isCheck = data.optBoolean("isCheck");
        try {
            data.put("isCheck", !isCheck);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(data.optBoolean("isCheck")){
            checkIcon.setImageResource(R.drawable.car_list_star1);
            // On selecting, the text of whichever button is checked overwrites selectOilType; with
            // none checked the saved value is left as it was. Deselecting leaves both the saved
            // type and the checked button untouched.
            if(radioOne.isChecked()){
                try {
                    data.put("selectOilType", radioOne.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(radioTwo.isChecked()){
                try {
                    data.put("selectOilType", radioTwo.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(radioThree.isChecked()){
                try {
                    data.put("selectOilType", radioThree.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(radioFour.isChecked()){
                try {
                    data.put("selectOilType", radioFour.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            checkIcon.setImageResource(R.drawable.car_check2);
        }
        // There is no null check here, so a direct call needs a registered listener and a bound
        // data object.
        listener.onServiceClick(data); // 回调使用数据
    }

    /**
     * 选中
     */
    public final void selectChecked(){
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
        // Assigned before clearCheck and setChecked below, because both fire the group listener,
        // which writes into data.
        data = jObj;
        // Drops the previous object's pick when the view is reused; the isChecked test in the
        // group listener and the final -1 report mean this call writes nothing into the new
        // object.
        oilTypeGroup.clearCheck();
        // All four buttons start hidden, so a shorter remark list does not leave buttons from an
        // earlier object showing.
        radioOne.setVisibility(GONE);
        radioTwo.setVisibility(GONE);
        radioThree.setVisibility(GONE);
        radioFour.setVisibility(GONE);


        titleView.setText(jObj.optString("title"));
        // Cents are kept: a strike_price of 1999 shows as 19.99元, and a missing value shows as 0元.
        String price = CommonUtil.formatPrice(jObj.optInt("strike_price")/100f);
        priceView.setText(price + "元");


        // For example, a remark of "A,B" shows radioOne as "A" and radioTwo as "B". A missing or
        // empty remark still yields one empty entry, so radioOne shows with no text. Trailing
        // empty entries are dropped by split, and entries past the fourth are ignored.
        String[] oilTypes = jObj.optString("remark").split(",");
        for(int i = 0; i < oilTypes.length; i++){
            if(i==0){
                radioOne.setText(oilTypes[0]);
                radioOne.setVisibility(VISIBLE);
                // setChecked fires the group listener. When an entry matches the saved type,
                // selectChecked therefore runs during binding: isCheck becomes true and the
                // listener, if set, is called before the test below.
                if(oilTypes[0].equals(jObj.optString("selectOilType"))){
                    radioOne.setChecked(true);
                }
            }
            if(i==1){
                radioTwo.setText(oilTypes[1]);
                radioTwo.setVisibility(VISIBLE);
                if(oilTypes[1].equals(jObj.optString("selectOilType"))){
                    radioTwo.setChecked(true);
                }
            }
            if(i==2){
                radioThree.setText(oilTypes[2]);
                radioThree.setVisibility(VISIBLE);
                if(oilTypes[2].equals(jObj.optString("selectOilType"))){
                    radioThree.setChecked(true);
                }
            }
            if(i==3){
                radioFour.setText(oilTypes[3]);
                radioFour.setVisibility(VISIBLE);
                if(oilTypes[3].equals(jObj.optString("selectOilType"))){
                    radioFour.setChecked(true);
                }
            }
        }
        // This branch sees isCheck false only when no entry matched the saved type, because a
        // match has already set it true. The stale type is then blanked.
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
        // May be called before or after setMoreService; until it is, taps are ignored.
        this.listener = listener;
    }
}
