package app.quavirio.popwindows;

/**
 * One charge line of the pay detail popup: id, name, quantity, price (fen), count and the coupon
 * campaign it falls under (0 for none).
 */
public class GoodsItem {
    public String id;
    public String title;
    public String quantity;
    public String price;
    public String num;
    public int couponId;

    public GoodsItem(String id, String title, String quantity, String price, String num, int couponId) {
        this.id = id;
        this.title = title;
        this.quantity = quantity;
        this.price = price;
        this.num = num;
        this.couponId = couponId;
    }
}
