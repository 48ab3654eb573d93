/*
 * Shows a prompt when a park or service is locked. The constructor fills the title, message and
 * list views. As an ApiCallback, onResult fills parks and the row titles in the same order, so a
 * row position indexes parks. Picking a row dismisses the dialog and passes that park's JSON
 * string to the OrderDialogListener instance. The OK button only dismisses.
 */
package orderdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.R;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import s4.OrderDialogListener;

/**
 * 车场或服务被锁定时的提示：标题为锁定说明，正文为 content，下面列出同一出发航站楼的其它车场
 * （api/parkV2/get_park_by_aid 的回复，去掉当前车场）；选中一个车场就交给预订页换成它。
 */
public class ParkDialog extends Dialog implements ApiCallback, View.OnClickListener, AdapterView.OnItemClickListener {

    public Order2Activity handler;
    public final String mapId;
    /**
     * Kept in step with the list rows, so the ListView position indexes this list directly.
     */
    public final List<JSONObject> parks = new ArrayList<>();
    public ListView listView;

    public ParkDialog(Context context, String lockText, String content, String mapId) {
        super(context, R.style.customDialog);
        this.mapId = mapId;
        setContentView(R.layout.dialog_order2_tip);
        // A null or empty lockText keeps the layout's own title text.
        if (lockText != null && !lockText.isEmpty()) {
            ((TextView) findViewById(R.id.tvTipTitle)).setText(lockText);
        }
        ((TextView) findViewById(R.id.tvTipMessage)).setText(content);
        listView = findViewById(R.id.lvTipList);
        listView.setOnItemClickListener(this);
        findViewById(R.id.tvTipOk).setOnClickListener(this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A non-200 HTTP status, missing body or non-200 business code leaves the list as it is.
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        JSONArray array = data.optJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject park = array.optJSONObject(i);
            // The current park (map_id equal to mapId) and any non-object entries are skipped.
            if (park != null && !park.optString("map_id").equals(mapId)) {
                parks.add(park);
                // Row text is the title, two spaces, then the price, for example "T2 Lot  35".
                titles.add(park.optString("map_title") + "  " + park.optString("map_price"));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        // The list is hidden when no other park remains after filtering.
        listView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the choice is passed on as the park's JSON string.
        dismiss();
        OrderDialogListener.getInstance().notifyPark(parks.get(position).toString());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
