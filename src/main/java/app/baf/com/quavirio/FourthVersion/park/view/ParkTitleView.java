/*
 * Fills the header of a parking-lot page from server JSON: name, rating, price, pricing unit,
 * stock level, reminder bar, shuttle/ferry line and service badges. The single-argument
 * setJsonData stores the park object in jsonData. onClick and setJsonDataLot read that field
 * later, so it must be called before they run. The two-argument setJsonData sets prices, stock and
 * address, and hooks up the navigation listeners. setAppraise and setJsonDataLot each fill one
 * more label from separate arrays. Service badges are handed on to the nested ParkSignServiceView.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.AllDiscussActivity;
import app.baf.com.quavirio.weiget.MarqueeText;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.config.AppConfig;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import common.ActivityClickListener;
import common.TaskDialog;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import o5.JsonStringHelper;
import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parking.LotDetailDialog;
import parking.TitleClickListener;
import parking.TitleViewHandler;

import s4.ParkSignClickHandler;

public class ParkTitleView extends RelativeLayout implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public TextView scoreView;
    public TextView appraiseView;
    public TextView moneyView;
    public TextView dayView;
    public TextView salesView;
    public TextView indoorView;
    public TextView surchargeView;
    public TextView tagView;
    public ParkSignServiceView signServiceView;
    /**
     * Set only by setJsonData(JSONObject). onClick and setJsonDataLot dereference it, so calling
     * them before that method throws a NullPointerException.
     */
    public JSONObject jsonData;
    public TitleViewHandler titleViewHandler;
    public TextView mapTitleView;
    public TextView distanceView;
    public TextView navView;
    public TextView parkCountView;
    public TextView baiduCheView;
    public TextView originalPriceView;
    /**
     * Holds the first argument of the two-argument setJsonData, not stJsonObject. onClick passes
     * it to the lot detail dialog.
     */
    public JSONObject stockJsonData;
    public String lotId;
    public TextView tiXingTitleView;
    public RelativeLayout tiXingLayout;
    /**
     * Date range shown in the reminder bar while the lot's stock is locked. An empty string means
     * there is no range, and the bar falls back to map_task.
     */
    public String stockDateText = "";
    public ImageView fullIcon1;
    public ImageView fullIcon2;
    public ImageView fullIcon3;
    public RoundLinearLayout fullLayout;
    public RoundRelativeLayout cheWeiLayout;
    public RoundImageView activityImage;
    public MarqueeText tiXingMarquee;

    public ParkTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_title_view, this, true);
        initViews();
    }

    public RelativeLayout parkDescLayout;
    public ImageView vipIconView;
    public RelativeLayout mapLayout;

    /**
     * Every read uses opt*, so a missing key gives "" or 0 instead of throwing. For example, a
     * missing score shows just the points suffix.
     */
    public void setJsonData(JSONObject jsonObject) {
        jsonData = jsonObject;
        titleView.setText(jsonObject.optString("map_title"));
        scoreView.setText(jsonObject.optString("score") + "分");
        // A count of 0, or a missing count, shows an invitation instead of "0 reviews".
        if (jsonObject.optInt("comment_count") == 0) {
            appraiseView.setText("期待您的体验");
        } else {
            appraiseView.setText(jsonObject.optString("comment_count") + "条评价");
        }
        String indoorString = jsonObject.optInt("park_indoor") == 1 ? "室内" : "室外";
        indoorView.setText(indoorString);
        String sales = jsonObject.optString("map_sales");
        // A sales value of "0" leaves the label blank rather than showing a zero.
        salesView.setText(sales.equals("0") ? "" : sales);
        int busFlag = 0;
        if (jsonObject.optJSONObject("shuttle_bus") != null) {
            busFlag = jsonObject.optJSONObject("shuttle_bus").optInt("open_shuttle_bus");
        }
        // Valet and special-car count as offered when their object or array is present at all. The
        // shuttle flag instead comes from open_shuttle_bus inside shuttle_bus.
        int chauffeurFlag = jsonObject.optJSONObject("daibo") == null ? 0 : 1;
        int specialCarFlag = jsonObject.optJSONArray("special_car") == null ? 0 : 1;
        int ferryFlag = jsonObject.optInt("is_ferry");
        boolean ccTravelFlag = jsonObject.optBoolean("cc_travel");
        // ferryFlag is passed on but does not count here, so a lot with only is_ferry set hides
        // the badge row.
        if (busFlag == 1 || chauffeurFlag == 1 || specialCarFlag == 1 || ccTravelFlag) {
            signServiceView.setVisibility(View.VISIBLE);

            signServiceView.setService(busFlag, chauffeurFlag, specialCarFlag, ferryFlag, jsonObject.optString("map_id"), ccTravelFlag);
        } else {
            signServiceView.setVisibility(GONE);

        }
        JSONObject mapUnknown = jsonObject.optJSONObject("map_unknown");
        // An activity banner is shown only when map_unknown is an object. Its click listener also
        // gets the whole park object.
        if (mapUnknown != null) {
            activityImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), JsonStringHelper.getUrl(mapUnknown, "pic", new StringBuilder(AppConfig.baseUrl)), activityImage, R.drawable.img_huod);
            activityImage.setOnClickListener(
                    new ActivityClickListener(3, this, jsonObject));
        } else {
            activityImage.setVisibility(View.GONE);
        }

    }


    public ParkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_title_view, this, true);
        initViews();
    }

    /**
     * jsonObject supplies the member price fields; stJsonObject supplies stock, charge type,
     * address and transport. The fixed order is: reminder bar, price text, unit, shuttle/ferry
     * line, stock styling, then address and listeners.
     */
    public void setJsonData(JSONObject jsonObject, JSONObject stJsonObject) {
        stockJsonData = jsonObject;
        JSONObject stockInfoJson = stJsonObject.optJSONObject("stock_info");
        if (stockInfoJson != null) {
            // A date range is built only when order_lock_state is "9". Every other path clears
            // stockDateText, so an old range never carries over.
            if (stockInfoJson.optString("order_lock_state").equals("9")) {
                String startTime;
                String endTime;
                try {
                    // Appending "000" turns a seconds string into milliseconds: "12" becomes
                    // 12000. A non-numeric value throws, and the catch clears the range.
                    startTime = DateUtils.formatDate(new Date(Long.parseLong(stockInfoJson.optString("start_time") + "000")), "yyyy.MM.dd");
                    endTime = DateUtils.formatDate(new Date(Long.parseLong(stockInfoJson.optString("end_time") + "000")), "yyyy.MM.dd");
                    long endMillis = stockInfoJson.optLong("end_time") * 1000L;
                    // The range is kept only while end_time lies in the future. Once it has
                    // passed, the bar falls back to map_task.
                    boolean notEnded = endMillis > DateUtils.parseToMillis(DateUtils.getCurrentTime());
                    if (notEnded) {
                        stockDateText = startTime + "-" + endTime;
                    } else {
                        stockDateText = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    stockDateText = "";
                }
            } else {
                stockDateText = "";
            }
        } else {
            stockDateText = "";
        }

        // A stock date range takes priority over map_task. Text containing ">" is treated as HTML,
        // other text as plain.
        if (stockDateText.isEmpty()) {
            if (stJsonObject.optString("map_task").isEmpty()) {
                tiXingLayout.setVisibility(GONE);
            } else {
                tiXingLayout.setVisibility(VISIBLE);
                if (stJsonObject.optString("map_task").contains(">")) {
                    tiXingMarquee.setText(Html.fromHtml(stJsonObject.optString("map_task"), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tiXingMarquee.setText(stJsonObject.optString("map_task"));
                }

            }
        } else {
            tiXingLayout.setVisibility(VISIBLE);
            tiXingMarquee.setText(stockDateText);
            tiXingMarquee.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red));
            tiXingTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red));
            String jsonString = stJsonObject.optString("stock_tips").isEmpty() ?
                    "车位充足" : stJsonObject.optString("stock_tips");
            tiXingTitleView.setText(jsonString);
        }


        // charge_type2 wins unless it is empty or the literal "null", which optString returns for
        // a JSON null. In those cases charge_type is used.
        String chargeType = stJsonObject.optString("charge_type2");
        if (chargeType.equals("null") || chargeType.isEmpty()) {
            chargeType = stJsonObject.optString("charge_type");
        }
        String memberLevel = UserPrefs.getInstance().getLevelId(getContext());
        String memberAble = jsonObject.optString("member_able");

        String priceString;
        // The price comes from the first match in this order: a service_charge object, daily or
        // hourly member prices, then per-hour prices. Member level "1" and non-member lots get the
        // plain price. Level "2" gets the gold icon and a struck-through original price. Any other
        // level gets the second icon.
        JSONObject scJsonObject = stJsonObject.optJSONObject("service_charge");
        if (scJsonObject != null) {
            // strike_price is divided as an int, so 1550 gives "15" and the fraction is dropped.
            priceString = String.valueOf(scJsonObject.optInt("strike_price") / 100);
        } else if (chargeType.contains("DAY") || chargeType.contains("HOUR")) {
            if (memberAble.equals("able")) {
                if (memberLevel.equals("1")) {
                    originalPriceView.setVisibility(GONE);
                    vipIconView.setVisibility(GONE);
                    priceString = jsonObject.optString("ordinary_base_cost", "0");
                } else if (memberLevel.equals("2")) {
                    originalPriceView.setVisibility(VISIBLE);
                    vipIconView.setVisibility(VISIBLE);
                    vipIconView.setImageResource(R.drawable.huiy_icon_gold);
                    originalPriceView.setText("原价" + jsonObject.optString("ordinary_base_cost", "0") + "元/天");
                    priceString = jsonObject.optString("gold_base_cost", "0");
                } else {
                    vipIconView.setVisibility(VISIBLE);
                    originalPriceView.setVisibility(VISIBLE);
                    vipIconView.setImageResource(R.drawable.huiy2_icon_zuans);
                    originalPriceView.setText("原价" + jsonObject.optString("ordinary_base_cost", "0") + "元/天");

                    priceString = jsonObject.optString("member_base_cost", "0");
                }
            } else {
                vipIconView.setVisibility(GONE);
                priceString = jsonObject.optString("ordinary_base_cost", "0");
            }

        } else {
            if (memberAble.equals("able")) {
                if (memberLevel.equals("1")) {
                    vipIconView.setVisibility(GONE);
                    originalPriceView.setVisibility(GONE);
                    priceString = jsonObject.optString("time_jun_jia", "0");
                } else if (memberLevel.equals("2")) {
                    originalPriceView.setVisibility(VISIBLE);
                    vipIconView.setVisibility(VISIBLE);
                    vipIconView.setImageResource(R.drawable.huiy_icon_gold);
                    originalPriceView.setText("原价" + jsonObject.optString("time_jun_jia", "0") + "元/小时");

                    priceString = jsonObject.optString("time_gold_jia", "0");
                } else {
                    vipIconView.setVisibility(VISIBLE);
                    originalPriceView.setVisibility(VISIBLE);
                    vipIconView.setImageResource(R.drawable.huiy2_icon_zuans);
                    originalPriceView.setText("原价" + jsonObject.optString("time_jun_jia", "0") + "元/小时");

                    priceString = jsonObject.optString("time_member_jia", "0");
                }
            } else {
                vipIconView.setVisibility(GONE);
                originalPriceView.setVisibility(GONE);
                // This read has no "0" default, so a missing key gives "". Float.parseFloat then
                // throws below, and the catch leaves moneyView unchanged.
                priceString = jsonObject.optString("time_jun_jia");
            }
        }
        try {
            if (scJsonObject != null) {
                moneyView.setText(PriceFormatter.format(priceString));
            } else {
                // A price of 0 or below on a lot with is_distal 1 is replaced by the valet
                // strike_price, divided as an int by 100. Without a daibo object, moneyView keeps
                // its previous text.
                float floatPrice = Float.parseFloat(priceString);
                if (floatPrice > 0) {
                    moneyView.setText(PriceFormatter.format(priceString));
                } else {
                    if (stJsonObject.optInt("is_distal") == 1) {
                        JSONObject daiboObject = stJsonObject.optJSONObject("daibo");
                        if (daiboObject != null) {
                            priceString = String.valueOf(daiboObject.optInt("strike_price") / 100);
                            moneyView.setText(PriceFormatter.format(priceString));
                        }
                    } else {
                        moneyView.setText(PriceFormatter.format(priceString));
                    }
                }
            }
        } catch (Exception e) {

        }
        // The unit follows the price source. Service charge gives per day or per time from
        // charge_mode. Distal lots give per time. DAY and HOUR types both give per day, and
        // everything else gives per hour.
        if (scJsonObject != null) {
            if ("day".equals(scJsonObject.optString("charge_mode"))) {
                dayView.setText("/天");
            } else {
                dayView.setText("/次");
            }
            surchargeView.setText(scJsonObject.optString("title"));
        } else {
            if (stJsonObject.optInt("is_distal") == 1) {
                dayView.setText("/次");
            } else {
                if (chargeType.contains("DAY") || chargeType.contains("HOUR")) {
                    dayView.setText("/天");
                } else {
                    dayView.setText("/小时");
                }
            }
        }

        // The colour is reset on every call because the tight-stock branch below can turn this
        // text orange.
        baiduCheView.setTextColor(Color.parseColor("#101010"));
        if (stJsonObject.optJSONObject("shuttle_bus") != null) {
            baiduCheView.setText("免费班车");

        } else {
            if (stJsonObject.optInt("is_ferry") == 1) {
                baiduCheView.setText(stJsonObject.optString("ferry_text"));
            } else {

                String textString = stJsonObject.optString("no_ferry_text").isEmpty() ?
                        "步行可达" : stJsonObject.optString("no_ferry_text");
                baiduCheView.setText(textString);
            }
        }
        // stock_tips defaults to the "ample" text. Any tip other than the three known strings gets
        // the green "ample" styling.
        String stockJsonString = stJsonObject.optString("stock_tips").isEmpty() ?
                "车位充足" : stJsonObject.optString("stock_tips");
        parkCountView.setText(stockJsonString);
        if (stockJsonString.equals("车位充足")) {
            fullIcon1.setImageResource(R.drawable.empty_car);
            fullIcon2.setImageResource(R.drawable.empty_car);
            fullIcon3.setImageResource(R.drawable.empty_car2);
            fullLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_3BD369));
            cheWeiLayout.getDelegate().setBackgroundColor(Color.parseColor("#F4FCF4"));
            parkCountView.setTextColor(Color.parseColor("#3BD369"));
        } else if (stockJsonString.equals("车位紧张")) {
            fullIcon1.setImageResource(R.drawable.empty_car3);
            fullIcon2.setImageResource(R.drawable.empty_car3);
            fullIcon3.setImageResource(R.drawable.empty_car4);
            cheWeiLayout.getDelegate().setBackgroundColor(Color.parseColor("#FCF7F4"));
            fullLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_FF610B));
            parkCountView.setTextColor(Color.parseColor("#FF610B"));
            // When stock is tight and level3_order_lock is "9", this replaces the shuttle or ferry
            // text set above.
            if (stockInfoJson != null && stockInfoJson.optString("level3_order_lock").equals("9")) {
                baiduCheView.setText("钻石会员可预约");
                baiduCheView.setTextColor(Color.parseColor("#FF610B"));
            }
        } else if (stockJsonString.equals("车位已满")) {
            fullIcon1.setImageResource(R.drawable.empty_car3);
            fullIcon2.setImageResource(R.drawable.empty_car3);
            fullIcon3.setImageResource(R.drawable.empty_car3);
            fullLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_FF610B));
            cheWeiLayout.getDelegate().setBackgroundColor(Color.parseColor("#FCF7F4"));
            parkCountView.setTextColor(Color.parseColor("#FF610B"));
        } else {
            fullIcon1.setImageResource(R.drawable.empty_car);
            fullIcon2.setImageResource(R.drawable.empty_car);
            fullIcon3.setImageResource(R.drawable.empty_car2);
            fullLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_3BD369));
            cheWeiLayout.getDelegate().setBackgroundColor(Color.parseColor("#F4FCF4"));
            parkCountView.setTextColor(Color.parseColor("#3BD369"));
        }

        mapTitleView.setText(stJsonObject.optString("map_address"));
        distanceView.setText(stJsonObject.optString("map_time"));
        // The indices 0 to 2 tell the listener which view was tapped. A view holds one click
        // listener, so this replaces the onClick hook set on mapLayout in initViews.
        navView.setOnClickListener(new TitleClickListener(this, stJsonObject, 0));
        mapLayout.setOnClickListener(new TitleClickListener(this, stJsonObject, 1));
        titleView.setOnClickListener(new TitleClickListener(this, stJsonObject, 2));
    }


    /**
     * Called once from each constructor, right after inflation. Every field read elsewhere is
     * assigned here, so a layout missing one of these ids makes later calls throw.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tvTitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        scoreView = findViewById(R.id.tvScore);
        appraiseView = findViewById(R.id.tvAppraise);
        tiXingLayout = findViewById(R.id.viewTiXing);
        tiXingMarquee = findViewById(R.id.tvTiXing);
        moneyView = findViewById(R.id.tvMoney);
        dayView = findViewById(R.id.tvDay);
        salesView = findViewById(R.id.tvMapSales);
        indoorView = findViewById(R.id.tvParkIndoor);
        surchargeView = findViewById(R.id.tvQiTing);
        tagView = findViewById(R.id.tvPingJia);
        signServiceView = findViewById(R.id.parkSignServieView);
        parkDescLayout = findViewById(R.id.viewParkDesc);
        vipIconView = findViewById(R.id.imgVipIcon);
        mapTitleView = findViewById(R.id.tvMapTitle);
        distanceView = findViewById(R.id.tvDistance);
        navView = findViewById(R.id.tvNav);
        parkCountView = findViewById(R.id.tvParkCount);
        baiduCheView = findViewById(R.id.tvBaiduche);
        originalPriceView = findViewById(R.id.tvYuanJia);
        fullIcon1 = findViewById(R.id.ivFull1);
        fullIcon2 = findViewById(R.id.ivFull2);
        fullIcon3 = findViewById(R.id.ivFull3);
        fullLayout = findViewById(R.id.viewFull);
        activityImage = findViewById(R.id.ivHuoDong);
        tiXingTitleView = findViewById(R.id.tvTiXingTitle);
        cheWeiLayout = findViewById(R.id.viewCheWei);
        mapLayout = findViewById(R.id.viewMap);

        // setFlags replaces the paint's flags with strike-through alone, so the original price is
        // drawn crossed out.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        appraiseView.setOnClickListener(this);
        tiXingLayout.setOnClickListener(this);
        indoorView.setOnClickListener(this);
        mapLayout.setOnClickListener(this);

        // Badge events from the nested view go to a handler that also holds this title view.
        signServiceView.setParkSignServiceViewHandler(new ParkSignClickHandler(this, 12));

    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tvAppraise) {
            getContext().startActivity(new Intent(getContext(), AllDiscussActivity.class).putExtra("parkID", jsonData.optString("map_id")));
        }
        if (v.getId() == R.id.viewTiXing) {
            // Only a non-empty map_task opens the dialog. Its text is set after show(), and text
            // with ">" is rendered as HTML.
            if (!jsonData.optString("map_task").isEmpty()) {
                TaskDialog taskDialog = new TaskDialog(getContext(), 1, (byte) 0);
                taskDialog.show();
                String contentString = jsonData.optString("map_task");
                if (contentString.contains(">")) {
                    taskDialog.contentView.setText(Html.fromHtml(contentString));
                } else {
                    taskDialog.contentView.setText(contentString);
                }
            }
        }
        // The indoor label is matched by its own id, and the dialog gets stockJsonData after it is
        // shown. Before the two-argument setJsonData, that value is null.
        if (v.getId() == indoorView.getId()) {
            LotDetailDialog lotDetailDialog = new LotDetailDialog(getContext(), 0);
            lotDetailDialog.show();
            lotDetailDialog.setData(stockJsonData);
        }

    }

    /**
     * Finds the first entry that has a tag_tab array and shows its first tag in quotation marks.
     * An empty array clears the label; no matching entry leaves it as it was.
     */
    public void setAppraise(JSONArray array) {
        if (array != null) {
            JSONObject jsonObject = null;
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i).optJSONArray("tag_tab") != null) {
                    jsonObject = array.optJSONObject(i);
                    break;
                }
            }

            if (jsonObject != null) {
                JSONArray tagArray = jsonObject.optJSONArray("tag_tab");
                if (tagArray != null) {
                    if (tagArray.length() > 0) {
                        tagView.setText("“" + tagArray.optString(0) + "”");
                    } else {
                        tagView.setText("");
                    }
                }
            }
        }
    }

    /**
     * A null array hides the description row. Otherwise the row is shown, and for DAY or HOUR lots
     * a minimum-stay note is added.
     */
    public void setJsonDataLot(JSONArray jsonArray, String lotId) {
        this.lotId = lotId;
        if (jsonArray != null) {
            String chargeType = jsonData.optString("charge_type");
            // This test uses an exact equals(), unlike the contains() checks in the two-argument
            // setJsonData.
            if (chargeType.equals("DAY") || chargeType.equals("HOUR")) {

                try {
                    JSONObject lotJsonObject = jsonArray.optJSONObject(0);
                    // If the first element is missing, new JSONObject("") throws JSONException.
                    // The catch then leaves surchargeView unchanged.
                    JSONObject mealJsonObject = new JSONObject(lotJsonObject == null ? "" : lotJsonObject.optString("meal"));
                    List<String> mealArray = new ArrayList<>();
                    mealArray.add(mealJsonObject.optString("day1"));
                    mealArray.add(mealJsonObject.optString("day2"));
                    mealArray.add(mealJsonObject.optString("day3"));
                    mealArray.add(mealJsonObject.optString("day4"));
                    mealArray.add(mealJsonObject.optString("day5"));
                    mealArray.add(mealJsonObject.optString("day6"));
                    mealArray.add(mealJsonObject.optString("day7"));
                    // Count the days priced the same as day 1 to get the minimum stay
                    int day = 0;
                    String cDay = mealJsonObject.optString("day1");
                    // This counts every one of the seven days whose price equals day1, including
                    // day1 itself, not only a consecutive run. Example: day1 to day3 at "30" and
                    // day4 to day7 at "10" give 3, shown as " | 3天起停". All seven equal gives 7.
                    for (int i = 0; i < mealArray.size(); i++) {
                        if (cDay.equals(mealArray.get(i))) {
                            day = day + 1;
                        }
                    }

                    surchargeView.setText(" | " + day + "天起停");
                    surchargeView.setVisibility(VISIBLE);
                } catch (JSONException e) {
                }

            } else {
                try {
                    surchargeView.setVisibility(GONE);
                } catch (Exception e) {

                }
            }
            // The description row shows whenever an array was given, even if the meal parse
            // failed.
            parkDescLayout.setVisibility(VISIBLE);
        } else {
            parkDescLayout.setVisibility(GONE);
        }

    }

    public void setParkTitleViewHandler(TitleViewHandler handler) {
        this.titleViewHandler = handler;
    }

}
