/*
 * Shows an order-success summary built from intent extras: park and pick-up times, a duration, and
 * an amount in fen that decides whether the pay button stays visible. When the "is_pull" and
 * "is_member" extras allow it, onCreate posts the stored phone number with request tag 1. The
 * reply to that request either opens an OrderSuccessDialog or starts AdvertisingActivity for a
 * result. A tag 2 reply loads an animated GIF into the gift image. The pay button, the view-order
 * button and back navigation all close this screen and clear registered activities, then go to
 * payment or to the main screen's tab 2.
 */
package app.baf.com.quavirio.thirdVersion.result.view.success;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AnalyticsInitializer;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.StatusBarStyle;
import app.util.UserPrefs;
import ui.order.dialog.OrderSuccessDialog;

import com.flyco.roundview.RoundTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.json.JSONObject;

public class BAFOrderSuccessActivity extends BaseActivity implements ApiCallback {

    /**
     * 是否显示服务说明
     */
    public boolean isTips = false;
    public LinearLayout tipsLayout;//服务说明
    public RoundTextView payButton;
    public Button viewOrderButton;
    /**
     * 存车时间
     * 取车时间
     * 停车天数
     * 寄存总金额（分）
     */
    public String parkTime, pickTime, parkDay, parkMoney, orderId, isPull, isMember, parkHour, chargeType, parkMinute;

    @Override
    public void closePage() {
        super.closePage();
    }

    /**
     * Made visible only by a tag 2 reply; clicking it opens GiftActivity.
     */
    public ImageView giftImageView;

