package handler;

/**
 * The page that hosts the home views (Home1View opens the city picker through it).
 */
public interface Home2ViewHandler {
}
