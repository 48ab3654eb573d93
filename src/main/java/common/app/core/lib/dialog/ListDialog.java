/*
 * Shows a full-width dialog at the bottom of the window holding a single-choice list: one row per
 * entry of the JSON array, titled by its "title", with the entries whose "id" equals selectedId
 * checked. A tap dismisses the dialog and then passes the tapped entry to the listener set at that
 * moment, so the listener may be set after construction.
 */
package common.app.core.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择框：列出 JSON 数组各项的 title，当前 id 的一项打勾，点一项把该项交给监听并关闭。
 * A null array lists nothing.
 */
public class ListDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(JSONObject item);
    }

    public JSONArray items;
    public ListView listView;
    public OnItemSelectListener listener;

    public ListDialog(Context context, JSONArray items, String selectedId) {
        super(context);
        this.items = items == null ? new JSONArray() : items;
        listView = new ListView(context);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < this.items.length(); i++) {
            titles.add(this.items.optJSONObject(i).optString("title"));
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checking only works because the choice mode was set just above. In single mode each
        // further match unchecks the last, so with ids "a", "b", "a" and selectedId "a" row 2
        // stays checked, and a null selectedId checks none.
        for (int i = 0; i < this.items.length(); i++) {
            if (this.items.optJSONObject(i).optString("id").equals(selectedId)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(ListDialog.this.items.optJSONObject(position));
                }
            }
        });
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
