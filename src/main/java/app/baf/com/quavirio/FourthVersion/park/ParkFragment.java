/*
 * Lets the user browse parking places in a city by drilling down through a top row of sites, a
 * second row of sub-sites and a list of parks. Every network reply arrives in onResult, keyed by
 * request type: a site reply loads the second sites of the first site, a second-site reply loads
 * parks, and a park reply fills the list. Taps on the two rows restart this chain from their own
 * level, and picking a city in the title bar restarts it from the top. The help-order button
 * either starts a one-key login when no client id is stored or opens the help order screen with
 * the current city.
 */
package app.baf.com.quavirio.FourthVersion.park;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.ParkListBean;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;

import app.dialog.LoadingDialog;
import app.model2.SceneGroup;
import app.home.model.FloatingDeck;
import app.park.adapter.FilterAdapter;
import app.park.adapter.ParkListAdapter;
import app.park.adapter.TagAdapter;
import app.parking.data.OnPlaceClickListener;
import app.parking.data.OnPlaceSelectListener;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.popup.CityPopup;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.ValueCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkFragment extends Fragment implements ApiCallback, OnPlaceClickListener, ValueCallback, OnPlaceSelectListener, View.OnClickListener {

    public RecyclerView siteRecyclerView;
    public RecyclerView subSiteRecyclerView;
    public ArrayList<FloatingDeck> siteList = new ArrayList<>();
    public ArrayList<FloatingDeck> subSiteList = new ArrayList<>();
    /**
     * Both adapters are bound to the list objects above, so the lists must be changed in place
     * (clear and add) and then notified, never reassigned.
     */
    public FilterAdapter siteAdapter = new FilterAdapter(siteList);
    public TagAdapter subSiteAdapter = new TagAdapter(subSiteList);
    public RecyclerView parkRecyclerView;
    public LoadingDialog loadingDialog;
    public String cityId;
    public String cityName;
    public TitleBarView2 titleBar;
    public ImageView loadMoreView;
    /**
     * Reused for every help-order launch; its park fields are reset to empty each time.
     */
    public BAFNewOrder newOrder = new BAFNewOrder();
    /**
     * Read from the arguments in onCreate; when true the title bar gets a back arrow image.
     */
    public boolean isActivityUi;


    public static ParkFragment newInstance(boolean isActivityUi) {
        ParkFragment fragment = new ParkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivityUi", isActivityUi);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPlaceSelected(FloatingDeck floatingDeck) {
        // Keeps a single selection in the sub-site row by clearing every flag before marking the
        // tapped entry, then loads the parks of that sub-site.
        for (int i = 0; i < subSiteList.size(); i++) {
            subSiteList.get(i).checked = false;
        }
        floatingDeck.checked = true;
        subSiteAdapter.notifyDataSetChanged();

        loadParks(floatingDeck.itemId);
    }

    @Override
    public void onPlaceClicked(FloatingDeck floatingDeck) {
        // Same single selection for the top row; loading that site's second sites lets the type-2
        // reply decide which parks to show.
        for (int i = 0; i < siteList.size(); i++) {
            siteList.get(i).checked = false;
        }
        floatingDeck.checked = true;
        siteAdapter.notifyDataSetChanged();

        loadSecondSites(floatingDeck.itemId, cityId);
    }

    @Override
    public void onValue(int i, Object o) {
        // The park list adapter reports the tapped item as a ParkListBean.DataBean; its map id,
        // business id and the current city name are passed to ReservedParking.
        ParkListBean.DataBean dataBean = (ParkListBean.DataBean) o;
        Intent intent = new Intent(getContext(), ReservedParking.class);
        intent.putExtra("parkID", dataBean.getMapId());

        intent.putExtra("cityName", cityName);
        intent.putExtra("businessId", dataBean.getBusinessId());
        startActivity(intent);
    }

    // type 1: sites, 2: second-level sites, 3: parks, 4: token login
    @Override
    public void onResult(int type, int status, JSONObject json) {
        // Dismissed on every reply, including site replies whose requests never showed the dialog;
        // loadingDialog is created in onActivityCreated before the first request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Replies with any other HTTP status are ignored, leaving lists and views as they were.
        if (status == 200) {
            if (type == 1) {
                // Cleared before the code check, so a reply with a failing code leaves the top row
                // empty.
                siteList.clear();
                int code = json.optInt("code");
                if (code == 200) {
                    // When the code is 200, a selected entry titled "全部" with itemId "0" is always
                    // put first. Example: a reply with 3 sites gives a list of 4 and a visible
                    // row; a reply with none gives only this entry.
                    FloatingDeck floatingDeck = new FloatingDeck();
                    floatingDeck.title = "全部";
                    floatingDeck.itemId = "0";
                    floatingDeck.checked = true;
                    siteList.add(floatingDeck);
                    JSONArray dataArray = json.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject site = dataArray.optJSONObject(i);
                            FloatingDeck deck = new FloatingDeck();
                            deck.parseJson(site);
                            siteList.add(deck);
                        }
                    }
                }
                siteAdapter.notifyDataSetChanged();
                // A list of size 1 holds only the added first entry, so the row is hidden when the
                // server sent no sites.
                if (siteList.size() <= 1) {
                    siteRecyclerView.setVisibility(View.GONE);
                } else {
                    siteRecyclerView.setVisibility(View.VISIBLE);
                }
                if (!siteList.isEmpty()) {
                    // After a 200 code, index 0 is the added entry, so this requests second sites
                    // with site_id "0" for the current city.
                    loadSecondSites(siteList.get(0).itemId, cityId);
                }
            }
            if (type == 2) {
                subSiteList.clear();
                // A missing code defaults to -1 and is treated as a failure.
                int code = json.optInt("code", -1);
                if (code == 200) {

                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            FloatingDeck deck = new FloatingDeck();
                            deck.parseJson(obj);
                            subSiteList.add(deck);
                        }
                    }
                }
                subSiteAdapter.notifyDataSetChanged();
                // When the top row's first entry is selected, parks for the whole city are loaded
                // through loadSubSites; otherwise the first sub-site is marked and its parks
                // loaded, and with no sub-sites the park list is emptied.
                if (siteList.get(0).checked) {
                    loadSubSites(cityId);
                } else if (subSiteList.size() > 0) {
                    subSiteList.get(0).checked = true;
                    loadParks(subSiteList.get(0).itemId);
                } else {
                    parkRecyclerView.setAdapter(null);
                }
            }
            if (type == 3) {
                int code = json.optInt("code", -1);
                if (code == 200) {
                    ParkListBean bean = new ParkListBean();
                    bean.parseFromJson(json);
                    // A new adapter is set for each reply, replacing the old list; item taps come
                    // back to onValue.
                    ParkListAdapter adapter = new ParkListAdapter(getContext(), bean.getDataList(), "");
                    parkRecyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(this);
                    // The reply's chargeHelp flag decides whether the help-order button is shown;
                    // a failing code clears the list and hides the button.
                    if (bean.chargeHelp) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                } else {
                    parkRecyclerView.setAdapter(null);
                    loadMoreView.setVisibility(View.GONE);
                }
            }
            if (type == 4) {
                json.optInt("code", -1);
            }
        }
    }

    /**
     * Uses request type 3, so the reply is handled as a park list; it differs from loadParks by
     * asking for type "all" by city id instead of by station id.
     */
    public final void loadSubSites(String cid) {
        loadingDialog.show();
        UrlRequest request = new UrlRequest(3, "api/parkV2/get_park_by_station");
        request.addParam("type", "all");
        request.addParam("cid", cid);
        request.addParam("is_time", "1");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    /**
     * Sent as JSON with type 4, carrying the login token and the device id.
     */
    public final void sendTokenLogin(String token) {
        String deviceId = CommonUtil.getDeviceId(getContext());
        JsonParams param = new JsonParams(4, "api/LocalLogin/login");
        param.putString("accessToken", token);
        param.putString("device", deviceId);
        ApiClient.getInstance().executeJson(param, this);
    }

    /**
     * Shows no loading dialog, unlike the park requests.
     */
    public final void loadSecondSites(String id, String cityId) {
        UrlRequest request = new UrlRequest(2, "api/parkV2/get_second_site");
        request.addParam("site_id", id);
        request.addParam("cid", cityId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    /**
     * Starts the chain with the current cityId; called on activity creation and after a city is
     * picked.
     */
    public final void loadSites() {
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_site");
        request.addParam("cid", cityId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public final void loadParks(String sid) {
        loadingDialog.show();
        UrlRequest request = new UrlRequest(3, "api/parkV2/get_park_by_station");
        request.addParam("sid", sid);
        request.addParam("is_time", "1");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResult calls isShowing on this dialog, so it must exist before the first request is
        // sent.
        loadingDialog = new LoadingDialog(getContext());
        loadSites();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_help_order_button:
                UserPrefs userPrefs = UserPrefs.getInstance();
                // An empty client id is treated as not logged in.
                if (userPrefs.getClientId(getContext()).isEmpty()) {
                    OneKeyLogin oneKeyLogin = new OneKeyLogin(getContext());
                    oneKeyLogin.startLogin(new AuthCallback() {
                        @Override
                        public void onPageOpened() {

                        }

                        @Override
                        public void onTokenReceived(String token) {
                            sendTokenLogin(token);
                        }

                        @Override
                        public void onTokenError(String error) {
                            // "600007" shows a toast about no SIM card and then opens the login
                            // screen, "700000" does nothing, and any other error opens the login
                            // screen directly.
                            if (error.equals("600007")) {
                                ToastUtil.showText(getContext(), "没有识别SIM卡");
                                startActivity(new Intent(getContext(), Login2Activity.class));
                            } else if (error.equals("700000")) {
                            } else {
                                startActivity(new Intent(getContext(), Login2Activity.class));
                            }
                        }
                    });
                } else {
                    newOrder.cityId = cityId;
                    newOrder.cityName = cityName;
                    // Park id and name are cleared so the help order is scoped to the city only.
                    newOrder.parkId = "";
                    newOrder.parkName = "";
                    Intent intent = new Intent(getContext(), HelpNewOrderActivity.class);
                    intent.putExtra("newOrder", newOrder);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isActivityUi = getArguments().getBoolean("isActivityUi");
        }
        // The city comes from the temporary city prefs; the title is set from cityName in
        // onViewCreated.
        cityId = UserPrefs.getInstance().getTempCityId(getContext());
        cityName = UserPrefs.getInstance().getTempCityName(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        siteRecyclerView = (RecyclerView) view.findViewById(R.id.park_site_recycler_view);
        parkRecyclerView = (RecyclerView) view.findViewById(R.id.park_list_recycler_view);
        titleBar = (TitleBarView2) view.findViewById(R.id.park_title_bar);
        subSiteRecyclerView = (RecyclerView) view.findViewById(R.id.park_sub_site_recycler_view);

        loadMoreView = (ImageView) view.findViewById(R.id.park_help_order_button);
        loadMoreView.setOnClickListener(this);
        // The park list scrolls vertically, while the site and sub-site rows below scroll
        // horizontally.
        parkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        siteRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager subLayoutManager = new LinearLayoutManager(getContext());
        subLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subSiteRecyclerView.setLayoutManager(subLayoutManager);

        siteRecyclerView.setAdapter(siteAdapter);
        subSiteRecyclerView.setAdapter(subSiteAdapter);

        // The two rows report taps back to this fragment through onPlaceClicked and
        // onPlaceSelected.
        siteAdapter.setListener(this);
        subSiteAdapter.setListener(this);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                // Finishes the host activity whether or not the back arrow is shown.
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                //显示城市列表
                CityPopup popup = new CityPopup(getContext(), cityId);
                popup.setListener(new CityPopup.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(SceneGroup city) {
                        // The picked city replaces cityId and cityName in memory only; loadSites
                        // then rebuilds all three levels for it.
                        cityId = city.id;
                        cityName = city.title;
                        titleBar.setTitle_text(cityName);
                        loadSites();
                    }
                });
                popup.showAt(titleBar);
            }
        });
        titleBar.setTitle_text(cityName);

        // Only when hosted as an activity page does the left button get a back arrow image.
        if (isActivityUi) {
            titleBar.setLeft_button_imageId(R.drawable.ic_arrow_left_gray);
        }
    }
}
