/*
 * Lists a park's services one per row, each with a checkbox, a price and a remark, and reports
 * every check or uncheck to one listener with the service's type, title, price and remark. Checked
 * rows are remembered by position in a set that outlives view recycling, so getView restores each
 * row's box from it. For the valet type the remark line is blanked and a flight-number field
 * appears while the row is checked. The field's text becomes the remark, and each edit re-reports
 * the service as checked, so the listener always holds the latest number.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.R;
import app.quavirio.bean.OrderParkService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 预约第二步的服务：勾选或取消一项时告诉监听者。代泊服务勾选后填写返程航班号，作为该服务的备注。
 */
public class ParkingServiceAdapter extends BaseAdapter {

    public interface ParkingServiceListener {
        void onServiceToggled(boolean checked, String type, String id, String title, String price, String remark);
    }

    private Context context;
    private List<OrderParkService.SingleService> services;
    private ParkingServiceListener listener;
    /**
     * Positions, not services, mark the checked rows, so the set matches the rows only while the
     * list keeps its order and length.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();

    public ParkingServiceAdapter(Context context, List<OrderParkService.SingleService> services) {
        this.context = context;
        this.services = services;
    }

    public void setParkingServiceListener(ParkingServiceListener listener) {
        this.listener = listener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_service, parent, false);
        }
        final OrderParkService.SingleService service = services.get(position);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_service);
        final EditText flightEdit = convertView.findViewById(R.id.et_flight);
        final boolean valet = service.getType().equals(AppConstants.CouponType.VALET_SERVICE);
        final int pos = position;
        // Detaching first keeps the restore below from reporting a toggle, and stops the listener
        // from this view's last binding from firing for a different service.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedPositions.contains(pos));
        checkBox.setText(service.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_service_price)).setText("￥" + Integer.parseInt(service.getPrice()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_service_remark)).setText(valet ? "" : service.getRemark());
        // Hidden for every non-valet row, and for a valet row until it is checked.
        flightEdit.setVisibility(valet && checkBox.isChecked() ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedPositions.add(pos);
                } else {
                    checkedPositions.remove(pos);
                }
                flightEdit.setVisibility(valet && isChecked ? View.VISIBLE : View.GONE);
                // A valet service reports the typed flight number as its remark and any other
                // service its own remark; an uncheck sends the remark too.
                notifyToggle(service, isChecked, valet ? flightEdit.getText().toString() : service.getRemark());
            }
        });
        // The watcher from this view's previous binding is kept as a tag under the field's own id.
        // Removing it stops edits here from reporting the service the view showed before.
        TextWatcher oldWatcher = (TextWatcher) flightEdit.getTag(R.id.et_flight);
        if (oldWatcher != null) {
            flightEdit.removeTextChangedListener(oldWatcher);
            flightEdit.setTag(R.id.et_flight, null);
        }
        if (valet) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits count only while the box is checked, and each one repeats the checked
                    // report with the new text, so the listener should replace the service's
                    // entry, not add another.
                    if (checkBox.isChecked()) {
                        notifyToggle(service, true, s.toString());
                    }
                }
            };
            flightEdit.addTextChangedListener(watcher);
            flightEdit.setTag(R.id.et_flight, watcher);
        }
        return convertView;
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyToggle(OrderParkService.SingleService service, boolean checked, String remark) {
        if (listener != null) {
            listener.onServiceToggled(checked, service.getType(), service.getType(), service.getTitle(), service.getPrice(), remark);
        }
    }
}
