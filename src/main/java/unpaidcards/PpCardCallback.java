/*
 * Takes the unpaid parking card answer and hands the card_list array, or null, to its notice view.
 */
package unpaidcards;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The answer to the unpaid parking cards, shown by their notice.
 */
public class PpCardCallback implements ApiCallback {

    public final UnpaidPpCardView view;
    public final int index;

    public PpCardCallback(UnpaidPpCardView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A non-200 status or a missing body gives null, and the view then treats this as no cards
        // and hides.
        JSONObject body = statusCode == 200 && data != null ? data.optJSONObject("data") : null;
        view.show(body == null ? null : body.optJSONArray("card_list"));
    }
}
