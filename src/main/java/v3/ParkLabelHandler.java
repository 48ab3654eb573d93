package v3;

/**
 * Told which label of a park page's label strip was tapped.
 */
public interface ParkLabelHandler {

    void onLabelClick(int index);
}
