/*
 * Turns one order-detail reply into several views of the same order: OrderInfo parsed from the
 * data object itself, park fields, price totals, goods lines, deductions and coupons from
 * payment_detail, pictures, and the operator log. parseJson returns early when data is missing,
 * leaving the single objects null while the lists stay empty and payment keeps a null channelId.
 * Missing fee and payment sections are replaced by empty objects, so their amounts read as 0. The
 * lists are only appended to, so a second parse adds to the first parse's entries.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.baf.com.quavirio.AppConstants;

/**
 * An order's detail as the order and pay pages read it: the order, its park, its prices (fen),
 * the charges and services, what was already paid or taken off, photos and history.
 */
public class OrderDetailBean implements Serializable {
	private int code;
	private String message;
	private OrderInfo orderInfo;
	private ParkInfo parkInfo;
	private PriceInfo priceInfo;
	private OrderAmount orderAmount;
	/**
	 * Created up front so getPayment never returns null, even when parsing stops early.
	 */
	private Payment payment = new Payment();
	private GoodsBean goods;
	/**
	 * The base charge comes first if present, then one entry per single service.
	 */
	private List<SubGoodsBean> subGoods = new ArrayList<>();
	private List<DeductionBean> deductions = new ArrayList<>();
	private List<CouponBean> coupons = new ArrayList<>();
	private List<PictureInfo> pictures = new ArrayList<>();
	private List<ServiceObject> serviceObjects = new ArrayList<>();
	private List<OrderState> orderStates = new ArrayList<>();

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject data = jsonObject.optJSONObject("data");
		if (data == null) {
			return;
		}
		orderInfo = new OrderInfo();
		orderInfo.parseJson(data);

		JSONObject park = data.optJSONObject("park");
		parkInfo = new ParkInfo();
		// Park id, name and city come from the top level. Address and coordinates come only from
		// the nested park object and stay null without it.
		parkInfo.parkId = data.optString("park_id");
		parkInfo.parkName = data.optString("park_name");
		parkInfo.cityName = data.optString("city_name");
		if (park != null) {
			parkInfo.address = park.optString("map_address");
			parkInfo.latitude = park.optString("map_lat");
			parkInfo.longitude = park.optString("map_lon");
		}

		JSONObject fee = data.optJSONObject("order_fee_detail");
		// A missing fee section or order_price gives an empty object, so the optInt reads below
		// yield 0.
		JSONObject price = fee == null ? new JSONObject() : fee.optJSONObject("order_price");
		if (price == null) {
			price = new JSONObject();
		}
		JSONObject paid = data.optJSONObject("payment_detail");
		if (paid == null) {
			paid = new JSONObject();
		}
		JSONObject coupon = paid.optJSONObject("coupon_code");
		// The coupon amount is read here for payPrice; the same coupon_code entry is read again
		// below when the payment entries are listed.
		int couponMoney = coupon == null ? 0 : coupon.optInt("pay_amount");

		// payPrice is to_be_price plus the coupon amount, but only when to_be_price is above zero:
		// 3000 with a 500 coupon gives 3500, while 0 stays 0.
		priceInfo = new PriceInfo();
		priceInfo.retailPrice = price.optInt("before_discount_total_price");
		priceInfo.totalPrice = price.optInt("order_last_total_price");
		// The coupon already set against the order comes off again on the pay page.
		priceInfo.payPrice = price.optInt("to_be_price") + (price.optInt("to_be_price") > 0 ? couponMoney : 0);

		orderAmount = new OrderAmount();
		// Same value as priceInfo.totalPrice.
		orderAmount.total = price.optInt("order_last_total_price");
		orderAmount.accountTotal = price.optInt("actual_already_pay_price");
		// The number of park days, 0 without a fee section; it is also used as the base charge's
		// count.
		orderAmount.quantity = fee == null ? 0 : fee.optInt("park_day");

		JSONObject basic = price.optJSONObject("basic");
		// The base charge is the entry keyed 101 under basic, and it becomes both goods and the
		// first subGoods line.
		JSONObject base = basic == null ? null : basic.optJSONObject("101");
		if (base != null) {
			goods = new GoodsBean("101", base.optString("title"), base.optString("strike_price"), String.valueOf(orderAmount.quantity));
			subGoods.add(new SubGoodsBean("101", base.optString("title"), base.optString("strike_price"), String.valueOf(orderAmount.quantity)));
		} else {
			// Without a base charge, goods is a placeholder with a null id and zero price and
			// count, and no subGoods line is added.
			goods = new GoodsBean(null, "", "0", "0");
		}
		JSONObject single = price.optJSONObject("single");
		if (single != null) {
			// Each service adds a subGoods line with count 1 and a ServiceObject with the same
			// title and price, in the order keys() yields them.
			Iterator<String> keys = single.keys();
			while (keys.hasNext()) {
				JSONObject service = single.optJSONObject(keys.next());
				subGoods.add(new SubGoodsBean(service.optString("chargeid"), service.optString("title"), service.optString("strike_price"), "1"));
				serviceObjects.add(new ServiceObject(service.optString("title"), service.optString("strike_price"), service.optString("remark")));
			}
		}

