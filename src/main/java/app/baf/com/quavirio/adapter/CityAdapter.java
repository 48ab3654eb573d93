/*
 * Supplies the cells of a city grid, one per city in the list given at construction. It marks the
 * cell whose city id equals the current id passed in. That id is private and has no setter, so
 * moving the highlight needs a new adapter.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.CityListBean;

import java.util.List;

/**
 * 城市选择网格，当前城市高亮。
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    /** 当前城市的 id */
    private String currentCityId;
    private List<CityListBean.CityItemBean> cities;

    public CityAdapter(Context context, String currentCityId, List<CityListBean.CityItemBean> cities) {
        this.context = context;
        this.currentCityId = currentCityId;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false);
        }
        CityListBean.CityItemBean city = cities.get(position);
        TextView cityView = convertView.findViewById(R.id.tv_city_name);
        cityView.setText(city.getTitle());
        // Selection is set on every bind, true or false, so a recycled cell drops the highlight of
        // the city it showed before. The match is exact string equality, and each city id must be
        // non-null because equals is called on it.
        cityView.setSelected(city.getId().equals(currentCityId));
        return convertView;
    }
}
