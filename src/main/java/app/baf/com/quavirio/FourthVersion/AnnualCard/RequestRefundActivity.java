/*
 * Shows the cards fetched with order_status "refund", lets the user pick one, and displays that
 * card's total_money as a formatted price next to a submit button and an embedded web page.
 * onCreate wires the views and sends the card_list request. The response side has to fill items
 * and adapter before onItemSelected runs. That method keeps exactly one isCheck flag set and
 * stores the chosen JSONObject in selectedItem.
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ClickAction;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import callbacks.CardListListener;

import com.flyco.roundview.RoundTextView;

import common.ApiResponseListener;

import java.util.ArrayList;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRefundActivity extends BaseActivity implements ApiResponseListener {

    /**
     * Holds JSONObject entries that onItemSelected casts and looks up by position, so it must be
     * non-null and populated before any selection arrives.
     */
    public ArrayList items;
    public RecyclerView.Adapter adapter;
    public TextView moneyText;
    public RoundTextView submitButton;

    public RecyclerView recyclerList;
    public WebView webView;

    public JSONObject selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_request_refund);

       View main= findViewById(R.id.main);

        // Pads only for the status bar and display cutout, leaving bottom padding at 0 so content
        // can run behind the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets ins = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars()
                            | WindowInsetsCompat.Type.displayCutout()
            );

            v.setPadding(
                    ins.left,
                    ins.top,
                    ins.right,
                    0
            );

            return insets;
        });

        TitleBarView2 titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitleOnClickListener(() -> {
            finish();
        });

        moneyText = findViewById(R.id.tvMoney);
        submitButton = findViewById(R.id.tvButton);
        recyclerList = findViewById(R.id.recyclerView);
        webView = findViewById(R.id.viewWeb);

        recyclerList.setLayoutManager(new LinearLayoutManager(this));

        submitButton.setOnClickListener(new ClickAction(this, 18));


        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/card/card_list", token);

        request.addParam("order_status", "refund");
        ApiClient.getInstance().send(request, this, new CardListListener(this, 12));

        webView.loadUrl(AppConfig.baseUrl + "wap/Index/events/aid/140");
    }

    @Override
    public final void onItemSelected(int type, Object data) {
        // Clears isCheck on every item first, so after the next step exactly one item is marked.
        for (int i = 0; i < items.size(); i++) {
            try {
                JSONObject cardObj = ((JSONObject) items.get(i));
                cardObj.put("isCheck", false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        try {
           // type is used as the list position, so it must lie in 0..items.size()-1; any other
           // value throws before selectedItem or the price changes.
           JSONObject cardObj =  ((JSONObject) items.get(type));
            cardObj.put("isCheck", true);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        adapter.notifyDataSetChanged();

        selectedItem = (JSONObject) items.get(type);
        // optInt yields 0 when total_money is absent or not numeric, and the price then shows as
        // zero.
        int money = selectedItem.optInt("total_money");

        // total_money is in hundredths, so 1250 becomes 12.5f before formatting.
        float value = money / 100f;

        moneyText.setText(CommonUtil.formatPrice(value));
    }
}
