package app.quavirio.bean;

import java.io.Serializable;

/**
 * One line of an order's charges (the parking fee or a service): charge id, name, price (fen) and count.
 */
public class SubGoodsBean implements Serializable {
	private String id;
	private String title;
	private String price;
	private String num;

	public SubGoodsBean(String id, String title, String price, String num) {
		this.id = id;
		this.title = title;
		this.price = price;
		this.num = num;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}
}
