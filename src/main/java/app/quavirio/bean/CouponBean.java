package app.quavirio.bean;

import java.io.Serializable;

/**
 * A deduction of an order's payment that came from a coupon: its kind, code, name and amount (fen).
 */
public class CouponBean implements Serializable {
	private String type;
	private String couponId;
	private String couponName;
	private String money;

	public CouponBean(String type, String couponId, String couponName, String money) {
		this.type = type;
		this.couponId = couponId;
		this.couponName = couponName;
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getMoney() {
		return money;
	}

	public String getCouponValue() {
		return money;
	}
}
