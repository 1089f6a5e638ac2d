/*
 * Holds nine string fields of a mailbox message and carries them through an Android Parcel.
 * writeToParcel writes the fields in declaration order. CREATOR rebuilds an instance by reading
 * them back in that order through the setters. Strings, including null ones, pass through
 * unchanged because nothing here checks or trims them.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MailBoxBean implements Parcelable {

    /**
     * All nine fields are strings left null until they are set. Contact values such as dhhm, yb
     * and email are kept as raw text with no format check.
     */
    private String dwbm;
    private String fjrxm;
    private String fjrxb;
    private String dhhm;
    private String dz;
    private String yb;
    private String email;
    private String zt;
    private String lxnr;

    public String getDwbm() {
        return dwbm;
    }

    public void setDwbm(String dwbm) {
        this.dwbm = dwbm;
    }

    public String getFjrxm() {
        return fjrxm;
    }

    public void setFjrxm(String fjrxm) {
        this.fjrxm = fjrxm;
    }

    public String getFjrxb() {
        return fjrxb;
    }

    public void setFjrxb(String fjrxb) {
        this.fjrxb = fjrxb;
    }

    public String getDhhm() {
        return dhhm;
    }

    public void setDhhm(String dhhm) {
        this.dhhm = dhhm;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getLxnr() {
        return lxnr;
    }

    public void setLxnr(String lxnr) {
        this.lxnr = lxnr;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine values in a fixed sequence, with dwbm first and lxnr last.
        // createFromParcel reads them in this same sequence.
        dest.writeString(dwbm);
        dest.writeString(fjrxm);
        dest.writeString(fjrxb);
        dest.writeString(dhhm);
        dest.writeString(dz);
        dest.writeString(yb);
        dest.writeString(email);
        dest.writeString(zt);
        dest.writeString(lxnr);
    }
    /**
     * Must stay public, static and named CREATOR, because Android finds the creator by that field
     * name when it unparcels.
     */
    public static final Parcelable.Creator<MailBoxBean> CREATOR = new Parcelable.Creator<MailBoxBean>() {
        @Override
        public MailBoxBean createFromParcel(Parcel source) {
            // The new instance starts with all fields null, and each readString takes the next
            // string in the parcel. For example, the fourth read always lands in dhhm, because
            // dhhm was the fourth value written.
            MailBoxBean mbb = new MailBoxBean();
            mbb.setDwbm(source.readString());
            mbb.setFjrxm(source.readString());
            mbb.setFjrxb(source.readString());
            mbb.setDhhm(source.readString());
            mbb.setDz(source.readString());
            mbb.setYb(source.readString());
            mbb.setEmail(source.readString());
            mbb.setZt(source.readString());
            mbb.setLxnr(source.readString());
            return mbb;
        }

        @Override
        public MailBoxBean[] newArray(int size) {
            // Returns an array of the requested size with null slots, for unparceling arrays of
            // these beans.
            return new MailBoxBean[size];
        }
    };
}
