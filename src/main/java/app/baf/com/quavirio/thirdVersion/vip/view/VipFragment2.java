/*
 * Shows the VIP membership page: the user's level, benefit grids, coupons, activity list and
 * purchase buttons. onActivityCreated shows a progress HUD and sends four requests. Each reply
 * comes back through onResult and is routed by request code to the handler that fills its own part
 * of viewBinding. The client-info reply sets the shared level string and then sends a coupon
 * request, whose reply picks the level-specific layout and coupon list. The member-price reply
 * drives the progress bar and the price buttons. A purchase dialog calls onBuySuccess, which
 * registers for ListenerRegistry changes; onChanged then reloads the client and price data.
 */
package app.baf.com.quavirio.thirdVersion.vip.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.baf.com.quavirio.FourthVersion.vip.view.VipReceiveActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;

import app.config.AppConfig;
import app.dialog.CouponDialog;
import app.dialog.VipUpgradeDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.popup.MemberBuyDialog;
import app.util.ImageLoader2;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import shared.app.core.base.module.vip.adapter.BenefitAdapter;
import shared.app.core.base.module.vip.adapter.CouponAdapter;
import shared.app.core.base.module.vip.adapter.JingCaiAdapter;
import shared.app.core.base.module.vip.model.BenefitItem;
import shared.app.core.base.module.vip.model.Coupon;
import shared.app.core.base.module.vip.model.JingCaiData;
import shared.app.core.base.module.vip.model.VipLevelData;
import shared.app.core.base.module.vip.ui.ClaimConfirmListener;
import shared.app.core.base.module.vip.ui.JingCaiItemListener;
import shared.app.core.base.module.vip.ui.LevelOneCouponListener;
import shared.app.core.base.module.vip.ui.LevelOneDiamondListener;
import shared.app.core.base.module.vip.ui.LevelOneNormalListener;
import shared.app.core.base.module.vip.ui.LevelThreeCouponListener;
import shared.app.core.base.module.vip.ui.LevelThreeDiamondListener;
import shared.app.core.base.module.vip.ui.LevelTwoCouponListener;
import shared.app.core.base.module.vip.ui.LevelTwoDiamondListener;
import shared.app.core.base.module.vip.ui.LevelTwoNormalListener;
import shared.app.core.base.module.vip.ui.ProgressUpdateListener;
import shared.app.core.base.module.vip.ui.ScrollListener;
import shared.app.core.base.module.vip.ui.VipLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP membership page. It fires four requests on start, and all replies arrive through
 * onResult, dispatched by request code. It also follows membership changes through
 * ChangeListener.
 */
public class VipFragment2 extends Fragment implements ApiCallback, View.OnClickListener, MemberBuyDialog.OnBuySuccessListener, ChangeListener {

    /**
     * Built in onViewCreated; every reply handler and level loader writes into it, so none of them
     * may run before onViewCreated.
     */
    public VipLayout viewBinding;
    /**
     * Filled by parseFromJson when the client-info reply arrives; initView, receiveCoupons and
     * collectCoupons read the client through getClient().
     */
    public ClientResponse userInfoStore;
    /**
     * Parsed from the member-price reply. Until then currentLevel stays null, which onClick uses
     * to ignore clicks; the whole object is passed to each MemberBuyDialog.
     */
    public VipLevelData vipLevelData;
    /**
     * Parsed from a unique-active reply whose body code is 200; its list backs the JingCaiAdapter.
     */
    public JingCaiData jingCaiData;

    /**
     * Read from the arguments in onCreate; when true, onViewCreated hides both close buttons.
     */
    public boolean isMain;
    /**
     * Shown before each batch of requests and before collectCoupons; onResult dismisses it on
     * every reply.
     */
    public SVProgressHUD progressHud;
    /**
     * Request codes must stay distinct, since onResult dispatches on them alone.
     */
    public final int clientInfoRequest = 1;
    public final int memberPriceRequest = 2;
    public final int uniqueActiveRequest = 3;
    public final int costSavingRequest = 4;
    public final int collectCouponsRequest = 5;
    /**
     * Sent from initView and again after a coupon collection succeeds, so the selected coupon is
     * refreshed.
     */
    public final int receiveCouponsRequest = 6;

    public final int defaultLevelCode = 1;

    /**
     * Gold-tier benefit items. loadLevelOne and loadLevelTwo rebuild them in place, and
     * loadLevelThree hides their grid.
     */
    public ArrayList<BenefitItem> normalBenefits = new ArrayList<>();
    public ArrayList<BenefitItem> diamondBenefits = new ArrayList<>();

    /**
     * Level id as a string, "1" to "3". It stays "1" until initView copies it from the client-info
     * reply. Anything that reads it earlier treats the user as level 1; the cost-saving text is
     * shown again once initView sets it.
     */
    public String level = "1";

    /**
     * Null until a cost-saving reply with body code 200 arrives. showCostSaving returns early
     * while it is null, so whichever of that reply and initView comes second writes the text.
     */
    private String costSaving;

