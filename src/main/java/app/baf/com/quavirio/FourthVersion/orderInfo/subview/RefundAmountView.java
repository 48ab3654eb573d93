/*
 * Shows an order's refund total as a yen amount above a vertical list of refund entries. Both
 * constructors inflate the layout and then call initViews to bind the amount text and the list,
 * and setOrderInfoBean relies on both being bound. Each call formats the amount and installs a
 * fresh adapter over the order's refund list.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import f2.RefundAdapter;

import o3.OrderInfoBean;

import o5.AccountHelper;

public class RefundAmountView extends RelativeLayout {
    public RecyclerView refundRecyclerView;
    public TextView amountText;

    public RefundAmountView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.refund_amount_view, this, true);
        initViews();
    }

    public RefundAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.refund_amount_view, this, true);
        initViews();
    }

    public final void initViews() {
        amountText = findViewById(R.id.tvMoney);
        refundRecyclerView = findViewById(R.id.recyclerView);
        refundRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setOrderInfoBean(OrderInfoBean orderInfo) {
        // refundAmount is divided by 100 before formatting. For example, a stored 1250 becomes
        // 12.5 and is shown as "¥" followed by formatAmount's text for 12.5.
        float refundAmount = orderInfo.refundAmount / 100f;
        amountText.setText("¥".concat(AccountHelper.formatAmount(refundAmount)));
        // A new adapter is built on every call and given the list before it is attached, so the
        // RecyclerView lays out the current refunds. The list reference is assigned here, not
        // copied.
        RefundAdapter refundAdapter = new RefundAdapter(2);
        refundAdapter.list = orderInfo.refundList;
        refundRecyclerView.setAdapter(refundAdapter);
    }
}
