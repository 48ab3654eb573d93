/*
 * Builds one ParkOrderItemView row per element of a JSON array and stacks the rows in the viewAdd
 * container. Each row gets its own item, the shared jsonData and the editable flag. Only the first
 * row starts checked.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkOrderView extends RelativeLayout {

    public boolean editable;
    public final LinearLayout itemContainer;

    public ParkOrderView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_order_view, this, true);
        itemContainer = findViewById(R.id.viewAdd);
    }

    public ParkOrderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_order_view, this, true);
        itemContainer = findViewById(R.id.viewAdd);
    }

    public void setJsonData(JSONArray jsonItems, JSONObject jsonData, boolean editable) {

        this.editable = editable;

        // Rows are appended to the container without clearing it, so a second call adds a new set
        // of rows after the old ones. An empty array adds no rows.
        for (int i = 0; i < jsonItems.length(); i++) {
            JSONObject jsonItem = jsonItems.optJSONObject(i);
            ParkOrderItemView orderItem = new ParkOrderItemView(getContext());
            orderItem.setJsonData(jsonItem, jsonData, this.editable);
            // Only index 0 is checked. With three items, the rows get true, false, false.
            if (i == 0) {
                orderItem.setCheck(true);
            } else {
                orderItem.setCheck(false);
            }
            itemContainer.addView(orderItem);
        }
    }
}