		Iterator<String> kinds = paid.keys();
		while (kinds.hasNext()) {
			String kind = kinds.next();
			JSONObject item = paid.optJSONObject(kind);
			// coupon_code becomes a CouponBean and sets the campaign id, with an empty proid
			// turned into null. Every other key is taken as a deduction named by pay_method_name.
			if (kind.equals("coupon_code")) {
				if (item != null) {
					coupons.add(new CouponBean(AppConstants.CouponType.COUPON, item.optString("code"), item.optString("code_name"), item.optString("pay_amount")));
					payment.channelId = item.optString("proid").isEmpty() ? null : item.optString("proid");
				}
			} else {
				deductions.add(new DeductionBean(item.optString("pay_method_name"), item.optInt("pay_amount")));
			}
		}

		// picture may be an array of strings, or an object whose values are arrays or single
		// values. Both shapes are flattened into one list; any other type adds nothing.
		Object picture = data.opt("picture");
		if (picture instanceof JSONArray) {
			addPictures((JSONArray) picture);
		} else if (picture instanceof JSONObject) {
			Iterator<String> names = ((JSONObject) picture).keys();
			while (names.hasNext()) {
				Object value = ((JSONObject) picture).opt(names.next());
				if (value instanceof JSONArray) {
					addPictures((JSONArray) value);
				} else if (value != null) {
					pictures.add(new PictureInfo(String.valueOf(value)));
				}
			}
		}

		JSONArray log = data.optJSONArray("operator_log");
		// The null check sits in the loop condition, so a missing log adds no states.
		for (int i = 0; log != null && i < log.length(); i++) {
			JSONObject step = log.optJSONObject(i);
			orderStates.add(new OrderState(step.optString("action"), step.optString("create_time")));
		}
	}

	private void addPictures(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			pictures.add(new PictureInfo(array.optString(i)));
		}
	}

	public int getCode() {
		return code;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public ParkInfo getParkInfo() {
		return parkInfo;
	}

	/**
	 * Returns the same object as getParkInfo.
	 */
	public ParkInfo getParking() {
		return parkInfo;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public OrderAmount getOrderAmount() {
		return orderAmount;
	}

	/** 订单应付（分） */
	public int getOrderMoney() {
		return priceInfo.totalPrice;
	}

	/**
	 * Returns the same OrderInfo as getOrderInfo.
	 */
	public OrderInfo getCarInfo() {
		return orderInfo;
	}

	public Payment getPayment() {
		return payment;
	}

	public GoodsBean getGoods() {
		return goods;
	}

	public List<SubGoodsBean> getSubGoods() {
		return subGoods;
	}

	public List<DeductionBean> getDeductions() {
		return deductions;
	}

	public List<CouponBean> getCoupons() {
		return coupons;
	}

	public List<PictureInfo> getPictures() {
		return pictures;
	}

	public List<ServiceObject> getServiceObjects() {
		return serviceObjects;
	}

	public List<OrderState> getOrderStates() {
		return orderStates;
	}

	public static class ParkInfo implements Serializable {
		private String parkId;
		private String parkName;
		private String cityName;
		private String address;
		private String latitude;
		private String longitude;

		public String getParkId() {
			return parkId;
		}

		public String getParkName() {
			return parkName;
		}

		public String getCityName() {
			return cityName;
		}

		public String getAddress() {
			return address;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}

	public static class PriceInfo implements Serializable {
		/** 原价 */
		private int retailPrice;
		/** 订单价 */
		private int totalPrice;
		/** 待支付 */
		private int payPrice;

		/**
		 * Widens the stored int fen to float; the value does not change.
		 */
		public float getRetailPrice() {
			return retailPrice;
		}

		public int getTotalPrice() {
			return totalPrice;
		}

		public int getPayPrice() {
			return payPrice;
		}
	}

	public static class OrderAmount implements Serializable {
		private int total;
		private int accountTotal;
		private int quantity;

		public int getTotal() {
			return total;
		}

		public int getAccountTotal() {
			return accountTotal;
		}

		public int getQuantity() {
			return quantity;
		}
	}

	/** The coupon campaign the order's coupon belongs to; null without a coupon. */
	public static class Payment implements Serializable {
		private String channelId;

		public String getChannelId() {
			return channelId;
		}
	}
}
