/*
 * Shows a full-screen share sheet that sends a web link to a WeChat chat or the WeChat timeline,
 * or copies the link to the clipboard. Callers pass the title, description, link and logo URL
 * through setShareData, which also starts a background download of the logo. The downloaded bytes
 * travel through thumbnailHandler back to the thread that built the dialog, where they become the
 * thumbnail bitmap. onCreate creates the WeChat API object and wires the buttons, so sharing works
 * only after the dialog has been shown. Each share reads whatever title, link and thumbnail the
 * fields hold at click time.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.util.CommonUtil;
import app.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    public TextView closeView;
    public TextView wechatFriendView;
    public TextView wechatTimelineView;
    public TextView copyView;

    public IWXAPI wxApi;

    public String shareTitle = "";
    public String shareDescription = "";
    public String shareUrl = "";

    /**
     * Set on the handler's thread once a download succeeds; until then it keeps its previous
     * value.
     */
    public Bitmap thumbnail;

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructed the
     * dialog; it decodes the downloaded bytes there and stores the bitmap.
     */
    public Handler thumbnailHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] bytes = (byte[]) msg.obj;
            thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    };

    /**
     * Fetches the logo with a plain GET on a new thread. Only a 200 response passes its bytes on;
     * any other status or an I/O error leaves the thumbnail unchanged.
     */
    public void loadThumbnail(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if(httpResponse.getStatusLine().getStatusCode() == 200) {
                        byte[] bytes = EntityUtils.toByteArray(httpResponse.getEntity());
                        Message msg = thumbnailHandler.obtainMessage();
                        msg.obj = bytes;
                        // A zero delay hands the bytes to the handler right away, so the bitmap is
                        // decoded on the handler's thread rather than the network thread.
                        thumbnailHandler.sendMessageDelayed(msg, 0);
                    }
                } catch (ClientProtocolException ex) {
                    ex.printStackTrace();
                } catch(IOException ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs whether the request succeeded or threw, releasing the client's
                    // connections.
                    if(httpClient.getConnectionManager() != null)
                        httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * Needs setContentView to have run first, since each findViewById looks in the inflated share
     * layout.
     */
    public final void bindViews() {
        closeView = (TextView) findViewById(R.id.close);
        wechatFriendView = (TextView) findViewById(R.id.wechat_friend);
        wechatTimelineView = (TextView) findViewById(R.id.wechat_timeline);
        copyView = (TextView) findViewById(R.id.copy_link);

        closeView.setOnClickListener(this);
        wechatFriendView.setOnClickListener(this);
        wechatTimelineView.setOnClickListener(this);
        copyView.setOnClickListener(this);
    }

    /**
     * shareTo 1 targets a chat session and any other value targets the timeline, so onClick's 2
     * lands on the timeline. If WeChat is not installed, a toast is shown and nothing is sent.
     */
    public final void shareToWeChat(int shareTo) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(getContext(), "您还未安装微信客户端", 2000);
            return;
        }

        // Share url.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        // Create share message.
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = shareTitle;
        mediaMessage.description = shareDescription;
        mediaMessage.setThumbImage(thumbnail);

        // Create share data body.
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction string; for example, a time of
        // 12345 ms gives "12345".
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;
        request.scene = shareTo == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(request);
    }

    /**
     * Stores the text fields at once, but the thumbnail only arrives later, when the download
     * started here completes.
     */
    public void setShareData(String title, String desc, String siteUrl, String logoUrl) {
        this.shareUrl = siteUrl;
        this.shareDescription = desc;
        this.shareTitle = title;
        loadThumbnail(logoUrl);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four bound buttons fall out of the switch and do nothing.
        switch (v.getId()) {
            case R.id.close:
                this.dismiss();
                return;
            case R.id.copy_link:
                ToastUtil.showText(getContext(), "复制到粘贴板");
                CommonUtil.copyToClipboard(getContext(), shareUrl);
                return;
            case R.id.wechat_friend:
                shareToWeChat(1);
                return;
            case R.id.wechat_timeline:
                shareToWeChat(2);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);

        // Must run before any share, because shareToWeChat calls wxApi directly.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        // Filling the window and clearing its background lets the share layout itself draw the
        // whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the content do not cancel the dialog; the close button dismisses it.
        this.setCanceledOnTouchOutside(false);

        bindViews();
    }
}
