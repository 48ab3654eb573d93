/*
 * Starts PrivilegeDescActivity with the tapped position under "index", passed unchanged, so row 0
 * asks for the first tab and the list must follow the screen's tab order.
 */
package shared.app.core.base.module.vip.ui;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity;
import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

import shared.app.core.base.module.vip.adapter.BenefitAdapter;

/**
 * A tapped benefit opens its description, on the tab of the same place.
 */
public class LevelThreeDiamondListener implements BenefitAdapter.OnItemClickListener {

    public VipFragment2 fragment;

    public LevelThreeDiamondListener(VipFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.startActivity(new Intent(fragment.getContext(), PrivilegeDescActivity.class).putExtra("index", position));
    }
}
