/*
 * Binds a rights card to the user's phone. The submit button calls submitBind, which posts message
 * 2; mHandler then reads the card number and password and calls bindCard. onResponse handles
 * request code 2. On code 200 it logs the "quanyi" Umeng event with the phone, sets RESULT_OK and
 * finishes, which makes RightActivity reload its list. Other codes show a toast and keep the
 * screen open.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.model.PermissionModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 权益账号绑定
 */
public class RightBindCardActivity extends BaseActivity implements View.OnClickListener, ModelHandler {

    EditText cardNumberEdit;
    EditText passwordEdit;
    Button submitButton;

    private PermissionModel permissionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_right_bind_card);
        initViews();
        new TitleBar(this).setTitle("绑定新卡").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        permissionModel = new PermissionModel(this);

    }

    private void initViews() {
        cardNumberEdit = (EditText) findViewById(R.id.et_card);
        passwordEdit = (EditText) findViewById(R.id.et_pass);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Returns an empty result intent, because the caller only needs to know the screen closed.
     */
    protected void finishWithResult() {
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onResponse(int requestCode, JSONObject jsonObject) {
        if (requestCode == 2) {
            // optInt and optString return 0 and "" for missing keys, so a response without "code"
            // ends in the final else.
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            if (code == 200) {
                showToast("绑定功能");

                HashMap<String, String> map = new HashMap<>();
                map.put("phone", userPhone);
                // The analytics event is sent only after a bind succeeds.
                MobclickAgent.onEvent(RightBindCardActivity.this, "quanyi", map);


                finishWithResult();
            } else if (code == 1) {
                showToast("权益卡号不存在");
            } else if (code == 2) {
                showToast("权益卡号已经被绑定");
            } else if (code == 3) {
                // Code 3 and unknown codes show the same failure text.
                showToast("权益卡号绑定失败");
            } else {
                showToast("权益卡号绑定失败");
            }
        }
    }

    /**
     * The fields are not checked here, so empty text is sent as an empty string.
     */
    public void submitBind() {
        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Map<String, Object> params = new HashMap<>();
                    params.put("bind_phone", userPhone);
                    // The card number is upper-cased before sending, so "ab12" is sent as "AB12";
                    // the password is sent as typed.
                    params.put("card_no", cardNumberEdit.getText().toString().toUpperCase());
                    params.put("password", passwordEdit.getText().toString());
                    permissionModel.bindCard(params, userId, token, RightBindCardActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitBind();
                break;
            default:
                break;
        }
    }

    /**
     * Pairs with onPageStart of the same name in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("权益账户绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("权益账户绑定");
    }
}
