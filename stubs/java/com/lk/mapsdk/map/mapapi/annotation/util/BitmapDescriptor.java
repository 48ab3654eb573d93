// Stand-in for the map SDK's BitmapDescriptor: an icon given as a bitmap or a drawable resource,
// decoded when first asked for.
package com.lk.mapsdk.map.mapapi.annotation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lk.mapsdk.map.platform.LKMapInitializer;

public class BitmapDescriptor {

    public final int resourceId;
    public Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * A resource is drawn with the map's context; null before a map view has given one.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0) {
            Context context = LKMapInitializer.getApplicationContext();
            if (context == null) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(resourceId, null);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }
}