    /**
     * Picks the text from level. For example, level "2" with costSaving "120.5" shows the
     * accumulated-savings text with 120.5, while level "1" shows the fixed yearly estimate
     * whatever costSaving holds.
     */
    private void showCostSaving() {
        if (costSaving == null) {
            return;
        }
        if (!level.equals("1")) {
            viewBinding.tvJieSheng.setText("累计为您节省" + costSaving + "元");
        } else {
            viewBinding.tvJieSheng.setText("升级会员每年预计可节省¥382.00");
        }
    }

    /**
     * Stores the flag in the arguments bundle, where onCreate reads it back, so the flag survives
     * the fragment being recreated.
     */
    public static VipFragment2 newInstance(boolean isMainPage) {
        VipFragment2 fragment = new VipFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain", isMainPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the key is absent from the arguments.
        isMain = getArguments().getBoolean("isMain", false);
        StatusBarStyle.setTranslucentStatusBar(getActivity());
        // No stored client id: open the login screen
        String phone = UserPrefs.getInstance().getClientId(getContext());
        if (phone.equals("")) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // Request code 1 is the one onActivityResult checks. On return from login it reloads
            // all four requests whatever the result code, so they pick up the ids now stored in
            // UserPrefs.
            startActivityForResult(intent, 1);
        }
        // The models are created empty here. vipLevelData is therefore non-null but has a null
        // currentLevel until the price reply arrives, which is the state onClick tests.
        userInfoStore = new ClientResponse();
        vipLevelData = new VipLevelData();
        jingCaiData = new JingCaiData();
        // Created here because both onActivityCreated and onActivityResult show it before sending
        // requests.
        progressHud = new SVProgressHUD(getContext());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login screen's request code triggers a reload; any other code is ignored.
        if (requestCode == 1) {
            progressHud.show();
            requestClientInfo();
            requestMemberPrice();
            requestUniqueActive();
            requestCostSaving();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are reached through VipLayout in onViewCreated.
        return inflater.inflate(R.layout.layout_vip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the host activity, not from the view argument, and every click target is
        // wired to this fragment's onClick.
        viewBinding = new VipLayout(getActivity());
        viewBinding.tvBuy1.setOnClickListener(this);
        viewBinding.tvBuy2.setOnClickListener(this);
        viewBinding.tvBuy3.setOnClickListener(this);
        viewBinding.viewLingQu.setOnClickListener(this);
        viewBinding.tvUpdateLevel.setOnClickListener(this);
        viewBinding.tvLevelDesc2.setOnClickListener(this);
        viewBinding.tvLevelDesc1.setOnClickListener(this);
        viewBinding.tv_close.setOnClickListener(this);
        viewBinding.tv_close2.setOnClickListener(this);

        // These two buttons are the only ones that finish the activity, so hiding them leaves the
        // embedded page without a close action.
        if (isMain) {
            viewBinding.tv_close.setVisibility(View.GONE);
            viewBinding.tv_close2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The four requests run independently, and their replies can arrive in any order. Each
        // onResult branch touches only its own views, except that the client-info and cost-saving
        // branches both rely on showCostSaving to settle the savings text.
        progressHud.show();
        requestClientInfo();
        requestMemberPrice();
        requestUniqueActive();
        requestCostSaving();
        // Runs right after the requests are sent, resetting the scroll position before any reply
        // fills the page.
        initScrollView();
    }

    @Override
    public void onClick(View view) {
        // Every click except the close buttons is ignored until the member-price reply has set
        // currentLevel.
        if (vipLevelData.currentLevel == null && view.getId() != R.id.tv_close && view.getId() != R.id.tv_close2) {
            return;
        }

        Intent intent;

        switch (view.getId()) {
            // The code handed to MemberBuyDialog does not follow the button number: tvBuy1 passes
            // "1", tvBuy2 passes "3", tvBuy3 passes "2".
            case R.id.tv_buy1: {
                MemberBuyDialog dialog = new MemberBuyDialog(getContext(), "1", vipLevelData);
                dialog.setListener(this);
                dialog.show();
                break;
            }
            case R.id.tv_buy2: {
                MemberBuyDialog dialog = new MemberBuyDialog(getContext(), "3", vipLevelData);
                dialog.setListener(this);
                dialog.show();
                break;
            }
            case R.id.tv_buy3: {
                MemberBuyDialog dialog = new MemberBuyDialog(getContext(), "2", vipLevelData);
                dialog.setListener(this);
                dialog.show();
                break;
            }
            // Only levels "1" and "2" open a dialog here. For level "3" this button is hidden by
            // loadLevelThree.
            case R.id.tv_update_level: {
                // Both checks run, but level can match only one of them, so at most one dialog
                // opens.
                if (level.equals("1")) {
                    MemberBuyDialog dialog = new MemberBuyDialog(getContext(), "1", vipLevelData);
                    dialog.setListener(this);
                    dialog.show();
                }
                if (level.equals("2")) {
                    MemberBuyDialog dialog = new MemberBuyDialog(getContext(), "2", vipLevelData);
                    dialog.setListener(this);
                    dialog.show();
                }
                break;
            }
            case R.id.view_ling_qu: {
                // Opens VipReceiveActivity with no extras.
                intent = new Intent(getContext(), VipReceiveActivity.class);
                startActivity(intent);
                break;
            }
            // Both level-description labels open PromotionActivity with a title extra and
            // AppConfig.levelUrl under "address".
            case R.id.tv_level_desc_2:
            case R.id.tv_level_desc_1: {
                intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("title", "等级说明");
                intent.putExtra("address", AppConfig.levelUrl);
                startActivity(intent);

                break;
            }
            case R.id.tv_close:
            case R.id.tv_close2: {
                // Ends the host activity, not just this fragment.
                getActivity().finish();
                break;
            }

        }
    }

    /**
     * The annotation silences lint's API-level check for the calls in this method.
     */
    @SuppressLint("NewApi")
    public final void initScrollView() {
        // scrollTo and fullScroll(FOCUS_UP) together put the page at its top before the title bar
        // is hidden and the scroll listener is attached.
        viewBinding.scroll_view.scrollTo(0, 0);
        viewBinding.scroll_view.fullScroll(View.FOCUS_UP);

        viewBinding.viewTitle.setVisibility(View.GONE);

        // The listener is given this fragment, so it can reach the fragment's views while
        // scrolling.
        viewBinding.scroll_view.setOnScrollChangeListener(new ScrollListener(this));
    }

    /**
     * Client info and member price are keyed by client id; the two activity requests are keyed by
     * phone. Each value is read from UserPrefs at call time.
     */
    public final void requestClientInfo() {
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        // Sent as a JSON body through sendJson; the member-price request uses UrlRequest with send
        // instead.
        JsonParams request = new JsonParams(clientInfoRequest, "api/client/client_info");
        request.putString("client_id", clientId);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    public final void requestMemberPrice() {
        String clientId = UserPrefs.getInstance().getClientId(getContext());
        // Unlike the other requests, the client id goes in as a UrlRequest parameter rather than a
        // JSON field.
        UrlRequest request = new UrlRequest(memberPriceRequest, "api/client/get_member_price");
        request.addParam("client_id", clientId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public final void requestUniqueActive() {
        String phone = UserPrefs.getInstance().getCtel(getContext());
        JsonParams request = new JsonParams(uniqueActiveRequest, "api/activity/unique_active");
        request.putString("phone", phone);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    public final void requestCostSaving() {
        String phone = UserPrefs.getInstance().getCtel(getContext());
        JsonParams request = new JsonParams(costSavingRequest, "api/activity/cost_saving");
        request.putString("phone", phone);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }


    /**
     * Runs only on a successful client-info reply. It resets the benefit lists and layout
     * managers, copies the level, fills the name and avatar, and then requests the coupons, whose
     * reply depends on the level set here.
     */
    public final void initView() {
        normalBenefits.clear();
        diamondBenefits.clear();

        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Both benefit grids use four columns; the activity and coupon lists scroll horizontally.
        viewBinding.listNormal.setLayoutManager(new GridLayoutManager(getContext(), 4));
        viewBinding.listDiamond.setLayoutManager(new GridLayoutManager(getContext(), 4));

        LinearLayoutManager jingCaiManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        viewBinding.listJingCai.setLayoutManager(jingCaiManager);
        LinearLayoutManager couponManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        viewBinding.recyclerCoupon.setLayoutManager(couponManager);

        // Copied before showCostSaving and receiveCoupons, since both branch on or send this
        // value.
        level = userInfoStore.getClient().getLevelId();
        showCostSaving();

        String phone = userInfoStore.getClient().getTel();
        String phoneLabel = "泊主";
        // A number of at least 11 characters shows the characters at indices 7 to 10. For example,
        // "12345678901" gives "8901". Shorter numbers keep the default label.
        if (phone.length() >= 11) {
            phoneLabel = phone.substring(7, 11);
        }

        boolean nameEmpty = userInfoStore.getClient().getName().isEmpty();

        // An empty name falls back to the phone label.
        viewBinding.tvName.setText(nameEmpty ? phoneLabel : userInfoStore.getClient().getName());

        // An empty avatar leaves ivHead as the layout set it.
        if (!userInfoStore.getClient().getAvatar().equals("")) {

            // A value containing this fixed absolute host prefix is loaded as it is. Any other
            // value is treated as a path and prefixed with AppConfig.baseUrl. head_logo shows
            // while the image loads.
            if (userInfoStore.getClient().getAvatar().contains("http://thirdwx.qlogo.cn/")) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), userInfoStore.getClient().getAvatar(), viewBinding.ivHead, R.drawable.head_logo);
            } else {
                ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), AppConfig.baseUrl + userInfoStore.getClient().getAvatar(), viewBinding.ivHead, R.drawable.head_logo);
            }
        }

        // Must come after level is set, since loadCoupons picks its branch from level when the
        // reply arrives.
        receiveCoupons();
    }

    /**
     * Sends the client id and level id from the parsed client. The reply's "data" string is the
     * status of the coupon that buildCoupons marks as selected.
     */
    public final void receiveCoupons() {
        JsonParams request = new JsonParams(receiveCouponsRequest, "api/client/receive_coupons");
        request.putString("client_id", userInfoStore.getClient().getClientId());
        request.putString("level_id", userInfoStore.getClient().getLevelId());
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    @Override
    public void onResult(int requestCode, int code, JSONObject data) {
        // Dismissed before the code check, so a reply whose code is not 200 still closes the HUD.
        progressHud.dismiss();
        progressHud.dismiss();

        // Replies with any other code are dropped after the HUD is dismissed.
        if (code == 200) {
            // The checks are separate ifs, but distinct request codes mean at most one branch runs
            // for each reply.
            if (requestCode == clientInfoRequest) {
                userInfoStore.parseFromJson(data);
                initView();
            }
            if (requestCode == memberPriceRequest) {
                vipLevelData.parse(data);
                loadVIPLevel();
            }
            if (requestCode == costSavingRequest) {
                // The body carries its own "code" field; optInt yields 0 when it is missing, which
                // falls to the fixed-estimate text whatever the level.
                int bodyCode = data.optInt("code");
                if (bodyCode == 200) {
                    // Kept in the field so initView can show it again once the level is known.
                    costSaving = data.optString("data");
                    showCostSaving();
                } else {
                    viewBinding.tvJieSheng.setText("升级会员每年预计可节省¥382.00");
                }
            }
            if (requestCode == uniqueActiveRequest) {
                int bodyCode = data.optInt("code");
                // The activity section appears only when the body code is 200; otherwise it is
                // hidden.
                if (bodyCode == 200) {
                    viewBinding.viewOther.setVisibility(View.VISIBLE);
                    jingCaiData.parse(data);
                    JingCaiAdapter adapter = new JingCaiAdapter(getContext(), jingCaiData.list);
                    viewBinding.listJingCai.setAdapter(adapter);
                    adapter.setOnItemClickListener(new JingCaiItemListener(this));
                } else {
                    viewBinding.viewOther.setVisibility(View.GONE);
                }
            }
            if (requestCode == receiveCouponsRequest) {
                try {
                    // getString throws when "data" is missing. The fallback "0" matches none of
                    // the statuses "1" to "5" from buildCoupons, so no coupon ends up selected.
                    String couponStatus = data.getString("data");
                    loadCoupons(couponStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadCoupons("0");
                }
            }
            if (requestCode == collectCouponsRequest) {
                int bodyCode = data.optInt("code");
                String message = data.optString("message");
                // The server message is shown on both paths. Only a success sends receive_coupons
                // again to refresh the selection.
                if (bodyCode == 200) {
                    ToastUtil.showText(getContext(), message);
                    receiveCoupons();
                } else {
                    ToastUtil.showText(getContext(), message);
                }
            }
        }
    }

    /**
     * One list object shared by buildCoupons, claimCoupon and hasSelectedCoupon. It is refilled in
     * place, and each CouponAdapter is given this same list.
     */
    public ArrayList<Coupon> coupons = new ArrayList<>();

    /**
     * Level decides the background, the benefit grids, the coupon order and the click listener. A
     * level other than "1", "2" or "3" leaves the page unchanged.
     */
    public final void loadCoupons(String status) {
        if (level.equals("1")) {
            loadLevelOne();
            buildCoupons(1, status);
            CouponAdapter adapter = new CouponAdapter(getContext(), coupons);
            viewBinding.recyclerCoupon.setAdapter(adapter);
            adapter.setOnItemClickListener(new LevelOneCouponListener(this));
        } else if (level.equals("2")) {
            loadLevelTwo();
            buildCoupons(2, status);
            CouponAdapter adapter = new CouponAdapter(getContext(), coupons);
            viewBinding.recyclerCoupon.setAdapter(adapter);
            adapter.setOnItemClickListener(new LevelTwoCouponListener(this));
        } else if (level.equals("3")) {
            loadLevelThree();
            buildCoupons(3, status);
            CouponAdapter adapter = new CouponAdapter(getContext(), coupons);
            viewBinding.recyclerCoupon.setAdapter(adapter);
            adapter.setOnItemClickListener(new LevelThreeCouponListener(this));
        }
    }

    /**
     * Statuses "1" to "5" identify the five coupons. Codes 1 and 2 put the gold coupons first,
     * code 3 puts the diamond coupons first, and any other code leaves the list empty. For
     * example, code 3 with status "4" orders the statuses "3","4","5","1","2" and selects index 1.
     */
    public final void buildCoupons(int defaultCode, String couponCodeStatus) {
        // Cleared first because the Coupon objects are recreated on every call while the list
        // itself is reused.
        coupons.clear();

        Coupon coupon1 = new Coupon();
        coupon1.title = "2张5元优惠券";
        coupon1.context = "当月有效";
        coupon1.selected = false;
        coupon1.status = "1";
        coupon1.iconRes = R.drawable.tequan_icon;
        coupon1.name = "金牌特权";

        Coupon coupon2 = new Coupon();
        coupon2.title = "2张8元优惠券";
        coupon2.context = "当月有效";
        coupon2.selected = false;
        coupon2.status = "3";
        coupon2.iconRes = R.drawable.tequan_icon;
        coupon2.name = "钻石特权";

        Coupon coupon5 = new Coupon();
        coupon5.title = "15元新人优惠券";
        coupon5.context = "有效期3个月";
        coupon5.selected = false;
        coupon5.status = "2";
        coupon5.iconRes = R.drawable.new_people_quan;
        coupon5.name = "金牌特权";

        Coupon coupon6 = new Coupon();
        coupon6.title = "20元新人优惠券";
        coupon6.context = "有效期3个月";
        coupon6.selected = false;
        coupon6.status = "4";
        coupon6.iconRes = R.drawable.new_people_quan;
        coupon6.name = "钻石特权";

        Coupon coupon7 = new Coupon();
        coupon7.title = "金牌会员码";
        coupon7.context = "有效期3个月";
        coupon7.selected = false;
        coupon7.status = "5";
        coupon7.iconRes = R.drawable.jinpai_huiyuan;
        coupon7.name = "钻石特权";

        if (defaultCode == 1) {
            coupons.add(coupon1);
            coupons.add(coupon5);
            coupons.add(coupon2);
            coupons.add(coupon6);
            coupons.add(coupon7);
        } else if (defaultCode == 2) {
            coupons.add(coupon1);
            coupons.add(coupon5);
            coupons.add(coupon2);
            coupons.add(coupon6);
            coupons.add(coupon7);
        } else if (defaultCode == 3) {
            coupons.add(coupon2);
            coupons.add(coupon6);
            coupons.add(coupon7);
            coupons.add(coupon1);
            coupons.add(coupon5);
        }

        // Only the first coupon whose status matches is flagged.
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).status.equals(couponCodeStatus)) {
                coupons.get(i).selected = true;
                break;
            }
        }
    }

