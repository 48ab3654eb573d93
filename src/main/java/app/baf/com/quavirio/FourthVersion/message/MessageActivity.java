package app.baf.com.quavirio.FourthVersion.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import clicks.IndexedClickListener;

import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;

import messages.MessageFragment;
import messages.MessageTabClickListener;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;

import org.json.JSONObject;

import app.util.UserPrefs;

public class MessageActivity extends BaseActivity implements ApiCallback {

    public static MessageActivity instance;

    public RelativeLayout tab1Layout, tab2Layout;
    public LoadingDialog loadingDialog;
    public TextView noticeText, noticeText2;
    public View line2, line1, redDotAffiche, redDotNotify;

    public final void onTitleBack() {
        finish();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        instance = this;

        loadingDialog = new LoadingDialog(this);
        TitleBarView2 titleBarView2 = findViewById(R.id.titleBar2);
        titleBarView2.setTitleOnClickListener(new IndexedClickListener(this,14));

        loadReadStatus();

        noticeText = findViewById(R.id.tv_notice);
        noticeText2 = findViewById(R.id.tv_notice2);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        redDotAffiche = findViewById(R.id.view_red_yuan1);
        redDotNotify = findViewById(R.id.view_red_yuan2);

        tab1Layout = findViewById(R.id.rl_onclick1);
        tab2Layout = findViewById(R.id.rl_onclick2);
        setTabSelected(true);
        switchFragment(new MessageFragment());

        tab1Layout.setOnClickListener(new MessageTabClickListener(this, 0));
        tab2Layout.setOnClickListener(new MessageTabClickListener(this, 1));

    }

    public final void setTabSelected(boolean selected) {
        if (selected) {
            noticeText2.setTypeface(Typeface.DEFAULT_BOLD);
            noticeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            noticeText2.setTextSize(18);
            noticeText.setTextSize(14);
            line2.setVisibility(View.INVISIBLE);
            line1.setVisibility(View.VISIBLE);
        }else {
            noticeText.setTypeface(Typeface.DEFAULT_BOLD);
            noticeText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            noticeText.setTextSize(18);
            noticeText2.setTextSize(14);
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.INVISIBLE);
        }
    }

    public final void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout,fragment);
        transaction.commitAllowingStateLoss();
    }

    public final void loadReadStatus() {
        loadingDialog.show();
        String phone = UserPrefs.getInstance().getCtel(this);
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1,"apiv2/activity/is_read_news",token);
        request.addParam("phone",phone);
        ApiClient.getInstance().execute(request,this);
    }

    @Override
    public final void onResult(int requestCode, int code, JSONObject responseBody) {
        loadingDialog.dismiss();
        if (code == 200) {
            if (requestCode == 1) {
                JSONObject dataObject = responseBody.optJSONObject("data");
                if (dataObject != null) {
                    int affiche = dataObject.optInt("affiche");
                    int notify = dataObject.optInt("notify");
                    dataObject.optInt("unread_all_nums");
                    if (affiche > 0) {
                        redDotAffiche.setVisibility(View.VISIBLE);
                    }else {
                        redDotAffiche.setVisibility(View.INVISIBLE);
                    }
                    if (notify > 0) {
                        redDotNotify.setVisibility(View.VISIBLE);
                    }else {
                        redDotNotify.setVisibility(View.INVISIBLE);
                    }
                }else {
                    redDotAffiche.setVisibility(View.INVISIBLE);
                    redDotNotify.setVisibility(View.INVISIBLE);
                }
            }
            if (requestCode == 2) {
                int code0 = responseBody.optInt("code");
                String message = responseBody.optString("message");
                if (code0 == 200) {
                    ConfirmDialog submitDialog = new ConfirmDialog(this);
                    submitDialog.show();
                    submitDialog.setMessage(message);
                }
            }
        }
    }
}
