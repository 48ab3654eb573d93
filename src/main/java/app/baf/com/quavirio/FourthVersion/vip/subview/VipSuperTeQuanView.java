/*
 * Shows a member benefit through one button whose label and action depend on the client's level.
 * setClientInfo stores the client and sends a lookup under request code 20; onResult then labels
 * the button, and onClick branches on the same level id. Both methods read clientInfo, so
 * setClientInfo has to run before the reply arrives or the button is pressed.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.vip.FeiZhuActivity;
import app.baf.com.quavirio.R;

import app.dialog.ConfirmDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

public class VipSuperTeQuanView extends RelativeLayout implements View.OnClickListener, ApiCallback {
    public RoundTextView button;
    /**
     * Set only by setClientInfo, and null until then.
     */
    public ClientResponse clientInfo;

    public VipSuperTeQuanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_vip_te_quan, this, true);
        initView();
    }

    public VipSuperTeQuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_vip_te_quan, this, true);
        initView();
    }

    public final void initView() {
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    @Override
    public void onResult(int requestCode, int responseCode, JSONObject obj) {
        if (responseCode == 200) {
            if (requestCode == 20) {
                int code = obj.optInt("code");
                // With a body code of 200, a level id other than "1" shows "已领取" (for example, "2"
                // gives "已领取"), while "1" shows "限时领取". Any other body code also shows "限时领取".
                if (code == 200) {
                    if (!clientInfo.getClient().getLevelId().equals("1")) {
                        button.setText("已领取");
                    } else {
                        button.setText("限时领取");
                    }
                } else {
                    button.setText("限时领取");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Level "1" gets a dialog asking the user to upgrade; every other level opens
                // FeiZhuActivity.
                if (!clientInfo.getClient().getLevelId().equals("1")) {
                    getContext().startActivity(new Intent(getContext(), FeiZhuActivity.class));
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.show();
                    dialog.showConfirm("点击升级，立领福利");
                    dialog.showTitle("尊敬的泊主");
                    dialog.setAlignment(false);
                    dialog.showMessage("该权益为金牌/钻石会员专享福利，请升级后再来 领取哦！");
                }
                break;
        }
    }

    public void setClientInfo(ClientResponse clientInfo) {
        this.clientInfo = clientInfo;
        // Request code 20 matches the branch in onResult; the client id comes from the stored
        // client.
        JsonParams params = new JsonParams(20, "/api/client/fz_member_search");
        params.putString("client_id", clientInfo.getClient().getClientId());
        ApiClient.getInstance().executeJson(params, this);
    }
}
