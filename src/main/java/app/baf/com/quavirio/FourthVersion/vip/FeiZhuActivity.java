/*
 * Runs the free-membership claim screen. On creation it asks the server whether the current client
 * already holds the membership (task 2) and labels the single button to match. A tap either claims
 * the membership with a signed request (task 1) or, once it is claimed, closes this screen and
 * switches the main screen to tab 2. Both requests report back to onResult, which tells them apart
 * by task id and always hides the loading dialog first.
 */
package app.baf.com.quavirio.FourthVersion.vip;

import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import app.dialog.LoadingDialog;
import app.dialog.ValidityDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.Sha1Utils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

public class FeiZhuActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    /**
     * The button text doubles as the claim state: onClick compares it against the exact label that
     * onResult sets for a successful search, so the two strings must stay identical.
     */
    public RoundTextView freeButton;
    /**
     * Created in onCreate before initViews runs, because initViews calls loadMemberSearch, which
     * shows the dialog at once.
     */
    public LoadingDialog loadingDialog;

    public final void initViews(){
        TitleBarView2 titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }
        });

        freeButton = findViewById(R.id.freeButton);
        freeButton.setOnClickListener(this);

        loadMemberSearch();
    }

    public final void loadMemberSearch() {
        loadingDialog.show();
        String clientId = UserPrefs.getInstance().getClientId(this);
        // Task id 2 is how onResult recognises the reply to this search.
        JsonParams params = new JsonParams(2,"api/client/fz_member_search");
        params.putString("client_id",clientId);
        ApiClient.getInstance().executeJson(params,this);
    }

    public final void receiveFreeCoupon(){
        loadingDialog.show();
        String clientId = UserPrefs.getInstance().getClientId(this);
        long time = System.currentTimeMillis();
        // 签名：客户端 id + 盐 + 时间戳
        String totalStr = clientId + "_SIGN_SALT_" + time;
        // The same time value is hashed and sent as the time parameter, so the clock is read once
        // and reused for both.
        String signature = Sha1Utils.sha1(totalStr);
        JsonParams params = new JsonParams(1,"api/client/fz_member");
        params.putString("signature",signature);
        params.putString("client_id",clientId);
        params.putString("time",String.valueOf(time));
        ApiClient.getInstance().executeJson(params,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feizhu);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    @Override
    public void onResult(int taskId, int state, JSONObject jsonObject) {
        // Dismissed for either task and any state; when state isn't 200 nothing else happens, so
        // the button keeps its previous label and no message appears.
        loadingDialog.dismiss();
        if (state == 200){
            if (taskId == 1){
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                // A successful claim shows the returned expire_time in a dialog, and confirming it
                // leaves exactly as the claimed-button path in onClick does.
                if (code == 200){
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    String expireTime = jsonData.optString("expire_time");
                    final ValidityDialog validityDialog = new ValidityDialog(FeiZhuActivity.this,expireTime);
                    validityDialog.show();
                    validityDialog.setConfirmListener(new ValidityDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                            // The main screen is reached through a static instance that may be
                            // null; then this screen just closes.
                            if (BAFMainActivity.instance != null) {
                                BAFMainActivity.instance.commonTabLayout.setCurrentTab(2);
                                BAFMainActivity.instance.switchTab(2);
                            }
                        }
                    });
                }else {
                    ToastUtil.showText(FeiZhuActivity.this,message);
                }
            }

            if (taskId == 2){
                int code = jsonObject.optInt("code");
                if (code == 200){
                    // Any code other than 200 from the search is treated as not yet claimed.
                    freeButton.setText("已领取，预订酒店");
                }else {
                    freeButton.setText("点击免费领取");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.freeButton:
                // Until the search reply arrives the button shows its layout text, so a tap in
                // that window goes to receiveFreeCoupon.
                if (freeButton.getText().equals("已领取，预订酒店")){
                    finish();
                    if (BAFMainActivity.instance != null) {
                        BAFMainActivity.instance.commonTabLayout.setCurrentTab(2);
                        BAFMainActivity.instance.switchTab(2);
                    }
                }else {
                    receiveFreeCoupon();
                }
                break;
        }
    }


}
