package parking;

/**
 * A five-tab screen: shows the tab of the given index.
 */
public interface ParkTabCallback {

    void showTab(int state);
}
