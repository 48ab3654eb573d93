package cardlist;

import org.json.JSONArray;

/**
 * Told of the annual cards a city sells.
 */
public interface CardListCallback {

    void onCardsLoaded(JSONArray cards);
}
