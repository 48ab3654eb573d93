/*
 * Displays the order's vehicle: with no JSON it shows a prompt whose tail is colored blue and
 * hides viewMore; otherwise it shows the plate from carnum in dark text and reveals viewMore.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.util.CommonUtil;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundRelativeLayout;

import org.json.JSONObject;

public class CarManagerView extends RelativeLayout {

    public final RoundRelativeLayout moreLayout;
    public final TextView contextText;

    public CarManagerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.car_manager_view, this, true);
        this.contextText = this.findViewById(R.id.tvContext);
        this.moreLayout = this.findViewById(R.id.viewMore);
    }

    public CarManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.car_manager_view, this, true);
        this.contextText = this.findViewById(R.id.tvContext);
        this.moreLayout = this.findViewById(R.id.viewMore);
    }

    public void setJson(JSONObject carJson) {
        if (carJson == null) {
            final String text = "未填写车辆信息，点击选择";
            // The string has 12 characters, so the range 8 to 12 covers its last four, 点击选择, the
            // tap-to-select part.
            SpannableStringBuilder ssb = CommonUtil.buildColoredText(text, 8, 12, ContextCompat.getColor(this.getContext(), R.color.color_blue_2));
            this.contextText.setText(ssb);
            this.moreLayout.setVisibility(View.GONE);
        } else {
            this.moreLayout.setVisibility(View.VISIBLE);
            // A car object without carnum shows an empty line, because optString returns "" for a
            // missing key.
            this.contextText.setText(carJson.optString("carnum"));
            // The prompt branch never resets this color, so after a car has been shown the
            // uncolored part of the prompt keeps 111111.
            this.contextText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_111111));
        }
    }
}
