/*
 * Normalises plate input after each edit: it upper-cases the text and cuts it to eight characters.
 */
package plate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 车牌输入：字母一律大写，最多 8 位（一格一个字）。
 */
public class PlateTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String plate = text.toUpperCase();
        if (plate.length() > 8) {
            plate = plate.substring(0, 8);
        }
        // Replacing the text fires afterTextChanged again, but the second pass finds nothing to
        // change, so it stops. Example: "ab123456x" becomes "AB123456".
        if (!plate.equals(text)) {
            s.replace(0, s.length(), plate);
        }
    }
}
