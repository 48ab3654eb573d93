package z3;

/**
 * Told when the park filter's rating tab is tapped.
 */
public interface ParkFilterListener {

    void onAppraiseClick();
}
