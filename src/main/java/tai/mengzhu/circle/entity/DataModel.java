/*
 * Holds one content entry with title, image, text, type, description and rating strings. LitePal
 * can persist it as a table row, and Android can pass it between components as a Parcelable. The
 * parcel constructor and writeToParcel must handle the six strings in the same order.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Parcelable {
    public String title;
    public String img;
    public String content;
    public String type;
    public String des;
    public String rating;

    public DataModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * silently swaps values between fields.
     */
    protected DataModel(Parcel in) {
        title = in.readString();
        img = in.readString();
        content = in.readString();
        type = in.readString();
        des = in.readString();
        rating = in.readString();
    }

    /**
     * Lets Android rebuild a single DataModel or allocate typed arrays when a parcel is unpacked.
     */
    public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };

    /**
     * type and rating stay null with this constructor.
     */
    public DataModel(String title, String img, String content, String des) {
        this.title = title;
        this.img = img;
        this.content = content;
        this.des = des;
    }

    /**
     * Here des is the second argument, before img, unlike the four-argument constructor. type
     * still stays null.
     */
    public DataModel(String title, String des, String img, String content, String rating) {
        this.title = title;
        this.des = des;
        this.img = img;
        this.content = content;
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each string is written in the same order as the parcel constructor reads it. Null fields are
     * written as null strings and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(des);
        dest.writeString(rating);
    }
}
