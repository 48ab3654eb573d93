/*
 * Each tap builds a fresh full-screen dialog in code for one entry of the photo list given at
 * construction. The entry's ProofPhoto supplies the address, and ImageLoader2 loads it into the
 * dialog's image view.
 */
package preview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import adapter.OrderListAdapter;

import app.baf.com.quavirio.R;
import app.util.ImageLoader2;

import photo.ProofPhoto;

/**
 * Shows a tapped handover photo full size in a dialog, titled by its step (parkStep: taken when
 * the car was parked, else when it was picked up); a tap closes it.
 */
public class ImagePreviewListener implements OrderListAdapter.ItemClickListener {

    public final Activity activity;
    public final List<ProofPhoto> photos;
    public final int index;
    public final boolean parkStep;

    /**
     * The photos list must hold an entry at every position the adapter reports, since onItemClick
     * indexes into it directly.
     */
    public ImagePreviewListener(Activity activity, List<ProofPhoto> photos, int index, boolean parkStep) {
        this.activity = activity;
        this.photos = photos;
        this.index = index;
        this.parkStep = parkStep;
    }

    @Override
    public void onItemClick(int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The listener sits on the layout that fills the dialog, so a tap on the title, the image
        // or the empty space dismisses it.
        content.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(activity);
        // The counter is one-based: position 0 of a three-photo list reads "1/3".
        title.setText((parkStep ? "停车交接照片 " : "取车交接照片 ") + (position + 1) + "/" + photos.size());
        title.setTextColor(0xFFFFFFFF);
        content.addView(title);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the image all the height left below the title.
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(content);
        // The load is requested after the content is set, with the logo drawable passed as its
        // placeholder.
        ImageLoader2.getInstance().loadImageWithPlaceholder(activity, photos.get(position).url(), image, R.drawable.img_baf_logo);
        dialog.show();
    }
}
