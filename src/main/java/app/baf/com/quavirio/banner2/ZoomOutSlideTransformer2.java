/*
 * Scales each banner page down and fades it as it moves away from the centre, with the fade tied
 * to the scale. Pages slide slightly toward the centre so that neighbouring shrunken pages stay
 * close together.
 */
package app.baf.com.quavirio.banner2;

import android.view.View;

import com.youth.banner.transformer.ABaseTransformer;

/**
 * 缩小并且透明度渐变
 */
public class ZoomOutSlideTransformer2 extends ABaseTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void onTransform(View view, float position) {
        // always true: every page is transformed, offscreen ones at the minimum scale
        if (position >= -1 || position <= 1) {
            float pageHeight = view.getHeight();
            float pageWidth = view.getWidth();
            // Scale falls linearly with distance from the centre and is clamped at MIN_SCALE. For
            // example, position 0.1 gives 0.9, while any |position| of 0.15 or more gives 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float diff = 1 - scaleFactor;
            float heightMargin = pageHeight * diff / 2;
            float widthMargin = pageWidth * diff / 2;

            view.setPivotY(0.5f * pageHeight);
            view.setPivotX(0.5f * pageWidth);

            if (position < 0){
                view.setTranslationX(widthMargin - heightMargin / 2);
            } else {
                view.setTranslationX(-widthMargin + heightMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Maps scale 0.85..1 linearly onto alpha 0.5..1. For example, scale 0.9 gives 0.5 +
            // (0.05 / 0.15) × 0.5 ≈ 0.667.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        }
    }
}
