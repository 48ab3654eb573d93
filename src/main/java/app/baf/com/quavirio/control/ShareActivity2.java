/*
 * Shows a share screen whose one button copies a fixed promotional text to the clipboard and sends
 * a web-page message to the WeChat timeline through the WeChat open SDK. The page link is the
 * app's base URL joined with the path passed in the intent extra shareUrl. Before sending, the
 * activity registers itself with ListenerRegistry. When the registry calls onChanged, the activity
 * unregisters. On a successful share it then posts an apiv2/activity/ann_integral request carrying
 * the user's token, phone and the source share.
 */
package app.baf.com.quavirio.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.config.AppConfig;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;



import callback.ResultCallback;



import click.TitleBarClickListener;

public class ShareActivity2 extends BaseActivity implements ChangeListener, View.OnClickListener{

    /**
     * Used both as the clipboard text and as the description of the WeChat message, so changing it
     * changes both.
     */
    public final String shareText = "您的好友正在参与“悦途车场”周年庆活动，参与活动免费领取虎年纪念金条";
    public String shareUrl = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share2);
        super.onCreate(savedInstanceState);
        // Built once here; onClick reads it as the web page link of the shared message.
        shareUrl = AppConfig.baseUrl + getIntent().getStringExtra("shareUrl");
        TitleBarView2 titleBarView2 = findViewById(R.id.titleBar2);
        titleBarView2.setTitleOnClickListener(new TitleBarClickListener(this,23));
        RoundTextView tvWeiXinFriend = findViewById(R.id.tvWeiXinFriend);
        tvWeiXinFriend.setOnClickListener(this);


    }

    @Override
    public final void onChanged(String platform, boolean success) {
        // Unregistering first means only the first notification after a click is handled; a later
        // click registers again.
        ListenerRegistry.getInstance().removeListener(this);
        // A failed share sends nothing.
        if (success) {
            String token = UserPrefs.getInstance().getToken(this);
            UrlRequest req = new UrlRequest(100,"apiv2/activity/ann_integral",token);

            req.addParam("phone", UserPrefs.getInstance().getCtel(this));
            req.addParam("source","share");
            ApiClient.getInstance().send(req, this, new ResultCallback(12));
        }
    }

    @Override
    public final void onBack() {
        finish();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tvWeiXinFriend){
            // Registers so that the share result reaches onChanged.
            ListenerRegistry.getInstance().addListener(this);
            ToastUtil.showText(this,"复制到粘贴板");
            CommonUtil.copyToClipboard(this,shareText);

            String APP_ID = "YOUR_WECHAT_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
            // Without the WeChat client the method stops after the clipboard copy and a toast, and
            // no message is sent.
            if (!api.isWXAppInstalled()){
                ToastUtil.showText(this,"您还未安装微信客户端");
                return;
            }

            WXTextObject textObj = new WXTextObject();
            textObj.text = shareText;

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = this.shareUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "悦途周年庆活动";
            msg.description = shareText;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_small);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // WXSceneTimeline posts to the WeChat timeline rather than to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req); // 分享到朋友圈
        }

    }
}
