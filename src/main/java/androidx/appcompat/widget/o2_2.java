package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;

/**
 * Follows what is typed into a field of the app's screens, picked by the index. 5: the return
 * flight number of the order being edited. 8: the park search's keyword, searched as it changes.
 */
public class o2_2 implements TextWatcher {

    public final Object host;
    public final int index;

    public o2_2(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (index) {
            case 5:
                ((EditOrderActivity) host).setBackFlightNo(s.toString());
                break;
            case 8:
                ((HomeSearchActivity) host).search(s.toString());
                break;
        }
    }
}
