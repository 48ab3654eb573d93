/*
 * Inflates a selectable option row whose tap makes the shared Order2Activity.instance run
 * previewOrder, so the order preview is recomputed from that screen's state. setSelect and
 * setNoBaiDuChe both route there, letting code outside the view trigger the same refresh, and the
 * title text can open a ConfirmDialog showing message.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.dialog.ConfirmDialog;

public class BaiDuCheView extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout clickLayout;
    public TextView titleText;

    public BaiDuCheView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bai_du_che_view, this, true);
        this.initViews();
    }

    public BaiDuCheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bai_du_che_view, this, true);
        this.initViews();
    }

    public final void initViews() {
        this.clickLayout = (RelativeLayout) this.findViewById(R.id.viewOnClick);
        ImageView selectImage = (ImageView) this.findViewById(R.id.ivSelect);
        TextView moneyText = (TextView) this.findViewById(R.id.tvMoney);
        RoundImageView headImage = (RoundImageView) this.findViewById(R.id.ivHead);
        this.titleText = (TextView) this.findViewById(R.id.tvTitle);
        this.clickLayout.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewOnClick) {
            this.setSelect();
        }

        // This check is separate from the one above, not an else; the dialog appears only when
        // message holds text, and it uses a fixed confirm label.
        if (id == R.id.tvTitle && !message.isEmpty()) {
            ConfirmDialog dialog = new ConfirmDialog(this.getContext());
            dialog.show();
            dialog.showMessage(message);
            dialog.showConfirm("确认");
        }
    }

    public final String message = "";

    /**
     * Same effect as tapping the row; this view keeps no selection state of its own.
     */
    public void setNoBaiDuChe() {
        this.setSelect();
    }

    public void setSelect() {
        Order2Activity.instance.previewOrder();
    }
}
