/*
 * Shows the user's annual cards in use. Creating the view sends apiv2/card/card_list with
 * order_status "valid" and the saved token. The answer arrives in onResult, which fills the list
 * or shows the empty text.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annual card tab of the coupon and annual card screen: the user's cards in use.
 */
public class AnnualFragment extends Fragment implements ApiCallback {

    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_annual, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Code 1 comes back as the first argument of onResult. That handler does not look at it,
        // so any answer sent to this callback is read as the card list.
        UrlRequest request = new UrlRequest(1, "apiv2/card/card_list", UserPrefs.getInstance().getToken(getContext()));
        request.addParam("order_status", "valid");
        ApiClient.getInstance().execute(request, this);
        return view;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // The answer can arrive after the fragment has been detached. With no context, the views
        // are left untouched.
        if (getContext() == null) {
            return;
        }
        // Only a 200 status with a body yields data. A failed request, a missing "data" or
        // "card_list", or an empty array all end in the empty case: the empty text shows and the
        // list gets an adapter over a new empty array.
        JSONObject body = statusCode == 200 && data != null ? data.optJSONObject("data") : null;
        JSONArray cards = body == null ? null : body.optJSONArray("card_list");
        boolean empty = cards == null || cards.length() == 0;
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new JsonItemAdapter(empty ? new JSONArray() : cards, 29));
    }
}
