/*
 * Shows a ride coupon for the park id in the launching intent and lets the user claim it. onCreate
 * sends caocao_travel with the client and park id, and receiveCoupon sends a claim to the same
 * endpoint with type "receive". showCoupon renders whichever layout displayMode selects, using
 * amount, validUntil, status, discountLabel, discountLimit and maxDiscount, so those fields must
 * be set before it is called. Back navigation finishes with RESULT_OK.
 */
package app.baf.com.quavirio.FourthVersion.caocao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.UserPrefs;

import ride.CouponApiListener;
import ride.CouponClickListener;


public class CaoCaoActivityActivity extends BaseActivity {

    public String parkId = "";
    public String title = "";
    public TextView moneyText;
    public TextView timeText;
    public RoundTextView receiveButton;
    public RoundTextView submitButton;

    public LinearLayout discountLayout;
    public LinearLayout moneyLayout;

    public TextView discountText;
    public TextView discountCountText;
    public TextView discountMoneyText;

    public boolean orderInTo;

    /**
     * Whole amount of the voucher; showCoupon appends ".00", so 5 displays as "5.00".
     */
    public int amount = 0;
    /**
     * Either text that already contains the validity label, which is shown as is, or a time string
     * that DateUtils.formatTime reformats to yyyy-MM-dd HH:mm.
     */
    public String validUntil = ""; // 有效期

    /**
     * Values 1 and 2 both render as claimed; 0 and any other value render the claim prompt.
     */
    public int status = 0; // 1、2-已领取

    public String discountLabel = ""; //描述（折扣券）
    public String discountLimit = ""; //限次
    public String maxDiscount = ""; //最高可抵扣

    /**
     * For any value other than 0, 1 or 2, showCoupon changes nothing.
     */
    public int displayMode = 0; // 0-不显示 1-代金券 2-折扣券

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cao_cao_activity);

       View main= findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // getStringExtra returns null when park_id is absent, which replaces the "" default; that
        // null is then passed to addParam in both requests.
        parkId = getIntent().getStringExtra("park_id");
        orderInTo = getIntent().getBooleanExtra("isOrderInTo", false);

        TitleBarView2 titleBarView = findViewById(R.id.titleView);
        titleBarView.setTitleOnClickListener(this::finish);

        receiveButton = findViewById(R.id.tvLingQu);
        submitButton = findViewById(R.id.tvSubmit);
        moneyText = findViewById(R.id.tvMoney);
        timeText = findViewById(R.id.tvTime);

        discountLayout = findViewById(R.id.viewDiscount);
        moneyLayout = findViewById(R.id.viewMoney);

        discountMoneyText = findViewById(R.id.tvDiscountMoney);
        discountCountText = findViewById(R.id.tvDiscountCount);
        discountText = findViewById(R.id.tvDiscount);

        receiveButton.setOnClickListener(v -> receiveCoupon());

        submitButton.setOnClickListener(new CouponClickListener(this, 1));


        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(2, "apiv2/CarService/caocao_travel", token);
        String clientID = UserPrefs.getInstance().getClientId(this);

        request.addParam("client_id", clientID);
        request.addParam("park_id", parkId);

        ApiClient.getInstance().send(request, this, new CouponApiListener(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // Reports RESULT_OK on back whether or not a coupon was claimed.
        setResult(RESULT_OK);
        finish();
    }

    public final void showCoupon() {
        // Mode 0 hides both coupon layouts and leaves the rest of the screen as is.
        if (displayMode == 0) {
            moneyLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else if (displayMode == 1) { // 代金券

            moneyLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);

            //处理按钮文案
            if ((status == 1) || (status == 2)) {
                // A claimed coupon gets the "已领取" label on the lighter color_FFA889 background;
                // otherwise the button shows the two-line claim prompt on color_FF4200.
                receiveButton.setText("已领取");
                int red = ContextCompat.getColor(this, R.color.color_FFA889);
                receiveButton.getDelegate().setBackgroundColor(red);
            } else {
                receiveButton.setText("点击\n领取");
                int red = ContextCompat.getColor(this, R.color.color_FF4200);
                receiveButton.getDelegate().setBackgroundColor(red);
            }

            moneyText.setText(amount + ".00");
            // A validUntil that already contains "有效期" is shown unchanged; otherwise "有效期：" is
            // prefixed to the reformatted time.
            if (validUntil.contains("有效期")) {
                timeText.setText(validUntil);
            } else {
                StringBuilder bulder = new StringBuilder();
                bulder.append("有效期：");
                bulder.append(DateUtils.formatTime(validUntil, "yyyy-MM-dd HH:mm"));
                timeText.setText(bulder.toString());
            }

        } else if (displayMode == 2) { // 折扣券

            moneyLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.VISIBLE);

            //处理按钮文案
            if ((status == 2) || (status == 1)) {
                // Same label and colour rule as mode 1, with the two status checks in reverse
                // order.
                receiveButton.setText("已领取");
                int red = ContextCompat.getColor(this, R.color.color_FFA889);
                receiveButton.getDelegate().setBackgroundColor(red);
            } else {
                receiveButton.setText("点击\n领取");
                int red = ContextCompat.getColor(this, R.color.color_FF4200);
                receiveButton.getDelegate().setBackgroundColor(red);
            }

            discountText.setText(discountLabel);

            // discountLimit and maxDiscount are inserted as raw strings, so "3" and "10" give
            // 折扣*限3次 and 最高可抵扣10元.
            discountCountText.setText("折扣*限" + discountLimit + "次");
            discountMoneyText.setText("最高可抵扣" + maxDiscount + "元");
        }
    }

    public final void receiveCoupon() {
        String token = UserPrefs.getInstance().getToken(this);
        // Same endpoint, client id and park id as the load in onCreate, with type=receive added
        // and the first UrlRequest argument different. The response goes to CouponApiListener with
        // code 1 instead of 0.
        UrlRequest request = new UrlRequest(1, "apiv2/CarService/caocao_travel", token);
        String clientID = UserPrefs.getInstance().getClientId(this);
        request.addParam("client_id", clientID);
        request.addParam("park_id", parkId);

        request.addParam("type", "receive");
        ApiClient.getInstance().send(request, this, new CouponApiListener(this, 1));
    }
}
