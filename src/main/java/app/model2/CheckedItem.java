/*
 * Pairs a display text with a checked flag, both set at construction.
 */
package app.model2;

public class CheckedItem {
    public String text;
    public boolean checked;

    public CheckedItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
