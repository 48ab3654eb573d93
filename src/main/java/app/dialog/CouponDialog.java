/*
 * Shows a coupon offer picked by a string type code. The constructor stores the code. onCreate
 * gives the dialog a full-screen transparent window with the coupon layout, then bindViews fills
 * the texts for that code. Confirm hands the code to the registered CouponListener and closes the
 * dialog; the close button only closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class CouponDialog extends Dialog implements View.OnClickListener{
    public String couponType;
    public TextView confirmButton,closeButton;
    public TextView titleText,descText,tipText;
    public CouponListener listener;

    public CouponDialog(Context context,String couponType) {
        super(context);
        this.couponType=couponType;
    }

    public interface CouponListener{
        void onCouponSelected(String couponType);
    }

    /**
     * Must run after setContentView, because findViewById finds nothing before the layout exists.
     * couponType must not be null. Codes "1" to "4" set the title and description, then reach the
     * shared tip text at the end. Code "5" sets all three texts itself and returns. Any other code
     * returns without changing the layout's texts.
     */
    public final void bindViews(){
        confirmButton= findViewById(R.id.dialog_coupon_confirm);
        closeButton= findViewById(R.id.dialog_coupon_close);
        titleText = findViewById(R.id.dialog_coupon_title);
        descText = findViewById(R.id.dialog_coupon_desc);
        tipText = findViewById(R.id.dialog_coupon_tip);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if(couponType.equals("1")){
            titleText.setText("2张5元优惠券");
            descText.setText("此优惠券领取成功后，在有效期内使用");
        }else if (couponType.equals("2")){
            titleText.setText("15元新人优惠券");
            descText.setText("此优惠券仅可赠予新人使用（在查看已领福利中复制兑换码）");
        }else if (couponType.equals("3")){
            titleText.setText("2张8元优惠券");
            descText.setText("此优惠券领取成功后，在有效期内使用");
        }else if (couponType.equals("4")){
            titleText.setText("20元新人优惠券");
            descText.setText("此优惠券仅可赠予新人使用（在查看已领福利中复制兑换码）");
        }else {
            if (couponType.equals("5")){
                titleText.setText("金牌会员兑换码");
                descText.setText("兑换码领取成功后，可赠予他人使用（在查看已领福利中复制兑换码）");
                tipText.setText("注：会员福利每月限选1项，限领1次 ");
            }
            return;
        }

        tipText.setText("注：会员福利每月限选1项，限领1次");

    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The stored type code is passed to the listener only when one has been set.
            case R.id.dialog_coupon_confirm:
                if(listener!=null){
                    listener.onCouponSelected(couponType);
                }
                // confirming also closes the dialog
            case R.id.dialog_coupon_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout must be set before bindViews looks up its views. A tap outside the content
        // cancels the dialog.
        setContentView(R.layout.dialog_coupon);
        setCanceledOnTouchOutside(true);
        bindViews();
    }
}
