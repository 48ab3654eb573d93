package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkSearchActivity;
import app.baf.com.quavirio.control.City2Activity;
import app.net.ApiClient;
import app.net.UrlRequest;

/**
 * Follows what is typed into a field of the app's screens, picked by the index. 5: the return
 * flight number of the order being edited. 8: the park search's keyword: the cities, stations
 * and parks whose names hold it are asked for as it changes. 11: the same for the park search of
 * the park lists, in every city; in the city search, the open cities whose names hold it.
 */
public class HostTextWatcher implements TextWatcher {

    public final Object host;
    public final int index;

    public HostTextWatcher(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (index) {
            case 5:
                ((EditOrderActivity) host).setBackFlightNo(s.toString());
                break;
            case 8:
                HomeSearchActivity activity = (HomeSearchActivity) host;
                activity.keyword = s.toString().trim();
                if (activity.keyword.isEmpty()) {
                    activity.resultList.setAdapter(null);
                    break;
                }
                UrlRequest request = new UrlRequest(2, "apiv2/parkV2/search_park");
                request.addParam("keyword", activity.keyword);
                request.addParam("city_id", activity.cityId == null ? "" : activity.cityId);
                ApiClient.getInstance().execute(request, activity);
                break;
            case 11:
                if (host instanceof City2Activity) {
                    City2Activity citySearch = (City2Activity) host;
                    citySearch.keyword = s.toString().trim();
                    UrlRequest cities = new UrlRequest(1, "api/city/cities_lists");
                    cities.addParam("keyword", citySearch.keyword);
                    ApiClient.getInstance().send(cities, citySearch, citySearch);
                    break;
                }
                ParkSearchActivity search = (ParkSearchActivity) host;
                search.keyword = s.toString().trim();
                if (search.keyword.isEmpty()) {
                    search.resultList.setAdapter(null);
                    break;
                }
                UrlRequest keywordRequest = new UrlRequest(2, "apiv2/parkV2/search_park");
                keywordRequest.addParam("keyword", search.keyword);
                ApiClient.getInstance().send(keywordRequest, search, search);
                break;
        }
    }
}
