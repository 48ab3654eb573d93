/*
 * Shows the newcomer coupon offer, a free pack and a paid pack, and handles every server reply in
 * one onResult branch keyed by request code. Building the view inflates the layout and calls
 * initViews, which calls loadCoupons. Its reply (code 4) fills the coupon arrays and pack totals
 * and then sends the claim-records request (code 3), whose reply sets the claim flags, labels and
 * adapters. Replies with codes 1, 2 and 5 open the free-coupon or survey dialog, open the pay
 * dialog, or store a login. They read state left by codes 3 and 4: isSurvey, paidCoupons and
 * paidTotalMoney.
 */
package app.baf.com.quavirio.FourthVersion.newcomer;

import a5.JsonItemAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.HostActionListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.login.bean.LoginBean;
import app.baf.com.quavirio.R;

import callbacks.CouponItemCallback;

import com.google.android.material.datepicker.LoginClientInfo;

import coupondialogs.CouponPayDialog;
import coupondialogs.FreeCouponDialog;

import coupons.CouponClickListener;
import coupons.CouponDialogCallback;

import decorations.CouponItemDecoration;

import app.dialog.MessageDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import dialogs.SurveyDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class NewComerView extends RelativeLayout implements ApiCallback {

    public static final int DEFAULT_VALUE;
    public RecyclerView freeCouponView,paidCouponView;
    public TextView claimButton,buy1Button,buy2Button,price28Text,price35Text,yuan35Text;
    public LinearLayout claimLayout;
    /**
     * Both arrays are replaced on every code 4 reply and then tagged in place by the code 3 reply.
     */
    public JSONArray freeCoupons,paidCoupons;
    /**
     * Set from the code 3 reply: free and not_free drive the button labels, and survey picks the
     * dialog for a code 1 reply.
     */
    public boolean isFree,isNotFree,isSurvey;
    /**
     * Starts empty and holds the trade_no from the latest successful code 2 reply.
     */
    public String tradeNo = "";
    /**
     * Pack totals from the code 4 reply; paidTotalMoney is also handed to the pay dialog.
     */
    public int freeTotalMoney,paidTotalMoney;

    static {
        DEFAULT_VALUE = 0;
    }

    public NewComerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.new_comer_view,this,true);
        initViews();
    }

    public NewComerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.new_comer_view,this,true);
        initViews();
    }

    public final void initViews() {
        freeCouponView = findViewById(R.id.recyclerView1);
        paidCouponView = findViewById(R.id.recyclerView2);
        claimButton = findViewById(R.id.tvLingqu);
        claimLayout = findViewById(R.id.tvLingqu2);
        price28Text = findViewById(R.id.tv28yuan);
        price35Text = findViewById(R.id.tv35yuan);
        yuan35Text = findViewById(R.id.yuan35);
        buy1Button = findViewById(R.id.tvBuy1);
        buy2Button = findViewById(R.id.tvBuy2);
        // Strikes through the second buy button's text; the code 3 reply hides this button once
        // not_free is true.
        buy2Button.setPaintFlags(buy2Button.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // horizontal, not reversed
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        freeCouponView.setLayoutManager(linearLayoutManager1);
        paidCouponView.setLayoutManager(linearLayoutManager2);
        freeCouponView.addItemDecoration(new CouponItemDecoration(2));
        paidCouponView.addItemDecoration(new CouponItemDecoration(1));
        claimButton.setOnClickListener(new CouponClickListener(this,0));
        claimLayout.setOnClickListener(new CouponClickListener(this,1));
        // Last step, after every view is found, because the replies it triggers write to these
        // views.
        loadCoupons();
    }

    public final void loadCoupons() {
        String token = UserPrefs.getInstance().getToken(getContext());
        // Request code 4 tags the reply so onResult routes it to the coupon-info branch; the saved
        // token is sent with it.
        UrlRequest request = new UrlRequest(4,"apiv2/polite/coupons_info",token);
        ApiClient.getInstance().execute(request,this);
    }

    @Override
    public final void onResult(int requestCode, int code, JSONObject responseBody) {
        // Only an outer code of 200 is handled; any other value drops the reply silently, which
        // also stops the 4-then-3 chain.
        if (code == 200) {
            if (requestCode == 1) {
                int code0 = responseBody.optInt("code");
                String message = responseBody.optString("message");
                if (code0 == 200) {
                    // isSurvey comes from the latest code 3 reply, so before that reply arrives
                    // the free-coupon dialog is chosen.
                    if (!isSurvey) {
                        FreeCouponDialog newComerDialog = new FreeCouponDialog(getContext());
                        newComerDialog.show();
                        newComerDialog.callback = new CouponDialogCallback(this,0);
                    }else {
                        SurveyDialog surveyDialog = new SurveyDialog(getContext(),1);
                        surveyDialog.show();
                        surveyDialog.callback = new CouponDialogCallback(this,1);
                    }
                }else {
                    new MessageDialog(getContext(),"",message,1).show();
                }
            }
            if (requestCode == 3) {
                int code0 = responseBody.optInt("code");
                if (code0 == 200) {
                    JSONObject dataObject = responseBody.optJSONObject("data");
                    isFree = dataObject.optBoolean("free");
                    isNotFree = dataObject.optBoolean("not_free");
                    isSurvey = dataObject.optBoolean("survey");
                    // Label by the two flags. Free true and not_free false gives the claimed text,
                    // both true gives the cannot-claim text, and free false gives the one-tap
                    // claim text whatever not_free is.
                    if (isFree && !isNotFree) {
                        claimButton.setText("已领取");
                    }else if(isFree && isNotFree) {
                        claimButton.setText("不可领取");
                    }else {
                        claimButton.setText("一键领取");
                    }

                    // Once not_free is true the first button switches to the go-use text and the
                    // struck-through button is hidden. Otherwise it offers the 0.99 yuan upgrade.
                    if (isNotFree) {
                        buy1Button.setText("去使用");
                        buy2Button.setVisibility(GONE);
                    }else {
                        buy1Button.setText("0.99元升级");
                        buy2Button.setVisibility(VISIBLE);
                    }
                }

                // Copies the two flags into every coupon object as isFree1 and isFree2 so each
                // adapter row can render claim state. This runs even when the inner code is not
                // 200, using the flags left from the previous reply.
                for (int i = 0; i < freeCoupons.length(); i++) {
                    try {
                        freeCoupons.optJSONObject(i).put("isFree1",isFree);
                        freeCoupons.optJSONObject(i).put("isFree2",isNotFree);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                for (int i = 0; i < paidCoupons.length(); i++) {
                    try {
                        paidCoupons.optJSONObject(i).put("isFree1",isFree);
                        paidCoupons.optJSONObject(i).put("isFree2",isNotFree);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Fresh adapters are built on every code 3 reply, replacing any earlier ones.
                JsonItemAdapter freeCouponAdapter = new JsonItemAdapter(2);
                freeCouponAdapter.data = freeCoupons;
                freeCouponView.setAdapter(freeCouponAdapter);
                freeCouponAdapter.callback = new CouponItemCallback(this,12);

                JsonItemAdapter paidAdapter = new JsonItemAdapter(3);
                paidAdapter.data = paidCoupons;
                paidCouponView.setAdapter(paidAdapter);
                paidAdapter.callback = new HostActionListener(this,9);

            }
            if (requestCode == 4) {
                // Reset to empty arrays first so the code 3 loops have arrays to walk when this
                // reply's inner code is not 200.
                freeCoupons = new JSONArray();
                paidCoupons = new JSONArray();
                int code0 = responseBody.optInt("code");
                if (code0 == 200) {
                    JSONObject dataObject = responseBody.optJSONObject("data");
                    JSONObject freeObject = dataObject.optJSONObject("free");
                    JSONObject paidObject = dataObject.optJSONObject("not_free");
                    freeCoupons = freeObject.optJSONArray("coupon_list");
                    paidCoupons = paidObject.optJSONArray("coupon_list");
                    freeTotalMoney = freeObject.optInt("coupon_total_money");
                    paidTotalMoney = paidObject.optInt("coupon_total_money");
                    // For example a total of 28 becomes 28元礼包, a 28-yuan gift pack; the paid total
                    // fills two labels.
                    price28Text.setText(String.format("%s元礼包",freeTotalMoney));
                    price35Text.setText(String.format("%s元礼包",paidTotalMoney));
                    yuan35Text.setText(String.format("%s元礼包",paidTotalMoney));
                }
                // Sent after this reply whatever its inner code, so the code 3 reply tags the
                // arrays set just above.
                UrlRequest request = new UrlRequest(3,"apiv2/polite/get_coupons_records",UserPrefs.getInstance().getToken(getContext()));
                request.addParam("client_id",UserPrefs.getInstance().getClientId(getContext()));
                ApiClient.getInstance().execute(request,this);
            }
            if (requestCode == 2) {
                int code0 = responseBody.optInt("code");
                String message = responseBody.optString("message");
                if (code0 == 200) {
                    JSONObject dataObject = responseBody.optJSONObject("data");
                    tradeNo = dataObject.optString("trade_no");
                    // The pay dialog gets the paid coupons and total from the code 4 reply along
                    // with this trade number, and this view is set as its callback.
                    CouponPayDialog payDialog = new CouponPayDialog(getContext());
                    payDialog.coupons = paidCoupons;
                    payDialog.totalMoney = paidTotalMoney;
                    payDialog.tradeNo = tradeNo;
                    payDialog.show();
                    payDialog.callback = this;
                }else {
                    new MessageDialog(getContext(),"",message,1).show();
                }
            }
            if (requestCode == 5) {
                int code0 = responseBody.optInt("code");
                if (code0 == 200) {
                    // parseJson re-reads the same reply. Its client fields and token are saved to
                    // preferences, then loadCoupons restarts the 4-then-3 chain with the new
                    // token.
                    LoginBean loginBean = new LoginBean();
                    loginBean.parseJson(responseBody);

                    UserPrefs.getInstance().setCtel(getContext(), (String) ((LoginClientInfo)loginBean.user.clientInfo).phone);//电话号码
                    UserPrefs.getInstance().setCsex(getContext(), (String) ((LoginClientInfo)loginBean.user.clientInfo).sex);//性别
                    UserPrefs.getInstance().setToken(getContext(), (String) loginBean.user.token);
                    UserPrefs.getInstance().setClientId(getContext(), (String) ((LoginClientInfo)loginBean.user.clientInfo).clientId);//clientid
                    UserPrefs.getInstance().put(getContext(), "caddr", (String) ((LoginClientInfo)loginBean.user.clientInfo).address);//详细地址
                    UserPrefs.getInstance().setLevelId(getContext(), (String) ((LoginClientInfo)loginBean.user.clientInfo).levelId);//等级
                    UserPrefs.getInstance().setOpenId(getContext(), (String) ((LoginClientInfo)loginBean.user.clientInfo).openId);//OpenId
                    UserPrefs.getInstance().put(getContext(), "is_new_user", (String) ((LoginClientInfo)loginBean.user.clientInfo).isNewUser);
                    loadCoupons();
                }else {
                    // Any other inner code opens Login2Activity.
                    getContext().startActivity(new Intent(getContext(),Login2Activity.class));
                }
            }
        }
    }
}
