/*
 * Feeds a city list in which each row shows the city name and, above the first city of each
 * letter, that letter as a header. The letter is worked out from the pinyin of the first character
 * of the city's "title" field, and getPositionForLetter uses the same rule to find where a
 * letter's block starts. Headers are only correct when cityItems is already sorted by that letter.
 */
package lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.City1Activity;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

/**
 * 城市列表，构造参数选用途：0 城市选择按字母排列，每个字母的第一个城市上方显示该字母。
 */
public class CityListAdapter extends BaseAdapter {

    public final int kind;
    public List cityItems;
    public City1Activity activity;

    public CityListAdapter(int kind) {
        this.kind = kind;
    }

    /** The upper-case first letter of the city name's pinyin. */
    private String letterOf(int position) {
        // Each element of cityItems must be a JSONObject; a missing title reads as empty.
        String title = ((JSONObject) cityItems.get(position)).optString("title");
        if (title.isEmpty()) {
            return "#";
        }
        // The first pinyin reading is used, for example "bei3" for the first character of a
        // Beijing title gives "B". For a character with no pinyin, such as a Latin letter, the
        // array is null and the title's own first character is used instead.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(title.charAt(0));
        String first = pinyin != null && pinyin.length > 0 ? pinyin[0] : title;
        return first.substring(0, 1).toUpperCase();
    }

    /** The first city under the letter; -1 when none. */
    public int getPositionForLetter(char letter) {
        // A linear scan over all rows that compares upper-cased letters, so 'b' and 'B' find the
        // same row. It returns the first match, which is the block start only when the list is
        // sorted.
        for (int i = 0; i < getCount(); i++) {
            if (letterOf(i).charAt(0) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // No list set counts as an empty list.
        return cityItems == null ? 0 : cityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_letter, parent, false);
        }
        TextView letterView = convertView.findViewById(R.id.tv_letter);
        // The header shows only when this row's letter differs from the row above. For example,
        // rows A, A, B show headers on rows 0 and 2.
        boolean first = position == 0 || !letterOf(position - 1).equals(letterOf(position));
        letterView.setText(letterOf(position));
        letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(((JSONObject) cityItems.get(position)).optString("title"));
        return convertView;
    }
}
