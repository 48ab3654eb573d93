/*
 * Shows an order's payment breakdown in a bottom popup: the order total, the account amount, a
 * list of goods rows and a list of deduction rows. The constructor inflates the layout, binds the
 * views and posts a message whose handler starts the pay-detail request with this window as the
 * callback. onResponse parses the reply and, on code 200, fillOrderDetail fills the total and the
 * goods list and appends deduction rows. The deduction list gets its adapter only when
 * showDeductions is called, and setAccountMoney fills the account amount from outside. toggle dims
 * the host window while the popup is shown.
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
import app.baf.com.quavirio.adapter.GoodsAdapter;
import app.baf.com.quavirio.adapter.DeductionAdapter;
import app.baf.com.quavirio.api.PayDetailRequest;
import app.quavirio.bean.GoodsBean;
import app.quavirio.bean.DeductionBean;
import app.quavirio.bean.OrderDetailBean;
import app.quavirio.bean.SubGoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayDetailed3 extends PopupWindow implements ModelHandler {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    /**
     * Package-private view fields set by bindViews, which the constructor calls before any request
     * starts, so they are non-null whenever a response is handled.
     */
    TextView orderMoneyView;
    TextView accountMoneyView;
    ListView goodsListView;
    ListView deductionListView;
    private PayDetailRequest payRequest;

    private OrderDetailBean orderDetail;
    /**
     * Both lists only grow; each handled response and each showDeductions call appends to them,
     * and nothing here clears them.
     */
    private List<GoodsItem> goodsItems = new ArrayList<>();
    private List<DeductionItem> deductionItems = new ArrayList<>();

    /**
     * These three values are stored only to be passed unchanged to payRequest when the posted
     * message is handled.
     */
    private String orderSn;
    private String payType;
    private String payChannel;

    /**
     * context must be an Activity because setWindowAlpha casts it. The host window is dimmed each
     * time toggle shows the popup, and dismiss restores it.
     */
    public PayDetailed3(Context c, String orderSn, String payType, String payChannel) {
        this.context = c;
        this.orderSn = orderSn;
        this.payType = payType;
        this.payChannel = payChannel;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_detail_windows3, null);

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Views are bound before the request message is posted, so a response can never reach
        // fillOrderDetail with unbound views.
        bindViews(contentView);
        payRequest = new PayDetailRequest(context);
        // The request is not made directly: the message is queued on mHandler, and handleMessage
        // runs on a later pass of the looper, after this constructor has returned. mHandler is an
        // instance field initializer, so it is already set when this line runs.
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);

        setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The background is fully transparent (alpha 0), but having one lets outside touches
        // dismiss the focusable popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview_1);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates the
     * window, so this window must be built on a thread with a looper, such as the main thread.
     * Only what == 1 does anything.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    payRequest.request(orderSn, payType, payChannel, PayDetailed3.this);
                    break;
            }
        }
    };
    @Override
    public void onResponse(int tag, JSONObject result) {
        // Only tag 1 is acted on; other tags are ignored.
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
        // couponId stays 0 when the payment has no channel id; a non-numeric channel id makes
        // Integer.parseInt throw NumberFormatException.
        int couponId = 0;
        if (model.getPayment().getChannelId() != null) {
            couponId = Integer.parseInt(model.getPayment().getChannelId());
        }
        // The total is divided by 100f, so 1250 shows as "￥12.5" and 1200 as "￥12.0".
        orderMoneyView.setText("￥" + (model.getOrderAmount().getTotal()/100f));
        // The main goods becomes a row only when its id is non-null and equals
        // AppConstants.CouponType.COUPON; its third argument is the order amount quantity.
        if (model.getGoods().getId() != null) {
            if (model.getGoods().getId().equals(AppConstants.CouponType.COUPON)) {
                GoodsBean goodsBean = model.getGoods();
                GoodsItem goodsItem = new GoodsItem(goodsBean.getId(), goodsBean.getTitle(), String.valueOf(model.getOrderAmount().getQuantity()), goodsBean.getPrice(), goodsBean.getNum(), couponId);
                goodsItems.add(goodsItem);
            }
        }

        // Each sub-goods entry is appended in order. Here its num fills both the third and the
        // fifth argument.
        if (model.getSubGoods().size() > 0) {
            for (int i = 0; i < model.getSubGoods().size(); ++i) {
                SubGoodsBean goodsBean = model.getSubGoods().get(i);
                GoodsItem goodsItem = new GoodsItem(goodsBean.getId(), goodsBean.getTitle(), goodsBean.getNum(), goodsBean.getPrice(), goodsBean.getNum(), couponId);
                goodsItems.add(goodsItem);
            }
        }
        goodsListView.setAdapter(new GoodsAdapter(context, goodsItems));

        // Deduction rows are appended here but no adapter is set, so they appear only after
        // showDeductions sets one. If this response arrives before showDeductions runs, these rows
        // come ahead of the ones it adds.
        if (model.getDeductions().size() > 0) {
            for (int i = 0; i < model.getDeductions().size(); ++i) {
                DeductionBean deductionBean = model.getDeductions().get(i);
                DeductionItem deductionItem = new DeductionItem(deductionBean.getTitle(), String.valueOf(deductionBean.getMoney()));
                deductionItems.add(deductionItem);
            }

        }
    }

    /**
     * Reads the host window's attributes, changes only alpha, and writes them back; the change
     * takes effect only through setAttributes.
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
     * Appends one row with a fixed title for each key present, always in the order "activity",
     * "coupon", "account". Missing keys are skipped, and an empty map still sets the adapter.
     * Amounts are written with String.valueOf, without the /100 scaling used for the money views.
     */
    public void showDeductions(Map<String, PayDetailRequest.PayItem> payItems, int accountMoney) {
        if (payItems.containsKey("activity")) {
            PayDetailRequest.PayItem payItem = payItems.get("activity");
            DeductionItem item = new DeductionItem("权益账户抵扣", String.valueOf(payItem.amount));
            deductionItems.add(item);
        }
        if (payItems.containsKey("coupon")) {
            PayDetailRequest.PayItem payItem = payItems.get("coupon");
            DeductionItem item = new DeductionItem("优惠券抵扣", String.valueOf(payItem.amount));
            deductionItems.add(item);
        }
        if (payItems.containsKey("account")) {
            PayDetailRequest.PayItem payItem = payItems.get("account");
            // This row's amount comes from the accountMoney argument, not from the map entry.
            DeductionItem item = new DeductionItem("个人账户抵扣", "" + accountMoney);
            deductionItems.add(item);
        }

        // The adapter covers the whole list, including any rows fillOrderDetail has already
        // appended.
        deductionListView.setAdapter(new DeductionAdapter(context, deductionItems));
    }

    public void setAccountMoney(int amount) {
        // Same /100f scaling as the order total: 305 shows as "￥3.05".
        accountMoneyView.setText("￥" + (amount/100f));
    }

    /**
     * When hidden, dims the host window to half opacity and shows the popup at the bottom of the
     * window that v belongs to. Otherwise it dismisses, and the dismiss listener restores alpha 1.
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
