package app.quavirio.popwindows;

/**
 * One deduction line of the pay detail popup: its name and amount (fen, as text).
 */
public class DeductionItem {
    public String title;
    public String money;

    public DeductionItem(String title, String money) {
        this.title = title;
        this.money = money;
    }
}
