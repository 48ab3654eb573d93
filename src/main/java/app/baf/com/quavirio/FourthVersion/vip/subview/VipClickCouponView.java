/*
 * Builds the horizontal list of membership benefit coupons and runs the claim flow for them.
 * setCoupon stores the client data and requests the server's benefit items. The reply replaces the
 * coupon list, and setupCouponList then appends five fixed coupons ordered for the client's level.
 * Tapping an item either opens its link in PromotionActivity or, after a monthly-limit check and a
 * level check, opens a CouponDialog. The chosen id is posted to collect_coupons_v2, and the reply
 * is toasted and, on success, reported to the CouponUpdateHandler. vipInfo must be set through
 * setCoupon before either request runs.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.vip.view.VipReceiveActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.dialog.ConfirmDialog;
import app.dialog.CouponDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.ui.adapter2.GiftAdapter;
import app.vip.model.PayParams;
import app.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipClickCouponView extends LinearLayout implements ApiCallback, View.OnClickListener {
    public RecyclerView couponList;
    public RelativeLayout receiveEntry;
    public ArrayList<PayParams> coupons = new ArrayList<>();
    /**
     * vipLevel selects the branch in setupCouponList and the checks in receiveCoupon. couponType
     * is the payType of the coupon already claimed this month, which populateCoupons marks.
     */
    public String vipLevel = "1", couponType = "0";
    public ClientResponse vipInfo;
    public CouponUpdateHandler couponUpdateHandler;

    public VipClickCouponView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_click_coupon, this, true);
        initViews();
    }

    public VipClickCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_click_coupon, this, true);
        initViews();
    }

    public final void initViews() {
        couponList = (RecyclerView) findViewById(R.id.couponList);
        receiveEntry = (RelativeLayout) findViewById(R.id.receiveEntry);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        couponList.setLayoutManager(layoutManager);

        receiveEntry.setOnClickListener(this);
    }

    /**
     * Sent as request type 30, the number onResult uses to route the reply. payType is the id
     * picked in the CouponDialog and is sent as "status".
     */
    public final void requestCollectCoupons(String payType) {
        JsonParams params = new JsonParams(30, "api/client/collect_coupons_v2");
        params.putString("client_id", vipInfo.getClient().getClientId());
        params.putString("level_id", vipInfo.getClient().getLevelId());
        params.putString("status", payType);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * Sent as request type 31. Its reply rebuilds the whole list.
     */
    public final void requestMemberBenefits() {
        JsonParams params = new JsonParams(31, "api/activity/member_benefits");
        params.putString("phone", vipInfo.getClient().getTel());
        params.putString("origin", "app");
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receiveEntry:
                getContext().startActivity(new Intent(getContext(), VipReceiveActivity.class));
                break;
        }
    }

    @Override
    public void onResult(int requestType, int i, JSONObject jsonObject) {
        // Only HTTP 200 replies are handled. Any other status leaves the list and the handler
        // untouched.
        if (i == 200) {
            if (requestType == 30) {
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                // The server message is toasted in both branches. Only code 200 tells the handler
                // that coupons changed.
                if (code == 200) {
                    ToastUtil.showText(getContext(), message);
                    if (couponUpdateHandler != null) {
                        couponUpdateHandler.onCouponsUpdated();
                    }
                } else {
                    ToastUtil.showText(getContext(), message);
                }
            }
            if (requestType == 31) {
                // Clearing first stops repeated setCoupon calls from stacking entries, because
                // populateCoupons only appends. This branch ignores "code" and keeps whatever
                // "data" holds.
                coupons.clear();
                int code = jsonObject.optInt("code");
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.optJSONObject(j);
                        PayParams params = new PayParams();
                        params.orderNo = object.optString("describe");
                        params.price = "";
                        params.needCoupon = false;
                        // Server items get payType "10", which matches no check in receiveCoupon,
                        // so claiming them never shows an upgrade prompt. A non-empty pic_url
                        // sends a tap to PromotionActivity instead.
                        params.payType = "10";
                        params.productName = object.optString("title");
                        params.remark = object.optString("pic");
                        params.callbackUrl = object.optString("pic_url");
                        coupons.add(params);
                    }
                }
                // Runs even when "data" is missing, so the five local coupons are still shown.
                setupCouponList();
            }
        }
    }

    /**
     * The three branches differ only in the level passed to populateCoupons. A vipLevel other than
     * "1", "2" or "3" sets no adapter. The adapter's flag comes from getCouponLingQu after
     * marking, so it is true once any entry matches couponType.
     */
    public final void setupCouponList() {
        GiftAdapter adapter = null;
        if (vipLevel.equals("1")) {
            populateCoupons(1, couponType);
            adapter = new GiftAdapter(getContext(), coupons, getCouponLingQu());
            couponList.setAdapter(adapter);
            adapter.setGiftListener(new GiftAdapter.GiftActionListener() {
                @Override
                public void onGiftAction(int position, boolean b) {
                    // Items with an empty link go through the claim path. Once any coupon is
                    // marked claimed, every claim tap only shows the monthly-limit toast.
                    if (coupons.get(position).callbackUrl.isEmpty()) {
                        if (hasClaimedCoupon(VipClickCouponView.this)) {
                            ToastUtil.showText(getContext(), "您本月已领取过一次，下个月再来领取吧！");
                        } else {
                            receiveCouponAt(VipClickCouponView.this, position);
                        }
                    } else {
                        Intent promotion = new Intent(getContext(), PromotionActivity.class);
                        promotion.putExtra("address", coupons.get(position).callbackUrl);
                        promotion.putExtra("title", coupons.get(position).productName);
                        getContext().startActivity(promotion);
                    }
                }
            });
        } else if (vipLevel.equals("2")) {
            populateCoupons(2, couponType);
            adapter = new GiftAdapter(getContext(), coupons, getCouponLingQu());
            couponList.setAdapter(adapter);
            adapter.setGiftListener(new GiftAdapter.GiftActionListener() {
                // Same handler as the level "1" branch.
                @Override
                public void onGiftAction(int position, boolean b) {
                    if (coupons.get(position).callbackUrl.isEmpty()) {
                        if (hasClaimedCoupon(VipClickCouponView.this)) {
                            ToastUtil.showText(getContext(), "您本月已领取过一次，下个月再来领取吧！");
                        } else {
                            receiveCouponAt(VipClickCouponView.this, position);
                        }
                    } else {
                        Intent promotion = new Intent(getContext(), PromotionActivity.class);
                        promotion.putExtra("address", coupons.get(position).callbackUrl);
                        promotion.putExtra("title", coupons.get(position).productName);
                        getContext().startActivity(promotion);
                    }
                }
            });
        } else if (vipLevel.equals("3")) {
            populateCoupons(3, couponType);
            adapter = new GiftAdapter(getContext(), coupons, getCouponLingQu());
            couponList.setAdapter(adapter);
            adapter.setGiftListener(new GiftAdapter.GiftActionListener() {
                // Same handler as the level "1" branch.
                @Override
                public void onGiftAction(int position, boolean b) {
                    if (coupons.get(position).callbackUrl.isEmpty()) {
                        if (hasClaimedCoupon(VipClickCouponView.this)) {
                            ToastUtil.showText(getContext(), "您本月已领取过一次，下个月再来领取吧！");
                        } else {
                            receiveCouponAt(VipClickCouponView.this, position);
                        }
                    } else {
                        Intent promotion = new Intent(getContext(), PromotionActivity.class);
                        promotion.putExtra("address", coupons.get(position).callbackUrl);
                        promotion.putExtra("title", coupons.get(position).productName);
                        getContext().startActivity(promotion);
                    }
                }
            });
        }
    }

    /**
     * position indexes the combined list, with server items first and then local coupons. Level
     * "1" blocks payTypes "1" to "5", level "2" blocks "3" to "5", and level "3" blocks none. A
     * blocked coupon shows an upgrade prompt and returns before the CouponDialog.
     */
    public final void receiveCoupon(int position) {
        if (vipLevel.equals("1")) {
            if (coupons.get(position).payType.equals("1") || coupons.get(position).payType.equals("2")) {
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.show();
                dialog.showConfirm("点击升级，立领福利");
                dialog.showTitle("尊敬的泊主");
                dialog.setAlignment(false);
                dialog.showMessage("您还不是星港金牌会员，暂不能领取！");
                return;
            } else if (coupons.get(position).payType.equals("3") || coupons.get(position).payType.equals("4") || coupons.get(position).payType.equals("5")) {
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.show();
                dialog.showConfirm("点击升级，立领福利");
                dialog.showTitle("尊敬的泊主");
                dialog.setAlignment(false);
                dialog.showMessage("您还不是星港钻石会员，暂不能领取！");
                return;
            }
        }
        if (vipLevel.equals("2")) {
            if (coupons.get(position).payType.equals("3") || coupons.get(position).payType.equals("4") || coupons.get(position).payType.equals("5")) {
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.show();
                dialog.showConfirm("点击升级，立领福利");
                dialog.showTitle("尊敬的泊主");
                dialog.setAlignment(false);
                dialog.showMessage("您还不是星港钻石会员，暂不能领取！");
                return;
            }
        }

        // Reached for any allowed coupon. The dialog receives the coupon's payType, and its
        // selected id is what gets posted.
        CouponDialog dialog = new CouponDialog(getContext(), coupons.get(position).payType);
        dialog.show();
        dialog.setListener(new CouponDialog.CouponListener() {
            @Override
            public void onCouponSelected(String id) {
                submitCollectCoupons(VipClickCouponView.this, id);
            }
        });
    }

    /**
     * Builds five fresh PayParams objects on every call and appends them after the server items,
     * so the caller must clear the list beforehand. count carries a drawable resource id for the
     * card icon.
     */
    public final void populateCoupons(int level, String id) {
        PayParams params1 = new PayParams();
        params1.orderNo = "2张5元代金券";
        params1.price = "无门槛使用";
        params1.needCoupon = false;
        params1.payType = "1"; // 金牌
        params1.count = R.drawable.icon_card_yes;
        params1.productName = "金牌特权";

        PayParams params2 = new PayParams();
        params2.orderNo = "2张8元代金券";
        params2.price = "无门槛使用";
        params2.needCoupon = false;
        params2.payType = "3";// 钻石
        params2.count = R.drawable.icon_card_yes;
        params2.productName = "钻石特权";

        PayParams params3 = new PayParams();
        params3.orderNo = "15元亲友代金券";
        params3.price = "有效期3个月";
        params3.needCoupon = false;
        params3.payType = "2";
        params3.count = R.drawable.icon_card_num;
        params3.productName = "金牌特权";

        PayParams params4 = new PayParams();
        params4.orderNo = "20元亲友代金券";
        params4.price = "有效期3个月";
        params4.needCoupon = false;
        params4.payType = "4";
        params4.count = R.drawable.icon_card_num;
        params4.productName = "钻石特权";

        PayParams params5 = new PayParams();
        params5.orderNo = "金牌会员码";
        params5.price = "有效期3个月";
        params5.needCoupon = false;
        params5.payType = "5";
        params5.count = R.drawable.icon_card_pcode;
        params5.productName = "钻石特权";

        // Levels 1 and 2 list the gold coupons first, and level 3 lists the diamond coupons first.
        // Any other level adds nothing, but the marking loop below still runs over the server
        // items.
        if (level == 1 || level == 2) {
            coupons.add(params1);
            coupons.add(params3);
            coupons.add(params2);
            coupons.add(params4);
            coupons.add(params5);
        } else if (level == 3) {
            coupons.add(params2);
            coupons.add(params4);
            coupons.add(params5);
            coupons.add(params1);
            coupons.add(params3);
        }

        // Mark the coupon already claimed this month
        for (int j = 0; j < coupons.size(); j++) {
            if (coupons.get(j).payType.equals(id)) {
                coupons.get(j).needCoupon = true;
                break;
            }
        }
    }

    /**
     * infoResponse must be non-null with a client, since its level id is read here and reused by
     * both requests.
     */
    public void setCoupon(ClientResponse infoResponse, String type) {
        vipInfo = infoResponse;
        couponType = type;
        vipLevel = infoResponse.getClient().getLevelId();
        requestMemberBenefits();
    }

    /**
     * True when any entry is marked claimed. It is used both for the adapter flag and for the
     * monthly-limit check.
     */
    private boolean getCouponLingQu() {
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).needCoupon) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static wrappers through which the anonymous listeners call back into this view.
     */
    public static boolean hasClaimedCoupon(VipClickCouponView vipClickCouponView) {
        return vipClickCouponView.getCouponLingQu();
    }

    public static void receiveCouponAt(VipClickCouponView vipClickCouponView, int pos) {
        vipClickCouponView.receiveCoupon(pos);
    }

    public static void submitCollectCoupons(VipClickCouponView vipClickCouponView, String id) {
        vipClickCouponView.requestCollectCoupons(id);
    }

    public interface CouponUpdateHandler {
        void onCouponsUpdated();
    }

    public void setVipCouponUpdateHandler(CouponUpdateHandler couponUpdateHandler) {
        this.couponUpdateHandler = couponUpdateHandler;
    }
}
