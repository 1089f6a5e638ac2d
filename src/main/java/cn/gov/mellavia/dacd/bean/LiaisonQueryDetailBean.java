/*
 * A plain holder for eleven string fields. Each is read and written through a matching getter and
 * setter, with no validation or conversion.
 */
package cn.gov.mellavia.dacd.bean;

public class LiaisonQueryDetailBean {

    /**
     * Every field starts null. A getter returns null until its setter has been called, and setters
     * store null or empty strings unchanged.
     */
    private String jsm;
    private String xm;
    private String xb;
    private String mz;
    private String dw;
    private String yx;
    private String dh;
    private String sfz;
    private String yjbt;
    private String yjnr;
    private String hfnr;

    /**
     * Getters return the stored reference directly. Since String is immutable, callers cannot
     * change the bean through it.
     */
    public String getJsm() {
        return jsm;
    }

    public void setJsm(String jsm) {
        this.jsm = jsm;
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

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getYjbt() {
        return yjbt;
    }

    public void setYjbt(String yjbt) {
        this.yjbt = yjbt;
    }

    public String getYjnr() {
        return yjnr;
    }

    public void setYjnr(String yjnr) {
        this.yjnr = yjnr;
    }

    public String getHfnr() {
        return hfnr;
    }

    public void setHfnr(String hfnr) {
        this.hfnr = hfnr;
    }
}
