/*
 * City search screen. Typing in the search box notifies a HostTextWatcher, and search replies
 * arrive in onResult. onResult turns the "lists_cities" data into a list adapter, whether that
 * data is an object of cities or an array. Tapping an item calls onItemClick, which returns that
 * city's JSON in the "json" result extra with RESULT_OK and finishes. noCityText shows when a
 * returned list is empty, or when nothing is returned for a non-empty keyword.
 */
package app.baf.com.quavirio.control;

import a5.JsonItemAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.HostTextWatcher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;

import java.util.Iterator;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

import actions.BackClickListener;

public class City2Activity extends BaseActivity implements ApiCallback, ItemSelectListener {

    public static final int DEFAULT_INDEX = 0;
    public EditText searchInput;
    public TextView noCityText;
    public RecyclerView cityListView;
    public TextView cancelText;
    /**
     * Starts empty; onResult reads it when no list comes back, and an empty keyword keeps the
     * no-city label hidden.
     */
    public String keyword = "";

    @Override
    public final void onItemClick(int position, Object obj) {
        JSONObject json = (JSONObject) obj;

        Intent intent = new Intent();
        intent.putExtra("json", json.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onResult(int requestType, int statusCode, JSONObject response) {
        // Only request type 1 with status 200 is handled; any other reply leaves the current list
        // and label as they are.
        if (requestType == 1 && statusCode == 200) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // When lists_cities is an object, its values are the cities, copied into an array
                // in key order; for example, {"a":{...},"b":{...}} gives two rows.
                if (data.optJSONObject("lists_cities") != null) {
                    JSONObject citiesByName = data.optJSONObject("lists_cities");
                    if (citiesByName != null) {
                        JSONArray cities = new JSONArray();

                        Iterator<String> keys = citiesByName.keys();
                        while (keys.hasNext()) {
                            String city = keys.next();
                            JSONObject json = citiesByName.optJSONObject(city);
                            cities.put(json);
                        }

                        if (cities.length() == 0){
                            noCityText.setVisibility(View.VISIBLE);
                        }else{
                            noCityText.setVisibility(View.GONE);
                        }

                        JsonItemAdapter adapter = new JsonItemAdapter(cities, 4);
                        cityListView.setAdapter(adapter);
                        // With the listener set, taps on rows reach onItemClick.
                        adapter.listener = City2Activity.this;
                    }
                } else {
                    // The array form is used as is; the label shows only when the array is empty.
                    if (data.optJSONArray("lists_cities") != null) {
                        JSONArray cities = data.optJSONArray("lists_cities");
                        if (cities != null) {
                            JsonItemAdapter adapter = new JsonItemAdapter(cities, 4);
                            cityListView.setAdapter(adapter);
                            adapter.listener = City2Activity.this;
                            noCityText.setVisibility(cities.length() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            noCityText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty adapter clears earlier results; the label shows only for a
                        // non-empty keyword, so a cleared search box shows a blank list without
                        // the message.
                        JSONArray noCities = new JSONArray();
                        JsonItemAdapter adapter = new JsonItemAdapter(noCities, 4);
                        cityListView.setAdapter(adapter);
                        if (keyword.isEmpty()) {
                            noCityText.setVisibility(View.GONE);
                        } else {
                            noCityText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_city2);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        searchInput = (EditText) findViewById(R.id.editText);
        noCityText = findViewById(R.id.tvNoCity);
        cityListView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView needs a layout manager before it can lay out the rows the adapters
        // supply.
        cityListView.setLayoutManager(new LinearLayoutManager(this));
        cancelText = (TextView) findViewById(R.id.tvCancel);

        // HostTextWatcher with code 11 handles text changes in the search box; the cancel text
        // uses BackClickListener with code 21.
        searchInput.addTextChangedListener(new HostTextWatcher(City2Activity.this, 11));
        cancelText.setOnClickListener(new BackClickListener(City2Activity.this, 21));

        searchInput.requestFocus();
    }
}
