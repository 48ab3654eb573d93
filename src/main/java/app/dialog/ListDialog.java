/*
 * Shows a single-choice list dialog whose items are fetched from the api/activity/cancel_list
 * endpoint. The constructor inflates the layout, starts the request and shows the dialog, so
 * callers get a visible dialog at once and should set the listener right after. When a good reply
 * arrives, showItems fills the list. A tap checks one row and stores its text in selectedValue,
 * which the confirm button hands to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.R;
import app.adapter.IconListAdapter;
import app.model2.CheckedItem;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;

public class ListDialog extends Dialog {

    public interface ListDialogListener {
        void onSelect(String item);
        void cancel();
    }

    public ListDialogListener listener;
    public ListView listView;
    /**
     * Stays empty until a row is tapped, so confirming with no choice passes an empty string.
     */
    public String selectedValue = "";

    public ListDialog(Context context) {
        super(context, R.style.AlertDialog);
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        setContentView(contentView);

        TextView cancelText = contentView.findViewById(R.id.tv_cancel);
        TextView confirmText = contentView.findViewById(R.id.tv_confirm);
        listView = contentView.findViewById(R.id.list_view);

        UrlRequest request = new UrlRequest(1, "api/activity/cancel_list");
        ApiClient.getInstance().execute(request, new ApiCallback() {
            @Override
            public void onResult(int what, int netcode, JSONObject obj) {
                // Items load only when the HTTP status is 200, the what value matches the 1 given
                // to the request, and the body's code field is 200; any other reply leaves the
                // list empty.
                if (netcode == 200 && what == 1 && obj.optInt("code") == 200) {
                    showItems(obj);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, neither button closes the dialog, and outside taps do not
                // either, since setCanceledOnTouchOutside is false.
                if (listener != null) {
                    dismiss();
                    listener.cancel();
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onSelect(selectedValue);
                }
            }
        });

        show();
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ListDialogListener listener) {
        this.listener = listener;
    }

    public final void showItems(JSONObject obj) {
        JSONArray array = obj.optJSONArray("data");
        final ArrayList<CheckedItem> items = new ArrayList<>();
        // A missing data array gives an empty list; each entry becomes an unchecked row holding
        // its string form.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new CheckedItem(array.optString(i), false));
        }
        final IconListAdapter adapter = new IconListAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row before checking the tapped one, so at most one row is ever
                // checked.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).checked = false;
                }

                CheckedItem item = (CheckedItem) parent.getItemAtPosition(position);
                item.checked = true;
                adapter.notifyDataSetChanged();
                selectedValue = item.text;
            }
        });
    }
}
