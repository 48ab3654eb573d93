/*
 * Shows an order's payment breakdown in a bottom popup, with a cost label that depends on the
 * order status. The constructor inflates the layout, binds the views, sets the label and posts a
 * message whose handler starts the pay-detail request with this window as the callback. On a
 * code-200 reply, fillOrderDetail fills both money views and the goods list, then appends coupon
 * rows and deduction rows and sets the deduction adapter in the same pass. toggle shows or hides
 * the popup and dims the host window while it is open.
 */
package app.quavirio.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.adapter.DeductionAdapter;
import app.baf.com.quavirio.adapter.GoodsAdapter;
import app.baf.com.quavirio.api.PayDetailRequest;
import app.quavirio.bean.CouponBean;
import app.quavirio.bean.DeductionBean;
import app.quavirio.bean.GoodsBean;
import app.quavirio.bean.OrderDetailBean;
import app.quavirio.bean.SubGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayDetailed4 extends PopupWindow implements ModelHandler {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    TextView orderMoneyView;
    TextView accountMoneyView;
    ListView goodsListView;
    ListView deductionListView;
    private PayDetailRequest payRequest;

    private OrderDetailBean orderDetail;
    /**
     * Rows accumulate across responses, since nothing here clears either list.
     */
    private List<GoodsItem> goodsItems = new ArrayList<>();
    private List<DeductionItem> deductionItems = new ArrayList<>();

    private String orderSn;
    private String payType;
    private String payChannel;
    /**
     * Read only in the constructor to pick the label text. A null status makes status.equals throw
     * NullPointerException.
     */
    private String status;

    public PayDetailed4(Context c, String status, String orderSn, String payType, String payChannel) {
        this.context = c;
        this.orderSn = orderSn;
        this.payType = payType;
        this.payChannel = payChannel;
        this.status = status;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_detail_windows4, null);

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // bindViews must run before the message below is posted, so the money and list views exist
        // when the response is filled in.
        bindViews(contentView);
        payRequest = new PayDetailRequest(context);
        // The request waits on mHandler's queue and starts after the constructor returns. mHandler
        // is already set because field initializers run before the constructor body.
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);

        setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent background; with a background set, the focusable popup can be
        // dismissed by touching outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview_1);
        // Dimming starts when toggle shows the popup. The dismiss listener restores full opacity.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // Picked-up, paid and finished orders show the actual fee, others an estimate
        TextView statusTextView = (TextView) contentView.findViewById(R.id.tv_status);
        if (status.equals("pick_sure") || status.equals("payment_sure") || status.equals("finish")) {
            statusTextView.setText("订单费用：");
        } else {
            statusTextView.setText("预计费用：");
        }
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread. Only what == 1
     * triggers the request.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    payRequest.request(orderSn, payType, payChannel, PayDetailed4.this);
                    break;
            }
        }
    };
    @Override
    public void onResponse(int tag, JSONObject result) {
        // Tags other than 1 are ignored.
        if (tag == 1) {
            orderDetail = new OrderDetailBean();
            orderDetail.parseJson(result);
            // A failed request or any other code carries no order to fill in.
            if (orderDetail.getCode() == 200) {
                fillOrderDetail(orderDetail);
            }
        }
    }

    private void fillOrderDetail(OrderDetailBean model) {
        // Defaults to 0 when the payment carries no channel id; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        int couponId = 0;
        if (model.getPayment().getChannelId() != null) {
            couponId = Integer.parseInt(model.getPayment().getChannelId());
        }
        // Both amounts are divided by 100f: a total of 4800 shows "￥48.0", an account total of 99
        // shows "￥0.99".
        orderMoneyView.setText("￥" + (model.getOrderAmount().getTotal()/100f));
        accountMoneyView.setText("￥" + (model.getOrderAmount().getAccountTotal()/100f));
        // The main goods yields a row only if its id is non-null and equals the COUPON constant,
        // using the order amount quantity as its third argument.
        if (model.getGoods().getId() != null) {
            if (model.getGoods().getId().equals(AppConstants.CouponType.COUPON)) {
                GoodsBean goodsBean = model.getGoods();
                GoodsItem goodsItem = new GoodsItem(goodsBean.getId(), goodsBean.getTitle(), String.valueOf(model.getOrderAmount().getQuantity()), goodsBean.getPrice(), goodsBean.getNum(), couponId);
                goodsItems.add(goodsItem);
            }
        }

        // Sub-goods rows follow in order, each passing its num as both the third and fifth
        // argument.
        if (model.getSubGoods().size() > 0) {
            for (int i = 0; i < model.getSubGoods().size(); ++i) {
                SubGoodsBean goodsBean = model.getSubGoods().get(i);
                GoodsItem goodsItem = new GoodsItem(goodsBean.getId(), goodsBean.getTitle(), goodsBean.getNum(), goodsBean.getPrice(), goodsBean.getNum(), couponId);
                goodsItems.add(goodsItem);
            }
        }
        goodsListView.setAdapter(new GoodsAdapter(context, goodsItems));

        // Coupon rows are appended before the deduction rows, so the deduction list shows coupons
        // first; coupon values are passed as they are.
        if (model.getCoupons().size() > 0) {
            for (int i = 0; i < model.getCoupons().size(); ++i) {
                CouponBean couponBean = model.getCoupons().get(i);
                DeductionItem item = new DeductionItem(couponBean.getCouponName(), couponBean.getCouponValue());
                deductionItems.add(item);
            }

        }
        if (model.getDeductions().size() > 0) {
            for (int i = 0; i < model.getDeductions().size(); ++i) {
                DeductionBean deductionBean = model.getDeductions().get(i);
                DeductionItem deductionItem = new DeductionItem(deductionBean.getTitle(), String.valueOf(deductionBean.getMoney()));
                deductionItems.add(deductionItem);
            }

        }
        // Unlike the sibling popup, the deduction adapter is set here, right after the rows are
        // built.
        deductionListView.setAdapter(new DeductionAdapter(context, deductionItems));
    }

    /**
     * Read-modify-write of the host window's attributes; only alpha changes, and setAttributes
     * applies it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private void bindViews(View contentView) {
        orderMoneyView = (TextView) contentView.findViewById(R.id.tv_order_money);
        accountMoneyView = (TextView) contentView.findViewById(R.id.tv_account_money);
        goodsListView = (ListView) contentView.findViewById(R.id.lv_list_1);
        deductionListView = (ListView) contentView.findViewById(R.id.lv_list_2);
    }

    /**
     * Dims the host window to 0.5 and shows the popup at the bottom of v's window, or dismisses it
     * if it is already showing.
     */
    public void toggle(View v) {
        if (!isShowing()) {
            setWindowAlpha(0.5f);
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        else {
            dismiss();
        }
    }
}
