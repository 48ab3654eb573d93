/*
 * Parcelable holder for one car and its contact. parseJson copies each server key into one or more
 * alias fields, so screens written against different names all see the same values. The aliases
 * are separate fields: changing one later does not update the others. Parcel round-trips go
 * through writeToParcel and the Parcel constructor, which must list all 26 fields in the same
 * order.
 */
package app.baf.com.quavirio.FourthVersion.carManagement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One of the user's cars with its contact (Api/client/vehicle_list, vehicle_detail). The screens
 * read the same values under several names; parseJson fills them all. isDefault is "1" for
 * the default car.
 */
public class CarManageBean implements Parcelable {

    /**
     * The empty defaults mean a bean that was never parsed still has no null fields.
     */
    public String id = "";
    public String carId = "";
    public String clientId = "";
    public String cname = "";
    public String contactName = "";
    public String ctel = "";
    public String contactPhone = "";
    public String phone = "";
    public String carnum = "";
    public String licenseNo = "";
    public String carLicenseNo = "";
    public String isDefault = "";
    public String brandId = "";
    public String brandTid = "";
    public String modelId = "";
    public String brandColor = "";
    public String carColor = "";
    public String brand = "";
    public String brandName = "";
    public String carBrand = "";
    public String brandType = "";
    public String typeName = "";
    public String carType = "";
    public String carModel = "";
    public String brandLogo = "";
    public String vipCgtitle = "";

    public CarManageBean() {
    }

    /**
     * Fills the alias groups from the JSON object. id goes to id and carId. cname goes to cname
     * and contactName. ctel goes to ctel, contactPhone and phone. carnum goes to three plate
     * fields. brand_tid goes to brandTid and modelId. brand_color goes to brandColor and carColor.
     * brand goes to three fields, and brand_type goes to four. A missing key becomes "" through
     * optString.
     */
    public void parseJson(JSONObject json) {
        id = json.optString("id");
        carId = json.optString("id");
        clientId = json.optString("clientid");
        cname = json.optString("cname");
        contactName = json.optString("cname");
        ctel = json.optString("ctel");
        contactPhone = json.optString("ctel");
        phone = json.optString("ctel");
        carnum = json.optString("carnum");
        licenseNo = json.optString("carnum");
        carLicenseNo = json.optString("carnum");
        // Compare this against "1" to find the default car.
        isDefault = json.optString("is_default");
        brandId = json.optString("brand_id");
        brandTid = json.optString("brand_tid");
        modelId = json.optString("brand_tid");
        brandColor = json.optString("brand_color");
        carColor = json.optString("brand_color");
        brand = json.optString("brand");
        brandName = json.optString("brand");
        carBrand = json.optString("brand");
        brandType = json.optString("brand_type");
        typeName = json.optString("brand_type");
        carType = json.optString("brand_type");
        carModel = json.optString("brand_type");
        brandLogo = json.optString("brand_logo");
        vipCgtitle = json.optString("vip_cgtitle");
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; inserting or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    public CarManageBean(Parcel in) {
        id = in.readString();
        carId = in.readString();
        clientId = in.readString();
        cname = in.readString();
        contactName = in.readString();
        ctel = in.readString();
        contactPhone = in.readString();
        phone = in.readString();
        carnum = in.readString();
        licenseNo = in.readString();
        carLicenseNo = in.readString();
        isDefault = in.readString();
        brandId = in.readString();
        brandTid = in.readString();
        modelId = in.readString();
        brandColor = in.readString();
        carColor = in.readString();
        brand = in.readString();
        brandName = in.readString();
        carBrand = in.readString();
        brandType = in.readString();
        typeName = in.readString();
        carType = in.readString();
        carModel = in.readString();
        brandLogo = in.readString();
        vipCgtitle = in.readString();
    }

    /**
     * flags is not used, and every field, aliases included, is written even when it duplicates
     * another.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(carId);
        dest.writeString(clientId);
        dest.writeString(cname);
        dest.writeString(contactName);
        dest.writeString(ctel);
        dest.writeString(contactPhone);
        dest.writeString(phone);
        dest.writeString(carnum);
        dest.writeString(licenseNo);
        dest.writeString(carLicenseNo);
        dest.writeString(isDefault);
        dest.writeString(brandId);
        dest.writeString(brandTid);
        dest.writeString(modelId);
        dest.writeString(brandColor);
        dest.writeString(carColor);
        dest.writeString(brand);
        dest.writeString(brandName);
        dest.writeString(carBrand);
        dest.writeString(brandType);
        dest.writeString(typeName);
        dest.writeString(carType);
        dest.writeString(carModel);
        dest.writeString(brandLogo);
        dest.writeString(vipCgtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild beans, or arrays of them, from intents and bundles.
     */
    public static final Creator<CarManageBean> CREATOR = new Creator<CarManageBean>() {
        @Override
        public CarManageBean createFromParcel(Parcel in) {
            return new CarManageBean(in);
        }

        @Override
        public CarManageBean[] newArray(int size) {
            return new CarManageBean[size];
        }
    };
}
