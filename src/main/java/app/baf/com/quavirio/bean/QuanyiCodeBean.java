package app.baf.com.quavirio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Name and value pairs. dataList has no default, so it is null until assigned.
 */
public class QuanyiCodeBean implements Serializable {
    public List<DataBean> dataList;

    public List<DataBean> getDataList() {
        return dataList;
    }


    public static class DataBean implements Serializable{
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
