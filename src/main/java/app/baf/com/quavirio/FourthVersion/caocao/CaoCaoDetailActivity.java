/*
 * Loads one order's details through casual_detail using the id extra and the stored token. state,
 * orderUrl, driverPhone and payOrderId are read by the buttons and must be filled before those
 * buttons are tapped. runButtonAction turns a label into navigation: payment opens
 * CaoCaoPayActivity with payOrderId; cancel, edit and rebook open orderUrl in CaoCaoWebActivity;
 * contacting the driver dials driverPhone.
 */
package app.baf.com.quavirio.FourthVersion.caocao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import app.dialog.ConfirmDialog;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.UserPrefs;

import network.BannerDelegate;
import network.DialogClickListener;


/**
 * Order detail screen for the id passed in. Its buttons act through runButtonAction() according to
 * their label text.
 */
public class CaoCaoDetailActivity extends BaseActivity {

    public TitleBarView2 titleBar;
    public String orderId = "";
    public String orderUrl = "";
    public TextView carNumberText;
    public TextView driverText;
    public TextView timeText;
    public TextView parkText;
    public TextView pickText;
    public TextView tripText;
    public TextView feeText;
    public TextView couponText;
    public TextView payText;
    public ImageView phoneIcon;
    public String state;
    public RoundTextView button0;
    public RoundTextView button1;
    public RoundTextView button2;
    public RoundLinearLayout moneyLayout;
    public RoundTextView button3;
    public RoundTextView discountButton;
    /**
     * Empty until assigned; the "联系司机" action dials only when it is non-empty.
     */
    public String driverPhone = "";
    /**
     * Sent to CaoCaoPayActivity under the "orderID" extra, which that activity reads as its order
     * id.
     */
    public String payOrderId = "";

    /**
     * Bound to the title bar tap; finishes with RESULT_OK.
     */
    @Override
    public final void onBackClick() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cao_cao_detail);


       View main= findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets ins = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(ins.left, ins.top, ins.right, ins.bottom);
            return insets;
        });

        orderId = getIntent().getStringExtra("id");

        titleBar = findViewById(R.id.titleView);
        titleBar.setTitleOnClickListener(this::onBackClick);

        carNumberText = findViewById(R.id.tvCarNumber);
        driverText = findViewById(R.id.tvDriver);
        timeText = findViewById(R.id.tvTime);
        parkText = findViewById(R.id.tvPark);
        pickText = findViewById(R.id.tvPick);
        tripText = findViewById(R.id.tvTrip);
        feeText = findViewById(R.id.tvFee);
        couponText = findViewById(R.id.tvCoupon);
        payText = findViewById(R.id.tvPay);
        phoneIcon = findViewById(R.id.ivPhone);

        button0 = findViewById(R.id.tvButton0);
        button1 = findViewById(R.id.tvButton1);
        button2 = findViewById(R.id.tvButton2);

        moneyLayout = findViewById(R.id.viewMoney);
        button3 = findViewById(R.id.tvButton3);
        discountButton = findViewById(R.id.tvDiscount);

        phoneIcon.setOnClickListener(v -> {
            CommonUtil.callPhone(driverPhone, this);
        });

        // Passes state as the date argument, which the "支付" branch never reads.
        button3.setOnClickListener(v -> runButtonAction("支付", state));

        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/orderV2/casual_detail", token);

        request.addParam("id", orderId);

        // Response handling goes to DialogClickListener with code 2; CaoCaoPayActivity sends the
        // same request with code 3.
        ApiClient.getInstance().send(request, this, new DialogClickListener(this, 2));
    }

    /**
     * Dispatches on the action label. "支付" matches by containment, the others only by exact text,
     * and unknown labels do nothing. date is read only by the cancel branch and must be parseable
     * by DateUtils.parseToMillis.
     */
    public final void runButtonAction(String orderState, String date) {
        if (orderState.contains("支付")) {
            startActivity(new Intent(this, CaoCaoPayActivity.class).putExtra("orderID", payOrderId));
        } else if (orderState.equals("取消")) {

            // The current time is formatted and parsed back, so both sides go through the same
            // parser and are compared in milliseconds.
            long currentTime = DateUtils.parseToMillis(DateUtils.getCurrentDateTime());
            long toTime = DateUtils.parseToMillis(date);

            // abs makes the order of the two times irrelevant: a gap of 90,000 ms counts the same
            // whether the date is earlier or later.
            long diff = Math.abs(currentTime - toTime);

            // The threshold is 2 × 60 × 1000 = 120,000 ms. A 150,000 ms gap shows the warning
            // dialog and returns; a 90,000 ms gap goes straight to the web page.
            if (diff > 2 * 60 * 1000) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.showButtons("暂不取消", "取消订单");
                confirmDialog.showMessage("司机接单已超2分钟，取消将扣除5元取消费，是否继续取消");
                confirmDialog.showTitle("提示");

                // The dialog's button choice is handled by BannerDelegate; the return below means
                // this path does not open the web page.
                confirmDialog.listener = new BannerDelegate(this, 3);

                return;
            }

            startActivity(new Intent(CaoCaoDetailActivity.this, CaoCaoWebActivity.class).putExtra("url", orderUrl));
        } else if (orderState.equals("修改") || orderState.equals("再次预约")) {
            // Edit and rebook open the same orderUrl that a cancel within the time limit opens.
            startActivity(new Intent(CaoCaoDetailActivity.this, CaoCaoWebActivity.class).putExtra("url", orderUrl));
        } else if (orderState.equals("联系司机")) {
            if (!driverPhone.isEmpty()) {
                CommonUtil.callPhone(driverPhone, this);
            }
        }
    }
}
