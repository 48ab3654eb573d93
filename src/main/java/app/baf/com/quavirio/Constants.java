package app.baf.com.quavirio;

/**
 * Values the server uses for the order's service type.
 */
public class Constants {
    /** A valet ("help") order. */
    public static final String VALET = "help";
}
