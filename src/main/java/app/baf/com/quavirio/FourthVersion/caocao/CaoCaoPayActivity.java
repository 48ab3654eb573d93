/*
 * Payment screen for the order id passed as "orderID". It resends casual_detail on each onResume,
 * so returning from another screen reloads the order, and PayClickListener handles the submit tap.
 * As a ChangeListener it removes itself from ListenerRegistry on the first change it receives. On
 * a true flag it shows a success toast and finishes with RESULT_OK.
 */
package app.baf.com.quavirio.FourthVersion.caocao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.util.ToastUtil;
import app.util.UserPrefs;

import network.DialogClickListener;

import ride.PayClickListener;


public class CaoCaoPayActivity extends BaseActivity implements ChangeListener {

    public ImageView closeIcon;
    public TextView moneyText;
    public TextView couponInfoText;
    public RoundTextView discountButton;
    public RoundTextView submitButton;
    public RelativeLayout couponLayout;
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null if the caller
     * omitted it.
     */
    public String orderId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cao_cao_pay);

       View main= findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets ins = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(ins.left, ins.top, ins.right, ins.bottom);
            return insets;
        });

        orderId = getIntent().getStringExtra("orderID");

        closeIcon = findViewById(R.id.ivClose);
        moneyText = findViewById(R.id.tvMoney);
        couponInfoText = findViewById(R.id.tv_coupon_info);
        discountButton = findViewById(R.id.tvDiscount);
        submitButton = findViewById(R.id.tvSubmit);
        couponLayout = findViewById(R.id.rl_select_coupon);

        // The close icon and onBackClick both end with RESULT_OK, whether or not payment happened.
        closeIcon.setOnClickListener(v -> onBackClick());

        submitButton.setOnClickListener(new PayClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        // Runs after onCreate and on every return to the foreground, each time with the orderId
        // read from the intent.
        super.onResume();

        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/orderV2/casual_detail", token);
        request.addParam("id", orderId);

        ApiClient.getInstance().send(request, this, new DialogClickListener(this, 3));
    }

    @Override
    public final void onChanged(String resultJson, boolean msg) {
        // Unregisters before checking msg, so a false result also ends further notifications while
        // the screen stays open.
        ListenerRegistry.getInstance().removeListener(this);
        if (msg) {
            ToastUtil.showText(this, "支付成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onBackClick() {
        setResult(RESULT_OK);
        finish();
    }
}
