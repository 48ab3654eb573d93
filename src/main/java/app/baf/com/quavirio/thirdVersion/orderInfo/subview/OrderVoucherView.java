/*
 * A card that lists an order's uploaded pictures in a sideways-scrolling list and opens
 * SpaceImageDetailActivity for a tapped picture. Both constructors inflate the layout and then set
 * up the list's layout manager. setOrderInfoBean builds the adapter from the order's pictures. A
 * tap turns that picture's name into a full URL on the upload base address and passes it on.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.SpaceImageDetailActivity;

import app.config.AppConfig;
import app.model2.ServiceStep;
import app.order.ui.detail.OrderDetailResponse;
import app.order.ui.picture.PictureAdapter;

import com.flyco.roundview.RoundLinearLayout;

public class OrderVoucherView extends RoundLinearLayout {

    public RecyclerView imageList;

    public OrderVoucherView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_my_order_voucher_info, this, true);
        setupRecyclerView();
    }

    public OrderVoucherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_order_voucher_info, this, true);
        setupRecyclerView();
    }

    /**
     * Must run after inflation because it finds the list in the inflated layout; setOrderInfoBean
     * relies on imageList being set here.
     */
    public final void setupRecyclerView() {
        imageList = findViewById(R.id.order_image_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The images scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(manager);
    }

    public void setOrderInfoBean(OrderDetailResponse orderBean) {
        // A new adapter is built on each call and replaces any earlier one.
        PictureAdapter adapter=new PictureAdapter(getContext(),orderBean.getPictures());
        imageList.setAdapter(adapter);
        adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads getPictures() again at tap time, so position indexes the list the captured
                // order holds then.
                ServiceStep step = orderBean.getPictures().get(position);
                Intent intent = new Intent(getContext(), SpaceImageDetailActivity.class);
                // The name is appended with no separator added, so a name "a.jpg" yields
                // orderUploadUrl followed directly by "a.jpg".
                intent.putExtra("image", AppConfig.orderUploadUrl + step.getName());
                getContext().startActivity(intent);
            }
        });
    }
}
