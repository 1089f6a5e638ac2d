/*
 * Collects eleven string fields of a request form and carries them through an Android Parcel.
 * writeToParcel writes the fields in declaration order. CREATOR reads them back into a fresh
 * instance through the setters in that same order. The class keeps no other state and applies no
 * checks, so null values pass through unchanged.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttorneyOrderBean implements Parcelable {

    /**
     * All eleven fields are strings that stay null until they are set. Even nl holds text rather
     * than a number, so no numeric parsing or range check happens here.
     */
    private String dwbm;
    private String xm;
    private String sfzhm;
    private String xb;
    private String nl;
    private String dw;
    private String zw;
    private String zz;
    private String lxdh;
    private String sqsy;
    private String fjclsm;

    public String getDwbm() {
        return dwbm;
    }

    public void setDwbm(String dwbm) {
        this.dwbm = dwbm;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getSqsy() {
        return sqsy;
    }

    public void setSqsy(String sqsy) {
        this.sqsy = sqsy;
    }

    public String getFjclsm() {
        return fjclsm;
    }

    public void setFjclsm(String fjclsm) {
        this.fjclsm = fjclsm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order, from dwbm first to fjclsm eleventh. Adding a field means
        // appending it both here and in createFromParcel at the same position.
        dest.writeString(dwbm);
        dest.writeString(xm);
        dest.writeString(sfzhm);
        dest.writeString(xb);
        dest.writeString(nl);
        dest.writeString(dw);
        dest.writeString(zw);
        dest.writeString(zz);
        dest.writeString(lxdh);
        dest.writeString(sqsy);
        dest.writeString(fjclsm);

    }

    /**
     * The Parcel framework looks this field up by the name CREATOR, so renaming it or making it
     * non-static breaks unparceling.
     */
    public static final Parcelable.Creator<AttorneyOrderBean> CREATOR = new Parcelable.Creator<AttorneyOrderBean>() {

        @Override
        public AttorneyOrderBean createFromParcel(Parcel source) {
            // The new instance starts with all fields null. The reads that follow consume the
            // parcel strictly in sequence, so moving one line shifts every value after it into the
            // wrong field.
            AttorneyOrderBean aob = new AttorneyOrderBean();
            aob.setDwbm(source.readString());
            aob.setXm(source.readString());
            aob.setSfzhm(source.readString());
            aob.setXb(source.readString());
            aob.setNl(source.readString());
            aob.setDw(source.readString());
            aob.setZw(source.readString());
            aob.setZz(source.readString());
            aob.setLxdh(source.readString());
            aob.setSqsy(source.readString());
            aob.setFjclsm(source.readString());
            return aob;
        }

        @Override
        public AttorneyOrderBean[] newArray(int size) {
            return new AttorneyOrderBean[size];
        }
    };
}
