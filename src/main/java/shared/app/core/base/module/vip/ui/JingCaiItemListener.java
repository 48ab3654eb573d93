/*
 * Looks up the tapped row by position in the fragment's parsed jingCaiData list. If the item
 * carries a picUrl, it starts PromotionActivity with that address under "address" and the item's
 * title under "title".
 */
package shared.app.core.base.module.vip.ui;

import android.content.Intent;

import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

import shared.app.core.base.module.vip.adapter.JingCaiAdapter;
import shared.app.core.base.module.vip.model.JingCaiData;

/**
 * A special activity with a page of its own opens it.
 */
public class JingCaiItemListener implements JingCaiAdapter.OnItemClickListener {

    public VipFragment2 fragment;

    public JingCaiItemListener(VipFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        JingCaiData.Item item = fragment.jingCaiData.list.get(position);
        // After parsing, picUrl is an empty string rather than null; an empty value means there is
        // no page, so the tap is ignored.
        if (item.picUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PromotionActivity.class);
        intent.putExtra("address", item.picUrl);
        intent.putExtra("title", item.title);
        fragment.startActivity(intent);
    }
}
