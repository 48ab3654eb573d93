/*
 * Shows a list of strings, one text row each, reusing convertView when the list hands one back.
 * The constructor leaves the public context and items fields unset, so both must be assigned
 * before the list is shown. A null items list counts as empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.List;

/**
 * 文字列表，构造参数选用途：4 性别选择。
 */
public class TextListAdapter extends BaseAdapter {

    public final int kind;
    public Context context;
    public List<String> items;

    public TextListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a recycled one just has its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_text)).setText(items.get(position));
        return convertView;
    }
}
