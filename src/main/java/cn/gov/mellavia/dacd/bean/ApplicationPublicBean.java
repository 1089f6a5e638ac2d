/*
 * Bundles seventeen string fields of an application form so they can be passed between Android
 * components in a Parcel. writeToParcel writes the fields one by one in declaration order. CREATOR
 * rebuilds an instance by reading the same positions back through the setters. Nothing is
 * validated along the way, so whatever strings are set, including null, come out the same on the
 * other side.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationPublicBean implements Parcelable {

    /**
     * Every field is a plain String that stays null until its setter runs or a parcel read fills
     * it; no format or length rule is enforced here.
     */
    private String dwbm;
    private String sqrlb;
    private String mc;
    private String zjmc;
    private String zjhm;
    private String lxdh;
    private String email;
    private String sqxxnr;
    private String sqxxyt;
    private String sqxxly;
    private String gzdw;
    private String txdz;
    private String yzbm;
    private String zzjgdm;
    private String frdb;
    private String lxr;
    private String yyzz;

    public String getDwbm() {
        return dwbm;
    }

    public void setDwbm(String dwbm) {
        this.dwbm = dwbm;
    }

    public String getSqrlb() {
        return sqrlb;
    }

    public void setSqrlb(String sqrlb) {
        this.sqrlb = sqrlb;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getZjmc() {
        return zjmc;
    }

    public void setZjmc(String zjmc) {
        this.zjmc = zjmc;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSqxxnr() {
        return sqxxnr;
    }

    public void setSqxxnr(String sqxxnr) {
        this.sqxxnr = sqxxnr;
    }

    public String getSqxxyt() {
        return sqxxyt;
    }

    public void setSqxxyt(String sqxxyt) {
        this.sqxxyt = sqxxyt;
    }

    public String getSqxxly() {
        return sqxxly;
    }

    public void setSqxxly(String sqxxly) {
        this.sqxxly = sqxxly;
    }

    public String getGzdw() {
        return gzdw;
    }

    public void setGzdw(String gzdw) {
        this.gzdw = gzdw;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }

    public String getFrdb() {
        return frdb;
    }

    public void setFrdb(String frdb) {
        this.frdb = frdb;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the seventeen values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all seventeen values in a fixed sequence; for example, sqxxnr goes eighth and
        // yyzz goes last. createFromParcel depends on exactly this sequence.
        dest.writeString(dwbm);
        dest.writeString(sqrlb);
        dest.writeString(mc);
        dest.writeString(zjmc);
        dest.writeString(zjhm);
        dest.writeString(lxdh);
        dest.writeString(email);
        dest.writeString(sqxxnr);
        dest.writeString(sqxxyt);
        dest.writeString(sqxxly);
        dest.writeString(gzdw);
        dest.writeString(txdz);
        dest.writeString(yzbm);
        dest.writeString(zzjgdm);
        dest.writeString(frdb);
        dest.writeString(lxr);
        dest.writeString(yyzz);
    }

    /**
     * Android finds this creator by the field name CREATOR when it unparcels, so the field must
     * stay public, static and named exactly CREATOR.
     */
    public static final Parcelable.Creator<ApplicationPublicBean> CREATOR = new Parcelable.Creator<ApplicationPublicBean>() {

        @Override
        public ApplicationPublicBean createFromParcel(Parcel source) {
            // The class relies on the implicit no-argument constructor, so the new instance starts
            // with every field null before the reads below fill it.
            ApplicationPublicBean apb = new ApplicationPublicBean();
            // Each readString consumes the next string in the parcel, so these calls must follow
            // writeToParcel line for line. For example, if the yzbm and txdz reads swapped places,
            // each field would receive the other's value.
            apb.setDwbm(source.readString());
            apb.setSqrlb(source.readString());
            apb.setMc(source.readString());
            apb.setZjmc(source.readString());
            apb.setZjhm(source.readString());
            apb.setLxdh(source.readString());
            apb.setEmail(source.readString());
            apb.setSqxxnr(source.readString());
            apb.setSqxxyt(source.readString());
            apb.setSqxxly(source.readString());
            apb.setGzdw(source.readString());
            apb.setTxdz(source.readString());
            apb.setYzbm(source.readString());
            apb.setZzjgdm(source.readString());
            apb.setFrdb(source.readString());
            apb.setLxr(source.readString());
            apb.setYyzz(source.readString());
            return apb;
        }

        @Override
        public ApplicationPublicBean[] newArray(int size) {
            // Android calls this to allocate a typed array when it unparcels a list or array of
            // these beans; the slots start out null.
            return new ApplicationPublicBean[size];
        }
    };
}
