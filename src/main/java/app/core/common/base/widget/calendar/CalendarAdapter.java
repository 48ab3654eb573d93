/*
 * Feeds a grid of day cells from a list of SelectItem entries and reuses each cell's views through
 * a DayHolder kept in the view's tag. Each cell shows the day number parsed from the date text and
 * a "+points" hint when one is given. A checked day also gets the signed mark and the selected
 * state.
 */
package app.core.common.base.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.select.model.SelectItem;

import java.util.List;

/**
 * 日历格子：item 的 text 为 yyyy-MM-dd（占位格为 "0"，不显示）；checked 为已签到，hint 为当天积分。
 */
public class CalendarAdapter extends BaseAdapter {

    public Context context;
    public List<SelectItem> items;

    public CalendarAdapter(Context context, List<SelectItem> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DayHolder holder;
        // A recycled cell already carries its holder, so the findViewById lookups run only when a
        // cell is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false);
            holder = new DayHolder();
            holder.dayView = convertView.findViewById(R.id.calendar_day_text);
            holder.hintView = convertView.findViewById(R.id.calendar_day_hint);
            holder.signedView = convertView.findViewById(R.id.calendar_day_signed);
            convertView.setTag(holder);
        } else {
            holder = (DayHolder) convertView.getTag();
        }

        SelectItem item = items.get(position);
        if (item.text.equals("0")) {
            holder.dayView.setText("");
        } else {
            // 取日期最后一段作为日号，"2024-05-07" 显示 7
            String day = item.text.substring(item.text.lastIndexOf('-') + 1);
            // parseInt drops the leading zero of the day part. A text with no '-' is parsed whole.
            holder.dayView.setText(String.valueOf(Integer.parseInt(day)));
        }
        // An empty hint clears the cell, which matters because a recycled cell keeps the text of
        // its previous day.
        holder.hintView.setText(item.hint.isEmpty() ? "" : "+" + item.hint);
        holder.signedView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        holder.dayView.setSelected(item.checked);
        return convertView;
    }

    public static class DayHolder {
        public TextView dayView;
        public TextView hintView;
        public TextView signedView;
    }
}
