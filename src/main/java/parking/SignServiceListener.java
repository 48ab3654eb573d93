package parking;

/**
 * Told by a park's service badge row that it was tapped.
 */
public interface SignServiceListener {

    void onServiceClick();
}
