/*
 * Holds one pay record line: its type string and amount string.
 */
package app.order.pay.model;

public class PayItem {

    public String type;
    public String amount;

    public PayItem(String type, String amount){
        this.type = type;
        this.amount = amount;
    }
}
