package androidx.lifecycle;

import java.util.Calendar;

/**
 * The calendar's observable date (a MutableLiveData): addDateObserver() registers an
 * observer for good, updateDate() sets the date every observer is told of.
 */
public class CalendarLiveData extends MutableLiveData<Calendar> {

    public void addDateObserver(Observer<Calendar> observer) {
        observeForever(observer);
    }

    public void updateDate(Calendar calendar) {
        setValue(calendar);
    }
}
