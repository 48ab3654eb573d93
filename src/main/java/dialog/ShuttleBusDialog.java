/*
 * Lists a park's shuttle buses in a plain ListView. A tap dismisses the dialog and hands the
 * tapped bus's JSON to the callback. Each row shows the title plus, when one is given, the last
 * five characters of the return time.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import callback.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shuttle bus timetable of a park: each bus with its departure and the return that follows;
 * the one tapped goes to the callback.
 */
public class ShuttleBusDialog extends Dialog {

    public final JSONArray buses;
    public final String terminalId;
    public final String type;
    public final boolean canCancel;
    public ResultListener callback;

    public ShuttleBusDialog(Activity activity, JSONArray buses, String terminalId, String type, boolean canCancel) {
        super(activity);
        // A null array becomes an empty one, so the list simply shows no rows.
        this.buses = buses == null ? new JSONArray() : buses;
        this.terminalId = terminalId;
        this.type = type;
        this.canCancel = canCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请选择班车");
        // When canCancel is false, back and outside taps do not close the dialog, so the user has
        // to pick a bus.
        setCancelable(canCancel);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < buses.length(); i++) {
            JSONObject bus = buses.optJSONObject(i);
            String back = bus.optString("shuttle_back_time");
            // Takes the last five characters of the return time, so a time ending in 18:30 shows
            // as 返程18:30. The value needs at least five characters.
            rows.add(bus.optString("title") + (back.isEmpty() ? "" : "，返程" + back.substring(back.length() - 5)));
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (callback != null) {
                // The position indexes buses directly, because the rows were built in the same
                // order.
                callback.onShuttleChosen(buses.optJSONObject(position));
            }
        });
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
