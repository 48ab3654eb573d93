// Stand-in for youth Banner 1.x ABaseTransformer: a page transformer that resets each page before onTransform.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager.PageTransformer;

public abstract class ABaseTransformer implements PageTransformer {
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        onTransform(page, position);
    }
}
