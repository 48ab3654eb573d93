/*
 * Shows a list of official parks and opens a park's description when a row is tapped. onCreate
 * sets up a vertical list and sends request id 1 with the user's token. onResult fills the list
 * from the response's "data" array, and this activity is set as the row listener so onItemClick
 * receives the tapped row's JSON object.
 */
package app.baf.com.quavirio.FourthVersion.official;

import a5.JsonItemAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

import t5.TitleClickListener;

public class OfficialActivity extends BaseActivity implements ApiCallback, ItemSelectListener {
    public RecyclerView recyclerView;

    @Override
    public final void onItemClick(int position, Object obj) {
        // The row object is a JSONObject taken from the "data" array; optString gives an empty
        // string, not null, when "map_id" is missing, and that is what gets passed on as "parkID".
        String mapID = ((JSONObject) obj).optString("map_id");
        startActivity(new Intent(this, ParkDescriptionActivity.class).putExtra("parkID", mapID));
    }

    @Override
    public final void onResult(int requestId, int statusCode, JSONObject jsonObject) {
        if (statusCode == 200) {
            // Both the HTTP status and the body's "code" must be 200; any other result leaves the
            // list empty with no message.
            if (requestId == 1 && jsonObject.optInt("code") == 200) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // If "data" is missing or not an array, no adapter is set and the list stays
                // blank.
                if (dataArray != null) {
                    JsonItemAdapter adapter = new JsonItemAdapter(7);
                    adapter.data = dataArray;
                    recyclerView.setAdapter(adapter);
                    adapter.listener = this;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official);
        AnalyticsInitializer.init(this);

        TitleBarView2 titleBarView2 = (TitleBarView2) findViewById(R.id.titleView2);
        titleBarView2.setTitleOnClickListener(new TitleClickListener(this, 25));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        UserPrefs session = UserPrefs.getInstance();
        String token = session.getToken(this);
        // Request id 1 here is the id that onResult checks before filling the list.
        UrlRequest apiRequest = new UrlRequest(1, "apiv2/ParkV2/official_park", token);
        ApiClient.getInstance().execute(apiRequest, this);
    }
}
