/*
 * Pairs a label with a value string, both public and set by the constructor.
 */
package app.popup;

/**
 * 一行名称和金额：费用明细里的抵扣项
 */
public class LabelValue {

    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
