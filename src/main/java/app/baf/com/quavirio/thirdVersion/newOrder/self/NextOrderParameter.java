/*
 * Gathers the values an order form has set, so they can travel to the confirm screen inside an
 * Intent as one Parcelable. The Parcel constructor and writeToParcel walk the same 57 fields in
 * the same order and with matching types: 50 strings, three ints and four floats. A Parcel keeps
 * no names, so any mismatch misreads every field after it. CREATOR lets Android rebuild the object
 * on the receiving side.
 */
package app.baf.com.quavirio.thirdVersion.newOrder.self;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Everything an order form has gathered (contact, car, park, times, services, coupon and the
 * previewed prices in fen), handed to the confirm screen and sent with the order.
 */
public class NextOrderParameter implements Parcelable {

    /**
     * Field defaults are empty strings and zeros, so a form that never sets a field still parcels
     * a non-null string.
     */
    public String parkLotType = "";
    public String parkId = "";
    public String couponCode = "";
    public String parkDay = "";
    public String chargeType = "";
    public String memberAble = "";
    public String couponTitle = "";
    public String cityId = "";
    public String leaveTerminalId = "";
    /**
     * baseActivity and weekActivity are ints, parcelled with writeInt and readInt as the tenth and
     * eleventh values.
     */
    public int baseActivity = 0;
    public int weekActivity = 0;
    public String couponAble = "";
    /**
     * couponPrice is an int, while the other prices here are floats or strings; each keeps its own
     * type on both sides of the Parcel.
     */
    public int couponPrice = 0;
    public String planParkTime = "";
    public String isPull = "";
    public String contactName = "";
    public String planPickTime = "";
    /**
     * Floats go through writeFloat and readFloat at single precision; a value like 0.1 is stored
     * approximately, so sums built from these can show small rounding differences.
     */
    public float vipDiscount = 0f;
    public String parkHour = "";
    public String carLicenseNo = "";
    public String serviceType = "";
    public String leaveTerminalName = "";
    public String contactPhone = "";
    public String terminalId = "";
    public String orderSource = "";
    public String businessId = "";
    public String returnTerminalId = "";
    public String parkName = "";
    public String memberDiscount = "";
    public String parkMinute = "";
    public String payType = "";
    public String couponIsAll = "";
    public String carBrand = "";
    public String gender = "";
    public float payPrice = 0f;
    /**
     * Several prices are strings, not numbers: basicPrice, afterDiscountPrice, basicTotalPrice and
     * memberDiscountPrice are copied as text and need parsing before arithmetic.
     */
    public String basicPrice = "";
    public String parkTime = "";
    public String passengerCount = "";
    public String carColor = "";
    public String clientId = "";
    public String terminalName = "";
    public String orderVersion = "";
    public String afterDiscountPrice = "";
    public String isAll = "";
    public String pickTime = "";
    public String basicTotalPrice = "";
    public String memberDiscountPrice = "";
    public String returnTerminalName = "";
    public String parkDays = "";
    public String backFlightNo = "";
    public String customerRemark = "";
    public float memberPrice = 0f;
    public String carType = "";
    /**
     * phoneInput and inputPhone are separate fields, each with its own slot in the Parcel.
     */
    public String phoneInput = "";
    public float afterDiscountTotal = 0f;
    public String inputPhone = "";
    public String carModel = "";

    public NextOrderParameter() {
    }

