/*
 * Lists the parks of a terminal and marks the one whose id matches the selected id given at
 * construction. A tap anywhere on a row hands that park to a listener, which is set after
 * construction and checked on each click.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.ParkBean;

import java.util.List;

/**
 * 航站楼的停车场，已选的标出；点一行交给监听者。
 */
public class ParkTerminalAdapter extends BaseAdapter {

    public interface ParkItemClickListener {
        void onParkSelected(ParkBean.DataBean park);
    }

    private Context context;
    /**
     * Id of the park to mark. It is private with no setter, so showing a different selection needs
     * a new adapter.
     */
    private String selectParkId;
    private List<ParkBean.DataBean> parks;
    private ParkItemClickListener parkItemClickListener;

    public ParkTerminalAdapter(Context context, String selectParkId, List<ParkBean.DataBean> parks) {
        this.context = context;
        this.selectParkId = selectParkId;
        this.parks = parks;
    }

    public void setParkItemClickListener(ParkItemClickListener parkItemClickListener) {
        this.parkItemClickListener = parkItemClickListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_terminal, parent, false);
        }
        final ParkBean.DataBean park = parks.get(position);
        ((TextView) convertView.findViewById(R.id.tv_park_title)).setText(park.getMapTitle());
        ((TextView) convertView.findViewById(R.id.tv_park_address)).setText(park.getMapAddress());
        ((TextView) convertView.findViewById(R.id.tv_park_price)).setText(park.getMapPrice());
        // The mark's visibility is set both ways on each bind, so a recycled row drops an old
        // mark. Ids compare by exact equality, and getMapId() must be non-null.
        convertView.findViewById(R.id.iv_selected).setVisibility(park.getMapId().equals(selectParkId) ? View.VISIBLE : View.GONE);
        // The whole row is the click target, and its handler is replaced on each bind so it
        // reports the park shown now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkItemClickListener != null) {
                    parkItemClickListener.onParkSelected(park);
                }
            }
        });
        return convertView;
    }
}
