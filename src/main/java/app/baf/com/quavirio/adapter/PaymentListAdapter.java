/*
 * Shows one row per payment line with its title and its amount, which arrives as fen in text and
 * is shown in yuan; rows reuse the recycled view when one is offered.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.model.PaymentLine;

import java.util.List;

/**
 * How the order was paid, one row each: the way and its amount in yuan.
 */
public class PaymentListAdapter extends BaseAdapter {

    /**
     * Both fields are public and are read again on every getView call.
     */
    public Context context;
    public List<PaymentLine> lines;

    public PaymentListAdapter(Context context, List<PaymentLine> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public PaymentLine getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_fee_line, parent, false);
        }
        // The amount is fen as text: "1250" parses to 1250.0 and divided by 100 shows "¥12.5".
        // Text that is not a number throws NumberFormatException.
        PaymentLine line = lines.get(position);
        ((TextView) convertView.findViewById(R.id.tv_fee_title)).setText(line.title);
        ((TextView) convertView.findViewById(R.id.tv_fee_money)).setText("¥" + Float.parseFloat(line.amount) / 100);
        return convertView;
    }
}
