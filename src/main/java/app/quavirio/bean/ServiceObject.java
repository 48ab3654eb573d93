package app.quavirio.bean;

import java.io.Serializable;

/**
 * A service booked with an order: its name, price (fen) and the customer's remark.
 */
public class ServiceObject implements Serializable {
	private String title;
	private String price;
	private String remark;

	public ServiceObject(String title, String price, String remark) {
		this.title = title;
		this.price = price;
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}
}
