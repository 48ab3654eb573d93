/*
 * Shows a vertical list of banners fetched from the rotation-chart endpoint, plus a button that
 * opens the points exchange records page. Each construction sends the request from initViews. The
 * reply is collected into the banners list and handed to a new PromotionAdapter. The records
 * button opens PromotionActivity with a page address built from AppConfig.baseUrl and a title.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.promotion.adapter.PromotionAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipIntegralView extends RelativeLayout implements ApiCallback, View.OnClickListener {
    public RecyclerView bannerList;
    public TextView exchangeRecordsButton;
    public ArrayList<JSONObject> banners = new ArrayList<>();

    public VipIntegralView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_integral, this, true);
        initViews();
    }

    public VipIntegralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_integral, this, true);
        initViews();
    }

    public final void initViews() {
        bannerList = (RecyclerView) findViewById(R.id.bannerList);
        exchangeRecordsButton = (TextView) findViewById(R.id.exchangeRecordsButton);
        exchangeRecordsButton.setOnClickListener(this);

        // Without an orientation argument the manager lays the banners out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bannerList.setLayoutManager(layoutManager);

        // The request is sent during construction, so every instance fetches its banners once,
        // with no call from outside.
        requestRotationChart();
    }

    public final void requestRotationChart() {
        // 71 is the request type onResult checks. "integral" is sent as the origin.
        JsonParams params = new JsonParams(71, "api/activity/rotation_chart");
        params.putString("origin", "integral");
        ApiClient.getInstance().sendJson(params, getContext(), this);
    }

    @Override
    public void onResult(int requestType, int i, JSONObject jsonObject) {
        // The list is cleared before the status checks, so a failed or unexpected reply empties
        // it. A new adapter is set only on code 200.
        banners.clear();
        if (i == 200) {
            if (requestType == 71) {
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONArray array = jsonObject.optJSONArray("data");
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject data = array.optJSONObject(j);
                            banners.add(data);
                        }
                    }
                    // The adapter is given the field list itself, which the next reply clears and
                    // refills.
                    PromotionAdapter adapter = new PromotionAdapter(banners);
                    bannerList.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchangeRecordsButton:
                Intent promotion = new Intent(getContext(), PromotionActivity.class);
                // The page address is AppConfig.baseUrl plus the exchange-records path, and the
                // title is passed alongside it.
                promotion.putExtra("address", AppConfig.baseUrl + "/wap/integralExchange/exchange_records");
                promotion.putExtra("title", "积分兑换记录");
                getContext().startActivity(promotion);
                break;
        }
    }
}
