/*
 * Builds the ad dialog in code. The constructor creates the picture and a skip label, and onCreate
 * stacks them in a frame, with the label at the top end, and wires the taps. A tap on the picture
 * dismisses the dialog. When data holds a nested data object with a non-empty detail URL, the tap
 * also opens the promotion screen with that URL and title. data must be set before the tap;
 * without it the picture only closes the dialog.
 */
package advert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;

import org.json.JSONObject;

import rotation.PageCallback;

/**
 * The launch ad: its picture (adImageView) opens the ad's page; the close button ends it.
 */
public class AdDialog extends Dialog {

    public JSONObject data;
    public ImageView adImageView;
    public TextView closeButton;
    public PageCallback clickListener;
    public final Activity activity;

    public AdDialog(Activity activity) {
        super(activity, R.style.dialog_3);
        this.activity = activity;
        adImageView = new ImageView(activity);
        adImageView.setAdjustViewBounds(true);
        closeButton = new TextView(activity);
        closeButton.setText("跳过");
        // setPadding takes pixels, so the label's padding does not scale with screen density.
        closeButton.setPadding(24, 12, 24, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(activity);
        content.addView(adImageView);
        content.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        setContentView(content);
        closeButton.setOnClickListener(v -> dismiss());
        adImageView.setOnClickListener(this::open);
    }

    /** The ad's page, when it names one. */
    public final void open(View v) {
        // A missing level, either data itself or its inner object, gives an empty URL and so no
        // page.
        JSONObject ad = data == null ? null : data.optJSONObject("data");
        String url = ad == null ? "" : ad.optString("detail_url");
        // Dismissing comes before the start check, so the dialog closes whether or not a page
        // opens.
        dismiss();
        if (!url.isEmpty()) {
            activity.startActivity(new Intent(activity, PromotionActivity.class)
                    .putExtra("address", url).putExtra("title", ad.optString("title")));
        }
    }
}
