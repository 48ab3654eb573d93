/*
 * Fills the member header card and its upgrade hint, and sends the user on to the purchase record,
 * the buy dialog or the sign-in calendar. setClientInfo writes the level name, expiry, number
 * text, avatar and background from a ClientResponse, then asks the server for sign-in status;
 * onResult marks the card signed when that reply succeeds. setCheckVipLevel stores a LevelDetail,
 * animates the level bar and writes how much more spending is needed. onClick reads both
 * clientInfo and levelInfo, so setClientInfo must run before the upgrade button is tapped.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2BuyRemarkActivity;

import app.config.AppConfig;
import app.model2.ClientResponse;
import app.popup.MemberBuyDialog;
import app.vip.model.LevelDetail;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.text.ParseException;

import org.json.JSONObject;

public class VipLevelView extends RelativeLayout implements ApiCallback, View.OnClickListener, MemberBuyDialog.OnBuySuccessListener {
    public ImageView avatarImage;
    public TextView buyRemarkText;
    public ClientResponse clientInfo;
    public TextView descText;
    public TextView expireText;
    public RoundTextView levelNameText;
    public RelativeLayout levelBackground;
    public TextView numberText;
    public TextView privilegeText;
    public ProgressBar progressBar;
    public RelativeLayout signInLayout;
    public TextView titleText;
    public RoundTextView upgradeButton;
    /**
     * Starts as an empty LevelDetail, so the buy dialog still receives an object if
     * setCheckVipLevel has not run yet.
     */
    public LevelDetail levelInfo = new LevelDetail();
    public TextView signStatusText;

    public VipLevelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vip_level_view, this, true);
        initViews();
    }

    public VipLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vip_level_view, this, true);
        initViews();
    }

    /**
     * The upgrade button, the purchase record text and the sign-in area all use this view as their
     * listener and are told apart by id in onClick.
     */
    public final void initViews() {
        this.titleText = (TextView) findViewById(R.id.vlsl_5);
        this.numberText = (TextView) findViewById(R.id.vlsv_1);
        this.descText = (TextView) findViewById(R.id.vlsv_5);
        this.progressBar = (ProgressBar) findViewById(R.id.vlsv_2);
        this.buyRemarkText = (TextView) findViewById(R.id.mem_fullyrecord);
        this.avatarImage = (ImageView) findViewById(R.id.customer_photo);
        this.levelBackground = (RelativeLayout) findViewById(R.id.member_bg);
        this.signInLayout = (RelativeLayout) findViewById(R.id.addcalendar_lay);
        this.signStatusText = (TextView) findViewById(R.id.addcalendar_1);
        this.upgradeButton = (RoundTextView) findViewById(R.id.vlup_button);
        this.levelNameText = (RoundTextView) findViewById(R.id.vlsl_3);
        this.expireText = (TextView) findViewById(R.id.vlsl_4);
        this.privilegeText = (TextView) findViewById(R.id.vlsl_2);
        this.upgradeButton.setOnClickListener(this);
        this.buyRemarkText.setOnClickListener(this);
        this.signInLayout.setOnClickListener(this);
    }

    /**
     * Skips the request when the stored client id is empty. Tag 11 is the value onResult checks to
     * recognise this reply, and this view receives the callback.
     */
    public final void checkSignInterests() {
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        if (!clientId.isEmpty()) {
            UrlRequest signRequest = new UrlRequest(11, "api/client/is_sign_interests");
            signRequest.addParam("client_id", clientId);
            ApiClient.getInstance().execute(signRequest, this);
        }
    }

    /**
     * Always counts from 0 up to the target over 150 ms and writes each frame's value into the
     * bar, so each call replays the fill from empty.
     */
    public final void animateProgress(final ProgressBar progressBar, int progress) {
        ValueAnimator animator = ValueAnimator.ofInt(0, progress).setDuration(150L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(value.intValue());
            }
        });
        animator.start();
    }

    /**
     * levelId must parse as an int, or Integer.parseInt throws NumberFormatException. With a
     * maximum of 3, level 1 fills one third of the bar, level 2 two thirds and level 3 all of it.
     */
    public void setCheckVipLevel(LevelDetail initData) {
        this.levelInfo = initData;
        int level = Integer.parseInt(initData.levelId);
        this.progressBar.setMax(3);
        animateProgress(this.progressBar, level);
        if (level == 1) {
            // difference is divided by 100 before display, so "1250" becomes 12.5 and the text
            // reads 再消费12.5元. A non-positive result is clamped, so "-300" shows 0.0. Float
            // concatenation always keeps a decimal part, giving "50.0" for "5000".
            float diff = Float.parseFloat(initData.difference) / 100.0f;
            if (diff <= 0.0f) {
                diff = 0.0f;
            }
            this.descText.setText("再消费" + diff + "元可自动升级金牌会员");
            return;
        }
        if (level == 2) {
            float diff = Float.parseFloat(initData.difference) / 100.0f;
            if (diff <= 0.0f) {
                diff = 0.0f;
            }
            this.descText.setText("再消费" + diff + "元可自动升级钻石会员");
            return;
        }
        // Reached for every level other than 1 or 2, including 0 and negative values, not only for
        // 3.
        this.descText.setText("您当前已是最高级别会员，尊享专车车位");
    }

    /**
     * Level ids are matched as strings. The VIP end time is reformatted to yyyy-MM-dd; on
     * ParseException the trace is printed and expireText keeps its earlier text. The number text
     * is a fixed string per level, not read from the response.
     */
    public void setClientInfo(ClientResponse clientInfo) {
        this.clientInfo = clientInfo;
        if (clientInfo.getClient().getLevelId().equals("1")) {
            this.levelNameText.setText("普通会员");
            this.expireText.setText("您还不是会员");
            this.numberText.setText("1382");
            this.privilegeText.setVisibility(View.VISIBLE);
            this.upgradeButton.setVisibility(View.VISIBLE);
        } else if (clientInfo.getClient().getLevelId().equals("2")) {
            this.levelNameText.setText("金牌会员");
            try {
                this.expireText.setText(DateUtils.reformatDateTime(clientInfo.getClient().getVipEndTime(), "yyyy-MM-dd") + " 到期");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.numberText.setText("898");
            this.privilegeText.setVisibility(View.GONE);
            this.upgradeButton.setVisibility(View.VISIBLE);
        } else if (clientInfo.getClient().getLevelId().equals("3")) {
            this.levelNameText.setText("钻石会员");
            try {
                this.expireText.setText(DateUtils.reformatDateTime(clientInfo.getClient().getVipEndTime(), "yyyy-MM-dd") + " 到期");
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            this.numberText.setText("1382");
            this.privilegeText.setVisibility(View.GONE);
            this.upgradeButton.setVisibility(View.GONE);
        } else {
            // An unmatched level changes titleText instead of levelNameText, and leaves the number
            // text, level name and background unchanged.
            this.titleText.setText("尊敬的泊主");
            this.expireText.setText("您还不是会员");
            this.upgradeButton.setVisibility(View.GONE);
            this.privilegeText.setVisibility(View.GONE);
        }
        // An empty avatar string skips loading, so avatarImage keeps whatever it showed before.
        // Loaded images use hui_img as a placeholder.
        if (!clientInfo.getClient().getAvatar().equals("")) {
            // WeChat avatars are full URLs; others are paths relative to the server
            if (clientInfo.getClient().getAvatar().contains("thirdwx.qlogo.cn")) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), clientInfo.getClient().getAvatar(), this.avatarImage, R.drawable.hui_img);
            } else {
                ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), AppConfig.baseUrl + clientInfo.getClient().getAvatar(), this.avatarImage, R.drawable.hui_img);
            }
        }
        // Only the three known levels set a background; any other level keeps the layout's own.
        if (clientInfo.getClient().getLevelId().equals("1")) {
            this.levelBackground.setBackgroundResource(R.drawable.card_bak1);
        } else if (clientInfo.getClient().getLevelId().equals("2")) {
            this.levelBackground.setBackgroundResource(R.drawable.jp_card);
        } else if (clientInfo.getClient().getLevelId().equals("3")) {
            this.levelBackground.setBackgroundResource(R.drawable.zuans_card);
        }
        // Runs on every setClientInfo call, so repeated calls send repeated sign-in requests.
        checkSignInterests();
    }

    @Override
    public void onResult(int tag, int status, JSONObject response) {
        // All three conditions must hold. A failed or non-200 reply, or a reply for another tag,
        // leaves the sign-in text as it was.
        if (status == 200 && tag == 11 && response.optInt("code") == 200) {
            this.signStatusText.setText("已签到");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mem_fullyrecord) {
            getContext().startActivity(new Intent(getContext(), Vip2BuyRemarkActivity.class));
        } else if (id == R.id.vlup_button) {
            // clientInfo must already be set here, or this line throws NullPointerException. Only
            // levels "1" and "2" open the dialog; level "3" hides the button, and any other level
            // does nothing. The dialog gets the current levelInfo and this view as its success
            // listener.
            if (this.clientInfo.getClient().getLevelId().equals("1")) {
                MemberBuyDialog buyDialog = new MemberBuyDialog(getContext(), "1", this.levelInfo);
                buyDialog.setListener(this);
                buyDialog.show();
            } else if (this.clientInfo.getClient().getLevelId().equals("2")) {
                MemberBuyDialog buyDialog = new MemberBuyDialog(getContext(), "2", this.levelInfo);
                buyDialog.setListener(this);
                buyDialog.show();
            }
        } else if (id == R.id.addcalendar_lay) {
            getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
        }
    }

    @Override
    public void onBuySuccess() {
    }
}
