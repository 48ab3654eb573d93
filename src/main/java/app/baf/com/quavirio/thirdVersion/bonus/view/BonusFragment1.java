/*
 * Shows the client's member-interest records as a list. Each time the view is created, it requests
 * them for the stored client id with request code 1. When a successful reply arrives, it parses
 * the response into records and binds them to the ListView through IntegralRecordAdapter.
 */
package app.baf.com.quavirio.thirdVersion.bonus.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.baf.com.quavirio.R;

import ui.integral.adapter.IntegralRecordAdapter;
import data.integral.IntegralRecordList;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import org.json.JSONObject;

public class BonusFragment1 extends Fragment {

    public static final BonusFragment1 newInstance() {
        return new BonusFragment1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_fragment1, container, false);

        loadInterests(view);

        return view;
    }

    // 获取权益列表
    public final void loadInterests(View view) {
        // Kept final so the asynchronous callback can set the adapter once the reply arrives.
        final ListView listView = view.findViewById(R.id.listView2);
        String clientId = UserPrefs.getInstance().getClientId(getContext());

        // Uses a UrlRequest with execute rather than the JSON request form. The client id is added
        // as a parameter.
        UrlRequest request = new UrlRequest(1, "api/client/member_interests");
        request.addParam("client_id", clientId);
        ApiClient.getInstance().execute(request, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, JSONObject response) {
                // Needs both HTTP status 200 and request code 1; otherwise the list stays empty.
                if (resultCode == 200 && requestCode == 1) {
                    IntegralRecordList recordList = new IntegralRecordList();
                    recordList.parseRecords(response);
                    // The adapter is built from the fragment's context at the moment the response
                    // arrives.
                    listView.setAdapter(new IntegralRecordAdapter(getContext(), recordList.records));
                }
            }
        });
    }
}
