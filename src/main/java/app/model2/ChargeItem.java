/*
 * Holds one charge entry as public string fields, which fillFromJson fills from a JSON object and
 * the getters read back.
 */
package app.model2;

import org.json.JSONObject;

public class ChargeItem {
    public String state;

    public String chargeid;
    public String chargetype;
    public String strikePrice;
    public String title;
    public String remark;

    public String getChargeid() {
        return chargeid;
    }

    public String getChargetype() {
        return chargetype;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Copies the keys state, chargeid, strike_price, chargetype, title and remark into the fields.
     * optString turns a missing key into an empty string and a number into its text, so none of
     * these fields is null after a call. The JSON object itself must not be null.
     */
    public void fillFromJson(JSONObject jsonObject) {
         jsonObject.optString( "id" );
        state = jsonObject.optString( "state" );
         jsonObject.optString( "orderid" );
         jsonObject.optString( "mapid" );
        chargeid = jsonObject.optString( "chargeid" );
        strikePrice = jsonObject.optString( "strike_price" );
         jsonObject.optString( "market_price" );
         jsonObject.optString( "limit_days" );
         jsonObject.optString( "limit_price" );
         jsonObject.optString( "first_day_price" );
         jsonObject.optString( "type" );
        chargetype = jsonObject.optString( "chargetype" );
        title = jsonObject.optString( "title" );
        remark = jsonObject.optString( "remark" );
    }
}
