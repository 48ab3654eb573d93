/*
 * Card inflated from cao_cao_view with a title line and a rounded submit button. setVisiableLingQu
 * is the entry point. Given trip JSON, it fills the title and button text through setData and
 * applies a style whose background matches its stroke. Given null, it leaves the text alone and
 * applies a style whose stroke matches the text colour. setDescription can overwrite the title
 * afterwards.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

import app.util.DateUtils;

public class CaoCaoView extends RelativeLayout {
    public final TextView titleText;
    public final RoundTextView submitButton;
    public final RelativeLayout clickLayout;

    public CaoCaoView(Context context) {
        super(context);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.cao_cao_view, this, true);
        submitButton = findViewById(R.id.tvCCSubmit);
        titleText = findViewById(R.id.tvNoCCTitle);
        clickLayout = findViewById(R.id.viewOnClick);

    }

    public CaoCaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.cao_cao_view, this, true);
        submitButton = findViewById(R.id.tvCCSubmit);
        titleText = findViewById(R.id.tvNoCCTitle);
        clickLayout = findViewById(R.id.viewOnClick);

    }

    /**
     * This method is only reached from setVisiableLingQu with non-null JSON, so the null check
     * here is a second guard. The title becomes the formatted departureTime, then " >", then
     * endAddress, so a missing endAddress leaves the title ending in " >".
     */
    private void setData(JSONObject mJson) {
        submitButton.setText("查看详情");
        if (mJson != null) {
            String startTime = DateUtils.formatTime(mJson.optString("departureTime"), "MM月dd日 HH:mm");
            String endAddress = mJson.optString("endAddress");
            titleText.setText(startTime + " >" + endAddress);
        }
    }

    public void setDescription(String description) {
        // An empty string keeps whatever title is already shown.
        if (!description.isEmpty()) {
            titleText.setText(description);
        }
    }

    public void setVisiableLingQu(JSONObject mJson) {
        if (mJson != null) {
            setData(mJson);
            submitButton.getDelegate().setBackgroundColor(Color.parseColor("#D3EEDA"));
            submitButton.setTextColor(Color.parseColor("#21A947"));
            submitButton.getDelegate().setStrokeColor(Color.parseColor("#D3EEDA"));
        } else {
            // Without JSON, the title and button text are not touched, so they keep the layout
            // defaults or the values from an earlier call.
            submitButton.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            submitButton.setTextColor(Color.parseColor("#21A947"));
            submitButton.getDelegate().setStrokeColor(Color.parseColor("#21A947"));
        }
    }
}
