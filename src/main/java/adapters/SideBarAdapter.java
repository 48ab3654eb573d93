/*
 * Shows letters as a vertical bar of rows, converting each element with String.valueOf so any
 * element type displays. The marked row is the one whose position equals selectedIndex, and the
 * default of -1 matches no row. After changing selectedIndex or letters, the owner must notify the
 * adapter for the mark to move.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.List;

/**
 * The city list's letter bar; the letter being touched is marked (-1 marks none).
 */
public class SideBarAdapter extends RecyclerView.Adapter<SideBarAdapter.Holder> {

    public List letters;
    public int selectedIndex = -1;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_side_letter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.letterView.setText(String.valueOf(letters.get(position)));
        // Selected state is set on every bind, so a recycled row loses any mark it carried.
        holder.letterView.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return letters == null ? 0 : letters.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView letterView;

        public Holder(View view) {
            super(view);
            letterView = view.findViewById(R.id.tv_letter);
        }
    }
}
