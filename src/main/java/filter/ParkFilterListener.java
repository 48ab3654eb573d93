package filter;

import java.util.List;

/**
 * Told the choices of the park filter; null when they were all cleared.
 */
public interface ParkFilterListener {

    void onFilter(List<FilterItem> filters);
}
