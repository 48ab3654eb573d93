/*
 * Lists the coupons usable on an order and forwards a tap on a row's use button to a listener. The
 * listener receives the coupon's id, amount and activity id. The listener is set after
 * construction through setListener, and each click checks for it, so taps made before it exists
 * are ignored.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.CouponResponse;
import app.util.DateUtils;

import java.util.List;

/**
 * 订单可用的优惠券，点“使用”交给监听者。
 */
public class CouponAdapter extends BaseAdapter {

    public interface CouponActionListener {
        void onCouponSelected(String id, String amount, String activityID);
    }

    private Context context;
    private List<CouponResponse.CouponItem> coupons;
    private CouponActionListener listener;

    public CouponAdapter(Context context, List<CouponResponse.CouponItem> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_select, parent, false);
        }
        // final so the click handler created below captures this row's coupon. The amount is
        // integer fen shown in yuan, so "500" gives ￥5.0. The end time is taken as seconds;
        // appending "000" turns it into a millisecond string before it is formatted as yyyy-MM-dd.
        final CouponResponse.CouponItem coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_title)).setText(coupon.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_coupon_money)).setText("￥" + Integer.parseInt(coupon.getAmount()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText("有效期至"
                + DateUtils.formatTimestampWithPattern(coupon.getEndTime() + "000", "yyyy-MM-dd"));
        // A new handler is attached on every bind, replacing any a recycled row carried, so the
        // button always reports the coupon shown in that row now.
        convertView.findViewById(R.id.btn_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, not bind time, so a listener set later
                // still receives taps on rows drawn earlier.
                if (listener != null) {
                    listener.onCouponSelected(coupon.getId(), coupon.getAmount(), coupon.getActivityId());
                }
            }
        });
        return convertView;
    }
}
