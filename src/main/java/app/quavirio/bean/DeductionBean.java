package app.quavirio.bean;

import java.io.Serializable;

/**
 * A payment or discount already set against an order: its name and amount (fen).
 */
public class DeductionBean implements Serializable {
	private String title;
	private int money;

	public DeductionBean(String title, int money) {
		this.title = title;
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public int getMoney() {
		return money;
	}
}
