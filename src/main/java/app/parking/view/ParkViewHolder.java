/*
 * Collects references to the views of the screen owned by a ReservedParking object, so other code
 * can populate them directly. The constructor looks up every field once through that object's
 * findViewById, and the results are kept as plain public fields.
 */
package app.parking.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.baf.com.quavirio.weiget.RoundImageView;

import com.flyco.roundview.RoundTextView;

/**
 * Holds no logic, and it is valid only for the view tree it was built from.
 */
public class ParkViewHolder {
    public ImageView backImage;
    public ImageView shareImage;
    public TextView titleText;
    public TextView priceText;
    public TextView addressText;
    public TextView distanceText;
    public FadingScrollView scrollView;
    public RelativeLayout headerLayout;
    public ImageView mapImage;
    public LinearLayout infoLayout;
    public View divider;
    /**
     * Three separate WebViews hold intro, remark and activity content, alongside plain TextViews
     * for remark and charge.
     */
    public WebView introWebView;
    public RecyclerView serviceList;
    public RecyclerView photoList;

    public RoundTextView bookButton;

    public TextView chargeText;
    public TextView remarkText;

    public RoundImageView avatarImage;

    public LinearLayout activityLayout;
    public TextView lengthText;
    public TextView breadthText;
    public TextView heightText;

    public RecyclerView mealList;


    public LinearLayout sizeLayout;
    public RelativeLayout mealLayout;

    public RelativeLayout timeLayout;
    public RelativeLayout chargeLayout;

    public WebView remarkWebView;

    public WebView activityWebView;

    /**
     * Each field receives whatever holder.findViewById returns for its id, which is null when the
     * id is not found, so build this holder only after that object's layout is in place.
     */
    public ParkViewHolder(ReservedParking holder) {
        backImage = holder.findViewById(R.id.back_img);
        shareImage = holder.findViewById(R.id.share_img);
        titleText = holder.findViewById(R.id.title_text);
        priceText = holder.findViewById(R.id.price_text);
        addressText = holder.findViewById(R.id.address_text);
        distanceText = holder.findViewById(R.id.distance_text);
        scrollView = holder.findViewById(R.id.detail_scroll);
        headerLayout = holder.findViewById(R.id.header_layout);
        mapImage = holder.findViewById(R.id.map_image);
        infoLayout = holder.findViewById(R.id.info_layout);
        divider = holder.findViewById(R.id.divider);
        introWebView = holder.findViewById(R.id.intro_webview);
        serviceList = holder.findViewById(R.id.service_list);
        photoList = holder.findViewById(R.id.photo_list);

        // Unlike the other ids, this one is camelCase: bookButton.
        bookButton = holder.findViewById(R.id.bookButton);

        chargeText = holder.findViewById(R.id.charge_text);
        remarkText = holder.findViewById(R.id.remark_text);

        avatarImage = holder.findViewById(R.id.avatar_image);

        // The field names and ids differ here: activityLayout uses act_layout and, further down,
        // activityWebView uses act_webview.
        activityLayout = holder.findViewById(R.id.act_layout);
        lengthText = holder.findViewById(R.id.length_text);
        breadthText = holder.findViewById(R.id.breadth_text);
        heightText = holder.findViewById(R.id.height_text);

        mealList = holder.findViewById(R.id.meal_list);

        sizeLayout = holder.findViewById(R.id.size_layout);


        mealLayout = holder.findViewById(R.id.meal_layout);

        timeLayout = holder.findViewById(R.id.time_layout);
        chargeLayout = holder.findViewById(R.id.charge_layout);

        remarkWebView = holder.findViewById(R.id.remark_webview);
        activityWebView = holder.findViewById(R.id.act_webview);


    }
}
