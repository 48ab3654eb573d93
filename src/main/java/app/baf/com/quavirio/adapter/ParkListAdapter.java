/*
 * Lists a city's parks with picture, name, address and price. A tap on a row's order button is
 * handed to a listener together with that row's park. The listener is set after construction, and
 * a tap is ignored while it is unset.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.quavirio.bean.ParkListBean;
import app.util.ImageLoader2;

import java.util.List;

/**
 * 城市的停车场：图片、名称、地址和价格，点“预约”交给监听者。
 */
public class ParkListAdapter extends BaseAdapter {

    public interface ParkClickListener {
        void onParkClicked(ParkListBean.DataBean item);
    }

    private Context context;
    private List<ParkListBean.DataBean> parks;
    private ParkClickListener parkClickListener;

    public ParkListAdapter(Context context, List<ParkListBean.DataBean> parks) {
        this.context = context;
        this.parks = parks;
    }

    public void setParkClickListener(ParkClickListener parkClickListener) {
        this.parkClickListener = parkClickListener;
    }

    @Override
    public int getCount() {
        return parks.size();
    }

    @Override
    public Object getItem(int position) {
        return parks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_row, parent, false);
        }
        // final so the button handler below captures this row's park. The picture URL is the
        // configured base URL followed by the park's picture path.
        final ParkListBean.DataBean park = parks.get(position);
        ImageLoader2.getInstance().loadImage(context, AppConfig.baseUrl + park.getMapPic(),
                (ImageView) convertView.findViewById(R.id.iv_park_pic));
        ((TextView) convertView.findViewById(R.id.tv_park_title)).setText(park.getMapTitle());
        ((TextView) convertView.findViewById(R.id.tv_park_address)).setText(park.getMapAddress());
        ((TextView) convertView.findViewById(R.id.tv_park_price)).setText(park.getMapPrice());
        // The order button gets a new handler on each bind, so a recycled row reports the park it
        // shows now. Taps elsewhere on the row are not handled here.
        convertView.findViewById(R.id.btn_park_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the rows were drawn still receives
                // the tap.
                if (parkClickListener != null) {
                    parkClickListener.onParkClicked(park);
                }
            }
        });
        return convertView;
    }
}
