/*
 * Lists the annual cards available in a city together with the user's unpaid cards. onCreate reads
 * the park and city ids from the Intent, falling back to ParkTimeManager's default city. It binds
 * a CardPresenter to this activity, wires the views, asks the presenter to load the city and fills
 * the city title, site, replaceservice flag and first scene from the cached city list. Card data
 * arrives through the overridden onCardsLoaded and through showCardList, which fills the top
 * RecyclerView and the header and footer images. ClickListener and IndexedCallback helpers are
 * built with this activity and an index per control or launcher, and onResume refreshes the
 * unpaid-card views that are present.
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import a5.JsonItemAdapter;

import insets.InsetsListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.shadowView.ShadowLayout;

import com.flyco.roundview.RoundTextView;

import app.config.AnalyticsInitializer;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import imageloading.ImageLoader;

import parktime.ParkTimeManager;

import annualhelpers.CardPresenter;
import annualhelpers.ClickListener;
import annualhelpers.IndexedCallback;

import unpaidcards.PpCardCallback;
import unpaidcards.UnpaidPpCardView;
import unpaidcards.UnpaidYearCardView;

import callbacks.YearCardCallback;

import cardlist.CardDataCallback;
import cardlist.CardListCallback;

public class AnnualListActivity extends BaseActivity implements CardListCallback, CardDataCallback {
    public RecyclerView cardListView, bottomListView;
    public RoundTextView descText;
    public LinearLayout hasDataView, noDataView;
    public TextView cityText, agreementText;
    public ImageView backTopImage, bottomImage;
    public ActivityResultLauncher payLauncher, couponLauncher, cityLauncher, loginLauncher;
    public final ArrayList cardItems = new ArrayList<>();
    public static final int defaultType = 0;
    /**
     * Defaults are empty strings so the city lookup can leave them unchanged; parkId, though, is
     * overwritten by the Intent extra and becomes null when that extra is missing.
     */
    public String parkId = "", cityId = "", cityTitle = "", siteId = "", sceneId = "";
    /**
     * replaceservice value of the matched city; stays 0 when the city is not found in the cached
     * list.
     */
    public int replaceService = 0;
    public CardPresenter presenter;
    /**
     * Filled by onCardsLoaded, with default cards ahead of the rest.
     */
    public final ArrayList sortedCards = new ArrayList<>();
    /**
     * Collects card_list entries across showCardList calls; showCardList appends without clearing
     * it.
     */
    public final ArrayList cardList = new ArrayList<>();
    public ShadowLayout shadowLayout;
    public UnpaidPpCardView unpaidPpCardView;
    public UnpaidYearCardView unpaidYearCardView;
    public JSONObject parkInfo;

    /**
     * Two passes keep the server order within each group: for is_default values 1, 0, 1 at indices
     * 0, 1, 2 the result holds indices 0, 2, 1. A null array leaves the list empty.
     */
    @Override
    public final void onCardsLoaded(JSONArray cards) {
        sortedCards.clear();
        if (cards != null) {
            // default cards first, then the rest
            for (int i = 0; i < cards.length(); i++) {
                // Precondition: every entry is a JSON object, otherwise optJSONObject yields null
                // and optInt throws.
                if (cards.optJSONObject(i).optInt("is_default") == 1) {
                    sortedCards.add(cards.optJSONObject(i));
                }
            }
            for (int i = 0; i < cards.length(); i++) {
                if (cards.optJSONObject(i).optInt("is_default") != 1) {
                    sortedCards.add(cards.optJSONObject(i));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_annual_list);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(20));
        parkId = getIntent().getStringExtra("parkID");
        // A missing ctkCityID extra falls back to the shared default city id held by
        // ParkTimeManager.
        if (getIntent().getStringExtra("ctkCityID") != null) {
            cityId = getIntent().getStringExtra("ctkCityID");
        } else {
            cityId = ParkTimeManager.getInstance().defaultCityId;
        }
        // The presenter's view is assigned before load is called, so callbacks from load can reach
        // this activity.
        CardPresenter presenter = new CardPresenter();
        presenter.view = this;
        this.presenter = presenter;
        AnalyticsInitializer.init(this);
        cardListView = findViewById(R.id.recyclerView1);
        bottomListView = findViewById(R.id.recyclerView2);
        descText = findViewById(R.id.tvDesc);
        cityText = findViewById(R.id.tvCity);
        hasDataView = findViewById(R.id.viewHaveData);
        noDataView = findViewById(R.id.viewNoData);
        shadowLayout = findViewById(R.id.shadowView);
        agreementText = findViewById(R.id.shadowViewXieYi);
        bottomImage = findViewById(R.id.imgBackYouShi);
        backTopImage = findViewById(R.id.ivBackTop);
        cardListView.setLayoutManager(new LinearLayoutManager(this));
        bottomListView.setLayoutManager(new LinearLayoutManager(this));
        descText.setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.titleLeft).setOnClickListener(new ClickListener(this, 2));
        findViewById(R.id.titleRight).setOnClickListener(new ClickListener(this, 3));
        cityText.setOnClickListener(new ClickListener(this, 4));
        noDataView.setOnClickListener(new ClickListener(this, 5));
        agreementText.setOnClickListener(new ClickListener(this, 0));
        // Loaded once the views are found: with the city list cached, load shows the city at once.
        presenter.load(cityId, this);
        // City list cached by ParkTimeManager; when it is null, the title, site, replaceservice
        // and scene fields keep their defaults.
        JSONObject cityData = ParkTimeManager.getInstance().cityData;
        if (cityData != null) {
            JSONArray cities = cityData.optJSONArray("lists_cities");
            // Precondition: lists_cities is present whenever cityData is, since its length is read
            // without a null check.
            for (int i = 0; i < cities.length(); i++) {
                JSONObject cityInfo = cities.optJSONObject(i);
                // Ids are compared as strings and the first match wins; the loop stops there, so
                // later duplicates are ignored.
                if (cityId.equals(cityInfo.optString("id"))) {
                    cityText.setText(cityInfo.optString("title"));
                    cityTitle = cityInfo.optString("title");
                    siteId = cityInfo.optString("site_id");
                    replaceService = cityInfo.optInt("replaceservice");
                    JSONArray sceneList = cityInfo.optJSONArray("scene");
                    // Only the first scene is used; an empty scene array leaves sceneId empty, but
                    // the scene key itself must be present.
                    JSONObject sceneObj = sceneList.optJSONObject(0);
                    if (sceneObj != null) {
                        sceneId = sceneObj.optString("id");
                    }
                    break;
                }
            }
        }
        // Launchers are registered in onCreate because activity-result registration must happen
        // before the activity is STARTED; each one gets its own IndexedCallback index: 2 for
        // coupon, 3 for pay, 4 for city and 5 for login.
        couponLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IndexedCallback(this, 2));
        payLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IndexedCallback(this, 3));
        cityLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IndexedCallback(this, 4));
        loginLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IndexedCallback(this, 5));
    }

    /**
     * Refreshes only the unpaid-card views that exist; each request uses the stored token and the
     * view's own context, and its callback is bound to that view.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (unpaidPpCardView != null) {
            Context context = unpaidPpCardView.getContext();
            UserPrefs sessionManager = UserPrefs.getInstance();
            String token = sessionManager.getToken(context);
            UrlRequest request = new UrlRequest(111, "apiv2/card/unpay_pp_card", token);
            ApiClient apiClient = ApiClient.getInstance();
            PpCardCallback callback = new PpCardCallback(unpaidPpCardView, 0);
            apiClient.send(request, context, callback);
        }
        if (unpaidYearCardView != null) {
            Context context = unpaidYearCardView.getContext();
            UserPrefs sessionManager = UserPrefs.getInstance();
            String token = sessionManager.getToken(context);
            UrlRequest request = new UrlRequest(111, "apiv2/card/unpay_year_card", token);
            ApiClient apiClient = ApiClient.getInstance();
            YearCardCallback callback = new YearCardCallback();
            callback.owner = unpaidYearCardView;
            apiClient.send(request, context, callback);
        }
    }

    /**
     * Appends every card_list entry to cardList, sets an adapter only when the list ends up
     * non-empty and loads the header and footer images from the first card. A response without
     * card_list changes nothing.
     */
    public final void showCardList(JSONObject resp) {
        JSONArray array = resp.optJSONArray("card_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                cardList.add(array.optJSONObject(i));
            }
            if (!cardList.isEmpty()) {
                JsonItemAdapter adapter = new JsonItemAdapter(28);
                adapter.items = cardList;
                cardListView.setAdapter(adapter);
                adapter.listener = new IndexedCallback(this, 0);
            }
            // Image URLs are ApiClient.baseUrl followed by the first card's path, so a top_pic of
            // "img/a.png" gives baseUrl + "img/a.png". Precondition: card_list holds at least one
            // object, since element 0 is read without a check.
            String topImageUrl = ApiClient.baseUrl + array.optJSONObject(0).optString("top_pic");
            String bottomImageUrl = ApiClient.baseUrl + array.optJSONObject(0).optString("bottom_pic");
            // An empty top_pic skips loading and leaves backTopImage as it was, whereas an empty
            // bottom_pic hides the footer image.
            if (!array.optJSONObject(0).optString("top_pic").isEmpty()) {
                ImageLoader.load(this, topImageUrl, backTopImage);
            }
            if (!array.optJSONObject(0).optString("bottom_pic").isEmpty()) {
                ImageLoader.load(this, bottomImageUrl, bottomImage);
                bottomImage.setVisibility(View.VISIBLE);
            } else {
                bottomImage.setVisibility(View.GONE);
            }
        }
    }
}
