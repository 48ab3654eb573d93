package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A park's services for the booking form: the valet and ferry services shown on the form, the
 * further services offered on the "more" page, and the fuel grades the fuel service takes.
 */
public class OrderParkService implements Serializable {
	private int code;
	private String message;
	private List<SingleService> serviceList = new ArrayList<>();
	private List<SingleService> moreServiceList;
	private List<String> oilTypes = new ArrayList<>();

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject object = jsonObject.optJSONObject("data");
		if (object == null) {
			return;
		}
		moreServiceList = new ArrayList<>();
		JSONArray more = object.optJSONArray("more_service2");
		if (more != null) {
			for (int i = 0; i < more.length(); i++) {
				SingleService service = parseService(more.optJSONObject(i));
				// The valet service goes on the form itself.
				if (service.type.equals("3")) {
					serviceList.add(service);
				} else {
					moreServiceList.add(service);
				}
				if (service.type.equals("5")) {
					for (String oil : service.remark.split(",")) {
						if (!oil.isEmpty()) {
							oilTypes.add(oil);
						}
					}
				}
			}
		}
		JSONObject single = object.optJSONObject("single_service");
		if (single != null) {
			JSONArray names = single.names();
			for (int i = 0; names != null && i < names.length(); i++) {
				serviceList.add(parseService(single.optJSONObject(names.optString(i))));
			}
		}
	}

	private static SingleService parseService(JSONObject object) {
		SingleService service = new SingleService();
		service.id = object.optString("id");
		service.type = object.optString("charge_id");
		service.title = object.optString("title");
		service.price = object.optString("strike_price", "0");
		service.marketPrice = object.optString("market_price", "0");
		service.remark = object.optString("remark");
		return service;
	}

	public int getCode() {
		return code;
	}

	public List<SingleService> getServiceList() {
		return serviceList;
	}

	public List<SingleService> getMoreServiceList() {
		return moreServiceList;
	}

	public List<SingleService> getServices() {
		return moreServiceList;
	}

	public List<String> getOilTypes() {
		return oilTypes;
	}

	/** One service: its item id, its kind (the charge id), name, price and list price (fen) and remark. */
	public static class SingleService implements Serializable {
		private String id;
		private String type;
		private String title;
		private String price;
		private String marketPrice;
		private String remark;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getRemark() {
			return remark;
		}
	}
}
