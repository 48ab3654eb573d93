/*
 * Turns a park's terminal JSON array into list items and shows them in the inherited list popup,
 * with the current terminal marked by its id.
 */
package n4;

import android.app.Activity;
import android.content.Context;

import app.model2.CategoryResponse;
import app.popup.ItemListPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预订页选出发或返程航站楼：车场的航站楼列表（id、title），选中的打勾，选了交给 listener。
 */
public class TerminalPickerDialog extends ItemListPopup {

    public final Context context;

    public TerminalPickerDialog(Context context, JSONArray terminals, String selectedId) {
        super(context, toItems(terminals), selectedId);
        this.context = context;
    }

    /**
     * A null array gives an empty list instead of an error, and each element adds one item in
     * array order.
     */
    public static List<CategoryResponse.Category> toItems(JSONArray terminals) {
        List<CategoryResponse.Category> items = new ArrayList<>();
        for (int i = 0; terminals != null && i < terminals.length(); i++) {
            JSONObject terminal = terminals.optJSONObject(i);
            CategoryResponse.Category item = new CategoryResponse.Category();
            item.id = terminal.optString("id");
            item.title = terminal.optString("title");
            // air_default is copied along with id and title; any missing key becomes an empty
            // string through optString.
            item.airDefault = terminal.optString("air_default");
            items.add(item);
        }
        return items;
    }

    /**
     * context must be an Activity, because its window's decor view is where the popup is anchored.
     */
    public void show() {
        show(((Activity) context).getWindow().getDecorView());
    }
}
