/*
 * Shows the action buttons at the bottom of an order detail screen and carries out the chosen
 * action. setOrderInfoBean stores the order response and the host activity, then calls
 * updateButtons, which sets each button's visibility and label from the order's status, state,
 * price and comment flag. Clicks reach onButtonAction with the tapped button's current label, so
 * the label text serves as the action key. Most actions finish the host and start another
 * activity. Cancel instead posts a request whose reply, in onResult, finishes the host on success.
 * The service button dials a number chosen by service type.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;

import app.dialog.ListDialog;
import app.model2.OrderDetail;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.ui.detail.OrderDetailResponse;
import app.util.CommonUtil;
import app.util.ToastUtil;

import org.json.JSONObject;

public class OrderBottomStatus extends RelativeLayout implements View.OnClickListener, ApiCallback {

    public TextView serviceButton;
    public TextView editButton;
    public TextView secondaryButton;
    public TextView primaryButton;
    public OrderDetailResponse orderInfoBean;
    public Activity hostActivity;

    public OrderBottomStatus(Context context) {
        super(context);

        // Inflating with attachToRoot true puts the layout's children inside this view, which
        // bindViews needs for its findViewById lookups. Both constructors do this, so the view
        // works when built from code and from XML.
        LayoutInflater.from(context).inflate(R.layout.subview_order_bottom_status, this, true);

        bindViews();
    }

    public OrderBottomStatus(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.subview_order_bottom_status, this, true);

        bindViews();
    }

    /**
     * Branches are tried in order, so an order with status finish matches a finish branch before
     * the cancel/hang/close state branch is checked. orderInfoBean must be set, and its park info,
     * status and state must be non-null.
     */
    public final void updateButtons() {
        OrderDetail orderInfo = orderInfoBean.getParkInfo();

        // All three buttons are hidden first, so labels and visibility from an earlier call don't
        // carry over; serviceButton is never hidden here.
        editButton.setVisibility(GONE);
        secondaryButton.setVisibility(GONE);
        primaryButton.setVisibility(GONE);

        if (orderInfo.getOrderStatus().equals("pick_sure") && orderInfo.getOrderState().equals("normal")) {

            if (orderInfoBean.getOrderPrice().getToBePrice() == 0) {
                primaryButton.setVisibility(GONE);
            } else {
                primaryButton.setVisibility(VISIBLE);
            }

            primaryButton.setText("支付");

        } else if (orderInfo.getOrderStatus().equals("park_appoint") && orderInfo.getOrderState().equals("normal")) {
            editButton.setVisibility(VISIBLE);
            secondaryButton.setVisibility(VISIBLE);

            if (orderInfo.getPlanParkTime().contains("0000-00-00") && orderInfoBean.getOrderPrice().getToBePrice() == 0) {
                primaryButton.setVisibility(GONE);
            } else {
                primaryButton.setVisibility(VISIBLE);
            }

            editButton.setText("修改");
            secondaryButton.setText("取消");
            primaryButton.setText("支付");

        } else if (orderInfo.getOrderStatus().equals("pick_appoint") && orderInfo.getOrderState().equals("normal")) {

            primaryButton.setVisibility(VISIBLE);
            primaryButton.setText("支付");

            if (orderInfo.getPlanParkTime().contains("0000-00-00") && orderInfoBean.getOrderPrice().getToBePrice() == 0) {
                primaryButton.setVisibility(GONE);
            } else {
                primaryButton.setVisibility(VISIBLE);
            }

            secondaryButton.setVisibility(VISIBLE);
            // Both labels lead to the same edit screen in onButtonAction; only the text differs.
            if (orderInfo.getPlanPickTime().contains("0000-00-00")) {
                secondaryButton.setText("取车");
            } else {
                secondaryButton.setText("修改");
            }

        } else if (orderInfo.getOrderStatus().equals("finish") && orderInfo.getIsComment().equals("0")) {

            secondaryButton.setVisibility(VISIBLE);
            secondaryButton.setText("评价");
            primaryButton.setVisibility(VISIBLE);
            primaryButton.setText("再次预约");

            // The rebook button stays only when cityIsSet is not "1" and replaceService is not
            // "0".
            if (orderInfo.getCityIsSet().equals("1") || orderInfo.getReplaceService().equals("0")) {
                primaryButton.setVisibility(GONE);
            }

        } else if (orderInfo.getOrderStatus().equals("finish") && orderInfo.getIsComment().equals("1")) {

            secondaryButton.setVisibility(VISIBLE);
            secondaryButton.setText("查看评价");
            primaryButton.setVisibility(VISIBLE);
            primaryButton.setText("再次预约");

            if (orderInfo.getCityIsSet().equals("1") || orderInfo.getReplaceService().equals("0")) {
                primaryButton.setVisibility(GONE);
            }

        } else if (orderInfo.getOrderState().equals("cancel") || orderInfo.getOrderState().equals("hang") || orderInfo.getOrderState().equals("close")) {

            primaryButton.setVisibility(VISIBLE);
            primaryButton.setText("再次预约");
            if (orderInfo.getCityIsSet().equals("1") || orderInfo.getReplaceService().equals("0")) {
                primaryButton.setVisibility(GONE);
            }
        }


        // This final check overrides every primary visibility set above: primary is visible only
        // when toBePrice is above 0 and the status is pick_sure or payStatus is 0. For example, a
        // finished order with toBePrice 0 ends with its 再次预约 button hidden. A park_appoint order
        // with toBePrice 30 and payStatus 0 shows 支付.
        if (orderInfoBean.getOrderPrice().getToBePrice() > 0 &&
                (orderInfoBean.getParkInfo().getOrderStatus().equals("pick_sure") || (!orderInfoBean.getParkInfo().getOrderStatus().equals("pick_sure") && orderInfoBean.getParkInfo().getPayStatus() == 0))) {
            primaryButton.setVisibility(VISIBLE);
        } else {
            primaryButton.setVisibility(GONE);
        }

    }

    /**
     * serviceButton and the three action buttons all send clicks to this view's onClick, which
     * tells them apart by id.
     */
    public final void bindViews() {
        editButton = (TextView) findViewById(R.id.edit_order_button);
        secondaryButton = (TextView) findViewById(R.id.secondary_button);
        primaryButton = (TextView) findViewById(R.id.primary_button);
        serviceButton = findViewById(R.id.order_customer_service_btn);
        serviceButton.setOnClickListener(this);

        editButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
    }

    /**
     * Opens a reason list; an empty choice shows a toast and sends nothing. Otherwise every
     * argument goes into the cancel request, with actualPayment as a decimal string. The reply
     * comes to onResult because this view is the callback.
     */
    public final void showCancelDialog(String orderNo, String orderId, String contactPhone, int actualPayment, String clientId, String couponCode) {

        final ListDialog dialog = new ListDialog(getContext());

        dialog.setListener(new ListDialog.ListDialogListener() {
            // Dismissing the dialog without a choice sends no request.
            @Override
            public void cancel() {
            }

            @Override
            public void onSelect(String text) {
                if (text.equals("")) {
                    ToastUtil.showText(getContext(), "请输入原因");
                    return;
                }
                final JsonParams params = new JsonParams(1, "api/orderV2/cancel");
                params.putString("order_no", orderNo);
                params.putString("order_id", orderId);
                params.putString("client_id", clientId);
                params.putString("contact_phone", contactPhone);
                params.putString("reason", text);
                params.putString("actual_payment", String.valueOf(actualPayment));
                params.putString("coupon_code", couponCode);

                final ApiClient apiClient = ApiClient.getInstance();
                apiClient.executeJson(params, OrderBottomStatus.this);
            }
        });

        dialog.show();
    }

    /**
     * buttonName is matched against the same literal labels that updateButtons sets; a label with
     * no branch here does nothing.
     */
    public final void onButtonAction(String buttonName) {
        if (buttonName.equals("支付")) {

            // The host is finished before the pay screen starts, and the pay screen receives the
            // order id as orderID.
            hostActivity.finish();

            String orderId = orderInfoBean.getParkInfo().getOrderId();

            Intent payIntent = new Intent(getContext(), NewOrderPayActivity.class);
            payIntent.putExtra("orderID", orderId);
            getContext().startActivity(payIntent);

        } else if (buttonName.equals("修改") || buttonName.equals("取车")) {

            hostActivity.finish();
            Intent editIntent = null;
            // serviceType "self" picks the self-service editor and any other value picks the help
            // editor; both receive the order id and the order version.
            if (orderInfoBean.getParkInfo().getServiceType().equals("self")) {
                editIntent = new Intent(getContext(), EditSelfOrderActivity.class);
            } else {
                editIntent = new Intent(getContext(), EditHelpOrderActivity.class);
            }

            editIntent.putExtra("orderID", orderInfoBean.getParkInfo().getOrderId());
            editIntent.putExtra("version", orderInfoBean.getParkInfo().getOrderVersion());
            getContext().startActivity(editIntent);
        } else if (buttonName.equals("取消")) {

            // 优惠卷code
            String couponCode = "";
            // Takes the code of the first payment item whose payMethod is coupon_code; if none
            // matches, couponCode keeps its initial value.
            for (int i = 0; i < orderInfoBean.paymentItems.size(); i++) {
                if (orderInfoBean.paymentItems.get(i).getPayMethod().equals("coupon_code")) {
                    couponCode = orderInfoBean.paymentItems.get(i).getCode();
                    break;
                }
            }

            showCancelDialog(orderInfoBean.getParkInfo().getOrderNo(),
                    orderInfoBean.getParkInfo().getOrderId(),
                    orderInfoBean.getParkInfo().getContactPhone(),
                    orderInfoBean.orderPrice.getActualAlreadyPayPrice(),
                    orderInfoBean.getParkInfo().getClientId(),
                    couponCode);

        } else if (buttonName.equals("评价")) {
            // Both rating branches open the same activity with the same ids and differ only in the
            // isAlreadyAppraise flag, false here and true below.
            Intent appraiseIntent = new Intent(getContext(), Appraise2Activity.class);
            appraiseIntent.putExtra("orderID", orderInfoBean.getParkInfo().getOrderId());
            appraiseIntent.putExtra("parkID", orderInfoBean.getParkInfo().getParkId());
            appraiseIntent.putExtra("isAlreadyAppraise", false);
            getContext().startActivity(appraiseIntent);

        } else if (buttonName.equals("查看评价")) {

            Intent appraiseIntent = new Intent(getContext(), Appraise2Activity.class);
            appraiseIntent.putExtra("orderID", orderInfoBean.getParkInfo().getOrderId());
            appraiseIntent.putExtra("parkID", orderInfoBean.getParkInfo().getParkId());
            appraiseIntent.putExtra("isAlreadyAppraise", true);
            getContext().startActivity(appraiseIntent);

        } else if (buttonName.equals("再次预约")) {

            // Any cityIsSet other than "0" stops here with a toast and leaves the host open.
            if (!orderInfoBean.getParkInfo().getCityIsSet().equals("0")) {
                ToastUtil.showToast(getContext(), "该城市暂未开通，如有疑问请联系客服", 1500);
                return;
            }

            hostActivity.finish();

            Intent newOrderIntent = null;
            // Only serviceType "help" goes to the help booking, and it also requires
            // replaceService "1". Both branches fill Reservation and BAFNewOrder from the same
            // park info fields and differ only in the target activity.
            if (orderInfoBean.getParkInfo().getServiceType().equals("help")) {

                if (!orderInfoBean.getParkInfo().getReplaceService().equals("1")) {
                    ToastUtil.showToast(getContext(), "暂未开通代泊，如有疑问请联系客服", 1500);
                    return;
                }

                newOrderIntent = new Intent(getContext(), HelpNewOrderActivity.class);
                Reservation reservation = new Reservation();
                reservation.cityId = orderInfoBean.getParkInfo().getCityId();
                // getParkLotType must be non-null. The code is upper-cased before it is passed on.
                reservation.stationCode = orderInfoBean.getParkInfo().getParkLotType().toUpperCase();
                reservation.parkId = orderInfoBean.getParkInfo().getParkId();
                BAFNewOrder newOrder = new BAFNewOrder();
                newOrder.carNumber = orderInfoBean.getParkInfo().getCarLicenseNo();
                newOrder.contactName = orderInfoBean.getParkInfo().getContactName();
                newOrder.carModel = orderInfoBean.getParkInfo().getCarType();
                newOrderIntent.putExtra("newOrder", newOrder);
                newOrderIntent.putExtra("reservation", reservation);

            } else {
                newOrderIntent = new Intent(getContext(), SelfNewOrderActivity.class);
                Reservation reservation = new Reservation();
                reservation.cityId = orderInfoBean.getParkInfo().getCityId();
                reservation.stationCode = orderInfoBean.getParkInfo().getParkLotType().toUpperCase();
                reservation.parkId = orderInfoBean.getParkInfo().getParkId();
                BAFNewOrder newOrder = new BAFNewOrder();
                newOrder.carNumber = orderInfoBean.getParkInfo().getCarLicenseNo();
                newOrder.contactName = orderInfoBean.getParkInfo().getContactName();
                newOrder.carModel = orderInfoBean.getParkInfo().getCarType();
                newOrderIntent.putExtra("newOrder", newOrder);
                newOrderIntent.putExtra("reservation", reservation);
            }

            getContext().startActivity(newOrderIntent);
        }

    }

    /**
     * Handles the cancel reply only when status is 200 with index 1. Code 200 finishes the host,
     * codes 1 and 2 show fixed messages, and any other code shows the server's message.
     */
    @Override
    public void onResult(int index, int status, JSONObject response) {
        if (status == 200 && index == 1) {
            int code = response.optInt("code");
            String resultMsg = response.optString("message");

            if (code == 200) {
                hostActivity.finish();
            } else if (code == 1) {
                ToastUtil.showText(getContext(), "缺少参数");
            } else if (code == 2) {
                ToastUtil.showText(getContext(), "单取消失败");
            } else {
                ToastUtil.showText(getContext(), resultMsg);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_customer_service_btn) {
            String phone;
            // The customer service number is the self-service phone for serviceType "self" and the
            // help phone otherwise.
            if (orderInfoBean.getParkInfo().getServiceType().equals("self")) {
                phone = orderInfoBean.getParkInfo().getSelfServicePhone();
            } else {
                phone = orderInfoBean.getParkInfo().getHelpServicePhone();
            }
            CommonUtil.dialPhone(phone, getContext());
        } else if (view.getId() == R.id.edit_order_button) {
            // The current label is passed along, so a label renamed in updateButtons must also be
            // renamed in onButtonAction.
            onButtonAction(editButton.getText().toString());
        } else if (view.getId() == R.id.secondary_button) {
            onButtonAction(secondaryButton.getText().toString());
        } else if (view.getId() == R.id.primary_button) {
            onButtonAction(primaryButton.getText().toString());
        }
    }

    /**
     * Must be called before any click, since onClick and onButtonAction read both fields; calling
     * it again recomputes the buttons.
     */
    public void setOrderInfoBean(OrderDetailResponse orderInfoBean, Activity hostActivity) {
        this.orderInfoBean = orderInfoBean;
        this.hostActivity = hostActivity;
        updateButtons();
    }

}
