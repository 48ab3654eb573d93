package app.baf.com.quavirio.thirdVersion.newOrder.self.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.OrderParkService;
import app.config.AppConfig;

/**
 * The value-added services of the chosen park on an order form: one check row per service (the
 * basic valet service and the hidden one are left out) and a "more" entry that opens the service
 * screen. Ticking a row selects the service and hands the whole bean back to be priced again.
 */
public class OrderServiceView extends LinearLayout {

    public interface ViewListener {
        void onMoreClicked();
    }

    public interface UpdateListener {
        void onServiceUpdated(OrderParkService service);
    }

    public TextView moreText;
    public LinearLayout listLayout;
    public OrderParkService serviceBean;
    public ViewListener viewListener;
    public UpdateListener updateListener;

    public OrderServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_service_view, this, true);
        bindViews();
    }

    public OrderServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_service_view, this, true);
        bindViews();
    }

    public final void bindViews() {
        setOrientation(VERTICAL);
        moreText = (TextView) findViewById(R.id.order_service_more);
        listLayout = (LinearLayout) findViewById(R.id.order_service_list);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) viewListener.onMoreClicked();
            }
        });
    }

    public void setOrderServiceViewHandler(ViewListener listener) {
        viewListener = listener;
    }

    public void setOrderServiceUpdateHandler(UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Rebuilds the rows from the bean. Prices are in fen, e.g. strike_price "3000" shows "30.0元".
     */
    public void setServiceBean(OrderParkService bean) {
        serviceBean = bean;
        listLayout.removeAllViews();
        if (bean == null) return;
        for (final OrderParkService.MoreService service : bean.getMoreServices()) {
            String chargeId = service.getChargeId();
            if (chargeId.equals(AppConfig.StatusCodes.defaultService) || chargeId.equals(AppConfig.StatusCodes.hiddenService))
                continue;
            final CheckBox row = new CheckBox(getContext());
            row.setText(service.getTitle() + "  " + Float.parseFloat(service.getStrikePrice()) / 100 + "元");
            row.setChecked(service.isSelected());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fuel service needs its oil type, which only the service screen asks.
                    if (service.getChargeId().equals(AppConfig.StatusCodes.statusCode5) && !service.isSelected()) {
                        row.setChecked(false);
                        if (viewListener != null) viewListener.onMoreClicked();
                        return;
                    }
                    service.setSelected(row.isChecked());
                    if (!row.isChecked()) service.setNote("");
                    if (updateListener != null) updateListener.onServiceUpdated(serviceBean);
                }
            });
            listLayout.addView(row);
        }
    }
}
