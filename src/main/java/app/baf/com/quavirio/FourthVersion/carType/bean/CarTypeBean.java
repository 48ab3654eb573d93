/*
 * Parcelable holder for one car model, carrying its id, its brand's id and its display name
 * between screens. The fields are set directly by callers, since there is no parser here.
 */
package app.baf.com.quavirio.FourthVersion.carType.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One model of a car brand (api/client/vehicle_type): its id, the brand's id and its name.
 */
public class CarTypeBean implements Parcelable {

    public String id = "";
    public String brandId = "";
    public String name = "";

    public CarTypeBean() {
    }

    /**
     * Reads id, brandId and name in the same order writeToParcel writes them; the two must be
     * changed together.
     */
    public CarTypeBean(Parcel in) {
        id = in.readString();
        brandId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(brandId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild a CarTypeBean, or an array of them, from a Parcel.
     */
    public static final Creator<CarTypeBean> CREATOR = new Creator<CarTypeBean>() {
        @Override
        public CarTypeBean createFromParcel(Parcel in) {
            return new CarTypeBean(in);
        }

        @Override
        public CarTypeBean[] newArray(int size) {
            return new CarTypeBean[size];
        }
    };
}
