package callback;

/**
 * The host of a region column (the order park list), told of the chosen region through its own
 * fields.
 */
public interface ParkLeftHandler {
}
