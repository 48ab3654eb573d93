package app.util;

/**
 * Tells whether a text is a whole number.
 */
public class NumericValidator {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