    /**
     * Shows the progress and prices from the member-price reply. The bar's maximum is 3 and it
     * animates from 0 to the level. Amounts arrive in hundredths: upgradeRemaining "1550" shows
     * 15.5, and a value of 0 or less shows 0.0.
     */
    public final void loadVIPLevel() {

        // This local shadows the field. The bar follows vipLevelData.currentLevel, while the
        // layouts in loadCoupons follow the client-info level.
        int level = Integer.parseInt(vipLevelData.currentLevel);
        viewBinding.progressBar.setMax(3);
        animateProgress(viewBinding.progressBar, level);
        if (level == 1) {
            viewBinding.viewGold.setVisibility(View.VISIBLE);
            viewBinding.viewDiamond.setVisibility(View.GONE);
            viewBinding.tvVipDesc.setText(vipLevelData.levelDesc);

            float f = Float.parseFloat(vipLevelData.upgradeRemaining);
            f = f / 100;
            String progressStr;
            if (f <= 0) {
                progressStr = "再消费" + 0.0F + "元可自动升级金牌会员";
            } else {
                progressStr = "再消费" + f + "元可自动升级金牌会员";
            }

            viewBinding.tvProgress.setText(progressStr);

            // Integer division drops the fraction: "9900" and "9950" both show 99.
            int vip1Price = Integer.parseInt(vipLevelData.vip1);
            vip1Price = vip1Price / 100;
            viewBinding.tvBuy1.setText("金牌会员 / " + vip1Price + "元");

            int vip2Price = Integer.parseInt(vipLevelData.diamondPrice);
            vip2Price = vip2Price / 100;
            viewBinding.tvBuy2.setText("钻石会员 / " + vip2Price + "元");

        } else if (level == 2) {
            viewBinding.viewGold.setVisibility(View.GONE);
            viewBinding.viewDiamond.setVisibility(View.VISIBLE);
            viewBinding.tvVipDesc.setText(vipLevelData.levelDesc);

            float f = Float.parseFloat(vipLevelData.upgradeRemaining);
            f = f / 100;
            String progressStr;
            if (f <= 0) {
                progressStr = "再消费" + 0.0F + "元可自动升级钻石会员";
            } else {
                progressStr = "再消费" + f + "元可自动升级钻石会员";
            }

            viewBinding.tvProgress.setText(progressStr);

            // Level 2 shows only the diamond upgrade price, taken from diamondUpgradePrice rather
            // than diamondPrice.
            int vip2Price = Integer.parseInt(vipLevelData.diamondUpgradePrice);
            vip2Price = vip2Price / 100;
            viewBinding.tvBuyZS.setText("钻石会员 / " + vip2Price + "元");
        } else {
            viewBinding.viewAll.setVisibility(View.GONE);
            viewBinding.viewGold.setVisibility(View.GONE);
            viewBinding.viewDiamond.setVisibility(View.GONE);
            viewBinding.tvProgress.setText("您当前已是最高级别会员，尊享专车车位");
        }
    }

