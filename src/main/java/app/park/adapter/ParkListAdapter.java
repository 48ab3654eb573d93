/*
 * Fills one parking-lot card per ParkListBean.DataBean: photo, price and billing labels chosen by
 * charge type, indoor or outdoor label, title, score with a rating bar, comment count, rules HTML
 * in a WebView, a four-column tag grid, and a booking-time block. The card whose mapId equals
 * selectId gets the primary color on its name. The booking-time block appears only when the park
 * has exactly one lot info whose lock state is "9" and the current time lies inside that lot's
 * start/end window. Taps report the position and park to the ValueCallback set by
 * setItemClickListener.
 */
package app.park.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.ParkListBean;
import app.ui.tag.TagAdapter;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.kaelli.niceratingbar.NiceRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ParkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ParkListBean.DataBean> parks;
    public Context context;
    /**
     * mapId of the park to highlight; compared with equals on each bind, so a null here highlights
     * nothing.
     */
    public String selectId;
    public ValueCallback listener;

    public ParkListAdapter(Context context, List<ParkListBean.DataBean> parks, String selectId) {
        this.context = context;
        this.parks = parks;
        this.selectId = selectId;
    }

    @Override
    public int getItemCount() {
        return parks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ParkHolder mHolder = (ParkHolder) holder;
        final ParkListBean.DataBean park = parks.get(position);

        String url = AppConfig.baseUrl + park.getMapBorderImage();

        ImageLoader2.getInstance().loadImageWithPlaceholder(context, url, mHolder.photo, R.drawable.image_parking_default);
        // chargeType must be non-null since equals is called on it. For "TIME" the average price
        // is shown with a per-unit suffix, e.g. minChargeUnit "30" gives "/30分钟", and the billing
        // labels are hidden.
        if (park.getChargeType().equals("TIME")) {
            mHolder.parkName.setText(park.mapLot.junJiaPrice);
            mHolder.unit.setText("/" + park.mapLot.minChargeUnit + "分钟");
            mHolder.unit.setVisibility(View.VISIBLE);
            mHolder.billingType.setVisibility(View.GONE);
            mHolder.billingMode.setVisibility(View.GONE);
        } else {
            // The member price replaces the average price only when it is non-empty and getMemberShow is "1".
            // memberJiaPrice must not be null.
            if (!park.mapLot.memberJiaPrice.isEmpty() && park.getMemberShow().equals("1"))
                mHolder.parkName.setText(park.mapLot.memberJiaPrice);
            else
                mHolder.parkName.setText(park.mapLot.junJiaPrice);
            // The non-TIME branch clears and hides the unit and shows the billing labels, undoing
            // what a recycled TIME row may have set.
            mHolder.billingType.setVisibility(View.VISIBLE);
            mHolder.unit.setText("");
            mHolder.unit.setVisibility(View.GONE);
            mHolder.billingMode.setVisibility(View.VISIBLE);
        }
        mHolder.address.setText(park.getMapTypeName());
        // Only "0" is shown as outdoor; any other value, including an empty string, is shown as
        // indoor.
        if (park.getParkIndoor().equals("0"))
            mHolder.location.setText(" / 室外");
        else
            mHolder.location.setText(" / 室内");
        mHolder.name.setText(park.getMapTitle());

        // The raw score string is shown as text as well as driving the bar below.
        mHolder.rating.setText(park.getScore());
        // The score must be empty or numeric, because parseFloat throws on any other text. An
        // empty score sets the bar to zero.
        if (!park.getScore().isEmpty()) {
            // A score of "4.5" sets the bar to 4.5f.
            float score = Float.parseFloat(park.getScore());
            mHolder.ratingBar.setRating(score);
        } else {
            mHolder.ratingBar.setRating(0f);
        }

        mHolder.commentCount.setText(" " + park.getCommentCount() + "条评论 ");
        // Using baseUrl as the base lets relative links and resources in the mapTask HTML resolve
        // against the server; about:blank is the history URL.
        mHolder.webView.loadDataWithBaseURL(AppConfig.baseUrl, park.getMapTask(), "text/html; charset=UTF-8", "utf-8", "about:blank");
        // Text zoom 80 shrinks the rules HTML to 80 percent of normal size and is reapplied on
        // every bind.
        mHolder.webView.getSettings().setTextZoom(80);
        mHolder.description.setText(park.getMapTime());


        // A fresh TagAdapter is built on every bind from this park's mapTaskSecondList.
        TagAdapter adapter = new TagAdapter(park.mapTaskSecondList);
        mHolder.tagList.setAdapter(adapter);

        // Highlight is recomputed on every bind so a recycled row does not keep another park's
        // color.
        if (park.getMapId().equals(selectId)) {
            mHolder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else
            mHolder.name.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        // Any chargeType other than "DAY", including "TIME", sets the 24-hour label, though for
        // TIME rows billingType was hidden above.
        if (park.getChargeType().equals("DAY"))
            mHolder.billingType.setText("自然日计费");
        else
            mHolder.billingType.setText("24小时计费");


        // Hidden first so a recycled row never keeps the block from an earlier park; parks with
        // zero or several lot infos skip everything below and stay hidden.
        mHolder.timeLayout.setVisibility(View.GONE);
        if (park.mapLotInfos.size() == 1) {
            // Either lock field equal to "9" opens the block, and both fields must be non-null.
            if (park.mapLotInfos.get(0).orderLockState.equals("9") || park.mapLotInfos.get(0).level3OrderLock.equals("9")) {
                mHolder.timeLayout.setVisibility(View.VISIBLE);
                mHolder.timeLimit.setText(park.mapLotInfos.get(0).orderLockText);
                // A startTime of "0" means no window, so the range text repeats the lock text
                // instead of dates.
                if (park.mapLotInfos.get(0).startTime.equals("0")) {
                    mHolder.timeRange.setText(park.mapLotInfos.get(0).orderLockText);
                } else {
                    // On any exception the range text is not set and only the stack trace is
                    // printed.
                    try {
                        // start/end times are in seconds; "000" turns them into milliseconds
                        String startTime = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(park.mapLotInfos.get(0).startTime + "000"))), "MM月dd日");
                        String endTime = DateUtils.formatDate(DateUtils.parseDateTime(DateUtils.formatMillis(Long.parseLong(park.mapLotInfos.get(0).endTime + "000"))), "MM月dd日");
                        mHolder.timeRange.setText(startTime + "-" + endTime + "  ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When level3OrderLock is "9" the hint is hidden. Otherwise only orderLockState is "9" and the
                // hint shows.
                if (park.mapLotInfos.get(0).level3OrderLock.equals("9"))
                    mHolder.timeHint.setVisibility(View.GONE);
                else
                    mHolder.timeHint.setVisibility(View.VISIBLE);

                // hide the time layout when the current time is outside the start/end window
                try {
                    // formatTimestamp's output must match "yyyy-MM-dd HH:mm:ss" for these parses
                    // to succeed. This check runs after the texts are set and can hide the block
                    // that was made visible above; for startTime "0" the window starts at "0000"
                    // ms.
                    Date currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                            DateUtils.getCurrentDateTime());
                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                            DateUtils.formatTimestamp(park.mapLotInfos.get(0).startTime + "000"));
                    Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                            DateUtils.formatTimestamp(park.mapLotInfos.get(0).endTime + "000"));
                    if (!DateUtils.isBetween(currentTime, startTime, endTime)) {
                        mHolder.timeLayout.setVisibility(View.GONE);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                mHolder.timeLayout.setVisibility(View.GONE);

            }
        }

        // The click reports the position and park captured when this row was bound.
        mHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onValue(position, park);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_park, parent, false);

        return new ParkHolder(view);
    }

    /**
     * One holder per inflated item_park row; the tag grid's layout manager is set once here so
     * each bind only replaces the adapter.
     */
    public class ParkHolder extends RecyclerView.ViewHolder {

        public ImageView photo;
        public TextView name;
        public TextView rating;
        public TextView commentCount;
        public TextView price;
        public RoundRelativeLayout container;
        public LinearLayout timeLayout;
        public TextView timeRange;
        public TextView timeHint;
        public TextView timeLimit;
        public NiceRatingBar ratingBar;
        public TextView parkName;
        public TextView description;
        public RecyclerView tagList;
        public RoundTextView billingType;
        public TextView location;
        public TextView address;
        public WebView webView;
        public TextView unit;
        public TextView billingMode;

        public ParkHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            rating = itemView.findViewById(R.id.rating);
            commentCount = itemView.findViewById(R.id.comment_count);
            price = itemView.findViewById(R.id.price);
            container = itemView.findViewById(R.id.container);
            timeLayout = itemView.findViewById(R.id.humanize_time);
            timeRange = itemView.findViewById(R.id.time_range);
            timeHint = itemView.findViewById(R.id.hints);
            timeLimit = itemView.findViewById(R.id.time_limit);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            parkName = itemView.findViewById(R.id.park_name);
            description = itemView.findViewById(R.id.description);
            tagList = itemView.findViewById(R.id.list);
            billingType = itemView.findViewById(R.id.billing_type);
            // Four tags per grid row.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
            tagList.setLayoutManager(layoutManager);

            location = itemView.findViewById(R.id.location);
            address = itemView.findViewById(R.id.address);
            // The rules WebView is found under the txtRulesDesc id.
            webView = itemView.findViewById(R.id.txtRulesDesc);
            unit = itemView.findViewById(R.id.unit);
            billingMode = itemView.findViewById(R.id.billing_mode);
        }
    }

    /**
     * Replaces any earlier listener; with none set, taps are ignored.
     */
    public void setItemClickListener(ValueCallback listener) {
        this.listener = listener;
    }
}
