package callbacks;

import app.net.ApiCallback;

import org.json.JSONObject;

import unpaidcards.UnpaidYearCardView;

/**
 * The answer to the unpaid annual cards, shown by their notice (owner).
 */
public class YearCardCallback implements ApiCallback {

    public UnpaidYearCardView owner;

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        JSONObject body = statusCode == 200 && data != null ? data.optJSONObject("data") : null;
        owner.show(body == null ? null : body.optJSONArray("card_list"));
    }
}
