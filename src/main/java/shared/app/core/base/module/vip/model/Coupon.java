package shared.app.core.base.module.vip.model;

/**
 * One monthly member welfare: status "1" to "5" names it to the server; selected when it is the
 * one taken this month.
 */
public class Coupon {
    public String title;
    public String context;
    public boolean selected;
    public String status;
    public int iconRes;
    public String name;
}
