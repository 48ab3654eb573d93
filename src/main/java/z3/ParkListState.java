package z3;

import java.util.ArrayList;

import a5.JsonItemAdapter;

import r4.ParkQueryCallback;

/**
 * What the older park list asks the server for: the station and its city and site, the sort and
 * filters picked on the screen and the page; and the parks shown so far.
 */
public class ParkListState {

    public String terminalTitle;
    public String stationId;
    public String cityId;
    public String siteId;
    public ParkQueryCallback callback;

    // 排序（与筛选条的默认一致：综合、降序）
    public String mapSortType = "synthesize";
    public String sort = "desc";

    // 筛选：官方车场、摆渡车、室内、代泊、一元停车、年卡
    public String isOfficialPark = "";
    public String isFerry = "";
    public String parkIndoor = "";
    public String chargeId = "";
    public boolean flatRate;
    public boolean isCard;

    public int page = 1;
    public final ArrayList items = new ArrayList();
    public JsonItemAdapter adapter;
}
