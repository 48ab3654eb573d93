package app.baf.com.quavirio.model;

/**
 * A row of an order's fee or payment list: what it is and its amount in fen.
 */
public class PaymentLine {
    public String title;
    public String amount;

    public PaymentLine(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }
}
