/*
 * Carries 35 string fields of a complaint form and implements Parcelable, so the whole form can
 * travel in an Intent or Bundle. Setters store values as given and getters return them, with no
 * validation, and every field is null until it is set or read from a parcel. writeToParcel writes
 * the fields one after another, and CREATOR.createFromParcel reads them back by position into a
 * fresh instance. Both methods must therefore list the fields in exactly the same order. Fields
 * ending in _dm and _mc are declared, written and read side by side.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreComplaintsBean implements Parcelable {

    /**
     * Declaration order matches the parcel order below. Keeping the three lists aligned makes a
     * mismatch easy to spot when a field is added.
     */
    private String jbrzh;
    private String jbrxm;
    private String jbrzy;
    private String jbrdzyx;
    private String jbrdw;
    private String jbrdh;
    private String jbrtxdz;
    private String yzbm;
    private String qtjbr;
    /**
     * The first _dm/_mc pair. From here on most fields come in such pairs, and each pair stays
     * adjacent in the declaration, write and read lists.
     */
    private String lyzl_dm;
    private String lyzl_mc;
    private String lxdq_dm;
    private String lxdq_mc;
    private String bjbrxm;
    private String bjbrztlb_dm;
    private String bjbrztlb_mc;
    private String bjbrmz_dm;
    private String bjbrmz_mc;
    private String bjbrsf_dm;
    private String bjbrsf_mc;
    private String bjbrtssf_dm;
    private String bjbrtssf_mc;
    private String bjbrdwzz;
    private String bjbrzw_dm;
    private String bjbrzw_mc;
    private String bjbrzj_dm;
    private String bjbrzj_mc;
    private String bjbrzzmm_dm;
    private String bjbrzzmm_mc;
    /**
     * Held as a String like every other field; this class does no number parsing or range check on
     * it.
     */
    private String sxje;
    private String afdq_dm;
    private String afdq_mc;
    private String qtbjbr;
    private String syzy;
    private String sm;

    /**
     * The getters and setters below pass values straight through. Setting null or an empty string
     * stores exactly that, and nothing is trimmed.
     */
    public String getJbrzh() {
        return jbrzh;
    }

    public void setJbrzh(String jbrzh) {
        this.jbrzh = jbrzh;
    }

    public String getJbrxm() {
        return jbrxm;
    }

    public void setJbrxm(String jbrxm) {
        this.jbrxm = jbrxm;
    }

    public String getJbrzy() {
        return jbrzy;
    }

    public void setJbrzy(String jbrzy) {
        this.jbrzy = jbrzy;
    }

    public String getJbrdzyx() {
        return jbrdzyx;
    }

    public void setJbrdzyx(String jbrdzyx) {
        this.jbrdzyx = jbrdzyx;
    }

    public String getJbrdw() {
        return jbrdw;
    }

    public void setJbrdw(String jbrdw) {
        this.jbrdw = jbrdw;
    }

    public String getJbrdh() {
        return jbrdh;
    }

    public void setJbrdh(String jbrdh) {
        this.jbrdh = jbrdh;
    }

    public String getJbrtxdz() {
        return jbrtxdz;
    }

    public void setJbrtxdz(String jbrtxdz) {
        this.jbrtxdz = jbrtxdz;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getQtjbr() {
        return qtjbr;
    }

    public void setQtjbr(String qtjbr) {
        this.qtjbr = qtjbr;
    }

    public String getLyzl_dm() {
        return lyzl_dm;
    }

    public void setLyzl_dm(String lyzl_dm) {
        this.lyzl_dm = lyzl_dm;
    }

    public String getLyzl_mc() {
        return lyzl_mc;
    }

    public void setLyzl_mc(String lyzl_mc) {
        this.lyzl_mc = lyzl_mc;
    }

    public String getLxdq_dm() {
        return lxdq_dm;
    }

    public void setLxdq_dm(String lxdq_dm) {
        this.lxdq_dm = lxdq_dm;
    }

    public String getLxdq_mc() {
        return lxdq_mc;
    }

    public void setLxdq_mc(String lxdq_mc) {
        this.lxdq_mc = lxdq_mc;
    }

    public String getBjbrxm() {
        return bjbrxm;
    }

    public void setBjbrxm(String bjbrxm) {
        this.bjbrxm = bjbrxm;
    }

    public String getBjbrztlb_dm() {
        return bjbrztlb_dm;
    }

    public void setBjbrztlb_dm(String bjbrztlb_dm) {
        this.bjbrztlb_dm = bjbrztlb_dm;
    }

    public String getBjbrztlb_mc() {
        return bjbrztlb_mc;
    }

    public void setBjbrztlb_mc(String bjbrztlb_mc) {
        this.bjbrztlb_mc = bjbrztlb_mc;
    }

    public String getBjbrmz_dm() {
        return bjbrmz_dm;
    }

    public void setBjbrmz_dm(String bjbrmz_dm) {
        this.bjbrmz_dm = bjbrmz_dm;
    }

    public String getBjbrmz_mc() {
        return bjbrmz_mc;
    }

    public void setBjbrmz_mc(String bjbrmz_mc) {
        this.bjbrmz_mc = bjbrmz_mc;
    }

    public String getBjbrsf_dm() {
        return bjbrsf_dm;
    }

    public void setBjbrsf_dm(String bjbrsf_dm) {
        this.bjbrsf_dm = bjbrsf_dm;
    }

    public String getBjbrsf_mc() {
        return bjbrsf_mc;
    }

    public void setBjbrsf_mc(String bjbrsf_mc) {
        this.bjbrsf_mc = bjbrsf_mc;
    }

    public String getBjbrtssf_dm() {
        return bjbrtssf_dm;
    }

    public void setBjbrtssf_dm(String bjbrtssf_dm) {
        this.bjbrtssf_dm = bjbrtssf_dm;
    }

    public String getBjbrtssf_mc() {
        return bjbrtssf_mc;
    }

    public void setBjbrtssf_mc(String bjbrtssf_mc) {
        this.bjbrtssf_mc = bjbrtssf_mc;
    }

    public String getBjbrdwzz() {
        return bjbrdwzz;
    }

    public void setBjbrdwzz(String bjbrdwzz) {
        this.bjbrdwzz = bjbrdwzz;
    }

    public String getBjbrzw_dm() {
        return bjbrzw_dm;
    }

    public void setBjbrzw_dm(String bjbrzw_dm) {
        this.bjbrzw_dm = bjbrzw_dm;
    }

    public String getBjbrzw_mc() {
        return bjbrzw_mc;
    }

    public void setBjbrzw_mc(String bjbrzw_mc) {
        this.bjbrzw_mc = bjbrzw_mc;
    }

    public String getBjbrzj_dm() {
        return bjbrzj_dm;
    }

    public void setBjbrzj_dm(String bjbrzj_dm) {
        this.bjbrzj_dm = bjbrzj_dm;
    }

    public String getBjbrzj_mc() {
        return bjbrzj_mc;
    }

    public void setBjbrzj_mc(String bjbrzj_mc) {
        this.bjbrzj_mc = bjbrzj_mc;
    }

    public String getBjbrzzmm_dm() {
        return bjbrzzmm_dm;
    }

    public void setBjbrzzmm_dm(String bjbrzzmm_dm) {
        this.bjbrzzmm_dm = bjbrzzmm_dm;
    }

    public String getBjbrzzmm_mc() {
        return bjbrzzmm_mc;
    }

    public void setBjbrzzmm_mc(String bjbrzzmm_mc) {
        this.bjbrzzmm_mc = bjbrzzmm_mc;
    }

    public String getSxje() {
        return sxje;
    }

    public void setSxje(String sxje) {
        this.sxje = sxje;
    }

    public String getAfdq_dm() {
        return afdq_dm;
    }

    public void setAfdq_dm(String afdq_dm) {
        this.afdq_dm = afdq_dm;
    }

    public String getAfdq_mc() {
        return afdq_mc;
    }

    public void setAfdq_mc(String afdq_mc) {
        this.afdq_mc = afdq_mc;
    }

    public String getQtbjbr() {
        return qtbjbr;
    }

    public void setQtbjbr(String qtbjbr) {
        this.qtbjbr = qtbjbr;
    }

    public String getSyzy() {
        return syzy;
    }

    public void setSyzy(String syzy) {
        this.syzy = syzy;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positions 1-9 are the nine fields before the first _dm/_mc pair. writeString records
        // null as well, so an unset field arrives as null rather than as an empty string.
        dest.writeString(jbrzh);
        dest.writeString(jbrxm);
        dest.writeString(jbrzy);
        dest.writeString(jbrdzyx);
        dest.writeString(jbrdw);
        dest.writeString(jbrdh);
        dest.writeString(jbrtxdz);
        dest.writeString(yzbm);
        dest.writeString(qtjbr);
        // Positions 10-13 are the lyzl and lxdq pairs.
        dest.writeString(lyzl_dm);
        dest.writeString(lyzl_mc);
        dest.writeString(lxdq_dm);
        dest.writeString(lxdq_mc);
        // Positions 14-29: bjbrxm at 14, then the bjbrztlb, bjbrmz, bjbrsf and bjbrtssf pairs at
        // 15-22. bjbrdwzz follows at 23, then the bjbrzw, bjbrzj and bjbrzzmm pairs at 24-29.
        dest.writeString(bjbrxm);
        dest.writeString(bjbrztlb_dm);
        dest.writeString(bjbrztlb_mc);
        dest.writeString(bjbrmz_dm);
        dest.writeString(bjbrmz_mc);
        dest.writeString(bjbrsf_dm);
        dest.writeString(bjbrsf_mc);
        dest.writeString(bjbrtssf_dm);
        dest.writeString(bjbrtssf_mc);
        dest.writeString(bjbrdwzz);
        dest.writeString(bjbrzw_dm);
        dest.writeString(bjbrzw_mc);
        dest.writeString(bjbrzj_dm);
        dest.writeString(bjbrzj_mc);
        dest.writeString(bjbrzzmm_dm);
        dest.writeString(bjbrzzmm_mc);
        // Positions 30-35 are sxje, the afdq pair, qtbjbr, syzy and sm, making 35 strings in all.
        dest.writeString(sxje);
        dest.writeString(afdq_dm);
        dest.writeString(afdq_mc);
        dest.writeString(qtbjbr);
        dest.writeString(syzy);
        dest.writeString(sm);
    }

    /**
     * Android requires this public static field named CREATOR to rebuild the bean. It uses the
     * implicit no-argument constructor and, because it is nested in the class, assigns the private
     * fields directly.
     */
    public static final Parcelable.Creator<PreComplaintsBean> CREATOR = new Parcelable.Creator<PreComplaintsBean>() {

        @Override
        public PreComplaintsBean createFromParcel(Parcel source) {
            PreComplaintsBean pb = new PreComplaintsBean();
            // Reads must follow the write order exactly. Suppose a new field were written at
            // position 10 but not read here: lyzl_dm would receive the new value, lyzl_mc would
            // receive lyzl_dm's value, and every later field would shift by one.
            pb.jbrzh = source.readString();
            pb.jbrxm = source.readString();
            pb.jbrzy = source.readString();
            pb.jbrdzyx = source.readString();
            pb.jbrdw = source.readString();
            pb.jbrdh = source.readString();
            pb.jbrtxdz = source.readString();
            pb.yzbm = source.readString();
            pb.qtjbr = source.readString();
            pb.lyzl_dm = source.readString();
            pb.lyzl_mc = source.readString();
            pb.lxdq_dm = source.readString();
            pb.lxdq_mc = source.readString();
            pb.bjbrxm = source.readString();
            pb.bjbrztlb_dm = source.readString();
            pb.bjbrztlb_mc = source.readString();
            pb.bjbrmz_dm = source.readString();
            pb.bjbrmz_mc = source.readString();
            pb.bjbrsf_dm = source.readString();
            pb.bjbrsf_mc = source.readString();
            pb.bjbrtssf_dm = source.readString();
            pb.bjbrtssf_mc = source.readString();
            pb.bjbrdwzz = source.readString();
            pb.bjbrzw_dm = source.readString();
            pb.bjbrzw_mc = source.readString();
            pb.bjbrzj_dm = source.readString();
            pb.bjbrzj_mc = source.readString();
            pb.bjbrzzmm_dm = source.readString();
            pb.bjbrzzmm_mc = source.readString();
            pb.sxje = source.readString();
            pb.afdq_dm = source.readString();
            pb.afdq_mc = source.readString();
            pb.qtbjbr = source.readString();
            pb.syzy = source.readString();
            // sm is read last, matching its final write at position 35.
            pb.sm = source.readString();
            return pb;
        }

        @Override
        public PreComplaintsBean[] newArray(int size) {
            // The framework calls this to allocate the array when a typed array of these beans is
            // unparcelled.
            return new PreComplaintsBean[size];
        }
    };
}
