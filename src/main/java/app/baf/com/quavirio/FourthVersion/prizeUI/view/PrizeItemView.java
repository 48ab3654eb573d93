/*
 * A card that shows a prize's title and an icon loaded over the network, inflated from
 * prize_item_view into this RelativeLayout. Either constructor binds the title text, the round
 * background and the icon to final fields right after inflating. setJson then fills the title and
 * starts the icon download.
 */
package app.baf.com.quavirio.FourthVersion.prizeUI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import app.net.ApiClient;

import common.ImageLoadTask;

import org.json.JSONObject;

public class PrizeItemView extends RelativeLayout {
	
	public final TextView titleView;
	public final RoundRelativeLayout backView;
	public final ImageView iconView;

	public PrizeItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.prize_item_view, this, true);
		titleView = findViewById(R.id.tvTitle);
		iconView = findViewById(R.id.ivIcon);
		backView = findViewById(R.id.viewBack);
	}

	public PrizeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.prize_item_view, this, true);
		titleView = findViewById(R.id.tvTitle);
		iconView = findViewById(R.id.ivIcon);
		backView = findViewById(R.id.viewBack);
	}

	/**
	 * The title comes from the "name" key, and the icon URL is ApiClient.baseUrl joined with the
	 * "pic" key. optString returns an empty string for a missing key, so a missing "name" clears
	 * the title and a missing "pic" requests baseUrl alone. A null json throws
	 * NullPointerException.
	 */
	public void setJson(JSONObject json) {
		titleView.setText(json.optString("name"));
		new ImageLoadTask(getContext(), iconView).execute(ApiClient.baseUrl + json.optString("pic"));
	}
}
