/*
 * Builds the selection home screen: an auto-playing image banner, a paged grid of specials with
 * radio-button page indicators, membership purchase buttons and a sign-in control. Four network
 * requests report to the single onResult callback, which tells them apart by request id: onCreate
 * starts the stock and sign-status checks, onActivityCreated loads the banner and specials data
 * under a progress HUD, and a tap on the sign control sends the sign request. Stock counts stored
 * by onResult are read by onClick to choose between sending the user to login, showing an
 * out-of-stock toast, or opening a purchase dialog. Scrolling shows or hides the title bar.
 */
package app.baf.com.quavirio.thirdVersion.jingxuan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader2;

import app.client.common.core.feature.home.adapter.SpecialAdapter;
import app.client.common.core.feature.home.model.HomeData;
import app.client.common.core.feature.selection.BannerClickListener;
import app.client.common.core.feature.selection.GridPageListener;
import app.client.common.core.feature.selection.SpecialClickListener;
import app.client.common.core.feature.selection.dialog.MemberBuyDialog;
import app.client.common.core.feature.selection.dialog.RemarkDialog;
import app.client.common.core.feature.selection.dialog.TipsWebDialog;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.flyco.roundview.RoundRelativeLayout;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import com.gcssloop.widget.PagerGridSnapHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 精选
 */
