/*
 * Service row inflated from zhuanche_fan_view that shows an icon, title, remark, current price and
 * a crossed-out original price. Both constructors inflate the layout and then run initViews to
 * bind the public child fields. setZhuanChe must come after that, because it writes into those
 * fields from one JSON object. The savings block is shown only when the object carries a non-zero
 * market_price.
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

public class FanZhuanCheServiceStytle extends RelativeLayout {
    public CircleImageView iconImage;
    public TextView moneyText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView originalPriceText;
    public LinearLayout saveLayout;
    public ImageView selectImage;
    public RelativeLayout titleLayout;

    public FanZhuanCheServiceStytle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.zhuanche_fan_view, this, true);
        initViews();
    }

    public FanZhuanCheServiceStytle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zhuanche_fan_view, this, true);
        initViews();
    }

    /**
     * Final, so a subclass cannot override a method that the constructor calls before the
     * subclass's own fields exist.
     */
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

    public void setZhuanChe(JSONObject mJson) {
        // Cents are kept: 1999 shows as 19.99, and 2000 as 20. mJson must not be null.
        moneyText.setText(AccountHelper.formatAmount(mJson.optInt("strike_price") / 100f) + "元");
        ImageLoader2.getInstance().loadImage(this.getContext(), mJson.optString("img_url"), iconImage);
        titleText.setText(mJson.optString("title"));
        subtitleText.setText(mJson.optString("remark"));
        // Made visible first so that a row reused after a zero-price call is reset; it is hidden
        // again below when market_price is 0.
        saveLayout.setVisibility(VISIBLE);
        // Cents are kept: 2550 gives "25.5元", and a missing key gives "0元".
        String format = AccountHelper.formatAmount(mJson.optInt("market_price") / 100f) + "元";
        SpannableString spannableString = new SpannableString(format);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The span covers the whole text, from index 0 to its length, so the amount and the
        // currency sign are both struck through.
        spannableString.setSpan(strikethroughSpan, 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(spannableString);
        // optInt also yields 0 for a missing or non-numeric key, so those cases hide the savings
        // block too.
        if (mJson.optInt("market_price") == 0) {
            saveLayout.setVisibility(GONE);
        }
    }

}
