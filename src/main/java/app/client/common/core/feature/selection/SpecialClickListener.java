package app.client.common.core.feature.selection;

import android.content.Intent;

import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanFragment;
import app.client.common.core.feature.home.adapter.SpecialAdapter;
import app.client.common.core.feature.home.model.HomeData;

import app.config.AppConfig;

/**
 * A tapped special service opens its page, when it has one.
 */
public class SpecialClickListener implements SpecialAdapter.OnItemClickListener {

    public JingXuanFragment fragment;

    public SpecialClickListener(JingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        open(fragment, fragment.model.specialList.get(position));
    }

    /** The page of a service: a path on the server, or a full address. */
    static void open(JingXuanFragment fragment, HomeData.Item item) {
        if (item.url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PromotionActivity.class);
        intent.putExtra("address", item.url.contains("://") ? item.url : AppConfig.baseUrl + item.url);
        intent.putExtra("title", item.title);
        fragment.startActivity(intent);
    }
}
