/*
 * A plain holder of widget references for the payment page. Nothing here looks them up, so every
 * field stays null until the page assigns it. The fields are public and not final, so any code
 * holding the object can read or replace them.
 */
package paysupport;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

/**
 * 订单支付页的控件。
 */
public class PayViewHolder {
    public TextView tvParkTitle;
    public TextView tvCouponInfo;
    public ImageView ivAccountSelect;
    public ImageView ivScoreSelect;
    public RelativeLayout rlSelectCoupon;
    public TextView tvAccountInfo;
    public TextView tvDikou;
    public TextView tvScoreHelp;
    public TextView tvScoreDikou;
    public TextView tvDikouScore;
    public TextView tvAccountDikou;
    public TextView tvScoreMoney;
    public TextView tvGold;
    public TextView tvDiamond;
    public TextView tvContDown;
    public LinearLayout viewCount;
    public TextView tvMoney;
    public RoundTextView tvSubmit;
    public RelativeLayout viewVip;
    public RoundRelativeLayout viewGold;
    public RoundRelativeLayout viewDiamond;
    public TextView tvVipMoney;
    public TextView tvVipTitle;
    public RelativeLayout viewVipDiscount;
    public LinearLayout viewOrderInfo;
    public TextView tvJinPai;
    public TextView tvZuanshi;
    public LinearLayout viewPayInfo;
}
