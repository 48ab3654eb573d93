/*
 * Lists the member coupons the client has received. onCreate sets up the title bar and views, then
 * requests the list for the stored client id under request code 1. onResult turns each entry of
 * the reply's "data" array into a CouponInfo, shows the count, and switches between the list and
 * an empty message.
 */
package app.baf.com.quavirio.FourthVersion.vip.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.ui.adapter2.VoucherAdapter;
import app.vip.model.CouponInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipReceiveActivity extends BaseActivity implements ApiCallback {
    public RecyclerView recyclerView;
    public TextView countView, emptyView;

    /**
     * Number of entries in the last reply's data array; it decides whether the list or the empty
     * view is shown.
     */
    public int count = 0;

    public ArrayList<CouponInfo> records = new ArrayList<>();

    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        countView = findViewById(R.id.count);
        emptyView = findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResult(int requestCode, int responseCode, JSONObject obj) {
        if (responseCode == 200) {
            if (requestCode == 1) {
                // Only the HTTP response code is checked here; the body is read straight from
                // "data". Without a "data" array, nothing on screen changes.
                JSONArray jsonArray = obj.optJSONArray("data");
                if (jsonArray != null) {
                    count = jsonArray.length();
                    // Shows the count with a 个 suffix; for example, three coupons display "3个".
                    countView.setText(count + "个");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        CouponInfo info = new CouponInfo();
                        info.parse(object);
                        records.add(info);
                    }

                    // The adapter is set even for an empty list, before the visibility is
                    // switched.
                    recyclerView.setAdapter(new VoucherAdapter(this, records));
                    // Zero entries hide the list and show the empty message; one or more entries
                    // do the reverse.
                    if (count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_receive);

        TitleBar topTitle = new TitleBar(this);
        topTitle.setTitle("会员福利领取记录");
        topTitle.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Runs before the request so that countView, emptyView and the list exist when onResult
        // fills them.
        initViews();

        JsonParams params = new JsonParams(1, "/api/client/coupons_list");
        UserPrefs pref = UserPrefs.getInstance();
        String clientId = pref.getClientId(this);
        params.putString("client_id", clientId);

        ApiClient.getInstance().sendJson(params, this, this);
    }
}
