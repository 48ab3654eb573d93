/*
 * Holds the chosen park and lot for an order and moves them between screens through a Parcel. The
 * constructor reads the fields back in exactly the order writeToParcel writes them, strings with
 * readString and the two counts with readInt.
 */
package app.baf.com.quavirio.thirdVersion.newOrder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The park and lot chosen for an order, with what the park allows (member price, coupons),
 * handed from the park screens to the order forms.
 */
public class Reservation implements Parcelable {

    /**
     * Defaults are empty strings and zeros, so an unfilled reservation yields no null strings
     * until a null is parcelled.
     */
    public String cityId = "";
    public String terminalId = "";
    public String stationCode = "";
    public String parkId = "";
    public String parkType = "";
    public String parkLotType = "";
    public String lotType = "";
    public int singleLot = 0;
    public int lotSize = 0;
    public String size = "";
    public String chargeType = "";
    public String memberAble = "";
    public String couponAble = "";
    public String isPull = "";
    public String parkTime = "";
    public String pickTime = "";
    public String remark = "";

    public Reservation() {
    }

    public Reservation(Parcel in) {
        cityId = in.readString();
        terminalId = in.readString();
        stationCode = in.readString();
        parkId = in.readString();
        parkType = in.readString();
        parkLotType = in.readString();
        lotType = in.readString();
        // singleLot and lotSize are the only ints; reading either as a string would misalign every
        // field after it.
        singleLot = in.readInt();
        lotSize = in.readInt();
        size = in.readString();
        chargeType = in.readString();
        memberAble = in.readString();
        couponAble = in.readString();
        isPull = in.readString();
        parkTime = in.readString();
        pickTime = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityId);
        dest.writeString(terminalId);
        dest.writeString(stationCode);
        dest.writeString(parkId);
        dest.writeString(parkType);
        dest.writeString(parkLotType);
        dest.writeString(lotType);
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor.
        dest.writeInt(singleLot);
        dest.writeInt(lotSize);
        dest.writeString(size);
        dest.writeString(chargeType);
        dest.writeString(memberAble);
        dest.writeString(couponAble);
        dest.writeString(isPull);
        dest.writeString(parkTime);
        dest.writeString(pickTime);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel when an Intent or Bundle extra is unparcelled; newArray
     * supports parcelled arrays.
     */
    public static final Creator<Reservation> CREATOR = new Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel in) {
            return new Reservation(in);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };
}
