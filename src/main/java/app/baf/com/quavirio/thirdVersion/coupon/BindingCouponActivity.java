/*
 * Lets the user type a coupon code and bind it to the current client through a JSON API request,
 * then reports the server's answer. onCreate wires the title bar, the input and the button, and
 * reads the client id from user preferences. Each button press posts that id and the typed code,
 * and the reply arrives in onResult. onResult turns the response code into a toast and, only on
 * success, returns RESULT_OK to the caller and closes.
 */
package app.baf.com.quavirio.thirdVersion.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OKTextView;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.baf.com.quavirio.weiget.TitleBar;
import app.util.UserPrefs;

import org.json.JSONObject;

public class BindingCouponActivity extends BaseActivity implements ApiCallback {

    public EditText couponCodeInput;

    public OKTextView exchangeButton;

    public String clientId;


    /**
     * The code is read with optInt, so a missing or non-numeric "code" gives 0 and falls to the
     * default message. Only 200 sets RESULT_OK and finishes; every other code leaves the screen
     * open so the user can try again. The type and step arguments are not used.
     */
    @Override
    public void onResult(int type, int step, JSONObject json) {
        int code = json.optInt("code");

        switch (code) {

            case 200:
                showToast("兑换成功");
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
            case 2:
                showToast("缺少参数");
                break;

            case 3:
                showToast("该优惠券无效");
                break;

            case 4:
                showToast("优惠码失效或者已经被使用");
                break;

            case 5:
                showToast("该优惠码已经被绑定");
                break;
            case 6:
                showToast("绑定失败");
                break;

            // Reached for 0, which includes a reply without a code, and for any value not listed
            // above.
            default:
                showToast("您请输入的电子码已绑定或已过期");

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_coupon_binding);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("兑换电子码");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        couponCodeInput = (EditText) findViewById(R.id.et_binding_koupon_password);
        exchangeButton = (OKTextView) findViewById(R.id.tv_coupon_exchange);

        UserPrefs.getInstance().getToken(this);
        // The client id is read once here, and every later click sends this cached value.
        clientId = UserPrefs.getInstance().getClientId(this);


        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JsonParams params = new JsonParams(2,
                        "api/coupon/bind_coupon");
                params.putString("client_id", clientId);

                // The code is sent exactly as typed, so an empty field still sends a request and
                // the server's code decides which message appears.
                params.putString("coupon_code", couponCodeInput.getText().toString());

                ApiClient.getInstance().executeJson(params, BindingCouponActivity.this);

            }
        });


    }
}
