/*
 * Banner delegate for a park's photo view: a tap on any item opens the photo gallery for the
 * view's mapId.
 */
package callback;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.view.ParkPhotoView;
import app.baf.com.quavirio.thirdVersion.photo.ImageGroupActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * A park's photo banner (4): a tap opens all the park's photos.
 */
public class BannerClickListener implements BGABanner.Delegate<View, Object> {

    public final ParkPhotoView view;
    public final int index;

    public BannerClickListener(ParkPhotoView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // The view's context starts the gallery, and the tapped model and position are not passed,
        // so the gallery receives only parkID.
        view.getContext().startActivity(new Intent(view.getContext(), ImageGroupActivity.class)
                .putExtra("parkID", view.mapId));
    }
}
