/*
 * Lets the user tick service options and hands the choice back to the caller. The caller passes
 * the options as a JSON array string in the "service" extra. Each tap flips that row's "isCheck"
 * in the shared serviceArray. OK returns the whole array as a string with RESULT_OK, and Cancel
 * closes without setting a result.
 */
package app.baf.com.quavirio.FourthVersion.order3;

import a5.JsonItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.HostActionListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderService2Activity extends BaseActivity implements View.OnClickListener, ItemSelectListener {
    public JsonItemAdapter adapter;
    /**
     * Starts as an empty array, so if the extra fails to parse, OK returns "[]" instead of
     * failing.
     */
    public JSONArray serviceArray  = new JSONArray();
    public RecyclerView recyclerView;
    public TextView cancelButton;

    @Override
    public final void onItemClick(int position, Object obj) {
        JSONObject serviceJson = (JSONObject) obj;
        try {
            // The new value is the inverse of the tapped row's current "isCheck" (missing counts
            // as false), written into the array element at that position, e.g. false becomes true.
            serviceArray.optJSONObject(position).put("isCheck", !serviceJson.optBoolean("isCheck"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Redraws the list so the flipped check state shows up.
        adapter.notifyChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOk) {
            Intent intent = new Intent();
            // Every option is returned, checked or not, so the caller must read each "isCheck"
            // itself.
            intent.putExtra("service", serviceArray.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (view.getId() == R.id.btnCancel) {
            // finish() runs with no setResult call, so the caller gets RESULT_CANCELED and the
            // original selection is kept.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service2);

        TitleBarView2 titleBarView2 = (TitleBarView2) findViewById(R.id.titleBar);
        titleBarView2.setTitleOnClickListener(new HostActionListener(this, 25));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cancelButton = (TextView) findViewById(R.id.btnCancel);

        ((TextView) findViewById(R.id.btnOk)).setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            // If the extra is not valid JSON, the exception skips the adapter setup, which leaves
            // an empty list and a null adapter.
            serviceArray = new JSONArray(getIntent().getStringExtra("service"));
            adapter = new JsonItemAdapter(serviceArray, 11);
            recyclerView.setAdapter(adapter);
            adapter.onItemSelectListener = this;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
