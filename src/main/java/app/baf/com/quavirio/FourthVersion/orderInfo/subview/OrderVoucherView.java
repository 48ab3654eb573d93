/*
 * Hosts a horizontally scrolling RecyclerView for an order's vouchers inside a rounded container.
 * Each constructor inflates the layout into this view, binds the list and attaches a horizontal
 * LinearLayoutManager. No adapter is set here, so the list stays empty until one is supplied
 * through the public recyclerView field.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;

import app.order.ui.detail.OrderDetailResponse;

/**
 * @description : 展示订单凭证的横向列表
 */
public class OrderVoucherView extends RoundLinearLayout {

    /**
     * Bound once in whichever constructor runs and never replaced. It is public so that callers
     * can attach an adapter to it.
     */
    public final RecyclerView recyclerView;

    public OrderVoucherView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_voucher_view, this, true);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public OrderVoucherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_voucher_view, this, true);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setOrderInfoBean(OrderDetailResponse orderInfo) {
    }
}
