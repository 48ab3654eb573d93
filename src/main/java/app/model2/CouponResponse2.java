/*
 * Parses a coupon list response into a status code and a CouponData that holds usable and disabled
 * coupons. fillFromJson reads code and requires a message key. It then builds a Coupon or
 * DisabledCoupon from each entry of coupon_list and disable_coupons_list, using the static
 * per-field setters. Finally it publishes the new CouponData with setData. Coupon also has a
 * selected flag, which parsing sets to false and setSelected can change. A JSONException stops
 * parsing and is only printed, and data keeps the value it had before the call.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponResponse2 {
    /**
     * Stays null until a response with a data object has been parsed. Each such parse replaces it
     * whole and never merges into it.
     */
    public CouponData data;
    /**
     * Status read from the code key. It keeps its new value even when parsing later fails on the
     * message or on the lists.
     */
    public int code;

    /**
     * Holds the two coupon lists of one response.
     */
    public static class CouponData {
        /**
         * Starts empty, so a response without coupon_list still gives a non-null list. When
         * coupon_list is present, parsing replaces it with a fresh list.
         */
        public List<Coupon> coupons = new ArrayList<>();
        /**
         * Unlike coupons, this has no initial list. It stays null when disable_coupons_list is
         * absent, so readers must check for null.
         */
        public List<DisabledCoupon> disabledCoupons;

        // Getters/Setters
        public List<Coupon> getCoupons() { return coupons; }
        public List<DisabledCoupon> getDisabledCoupons() { return disabledCoupons; }
        public void setCoupons(List<Coupon> coupons) { this.coupons = coupons; }
        public void setDisabledCoupons(List<DisabledCoupon> disabledCoupons) { this.disabledCoupons = disabledCoupons; }

        /**
         * One usable coupon. Parsing fills every string field, and usetime holds the string
         * returned by optString even though its type is Object.
         */
        public static class Coupon {
            public String proid;
            public String prid;
            public String number;
            public String status;
            public String starttime;
            public String endtime;
            public String price;
            public String issale;
            public String calprice;
            public Object usetime;
            public String isbind;
            public String prtitle;
            public String prnum;
            public String salenum;
            public String info;
            public String logo;
            public String detailTitle;
            public String couponType;
            public String detail;
            public String userType;
            /**
             * Selection state that lives only on this object and is not read from JSON.
             */
            public boolean selected;

            // Getters
            public String getProid() { return proid; }
            public String getNumber() { return number; }
            public String getStarttime() { return starttime; }
            public String getEndtime() { return endtime; }
            public String getCalprice() { return calprice; }
            public String getPrtitle() { return prtitle; }
            public String getDetailTitle() { return detailTitle; }
            public String getCouponType() { return couponType; }
            public String getDetail() { return detail; }
            public String getUserType() { return userType; }

            // Setters / helpers
            public Coupon setSelected(boolean selected) { this.selected = selected; return this; }
            public boolean isSelected() { return selected; }

            // Minimal setters used by parsing:
            public static String setProid(Coupon c, String v) { c.proid = v; return v; }
            public static String setPrid(Coupon c, String v) { c.prid = v; return v; }
            public static String setNumber(Coupon c, String v) { c.number = v; return v; }
            public static String setStatus(Coupon c, String v) { c.status = v; return v; }
            public static String setStarttime(Coupon c, String v) { c.starttime = v; return v; }
            public static String setEndtime(Coupon c, String v) { c.endtime = v; return v; }
            public static String setPrice(Coupon c, String v) { c.price = v; return v; }
            public static String setIssale(Coupon c, String v) { c.issale = v; return v; }
            public static String setCalprice(Coupon c, String v) { c.calprice = v; return v; }
            /**
             * Takes Object so usetime can hold any value, though parsing always passes a string.
             */
            public static Object setUsetime(Coupon c, Object v) { c.usetime = v; return v; }
            public static String setIsbind(Coupon c, String v) { c.isbind = v; return v; }
            public static String setPrtitle(Coupon c, String v) { c.prtitle = v; return v; }
            public static String setPrnum(Coupon c, String v) { c.prnum = v; return v; }
            public static String setSalenum(Coupon c, String v) { c.salenum = v; return v; }
            public static String setInfo(Coupon c, String v) { c.info = v; return v; }
            public static String setLogo(Coupon c, String v) { c.logo = v; return v; }
            public static String setDetailTitle(Coupon c, String v) { c.detailTitle = v; return v; }
            public static String setCouponType(Coupon c, String v) { c.couponType = v; return v; }
            public static String setDetail(Coupon c, String v) { c.detail = v; return v; }
            public static String setUserType(Coupon c, String v) { c.userType = v; return v; }
            /**
             * Parsing calls this with false, so every new coupon starts unselected.
             */
            public static boolean setSelected(Coupon c, boolean v) { c.selected = v; return v; }
        }

        /**
         * Has the same fields as Coupon except selected, for coupons the response lists as not
         * usable. It has fewer getters, so fields such as number and proid can be read only
         * through the public fields.
         */
        public static class DisabledCoupon {
            public String proid;
            public String prid;
            public String number;
            public String status;
            public String starttime;
            public String endtime;
            public String price;
            public String issale;
            public String calprice;
            public Object usetime;
            public String isbind;
            public String prtitle;
            public String prnum;
            public String salenum;
            public String info;
            public String logo;
            public String detailTitle;
            public String couponType;
            public String detail;
            public String userType;

            // Getters
            public String getStarttime() { return starttime; }
            public String getEndtime() { return endtime; }
            public String getPrtitle() { return prtitle; }
            public String getDetailTitle() { return detailTitle; }
            public String getCouponType() { return couponType; }
            public String getCalprice() { return calprice; }
            public String getUserType() { return userType; }

            // Minimal setters
            public static String setProid(DisabledCoupon c, String v) { c.proid = v; return v; }
            public static String setPrid(DisabledCoupon c, String v) { c.prid = v; return v; }
            public static String setNumber(DisabledCoupon c, String v) { c.number = v; return v; }
            public static String setStatus(DisabledCoupon c, String v) { c.status = v; return v; }
            public static String setStarttime(DisabledCoupon c, String v) { c.starttime = v; return v; }
            public static String setEndtime(DisabledCoupon c, String v) { c.endtime = v; return v; }
            public static String setPrice(DisabledCoupon c, String v) { c.price = v; return v; }
            public static String setIssale(DisabledCoupon c, String v) { c.issale = v; return v; }
            public static String setCalprice(DisabledCoupon c, String v) { c.calprice = v; return v; }
            public static Object setUsetime(DisabledCoupon c, Object v) { c.usetime = v; return v; }
            public static String setIsbind(DisabledCoupon c, String v) { c.isbind = v; return v; }
            public static String setPrtitle(DisabledCoupon c, String v) { c.prtitle = v; return v; }
            public static String setPrnum(DisabledCoupon c, String v) { c.prnum = v; return v; }
            public static String setSalenum(DisabledCoupon c, String v) { c.salenum = v; return v; }
            public static String setInfo(DisabledCoupon c, String v) { c.info = v; return v; }
            public static String setLogo(DisabledCoupon c, String v) { c.logo = v; return v; }
            public static String setDetailTitle(DisabledCoupon c, String v) { c.detailTitle = v; return v; }
            public static String setCouponType(DisabledCoupon c, String v) { c.couponType = v; return v; }
            public static String setDetail(DisabledCoupon c, String v) { c.detail = v; return v; }
            public static String setUserType(DisabledCoupon c, String v) { c.userType = v; return v; }
        }
    }

    // Getters
    public int getCode() { return code; }
    public CouponData getData() { return data; }

    /**
     * Precondition: jo is non-null. getInt and getString throw when code or message is missing,
     * which jumps to the catch and skips the data section entirely. A missing or non-object data
     * key leaves data untouched.
     */
    public void fillFromJson(JSONObject jo) {
        try {
            // Assigned before the message check, so a response that has code but no message still
            // updates code.
            code = jo.getInt("code");
            // Acts as a presence check: a missing message throws and ends the parse.
            jo.getString("message");
            JSONObject d = jo.optJSONObject("data");
            if (d != null) {
                JSONArray couponArray = d.optJSONArray("coupon_list");
                JSONArray disabledArray = d.optJSONArray("disable_coupons_list");
                // Built locally and published through setData only at the end, so a failure inside
                // either loop leaves the previous data in place instead of a half-filled object.
                CouponData couponData = new CouponData();
                if (couponArray != null) {
                    List<CouponData.Coupon> cs = new ArrayList<>();
                    for (int i = 0; i < couponArray.length(); i++) {
                        // getJSONObject throws if an entry is not an object, which abandons the
                        // whole parse, not just that entry.
                        JSONObject oc = couponArray.getJSONObject(i);
                        CouponData.Coupon c = new CouponData.Coupon();
                        // Keys absent from the entry become empty strings, and numbers are stored
                        // as their text.
                        c.setProid(c, oc.optString("proid"));
                        c.setPrid(c, oc.optString("prid"));
                        c.setNumber(c, oc.optString("number"));
                        c.setStatus(c, oc.optString("status"));
                        c.setStarttime(c, oc.optString("starttime"));
                        c.setEndtime(c, oc.optString("endtime"));
                        c.setPrice(c, oc.optString("price"));
                        c.setIssale(c, oc.optString("issale"));
                        c.setCalprice(c, oc.optString("calprice"));
                        c.setUsetime(c, oc.optString("usetime"));
                        c.setIsbind(c, oc.optString("isbind"));
                        c.setPrtitle(c, oc.optString("prtitle"));
                        c.setPrnum(c, oc.optString("prnum"));
                        c.setSalenum(c, oc.optString("salenum"));
                        c.setInfo(c, oc.optString("info"));
                        c.setLogo(c, oc.optString("logo"));
                        // These three fields fall back to the literal text "null" instead of an
                        // empty string. For example, an entry without detail_title gives
                        // detailTitle equal to "null", not "".
                        c.setDetailTitle(c, oc.optString("detail_title", "null"));
                        c.setCouponType(c, oc.optString("coupon_type", "null"));
                        c.setDetail(c, oc.optString("detail", "null"));
                        c.setUserType(c, oc.optString("user_type"));
                        c.setSelected(c, false);
                        cs.add(c);
                    }
                    // Replaces the initial empty list. When coupon_list is absent, the empty list
                    // stays.
                    couponData.setCoupons(cs);
                }
                // Parsed the same way as coupons, but with no selected flag to reset.
                if (disabledArray != null) {
                    List<CouponData.DisabledCoupon> ds = new ArrayList<>();
                    for (int i = 0; i < disabledArray.length(); i++) {
                        JSONObject od = disabledArray.getJSONObject(i);
                        CouponData.DisabledCoupon dd = new CouponData.DisabledCoupon();
                        dd.setProid(dd, od.optString("proid"));
                        dd.setPrid(dd, od.optString("prid"));
                        dd.setNumber(dd, od.optString("number"));
                        dd.setStatus(dd, od.optString("status"));
                        dd.setStarttime(dd, od.optString("starttime"));
                        dd.setEndtime(dd, od.optString("endtime"));
                        dd.setPrice(dd, od.optString("price"));
                        dd.setIssale(dd, od.optString("issale"));
                        dd.setCalprice(dd, od.optString("calprice"));
                        dd.setUsetime(dd, od.optString("usetime"));
                        dd.setIsbind(dd, od.optString("isbind"));
                        dd.setPrtitle(dd, od.optString("prtitle"));
                        dd.setPrnum(dd, od.optString("prnum"));
                        dd.setSalenum(dd, od.optString("salenum"));
                        dd.setInfo(dd, od.optString("info"));
                        dd.setLogo(dd, od.optString("logo"));
                        // Same "null" fallback for the three detail fields as in the usable list.
                        dd.setDetailTitle(dd, od.optString("detail_title", "null"));
                        dd.setCouponType(dd, od.optString("coupon_type", "null"));
                        dd.setDetail(dd, od.optString("detail", "null"));
                        dd.setUserType(dd, od.optString("user_type"));
                        ds.add(dd);
                    }
                    // This is the only place disabledCoupons is set, which is why it stays null
                    // without the key.
                    couponData.setDisabledCoupons(ds);
                }
                // Reached only after both lists parse without error.
                setData(couponData);
            }
        } catch (JSONException e) {
            // The failure is only printed to standard error. Callers learn of it only because data
            // is still null or unchanged.
            e.printStackTrace();
        }
    }

    /**
     * fillFromJson uses this to publish the parsed data, and callers can also use it to replace
     * data directly.
     */
    public void setData(CouponData data) { this.data = data; }
}
