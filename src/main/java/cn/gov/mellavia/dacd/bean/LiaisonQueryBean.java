/*
 * Holds seven string fields of a query result record and moves them through an Android Parcel.
 * writeToParcel writes them in declaration order. CREATOR reads them back in the same order. It
 * assigns the private fields directly rather than through the setters, which gives the same result
 * because each setter only assigns. getCreator is a static accessor for that same CREATOR
 * instance.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiaisonQueryBean implements Parcelable {

    private String dwbm;
    private String tjsj;
    private String yjxxbh;
    private String zh;
    private String yjbt;
    private String hfsj;
    private String yjnr;


    public String getDwbm() {
        return dwbm;
    }

    public void setDwbm(String dwbm) {
        this.dwbm = dwbm;
    }

    public String getTjsj() {
        return tjsj;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public String getYjxxbh() {
        return yjxxbh;
    }

    public void setYjxxbh(String yjxxbh) {
        this.yjxxbh = yjxxbh;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getYjbt() {
        return yjbt;
    }

    public void setYjbt(String yjbt) {
        this.yjbt = yjbt;
    }

    public String getHfsj() {
        return hfsj;
    }

    public void setHfsj(String hfsj) {
        this.hfsj = hfsj;
    }

    public String getYjnr() {
        return yjnr;
    }

    public void setYjnr(String yjnr) {
        this.yjnr = yjnr;
    }

    public static Parcelable.Creator<LiaisonQueryBean> getCreator() {
        // Returns the one shared static CREATOR object, not a new creator, so callers of this
        // method and the framework use the same instance.
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes dwbm first and yjnr seventh. createFromParcel reads in exactly this order, so
        // both lists must change together.
        dest.writeString(dwbm);
        dest.writeString(tjsj);
        dest.writeString(yjxxbh);
        dest.writeString(zh);
        dest.writeString(yjbt);
        dest.writeString(hfsj);
        dest.writeString(yjnr);
    }

    public static final Parcelable.Creator<LiaisonQueryBean> CREATOR = new Parcelable.Creator<LiaisonQueryBean>() {

        @Override
        public LiaisonQueryBean[] newArray(int size) {
            // Allocates an array of the requested size whose slots start null.
            return new LiaisonQueryBean[size];
        }

        @Override
        public LiaisonQueryBean createFromParcel(Parcel source) {
            // The anonymous creator is nested inside the bean, so it can write the private fields
            // directly. Each read takes the next string in the parcel, so the assignment order
            // must match writeToParcel.
            LiaisonQueryBean listInfoBean = new LiaisonQueryBean();
            listInfoBean.dwbm = source.readString();
            listInfoBean.tjsj = source.readString();
            listInfoBean.yjxxbh = source.readString();
            listInfoBean.zh = source.readString();
            listInfoBean.yjbt = source.readString();
            listInfoBean.hfsj = source.readString();
            listInfoBean.yjnr = source.readString();
            return listInfoBean;
        }
    };
}