    /**
     * Level-one layout: all eleven benefit items are marked available with colored icons, the
     * upgrade button is shown and both tier badges are visible.
     */
    public final void loadLevelOne() {
        viewBinding.viewBanYuan.setBackgroundResource(R.drawable.shape_vip_level_one);
        viewBinding.viewVipBack.setBackgroundResource(R.drawable.back1);
        viewBinding.tvVipTitle.setVisibility(View.VISIBLE);
        viewBinding.tvVipTitle2.setVisibility(View.GONE);
        viewBinding.tvVipTitle3.setVisibility(View.GONE);
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding.tvUpdateLevel.setVisibility(View.VISIBLE);
        BenefitItem benefitItem1 = new BenefitItem();
        benefitItem1.iconRes = R.drawable.gold_quan;
        benefitItem1.title = "5元优惠券*2";
        benefitItem1.available = true;

        BenefitItem benefitItem2 = new BenefitItem();
        benefitItem2.iconRes = R.drawable.gold_98_quan;
        benefitItem2.title = "车位费92折";
        benefitItem2.available = true;

        BenefitItem benefitItem3 = new BenefitItem();
        benefitItem3.iconRes = R.drawable.gold_ydqc;
        benefitItem3.title = "1小时延时取车";
        benefitItem3.available = true;

        BenefitItem benefitItem4 = new BenefitItem();
        benefitItem4.iconRes = R.drawable.gold_2bjf;
        benefitItem4.title = "2倍积分";
        benefitItem4.available = true;

        normalBenefits.clear();
        normalBenefits.add(benefitItem1);
        normalBenefits.add(benefitItem2);
        normalBenefits.add(benefitItem3);
        normalBenefits.add(benefitItem4);

        BenefitItem benefitItem5 = new BenefitItem();
        benefitItem5.iconRes = R.drawable.diamond_quan;
        benefitItem5.title = "8元优惠券*2";
        benefitItem5.available = true;

        BenefitItem benefitItem6 = new BenefitItem();
        benefitItem6.iconRes = R.drawable.diamond_88_quan;
        benefitItem6.title = "车位费88折";
        benefitItem6.available = true;

        BenefitItem benefitItem7 = new BenefitItem();
        benefitItem7.iconRes = R.drawable.diamond_ydqc;
        benefitItem7.title = "2小时延时取车";
        benefitItem7.available = true;

        BenefitItem benefitItem8 = new BenefitItem();
        benefitItem8.iconRes = R.drawable.diamond_3bjf;
        benefitItem8.title = "3倍积分";
        benefitItem8.available = true;

        BenefitItem benefitItem9 = new BenefitItem();
        benefitItem9.iconRes = R.drawable.diamond_sdyy;
        benefitItem9.title = "高峰期预约";
        benefitItem9.available = true;

        BenefitItem benefitItem10 = new BenefitItem();
        benefitItem10.iconRes = R.drawable.dimond_sczw;
        benefitItem10.title = "专属车位";
        benefitItem10.available = true;

        BenefitItem benefitItem11 = new BenefitItem();
        benefitItem11.iconRes = R.drawable.diamond_hshd;
        benefitItem11.title = "限时专属活动";
        benefitItem11.available = true;

        diamondBenefits.clear();
        diamondBenefits.add(benefitItem5);
        diamondBenefits.add(benefitItem6);
        diamondBenefits.add(benefitItem7);
        diamondBenefits.add(benefitItem8);
        diamondBenefits.add(benefitItem9);
        diamondBenefits.add(benefitItem10);
        diamondBenefits.add(benefitItem11);

        // The grid is shown again here because loadLevelThree hides it.
        viewBinding.listNormal.setVisibility(View.VISIBLE);
        BenefitAdapter normalAdapter = new BenefitAdapter(getContext(), normalBenefits);
        viewBinding.listNormal.setAdapter(normalAdapter);
        normalAdapter.setOnItemClickListener(new LevelOneNormalListener(this));

        BenefitAdapter diamondAdapter = new BenefitAdapter(getContext(), diamondBenefits);
        viewBinding.listDiamond.setAdapter(diamondAdapter);
        diamondAdapter.setOnItemClickListener(new LevelOneDiamondListener(this));

        viewBinding.ivGold.setVisibility(View.VISIBLE);
        viewBinding.ivZuanShiZS.setVisibility(View.VISIBLE);
        viewBinding.tvTitle1.setText("普通会员");
        viewBinding.tvTitle2.setText(" / 升级会员•解锁权益");
    }

