/*
 * Holds a display label with its value and a selection flag that starts false.
 */
package app.model.pair;

public class SelectablePair {
    public String label;
    public String value;
    public boolean selected = false;


    public SelectablePair(String label, String value) {
        this.value = value;
        this.label = label;

    }
}
