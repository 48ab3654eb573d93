/*
 * A parcelable list row made of four strings; getSortLetters derives the row's group key from
 * firstLetter. Every field starts as an empty string, so getters return "" rather than null until
 * a setter or the parcel supplies a value. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package app.baf.com.quavirio.weiget.listSideBar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the letter-sorted list (a car brand): id, name, logo and the first letter it is
 * grouped under.
 */
public class SortModel implements Parcelable {

    private String id = "";
    private String name = "";
    private String logo = "";
    private String firstLetter = "";

    public SortModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /** The upper-case letter the row is grouped under; "#" when the first letter is not A-Z. */
    public String getSortLetters() {
        // Example: "bmw" gives "B". A null or empty firstLetter gives "", which fails the match
        // and becomes "#". "3" also becomes "#".
        String letter = firstLetter == null || firstLetter.isEmpty() ? "" : firstLetter.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * Fields are read in the order writeToParcel writes them: id, name, logo, firstLetter.
     * Changing one order without the other would swap the values between fields.
     */
    public SortModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
        firstLetter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(firstLetter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild rows from a Parcel.
     */
    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