    /**
     * Level-two layout: the four gold items use gray icons with available set to false, while the
     * seven diamond items stay available.
     */
    public final void loadLevelTwo() {
        viewBinding.viewBanYuan.setBackgroundResource(R.drawable.shape_vip_level_two);
        viewBinding.viewVipBack.setBackgroundResource(R.drawable.diamond4);
        viewBinding.tvVipTitle.setVisibility(View.GONE);
        viewBinding.tvVipTitle2.setVisibility(View.VISIBLE);
        viewBinding.tvVipTitle3.setVisibility(View.GONE);
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding.tvUpdateLevel.setVisibility(View.VISIBLE);
        BenefitItem benefitItem1 = new BenefitItem();
        benefitItem1.iconRes = R.drawable.gold_gray_quan;
        benefitItem1.title = "5元优惠券*2";
        benefitItem1.available = false;

        BenefitItem benefitItem2 = new BenefitItem();
        benefitItem2.iconRes = R.drawable.gold_gray_98_quan;
        benefitItem2.title = "车位费92折";
        benefitItem2.available = false;

        BenefitItem benefitItem3 = new BenefitItem();
        benefitItem3.iconRes = R.drawable.gold_gray_ydqc;
        benefitItem3.title = "1小时延时取车";
        benefitItem3.available = false;

        BenefitItem benefitItem4 = new BenefitItem();
        benefitItem4.iconRes = R.drawable.gold_gray_2bjf;
        benefitItem4.title = "2倍积分";
        benefitItem4.available = false;

        normalBenefits.clear();
        normalBenefits.add(benefitItem1);
        normalBenefits.add(benefitItem2);
        normalBenefits.add(benefitItem3);
        normalBenefits.add(benefitItem4);

        BenefitItem benefitItem5 = new BenefitItem();
        benefitItem5.iconRes = R.drawable.diamond_quan;
        benefitItem5.title = "8元优惠券*2";
        benefitItem5.available = true;

        BenefitItem benefitItem6 = new BenefitItem();
        benefitItem6.iconRes = R.drawable.diamond_88_quan;
        benefitItem6.title = "车位费88折";
        benefitItem6.available = true;

        BenefitItem benefitItem7 = new BenefitItem();
        benefitItem7.iconRes = R.drawable.diamond_ydqc;
        benefitItem7.title = "2小时延时取车";
        benefitItem7.available = true;

        BenefitItem benefitItem8 = new BenefitItem();
        benefitItem8.iconRes = R.drawable.diamond_3bjf;
        benefitItem8.title = "3倍积分";
        benefitItem8.available = true;

        BenefitItem benefitItem9 = new BenefitItem();
        benefitItem9.iconRes = R.drawable.diamond_sdyy;
        benefitItem9.title = "高峰期预约";
        benefitItem9.available = true;

        BenefitItem benefitItem10 = new BenefitItem();
        benefitItem10.iconRes = R.drawable.dimond_sczw;
        benefitItem10.title = "专属车位";
        benefitItem10.available = true;

        BenefitItem benefitItem11 = new BenefitItem();
        benefitItem11.iconRes = R.drawable.diamond_hshd;
        benefitItem11.title = "限时专属活动";
        benefitItem11.available = true;

        diamondBenefits.clear();
        diamondBenefits.add(benefitItem5);
        diamondBenefits.add(benefitItem6);
        diamondBenefits.add(benefitItem7);
        diamondBenefits.add(benefitItem8);
        diamondBenefits.add(benefitItem9);
        diamondBenefits.add(benefitItem10);
        diamondBenefits.add(benefitItem11);

        viewBinding.listNormal.setVisibility(View.VISIBLE);
        BenefitAdapter normalAdapter = new BenefitAdapter(getContext(), normalBenefits);
        viewBinding.listNormal.setAdapter(normalAdapter);
        normalAdapter.setOnItemClickListener(new LevelTwoNormalListener(this));

        BenefitAdapter diamondAdapter = new BenefitAdapter(getContext(), diamondBenefits);
        viewBinding.listDiamond.setAdapter(diamondAdapter);
        diamondAdapter.setOnItemClickListener(new LevelTwoDiamondListener(this));

        viewBinding.ivGold.setVisibility(View.GONE);
        viewBinding.ivZuanShiZS.setVisibility(View.VISIBLE);
        viewBinding.tvTitle1.setText("金牌会员");
        viewBinding.tvTitle2.setText(" / 升级钻石•解锁权益");
    }

