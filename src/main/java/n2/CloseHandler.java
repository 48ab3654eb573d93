package n2;

/**
 * Closes the floating home icon of the screen that holds it.
 */
public interface CloseHandler {
}
