/*
 * Handles list row taps in the host activity. For kind 1 it takes the JSONObject at the tapped
 * position from City1Activity's cityItems, returns it as the "json" extra with RESULT_OK, and
 * finishes. Other kinds are ignored.
 */
package itemclick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.baf.com.quavirio.control.City1Activity;

import org.json.JSONObject;

/**
 * 列表行点击，构造参数选分支：1 城市选择，把选中的城市（JSON，"json"）交回。
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final Activity host;
    public final int kind;

    public ItemClickListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1:
                // Requires the host to be a City1Activity whose cityItems line up with the list
                // positions.
                JSONObject city = (JSONObject) ((City1Activity) host).cityItems.get(position);
                host.setResult(Activity.RESULT_OK, new Intent().putExtra("json", city.toString()));
                host.finish();
                break;
            default:
                break;
        }
    }
}
