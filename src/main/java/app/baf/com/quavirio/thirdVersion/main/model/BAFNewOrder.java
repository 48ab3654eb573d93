/*
 * Carries the fields of an order being drafted between screens by writing them to a Parcel and
 * reading them back. writeToParcel and the Parcel constructor must list the fields in the same
 * order and with the same types, because a Parcel holds no field names. CREATOR is the hook
 * Android uses to rebuild the object from an Intent or Bundle.
 */
package app.baf.com.quavirio.thirdVersion.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new order as the user is drafting it: city, airport or station, park and times, handed from
 * the home, parks and trips screens to the order forms.
 */
public class BAFNewOrder implements Parcelable {

    /**
     * Every field starts as an empty string, zero or false, so a fresh draft has no null strings;
     * a string parcelled as null still reads back as null.
     */
    public String cityId = "";
    public String cityName = "";
    public String businessId = "";
    public String locationType = "";
    public String terminalId = "";
    public String terminalName = "";
    public boolean hasTerminal = false;
    public String parkId = "";
    public String parkName = "";
    public String parkType = "";
    public String typeName = "";
    public String parkTime = "";
    public String pickTime = "";
    public String startTime = "";
    public String endTime = "";
    public int dayCount = 0;
    public String parkDay = "";
    public String parkDays = "";
    public boolean selectedDefault = false;
    public String orderType = "";
    public String carNumber = "";
    public String carModel = "";
    public String contactName = "";
    public String startAddress = "";
    public String startCity = "";

    public BAFNewOrder() {
    }

    public BAFNewOrder(Parcel in) {
        cityId = in.readString();
        cityName = in.readString();
        businessId = in.readString();
        locationType = in.readString();
        terminalId = in.readString();
        terminalName = in.readString();
        // Booleans travel as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        hasTerminal = in.readByte() != 0;
        parkId = in.readString();
        parkName = in.readString();
        parkType = in.readString();
        typeName = in.readString();
        parkTime = in.readString();
        pickTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // dayCount is read with readInt at the same position where writeToParcel writes it with
        // writeInt; swapping either side shifts every later field.
        dayCount = in.readInt();
        parkDay = in.readString();
        parkDays = in.readString();
        selectedDefault = in.readByte() != 0;
        orderType = in.readString();
        carNumber = in.readString();
        carModel = in.readString();
        contactName = in.readString();
        startAddress = in.readString();
        startCity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(businessId);
        dest.writeString(locationType);
        dest.writeString(terminalId);
        dest.writeString(terminalName);
        dest.writeByte((byte) (hasTerminal ? 1 : 0));
        dest.writeString(parkId);
        dest.writeString(parkName);
        dest.writeString(parkType);
        dest.writeString(typeName);
        dest.writeString(parkTime);
        dest.writeString(pickTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(dayCount);
        dest.writeString(parkDay);
        dest.writeString(parkDays);
        dest.writeByte((byte) (selectedDefault ? 1 : 0));
        dest.writeString(orderType);
        dest.writeString(carNumber);
        dest.writeString(carModel);
        dest.writeString(contactName);
        dest.writeString(startAddress);
        dest.writeString(startCity);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers such as Intent.getParcelableExtra to rebuild orders; newArray gives
     * the typed array Android needs for parcelled arrays.
     */
    public static final Creator<BAFNewOrder> CREATOR = new Creator<BAFNewOrder>() {
        @Override
        public BAFNewOrder createFromParcel(Parcel in) {
            return new BAFNewOrder(in);
        }

        @Override
        public BAFNewOrder[] newArray(int size) {
            return new BAFNewOrder[size];
        }
    };
}
