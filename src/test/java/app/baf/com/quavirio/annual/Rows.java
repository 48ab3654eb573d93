/*
 * Reads a RecyclerView row by row as a user would see it. row forces the list to lay out around a
 * position, so that the item is bound to a view holder. texts gathers the texts of that row into
 * one line.
 */
package app.baf.com.quavirio.annual;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The texts a list shows, row by row, once it is laid out as on a phone screen. */
public class Rows {

    public static List<String> of(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A list whose reply has not arrived has no adapter and reads as no rows.
        if (list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(list, i);
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 720 px wide exactly and up to 1280 px high; rows are bound only during layout, so
        // scrolling alone leaves the holder unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position beyond what one 1280 px layout around the scroll target binds fails here
        // rather than returning a stale view.
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** Every text of the view and its children, joined by spaces. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    static void collect(View view, StringBuilder sb) {
        // Only each TextView's own visibility counts, so texts inside a hidden parent are still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