    /**
     * Reads the fields strictly in writeToParcel's order; each read call must match its write
     * call, e.g. readInt for couponPrice, the thirteenth value, pairs with writeInt.
     */
    public NextOrderParameter(Parcel in) {
        parkLotType = in.readString();
        parkId = in.readString();
        couponCode = in.readString();
        parkDay = in.readString();
        chargeType = in.readString();
        memberAble = in.readString();
        couponTitle = in.readString();
        cityId = in.readString();
        leaveTerminalId = in.readString();
        baseActivity = in.readInt();
        weekActivity = in.readInt();
        couponAble = in.readString();
        couponPrice = in.readInt();
        planParkTime = in.readString();
        isPull = in.readString();
        contactName = in.readString();
        planPickTime = in.readString();
        // vipDiscount, the eighteenth value, is the first float in the stream.
        vipDiscount = in.readFloat();
        parkHour = in.readString();
        carLicenseNo = in.readString();
        serviceType = in.readString();
        leaveTerminalName = in.readString();
        contactPhone = in.readString();
        terminalId = in.readString();
        orderSource = in.readString();
        businessId = in.readString();
        returnTerminalId = in.readString();
        parkName = in.readString();
        memberDiscount = in.readString();
        parkMinute = in.readString();
        payType = in.readString();
        couponIsAll = in.readString();
        carBrand = in.readString();
        gender = in.readString();
        payPrice = in.readFloat();
        basicPrice = in.readString();
        parkTime = in.readString();
        passengerCount = in.readString();
        carColor = in.readString();
        clientId = in.readString();
        terminalName = in.readString();
        orderVersion = in.readString();
        afterDiscountPrice = in.readString();
        isAll = in.readString();
        pickTime = in.readString();
        basicTotalPrice = in.readString();
        memberDiscountPrice = in.readString();
        returnTerminalName = in.readString();
        parkDays = in.readString();
        backFlightNo = in.readString();
        customerRemark = in.readString();
        memberPrice = in.readFloat();
        carType = in.readString();
        phoneInput = in.readString();
        // afterDiscountTotal, the fourth and last float, is the 55th value, two before the end.
        afterDiscountTotal = in.readFloat();
        inputPhone = in.readString();
        carModel = in.readString();
    }

    /**
     * Writes the fields in declaration order; a new field must be added here and in the Parcel
     * constructor at the same position, or objects unparcelled on the next screen get shifted
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parkLotType);
        dest.writeString(parkId);
        dest.writeString(couponCode);
        dest.writeString(parkDay);
        dest.writeString(chargeType);
        dest.writeString(memberAble);
        dest.writeString(couponTitle);
        dest.writeString(cityId);
        dest.writeString(leaveTerminalId);
        dest.writeInt(baseActivity);
        dest.writeInt(weekActivity);
        dest.writeString(couponAble);
        dest.writeInt(couponPrice);
        dest.writeString(planParkTime);
        dest.writeString(isPull);
        dest.writeString(contactName);
        dest.writeString(planPickTime);
        dest.writeFloat(vipDiscount);
        dest.writeString(parkHour);
        dest.writeString(carLicenseNo);
        dest.writeString(serviceType);
        dest.writeString(leaveTerminalName);
        dest.writeString(contactPhone);
        dest.writeString(terminalId);
        dest.writeString(orderSource);
        dest.writeString(businessId);
        dest.writeString(returnTerminalId);
        dest.writeString(parkName);
        dest.writeString(memberDiscount);
        dest.writeString(parkMinute);
        dest.writeString(payType);
        dest.writeString(couponIsAll);
        dest.writeString(carBrand);
        dest.writeString(gender);
        dest.writeFloat(payPrice);
        dest.writeString(basicPrice);
        dest.writeString(parkTime);
        dest.writeString(passengerCount);
        dest.writeString(carColor);
        dest.writeString(clientId);
        dest.writeString(terminalName);
        dest.writeString(orderVersion);
        dest.writeString(afterDiscountPrice);
        dest.writeString(isAll);
        dest.writeString(pickTime);
        dest.writeString(basicTotalPrice);
        dest.writeString(memberDiscountPrice);
        dest.writeString(returnTerminalName);
        dest.writeString(parkDays);
        dest.writeString(backFlightNo);
        dest.writeString(customerRemark);
        dest.writeFloat(memberPrice);
        dest.writeString(carType);
        dest.writeString(phoneInput);
        dest.writeFloat(afterDiscountTotal);
        dest.writeString(inputPhone);
        dest.writeString(carModel);
    }

    /**
     * Returns 0: nothing parcelled here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel when reading this object from an Intent or Bundle, and
     * newArray when a typed array of them is unparcelled.
     */
    public static final Creator<NextOrderParameter> CREATOR = new Creator<NextOrderParameter>() {
        @Override
        public NextOrderParameter createFromParcel(Parcel in) {
            return new NextOrderParameter(in);
        }

        @Override
        public NextOrderParameter[] newArray(int size) {
            return new NextOrderParameter[size];
        }
    };
}
