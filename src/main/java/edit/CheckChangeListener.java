/*
 * Maps the checked radio button on the edit screen to a passenger count and puts it into the
 * pending edit request under leave_passenger_number.
 */
package edit;

import android.widget.RadioGroup;

import app.baf.com.quavirio.FourthVersion.editOrder.EditSelfOrderActivity;
import app.baf.com.quavirio.R;
import app.model2.OrderDetail;

/**
 * The number of passengers picked on the self-park order edit screen: it goes into the edit.
 */
public class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final EditSelfOrderActivity activity;
    public final OrderDetail detail;

    public CheckChangeListener(EditSelfOrderActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id's place in this array gives the count: rb_1 puts 1 and rb_5 puts 5. An id not in
        // the list changes nothing.
        int[] ids = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checkedId) {
                activity.editRequest.putString("leave_passenger_number", String.valueOf(i + 1));
            }
        }
    }
}
