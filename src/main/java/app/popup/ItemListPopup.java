/*
 * Shows a full-width popup pinned to the bottom of the window, with a single-choice list of
 * category titles. The entry whose id matches the given one starts out checked. The constructor
 * builds the view, adapter and click handling in one pass; setListener supplies the callback and
 * whether a tap closes the popup, and show displays it. A tap looks up its row position in the
 * same items list the titles were built from, optionally dismisses, then reports that item.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.model2.CategoryResponse;

/**
 * A bottom popup listing airports, stations or terminals to choose one; the current one is
 * checked. A tap hands the item's id, title and default flag to the listener.
 */
public class ItemListPopup extends PopupWindow {

    /**
     * Receives the chosen item; the click handler always passes true for chosen.
     */
    public interface ItemChosenListener {
        void onItemChosen(boolean chosen, String id, String title, String airDefault);
    }

    public View contentView;
    public ListView listView;
    /**
     * Must keep the order of the titles given to the adapter, because a click indexes this list by
     * the tapped row's position.
     */
    public List<CategoryResponse.Category> items;
    /**
     * True until setListener changes it; when true, a tap closes the popup before the listener
     * runs.
     */
    public boolean dismissOnChoose = true;
    /**
     * May stay null; clicks are still handled and only the callback is skipped.
     */
    public ItemChosenListener listener;

    public ItemListPopup(Context context, List<CategoryResponse.Category> items, String selectedId) {
        this.items = items;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_item_list, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popwin_anim_style);

        listView = contentView.findViewById(R.id.item_list);
        List<String> titles = new ArrayList<>();
        for (CategoryResponse.Category item : items) {
            titles.add(item.getTitle());
        }
        // Titles are copied in list order, so row i shows items.get(i).
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        // The choice mode is set before any setItemChecked call, since ListView ignores checks
        // while the choice mode is none.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Every item whose id equals selectedId gets checked. In single-choice mode each check
        // clears the previous one, so with duplicate ids the last match stays checked, and a null
        // selectedId checks nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(selectedId)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryResponse.Category item = ItemListPopup.this.items.get(position);
                // Dismissing first means the listener runs after the popup has closed.
                if (dismissOnChoose) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onItemChosen(true, item.getId(), item.getTitle(), item.getAirDefault());
                }
            }
        });
    }

    public void setListener(boolean dismissOnChoose, ItemChosenListener listener) {
        this.dismissOnChoose = dismissOnChoose;
        this.listener = listener;
    }

    /**
     * The anchor only supplies the window; the popup sits at the bottom with no offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
