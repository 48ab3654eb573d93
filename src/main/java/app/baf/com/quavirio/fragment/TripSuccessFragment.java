/*
 * Shows the trips fetched with status argument "2" and opens an order's details when a row is
 * tapped. initView reads the token, client, city and version arguments and calls
 * OrderManager.loadTrips with this fragment as the handler. onResponse parses the reply into
 * tripData and then fills the list, shows the empty view, shows a toast or clears the stored login
 * token. Each adapter reports back through onRefresh, which repeats the query so that the reply
 * passes through onResponse again.
 */
package app.baf.com.quavirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.TripListAdapter;
import app.baf.com.quavirio.api.OrderManager;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.TripBean;
import app.baf.com.quavirio.control.OrderInfoActivity;

import org.json.JSONObject;
import app.util.UserPrefs;

public class TripSuccessFragment extends BaseFragment implements AdapterView.OnItemClickListener, ModelHandler,
        TripListAdapter.RefreshListener {

    private TextView emptyView;

    private ListView listView;

    private OrderManager loader;

    private String token;

    private String version;

    private String clientId;

    private String cityId;

    /**
     * Replaced by every parsed response.
     */
    private TripBean tripData;

    private void showTrips(TripBean tripBean) {
        // A null list shows the empty text; a non-null empty list still shows the ListView with no
        // rows.
        if (tripBean.getDataList() != null) {
            setVisible(true);
            TripListAdapter tripListAdapter = new TripListAdapter(getContext(), tripBean.getDataList(), clientId,
                    token, version);
            // Lets the adapter call onRefresh, which reloads the same status.
            tripListAdapter.setListener(this);
            listView.setAdapter(tripListAdapter);
        } else {
            setVisible(false);
        }
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.lv_list);
        listView.setOnItemClickListener(this);
        emptyView = view.findViewById(R.id.tv_no_order);
        loader = new OrderManager(getActivity());
        token = getArguments().getString("token");
        // The keys "clientid" and "cityid" are lower-case, and the caller must use exactly this
        // spelling.
        clientId = getArguments().getString("clientid");
        cityId = getArguments().getString("cityid");
        version = getArguments().getString("version");
        // Status "2" distinguishes this list from the loading list, which requests "1".
        loader.loadTrips(clientId, "2", token, version, this);
    }

    private void setVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(int flag, JSONObject jsonObject) {
        // Flags other than 1 are ignored. Code 3 shows the empty text, and codes 100, 101, 102 and
        // 404 blank the stored "token" and "http_version" without touching the list. Any other
        // code except 200 does nothing.
        if (flag == 1) {
            tripData = new TripBean();
            tripData.parseJson(jsonObject);
            if (tripData.getCode() == 200) {
                showTrips(tripData);
            } else if (tripData.getCode() == 1 || tripData.getCode() == 2) {
                showToast("缺少参数");
            } else if (tripData.getCode() == 3) {
                setVisible(false);
            } else if (tripData.getCode() == 100 || tripData.getCode() == 101 || tripData.getCode() == 102 || tripData.getCode() == 404) {
                UserPrefs.getInstance().put(getActivity(), "token", "");
                UserPrefs.getInstance().put(getActivity(), "http_version", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_success, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter's items to be TripBean.DataBean. Unlike the loading list,
        // no analytics event is sent here.
        TripBean.DataBean dataBean = (TripBean.DataBean) parent.getItemAtPosition(position);
        String orderId = dataBean.getId();
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("orderID", orderId);
        startActivity(intent);
    }

    @Override
    public void onRefresh(String clientid) {
        // Reloads with the client id supplied by the adapter, together with the token and version
        // taken from the arguments.
        loader.loadTrips(clientid, "2", token, version, this);
    }
}
