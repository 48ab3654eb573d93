/*
 * Shows recharge options in two row layouts and keeps at most one of them selected.
 * getItemViewType sends items with activity id 0 to the discount layout and all others to the
 * plain layout. getViewTypeCount declares both types, so recycled rows come back with a holder of
 * the matching class. A checkbox click records only the clicked position in checkedMap and
 * redraws; getView then reads the map, checks the matching row and reports its item to the
 * listener while binding. Selection is keyed by position, so if the list changes it stays with the
 * position, not the item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.R;
import app.model2.RechargeResponse;

import com.flyco.roundview.RoundTextView;

import java.util.HashMap;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    public List<RechargeResponse.RechargeData.RechargeItem> items;
    public Context context;
    /**
     * Called from getView, not from the click, each time the selected row is bound. It is used
     * without a null check, so it must be set before any row becomes checked.
     */
    public OnRechargeSelectedListener listener;
    /**
     * Maps position strings to checked state; each click clears the map, so it holds at most one
     * entry.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<>();

    public interface OnRechargeSelectedListener {
        void onRechargeSelected(RechargeResponse.RechargeData.RechargeItem item);
    }

    public void setOnRechargeSelectedListener(OnRechargeSelectedListener listener) {
        this.listener = listener;
    }

    public RechargeAdapter(Context context, List<RechargeResponse.RechargeData.RechargeItem> items) {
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the two values getItemViewType returns; the host reuses a row only
        // for an item of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        RechargeResponse.RechargeData.RechargeItem item = items.get(position);
        // An activity id of 0, which is also the parser's default when activityid is absent,
        // selects the discount layout (type 1).
        if (item.getActivityId() == 0) {
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlainHolder plainHolder = null;
        DiscountHolder discountHolder = null;
        // The type is computed before reuse so that the tag cast below matches the holder class
        // created for that type.
        int type = getItemViewType(position);
        RechargeResponse.RechargeData.RechargeItem item = items.get(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    plainHolder = new PlainHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_plain_recharge, null);
                    plainHolder.textPrice = (TextView) convertView.findViewById(R.id.text_price);
                    plainHolder.textGiftPrice = (TextView) convertView.findViewById(R.id.text_gift_price);
                    plainHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(plainHolder);
                    break;
                case 1:
                    discountHolder = new DiscountHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_recharge, null);
                    discountHolder.textPrice = (TextView) convertView.findViewById(R.id.text_price);
                    discountHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    discountHolder.textBadge = (RoundTextView) convertView.findViewById(R.id.text_badge);
                    convertView.setTag(discountHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    plainHolder = (PlainHolder) convertView.getTag();
                    break;
                case 1:
                    discountHolder = (DiscountHolder) convertView.getTag();
                    // The badge is reset on reuse so that a row recycled from the 200 item does
                    // not keep showing it.
                    discountHolder.textBadge.setVisibility(RoundTextView.INVISIBLE);
                    break;
            }
        }
        switch (type) {
            case 0:
                // Amount strings are divided by 100 with integer division: "20000" shows 200元 and
                // "150" shows 1元. A non-integer string makes parseInt throw.
                int price = Integer.parseInt(item.getMoney())/100;
                plainHolder.textPrice.setText(String.valueOf(price)+"元");
                int giftPrice = Integer.parseInt(item.getGiftMoney())/100;
                plainHolder.textGiftPrice.setText(String.valueOf(giftPrice)+"元");

                // A new listener is attached on every bind, so a click refers to the position this
                // recycled row currently shows.
                plainHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox)view;
                            // Clearing first makes the selection exclusive: after a check, only
                            // the clicked position is in the map. Unchecking a box leaves the map
                            // empty and requests no redraw.
                            checkedMap.clear();
                            if (checkBox.isChecked()) {
                                checkedMap.put(String.valueOf(position), true);
                                for (String key : checkedMap.keySet()) {
                                    if (!key.equals(String.valueOf(position))) {
                                        checkedMap.put(key, false);
                                    }
                                }
                                // This will trigger the ListView to redraw with the updated checkedMap
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                // Retrieve the checked state from checkedMap
                Boolean isChecked = checkedMap.get(String.valueOf(position));
                // A missing key counts as unchecked. Every other row is explicitly set to
                // unchecked, so a recycled checkbox does not carry an earlier row's state.
                if (isChecked != null && isChecked) {
                    plainHolder.checkBox.setChecked(true);
                    // Fires on every bind of the selected row, so the listener can receive the
                    // same item several times.
                    listener.onRechargeSelected(item);
                } else {
                    plainHolder.checkBox.setChecked(false);
                }
                break;
            case 1:
                price = Integer.parseInt(item.getMoney())/100;
                // Integer division: a discount of 85 gives 8, shown as "8折".
                int discount = item.getDiscount()/10;
                // A discount of 100 or 0 means no discount line. Only then can the badge appear,
                // and only when the price is exactly 200.
                if(item.getDiscount()==100 || item.getDiscount()==0) {
                    discountHolder.textPrice.setText(String.valueOf(price)+"元");
                    if(price==200) discountHolder.textBadge.setVisibility(RoundTextView.VISIBLE);
                    else discountHolder.textBadge.setVisibility(RoundTextView.INVISIBLE);
                } else discountHolder.textPrice.setText(String.valueOf(price)+"元\n"+discount+"折");

                // Same exclusive-selection handler as the plain layout, bound to this row's
                // position.
                discountHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox)view;
                            checkedMap.clear();
                            if (checkBox.isChecked()) {
                                checkedMap.put(String.valueOf(position), true);
                                for (String key : checkedMap.keySet()) {
                                    if (!key.equals(String.valueOf(position))) {
                                        checkedMap.put(key, false);
                                    }
                                }
                                // This will trigger the ListView to redraw with the updated checkedMap
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                // Retrieve the checked state from checkedMap
                isChecked = checkedMap.get(String.valueOf(position));
                // Same rule as the plain row: only the position stored in checkedMap is checked
                // and reported to the listener.
                if (isChecked != null && isChecked) {
                    discountHolder.checkBox.setChecked(true);
                    listener.onRechargeSelected(item);
                } else {
                    discountHolder.checkBox.setChecked(false);
                }
                break;
        }
        return convertView;
    }

    /**
     * Cached views of the plain layout: price, gift amount and selection box.
     */
    public class PlainHolder {
            public TextView textPrice;
            public TextView textGiftPrice;
            public CheckBox checkBox;
    }
    /**
     * Cached views of the discount layout; the badge is shown only for undiscounted 200 items.
     */
    public class DiscountHolder {
            public TextView textPrice;
            public RoundTextView textBadge;
            public CheckBox checkBox;
    }

}
