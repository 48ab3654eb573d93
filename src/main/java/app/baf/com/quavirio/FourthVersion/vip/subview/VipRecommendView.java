/*
 * Shows a rotating banner of member promotions, with a title line and a " / "-prefixed description
 * line that follow the current page. initView wires up the banner, its click listener and its page
 * listener, then calls loadBannerData; the reply arrives in onResult under request code 70 and
 * fills bannerItems. The banner images are built from that same list, so a banner position is also
 * an index into bannerItems. Clicking an item whose title contains "推荐有礼" needs a stored client
 * id. Without one, the view starts one-key login and sends any received token through loginByToken
 * under request code 71.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.UserPrefs;

import com.youth.banner.Banner;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipRecommendView extends RelativeLayout implements ApiCallback {
    public Banner banner;
    public TextView title, subtitle;
    /**
     * Holds the items from the last successful banner reply, in server order; both the click
     * listener and the page listener read it by banner position.
     */
    public ArrayList<JSONObject> bannerItems = new ArrayList<>();

    public VipRecommendView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_vip_recommend_view, this, true);
        initView();
    }

    public VipRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_vip_recommend_view, this, true);
        initView();
    }

    /**
     * Both constructors call this after inflating the layout, so the findViewById lookups find
     * their children; it ends by starting the banner request.
     */
    public final void initView() {
        subtitle = findViewById(R.id.subtitle);
        title = findViewById(R.id.title);

        banner = findViewById(R.id.banner);

        MyImageLoader loader = new MyImageLoader();

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(loader);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // Waits 3000 ms between automatic page changes.
        banner.setDelayTime(3000);
        //设置是否自动轮播
        banner.isAutoPlay(true);

        banner.setIndicatorGravity(6);
        //设置点击事件监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Stays null only on the login branch, which returns before startActivity is
                // reached.
                Intent intent = null;
                String title = bannerItems.get(position).optString("title");
                if (title.contains("推荐有礼")) {
                    UserPrefs pref = UserPrefs.getInstance();
                    String clientId = pref.getClientId(getContext());
                    // An empty client id means no stored login, so the gift page is held back
                    // until a login completes.
                    if (!clientId.isEmpty()) {
                        intent = new Intent(getContext(), GiftActivity.class);
                    } else {
                        new OneKeyLogin(getContext()).startLogin(new AuthCallback() {
                            @Override
                            public void onPageOpened() {

                            }

                            @Override
                            public void onTokenReceived(String token) {
                                loginByToken(token);
                            }

                            @Override
                            public void onTokenError(String token) {
                                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                            }
                        });
                        // Leaves without opening a page; what happens next depends on the login
                        // callbacks above.
                        return;
                    }
                } else {
                    intent = new Intent(getContext(), PromotionActivity.class);
                    // Any other title opens the promotion page with the item's detail_url as
                    // "address" and its own title. For example, an item
                    // {"title":"A","detail_url":"u"} gives the extras address=u and title=A.
                    intent.putExtra("address", bannerItems.get(position).optString("detail_url"));
                    intent.putExtra("title", bannerItems.get(position).optString("title"));
                }
                getContext().startActivity(intent);

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs during scrolling with the position of the page being shown, which keeps
                // both text lines in step with the banner.
                title.setText(bannerItems.get(i).optString("title"));
                subtitle.setText(" / " + bannerItems.get(i).optString("describe"));
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        loadBannerData();
    }

    public final void loadBannerData() {
        // Request code 70 routes the reply to the banner branch of onResult; origin "member" is
        // the only parameter sent.
        JsonParams params = new JsonParams(70, "api/activity/rotation_chart");
        params.putString("origin", "member");
        ApiClient.getInstance().sendJson(params, getContext(), this);
    }

    /**
     * Exchanges the token from one-key login for a login, sending the device id with it; the reply
     * comes back under request code 71.
     */
    public final void loginByToken(String token) {
        String device = CommonUtil.getDeviceId(getContext());
        JsonParams params = new JsonParams(71, "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", device);
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int requestCode, int responseCode, JSONObject obj) {
        // The response code is checked before the request code, so a non-200 reply for either
        // request leaves the view unchanged.
        if (responseCode == 200) {
            if (requestCode == 70) {
                int code = obj.optInt("code");
                if (code == 200) {
                    // The list is cleared only after a body code of 200, so a failed reload keeps
                    // the previous items. If "data" is missing, the list ends up empty and the
                    // banner starts with no images.
                    bannerItems.clear();
                    JSONArray jsonArray = obj.optJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            bannerItems.add(object);
                        }
                    }

                    // Adds one img_url per item in the same order. For example, items [A, B] give
                    // urls [A.img_url, B.img_url], so banner position 1 maps back to B.
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < bannerItems.size(); i++) {
                        urls.add(bannerItems.get(i).optString("img_url"));
                    }
                    banner.setImages(urls);
                    banner.start();
                }
            }

            if (requestCode == 71) {
                obj.optInt("code");
            }
        }
    }
}