    /**
     * Level-three layout: the seven diamond items use gray icons with available set to false, the
     * gold grid and both badges are hidden, and so is the upgrade button.
     */
    public final void loadLevelThree() {
        viewBinding.viewBanYuan.setBackgroundResource(R.drawable.shape_vip_level_three);
        viewBinding.viewVipBack.setBackgroundResource(R.drawable.back3);
        viewBinding.tvVipTitle.setVisibility(View.GONE);
        viewBinding.tvVipTitle2.setVisibility(View.GONE);
        viewBinding.tvVipTitle3.setVisibility(View.VISIBLE);
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding.tvUpdateLevel.setVisibility(View.GONE);
        BenefitItem benefitItem5 = new BenefitItem();
        benefitItem5.iconRes = R.drawable.diamond_gray_quan;
        benefitItem5.title = "8元优惠券*2";
        benefitItem5.available = false;

        BenefitItem benefitItem6 = new BenefitItem();
        benefitItem6.iconRes = R.drawable.diamond_gray_88_quan;
        benefitItem6.title = "车位费88折";
        benefitItem6.available = false;

        BenefitItem benefitItem7 = new BenefitItem();
        benefitItem7.iconRes = R.drawable.diamond_gray_ydqc;
        benefitItem7.title = "2小时延时取车";
        benefitItem7.available = false;

        BenefitItem benefitItem8 = new BenefitItem();
        benefitItem8.iconRes = R.drawable.diamond_gray_3bjf;
        benefitItem8.title = "3倍积分";
        benefitItem8.available = false;

        BenefitItem benefitItem9 = new BenefitItem();
        benefitItem9.iconRes = R.drawable.diamond_gray_sdyy;
        benefitItem9.title = "高峰期预约";
        benefitItem9.available = false;

        BenefitItem benefitItem10 = new BenefitItem();
        benefitItem10.iconRes = R.drawable.dimond_gray_sczw;
        benefitItem10.title = "专属车位";
        benefitItem10.available = false;

        BenefitItem benefitItem11 = new BenefitItem();
        benefitItem11.iconRes = R.drawable.diamond_gray_hshd;
        benefitItem11.title = "限时专属活动";
        benefitItem11.available = false;

        diamondBenefits.clear();
        diamondBenefits.add(benefitItem5);
        diamondBenefits.add(benefitItem6);
        diamondBenefits.add(benefitItem7);
        diamondBenefits.add(benefitItem8);
        diamondBenefits.add(benefitItem9);
        diamondBenefits.add(benefitItem10);
        diamondBenefits.add(benefitItem11);

        viewBinding.listNormal.setVisibility(View.GONE);

        BenefitAdapter diamondAdapter = new BenefitAdapter(getContext(), diamondBenefits);
        viewBinding.listDiamond.setAdapter(diamondAdapter);
        diamondAdapter.setOnItemClickListener(new LevelThreeDiamondListener(this));

        viewBinding.ivGold.setVisibility(View.GONE);
        viewBinding.ivZuanShiZS.setVisibility(View.GONE);
        viewBinding.tvTitle1.setText("钻石会员");
        viewBinding.tvTitle2.setText(" / 随到随停•保障车位");
    }

