package parking;

/**
 * Told by a park's header card that its service badges were tapped.
 */
public interface TitleViewHandler {

    void onServiceClick();
}
