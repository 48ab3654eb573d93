package callback;

/**
 * Told when a sort column of the park filter is tapped: the sort field and whether it is
 * ascending.
 */
public interface ParkFilterHandler {

    void onSortChanged(String sortName, boolean ascending);
}
