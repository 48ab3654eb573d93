/*
 * Shows fee rules in a tip dialog. The text is built either from a lot passed to setData or from
 * the first entry of an API result whose park_type matches parkType, ignoring case. parkType and
 * chargeType must be set before the result arrives, because onResult filters and formats with
 * them.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预订页的费用说明：车位类型的收费规则。数据来自缓存的车位（setData），或 api/parkV2/park_lot_all 的回复里
 * park_type 与 parkType 相同的一项。
 */
public class CheckMoneyDialog extends Dialog implements ApiCallback, View.OnClickListener {

    public String chargeType = "";
    public String parkType = "";
    public TextView messageText;

    public CheckMoneyDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_order2_tip);
        ((TextView) findViewById(R.id.tvTipTitle)).setText("费用说明");
        messageText = findViewById(R.id.tvTipMessage);
        findViewById(R.id.tvTipOk).setOnClickListener(this);
    }

    public void setData(JSONObject lot, int isDistal, String chargeType) {
        // A null lot leaves the current text unchanged.
        if (lot == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(lot.optString("park_type_title")).append("\n");
        text.append("计费方式：").append(lot.optString("fee_basis")).append("\n");
        // The hourly line appears only for charge types containing TIME or HOUR. For example, DAY
        // shows just the first-day price.
        if (chargeType.contains("TIME") || chargeType.contains("HOUR")) {
            text.append("每小时：¥").append(lot.optString("time_jun_jia")).append("\n");
        }
        text.append("首日：¥").append(lot.optString("jun_jia"));
        if (!lot.optString("remark").isEmpty()) {
            text.append("\n").append(lot.optString("remark"));
        }
        messageText.setText(text.toString());
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Both the HTTP status and the body's own code must be 200. Any failure leaves the text as
        // it was and shows no message.
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        JSONArray lots = data.optJSONArray("data");
        for (int i = 0; lots != null && i < lots.length(); i++) {
            // Only the first match is used. With no match the text stays as it was.
            if (lots.optJSONObject(i).optString("park_type").equalsIgnoreCase(parkType)) {
                setData(lots.optJSONObject(i), 0, chargeType);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
