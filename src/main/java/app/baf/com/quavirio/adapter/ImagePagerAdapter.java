/*
 * Builds banner pages for a pager from results delivered to onResponse. A type 4 result carrying
 * code 200 does four things for each banner: it takes a page view from ApiClient, saves a copy of
 * the image into the "img/" directory on a background thread, and stores the link and title at the
 * same index. A type -1 result rebuilds the pages from the saved image files instead. Both paths
 * call the menu activity's setupIndicators once the lists are filled. Clicking a page can open the
 * gift, login or promotion screen, and it logs an analytics event.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.api.ApiClient;
import app.quavirio.bean.BannerResponse;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.LoginActivity;
import app.baf.com.quavirio.control.MainMenuActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.util.AppInit;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import app.util.UserPrefs;
import app.util.Analytics;

public class ImagePagerAdapter extends PagerAdapter implements ModelHandler {
    private Context mContext;
    private MainMenuActivity menuActivity;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ApiClient dataManager;

    /**
     * Registers with a new ApiClient so its results reach onResponse. No pages exist until one
     * arrives, so getCount starts at 0.
     */
    public ImagePagerAdapter(Context mContext, MainMenuActivity mainMenuActivity, String s) {
        this.mContext = mContext;
        this.menuActivity = mainMenuActivity;
        dataManager = new ApiClient(mContext);
        imageViews.clear();
        dataManager.register(this);
    }

    @Override
    public void onResponse(int type, JSONObject response) {
        // All three lists are cleared on every call, even for a type that matches neither branch,
        // which leaves the pager empty.
        urls.clear();
        titles.clear();
        imageViews.clear();
        if (type == 4) {
            AppInit.clearImageDir();
            BannerResponse bannerResponse = new BannerResponse();
            bannerResponse.parseJson(response);
            if (bannerResponse.getCode() == 200) {
                for (int i = 0; i < bannerResponse.getDataList().size(); i++) {
                    ImageView img = new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The page shown is the view ApiClient returns for the image URL, not the
                    // bitmap saved below.
                    ImageView iv = dataManager.loadImage(bannerResponse.getDataList().get(i).getImageUrl());
                    imageViews.add(iv);
                    final String imageUrl = bannerResponse.getDataList().get(i).getImageUrl();
                    // The file name is the URL's last 15 characters: "/p/ad_banner_01.jpg" gives
                    // "d_banner_01.jpg". A URL shorter than 15 characters makes substring throw.
                    final String fileName = imageUrl.substring(imageUrl.length() - 15, imageUrl.length());
                    // Glide's submit().get() blocks, so the download runs on its own thread and
                    // the pages do not wait for it. The saved file is what the -1 branch reads
                    // back.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            Bitmap bitmap = null;
                            try {
                                // Integer.MIN_VALUE requests the original image size
                                bitmap = Glide.with(mContext).asBitmap().load(imageUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            // A failed or interrupted download leaves bitmap null, so nothing is
                            // saved for that banner.
                            if (bitmap != null) {
                                AppInit.saveBitmap(bitmap, "img/", fileName.trim());

                            }
                        }
                    }.start();
                    urls.add(bannerResponse.getDataList().get(i).getLinkUrl());
                    titles.add(bannerResponse.getDataList().get(i).getTitle());
                }
                // Reached only for code 200, after every banner has been added.
                menuActivity.setupIndicators();
            }
        } else if (type == -1) {
            // A null listing leaves the pager empty and skips setupIndicators. This path adds no
            // urls or titles, so a click on these pages fails at titles.get, and the empty catch
            // below ends that click silently.
            String[] paths = AppInit.listImageFiles();
            if (paths != null) {
                for (String fullPath : paths) {
                    ImageView img = new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each path is cut to its last 15 characters so it matches the name used when
                    // the bitmap was saved.
                    img.setImageBitmap(AppInit.loadBitmap(fullPath.substring(fullPath.length() - 15, fullPath.length())));
                    imageViews.add(img);
                }
                menuActivity.setupIndicators();
            }
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in imageViews, so instantiateItem can add the same view again later.
        container.removeView(((ImageView) object));
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The prebuilt view for this position is reused rather than created, so it must have been
        // removed by destroyItem before it is added again.
        container.addView(imageViews.get(position));
        imageViews.get(position).setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the handler ends it quietly through the empty catch, which also
                // skips the analytics event.
                try {
                    // The invitation banner, matched by its exact title, opens the gift screen
                    // when both token and phone are stored and login otherwise. It still falls
                    // through to the link check, so it may also open a promotion page.
                    if (titles.get(position).equals("邀请好友赢好礼")) {
                        String mToken = UserPrefs.getInstance().get(mContext, "token");
                        String mPhone = UserPrefs.getInstance().get(mContext, "ctel");
                        if (!mToken.equals("")&&!mPhone.equals("")){
                            mContext.startActivity(new Intent(mContext, GiftActivity.class));
                        }else{
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                    }
                    // An empty link opens nothing, but the event below is still logged.
                    if (!urls.get(position).equals("")) {
                        Intent intent = new Intent(mContext, PromotionActivity.class);
                        intent.putExtra("address", urls.get(position));
                        intent.putExtra("title", titles.get(position));
                        mContext.startActivity(intent);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("banner_title", titles.get(position));
                    map.put("name",UserPrefs.getInstance().get(mContext, "cname"));
                    map.put("phone",UserPrefs.getInstance().get(mContext, "ctel"));
                    Analytics.getInstance(mContext).onEventMap("banner_click", (HashMap<String, String>) map);
                } catch (Exception e) {
                }

            }
        });
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
