package app.quavirio.bean;

import java.io.Serializable;

/**
 * What an order charges for: its charge id, name, price (fen) and count (days).
 */
public class GoodsBean implements Serializable {
	private String id;
	private String title;
	private String price;
	private String num;

	public GoodsBean(String id, String title, String price, String num) {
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
