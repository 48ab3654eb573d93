package unpaidcards;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import callbacks.YearCardCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A notice of the user's annual cards bought but not paid yet; hidden while there are none.
 */
public class UnpaidYearCardView extends TextView {

    public UnpaidYearCardView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 16, 24, 16);
        setVisibility(GONE);
    }

    /** Asks the server for the unpaid cards; YearCardCallback brings the answer back to show. */
    public void refresh() {
        UrlRequest request = new UrlRequest(111, "apiv2/card/unpay_year_card", UserPrefs.getInstance().getToken(getContext()));
        ApiClient.getInstance().send(request, getContext(), yearCardCallback());
    }

    public final YearCardCallback yearCardCallback() {
        YearCardCallback callback = new YearCardCallback();
        callback.owner = this;
        return callback;
    }

    public void show(JSONArray cards) {
        if (cards == null || cards.length() == 0) {
            setVisibility(GONE);
            return;
        }
        JSONObject card = cards.optJSONObject(0);
        setText("您有" + cards.length() + "张年卡待支付：" + card.optString("title") + " ¥"
                + CommonUtil.formatPrice(card.optInt("total_money") / 100f));
        setVisibility(VISIBLE);
    }
}
