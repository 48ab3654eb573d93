/*
 * One selectable option: its index, display label and selected flag.
 */
package app.vip.model;

public class SelectOption {
    public int index;
    public String label;
    public boolean selected;
}
