/*
 * Plain data holder with no logic: callers fill and read its public fields directly, including the
 * park id that polling needs before it sends a request, the paging and tab counters, and the JSON
 * lists the tabs show.
 */
package v3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停车详情页的数据：车场（mapJson）、首个车位类型（couponJson，能否用券、会员价），以及服务、评价、推荐等列表。
 */
public class ParkData {

    public boolean ready;
    public ArrayList itemList;
    public String parkId;
    public String title;
    public String detailText;
    public int pageIndex;
    public int selectedTab;
    public int totalCount;
    public JSONArray serviceArray;
    public JSONArray reviewArray;
    public JSONArray recommendArray;
    public JSONArray service4Array;
    public JSONArray tagArray;
    public JSONObject mapJson;
    public JSONObject couponJson;
}
