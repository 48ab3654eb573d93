/*
 * Shows a bottom popup with two price text views and a list that PayRecordAdapter draws from the
 * items list. setBalance and setTotal fill the two totals, and setCouponList and setPaymentItems
 * fill the rows. Each of those last two stores its input and calls refresh, which rebuilds items
 * from the charges followed by the positive paid amounts in key order. The close button dismisses
 * the popup.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.order.pay.adapter.PayRecordAdapter;
import app.order.pay.model.PayItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pay page's price breakdown: the charges, then what balance, points, discounts and coupon
 * take off, and the amount left to pay. Amounts in the lists are cents; the totals are yuan.
 */
public class PaymentDetailPopup extends PopupWindow {

    //paidItems 的键对应的名称：1 余额，2 积分，3 会员折扣，4 优惠券，5 预付款，6 微信，7 年卡VIP
    public static final String[] PAID_NAMES = {"", "账户余额", "积分抵扣", "会员优惠", "优惠券", "预支付", "已支付", "年卡VIP"};

    public View contentView;
    public TextView balanceView;
    public TextView totalView;
    public ListView listView;
    public PayRecordAdapter adapter;
    /**
     * Charge rows, copied to the top of the list on each refresh and replaced whole by
     * setCouponList.
     */
    public ArrayList<PayItem> charges = new ArrayList<>();
    /**
     * The list handed to the adapter in the constructor; refresh refills this same object rather
     * than assigning a new one, then notifies the adapter.
     */
    public ArrayList<PayItem> items = new ArrayList<>();
    /**
     * Keys index PAID_NAMES; only keys 1 to 7 are ever read.
     */
    public HashMap<Integer, Float> paidItems = new HashMap<>();

    public PaymentDetailPopup(Activity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_payment_detail, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        balanceView = contentView.findViewById(R.id.payment_detail_order_price);
        totalView = contentView.findViewById(R.id.payment_detail_to_pay);
        listView = contentView.findViewById(R.id.payment_detail_list);
        adapter = new PayRecordAdapter(activity, items);
        listView.setAdapter(adapter);
        contentView.findViewById(R.id.payment_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    //订单总价（元）
    public void setBalance(float price) {
        // Float concatenation always prints a decimal: 12f shows as ¥12.0 and 12.5f as ¥12.5.
        balanceView.setText("¥" + price);
    }

    //待支付金额（元）
    public void setTotal(float price) {
        totalView.setText("¥" + price);
    }

    public void setCouponList(ArrayList<PayItem> list) {
        // Replaces the charge rows and rebuilds at once, keeping any paid amounts already set.
        charges = list;
        refresh();
    }

    public void setPaymentItems(HashMap<Integer, Float> paid) {
        // Replaces the paid amounts and rebuilds at once, keeping the charge rows already set.
        paidItems = paid;
        refresh();
    }

    //费用在前，抵扣在后；金额为0的抵扣不列出
    public void refresh() {
        items.clear();
        items.addAll(charges);
        // Walks keys 1 to 7 in order, so rows follow PAID_NAMES order whatever the map's own
        // order. Example: charges [A] with paid {1: 500.0, 4: 0.0, 6: 1200.0} gives A, 账户余额 500.0,
        // 已支付 1200.0; key 4 is dropped as zero.
        for (int key = 1; key < PAID_NAMES.length; key++) {
            Float amount = paidItems.get(key);
            if (amount != null && amount > 0) {
                items.add(new PayItem(PAID_NAMES[key], String.valueOf(amount)));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
