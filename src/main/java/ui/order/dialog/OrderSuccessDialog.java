/*
 * Shows a dialog after an order succeeds. On creation it binds its views and sends two requests:
 * an ad image lookup keyed by the user's phone and a predicted discount price for orderId. One
 * second later it reveals the ad container. The dialog itself handles the ad reply (request code
 * 1), and an anonymous callback handles the price reply (request code 2). Tapping the follow image
 * closes the dialog, and tapping the ad closes it and opens the VIP screen.
 */
package ui.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import org.json.JSONObject;

public class OrderSuccessDialog extends Dialog implements View.OnClickListener, ApiCallback {


    public TextView priceText;
    public ImageView adImage;

    public LinearLayout adContainer;



    public String orderId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_success);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.dialogAnim2);
        // initViews must run before the requests and the delayed message, because their handlers
        // write to priceText, adImage and adContainer.
        initViews();

        loadAdImage();

        loadDiscountPrice();

        // Show the ad container one second after the dialog opens
        Message message = Message.obtain();
        hideHandler.sendMessageDelayed(message, 1000);

    }


    public OrderSuccessDialog(Context context, String orderId) {
        super(context, R.style.layout_pop_theme);
        this.orderId = orderId;
    }


    public final void initViews() {
        findViewById(R.id.iv_follow_wechat).setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.tv_order_price);
        adImage = (ImageView) findViewById(R.id.iv_successad_image);
        adContainer = (LinearLayout) findViewById(R.id.ll_success_image_container);
        adImage.setOnClickListener(this);
    }

    public final void loadDiscountPrice() {
        String token = UserPrefs.getInstance().getToken(getContext());
        String clientId = UserPrefs.getInstance().getClientId(getContext());

        // The first argument is the request code the reply carries back, and 2 is what the price
        // callback checks for.
        JsonParams params = new JsonParams(2, "api/client/get_predict_discount_V3");
        params.putString("order_id", orderId);
        params.putString("client_id", clientId);


        ApiClient.getInstance().sendJson(params, getContext(), new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, JSONObject resultData) {
                // The price text changes only when status, request code and body code are all 200;
                // for example, price "12.5" shows as "¥12.5", and any other reply leaves the text
                // as laid out.
                if (status == 200) {
                    if (requestCode == 2) {
                        int code = resultData.optInt("code");
                        if (code == 200) {
                            JSONObject data  = resultData.optJSONObject("data");
                            String price = data.optString("price");
                            priceText.setText("¥" + price);
                        }
                    }
                }
            }
        });
    }
    public final void loadAdImage() {
        String phone = UserPrefs.getInstance().getCtel(getContext());
        String token = UserPrefs.getInstance().getToken(getContext());
        // Request code 1 routes this reply to this dialog's own onResult.
        JsonParams params = new JsonParams(1, "api/login/order_succ_screen_v2");
        params.putString("phone", phone);

        ApiClient.getInstance().sendJson(params, getContext(), this);

    }


    @Override
    public void onResult(int requestCode, int status, JSONObject resultData) {
        if (status == 200) {
            // If the reply has no data object, the method returns without touching the image;
            // otherwise the image loads with parkbg as a placeholder and is made visible.
            if (requestCode == 1) {
                JSONObject data = resultData.optJSONObject("data");
                if (data == null) {
                    return;
                }
                String url = data.optString("img_url");

                ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), url, adImage, R.drawable.parkbg);
                adImage.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Receives the single message posted in onCreate and shows adContainer; returning false lets
     * the Handler's own handleMessage run as well.
     */
    public Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adContainer.setVisibility(View.VISIBLE);
            return false;
        }
    });



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_follow_wechat: {
                dismiss();
                break;
            }
            case R.id.iv_successad_image: {
                dismiss();
                // The dialog is dismissed first, then the VIP screen starts from the dialog's
                // context with isMain set to true.
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));
                break;
            }
        }
    }

}
