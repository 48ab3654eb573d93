package g5;

/**
 * Told how an action on a park ended ("park": its lot may be booked).
 */
public interface ParkActionListener {

    void onParkAction(String action, boolean success);
}
