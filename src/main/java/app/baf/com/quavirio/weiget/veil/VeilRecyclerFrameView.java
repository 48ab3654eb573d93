/*
 * Stacks two full-size RecyclerViews: the caller's list, and a list of grey placeholder rows on
 * top of it. veil shows the placeholders and makes the real list INVISIBLE, which keeps its
 * layout. unVeil removes the placeholders with GONE and shows the real list again; isVeiled
 * records which state is active. The placeholder list starts GONE, so the real list shows until
 * addVeiledItems or veil is called. Callers configure the real list through setLayoutManager,
 * setAdapter or getRecyclerView.
 */
package app.baf.com.quavirio.weiget.veil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表加载时的骨架屏：上层是灰色占位行，veil 时盖住真正的列表，unVeil 时收起占位显示列表。
 */
public class VeilRecyclerFrameView extends FrameLayout {

    public RecyclerView userRecyclerView;
    public RecyclerView veiledRecyclerView;
    public int veilItemCount = 0;
    public boolean isVeiled = false;

    public VeilRecyclerFrameView(Context context) {
        super(context);
        init(context);
    }

    public VeilRecyclerFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        userRecyclerView = new RecyclerView(context);
        veiledRecyclerView = new RecyclerView(context);
        veiledRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        veiledRecyclerView.setAdapter(new VeilAdapter());
        veiledRecyclerView.setVisibility(GONE);
        addView(userRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The placeholder list is added second, so it draws above the real list and covers it
        // while visible.
        addView(veiledRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return userRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        userRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        userRecyclerView.setAdapter(adapter);
    }

    /** Sets how many placeholder rows the veil shows and shows them. */
    public void addVeiledItems(int count) {
        veilItemCount = count;
        // The notify makes the adapter read the new count; a count of 0 shows an empty veil that
        // still hides the list.
        veiledRecyclerView.getAdapter().notifyDataSetChanged();
        veil();
    }

    public void addVeilItems(int count) {
        // Same as addVeiledItems.
        addVeiledItems(count);
    }

    public void veil() {
        isVeiled = true;
        veiledRecyclerView.setVisibility(VISIBLE);
        userRecyclerView.setVisibility(INVISIBLE);
    }

    public void showVeil() {
        // Same as veil.
        veil();
    }

    public void unVeil() {
        isVeiled = false;
        veiledRecyclerView.setVisibility(GONE);
        userRecyclerView.setVisibility(VISIBLE);
    }

    /** Grey rows of a fixed height, one per veiled item. */
    public class VeilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // Each row is 80dp high with an 8dp margin on the top and sides and none at the
            // bottom; at density 2 this is 160px high with 16px margins.
            int height = Math.round(80 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int margin = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, 0);
            row.setLayoutParams(params);
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * The placeholder rows carry no data, so there is nothing to bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Reads the outer view's count, which addVeiledItems sets before notifying.
            return veilItemCount;
        }
    }
}
