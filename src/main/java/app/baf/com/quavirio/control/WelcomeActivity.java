/*
 * Shows a full-screen splash that asks the server for a welcome advert one second after creation,
 * then counts down before leaving for the next screen. onCreate posts a delayed message, and the
 * handler answers it by calling loadWelcome. The result callback picks the countdown length and
 * starts a SkipTimer. The timer's finish, the skip label and the advert area each end in
 * openNextScreen. The pending message and countDownTimer are shared by these paths, so skipping
 * and onDestroy clear both to stop a later callback from opening a second screen.
 */
package app.baf.com.quavirio.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.MyApplication;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.guidePage.GuidePageActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    public ImageView adImage;
    public LinearLayout adLayout;
    public TextView skipText;
    public View adClickView;
    /**
     * Advert image address, title, detail link and id are filled only from a successful response;
     * until then an advert click passes empty strings.
     */
    public String welUrl = "";
    public String welTitle = "";
    public String detailUrl = "";
    /**
     * Countdown length in seconds. It stays 1 when no advert comes back, so the splash leaves
     * about a second after the response, and it is raised to 5 when an advert is shown.
     */
    public int countdownSeconds = 1;
    public String welcomeId;

    /**
     * Null until loadWelcome gets a response, hence the null checks before each cancel.
     */
    public SkipTimer countDownTimer;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadWelcome();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call and the
        // fullscreen flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        adImage = findViewById(R.id.ad_image);
        adLayout = findViewById(R.id.ad_layout);
        skipText = findViewById(R.id.skip_text);
        adClickView = findViewById(R.id.ad_click_view);
        bindClickListeners();
        Message message = Message.obtain();
        message.what = 1;
        // Delays the advert request by one second; removing callbacks and messages on skip or in
        // onDestroy cancels it if the user leaves first.
        handler.sendMessageDelayed(message, 1000);
        CommonUtil.logScreenMetrics(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void bindClickListeners() {
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending message matters when skip is tapped within the first
                // second: otherwise loadWelcome would still run and start a timer that opens the
                // next screen again.
                handler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                openNextScreen("","");
            }
        });
        adClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
                // Hands the advert title and detail link to the next screen, whereas the skip and
                // timer paths pass empty strings.
                openNextScreen(welTitle,detailUrl);
            }
        });
    }

    public final void loadWelcome() {
        UrlRequest request = new UrlRequest(1, "api/login/app_wel");
        ApiClient.getInstance().send(request, this, new ApiCallback() {
            @Override
            public void onResult(int requestType, int responseCode, JSONObject jsonObject) {
                // A splash already left by back or skip starts no timer.
                if (isFinishing()) return;
                if (responseCode == 200) {
                    // HTTP 200 alone is not enough: the body's own code must also be 200 before
                    // the advert is shown and the five-second countdown used.
                    if (jsonObject.optInt("code") == 200) {
                        adImage.setVisibility(View.VISIBLE);
                        adClickView.setVisibility(View.VISIBLE);
                        skipText.setVisibility(View.VISIBLE);
                        welUrl = jsonObject.optJSONObject("data").optString("wel_url");
                        welTitle = jsonObject.optJSONObject("data").optString("weltitle");
                        detailUrl = jsonObject.optJSONObject("data").optString("detail_url");
                        welcomeId = jsonObject.optJSONObject("data").optString("id");
                        // The bundled welcome image is the placeholder while the remote advert
                        // loads.
                        ImageLoader2.getInstance().loadImageWithPlaceholder(MyApplication.instance.getApplicationContext(),
                                welUrl, adImage, R.mipmap.welcome);
                        countdownSeconds = 5;
                        countDownTimer = new SkipTimer(countdownSeconds * 1000
                                , 1000);
                    } else {
                        countDownTimer = new SkipTimer(countdownSeconds * 1000
                                , 1000);
                    }
                } else  {
                    // On a failed request the skip label is hidden and the one-second default
                    // countdown runs, so the user still moves on without an advert.
                    skipText.setVisibility(View.GONE);
                    countDownTimer = new SkipTimer(countdownSeconds * 1000
                            , 1000);
                }
                countDownTimer.start();
            }
        });
    }

    public class SkipTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SkipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            openNextScreen("","");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left; for example, 3700 ms remaining displays
            // 3.
            skipText.setText("跳过 " + millisUntilFinished / 1000);
        }
    }

    public final void openNextScreen(String title,String url) {
        Intent intent = null;
        // A true guide-page flag sends the user to the main screen; otherwise the guide pages come
        // first. Either target receives the title and url extras.
        if(UserPrefs.getInstance().isGuidePage(WelcomeActivity.this)) {
            intent = new Intent(WelcomeActivity.this, BAFMainActivity.class);
        }else{
            intent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
        }

        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();

    }


    @Override
    public void onPause() {
        super.onPause();
        // 在welcome calss里统计
        MobclickAgent.onPageEnd("欢迎");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity里统计
        MobclickAgent.onPageStart("欢迎");
    }
}
