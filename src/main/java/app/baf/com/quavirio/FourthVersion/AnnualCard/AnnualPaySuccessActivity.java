/*
 * Shows the receipt after a card purchase, built from an order JSON passed in the jsonUrl extra.
 * The ctk boolean extra chooses between two layouts. One is a parking card with park title, plate,
 * planned time range and portion count. The other is an annual card with a plate and fixed
 * one-year and one-portion texts, and with the park row hidden. The two buttons and the title bar
 * get PayClickListener and BackClickListener helpers.
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import insets.InsetsListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AnalyticsInitializer;

import navigation.BackClickListener;

import annualhelpers.PayClickListener;

public class AnnualPaySuccessActivity extends BaseActivity {
    public RoundTextView rightButton;
    public RoundTextView leftButton;
    public TextView priceText, typeText, parkTitleText, carText, timeText, countText;
    public LinearLayout parkView;
    public static final int defaultCode = 0;
    public String parkTitle = "";
    /**
     * True when the ctk extra is set; false by default, which selects the annual-card layout.
     */
    public boolean fromCtk;

    public JSONObject orderInfo;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_annual_pay_success);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(21));
        String jsonUrl = getIntent().getStringExtra("jsonUrl");
        fromCtk = getIntent().getBooleanExtra("ctk", false);
        parkTitle = getIntent().getStringExtra("park_title");
        // A string that is not valid JSON is caught and leaves orderInfo null, so none of the
        // texts below are set and the layout's own text remains.
        try {
            orderInfo = new JSONObject(jsonUrl);
        } catch (JSONException e) {

        }
        AnalyticsInitializer.init(this);
        rightButton = findViewById(R.id.tvRight);
        leftButton = findViewById(R.id.tvLeft);
        priceText = findViewById(R.id.tvPrice);
        typeText = findViewById(R.id.tvType);
        parkTitleText = findViewById(R.id.tvParkTitle);
        carText = findViewById(R.id.tvCar);
        timeText = findViewById(R.id.tvTime);
        countText = findViewById(R.id.tvCount);
        parkView = findViewById(R.id.viewPark);
        leftButton.setOnClickListener(new PayClickListener(0));
        rightButton.setOnClickListener(new PayClickListener(1));
        TitleBarView2 titleView2 = findViewById(R.id.titleBar2);
        titleView2.setTitleOnClickListener(new BackClickListener(5));
        if (orderInfo != null) {
            if (fromCtk) {
                // optString returns "" for a missing key, so an absent field shows as blank rather
                // than failing.
                priceText.setText("微信支付¥" + orderInfo.optString("pa"));
                typeText.setText("恭喜您成功购买畅停卡");
                parkTitleText.setText(parkTitle);
                carText.setText(orderInfo.optString("car_license_no"));
                // Joins the planned park and pick-up times with 至, so 08:00 and 18:00 read as
                // 08:00至18:00; a portion of 2 reads as 2份.
                timeText.setText(orderInfo.optString("plan_park_time") + "至" + orderInfo.optString("plan_pick_time"));
                countText.setText(orderInfo.optString("portion") + "份");
                parkView.setVisibility(View.VISIBLE);
            } else {
                parkView.setVisibility(View.GONE);
                priceText.setText("微信支付¥" + orderInfo.optString("pa"));
                typeText.setText("恭喜您成功购买年卡");
                parkTitleText.setText("");
                carText.setText(orderInfo.optString("car_number"));
                timeText.setText("一年有效期");
                countText.setText("1份");
            }

        }
    }

}
