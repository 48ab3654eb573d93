/*
 * Shows one parking lot's details in a dialog themed with ActionSheetDialogStyle. The constructor
 * inflates the layout and keeps its five text views, show() widens the window, and setData fills
 * the views from a lot's JSON. setData can be called again to refill the same views, and the close
 * label dismisses the dialog.
 */
package parking;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One lot of a park in full: its kind, the size of its spaces, how it is charged, its services
 * and its notes.
 */
public class LotDetailDialog extends Dialog {

    public final TextView titleView;
    public final TextView sizeView;
    public final TextView feeView;
    public final TextView serviceView;
    public final TextView remarkView;

    public LotDetailDialog(Context context, int kind) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lot_detail, null);
        setContentView(view);
        titleView = view.findViewById(R.id.tvTitle);
        sizeView = view.findViewById(R.id.tvSize);
        feeView = view.findViewById(R.id.tvFee);
        serviceView = view.findViewById(R.id.tvService);
        remarkView = view.findViewById(R.id.tvRemark);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so the dialog spans the full screen width while its height
        // follows its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** The lot as the park's lot list gives it; before the lots came there is nothing to show. */
    public void setData(JSONObject lot) {
        // A null lot leaves every view with whatever text it already had.
        if (lot == null) {
            return;
        }
        titleView.setText(lot.optString("park_type_title"));
        JSONObject size = lot.optJSONObject("park_type_info");
        // Without park_type_info the size line is not touched and keeps any earlier text. The
        // other views get an empty string from optString when their key is missing.
        if (size != null) {
            sizeView.setText("车位尺寸：长" + size.optString("length") + " 宽" + size.optString("breadth")
                    + " 限高" + size.optString("height"));
        }
        feeView.setText(lot.optString("fee_basis"));
        JSONArray services = lot.optJSONArray("map_service");
        StringBuilder text = new StringBuilder();
        // Titles are joined with a full-width bar and no leading separator: [{title:A},{title:B}]
        // gives "A｜B". A missing map_service array yields an empty line.
        for (int i = 0; services != null && i < services.length(); i++) {
            text.append(i == 0 ? "" : "｜").append(services.optJSONObject(i).optString("title"));
        }
        serviceView.setText(text.toString());
        remarkView.setText(lot.optString("remark"));
    }
}
