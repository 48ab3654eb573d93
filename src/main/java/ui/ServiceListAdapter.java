/*
 * Binds each extra service of the edited order to a row, reusing recycled rows when the list
 * offers them. A tap on a row's cancel control reports the row's position to the listener, which
 * is set after construction.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;
import app.util.CommonUtil;

/**
 * The extra services of an order being edited: title, price (fen) and what was asked for (the
 * fuel grade); a tap on one goes to the listener.
 */
public class ServiceListAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<OrderParkService.MoreService> services;
    /**
     * May stay null, and taps are then ignored.
     */
    public ServiceItemListener listener;

    public ServiceListAdapter(Context context, ArrayList<OrderParkService.MoreService> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still shows an earlier service, so every field below is set again on each
        // bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_order_service, parent, false);
        // strikePrice is a string in fen, parsed and divided by 100: "1250" shows as ¥ plus
        // formatPrice(12.5). A null or non-numeric value throws NumberFormatException.
        OrderParkService.MoreService service = services.get(position);
        // A null note becomes empty so the title stands alone; title "A" with note "B" shows
        // "A（B）".
        String note = service.note == null ? "" : service.note;
        ((TextView) view.findViewById(R.id.tvTitle)).setText(service.title + (note.isEmpty() ? "" : "（" + note + "）"));
        ((TextView) view.findViewById(R.id.tvPrice)).setText("¥" + CommonUtil.formatPrice(Integer.parseInt(service.strikePrice) / 100f));
        ((TextView) view.findViewById(R.id.ivCheck)).setText("取消");
        // The listener is replaced on each bind, so the captured position always matches the
        // service shown now.
        view.findViewById(R.id.ivCheck).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return view;
    }
}
