/*
 * Lets the user recharge an account with a card number and password. onCreateView reads the client
 * id and a description note from the arguments. bindViews wires the recharge button to send both
 * card fields to the server. onResult shows a server error as a toast; on success it clears the
 * fields, notifies the host through its SimpleAction and logs an analytics event.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.weiget.OKTextView;

import app.callback.SimpleAction;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountMiKaFragment extends BaseFragment implements ApiCallback {


    public EditText cardNoEdit;
    public EditText cardPwdEdit;
    public String clientId;
    public SimpleAction listener;
    public TextView descView;
    public String desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_mika_layout, container,false);
        // Both arguments must be present: desc is compared with equals in bindViews, so a missing
        // "desc" fails there.
        clientId = getArguments().getString("clientid");
        desc = getArguments().getString("desc");
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView) {
        cardNoEdit = rootView.findViewById(R.id.account_card_text);
        cardPwdEdit = rootView.findViewById(R.id.account_card_pwd_text);
        descView = rootView.findViewById(R.id.desc_text);
        OKTextView recharge = rootView.findViewById(R.id.account_recharge_button);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonParams params = new JsonParams(1, "api/pay/recharge_card");
                params.putString("client_id", clientId);
                // Card number and password pass through CommonUtil.stripSpecialChars before
                // sending; the request is type 1, the type onResult handles.
                params.putString("card_no", CommonUtil.stripSpecialChars(cardNoEdit.getText().toString()));
                params.putString("card_password", CommonUtil.stripSpecialChars(cardPwdEdit.getText().toString()));
                ApiClient.getInstance().executeJson(params, AccountMiKaFragment.this);
            }
        });
        if(!desc.equals("")){
            descView.setText("说明：\n" + desc);
        }

    }

    @Override
    public void onResult(int requestType, int responseCode, JSONObject jsonObject) {
        if (responseCode == 200) {
            switch (requestType) {
                case 1:
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Any body code other than 200 shows the server's message and leaves the
                    // entered fields in place so the user can correct them.
                    if (code != 200) {
                        showToast(message);
                    } else {
                        cardNoEdit.setText("");
                        cardPwdEdit.setText("");
                        // setListener must have been called before a successful recharge returns.
                        listener.run();
                        HashMap map = new HashMap<String,String>();
                        map.put("phone", UserPrefs.getInstance().getCtel(getContext()));
                        // Logs a "kami" event carrying the phone number stored in UserPrefs.
                        MobclickAgent.onEvent(getContext(),"kami",map);
                    }
                    break;
            }
        }
    }

    public void setListener(SimpleAction listener) {
        this.listener = listener;
    }
}
