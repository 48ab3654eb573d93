/*
 * Turns a coupon list response into Coupon objects whose values are mostly kept as strings, for
 * the coupon adapter to interpret. Lombok generates setters for every Coupon field and getters
 * only for the annotated ones; calPrice and couponType have hand-written getters.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponResponse {
    public int code;
    public List<Coupon> coupons = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void parseJson(JSONObject json) {

        // code is read with optInt, so a missing code becomes 0 instead of aborting. message is
        // read but not kept.
        code = json.optInt("code");
        json.optString("message");

        JSONArray dataArray = json.optJSONArray("data");
        // Coupons are appended to the existing list, so a second call on the same object adds to
        // the results of the first.
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.optJSONObject(i);
                Coupon coupon = new Coupon();
                coupon.setClientId(item.optString("clientid"));
                coupon.setProId(item.optString("proid"));
                coupon.setCreateTime(item.optString("ctime"));
                coupon.setPrId(item.optString("prid"));
                coupon.setNumber(item.optString("number"));
                coupon.setStatus(item.optString("status"));
                coupon.setStartTime(item.optString("starttime"));
                coupon.setEndTime(item.optString("endtime"));
                coupon.setPrice(item.optString("price"));
                coupon.setIsSale(item.optString("issale"));
                coupon.setCalPrice(item.optString("calprice"));
                // The usetime value is stored in the extra field.
                coupon.setExtra(item.optString("usetime"));
                coupon.setIsBind(item.optString("isbind"));
                coupon.setPrTitle(item.optString("prtitle"));
                coupon.setPrNum(item.optString("prnum"));
                coupon.setSaleNum(item.optString("salenum"));
                coupon.setInfo(item.optString("info"));
                coupon.setLogo(item.optString("logo"));
                // These three default to the literal string "null" rather than Java null. The
                // adapter compares against that text to choose its block and note.
                coupon.setDetail(item.optString("detail", "null"));
                coupon.setDetailTitle(item.optString("detail_title", "null"));
                coupon.setCouponType(item.optString("coupon_type", "null"));
                // is_all defaults to "0"; other absent keys become the empty string through
                // optString.
                coupon.setIsAll(item.optString("is_all", "0"));
                coupon.setUserType(item.optString("user_type"));
                // Every parsed coupon starts unchecked.
                coupon.setChecked(false);
                coupons.add(coupon);
            }
        }
    }

    @Setter
    public static class Coupon {
        public String clientId;
        public String proId;
        public String createTime;
        public String prId;
        @Getter
        public String number;
        public String status;
        @Getter
        public String startTime;
        @Getter
        public String endTime;
        public String price;
        public String isSale;
        public String calPrice;
        /**
         * Declared as Object, but the parser in this class stores the String read from usetime
         * here.
         */
        public Object extra;
        public String isBind;
        @Getter
        public String prTitle;
        public String prNum;
        public String saleNum;
        public String info;
        public String logo;
        @Getter
        public String detail;
        @Getter
        public String detailTitle;
        public String couponType;

        @Getter
        @Setter
        public String isAll;

        public String userType;
        @Getter
        public boolean checked;

        public String getCalPrice() {
            return calPrice;
        }

        public String getCouponType() {
            return couponType;
        }

    }
}
