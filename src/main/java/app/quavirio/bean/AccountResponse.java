/*
 * Parses the account reply into a profile object and a separate available-balance object. Both are
 * built only when the reply has a data object; otherwise they stay null and only code and message
 * are set.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Account reply (client_info): balance in fen, member level, avatar and licence.
 */
public class AccountResponse implements Serializable {
	private int code;
	private String message;
	private DataBean data;
	private BalanceInfo balanceInfo;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject dataObj = jsonObject.optJSONObject("data");
		if (dataObj != null) {
			data = new DataBean();
			// Stays "0" when the account key is absent.
			data.account = dataObj.optString("account", "0");
			data.vipLevel = dataObj.optString("level_id");
			data.headImage = dataObj.optString("avatar");
			// Prefers vip_carnum and falls back to carnum when vip_carnum is empty or absent.
			data.license = dataObj.optString("vip_carnum").isEmpty() ? dataObj.optString("carnum") : dataObj.optString("vip_carnum");
			balanceInfo = new BalanceInfo();
			// The frozen part of the balance can't be spent.
			long balance = dataObj.optLong("account") - dataObj.optLong("freeze_account");
			// Missing keys read as 0, and the result is floored at zero: account 5000 with
			// freeze_account 1200 gives "3800", and with 6000 gives "0".
			balanceInfo.balance = String.valueOf(Math.max(0, balance));
		}
	}

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public BalanceInfo getBalanceInfo() {
		return balanceInfo;
	}

	public static class DataBean implements Serializable {
		private String account;
		private String vipLevel;
		private String headImage;
		private String license;

		public String getAccount() {
			return account;
		}

		public String getVipLevel() {
			return vipLevel;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getLicense() {
			return license;
		}
	}

	/** 可用余额（分） */
	public static class BalanceInfo implements Serializable {
		private String balance;

		public String getBalance() {
			return balance;
		}
	}
}
