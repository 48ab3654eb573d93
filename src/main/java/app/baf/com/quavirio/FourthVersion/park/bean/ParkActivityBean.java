package app.baf.com.quavirio.FourthVersion.park.bean;

import java.io.Serializable;

/**
 * A campaign park shown on the parks tab (api/activity/index_activity): its picture, title and the
 * page it opens.
 */
public class ParkActivityBean implements Serializable {
    public String id = "";
    public String title = "";
    public String imgUrl = "";
    public String detailUrl = "";
}
