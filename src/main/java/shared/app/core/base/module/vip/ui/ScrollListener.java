package shared.app.core.base.module.vip.ui;

import android.view.View;

import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

/**
 * Shows the page's title bar once the page is scrolled past its header.
 */
public class ScrollListener implements View.OnScrollChangeListener {

    public VipFragment2 fragment;

    public ScrollListener(VipFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.viewBinding.viewTitle.setVisibility(scrollY > 100 ? View.VISIBLE : View.GONE);
    }
}
