/*
 * Lets the user tick order services in a list and passes the result back. onCreate parses the JSON
 * array in the service extra and shows it through a JsonItemAdapter. Each item click flips that
 * entry's isCheck flag in place. OK stores the edited array in OrderCache and finishes with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package app.baf.com.quavirio.FourthVersion.order2;

import a3.OrderCache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import a5.JsonItemAdapter;

import c5.TitleClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import o5.ItemSelectListener;

public class OrderService2Activity extends BaseActivity implements View.OnClickListener, ItemSelectListener {
    public RecyclerView recyclerView;

    public JsonItemAdapter adapter;
    public JSONArray services = new JSONArray();

    public TextView cancelButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service2);
        TitleBarView2 titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleOnClickListener(new TitleClickListener(this, 2));
        recyclerView = findViewById(R.id.recyclerView);
        cancelButton = findViewById(R.id.btnCancel);
        ((TextView) findViewById(R.id.btnOk)).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            // If the extra cannot be parsed, services stays the empty array from its initializer
            // and no adapter is installed.
            services = new JSONArray(getIntent().getStringExtra("service"));
            adapter = new JsonItemAdapter(services, 11);
            recyclerView.setAdapter(adapter);
            adapter.onItemSelectListener = this;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // The shared OrderCache gets this same array, with every toggle, but only on OK.
            OrderCache.getInstance().serviceList = services;
            setResult(RESULT_OK, new Intent());
            finish();
        }

        if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    @Override
    public final void onItemClick(int position, Object object) {
        JSONObject data = (JSONObject) object;
        try {
            // Flips the flag on the services entry at the clicked position, reading its current
            // value from the passed object, so a false or missing isCheck becomes true.
            services.optJSONObject(position).put("isCheck", !data.optBoolean("isCheck"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyChanged();
    }
}
