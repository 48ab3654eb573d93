/*
 * Park service row inflated from park_putong_view and filled by one of three setters chosen by the
 * caller. setBaiDuche handles a ferry entry with a separate icon URL, setDaiBo a priced service
 * without a crossed-out price, and setZhuanChe a priced service that can show savings. Each setter
 * overwrites only the fields it uses. initViews must have run first, which both constructors
 * ensure.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.util.ImageLoader2;
import o5.AccountHelper;

import org.json.JSONObject;

import text.StringFormatUtil;

public class ParkServiceStytle extends RelativeLayout {
    public CircleImageView iconImage;
    public TextView moneyText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView originalPriceText;
    public LinearLayout saveLayout;
    public ImageView selectImage;
    public RelativeLayout titleLayout;

    public ParkServiceStytle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_putong_view, this, true);
        initViews();
    }

    public ParkServiceStytle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_putong_view, this, true);
        initViews();
    }

    public final void initViews() {
        iconImage = findViewById(R.id.imgIcon);
        selectImage = findViewById(R.id.imgSelect);
        titleText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSubTitle);
        moneyText = findViewById(R.id.tvMoney);
        originalPriceText = findViewById(R.id.tvYuanJia);
        saveLayout = findViewById(R.id.viewJieSheng);
        titleLayout = findViewById(R.id.viewTitleService);
    }

    public void setBaiDuche(JSONObject mJson, String url) {
        // Clears any price left by an earlier setter, since this entry type shows none.
        moneyText.setText("");
        ImageLoader2.getInstance().loadImageWithPlaceholder(this.getContext(), url, iconImage, R.drawable.car_baidu);
        saveLayout.setVisibility(GONE);
        titleText.setText(mJson.optString("ferry_text"));
        String trentime = mJson.optString("travel_time");
        String intetre = mJson.optString("interval_time");
        // Only travel_time is checked. When it is empty, a fixed text is shown. Otherwise
        // interval_time, "/班  车程" and travel_time are joined, so "30分钟" and "10分钟" give "30分钟/班
        // 车程10分钟", and an empty interval leaves the text starting with "/班".
        if (trentime.isEmpty()) {
            subtitleText.setText("20分钟/班  车程15分钟");
        } else {
            subtitleText.setText(StringFormatUtil.concat(intetre, "/班  车程", trentime));
        }
    }

    public void setDaiBo(JSONObject mJson) {
        // Cents are kept: 1999 shows as 19.99, and 2000 as 20. mJson must not be null.
        moneyText.setText(AccountHelper.formatAmount(mJson.optInt("strike_price") / 100f) + "元");
        ImageLoader2.getInstance().loadImage(this.getContext(), mJson.optString("img_url"), iconImage);
        titleText.setText(mJson.optString("title"));
        subtitleText.setText(mJson.optString("remark"));
        // The block is simply hidden, so originalPriceText is not updated and may still hold a
        // value from an earlier setZhuanChe.
        saveLayout.setVisibility(GONE);
    }

    public void setZhuanChe(JSONObject mJson) {
        // strike_price is divided by 100 before formatting, as in setDaiBo.
        moneyText.setText(AccountHelper.formatAmount(mJson.optInt("strike_price") / 100f) + "元");
        ImageLoader2.getInstance().loadImage(this.getContext(), mJson.optString("img_url"), iconImage);
        titleText.setText(mJson.optString("title"));
        subtitleText.setText(mJson.optString("remark"));
        // Set visible first so that a row last filled by setBaiDuche or setDaiBo is reset; it is
        // hidden again below when market_price is 0.
        saveLayout.setVisibility(VISIBLE);
        // Cents are kept for the crossed-out price too: 2550 gives "25.5元", and a missing key
        // gives "0元".
        String format = AccountHelper.formatAmount(mJson.optInt("market_price") / 100f) + "元";
        SpannableString spannableString = new SpannableString(format);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(spannableString);
        // optInt gives 0 for a missing or non-numeric key, so those cases also hide the savings
        // block while the struck-through text stays set.
        if (mJson.optInt("market_price") == 0) {
            saveLayout.setVisibility(GONE);
        }
    }
}
