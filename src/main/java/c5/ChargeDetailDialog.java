package c5;

import android.content.Context;

import app.dialog.LotListDialog;
import app.model2.DayPriceItem;

import java.util.ArrayList;

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a park charges: for each of its lots, the price of each of the first seven days (the
 * lot's "meal", in fen), or of an hour where it is charged by the hour.
 */
public class ChargeDetailDialog extends LotListDialog {

    public String parkTime = "";
    public String pickTime = "";
    public String source = "";
    public String type = "";
    public JSONObject parkJson;

    public ChargeDetailDialog(Context context, int themeResId) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        ArrayList<DayPriceItem> items = new ArrayList<>();
        JSONArray lots = parkJson == null ? null : parkJson.optJSONArray("map_lot_info");
        for (int i = 0; lots != null && i < lots.length(); i++) {
            JSONObject lot = lots.optJSONObject(i);
            items.add(new DayPriceItem(lot.optString("park_type_title"), lot.optString("fee_basis"), true));
            if (parkJson.optString("charge_type").contains("TIME")) {
                items.add(new DayPriceItem("每小时", lot.optString("time_jun_jia") + "元"));
                continue;
            }
            JSONObject meal = lot.optJSONObject("meal");
            for (int day = 1; meal != null && day <= 7; day++) {
                items.add(new DayPriceItem("第" + day + "天", PriceFormatter.format(meal.optInt("day" + day) / 100f) + "元"));
            }
        }
        setItems(items);
    }
}