public class JingXuanFragment extends Fragment
        implements View.OnClickListener, ApiCallback, NestedScrollView.OnScrollChangeListener {

    /**
     * These view fields are bound in onViewCreated and stay null before it.
     */
    public TextView ivBuyTengXun, tvBaf, tvYouku, tvIqiyi, tvSign;
    public TextView tvBuyDesc;
    public RoundRelativeLayout viewRemark;
    public RoundRelativeLayout viewSign;
    public RecyclerView listSpecial;
    public RelativeLayout ivXiaoBoXCX;
    public RadioGroup rgGroup;
    public NestedScrollView scrollView;
    public RelativeLayout viewTitle;

    public SVProgressHUD progressHud;
    public TextView tvXiaoBoYuanJia;

    /**
     * Filled by model.parse when the activity response arrives; bindData then reads its banner and
     * specials lists.
     */
    public HomeData model;
    public Banner banner;

    /**
     * Every request reports to the one onResult callback. These ids tell the responses apart and
     * must stay distinct.
     */
    public final int activityRequest = 1;
    public final int videoCheckRequest = 2;
    public final int signCheckRequest = 3;
    public final int signRequest = 4;
    /**
     * Start at 0, so the purchase buttons show the out-of-stock toast until a stock check reports
     * positive counts.
     */
    public int tencentCount = 0, youkuCount = 0, iqiyiCount = 0;
    /**
     * Holds the page indicator buttons; addPageButtons clears and rebuilds it.
     */
    public ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Scroll offset in pixels at which scale in onScrollChange reaches 1.
     */
    public int scrollThreshold = 100;

    public static final JingXuanFragment newInstance() {

        JingXuanFragment fragment = new JingXuanFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the views that bindData fills are already bound when this
        // request is sent.
        loadActivities();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jingxuan_v3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivXiaoBoXCX = view.findViewById(R.id.ivXiaoBoXCX);
        ivBuyTengXun = view.findViewById(R.id.tvBuyTengXun);
        tvBaf = view.findViewById(R.id.tvBafVip);
        tvYouku = view.findViewById(R.id.tvBuyYouku);
        tvIqiyi = view.findViewById(R.id.tvBuyIqiyi);
        tvBuyDesc = view.findViewById(R.id.tvBuyBafDesc);
        viewRemark = view.findViewById(R.id.viewRemark);
        listSpecial = view.findViewById(R.id.listSpecial);
        rgGroup = view.findViewById(R.id.pageButtonGroup);
        viewSign = view.findViewById(R.id.viewSign);
        tvSign = view.findViewById(R.id.tvSign);
        tvXiaoBoYuanJia = view.findViewById(R.id.tvXiaoBoYuanJia);
        scrollView = view.findViewById(R.id.scrollView);
        viewTitle = view.findViewById(R.id.viewTitle);
        banner = view.findViewById(R.id.banner);

        // OR-ing keeps the existing paint flags and only adds strike-through.
        tvXiaoBoYuanJia.setPaintFlags(tvXiaoBoYuanJia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvBuyDesc.setOnClickListener(this);
        tvBaf.setOnClickListener(this);
        tvYouku.setOnClickListener(this);
        tvIqiyi.setOnClickListener(this);
        ivBuyTengXun.setOnClickListener(this);
        ivXiaoBoXCX.setOnClickListener(this);
        viewRemark.setOnClickListener(this);
        viewSign.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);

        // addPageButtons assumes 10 items per page, which matches the first two arguments, 2 and
        // 5, multiplied.
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(
                2, 5, 1);
        listSpecial.setLayoutManager(gridLayoutManager);
        // Makes the grid settle on page boundaries.
        new PagerGridSnapHelper().attachToRecyclerView(listSpecial);
        gridLayoutManager.setPageListener(new GridPageListener(this));

        MyImageLoader2 imageLoader = new MyImageLoader2();
        banner.setBannerStyle(0);
        banner.setImageLoader(imageLoader);
        banner.setBannerAnimation(Transformer.Default);
        // The banner advances every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new BannerClickListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because loadActivities and onResult both use it.
        progressHud = new SVProgressHUD(getContext());

        // An empty model is in place before any response is parsed into it.
        model = new HomeData();

        // These two requests go out at creation; their results are handled in onResult.
        checkVideoResource();
        checkSignStatus();
    }

    public final void addPageButtons() {

        radioButtons.clear();
        // The 10d divisor forces floating-point division: 23 specials give ceil(2.3) = 3 buttons,
        // with ids 0, 1 and 2, while integer division would give 2.
        int buttonCount = (int) Math.ceil(model.specialList.size() / 10d);

        for (int i = 0; i < buttonCount; i ++) {

            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setButtonDrawable(R.drawable.selector_rb);
            radioButtons.add(radioButton);
            radioButton.setId(i);
            // The first page starts selected.
            if (0 == i) radioButton.setChecked(true);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.baf_24dp), ViewGroup.LayoutParams.WRAP_CONTENT );
            //设置RadioButton之间间隔
            params.setMargins(2, 0, 2, 0);
            rgGroup.addView(radioButton, params);
        }
    }

    public final void checkVideoResource() {

        // Sent without a client id, so stock is checked whether or not the user is logged in.
        UrlRequest request = new UrlRequest(videoCheckRequest, "Api/YearCard/check_video_resource");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    public final void checkSignStatus() {

        String token = UserPrefs.getInstance().getClientId(getContext());
        // An empty client id means no login; no request is sent, and tvSign keeps whatever text it
        // already has.
        if (!token.isEmpty()) {

            UrlRequest request = new UrlRequest(signCheckRequest, "api/client/is_sign_interests");
            request.addParam("client_id", token);

            ApiClient.getInstance().send(request, getContext(), this);
        }
    }

    public final void bindData() {

        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < model.bannerList.size(); i++) {
            // Banner image paths are relative and are prefixed with the configured base URL.
            images.add(AppConfig.baseUrl + model.bannerList.get(i).imagePath);
        }
        banner.setImages(images).start();

        SpecialAdapter adapter = new SpecialAdapter(getContext(), model.specialList);
        listSpecial.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialClickListener(this));

        // Any exception while building the indicator buttons is swallowed, so the banner and grid
        // already bound above stay in place.
        try {
            addPageButtons();
        } catch (Exception ignored) {}
    }

    public final void loadActivities() {

        // This is dismissed in onResult, which runs for every request id.
        progressHud.showWithStatus("加载中");

        String phone = UserPrefs.getInstance().getCtel(getContext());

        JsonParams request = new JsonParams(activityRequest, "api/activity/index_activity");
        request.putString("origin", "app");
        // The stored phone number is sent along with the origin "app".
        request.putString("phone", phone);

        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    public final void requestSign() {

        String token = UserPrefs.getInstance().getClientId(getContext());
        // Without a client id, the user is sent to login instead of signing.
        if (!token.isEmpty()) {

            UrlRequest request = new UrlRequest(signRequest, "api/client/sign_interests");
            request.addParam("client_id", token);

            ApiClient.getInstance().send(request, getContext(), this);
        } else {

            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(int requestId, int code, JSONObject response) {

        progressHud.dismiss();
        progressHud.dismiss();

        // Any code other than 200 stops handling here, after the HUD has been dismissed.
        if (200 != code) return ;

        // The checks are separate ifs rather than else-ifs; because the ids are distinct, at most
        // one branch runs.
        if (activityRequest == requestId) {
            model.parse(response, getContext());

            bindData();
        }

        if (videoCheckRequest == requestId) {

            // This checks the "code" field inside the body, separate from the code argument. If it
            // is not 200, the counts keep their previous values, which start at 0, so the labels
            // below switch to sold out.
            if (200 == response.optInt("code")) {
                JSONObject data = response.optJSONObject("data");

                // Missing keys count as 0.
                tencentCount = data.optInt("tencent_count", 0);
                youkuCount = data.optInt("youku_count", 0);
                iqiyiCount = data.optInt("iqiyi_count", 0);
            }

            if (0 == tencentCount) ivBuyTengXun.setText("已售完");
            if (0 == youkuCount) tvYouku.setText("已售完");
            if (0 == iqiyiCount) tvIqiyi.setText("已售完");
        }

        if (signCheckRequest == requestId) {

            // A body code of 200 means the user has already signed; any other value restores the
            // sign label.
            if (200 == response.optInt("code")) {
                tvSign.setText("已签到");
            } else {
                tvSign.setText("签到");
            }
        }

        if (signRequest == requestId) {

            if (200 == response.optInt("code")) {

                tvSign.setText("已签到");
                // The "data" value is the number of points granted, shown in the toast.
                int interests = response.optInt("data");
                ToastUtil.showToast(getContext(), "赠送"+interests+"积分",2000);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Read once per click; an empty value means the user is not logged in.
        String token = UserPrefs.getInstance().getClientId(getContext());
        Dialog dialog;
        Intent intent = null;

        switch (v.getId()) {

            case R.id.tvBuyTengXun:
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (0 == tencentCount) {
                        ToastUtil.showText(getContext(), "库存不足，请联系客服购买");
                        return;
                    } else {
                        // The number passed to MemberBuyDialog differs per button: 1 here, 3 and 4
                        // for the next two, 2 for the tvBafVip button.
                        dialog = new MemberBuyDialog(getContext(), 1);
                    }
                }
                break;

            case R.id.tvBuyYouku:
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (0 == youkuCount) {
                        ToastUtil.showText(getContext(), "库存不足，请联系客服购买");
                        return;
                    } else {
                        dialog = new MemberBuyDialog(getContext(), 3);
                    }
                }
                break;

            case R.id.tvBuyIqiyi:
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (0 == iqiyiCount) {
                        ToastUtil.showText(getContext(), "库存不足，请联系客服购买");
                        return;
                    } else {
                        dialog = new MemberBuyDialog(getContext(), 4);
                    }
                }
                break;

            case R.id.viewSign:
                // requestSign does its own login check.
                requestSign();
                return;

            case R.id.ivXiaoBoXCX:
                // Opens PromotionActivity with an address built from the base URL, plus a title
                // extra.
                intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", AppConfig.baseUrl + "mocard-promotion/pay-member?type=2&subType=2&channelNo=YOUR_CHANNEL_NO&activityId=252&channelSubType=1&source=ca_s-00%24ca_n-300624%24ca_k-00%24ca_i-00");
                intent.putExtra("title", "MO卡会员");
                startActivity(intent);
                return ;

            case R.id.tvBuyBafDesc:
                dialog = new TipsWebDialog(getContext(), AppConfig.baseUrl + "wap/index/choice_tips?status=2");
                break;

            case R.id.tvBafVip:
                // This button checks only login, with no stock count.
                if (token.isEmpty()) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    dialog = new MemberBuyDialog(getContext(), 2);
                }
                break;

            case R.id.viewRemark:
                dialog = new RemarkDialog(getContext());
                break;

            default:
                // Every case that reaches the show call below has assigned dialog; all others
                // return first.
                return;
        }

        dialog.show();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // With a threshold of 100: scrollY 30 or 50 gives 0, so the title is hidden; 60 gives 0.6,
        // so it is shown; 200 is capped at 100, giving 1. In practice the title shows once scrollY
        // is above 50.
        float alpha = scrollY > scrollThreshold ? scrollThreshold : (scrollY > 50 ? scrollY : 0);
        float scale = alpha / scrollThreshold;

        viewTitle.setVisibility(scale < 0.5 ? View.GONE : View.VISIBLE);
    }
}
