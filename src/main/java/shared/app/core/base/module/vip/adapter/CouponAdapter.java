/*
 * Shows the given list of Coupon rows in a RecyclerView and reports taps by adapter position.
 * onCreateViewHolder inflates one row layout, and CouponHolder looks up its six views once.
 * onBindViewHolder copies one Coupon into those views on every bind, and getItemCount takes its
 * size from the same list. The adapter keeps the caller's list itself, not a copy, so changes to
 * that list show once the adapter is notified. A listener set through setOnItemClickListener
 * receives the tapped position; with no listener set, taps do nothing.
 */
package shared.app.core.base.module.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;

import shared.app.core.base.module.vip.model.Coupon;

/**
 * The monthly member welfares in a row; the one taken this month shows as taken.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    /**
     * Receives the adapter position of a tapped row; the coupon listeners in the vip ui package
     * implement it and act on that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<Coupon> coupons;
    public OnItemClickListener listener;

    public CouponAdapter(Context context, ArrayList<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent still supplies the layout params.
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.self_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        Coupon coupon = coupons.get(position);
        // The mapping crosses names: coupon.title fills the value view and coupon.name fills the
        // title view.
        holder.value.setText(coupon.title);
        holder.title.setText(coupon.name);
        holder.subtitle.setText(coupon.context);
        holder.image.setImageResource(coupon.iconRes);
        // selected drives both the button text (taken or take) and the status mark; INVISIBLE
        // instead of GONE keeps the mark's space, so the row layout stays the same either way.
        holder.action.setText(coupon.selected ? "已领取" : "领取");
        holder.status.setVisibility(coupon.selected ? View.VISIBLE : View.INVISIBLE);
        // The click reports the position captured at bind time, and the listener field is read on
        // each tap, so a listener set after binding still receives it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Holds the row's views so that each bind reuses them instead of searching the row again.
     */
    public static class CouponHolder extends RecyclerView.ViewHolder {
        public TextView value, title, subtitle, action;
        public ImageView image, status;

        public CouponHolder(View view) {
            super(view);
            value = view.findViewById(R.id.tv_value);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.tv_gift_subtitle);
            action = view.findViewById(R.id.tv_gift_action);
            image = view.findViewById(R.id.iv_gift_image);
            status = view.findViewById(R.id.iv_status);
        }
    }
}
