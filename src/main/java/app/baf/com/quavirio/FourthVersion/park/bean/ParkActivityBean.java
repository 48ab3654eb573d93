/*
 * Parcelable holder for a campaign park banner: its id, title, image address and detail page
 * address. It carries these between screens and has no parsing logic of its own.
 */
package app.baf.com.quavirio.FourthVersion.park.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campaign park shown on the parks tab (api/activity/index_activity): its picture, title and the
 * page it opens.
 */
public class ParkActivityBean implements Parcelable {
    public String id = "";
    public String title = "";
    public String imgUrl = "";
    public String detailUrl = "";

    public ParkActivityBean() {
    }

    /**
     * Reads id, title, imgUrl and detailUrl in the same order writeToParcel writes them; changing
     * the order on one side only swaps values between fields.
     */
    public ParkActivityBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        detailUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(detailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild one bean or an array of beans from a Parcel.
     */
    public static final Creator<ParkActivityBean> CREATOR = new Creator<ParkActivityBean>() {
        @Override
        public ParkActivityBean createFromParcel(Parcel in) {
            return new ParkActivityBean(in);
        }

        @Override
        public ParkActivityBean[] newArray(int size) {
            return new ParkActivityBean[size];
        }
    };
}
