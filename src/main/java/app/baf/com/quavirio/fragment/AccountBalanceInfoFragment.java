/*
 * Loads the client's account details when the view is created and shows the first activity
 * description as an explanatory note. The view is inflated before loadBalanceInfo runs because
 * that method looks up descText in rootView. The response arrives in onResult, which also forwards
 * the description to the InfoListener set by the host.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

import app.model2.RechargeResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import org.json.JSONObject;

public class AccountBalanceInfoFragment extends BaseFragment implements ApiCallback{
    public View rootView;
    public TextView descText;
    public InfoListener listener;

    /**
     * Needs rootView already inflated and a "clientid" argument; the request is tagged type 1 so
     * onResult can match it.
     */
    public final void loadBalanceInfo(){
        descText = rootView.findViewById(R.id.desc_text);
        getArguments().getString("token");
        String client_id = getArguments().getString("clientid");
        JsonParams request = new JsonParams(1,"api/client/personal_account");

        request.putString("client_id",client_id);

        ApiClient.getInstance().executeJson(request,this);
    }

    public void setListener(InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_balance_info_layout,container,false);
        loadBalanceInfo();
        return rootView;
    }

    @Override
    public void onResult(int requestType, int responseCode, JSONObject jsonObject) {
        if (responseCode == 200) {
            switch (requestType) {
                case 1:
                    RechargeResponse response = new RechargeResponse();
                    response.parseJson(jsonObject);
                    if (response.getCode() == 200) {
                        // Only the first activity is read; an empty list leaves the note unset and
                        // does not call the listener.
                        if (response.getData().getActivities().size() > 0) {
                            if(!response.getData().getActivities().get(0).getDescription().equals("")){
                                descText.setText("说明：\n" + response.getData().getActivities().get(0).getDescription());
                            }

                            // Called even when the description is empty, so setListener must have
                            // been called before the response arrives.
                            listener.onInfo(response.getData().getActivities().get(0).getDescription());
                        }
                    }
                    break;
            }
        }
    }

    public interface InfoListener{
        void onInfo(String desc);
    }
}
