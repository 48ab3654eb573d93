package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.popwindows.DeductionItem;

import java.util.List;

/**
 * 支付明细里的抵扣：名称和金额。
 */
public class DeductionListAdapter extends BaseAdapter {
    private Context context;
    private List<DeductionItem> items;

    public DeductionListAdapter(Context context, List<DeductionItem> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_line, parent, false);
        }
        DeductionItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_line_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_line_money)).setText("-￥" + Integer.parseInt(item.money) / 100f);
        return convertView;
    }
}
