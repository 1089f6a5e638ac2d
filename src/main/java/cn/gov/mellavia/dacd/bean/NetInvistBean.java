/*
 * Collects nine string fields of a request form and carries them through an Android Parcel.
 * writeToParcel writes them in declaration order. CREATOR reads them back into a new instance
 * through the setters in the same order. No field is checked or converted, so null and empty
 * strings survive the round trip as they were.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NetInvistBean implements Parcelable {

    /**
     * All nine fields are strings that stay null until set. zjhm, sjhm and lxdh are stored as raw
     * text with no format check.
     */
    private String dwbm;
    private String xm;
    private String xb;
    private String zjhm;
    private String sjhm;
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

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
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
        // Returns 0 because the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes dwbm first and fjclsm ninth. Any added field must be appended here and in
        // createFromParcel at the same position, or every later value would be read into the wrong
        // field.
        dest.writeString(dwbm);
        dest.writeString(xm);
        dest.writeString(xb);
        dest.writeString(zjhm);
        dest.writeString(sjhm);
        dest.writeString(zz);
        dest.writeString(lxdh);
        dest.writeString(sqsy);
        dest.writeString(fjclsm);
    }

    /**
     * Android looks this field up by the name CREATOR during unparceling, so it must stay public,
     * static and keep that exact name.
     */
    public static final Parcelable.Creator<NetInvistBean> CREATOR = new Parcelable.Creator<NetInvistBean>() {

        @Override
        public NetInvistBean createFromParcel(Parcel source) {
            // The new instance starts with every field null. The reads then follow writeToParcel
            // line for line; for example, the fifth string read is the fifth one written, sjhm.
            NetInvistBean nb = new NetInvistBean();
            nb.setDwbm(source.readString());
            nb.setXm(source.readString());
            nb.setXb(source.readString());
            nb.setZjhm(source.readString());
            nb.setSjhm(source.readString());
            nb.setZz(source.readString());
            nb.setLxdh(source.readString());
            nb.setSqsy(source.readString());
            nb.setFjclsm(source.readString());
            return nb;
        }

        @Override
        public NetInvistBean[] newArray(int size) {
            // Allocates a typed array of the requested size with null slots, used when an array of
            // beans is unparceled.
            return new NetInvistBean[size];
        }
    };
}