    /**
     * Any reply whose HTTP status is not 200, or whose JSON "code" is not 200, is ignored.
     */
    @Override
    public void onResult(int tag, int httpCode, JSONObject jsonObject) {
        if (httpCode == 200) {
            if (tag == 1 && jsonObject.optInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (null != data) {
                    // A data title containing "升级会员" shows the dialog for this order; any other
                    // title opens the advertising screen with the stored phone and request code
                    // 201.
                    if (data.optString("title").contains("升级会员")) {
                        OrderSuccessDialog orderSuccessDialog = new OrderSuccessDialog(this, orderId);
                        orderSuccessDialog.show();
                    } else {
                        String ctel = UserPrefs.getInstance().getCtel(this);
                        Intent intent = new Intent(BAFOrderSuccessActivity.this, AdvertisingActivity.class);
                        intent.putExtra("ctel", ctel);
                        intent.putExtra("isPageInto", false);
                        startActivityForResult(intent, 201);
                    }
                }
            }
            if (tag == 2 && jsonObject.optInt("code") == 200) {
                String url = jsonObject.optJSONObject("data").optString("img_url");
                jsonObject.optJSONObject("data").optString("app_url");
                jsonObject.optJSONObject("data").optString("title");

                // The image is shown before Glide loads the GIF from "img_url" into it.
                giftImageView.setVisibility(View.VISIBLE);
                RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif();
                requestBuilder.load(url);
                requestBuilder.into(giftImageView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this finishes explicitly, clears registered activities
        // and moves the main screen, if one exists, to tab 2, matching the view-order button.
        super.onBackPressed();

        finish();
        AnalyticsInitializer.finishAll();
        BAFMainActivity baMainActivity = BAFMainActivity.instance;
        if (null != baMainActivity) {
            baMainActivity.switchTab(2);
            baMainActivity.commonTabLayout.setCurrentTab(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.bai_order_success_main);

        giftImageView = findViewById(R.id.jiangli_Image);
        payButton = findViewById(R.id.button_pay);
        viewOrderButton = findViewById(R.id.view_order_button);
        tipsLayout = findViewById(R.id.tips_layout);
        // Finishes this screen and clears registered activities before opening payment; orderId is
        // read at click time, after onCreate has set it.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BAFOrderSuccessActivity.this.finish();
                AnalyticsInitializer.finishAll();

                Intent intent = new Intent(BAFOrderSuccessActivity.this, NewOrderPayActivity.class);
                intent.putExtra("orderID", orderId);
                BAFOrderSuccessActivity.this.startActivity(intent);
            }
        });

        viewOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BAFOrderSuccessActivity.this.finish();
                AnalyticsInitializer.finishAll();
                BAFMainActivity baMainActivity = BAFMainActivity.instance;
                if (null != baMainActivity) {
                    baMainActivity.commonTabLayout.setCurrentTab(2);
                    BAFMainActivity.instance.switchTab(2);
                }
            }
        });

        String ctel = UserPrefs.getInstance().getCtel(this);

        giftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BAFOrderSuccessActivity.this, GiftActivity.class);
                startActivity(intent);
            }
        });

        // All extras except "is_tips" are read as strings. The code below calls methods on
        // pick_time, park_time, charge_type, park_money, is_pull and is_member, and on park_hour
        // and park_minute for TIME charges, so the starter must supply these extras.
        parkTime = getIntent().getStringExtra("park_time");
        pickTime = getIntent().getStringExtra("pick_time");
        parkDay = getIntent().getStringExtra("park_day");
        parkMoney = getIntent().getStringExtra("park_money");
        orderId = getIntent().getStringExtra("orderID");
        isPull = getIntent().getStringExtra("is_pull");
        isMember = getIntent().getStringExtra("is_member");
        isTips = getIntent().getBooleanExtra("is_tips", false);
        parkHour = getIntent().getStringExtra("park_hour");
        chargeType = getIntent().getStringExtra("charge_type");
        parkMinute = getIntent().getStringExtra("park_minute");

        TextView parkTimeTV = (TextView) findViewById(R.id.park_time);
        TextView pickTimeTV = (TextView) findViewById(R.id.pick_time);
        TextView parkDayTV = (TextView) findViewById(R.id.park_day);
        TextView parkMoneyTV = (TextView) findViewById(R.id.park_money);
        // The pick-up time is shown only when it is non-empty and not the zero date; otherwise a
        // prompt in color_FF9A3C asks for it. The park time is always cut to 16 characters without
        // any check.
        if (!pickTime.equals("") && !pickTime.contains("0000-00-00")) {
            pickTimeTV.setText(pickTime.substring(0, 16));
        } else {
            pickTimeTV.setText("请在回程前填写");
            pickTimeTV.setTextColor(ContextCompat.getColor(this, R.color.color_FF9A3C));
        }

        parkTimeTV.setText(parkTime.substring(0, 16));
        // TIME charges list days, hours and minutes and leave out parts equal to "0", so "1", "0",
        // "30" gives "1天30分钟". Other charge types show the day text as given plus "天".
        if (chargeType.equals("TIME")) {
            StringBuffer stringBufferLongTerm = new StringBuffer();
            if (!parkDay.equals("0")) {
                stringBufferLongTerm.append(parkDay);
                stringBufferLongTerm.append("天");
            }
            if (!parkHour.equals("0")) {
                stringBufferLongTerm.append(parkHour);
                stringBufferLongTerm.append("小时");
            }
            if (!parkMinute.equals("0")) {
                stringBufferLongTerm.append(parkMinute);
                stringBufferLongTerm.append("分钟");
            }
            parkDayTV.setText(stringBufferLongTerm.toString());
        } else {
            parkDayTV.setText(parkDay + "天");
        }
        // Fen become yuan by float division, so "1250" shows "12.5元". A zero amount makes the pay
        // button INVISIBLE, which keeps its layout space, and relabels the other button.
        parkMoneyTV.setText(Float.parseFloat(parkMoney) / 100 + "元");
        if (Float.parseFloat(parkMoney) == 0) {
            payButton.setVisibility(View.INVISIBLE);
            viewOrderButton.setText("查看订单");
        }

        // Only a pulled order for a member marked "able" sends the success-screen request; it
        // carries the phone read earlier in onCreate, and its reply reaches onResult as tag 1.
        if (isPull.equals("YES") && isMember.equals("able")) {
            UserPrefs.getInstance().getToken(this);
            JsonParams jsonParams = new JsonParams(1, "api/login/order_succ_screen_v2");
            jsonParams.putString("phone", ctel);
            ApiClient.getInstance().sendJson(jsonParams, this, this);
        }

        // The service-tips section follows the "is_tips" extra and stays hidden when that extra is
        // absent.
        if (isTips) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }
}
