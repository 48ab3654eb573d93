package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap between the coupons of a pack, wider for the wider coupons of the free pack (2) than of
 * the paid one (1).
 */
public class CouponItemDecoration extends RecyclerView.ItemDecoration {

    public final int size;

    public CouponItemDecoration(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        outRect.right = (int) (size * 4 * density);
    }
}
