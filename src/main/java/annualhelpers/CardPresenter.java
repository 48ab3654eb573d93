/*
 * Drives the card list in two steps. load() makes sure the shared city list in ParkTimeManager is
 * present, fetching it if not; then showCity() copies the chosen city into the view and
 * loadCards() asks for that city's cards. Both replies come to onResult, which treats code 2 as
 * the city list reply. The view must be set through load() before any reply arrives.
 */
package annualhelpers;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualListActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

import unpaidcards.UnpaidPpCardView;
import unpaidcards.UnpaidYearCardView;

/**
 * Loads the annual cards a city sells for the card list screen (view). Without the city list yet
 * it fetches that first and takes the city from it; the unpaid-card notices join the list once the
 * cards are shown.
 */
public class CardPresenter implements ApiCallback {

    public AnnualListActivity view;
    /**
     * Empty means no city has been chosen yet; showCity() then takes the first city of the list
     * and stores its id here.
     */
    public String cityId = "";

    public void load(String cityId, AnnualListActivity host) {
        this.view = host;
        this.cityId = cityId == null ? "" : cityId;
        if (ParkTimeManager.getInstance().cityData == null) {
            JsonParams params = new JsonParams(2, "api/city/cities_lists");
            params.putString("phone", UserPrefs.getInstance().getCtel(host));
            ApiClient.getInstance().executeJson(params, this);
            return;
        }
        showCity();
        loadCards();
    }

    public final void loadCards() {
        UrlRequest request = new UrlRequest(1, "apiv2/card/card_list", UserPrefs.getInstance().getToken(view));
        request.addParam("city_id", cityId);
        ApiClient.getInstance().execute(request, this);
    }

    /** Takes the title, site, valet flag and first scene of the city from the city list. */
    public final void showCity() {
        JSONObject cityData = ParkTimeManager.getInstance().cityData;
        JSONArray cities = cityData == null ? null : cityData.optJSONArray("lists_cities");
        if (cities == null) {
            return;
        }
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.optJSONObject(i);
            // Matches the first city when cityId is empty, otherwise only the city with that id.
            // With no match, the view is left unchanged and cityId stays as given. Example: cityId
            // "" with ids ["3","7"] picks "3".
            if (cityId.isEmpty() || cityId.equals(city.optString("id"))) {
                cityId = city.optString("id");
                view.cityId = cityId;
                view.cityTitle = city.optString("title");
                view.cityText.setText(view.cityTitle);
                view.siteId = city.optString("site_id");
                view.replaceService = city.optInt("replaceservice");
                JSONArray scenes = city.optJSONArray("scene");
                if (scenes != null && scenes.optJSONObject(0) != null) {
                    view.sceneId = scenes.optJSONObject(0).optString("id");
                }
                return;
            }
        }
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Replies for a finishing screen, with a non-200 status or with a null body are dropped. A
        // dropped city-list reply means the cards are never asked for.
        if (view.isFinishing() || statusCode != 200 || data == null) {
            return;
        }
        if (code == 2) {
            if (data.optInt("code") == 200) {
                ParkTimeManager.getInstance().cityData = data.optJSONObject("data");
                showCity();
            }
            // Cards are loaded even when the city list's body code is not 200; in that case they
            // use the cityId given to load().
            loadCards();
            return;
        }
        JSONObject body = data.optJSONObject("data");
        JSONArray cards = body == null ? null : body.optJSONArray("card_list");
        // Cards show only for body code 200 with a non-empty card_list; otherwise the no-data view
        // shows and the view receives null.
        boolean has = data.optInt("code") == 200 && cards != null && cards.length() > 0;
        view.hasDataView.setVisibility(has ? View.VISIBLE : View.GONE);
        view.noDataView.setVisibility(has ? View.GONE : View.VISIBLE);
        view.cardList.clear();
        view.onCardsLoaded(has ? cards : null);
        if (has) {
            view.showCardList(body);
        }
        // The two unpaid-card views are created and put at the top once, and later loads leave
        // them in place. The year card view is added second at index 0, so it sits above the
        // other.
        if (view.unpaidPpCardView == null) {
            view.unpaidPpCardView = new UnpaidPpCardView(view);
            view.unpaidYearCardView = new UnpaidYearCardView(view);
            view.hasDataView.addView(view.unpaidPpCardView, 0);
            view.hasDataView.addView(view.unpaidYearCardView, 0);
            view.unpaidPpCardView.refresh();
            view.unpaidYearCardView.refresh();
        }
    }
}
