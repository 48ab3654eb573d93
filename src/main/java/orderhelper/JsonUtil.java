package orderhelper;

import org.json.JSONArray;

/**
 * 下单页读 JSON 列表用的小工具。
 */
public class JsonUtil {

    /** 第 index 项的 key 字段是否等于 value；没有这一项时为 false。 */
    public static boolean isFieldEquals(JSONArray array, int index, String key, String value) {
        if (array == null || array.optJSONObject(index) == null) {
            return false;
        }
        return array.optJSONObject(index).optString(key).equals(value);
    }
}
