/*
 * Collects a winner's name, phone, address and WeChat id and sends them in one request to the
 * activity address endpoint. initViews prefills the phone with the stored user phone and wires the
 * submit button and title bar; onClick checks that no field is empty before submitInfo sends the
 * request, and onResult reports the outcome in a toast.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;
import com.mobile.auth.R;

import org.json.JSONObject;

public class FillOutInfoActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    public RoundTextView submitButton;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText addressInput;
    public EditText wechatInput;
    public TitleBarView2 titleBar;

    public final void initViews() {
        // The submit button is found by the rank_draw_time id, and onClick matches that same id.
        submitButton = (RoundTextView) findViewById(R.id.rank_draw_time);
        submitButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.name_input);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        addressInput = (EditText) findViewById(R.id.address_input);
        wechatInput = (EditText) findViewById(R.id.wechat_input);
        // Prefilled with the stored phone; the user may edit it, and the edited text is what gets
        // sent.
        phoneInput.setText(UserPrefs.getInstance().getCtel(this));


        titleBar = (TitleBarView2) findViewById(R.id.title_bar);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button closes the form without submitting.
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    public final void submitInfo() {
        // Request id 1, matched in onResult; all four fields are sent as typed, without trimming.
        JsonParams jp = new JsonParams(1, "api/activity/ann_address");
        jp.putString("phone",phoneInput.getText().toString());
        jp.putString("name",nameInput.getText().toString());
        jp.putString("address",addressInput.getText().toString());
        jp.putString("wechat_id",wechatInput.getText().toString());
        ApiClient.getInstance().executeJson(jp, this);
    }

    @Override
    public void onResult(int id, int status, JSONObject jsonObject) {
        // An HTTP 200 reply with code 200 reports success; any other reply reports failure.
        if (status == 200) {
            if (id == 1) {
                int code = jsonObject.optInt("code");
                if (code == 200) {
                        ToastUtil.showText(this,"保存成功");
                } else {
                        ToastUtil.showText(this,"保存失败");
                }
            }
        } else if (id == 1) {
            ToastUtil.showText(this,"保存失败");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_out_info);
        initViews();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_draw_time) {
            // Only emptiness is checked, so a field holding just spaces passes and is sent.
            if (!phoneInput.getText().toString().isEmpty()
                    && !nameInput.getText().toString().isEmpty()
                    && !wechatInput.getText().toString().isEmpty()
                    && !addressInput.getText().toString().isEmpty()) {
                submitInfo();
            } else {
                Toast.makeText(this, "请填写正确信息", Toast.LENGTH_SHORT).show();
            }


        }

    }


}
