/*
 * Renders pay record lines for an Android list view, one row per PayItem, with a title and a yuan
 * amount. getView reuses rows through a holder stored on the view's tag. It turns the stored
 * amount from hundredths into yuan by dividing by 100. The item's type string then picks the
 * title, the sign and the amount color. The adapter keeps a reference to the caller's list rather
 * than a copy.
 */
package app.order.pay.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.order.pay.model.PayItem;
import app.util.CommonUtil;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<PayItem> items;

    public PayRecordAdapter(Context context, ArrayList<PayItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no view to reuse, a row is inflated and its two text views are cached in a holder
        // on the tag. Otherwise the holder from an earlier bind comes back, so every branch below
        // must set the text, title and color to overwrite old values.
        PayRecordViewHolder holder = null;

        if (convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_record_layout, null);
            holder = new PayRecordViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.itemPayRecordTitle_tv);
            holder.amountView = (TextView) convertView.findViewById(R.id.servicePrice_wash);

            convertView.setTag(holder);

        } else{

            holder = (PayRecordViewHolder) convertView.getTag();
        }

        PayItem item = items.get(position);

        // The amount string is in hundredths: "1250" becomes 12.5. A null or non-numeric string
        // throws here.
        float amount = Float.parseFloat(item.amount) / 100;

        // deductions are shown as negative amounts in the highlight color
        if (item.type.equals("账户余额") || item.type.equals("积分抵扣") || item.type.equals("会员优惠") ||
                item.type.equals("优惠券") || item.type.equals("预支付") || item.type.equals("已支付") || item.type.equals("年卡VIP")) {

            // Only this branch goes through CommonUtil.formatPrice. The others concatenate the
            // float directly, so "1250" shows as "¥12.5".
            holder.amountView.setText("-" + "¥" + CommonUtil.formatPrice(amount));
            holder.titleView.setText(item.type);
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.deepOrange));

        }else if (item.type.equals("add_activity") || item.type.equals("add_week")){

            holder.amountView.setText("¥" + amount);
            // Both add types share one fixed title instead of showing the raw type string.
            holder.titleView.setText("节日加价");
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.textColor_D2));

        }else if (item.type.equals("sub_activity") || item.type.equals("sub_week")){

            // The value is negated and prefixed with a minus, so a stored "-500" shows as "-¥5.0".
            holder.amountView.setText("-" + "¥" + (amount * -1));
            holder.titleView.setText("活动减价");
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.textColor_D2));
        }
        else {

            holder.amountView.setText("¥" + amount);
            holder.titleView.setText(item.type);
            holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.textColor_D2));
        }

        return convertView;
    }

    public class PayRecordViewHolder{
        public TextView titleView;
        public TextView amountView;
    }
}
