/*
 * Lists reward records, one row per RewardDetail, showing a phone number, a time, an order amount
 * and a reward. getView inflates the row once and keeps its text views in a RecordHolder on the
 * view tag. On every call, whether the row is reused or not, it overwrites all four texts from the
 * item at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.InviteInfo;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    public Context context;
    public List<InviteInfo.RewardDetail> items;

    public RecordAdapter(Context context, List<InviteInfo.RewardDetail> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_white, null);
            holder = new RecordHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            // Despite its name, amountView is bound to txt_time and receives the record time.
            holder.amountView = (TextView) convertView.findViewById(R.id.txt_time);

            holder.expenseView = (TextView) convertView.findViewById(R.id.txt_money);
            holder.incomeView = (TextView) convertView.findViewById(R.id.txt_income);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        final InviteInfo.RewardDetail item = items.get(position);

        holder.nameView.setText(item.phone);
        // Keeps the first 16 characters of the time string; a string shorter than 16 characters
        // throws StringIndexOutOfBoundsException.
        holder.amountView.setText(item.time.substring(0, 16));
        // orderMoney goes to incomeView and reward goes to expenseView, each as the raw value with
        // the currency suffix appended.
        holder.incomeView.setText(item.orderMoney + "元");
        holder.expenseView.setText(item.reward + "元");

        return convertView;
    }

    public class RecordHolder {
        public TextView nameView;
        public TextView amountView;

        public TextView incomeView;
        public TextView expenseView;
    }

}
