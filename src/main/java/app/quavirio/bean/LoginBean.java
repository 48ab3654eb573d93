/*
 * Turns a login reply in JSON into a code, a message and, when a "data" object is present, a token
 * plus a client profile read from the nested "client" object. parseJson fills the fields in place,
 * and callers then read getCode and getData. If "code" or "message" is missing, the parse stops at
 * that point, prints the stack trace and leaves data as it was before the call.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean implements Serializable {
	private int code;
	private String message;
	private LoginData data;

	public void setData(LoginData data) {
		this.data = data;
	}

	/**
	 * Both top-level reads use strict getters: a missing "code" leaves code and message unchanged,
	 * and a missing "message" sets only code; in either case data is not touched.
	 */
	public void parseJson(JSONObject jsonObject) {
		try {
			code = jsonObject.getInt("code");
			message = jsonObject.getString("message");

			// Without a "data" object, the method keeps the code and message it read and leaves
			// data at its earlier value, which is null on a fresh instance.
			JSONObject dataObj = jsonObject.optJSONObject("data");
			if (dataObj != null) {
				// A missing client object reads as an empty one, so its fields become empty strings.
				JSONObject clientObj = dataObj.optJSONObject("client");
				if (clientObj == null) {
					clientObj = new JSONObject();
				}
				LoginData loginData = new LoginData();
				LoginData.ClientInfo clientInfo = new LoginData.ClientInfo();
				// Each value is read with optString, so a single key missing from a present client
				// object becomes an empty string instead of throwing.
				clientInfo.clientId = clientObj.optString("clientid");
				clientInfo.phone = clientObj.optString("ctel");
				clientInfo.name = clientObj.optString("cname");
				clientInfo.sex = clientObj.optString("csex");
				clientInfo.carNum = clientObj.optString("carnum");
				clientInfo.createTime = clientObj.optString("createtime");
				clientInfo.wechatId = clientObj.optString("wechat_id");
				clientInfo.status = clientObj.optString("status");
				clientInfo.avatar = clientObj.optString("avatar");
				clientInfo.address = clientObj.optString("caddr");
				clientInfo.type = clientObj.optString("ctype");
				clientInfo.password = clientObj.optString("password");
				clientInfo.cardId = clientObj.optString("cardid");
				clientInfo.deviceId = clientObj.optString("did");
				clientInfo.account = clientObj.optString("account");
				clientInfo.cityName = clientObj.optString("cityname");
				loginData.setClient(clientInfo);
				// A missing "token" gives an empty string token, not null.
				loginData.setToken(dataObj.optString("token"));
				setData(loginData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCode() {
		return code;
	}

	public LoginData getData() {
		return data;
	}

	public static class LoginData {
		private ClientInfo client;
		private String token;

		public void setToken(String token) {
			this.token = token;
		}

		public void setClient(ClientInfo client) {
			this.client = client;
		}

		public ClientInfo getClient() {
			return client;
		}

		public String getToken() {
			return token;
		}

		public static class ClientInfo {
			private String clientId;
			private String phone;
			private String name;
			private String sex;
			private String carNum;
			private String createTime;
			private String wechatId;
			private String status;
			private String avatar;
			private String address;
			private String type;
			private String password;
			/**
			 * Declared as Object, though parseJson only ever stores a string here.
			 */
			private Object cardId;
			private Object deviceId;
			private String account;
			private String cityName;

			public String getClientId() {
				return clientId;
			}

			public String getCityName() {
				return cityName;
			}

			public String getPhone() {
				return phone;
			}

			public String getName() {
				return name;
			}

			public String getSex() {
				return sex;
			}

			public String getCarNum() {
				return carNum;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getAddress() {
				return address;
			}

			public String getAccount() {
				return account;
			}
		}
	}
}
