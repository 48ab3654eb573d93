// Stand-in for youth Banner 1.x AccordionTransformer: pages fold from their outer edge.
package com.youth.banner.transformer;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
