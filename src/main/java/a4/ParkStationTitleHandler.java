package a4;

/**
 * The handler a park list gives its station tabs; the tabs keep their check marks themselves and
 * tell it nothing.
 */
public interface ParkStationTitleHandler {
}
