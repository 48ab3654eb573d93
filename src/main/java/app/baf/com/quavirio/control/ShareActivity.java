/*
 * Lets the user share the app to a WeChat chat or the WeChat timeline, or copy the download link,
 * while an event page loads in a WebView. A share click registers this activity with
 * ListenerRegistry before sending the WeChat request. When onChanged later fires, the activity
 * unregisters itself and, if the reported value is true, requests a share reward from the server
 * and shows the returned message in a dialog. The WeChat API handle is created in onCreate before
 * initViews wires the buttons, so it exists before any share click.
 */
package app.baf.com.quavirio.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.ui.dialog.ConfirmDialog;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements ChangeListener, View.OnClickListener {
    /**
     * This event page only fills the WebView. The link sent to WeChat and copied to the clipboard
     * is the separate download URL from AppConfig.
     */
    public String shareUrl = AppConfig.baseUrl + "wap/Index/events/aid/50";
    public IWXAPI wxApi;

    public WebView webView;
    public TextView shareToFriendView;
    public TextView shareToTimelineView;
    public TextView copyLinkView;

    /**
     * Finishes directly, so the title bar's back button and onBackPressed both close the page with
     * a plain finish.
     */
    @Override
    public void closePage() {
        finish();
    }

    public final void initViews() {
        webView = findViewById(R.id.share_webview);
        webView.loadUrl(shareUrl);
        // Loading each clicked link into the same view and returning true keeps navigation inside
        // this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        shareToFriendView = findViewById(R.id.share_to_friend);
        shareToTimelineView = findViewById(R.id.share_to_timeline);
        copyLinkView = findViewById(R.id.copy_link);

        shareToFriendView.setOnClickListener(this);
        shareToTimelineView.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        super.onCreate(savedInstanceState);


       TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("分享APP");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        initViews();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A scene of 1 sends to a single chat; any other value, which onClick sets to 2, posts to the
     * timeline. If WeChat is not installed, it only shows a toast and returns before building a
     * request.
     */
    public final void shareToWeChat(int scene) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(this, "您还未安装微信客户端", 2000);
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = AppConfig.LinkAliases.downloadUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "停车助手客户端";
        msg.description = "网约停车旗舰品牌，已服务超千万用户，现已开通机场、高铁、医院等场景";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onChanged(String key, boolean value) {
        // The listener removes itself on its first notification, so the next share click has to
        // add it again.
        ListenerRegistry.getInstance().removeListener(this);
        if (value) {
            requestShareReward();
        }
    }

    public final void requestShareReward() {
        // Reward request 100 sends the stored phone number with source "share", and the callback
        // below checks for that same id.
        JsonParams params = new JsonParams(100, "api/activity/ann_integral");
        params.putString("phone", UserPrefs.getInstance().getCtel(this));
        params.putString("source", "share");
        ApiClient.getInstance().executeJson(params, new ApiCallback() {
            @Override
            public void onResult(int tag, int status, JSONObject json) {
                // Only an HTTP 200 with a body code of 200 opens the dialog, which carries the
                // server's message; any other result is ignored without notice.
                if (status == 200 && tag == 100) {
                    int code = json.optInt("code");
                    if (code == 200) {
                        String msg = json.optString("message");
                        ConfirmDialog dialog = new ConfirmDialog(ShareActivity.this);
                        dialog.show();
                        dialog.setMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Copy link and unknown views return early, so only the two share rows reach
        // shareToWeChat, with scene 1 or 2.
        int scene = 0;

        switch (view.getId()) {
            case R.id.share_to_friend:
                scene = 1;
                ListenerRegistry.getInstance().addListener(this);
                break;
            case R.id.share_to_timeline:
                scene = 2;
                ListenerRegistry.getInstance().addListener(this);
                break;
            case R.id.copy_link:
                ToastUtil.showText(this, "复制到粘贴板");
                CommonUtil.copyToClipboard(this,AppConfig.LinkAliases.downloadUrl);
                return;
            default:
                return;
        }
        shareToWeChat(scene);
    }
}