    /**
     * Registration is separate from creation. Membership changes reach this fragment only after
     * this has been called.
     */
    @Override
    public void onBuySuccess() {
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in onBuySuccess, so the registry stops calling this
        // fragment once it is destroyed.
        ListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onChanged(String token, boolean isLoginSuccess) {
        // Unregisters first, so each onBuySuccess call yields exactly one state callback.
        ListenerRegistry.getInstance().removeListener(this);
        // Only client info and member price are reloaded; the coupons follow through initView. The
        // dialog receives level as it stands now, which is the value from the last client-info
        // reply, because the new replies have not arrived yet.
        if (isLoginSuccess) {
            requestClientInfo();
            requestMemberPrice();
            VipUpgradeDialog levelUpDialog = new VipUpgradeDialog(getContext(), level);
            levelUpDialog.show();
        }
    }

    /**
     * Level "1" is refused for all five statuses, and level "2" is refused for "3", "4" and "5".
     * Level "3", or a level "2" coupon with status "1" or "2", opens CouponDialog with that
     * status. index must lie within coupons.
     */
    public final void claimCoupon(int index) {
        if (level.equals("1")) {
            if (coupons.get(index).status.equals("1") ||
                    coupons.get(index).status.equals("2")) {
                ToastUtil.showText(getContext(), "您还不是示例停车金牌会员，暂不能领取！");
                return;
            } else if (coupons.get(index).status.equals("3") ||
                    coupons.get(index).status.equals("4") ||
                    coupons.get(index).status.equals("5")) {
                ToastUtil.showText(getContext(), "您还不是示例停车钻石会员，暂不能领取！");
                return;
            }
        }
        if (level.equals("2")) {
            if (coupons.get(index).status.equals("3") ||
                    coupons.get(index).status.equals("4") ||
                    coupons.get(index).status.equals("5")) {
                ToastUtil.showText(getContext(), "您还不是示例停车钻石会员，暂不能领取！");
                return;
            }
        }
        CouponDialog dialog = new CouponDialog(getContext(), coupons.get(index).status);
        dialog.show();
        dialog.setListener(new ClaimConfirmListener(this));
    }

    /**
     * True once buildCoupons has flagged a coupon; an empty list returns false.
     */
    public final boolean hasSelectedCoupon() {
        boolean isSelected = false;
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).selected) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    //收集优惠券
    public final void collectCoupons(String id) {
        // The HUD stays up until onResult handles the collect reply. The id is sent under "status"
        // together with the client's id and level.
        progressHud.show();
        JsonParams request = new JsonParams(collectCouponsRequest, "api/client/collect_coupons_v2");
        request.putString("client_id", userInfoStore.getClient().getClientId());
        request.putString("level_id", userInfoStore.getClient().getLevelId());
        request.putString("status", id);
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    /**
     * Animates from 0 to targetValue over 150 ms, handing each value to ProgressUpdateListener
     * with the bar. For example, level 2 on a bar with maximum 3 ends two thirds full.
     */
    public final void animateProgress(final ProgressBar progressBar, final int targetValue) {
        ValueAnimator animation = ValueAnimator.ofInt(0, targetValue).setDuration(150);

        animation.addUpdateListener(new ProgressUpdateListener(this, progressBar));

        animation.start();
    }
}
