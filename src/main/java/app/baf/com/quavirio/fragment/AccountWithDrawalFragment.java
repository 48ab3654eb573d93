/*
 * Lets the user request a cash withdrawal from an available balance passed in the arguments.
 * onCreate reads the balance, which becomes the input hint and blocks requests when it is zero. A
 * valid entry is converted to hundredths and sent by submitWithdraw. onResult then shows either
 * the server's error message or a success dialog.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.dialog.MessageDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

public class AccountWithDrawalFragment extends Fragment implements ApiCallback {
    /**
     * Available balance from the "withDraw" argument; zero greys the button and makes every tap
     * show a refusal toast.
     */
    public float withDraw = 0;
    public TextView withdrawBtn;
    public EditText amountEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        withDraw = getArguments().getFloat("withDraw");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_withdraw_layout, container,false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView){
        amountEdit = rootView.findViewById(R.id.account_withdraw_text);
        withdrawBtn = rootView.findViewById(R.id.account_withdraw_button);
        amountEdit.setHint(String.valueOf(withDraw));
        if(withDraw == 0){
            withdrawBtn.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey));
        }
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(withDraw == 0){
                    ToastUtil.showText(getContext(),"提现金额为0，不可提现");
                }else{
                    if(!amountEdit.getText().toString().isEmpty()){
                        float money;
                        try {
                            // Input that is not a number, such as "12a", is caught here and gets
                            // the same prompt as an empty field.
                            money = Float.parseFloat(amountEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showText(getContext(),"请输入提现金额");
                            return;
                        }
                        // Converts the entry to hundredths, rounded to the nearest whole one:
                        // 12.34 becomes 1234. Math.round returns a whole number, which is stored
                        // back into a float.
                        float money100 = Math.round(money * 100);
                        submitWithdraw(money100);
                    }else {
                        ToastUtil.showText(getContext(),"请输入提现金额");
                    }
                }
            }
        });
    }

    public void submitWithdraw(float amount) {
        UserPrefs.getInstance().getToken(getContext());
        // The client id comes from UserPrefs rather than from the arguments; sendJson receives the
        // context as well as this callback.
        String client_id = UserPrefs.getInstance().getClientId(getContext());
        JsonParams request = new JsonParams(1, "api/client/cash_out");
        request.putString("client_id", client_id);
        request.putFloat("money", amount);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    @Override
    public void onResult(int requestType, int responseCode, JSONObject jsonObject) {
        if (responseCode == 200) {
            switch (requestType) {
                case 1:
                    // The input is cleared on every HTTP 200 response, whether or not the body
                    // code reports success.
                    amountEdit.getText().clear();
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code != 200) {
                        ToastUtil.showText(getContext(),message);
                    } else {
                        // On success, a dialog says the funds reach the user's WeChat account
                        // within three working days.
                        MessageDialog dia = new MessageDialog(getContext(),"申请提现","申请提现成功，资金将在3个工作日内（节假日顺延）入账到微信账户，请注意查收。",1);
                        dia.show();

                    }
                    break;
            }
        }
    }

}
