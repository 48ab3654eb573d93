/*
 * Feeds parsed point records into a ListView, with each row showing the signed amount, creation
 * time and status type of the record at its position. The adapter keeps the caller's list
 * reference, so changes to that list appear after notifyDataSetChanged. Rows are recycled, and
 * their child views are cached in a ViewHolder kept in each row's tag.
 */
package ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import data.integral.IntegralRecordList;

import java.util.ArrayList;

public class IntegralRecordAdapter extends BaseAdapter{

    public Context context;
    public ArrayList<IntegralRecordList> records;

    public IntegralRecordAdapter(Context context, ArrayList<IntegralRecordList> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its children looked up once, while a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_integral_record, null);
            holder = new ViewHolder();
            holder.amountText = convertView.findViewById(R.id.tv_integral_record_amount);
            holder.timeText = convertView.findViewById(R.id.tv_integral_record_time);
            holder.statusText = convertView.findViewById(R.id.tv_integral_record_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IntegralRecordList record = records.get(position);
        // Status "3" or "7" is shown as a deduction and any other status, empty included, as a
        // gain; for example, integral "50" with status "7" shows "- 50".
        if(record.status.equals("3")||record.status.equals("7")) {
            holder.amountText.setText("- " + record.integral);
        }else {

            holder.amountText.setText("+ " + record.integral);
        }
        holder.timeText.setText(record.createTime);
        holder.statusText.setText(record.statusType);

        return convertView;
    }

    public class ViewHolder {
        public TextView amountText;
        public TextView timeText;
        public TextView statusText;

    }

}
