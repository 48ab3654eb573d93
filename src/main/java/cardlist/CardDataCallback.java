package cardlist;

import org.json.JSONObject;

/**
 * Shown the annual card answer of a city: the cards and their pictures.
 */
public interface CardDataCallback {

    void showCardList(JSONObject resp);
}
