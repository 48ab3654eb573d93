/*
 * Bottom share sheet offering WeChat friend and timeline sharing. A share click builds a webpage
 * message from shareUrl, title, description and a thumbnail, sends it through IWXAPI, logs an
 * analytics event and registers the sheet with ListenerRegistry. A later notifyChanged call
 * unregisters it and, on success, requests a points reward; the reward response is stored in
 * dataJson and passed to the listener. Closing through the close area or the toggle in showAt also
 * passes dataJson, which is an empty object until a reward arrives.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.R;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.util.UserPrefs;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class SharePopup extends PopupWindow implements OnClickListener, ChangeListener {

    public TextView friendButton;
    public TextView timelineButton;

    /**
     * Starts as an empty object and is replaced by the reward response once fetchIntegralReward
     * succeeds.
     */
    public JSONObject dataJson = new JSONObject();

    public interface OnShareDismissListener {

        void onResult(JSONObject dataJson);
    }

    public OnShareDismissListener listener;
    public Context context;
    public View view;
    public String shareUrl = "";
    /**
     * Sent only in the analytics event; the reward request reads the phone from UserPrefs instead.
     */
    public String phone = "";

    public String title = "";
    public String description = "";

    /**
     * 0 means the launcher icon is used as the share thumbnail.
     */
    public int thumbResId = 0;
    public IWXAPI wxApi;

    public SharePopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_gift_share, null);
        this.view = view;

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // showAt dims the host activity each time it shows the sheet, and the dismiss listener
        // restores 1.0. The context must be an Activity or the cast fails.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs on every dismissal, restoring the host opacity that showAt lowered to
                // 0.5.
                setWindowAlpha(1.0f);
            }
        });
        view.findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then hands the listener the current dataJson.
                SharePopup.this.dismiss();
                if (listener != null) {
                    listener.onResult(dataJson);
                }
            }
        });

        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //注册微信
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        friendButton = (TextView) view.findViewById(R.id.tv_share_wxfriends);
        friendButton.setOnClickListener(this);
        timelineButton = (TextView) view.findViewById(R.id.tv_share_wxtimeline);
        timelineButton.setOnClickListener(this);

    }

    public final void shareToWeChat(int type) {
        // Without WeChat installed it only shows a toast and returns, so nothing is sent and the
        // sheet is not registered for the result.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = this.title;
        msg.description = this.description;

        Bitmap bmp = null;
        if (thumbResId == 0) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        } else {
            bmp = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        }

        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 1 sends to a chat session; any other value posts to the timeline.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        wxApi.sendReq(req);

        HashMap<String, String> resultParams = new HashMap<String, String>();
        resultParams.put("phone", phone);
        MobclickAgent.onEvent(context, "GiftShare", resultParams);

        // Registers on every sent share, so two shares before a notification add the sheet twice
        // and one notifyChanged calls onChanged twice.
        ListenerRegistry.getInstance().addListener(this);


    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public void setListener(OnShareDismissListener listener) {
        this.listener = listener;
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    /**
     * Toggle: shows and dims if hidden; otherwise dismisses and also reports dataJson to the
     * listener.
     */
    public void showAt(View parent) {
        if (!isShowing()) {
            setWindowAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
            if (listener != null) {
                listener.onResult(dataJson);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_share_wxfriends: {
                // 微信好友分享
                this.shareToWeChat(1);
                break;
            }
            case R.id.tv_share_wxtimeline: {
                // 微信朋友圈分享
                this.shareToWeChat(2);
                break;
            }
        }

    }

    @Override
    public void onChanged(String str, boolean isSuccess) {
        // Unregisters before checking the flag, so each registration handles at most one
        // notification.
        ListenerRegistry.getInstance().removeListener(this);
        if (isSuccess) {
            fetchIntegralReward();
        }
    }

    /**
     * 分享领取积分
     */
    public final void fetchIntegralReward() {

        String phone = UserPrefs.getInstance().getCtel(context);

        // Flag 100 tags this request, and the callback handles only that flag.
        JsonParams params = new JsonParams(100,
                "api/activity/ann_integral");
        params.putString("phone", phone);
        params.putString("source", "recommend");
        ApiClient.getInstance().executeJson(params, new ApiCallback() {

            @Override
            public void onResult(int flag, int statusCode, JSONObject json) {
                // Only the HTTP status and flag are checked; the whole body replaces dataJson,
                // whatever its inner fields say.
                if (statusCode == 200) {
                    if (flag == 100) {
                        dataJson = json;
                        if (listener != null) {
                            listener.onResult(json);
                        }
                    }

                }

            }
        });
    }
}
