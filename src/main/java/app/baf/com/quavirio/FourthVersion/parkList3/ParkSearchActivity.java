/*
 * Searches parks and stations and shows the matches. A text watcher on the search box drives the
 * searches. onResult handles only request code 2 when both the transport status and the body
 * "code" are 200, and builds a new adapter from "data" with the current keyword. Tapping a result
 * opens either the park detail screen or the park list for a station, chosen by whether the row
 * has a city_id. Either way, the row is saved with PrefsUtil after the screen opens.
 */
package app.baf.com.quavirio.FourthVersion.parkList3;

import a4.BackClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.HostTextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AnalyticsInitializer;
import app.net.ApiCallback;

import insets.InsetsListener;

import java.util.WeakHashMap;

import order.OrderListAdapter;

import androidx.core.view.ViewCompat;

import o5.JsonStringHelper;
import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

import p3.ClearClickListener;

import prefs.PrefsUtil;

public class ParkSearchActivity extends BaseActivity implements ApiCallback, ItemSelectListener {
    public EditText searchEdit;
    public LinearLayout closeView;
    public RecyclerView resultList;
    public ImageView clearView, backView;
    /**
     * Copied into each new result adapter.
     */
    public String keyword = "";

    @Override
    public final void onItemClick(int position, Object obj) {
        JSONObject json = (JSONObject) obj;
        String cityId = json.optString("city_id");
        // A row without city_id is treated as a single park and opens its detail screen by map_id.
        if (cityId.isEmpty()) {
            String mapId = json.optString("map_id");
            startActivity(new Intent(this, ParkInfoActivity.class).putExtra("parkID", mapId));
            PrefsUtil.saveSearchPark(this, json);
        } else {
            Intent intent = new Intent(this, ParkList4Activity.class);
            // Both extras' values come from JsonStringHelper.extract, which also receives the
            // intent.
            intent.putExtra("station_id", JsonStringHelper.extract(json, "title", intent, "terminalTitle", "id"));
            intent.putExtra("site_id", JsonStringHelper.extract(json, "city_id", intent, "city_id", "site_id"));
            startActivity(intent);
            PrefsUtil.saveSearchPark(this, json);
        }
    }

    @Override
    public final void onResult(int reqCode, int resCode, JSONObject jsonObject) {
        // Other request codes and non-200 statuses are ignored, and a missing "data" array leaves
        // the previous adapter in place.
        if (resCode == 200 && reqCode == 2) {
            if (jsonObject.optInt("code") == 200) {
                JSONArray dataList = jsonObject.optJSONArray("data");
                if (dataList != null) {
                    OrderListAdapter adapter = new OrderListAdapter(6);
                    adapter.data = dataList;
                    adapter.keyword = keyword;
                    resultList.setAdapter(adapter);
                    // The listener is set on each new adapter, so taps on fresh results still
                    // reach onItemClick.
                    adapter.onItemClickListener = this;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // EdgeToEdge is enabled before setContentView, and the insets listener on the main view
        // handles the system bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_park_search);
        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsListener(25));
        AnalyticsInitializer.init(this);
        resultList = findViewById(R.id.recyclerView);
        searchEdit = findViewById(R.id.editText);
        closeView = findViewById(R.id.viewClose);
        clearView = findViewById(R.id.ivClear);
        backView = findViewById(R.id.ivBack);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        backView.setOnClickListener(new BackClickListener(this, 19));
        clearView.setOnClickListener(new ClearClickListener(this, 16));
        searchEdit.addTextChangedListener(new HostTextWatcher(this, 11));
        // Focuses the search box and places the cursor after any existing text.
        searchEdit.requestFocus();
        searchEdit.setSelection(searchEdit.getText().length());
    }
}
