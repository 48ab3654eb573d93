/*
 * Shows the invite-friends reward page. onCreate reads the stored phone and posts it to the
 * share_polite endpoint. The two-argument onResult turns a successful reply into an InviteInfo,
 * which fills the counters, the share button and the rewards list. The phone field is used by the
 * request, the owner label and every share popup, so it is set in onCreate before the request goes
 * out. The single-argument onResult shows a confirmation dialog with the server message when its
 * code is 200.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.baf.com.quavirio.base.BaseActivity;

import app.adapter.RecordAdapter;
import app.model2.InviteInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.popup.CenterPopup;
import app.popup.SharePopup;
import app.ui.dialog.ConfirmDialog;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.mobile.auth.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity implements ApiCallback, SharePopup.OnShareDismissListener
{
    public ListView listView;
    public ScrollView scrollView;
    public String phone = "";

    @Override
    public void closePage()
    {
        this.finish();
    }

    public void showInviteInfo(final InviteInfo i)
    {
        // The counts and amounts are shown with unit suffixes appended directly to the parsed
        // values, with no formatting.
        this.<TextView>findViewById(R.id.people_num).setText(i.peopleNum + "人");
        this.<TextView>findViewById(R.id.bonus).setText(i.bonus + "元");
        this.<TextView>findViewById(R.id.owner_phone).setText("泊主：" + this.phone);

        // A new popup is built on every click from the InviteInfo captured here and the current
        // phone; calling showInviteInfo again replaces this listener with one that captures the
        // newer info.
        final TextView share = this.findViewById(R.id.btn_share);
        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharePopup pop = new SharePopup(GiftActivity.this);
                pop.setShareUrl(i.inviteUrl);
                pop.phone = GiftActivity.this.phone;
                pop.title = i.title;
                pop.description = i.describe;
                pop.showAt(share);
                pop.setListener(GiftActivity.this);
            }
        });
    }

    @Override
    public void onResult(int flag, int statusCode, JSONObject json)
    {
        // Only flag 1, the invite-info request sent from onCreate, is handled. A different HTTP
        // status or server code leaves the page unfilled and shows no message.
        if (statusCode == 200 && flag == 1)
        {
            int code = json.optInt("code");
            String message = json.optString("message");

            if (code == 200)
            {
                InviteInfo inviteInfo = new InviteInfo();
                inviteInfo.parseFromJson(json);
                this.showInviteInfo(inviteInfo);
                // The list shows the rewards parsed from the same reply, replacing any adapter set
                // by an earlier reply.
                RecordAdapter adapter = new RecordAdapter(this, inviteInfo.rewards);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResult(JSONObject message)
    {
        // Replies with any code other than 200 are ignored without feedback.
        int code = message.optInt("code");
        if (code == 200)
        {
            String des = message.optString("message");
            ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.show();
            dlg.setMessage(des);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back finishes the activity directly instead of calling the superclass handler.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        {
            TitleBar bar = new TitleBar(this);
            bar.setTitle("邀请好友赢好礼");
            bar.setBackListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    GiftActivity.this.closePage();
                }
            });
        }

        listView = this.findViewById(R.id.listView);
        scrollView = this.findViewById(R.id.scrollView);
        // Touches on the list ask the enclosing ScrollView not to intercept the gesture, so the
        // nested list can scroll on its own; returning false lets the ListView still process the
        // event.
        this.listView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        final TextView showPopup = this.findViewById(R.id.tv_guize);
        showPopup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CenterPopup popup = new CenterPopup(GiftActivity.this);
                popup.showAt(showPopup);
            }
        });

        // The phone is read before the request is built, so the number sent is the one later shown
        // as owner and handed to share popups.
        this.phone = UserPrefs.getInstance().getCtel(this);
        {
            // Flag 1 is the value onResult checks to recognise this reply.
            JsonParams params = new JsonParams(1, "api/client/share_polite");
            params.putString("phone", this.phone);
            ApiClient.getInstance().executeJson(params, this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Page timing for analytics ends on pause and starts again on resume, so each visible
        // period is counted.
        MobclickAgent.onPageEnd("活动有礼");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("活动有礼");
    }
}
