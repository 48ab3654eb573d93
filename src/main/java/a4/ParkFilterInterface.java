package a4;

/**
 * Told when the park list's sort changes: the field to sort by and "asc" or "desc".
 */
public interface ParkFilterInterface {

    void onSortChanged(String sortKey, String sortOrder);
}
