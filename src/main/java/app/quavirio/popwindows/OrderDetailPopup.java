/*
 * Builds a bottom popup listing a booking's charges and their sum from a CacheOrder. The parking
 * fee is added only when the park has charge data and a pick-up time is set; each service's price
 * is then added or, for the discount type, subtracted. Every amount is held in fen as an int and
 * divided by 100 only for display. The popup is ready once constructed, and show places it at the
 * bottom of the anchor's window.
 */
package app.quavirio.popwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.R;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.ServiceyType;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约的费用明细：停车费（首日价，之后每天按优惠价）和各项服务，摆渡车减免从合计里扣除。金额为分。
 */
public class OrderDetailPopup extends PopupWindow {

    public OrderDetailPopup(Context context, CacheOrder cacheOrder) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_order_detail, null);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<String> lines = new ArrayList<>();
        int total = 0;
        // An empty planned pick-up time skips the parking line, so the total then holds only the
        // services.
        if (cacheOrder.getParkData() != null && cacheOrder.getParkData().getMapCharge() != null
                && !cacheOrder.getPlanPickTime().equals("")) {
            // daysBetween returns at least 1, so days - 1 below is never negative.
            int days = DateUtils.daysBetween(cacheOrder.getPlanParkTime(), cacheOrder.getPlanPickTime());
            int first = Integer.parseInt(cacheOrder.getParkData().getMapCharge().getFirstDayPrice());
            int next = Integer.parseInt(cacheOrder.getParkData().getMapCharge().getStrikePrice());
            // For example 3 days with a first-day price of 3000 and a later-day price of 2000
            // gives 3000 + 2 * 2000 = 7000 fen.
            int fee = first + (days - 1) * next;
            total += fee;
            // Dividing by 100f turns fen into yuan as a float, so 7000 shows as 70.0.
            lines.add("停车费（" + days + "天）  ￥" + fee / 100f);
        }
        for (ServiceyType service : cacheOrder.getServiceTypes().values()) {
            // secondaryText must hold the price in fen as a whole number, since parseInt throws on
            // anything else.
            int price = Integer.parseInt(service.secondaryText);
            // A discount lowers the total and is shown with a minus sign, so the sum can fall
            // below the parking fee.
            if (service.type.equals(AppConstants.CouponType.DISCOUNT_SERVICE)) {
                total -= price;
                lines.add(service.title + "  -￥" + price / 100f);
            } else {
                total += price;
                lines.add(service.title + "  ￥" + price / 100f);
            }
        }
        ListView listView = contentView.findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
        ((TextView) contentView.findViewById(R.id.tv_total)).setText("合计：￥" + total / 100f);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The translucent background lets a tap outside reach the popup and dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
