package androidx.lifecycle;

import java.util.Calendar;

/**
 * The calendar's observable date (a MutableLiveData under its shortened name): d() registers an
 * observer for good, updateDate() sets the date every observer is told of.
 */
public class y_2 extends MutableLiveData<Calendar> {

    public void d(Observer<Calendar> observer) {
        observeForever(observer);
    }

    public void updateDate(Calendar calendar) {
        setValue(calendar);
    }
}
