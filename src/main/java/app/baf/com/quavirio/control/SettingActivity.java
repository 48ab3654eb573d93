/*
 * Settings screen. initViews binds each row and routes all their clicks to this activity's
 * onClick, which either builds an Intent for an info page or acts in place: the logout dialog, the
 * update check or the market jump. Login state is read from the stored client id, which decides
 * whether the logout button shows. Confirming logout blanks the stored token, client id and phone,
 * then finishes with RESULT_OK. initViews must run after setContentView because it looks up views
 * in that layout.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;

import app.config.AppConfig;
import app.dialog.ConfirmDialog;
import update.UpdateManager;
import app.util.CommonUtil;
import app.util.MarketUtils;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public TextView versionText;
    public TextView userAgreementView;
    public TextView aboutView;
    public TextView helpView;
    public TextView problemView;
    public Button logoutButton;
    public TextView privacyView;
    public RelativeLayout optionLayout;
    public TextView serviceView;

    public static void goBack(SettingActivity activity) {
        activity.closePage();
    }

    public final void initViews() {
        versionText = findViewById(R.id.version);
        userAgreementView = findViewById(R.id.user_agreement);
        aboutView = findViewById(R.id.about);
        helpView = findViewById(R.id.help);
        problemView = findViewById(R.id.problem);
        logoutButton = findViewById(R.id.logout);
        privacyView = findViewById(R.id.tv_privacy);
        optionLayout = findViewById(R.id.rl_check_update);
        serviceView = findViewById(R.id.tv_score);

        userAgreementView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        problemView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        optionLayout.setOnClickListener(this);
        serviceView.setOnClickListener(this);

        String clientId = UserPrefs.getInstance().getClientId(this);
        // An empty client id means no one is logged in, so the logout button is hidden; any other
        // value shows it.
        logoutButton.setVisibility(clientId.equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        initViews();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.setting_label));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(SettingActivity.this);
            }
        });
        versionText.setText("当前版本：" + CommonUtil.getAppVersionName(this));
    }

    /**
     * The dialog is shown before its title, alignment and buttons are set. Cancel does nothing and
     * leaves the stored login intact.
     */
    public void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.showTitleAndMessage("提示", "是否要退出登录");
        dialog.setAlignment(false);
        dialog.showButtons("取消", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // These values are set to empty strings, matching the empty-string check that
                // initViews uses to hide the logout button the next time.
                UserPrefs.getInstance().setToken(SettingActivity.this, "");
                UserPrefs.getInstance().setClientId(SettingActivity.this, "");
                UserPrefs.getInstance().setCtel(SettingActivity.this, "");
                // RESULT_OK tells the activity that started this one that the user logged out, so
                // it can react once this page finishes.
                SettingActivity.this.setResult(RESULT_OK);
                SettingActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // This stays null for the cases that act in place, so only the page-opening cases reach
        // startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.help:
                intent = new Intent(this, HelpActivity.class);
                break;
            case R.id.problem:
                intent = new Intent(this, ProblemActivity.class);
                break;
            case R.id.user_agreement:
                intent = new Intent(this, UserAgreementActivity.class);
                break;
            case R.id.tv_privacy:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                // The privacy page opens in the shared WebViewActivity. It receives a title and
                // the policy path appended to the configured base URL.
                intent.putExtra("url", AppConfig.baseUrl + "wap/index/privacy");
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            case R.id.rl_check_update:
                // Constructing the UpdateManager is all this case does. No Intent is built, so
                // nothing is started below.
                new UpdateManager(this, null);
                break;
            case R.id.tv_score:
                MarketUtils.getInstance().jumpToMarket(this, CommonUtil.getProcessName(this));
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
