/*
 * Renders up to three action buttons at the bottom of an order screen and carries out the chosen
 * action. setOrderInfoBean first hides all three, then picks labels and visibility from the
 * order's status, state, comment flag, showPay and city/service flags. onClick reads the tapped
 * button's current label, and handleAction dispatches on that text to payment, editing, a
 * cancel-reason dialog, evaluation or rebooking, so the labels are the only link between the two
 * halves. setOrderInfoBean must run, with a non-null activity, before any click, since
 * handleAction reads both fields. onResult acts only on a successful reply with request code 1.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.judgment.JudgmentActivity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.R;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.config.AnalyticsInitializer;
import app.dialog.ConfirmDialog;
import app.dialog.ListDialog;
import app.net.ApiCallback;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.xiaomi.push.service.OrderCancelReasonListener;

import o3.OrderInfoBean;

import org.json.JSONObject;

import app.model2.OrderInfo;

public class OrderBottomStatus extends RelativeLayout implements View.OnClickListener, ApiCallback {

    public OrderInfoBean orderInfoBean;
    public TextView firstButton;
    public TextView secondButton;
    public TextView thirdButton;

    /**
     * Screen hosting this view; several actions finish it before starting the next screen.
     */
    public Activity activity;

    public OrderBottomStatus(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_button_view, this, true);
        initViews();
    }

    public OrderBottomStatus(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_button_view, this, true);
        initViews();
    }


    public final void initViews() {
        firstButton = findViewById(R.id.btn0);
        secondButton = findViewById(R.id.btn1);
        thirdButton = findViewById(R.id.btn2);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean, Activity activity) {
        this.orderInfoBean = orderInfoBean;
        this.activity = activity;

        //隐藏按钮
        OrderInfo info = this.orderInfoBean.getParkInfo();
        firstButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
        thirdButton.setVisibility(GONE);

        // The branches are checked in order and at most one runs. Because the normal-state status
        // checks come first, the cancel/hang/close branch applies only when none of them matched,
        // and with no match all three buttons stay hidden.
        if (info.getOrderStatus().equals("pick_sure") && info.getOrderState().equals("normal")) {
            // In this branch, thirdButton's final visibility is set by the showPay check below,
            // which runs after this one.
            if (this.orderInfoBean.getOrderPrice().getToBePrice() == 0) {
                thirdButton.setVisibility(GONE);
            } else {
                thirdButton.setVisibility(VISIBLE);
            }
            thirdButton.setText("支付");
            if (this.orderInfoBean.showPay){
                thirdButton.setVisibility(VISIBLE);
            }else {
                thirdButton.setVisibility(GONE);
            }
        } else if (info.getOrderStatus().equals("park_appoint") && info.getOrderState().equals("normal")) {
            // An appointed parking order offers edit on the first button, cancel on the second
            // and, when showPay is set, pay on the third.
            secondButton.setVisibility(VISIBLE);
            firstButton.setText("修改");
            firstButton.setVisibility(VISIBLE);
            secondButton.setText("取消");
            thirdButton.setText("支付");
            if (this.orderInfoBean.showPay){
                thirdButton.setVisibility(VISIBLE);
            }else {
                thirdButton.setVisibility(GONE);
            }
        } else if (info.getOrderStatus().equals("pick_appoint") && info.getOrderState().equals("normal")) {
            thirdButton.setVisibility(VISIBLE);
            thirdButton.setText("支付");
            if (this.orderInfoBean.showPay){
                thirdButton.setVisibility(VISIBLE);
            }else {
                thirdButton.setVisibility(GONE);
            }
            // Edit is offered on the second button only while the planned pick time still contains
            // the all-zero date.
            if (info.getPlanPickTime().contains("0000-00-00")) {
                secondButton.setText("修改");
                secondButton.setVisibility(VISIBLE);
            }
        } else if (info.getOrderStatus().equals("finish") && info.getIsComment().equals("0")) {
            // A finished order not yet evaluated offers evaluate on the second button and rebook
            // on the first, with pay on the third when showPay is set.
            secondButton.setVisibility(VISIBLE);
            secondButton.setText("评价");
            firstButton.setVisibility(VISIBLE);
            firstButton.setText("再次预订");
            thirdButton.setText("支付");
            if(this.orderInfoBean.showPay){
                thirdButton.setVisibility(VISIBLE);
            }else{
                thirdButton.setVisibility(GONE);
            }
            // Rebooking is hidden when the city is not open or the service cannot be booked again.
            if (info.getCityIsSet().equals("1")||info.getReplaceService().equals("0")){
                firstButton.setVisibility(GONE);
            }
        } else if (info.getOrderStatus().equals("finish") && info.getIsComment().equals("1")) {
            secondButton.setVisibility(VISIBLE);
            secondButton.setText("查看评价");
            firstButton.setVisibility(VISIBLE);
            firstButton.setText("再次预订");
            thirdButton.setText("支付");
            if(this.orderInfoBean.showPay){
                thirdButton.setVisibility(VISIBLE);
            }else{
                thirdButton.setVisibility(GONE);
            }
            if (info.getCityIsSet().equals("1")||info.getReplaceService().equals("0")){
                firstButton.setVisibility(GONE);
            }
        } else if (info.getOrderState().equals("cancel") || info.getOrderState().equals("hang") || info.getOrderState().equals("close")) {
            thirdButton.setVisibility(VISIBLE);
            thirdButton.setText("再次预订");
            if (info.getCityIsSet().equals("1")||info.getReplaceService().equals("0")){
                thirdButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The label, not the button, selects the action, so the same text behaves the same on
        // whichever button carries it.
        if (v.getId() == R.id.btn0) {
            String buttonText = firstButton.getText().toString();
            handleAction(buttonText);
        }
        if (v.getId() == R.id.btn1) {
            String buttonText = secondButton.getText().toString();
            handleAction(buttonText);
        }
        if (v.getId() == R.id.btn2) {
            String buttonText = thirdButton.getText().toString();
            handleAction(buttonText);
        }
    }

    public final void handleAction(String text) {
        if (text.equals("支付")) {
            // An empty client id sends the user to login and leaves this screen open; otherwise
            // this screen is finished before the payment screen starts with the order id.
            if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
            } else {
                activity.finish();
                String orderID = orderInfoBean.getParkInfo().getOrderId();
                Intent intent = new Intent(getContext(), NewOrderPayActivity.class);
                intent.putExtra("orderID", orderID);
                getContext().startActivity(intent);
            }
        } else if (text.equals("修改") || text.equals("取车")) {
            // editSupport 1 opens the edit screen with the order id and service type; any other
            // value only shows an informational dialog.
            if (this.orderInfoBean.editSupport == 1) {
                activity.finish();
                Intent edit = new Intent(getContext(), EditOrderActivity.class);
                edit.putExtra("orderID", this.orderInfoBean.getParkInfo().getOrderId());
                edit.putExtra("service_type", this.orderInfoBean.getParkInfo().getServiceType());
                getContext().startActivity(edit);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.show();
                dialog.showMessage("该车场不支持修改\n1.超停出场：该车场超停费不由示例公司收取，请在离场时补缴给场地方，收费标准以场地公示为准\n2.提前离场：停车费原路退回，无手续费");
                dialog.showTitle("修改提醒");
                dialog.showConfirm("我知道了");
            }

        } else if (text.equals("取消")) {
            String remark = "";
            // Uses the code of the first payment item whose method is coupon_code as the remark;
            // with no such item the remark stays empty.
            for (int i = 0; i < this.orderInfoBean.paymentItems.size(); i++) {
                if (this.orderInfoBean.paymentItems.get(i).getPayMethod().equals("coupon_code")) {
                    remark = this.orderInfoBean.paymentItems.get(i).getCode();
                    break;
                }
            }
            OrderInfo info = this.orderInfoBean.getParkInfo();
            ListDialog dialog = new ListDialog(getContext());
            // The cancel-reason dialog gets this view as its callback target; the final argument 1
            // equals the request code onResult checks.
            dialog.listener = new OrderCancelReasonListener(this, info.getOrderNo(), info.getOrderId(), info.getParkName(), info.getCarLicenseNo(), this.orderInfoBean.getOrderPrice().getActualAlreadyPayPrice(), remark, 1);
            dialog.show();
        } else if (text.equals("评价")) {
            Intent evaluated = new Intent(getContext(), JudgmentActivity.class);
            evaluated.putExtra("orderID", orderInfoBean.getParkInfo().getOrderId());
            evaluated.putExtra("parkID", orderInfoBean.getParkInfo().getParkId());
            // isAlreadyAppraise false opens the evaluation screen for writing; the view-evaluation
            // branch below passes true.
            evaluated.putExtra("isAlreadyAppraise", false);
            getContext().startActivity(evaluated);
        } else if (text.equals("再次预订")) {
            // The park must have openStatus "1" and closeStatus 0. The city check comes only
            // after that.
            if (!orderInfoBean.openStatus.equals("1") || orderInfoBean.closeStatus != 0) {
                ToastUtil.showText(getContext(), "该车场暂时关闭，如有疑问请联系客服");
                return;
            }
            // Only cityIsSet "0" proceeds: this screen finishes and the park description opens
            // with help set to false.
            if (orderInfoBean.getParkInfo().getCityIsSet().equals("0")) {
                activity.finish();
                Intent reservation = new Intent(getContext(), ParkDescriptionActivity.class);
                reservation.putExtra("parkID", orderInfoBean.getParkInfo().getParkId());
                reservation.putExtra("help", false);
                getContext().startActivity(reservation);
            } else {
                ToastUtil.showText(getContext(), "该城市暂未开通，如有疑问请联系客服");
            }
        } else if (text.equals("查看评价")) {
            Intent evaluated = new Intent(getContext(), JudgmentActivity.class);
            evaluated.putExtra("orderID", orderInfoBean.getParkInfo().getOrderId());
            evaluated.putExtra("parkID", orderInfoBean.getParkInfo().getParkId());
            evaluated.putExtra("isAlreadyAppraise", true);
            getContext().startActivity(evaluated);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, JSONObject data) {
        // Only status 200 with request code 1 acts: the reply's message is toasted and
        // AnalyticsInitializer.finishAll() is called, and other results are ignored.
        if (resultCode == 200) {
            if (requestCode == 1) {
                ToastUtil.showText(getContext(), data.optString("message"));
                AnalyticsInitializer.finishAll();
            }
        }
    }


}
