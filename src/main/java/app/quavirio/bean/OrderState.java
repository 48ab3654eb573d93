package app.quavirio.bean;

import java.io.Serializable;

/**
 * One step of an order's history: what was done and when.
 */
public class OrderState implements Serializable {
	private String action;
	private String time;

	public OrderState(String action, String time) {
		this.action = action;
		this.time = time;
	}

	public String getAction() {
		return action;
	}

	public String getTime() {
		return time;
	}
}
