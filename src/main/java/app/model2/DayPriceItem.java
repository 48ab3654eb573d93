/*
 * Pairs a day label with a price string; the two-argument constructor leaves flag false.
 */
package app.model2;

public class DayPriceItem {
    public String day;
    public String price;
    public boolean flag;

    public DayPriceItem(String day, String price) {
        this.day = day;
        this.price = price;
    }

    public DayPriceItem(String day, String price, boolean flag) {
        this.day = day;
        this.price = price;
        this.flag = flag;
    }
}
