/*
 * Pairs an area code string with an area name string and moves the pair through an Android Parcel.
 * The pair can only be built through the two-argument constructor, which both the app code and
 * CREATOR use.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaTypeBean implements Parcelable {
    private String areacode;
    private String areaname;

    public String getAreaCode() {
        return areacode;
    }

    public void setAreaCode(String _areacode) {
        this.areacode = _areacode;
    }
    public String getAreaName() {
        return areaname;
    }

    public void setAreaName(String _areaname) {
        this.areaname = _areaname;
    }
    /**
     * This is the only constructor, so every instance, including those rebuilt from a parcel,
     * receives both values at creation.
     */
    public AreaTypeBean(String _areacode, String _areaname){
        this.areacode = _areacode;
        this.areaname = _areaname;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areacode);
        dest.writeString(areaname);
    }

    public static final Parcelable.Creator<AreaTypeBean> CREATOR = new Parcelable.Creator<AreaTypeBean>() {
        @Override
        public AreaTypeBean[] newArray(int size) {
            return new AreaTypeBean[size];
        }

        @Override
        public AreaTypeBean createFromParcel(Parcel source) {
            // Java evaluates arguments from left to right, so the first read fills areacode and
            // the second fills areaname, matching the order in writeToParcel.
            return new AreaTypeBean(source.readString(), source.readString());
        }
    };
}
