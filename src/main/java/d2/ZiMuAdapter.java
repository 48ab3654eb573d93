/*
 * Lists JSON items by title in a plain one-line row. findPosition returns the first row whose
 * title begins with a given letter, reading a Chinese first character by its pinyin initial. The
 * context field must be set before the list shows rows, because getView inflates with it.
 */
package d2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

/**
 * 字母列表（5）：每行一个站点或车场的名称；findPosition 找首字拼音以该字母开头的第一项。
 */
public class ZiMuAdapter extends BaseAdapter {

    public final int type;
    /**
     * Must hold only JSONObject items, because title casts each element.
     */
    public List items = new ArrayList();
    public Context context;

    public ZiMuAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title(position));
        return convertView;
    }

    /**
     * Uses title, or map_title when title is empty or absent. If both are missing, the result is
     * an empty string.
     */
    public String title(int position) {
        JSONObject item = (JSONObject) items.get(position);
        String title = item.optString("title");
        return title.isEmpty() ? item.optString("map_title") : title;
    }

    /** 该字母的第一项，没有时 -1 */
    public int findPosition(char letter) {
        char upper = Character.toUpperCase(letter);
        for (int i = 0; i < items.size(); i++) {
            String title = title(i);
            if (title.isEmpty()) {
                continue;
            }
            char first = title.charAt(0);
            // pinyin4j returns null for characters that are not Chinese, so a Latin letter or
            // digit is compared as itself. For a character with several readings only the first is
            // used. For example, 北 gives bei, initial b, which matches 'B'.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
            char initial = pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : first;
            if (Character.toUpperCase(initial) == upper) {
                return i;
            }
        }
        return -1;
    }
}
