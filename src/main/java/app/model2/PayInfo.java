/*
 * Holds one payment record as strings (method, code, code name, amount and product id), filled
 * from a JSON object and read through getters.
 */
package app.model2;

import org.json.JSONObject;

public class PayInfo {
    public String proid;
    public String payMethod;
    public String code;
    public String codeName;
    public String payAmount;

    public String getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getProid() {
        return proid;
    }

    /**
     * Stores pay_method, code, pay_amount, proid and code_name. Absent keys become empty strings,
     * so pay_amount is text and must be parsed before any arithmetic.
     */
    public void fillFromJson(JSONObject jsonObject) {
         jsonObject.optString( "id" );
         jsonObject.optString( "order_id" );
        payMethod = jsonObject.optString( "pay_method" );
        code = jsonObject.optString( "code" );
        payAmount = jsonObject.optString( "pay_amount" );
         jsonObject.optString( "remark" );
         jsonObject.optString( "create_time" );
        proid = jsonObject.optString( "proid" );
        codeName = jsonObject.optString( "code_name" );
         jsonObject.optString( "pay_method_name" );
    }
}
