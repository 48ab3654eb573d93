/*
 * Renders an order's price summary above a submit button: a cost row with label, amount and unit,
 * an optional second row for a privilege or discount, a description button and a submit button.
 * Both constructors inflate the same layout into this view, and then bindViews caches its children
 * in the public fields, which every setter relies on. Callers fill the rows through either
 * setLevel overload, which picks colours and strike-through from a level string, or through
 * setMoney, which takes cent amounts. Each of these calls rewrites the texts and row visibility,
 * but setMoney leaves the colours and paint flags as the last setLevel call left them.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.util.CommonUtil;

public class OrderButtonCostView extends RelativeLayout{
    public LinearLayout costRow;
    public LinearLayout privilegeRow;
    public TextView costLabel;
    public TextView costValue;
    public TextView costUnit;
    public TextView privilegeLabel;
    public TextView privilegeValue;
    public TextView descButton;
    public TextView submitButton;


    /**
     * GONE rather than INVISIBLE, so a hidden description button gives its space back to the
     * layout.
     */
    public void setDescVisibility(boolean visible){
        descButton.setVisibility(visible?VISIBLE:GONE);
    }

    public OrderButtonCostView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // findViewById in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.order_button_cost_view,this,true);
        bindViews();

    }

    public OrderButtonCostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_button_cost_view,this,true);
        bindViews();


    }

    /**
     * Looks up each child once by id; each cast expects the layout to declare that id with that
     * widget type, otherwise a ClassCastException is thrown.
     */
    public final void bindViews() {
        costRow = (LinearLayout) findViewById(R.id.linearLayout_cost1);
        privilegeRow = (LinearLayout) findViewById(R.id.linearLayout_privilege);
        costLabel = (TextView) findViewById(R.id.textView_costLabel);
        costValue = (TextView) findViewById(R.id.textView_costValue);
        privilegeLabel = (TextView) findViewById(R.id.textView_privilegeLabel);
        privilegeValue = (TextView) findViewById(R.id.textView_privilegeValue);
        submitButton = (TextView) findViewById(R.id.textView_submit);
        descButton = (TextView) findViewById(R.id.textView_desc_charge);
        costUnit = (TextView) findViewById(R.id.textView_costUnit);
    }

    /**
     * Level "1" shows the plain cost in the accent colour with no second row. Any other level
     * greys out and strikes through the cost, and shows the privilege amount in the accent colour.
     * type must not be null, since equals is called on it. Amounts are printed via String.valueOf,
     * so 25f appears as "25.0".
     */
    public void setLevel(String type, float costValue, float privilege){
        if(type.equals("1")){
            this.costRow.setVisibility(VISIBLE);
            privilegeRow.setVisibility(GONE);
            this.costLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            costUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            this.costValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            this.costLabel.setText("预计费用:");
            this.costValue.setText(String.valueOf(costValue));
            // Clears only the strike-through bit and keeps the other paint flags, undoing the
            // strike an earlier non-"1" call may have set on this reused view.
            this.costValue.setPaintFlags(this.costValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            this.costRow.setVisibility(VISIBLE);
            privilegeRow.setVisibility(VISIBLE);
            privilegeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            this.privilegeValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            this.costLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            costUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            this.costValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            this.costLabel.setText("预计费用:");
            this.costValue.setText(String.valueOf(costValue));
            // Replaces the whole flag set with strike-through plus anti-aliasing, so any other
            // flags on this paint are dropped.
            this.costValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Only "2" and "3" have their own labels; any other non-"1" level keeps whatever
            // privilege label was shown before.
            if(type.equals("2")){
                this.privilegeLabel.setText("金牌特权:");
            }else if(type.equals("3")){
                privilegeLabel.setText("钻石特权:");
            }
            this.privilegeValue.setText(String.valueOf(privilege));
        }
    }

    /**
     * 金额单位为分。预计费用为 total；有会员优惠时第二行显示会员优惠，否则有卡券抵扣时显示抵扣名称和金额，都没有时隐藏第二行。
     */
    public void setMoney(String discountTitle, int discountTotal, int total, int memberDiscount){
        this.costRow.setVisibility(VISIBLE);
        this.costLabel.setText("预计费用:");
        // Dividing by 100f turns cents into currency units while keeping the fraction; for
        // example, total 1250 passes 12.5 to formatPrice.
        this.costValue.setText(CommonUtil.formatPrice(total / 100f));
        // Worked case: with memberDiscount 300 and discountTotal 500, the row shows the member
        // label with 3.0 and the coupon is not shown.
        if (memberDiscount != 0) {
            privilegeRow.setVisibility(VISIBLE);
            privilegeLabel.setText("会员优惠:");
            privilegeValue.setText(CommonUtil.formatPrice(memberDiscount / 100f));
        } else if (discountTotal != 0) {
            privilegeRow.setVisibility(VISIBLE);
            // discountTitle is concatenated as it stands, so a null title shows as "null:".
            privilegeLabel.setText(discountTitle + ":");
            privilegeValue.setText(CommonUtil.formatPrice(discountTotal / 100f));
        } else {
            privilegeRow.setVisibility(GONE);
        }
    }

    public void setOnClickDesc(OnClickListener listener){
        descButton.setOnClickListener(listener);
    }

    public void setOnClickSubmit(OnClickListener listener){
        submitButton.setOnClickListener(listener);
    }

    public void setSubmitText(String str){
        submitButton.setText(str);
    }

    /**
     * Same styling as the three-argument setLevel, except that isPay changes the cost label. With
     * isPay true, level "1" reads as the amount to pay and other levels read as the order cost;
     * with false, both keep the estimated-cost label.
     */
    public void setLevel(String level, float costValue, float privilege,boolean isPay){
        if(level.equals("1")){
            this.costRow.setVisibility(VISIBLE);
            privilegeRow.setVisibility(GONE);
            this.costLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            costUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            this.costValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            if(isPay)
                this.costLabel.setText("应支付:");
            else
                this.costLabel.setText("预计费用:");
            this.costValue.setText(String.valueOf(costValue));
            this.costValue.setPaintFlags(this.costValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            this.costRow.setVisibility(VISIBLE);
            privilegeRow.setVisibility(VISIBLE);
            privilegeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            this.privilegeValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F5511E));
            this.costLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            costUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            this.costValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            if(isPay)
                this.costLabel.setText("订单费用:");
            else
                this.costLabel.setText("预计费用:");
            this.costValue.setText(String.valueOf(costValue));
            this.costValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if(level.equals("2")){
                this.privilegeLabel.setText("金牌特权:");
            }else if(level.equals("3")){
                privilegeLabel.setText("钻石特权:");
            }
            this.privilegeValue.setText(String.valueOf(privilege));
        }
    }
}
