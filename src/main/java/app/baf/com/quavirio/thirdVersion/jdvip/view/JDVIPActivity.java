/*
 * Lets a client type a card number and bind it on the server: initViews wires the button to
 * bindCard, which signs and posts the request and then reacts to the result code. On success a
 * VipUpgradeDialog is shown, and its confirm action closes this screen and, if the main screen's
 * static instance exists, moves it to tab 3.
 */
package app.baf.com.quavirio.thirdVersion.jdvip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import app.dialog.VipUpgradeDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.Sha1Utils;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import org.json.JSONObject;

/**
 * 京东会员卡兑换页面
 */

public class JDVIPActivity extends BaseActivity {

    public EditText cardNumberEdit;

    @Override
    public void onBackAction() {
        finish();
    }


    public final void showResultDialog(String message){

        final VipUpgradeDialog dialog = new VipUpgradeDialog(this,"1");
        dialog.show();
        dialog.setOnConfirmListener(new VipUpgradeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // finish runs first, and the tab switch then goes through the main activity's
                // static reference, which is checked for null because that screen may not exist.
                finish();
                if (BAFMainActivity.instance != null) {
                    BAFMainActivity.instance.commonTabLayout.setCurrentTab(3);
                    BAFMainActivity.instance.switchTab(3);
                }
            }
        });
    }

    public final void initViews() {
        cardNumberEdit = findViewById(R.id.vip_number);
        findViewById(R.id.gift_exchange_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindCard();
            }
        });
    }
    /**
     * The signature is the SHA-1 of clientID, signKey and currentTime joined in that order, and
     * the same currentTime is sent as the time field, so the timestamp in the request is the one
     * that was hashed. The card number is sent as typed, with no local check for empty input.
     */
    public final void bindCard(){

        String clientID = UserPrefs.getInstance().getClientId(this);
        long currentTime = System.currentTimeMillis();
        String signKey = "_examplesalt_";
        String signal = clientID+signKey+currentTime;
        signal = Sha1Utils.sha1(signal);

        JsonParams params = new JsonParams(1, "api/client/bind_card");
        params.putString("number", cardNumberEdit.getText().toString());
        params.putString("clientid", clientID);
        params.putString("signature", signal);
        params.putString("time", String.valueOf(currentTime));


        ApiClient.getInstance().executeJson(params, new ApiCallback() {
            @Override
            public void onResult(int what, int statusCode, JSONObject response) {
                // Any other HTTP status, or a what value other than the 1 passed to JsonParams, is
                // dropped without feedback.
                if (statusCode == 200 && what == 1) {
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    // 9000 opens the dialog and shows a success toast, 9009 shows a fixed
                    // not-logged-in or verification-failed message, and any other code shows the
                    // server's own message.
                    if (code == 9000) {
                        showResultDialog(message);
                        showToast( "兑换成功");
                    } else if (code == 9009){
                        showToast( "未登录/验证不通过");
                    } else {
                        showToast( message);
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jd_vip);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("激活会员");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAction();
            }
        });

        initViews();
    }
}
