// Stand-in for youth Banner 1.x DefaultTransformer: the plain slide.
package com.youth.banner.transformer;

import android.view.View;

public class DefaultTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
    }
}
