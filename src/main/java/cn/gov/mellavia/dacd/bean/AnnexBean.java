/*
 * Holds four string fields of an attachment record and carries them across an Android Parcel.
 * writeToParcel writes fjlx, fjdz, fjxsmc and bz in that order. CREATOR reads them back in the
 * same order through the setters, so the two sequences must always change together.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnexBean implements Parcelable {
    private String fjlx;
    private String fjdz;
    private String fjxsmc;
    private String bz;

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public String getFjdz() {
        return fjdz;
    }

    public void setFjdz(String fjdz) {
        this.fjdz = fjdz;
    }

    public String getFjxsmc() {
        return fjxsmc;
    }

    public void setFjxsmc(String fjxsmc) {
        this.fjxsmc = fjxsmc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcel framework that the written contents contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are positional and carry no keys, so reordering this list without the
        // same change in createFromParcel would shift every later value into the wrong field.
        dest.writeString(fjlx);
        dest.writeString(fjdz);
        dest.writeString(fjxsmc);
        dest.writeString(bz);
    }
    public static final Parcelable.Creator<AnnexBean> CREATOR = new Parcelable.Creator<AnnexBean>() {
        @Override
        public AnnexBean[] newArray(int size) {
            return new AnnexBean[size];
        }

        @Override
        public AnnexBean createFromParcel(Parcel source) {
            AnnexBean ab = new AnnexBean();
            ab.setFjlx(source.readString());
            ab.setFjdz(source.readString());
            ab.setFjxsmc(source.readString());
            ab.setBz(source.readString());
            return ab;
        }
    };
}
