/*
 * Handles a tapped trips-tab card at the position BannerAdapter reports. It looks the card up in
 * fragment.banners. If isXcx is "1", it launches the mini program with the card's user name and
 * path. Otherwise an empty picUrl does nothing, and any other card opens PromotionActivity with
 * picUrl as address and its title.
 */
package common.app.base.core.ui.trip;

import android.content.Intent;

import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.trip.TripFragment;

import app.util.CommonUtil;

import common.app.base.core.ui.trip.adapter.BannerAdapter;
import common.app.base.core.ui.trip.adapter.BannerInfo;

/**
 * A tapped card opens its mini program, or else its page.
 */
public class BannerClickListener implements BannerAdapter.OnItemClickListener {

    public TripFragment fragment;

    public BannerClickListener(TripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Fragment.banners must line up with the adapter's list, or the wrong card opens.
        BannerInfo info = fragment.banners.get(position);
        // isXcx must be non-null; values read with optString are "" when absent.
        if (info.isXcx.equals("1")) {
            CommonUtil.launchMiniProgram(fragment.getContext(), info.xcxUserName, info.xcxPath);
            return;
        }
        if (info.picUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PromotionActivity.class);
        intent.putExtra("address", info.picUrl);
        intent.putExtra("title", info.title);
        fragment.startActivity(intent);
    }
}
