package app.baf.com.quavirio.bean;

/**
 * What the annual VIP card took off the order.
 */
public class VipInfo {
    public int vipMoney;
}
