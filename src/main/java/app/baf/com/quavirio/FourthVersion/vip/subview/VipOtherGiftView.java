/*
 * Shows a horizontal, scrollable row of gift images and opens each gift's page in
 * PromotionActivity when it is tapped.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;

import app.ui.adapter2.ImageListAdapter;
import app.vip.model.ItemList;

public class VipOtherGiftView extends RelativeLayout {
    public RecyclerView giftList;

    public VipOtherGiftView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vip_other_gift_view, this, true);
        initViews();
    }

    public VipOtherGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vip_other_gift_view, this, true);
        initViews();
    }

    /**
     * Both constructors inflate the layout before this runs, so vip_gift_list is found among the
     * inflated children.
     */
    public final void initViews() {
        this.giftList = (RecyclerView) findViewById(R.id.vip_gift_list);
        // false keeps the items in normal, unreversed order.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.giftList.setLayoutManager(manager);
    }

    /**
     * Each call binds a new adapter over list.items and replaces the previous one. A tap sends the
     * gift's title as the "title" extra and its pictureUrl as the "address" extra.
     */
    public void setGifts(ItemList list) {
        ImageListAdapter adapter = new ImageListAdapter(getContext(), list.items);
        this.giftList.setAdapter(adapter);
        adapter.setItemClickListener(new ImageListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ItemList gift) {
                Intent intent = new Intent(VipOtherGiftView.this.getContext(), PromotionActivity.class);
                intent.putExtra("title", gift.title);
                intent.putExtra("address", gift.pictureUrl);
                VipOtherGiftView.this.getContext().startActivity(intent);
            }
        });
    }
}
