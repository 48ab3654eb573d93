/*
 * Edits one stored vehicle or creates a new one, depending on whether the starting intent carries
 * an id extra. In edit mode the detail request (action 2) fills carManageBean and the form; in add
 * mode only the phone is prefilled. The brand screen, model popup and color dialog write the
 * shared brand_id, tid, model_id and color_id fields, which add and edit send as they stand.
 * Submitting asks for the points notice (action 5) first, and its reply triggers the add (1) or
 * edit (4) request; the title bar's right button deletes (3) after confirmation.
 */
package app.baf.com.quavirio.FourthVersion.carManagement;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.carType.CarTypeActivity;
import app.baf.com.quavirio.FourthVersion.carType.bean.CarTypeBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OKTextView;
import app.baf.com.quavirio.weiget.listSideBar.SortModel;

import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.ui.common.dialog.IntegralTipDialog;
import app.pickers.CarTypePopup;
import app.pickers.ColorPickerDialog;
import app.model.pair.SelectablePair;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundRelativeLayout;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AddNewCarActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public EditText et_cname;
    public EditText et_ctel;
    public EditText et_cards;
    public ImageView iv_isdefault;
    public RoundRelativeLayout rl_isdefault;
    public OKTextView submitbutton;
    public TextView brand,model,color;
    /**
     * Holds the vehicle as loaded by the detail reply; read by fillForm and by the id copies made
     * right after that reply.
     */
    public CarManageBean carManageBean=new CarManageBean();

    /**
     * Null when the intent has no id extra; that null marks add mode for the title, the submit
     * path and delete.
     */
    public String id="";
    /**
     * Sent as "1" when true and "2" when false; a loaded value counts as default only when it is
     * "1".
     */
    public boolean is_default=false;
    /**
     * brand_id, tid and color_id are sent as brand_id, brand_tid and brand_color; model_id is
     * never sent and only seeds the model popup.
     */
    public String brand_id="";
    public String tid="";
    public String color_id="";
    public String model_id="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car);
        // A missing extra leaves id null, which selects add mode below and in the title text.
        id=getIntent().getStringExtra("id");
        initViews();
        if(id!=null){
            requestCarUseDetail();
        }else {
            et_ctel.setText(UserPrefs.getInstance().getCtel(this));
        }
    }

    /**
     * Copies the loaded vehicle into the form. When brandName is the literal text "null", the
     * brand, model and color labels keep their layout text; otherwise all three are set, but only
     * brand and model get the dark text color.
     */
    public final void fillForm() {
        et_cname.setText(carManageBean.cname);
        et_ctel.setText(carManageBean.ctel);
        et_cards.setText(carManageBean.carnum);
        if(!carManageBean.brandName.equals("null")){
            brand.setText(carManageBean.brandName);
            model.setText(carManageBean.typeName);
            color.setText(carManageBean.brandColor);
            brand.setTextColor(ContextCompat.getColor(this,R.color.color_1A1A1A));
            model.setTextColor(ContextCompat.getColor(this,R.color.color_1A1A1A));
        }

        // Any isDefault value other than "1", such as "2" or an empty string, unticks the box.
        if(carManageBean.isDefault.equals("1")){
            iv_isdefault.setImageResource(R.drawable.car_check2);
            is_default=true;
        }else {
            iv_isdefault.setImageResource(R.drawable.car_check1);
            is_default=false;
        }
    }

    public final void initViews() {
        et_cname = (EditText) findViewById(R.id.et_cname);
        et_ctel = (EditText) findViewById(R.id.et_ctel);
        et_cards = (EditText) findViewById(R.id.et_cards);
        iv_isdefault = (ImageView) findViewById(R.id.isdefault_img);
        rl_isdefault = (RoundRelativeLayout) findViewById(R.id.isdefault_rl);
        submitbutton = (OKTextView) findViewById(R.id.submit_layout);
        brand = (TextView) findViewById(R.id.brand);
        model = (TextView) findViewById(R.id.model);
        color = (TextView) findViewById(R.id.color);

        submitbutton.setOnClickListener(this);
        rl_isdefault.setOnClickListener(this);
        brand.setOnClickListener(this);
        model.setOnClickListener(this);
        color.setOnClickListener(this);

        TitleBarView2 titleBarView = (TitleBarView2) findViewById(R.id.titleBarView);
        titleBarView.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Delete is offered from the right title button; only confirming runs
                // deleteUseCar, and cancelling does nothing.
                ConfirmDialog confirmDialog=new ConfirmDialog(AddNewCarActivity.this);
                confirmDialog.show();
                confirmDialog.showTitle("提示");
                confirmDialog.showButtons("取消","确定");
                confirmDialog.showMessage("确定删除车辆信息吗?");
                confirmDialog.setAlignment(false);
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        deleteUseCar();

                    }
                });
            }

            @Override
            public void onTitleClick() {

            }
        });
        titleBarView.setTitle_text(id==null?"新增车辆信息":"编辑车辆信息");


    }

    //查询车辆信息
    public final void requestCarUseDetail(){
        UrlRequest urlRequest=new UrlRequest(2,"Api/client/vehicle_detail");
        urlRequest.addParam("id",id);
        ApiClient.getInstance().execute(urlRequest,this);
    }
    //添加车辆
    public final void addUseCar(){
        //车牌号校验
        if(!CommonUtil.isValidUsername(et_cards.getText().toString())){
            ToastUtil.showText(this,"请输入正确的车牌号");
            return;
        }
        //联系人校验
        if(et_cname.getText().toString().isEmpty()){
            ToastUtil.showText(this,"请输入联系人");
            return;
        }
        JsonParams jsonParams=new JsonParams(1,"Api/client/vehicle_add");
        jsonParams.putString("ctel",et_ctel.getText().toString());
        jsonParams.putString("cname",et_cname.getText().toString());
        // The plate is upper-cased only when sent; the check above ran on the text as typed.
        jsonParams.putString("carnum",et_cards.getText().toString().toUpperCase());
        jsonParams.putString("clientid", UserPrefs.getInstance().getClientId(this));
        jsonParams.putString("brand_id",brand_id);
        jsonParams.putString("brand_tid",tid);
        jsonParams.putString("brand_color",color_id);
        jsonParams.putString("is_default",(is_default?"1":"2"));
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    //编辑车辆
    public final void updateUseCar(){
        //车牌号校验
        if(!CommonUtil.isValidUsername(et_cards.getText().toString())){
            ToastUtil.showText(this,"请输入正确的车牌号");
            return;
        }
        //联系人校验
        if(et_cname.getText().toString().isEmpty()){
            ToastUtil.showText(this,"请输入联系人");
            return;
        }
        JsonParams jsonParams=new JsonParams(4,"Api/client/vehicle_edit");
        // Same body as addUseCar plus the vehicle id; the reply comes back as action 4.
        jsonParams.putString("id",id);
        jsonParams.putString("ctel",et_ctel.getText().toString());
        jsonParams.putString("cname",et_cname.getText().toString());
        jsonParams.putString("carnum",et_cards.getText().toString().toUpperCase());
        jsonParams.putString("clientid", UserPrefs.getInstance().getClientId(this));
        jsonParams.putString("brand_id",brand_id);
        jsonParams.putString("brand_tid",tid);
        jsonParams.putString("brand_color",color_id);
        jsonParams.putString("is_default",(is_default?"1":"2"));
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    //删除车辆
    public final void deleteUseCar(){
        // A new vehicle has no id yet, so delete only shows a toast and the screen stays open.
        if(id==null){
            ToastUtil.showText(this,"不能删除");
        }else {
            UrlRequest urlRequest=new UrlRequest(3,"Api/client/vehicle_del");
            urlRequest.addParam("id",id);
            ApiClient.getInstance().execute(urlRequest,this);
        }
    }


    /**
     * 请求积分公告，返回后提交车辆信息
     * */
    public final void ann_integral(){
        // Action 5; car_info goes with the stored phone, not the phone typed in the form.
        JsonParams jsonParams=new JsonParams(5,"api/activity/ann_integral");
        jsonParams.putString("phone",UserPrefs.getInstance().getCtel(AddNewCarActivity.this));
        jsonParams.putString("source","car_info");
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    @Override
    public void onResult(int action, int statusCode, JSONObject response) {

        // A failed points notice still sends the add or edit. Every other action is ignored
        // unless the HTTP status is 200, so a failed request leaves the screen open with no message.
        if (action == 5 && statusCode != HttpURLConnection.HTTP_OK) {
            if(id==null){
                addUseCar();
            }else {
                updateUseCar();
            }
            return;
        }
        if (statusCode == HttpURLConnection.HTTP_OK) {
            if (action == 1) {
                int code = response.optInt("code");
                String message = response.optString("message");
                if (code==200) {
                    // Only a successful add closes the screen; on any other body code the server
                    // message is toasted and the form stays open for another submit.
                    finish();
                }else {
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
            }
            if(action==2){
                if(response.optInt("code")==200){
                    JSONObject object=response.optJSONObject("data");
                    if(object!=null){
                        carManageBean.parseJson(object);


                    }
                    // These copies run whether or not data was present, so a reply without data
                    // leaves whatever carManageBean already held.
                    brand_id=carManageBean.brandId;
                    tid=carManageBean.brandTid;
                    // The stored color text serves as color_id, matching the color dialog, which
                    // also uses the label as the id.
                    color_id=carManageBean.brandColor;
                    model_id=carManageBean.modelId;
                    fillForm();
                }
            }
            if(action==3){
                int code = response.optInt("code");
                String message = response.optString("message");

                if (code==200) {
                    ToastUtil.showText(this,"删除成功");
                }else {
                    ToastUtil.showText(this,message);
                }
                // Delete and edit both close the screen whatever the body code, after toasting
                // either the success text or the server message.
                finish();
            }
            if(action==4){
                int code = response.optInt("code");
                String message = response.optString("message");
                if (code==200) {
                    ToastUtil.showText(this,"编辑成功");
                }else {
                    ToastUtil.showText(this,message);
                }
                finish();
            }
            if(action==5){
                // The add or edit is sent before the tip dialog opens, so the notice is shown even
                // if the save later fails.
                if(id==null){
                    addUseCar();
                }else {
                    updateUseCar();
                }
                if(response.optInt("code")==200){
                    String message=response.optString("message");
                    IntegralTipDialog tipDialog=new IntegralTipDialog(AddNewCarActivity.this);
                    tipDialog.show();
                    tipDialog.setMessage(message);
                }
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the brand screen started from the brand label. Its result carries a
        // car type bean and a sort model: brand_id and tid come from the car type, and model_id
        // from the sort model's id.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CarTypeBean modelCarType = data.getParcelableExtra("carTypeBean");
            SortModel brandCarType = data.getParcelableExtra("nextModel");
            brand.setText(brandCarType.getName());
            model.setText(modelCarType.name);
            brand.setTextColor(ContextCompat.getColor(this,R.color.color_1A1A1A));
            model.setTextColor(ContextCompat.getColor(this,R.color.color_1A1A1A));
            brand_id=modelCarType.brandId;
            tid=modelCarType.id;
            model_id=brandCarType.getId();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isdefault_rl:
                // Only toggles the local flag and its icon; the server sees the change on the next
                // submit.
                is_default=!is_default;
                iv_isdefault.setImageResource(is_default ? R.drawable.car_check2 : R.drawable.car_check1);
                break;
            case R.id.submit_layout://提交
                // Submitting first requests the points notice (action 5). The add or edit request
                // is sent when that reply arrives, whatever its HTTP status.
                ann_integral();


                break;
            case R.id.brand://品牌
                startActivityForResult(new Intent(this, CarTypeActivity.class),1);

                break;
            case R.id.model://型号
                // The model popup opens only once a brand_id is known, from the brand screen or
                // the loaded vehicle, and it gets the current brand_id and model_id.
                if(!brand_id.isEmpty()){
                    CarTypePopup carTypePopup=new CarTypePopup(this,brand_id,model_id);
                    carTypePopup.showAtLocation(v, Gravity.RIGHT,0,0);
                    carTypePopup.setOnCarTypeSelectedListener(new CarTypePopup.OnCarTypeSelectedListener() {
                        @Override
                        public void onCarTypeSelected(CarTypeBean carType) {
                            // Choosing a model updates brand_id and tid but leaves model_id as it
                            // was.
                            brand_id=carType.brandId;
                            tid=carType.id;
                            model.setText(carType.name);
                            model.setTextColor(ContextCompat.getColor(AddNewCarActivity.this,R.color.color_1A1A1A));
                        }
                    });
                }

                break;
            case R.id.color://颜色
                ColorPickerDialog colorPickerDialog=new ColorPickerDialog(this);
                colorPickerDialog.show();
                colorPickerDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(SelectablePair selectedColor) {
                        color.setText(selectedColor.label);
                        // The label itself is kept as color_id and sent as brand_color.
                        color_id=selectedColor.label;
                        color.setTextColor(ContextCompat.getColor(AddNewCarActivity.this,R.color.color_1A1A1A));

                    }
                });
                break;
        }
    }

}
