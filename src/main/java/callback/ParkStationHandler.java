package callback;

/**
 * The host of a station title strip (the order park list), told of the chosen station through its
 * own fields.
 */
public interface ParkStationHandler {
}
