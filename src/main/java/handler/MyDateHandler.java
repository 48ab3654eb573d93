package handler;

/**
 * Told the day ("yyyy-MM-dd") the user tapped in a date view.
 */
public interface MyDateHandler {
    void onDateClick(String day);
}
