/*
 * Shows a park's photos in a tabbed ViewPager, with a badge chosen from the park's labels and
 * official flag. setJsonData builds the pages in a fixed order: the border image, then map_photo,
 * then one page for each non-empty category (portal, monitor, bus, other). It stores each shown
 * tab's page index in that tab's tag. The static selectItem methods clear every tab's highlight,
 * highlight one tab and move the SlidingTabLayout to that tab's page. A highlighted tab has the
 * color_0E0E10 background and bold text, and resetItems restores the translucent background and
 * normal weight on all six tabs.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import listener.PageChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import parkpage.PhotoListHelper;
import parkpage.TabClickListener;

public class ParkPhotoView2 extends RelativeLayout {

    public static final int DEFAULT_TAB = 0;
    public String borderImage = new String();
    public JSONArray photoArray = new JSONArray();
    /**
     * Each category array keeps only the non-empty strings from its JSON source. These arrays are
     * appended to and never cleared.
     */
    public final JSONArray portalPhotos = new JSONArray();
    public final JSONArray monitorPhotos = new JSONArray();
    public final JSONArray busPhotos = new JSONArray();
    public final JSONArray otherPhotos = new JSONArray();
    public String mapId = "";
    /**
     * Holds the objects returned by PhotoListHelper.createFragment, one per pager page, in page
     * order. Position 0 is the border image and position 1 is map_photo.
     */
    public final ArrayList pageUrls = new ArrayList<>();

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public RoundRelativeLayout officialView;
    public RoundRelativeLayout haoMaoView;
    public RoundTextView tabItem1;
    public RoundTextView tabItem2;
    public RoundTextView tabItem3;
    public RoundTextView tabItem4;
    public RoundTextView tabItem5;
    public RoundTextView tabItem6;

    public ParkPhotoView2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_photo_view2, this, true);
        initViews();
    }

    public ParkPhotoView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_photo_view2, this, true);
        initViews();
    }

    public final void initViews() {

        tabLayout = findViewById(R.id.slidingView);
        viewPager = findViewById(R.id.viewPager);
        officialView = findViewById(R.id.viewOfficial);
        haoMaoView = findViewById(R.id.viewHaoMao);
        tabItem1 = findViewById(R.id.tvItem1);
        tabItem2 = findViewById(R.id.tvItem2);
        tabItem3 = findViewById(R.id.tvItem3);
        tabItem4 = findViewById(R.id.tvItem4);
        tabItem5 = findViewById(R.id.tvItem5);
        tabItem6 = findViewById(R.id.tvItem6);

        // The fixed positions 0 to 5 go to TabClickListener. The pager page a tab opens is its
        // tag, set in setJsonData, which can differ from these positions.
        tabItem1.setOnClickListener(new TabClickListener(this, 0));
        tabItem2.setOnClickListener(new TabClickListener(this, 1));
        tabItem3.setOnClickListener(new TabClickListener(this, 2));
        tabItem4.setOnClickListener(new TabClickListener(this, 3));
        tabItem5.setOnClickListener(new TabClickListener(this, 4));
        tabItem6.setOnClickListener(new TabClickListener(this, 5));
    }

    public void setJsonData(JSONObject jsonData, BaseActivity activity) {

        mapId = jsonData.optString("map_id");
        // optInt gives 0 when the key is absent, so a missing flag shows no official badge.
        int officialState = jsonData.optInt("is_official_park");

        // Both badges are hidden first, so at most one is visible after the checks below.
        haoMaoView.setVisibility(GONE);
        officialView.setVisibility(GONE);

        // A matching label shows the HaoMao badge instead of the official one
        JSONArray parkLabels = jsonData.optJSONArray("map_label");
        boolean isHaoMao = false;
        if (parkLabels != null) {
            for (int i = 0; i < parkLabels.length(); i++) {
                JSONObject jsonLabel = parkLabels.optJSONObject(i);
                if (jsonLabel.optString("txt").contains("好猫")) {
                    isHaoMao = true;
                    break;
                }
            }
        }
        if (isHaoMao) {
            haoMaoView.setVisibility(VISIBLE);
        } else {
            // The official badge appears only when no label matched and is_official_park equals 1.
            if (officialState == 1) {
                officialView.setVisibility(VISIBLE);
            }
        }

        borderImage = jsonData.optString("map_border_image");
        photoArray = jsonData.optJSONArray("map_photo");

        // Site Photos
        JSONArray portalArr = jsonData.optJSONArray("map_photo_portal");
        JSONArray monitorArr = jsonData.optJSONArray("map_photo_monitor");
        JSONArray busArr = jsonData.optJSONArray("map_photo_bus");
        JSONArray otherArr = jsonData.optJSONArray("map_photo_other");

        // Blank entries are skipped, so a category made only of empty strings gets no tab or page.
        for (int i = 0; i < portalArr.length(); i++) {
            if (!portalArr.optString(i).isEmpty()) {
                portalPhotos.put(portalArr.optString(i));
            }
        }

        for (int i = 0; i < monitorArr.length(); i++) {
            if (!monitorArr.optString(i).isEmpty()) {
                monitorPhotos.put(monitorArr.optString(i));
            }
        }

        for (int i = 0; i < busArr.length(); i++) {
            if (!busArr.optString(i).isEmpty()) {
                busPhotos.put(busArr.optString(i));
            }
        }

        for (int i = 0; i < otherArr.length(); i++) {
            if (!otherArr.optString(i).isEmpty()) {
                otherPhotos.put(otherArr.optString(i));
            }
        }

        // The border image is wrapped in a one-element array so that it becomes page 0 like every
        // other page. An empty border string still produces a page.
        JSONArray tempBorderArray = new JSONArray();
        tempBorderArray.put(borderImage);
        pageUrls.add(PhotoListHelper.createFragment(tempBorderArray, mapId));
        pageUrls.add(PhotoListHelper.createFragment(photoArray, mapId));

        // index is the last page position handed out. It starts at 1 because pages 0 and 1 always
        // exist, and each shown category takes index + 1. For example, with only monitor and other
        // non-empty, tabItem4 gets tag 2, tabItem6 gets tag 3, and there are four pages.
        int index = 1;
        tabItem1.setTag(0);
        tabItem2.setTag(1);
        tabItem3.setVisibility(GONE);
        tabItem4.setVisibility(GONE);
        tabItem5.setVisibility(GONE);
        tabItem6.setVisibility(GONE);

        if (portalPhotos.length() > 0) {
            tabItem3.setVisibility(VISIBLE);
            tabItem3.setTag(index + 1);
            index++;
            pageUrls.add(PhotoListHelper.createFragment(portalPhotos, mapId));
        }

        if (monitorPhotos.length() > 0) {
            tabItem4.setTag(index + 1);
            tabItem4.setVisibility(VISIBLE);
            index++;
            pageUrls.add(PhotoListHelper.createFragment(monitorPhotos, mapId));
        }

        if (busPhotos.length() > 0) {
            tabItem5.setTag(index + 1);
            tabItem5.setVisibility(VISIBLE);
            index++;
            pageUrls.add(PhotoListHelper.createFragment(busPhotos, mapId));
        }

        // index is not incremented here because no category follows "other".
        if (otherPhotos.length() > 0) {
            tabItem6.setTag(index + 1);
            tabItem6.setVisibility(VISIBLE);
            pageUrls.add(PhotoListHelper.createFragment(otherPhotos, mapId));
        }

        // One blank title per page, so the number of titles matches the number of pages passed to
        // setViewPager.
        String[] emptyArr = new String[pageUrls.size()];
        for (int i = 0; i < emptyArr.length; i++) {
            emptyArr[i] = "";
        }

        tabLayout.setViewPager(viewPager, emptyArr, activity, pageUrls);
        // The ViewPager keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // The first tab is highlighted because the pager starts on page 0, the border image.
        resetItems();
        setItemIndex(tabItem1);

        viewPager.addOnPageChangeListener(new PageChangeListener(this, 4));
    }

    /**
     * selectItem1 and selectItem2 use fixed pages 0 and 1, which always exist. selectItem3 to
     * selectItem6 read the tag, so they need setJsonData to have run and shown that tab.
     */
    public static void selectItem1(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem1);
        view.tabLayout.setCurrentTab(0);
    }

    public static void selectItem2(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem2);
        view.tabLayout.setCurrentTab(1);
    }

    public static void selectItem3(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem3);
        view.tabLayout.setCurrentTab((Integer) view.tabItem3.getTag());
    }

    public static void selectItem4(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem4);
        view.tabLayout.setCurrentTab((Integer) view.tabItem4.getTag());
    }

    public static void selectItem6(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem6);
        view.tabLayout.setCurrentTab((Integer) view.tabItem6.getTag());
    }

    public static void selectItem5(ParkPhotoView2 view) {
        view.resetItems();
        view.setItemIndex(view.tabItem5);
        view.tabLayout.setCurrentTab((Integer) view.tabItem5.getTag());
    }

    /**
     * Only adds the highlight. Other tabs stay highlighted and the pager does not move, so a
     * caller that wants one marked tab must call resetItems first.
     */
    public static void highlightItem(ParkPhotoView2 view, RoundTextView roundTextView) {
        view.setItemIndex(roundTextView);
    }

    private void setItemIndex(RoundTextView roundTextView) {
        roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0E0E10));
        roundTextView.setTypeface(null, Typeface.BOLD);
    }

    public final void resetItems() {

        tabItem1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        tabItem2.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        tabItem3.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        tabItem4.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        tabItem5.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        tabItem6.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));

        tabItem1.setTypeface(null, Typeface.NORMAL);
        tabItem2.setTypeface(null, Typeface.NORMAL);
        tabItem3.setTypeface(null, Typeface.NORMAL);
        tabItem4.setTypeface(null, Typeface.NORMAL);
        tabItem5.setTypeface(null, Typeface.NORMAL);
        tabItem6.setTypeface(null, Typeface.NORMAL);
    }
}
