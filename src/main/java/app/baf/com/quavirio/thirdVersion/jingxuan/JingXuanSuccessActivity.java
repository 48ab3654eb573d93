/*
 * Shows a success screen in one of two layouts, picked by the payType extra, then asks the server
 * for a video code and, for some source types, fills the title, hint and code views with it. Four
 * buttons share one click handler that closes this screen and moves the main screen to the home
 * tab or the order tab. onCreate reads the extras before initViews because initViews picks the
 * layout from payType. loadVideoCode runs last because its callback writes into the views that
 * initViews looks up.
 */
package app.baf.com.quavirio.thirdVersion.jingxuan;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.StatusBarUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

/**
 * 精选成功页
 */
public class JingXuanSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView titleText;
    public TextView hintText;
    public RoundTextView codeText;
    public RoundTextView backHomeButton;
    public RoundTextView orderButton;
    public RoundTextView backHomeAltButton;
    public RoundTextView orderAltButton;
    public RelativeLayout normalLayout;
    public RelativeLayout typeTwoLayout;

    /**
     * This default is kept when the intent has no payType; only the value 2 selects the alternate
     * layout.
     */
    public int payType = 1;
    /**
     * Starts as the number extra and is replaced by the code from the server response.
     */
    public String cardNumber = "";

    public final void initViews() {
        normalLayout = findViewById(R.id.normal_layout);
        typeTwoLayout = findViewById(R.id.type_two_layout);

        titleText = findViewById(R.id.card_name);
        hintText = findViewById(R.id.hint_text);
        codeText = findViewById(R.id.card_code);
        backHomeButton = findViewById(R.id.back_home_btn);
        orderButton = findViewById(R.id.order_btn);
        backHomeAltButton = findViewById(R.id.back_home_btn_2);
        orderAltButton = findViewById(R.id.order_btn_2);

        backHomeButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        backHomeAltButton.setOnClickListener(this);
        orderAltButton.setOnClickListener(this);

        // Any value other than 2, including the default 1, falls to the normal layout; for
        // example, payType 3 shows normal_layout and hides type_two_layout.
        if (payType == 2){
            normalLayout.setVisibility(View.GONE);
            typeTwoLayout.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            typeTwoLayout.setVisibility(View.GONE);
        }

    }

    public final void loadVideoCode() {

        String clientId = UserPrefs.getInstance().getClientId(JingXuanSuccessActivity.this);
        JsonParams params = new JsonParams(1, "/Api/YearCard/video_code");
        params.putString("clientid", clientId);
        ApiClient.getInstance().sendJson(params, this, new ApiCallback() {
            @Override
            public void onResult(int what, int statusCode, JSONObject response) {

                // A non-200 HTTP result or another request id ends here with no message, and the
                // views keep their layout texts.
                if (statusCode != 200) {
                    return;
                }

                if (what != 1) {
                    return;
                }

                // Here a body code of 200 means success; this is separate from the HTTP status
                // checked above.
                if (response.optInt("code") == 200) {
                    JSONObject codeObj = response.optJSONObject("data");
                    if (null != codeObj) {
                        // cardNumber is replaced even when the source check below fails; optString
                        // gives an empty string for a missing key, not null.
                        cardNumber = codeObj.optString("code");
                        String sourceType = codeObj.optString("source");
                        String codeName =  codeObj.optString("code_name");
                        // Only sources 2, 3 and 4 change the text, so source "1" leaves the
                        // layout's own texts; codeName goes into both labels, so an empty
                        // code_name leaves the labels without a name.
                        if (sourceType.equals("2") || sourceType.equals("3")
                                || sourceType.equals("4")){
                            titleText.setText(codeName + "视频兑换码");
                            hintText.setText("- 请及时前往"+codeName+"视频客户端会员中心兑换使用 -");
                            codeText.setText(String.valueOf(cardNumber));
                        }

                    }
                }
            }
        });
    }

    /**
     * The buttons in both layouts map onto two actions: back-home goes to tab 0 and order goes to
     * tab 4, each after finish and only if the main screen's static instance is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_home_btn:
            case R.id.back_home_btn_2:

                finish();
                if (BAFMainActivity.instance != null) {
                    BAFMainActivity.instance.commonTabLayout.setCurrentTab(0);
                    BAFMainActivity.instance.switchTab(0);
                }

                break;
            case R.id.order_btn:
            case R.id.order_btn_2:
                finish();
                if (BAFMainActivity.instance != null) {
                    BAFMainActivity.instance.commonTabLayout.setCurrentTab(4);
                    BAFMainActivity.instance.switchTab(4);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingxuan_success);
        StatusBarUtil.setDefaultStatusBarColor(this);

        payType = getIntent().getIntExtra("payType",1);
        cardNumber = getIntent().getStringExtra("number");

        final TitleBarView titleBarView = findViewById(R.id.titlebar);
        titleBarView.setTitleOnClickListener(new TitleBarView.TitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        initViews();
        loadVideoCode();

    }
}
