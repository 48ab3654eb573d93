/*
 * Copies the refundable card list into a new list that becomes both the adapter's items and the
 * activity's items. As the adapter's listener, it passes taps on to the activity's onItemSelected.
 */
package callbacks;

import java.util.ArrayList;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.AnnualCard.RequestRefundActivity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to the list of cards that can be refunded: fills the screen's items and adapter, and
 * a tapped card becomes the picked one.
 */
public class CardListListener implements ApiCallback, ItemSelectListener {

    public final RequestRefundActivity activity;
    public final int index;

    public CardListListener(RequestRefundActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A failed request shows a message and leaves the old list and adapter in place.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            return;
        }
        ArrayList<JSONObject> cards = new ArrayList<>();
        JSONObject body = data.optJSONObject("data");
        JSONArray list = body == null ? null : body.optJSONArray("card_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those nulls are
                // kept in the list.
                cards.add(list.optJSONObject(i));
            }
        }
        // An empty list shows a message but still installs an empty adapter, which clears any
        // earlier cards.
        if (cards.isEmpty()) {
            ToastUtil.showText(activity, "暂无可退款的年卡");
        }
        JsonItemAdapter adapter = new JsonItemAdapter(30);
        adapter.items = cards;
        adapter.listener = this;
        // The activity and the adapter hold the same list object, so an index into one is an index
        // into the other.
        activity.items = cards;
        activity.adapter = adapter;
        activity.recyclerList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, Object data) {
        activity.onItemSelected(position, data);
    }
}
