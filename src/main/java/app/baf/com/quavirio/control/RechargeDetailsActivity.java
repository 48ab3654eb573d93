/*
 * Shows the client's order records in a list. onCreate reads the stored client id and sends
 * request 1 with it to the client order endpoint. The shared callback onResult parses the reply
 * and passes the orders to showRecordList, which binds them through a TransactionAdapter. Page
 * start and end are reported to Umeng analytics in onResume and onPause, which keeps each pair
 * matched.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.adapter.TransactionAdapter;
import app.model2.OrderListResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 充值明细
 *
 */
public class RechargeDetailsActivity extends BaseActivity implements ApiCallback {
    public ListView recordList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transation_details);
        super.onCreate(savedInstanceState);
        String clientId = UserPrefs.getInstance().getClientId(this);
        UserPrefs.getInstance().getToken(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("交易明细");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(RechargeDetailsActivity.this);
            }
        });

        // The id 1 given here is the requestId that onResult checks to recognise this reply.
        JsonParams paramsInfo = new JsonParams(1, "api/client/client_patr");
        paramsInfo.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(paramsInfo, this);


        //获取记录列表
        recordList = findViewById(R.id.Get_business_details_list);
    }

    public static void goBack(RechargeDetailsActivity activity) {
        activity.closePage();
    }


    public final void showRecordList(OrderListResponse info) {
        TransactionAdapter adapter = new TransactionAdapter(this, info.getOrders());
        recordList.setAdapter(adapter);
    }

    @Override
    public void onResult(int requestId, int status, JSONObject json) {
        // Only an HTTP 200 for request 1 is handled. A body code of 200 with a non-null order list
        // shows the list, and code 1 shows a missing-parameter message. Any other code, or null
        // orders, leaves the list empty.
        if (status == 200 && requestId == 1) {
            OrderListResponse info = new OrderListResponse();
            info.parse(json);
            if (info.getCode() == 200) {
                if (info.getOrders() != null) {
                    showRecordList(info);
                }
            } else if (info.getCode() == 1) {
                showMessage("缺少缺少参数");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值明细");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值明细");
    }
}
