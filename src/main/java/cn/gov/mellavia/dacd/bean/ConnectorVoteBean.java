/*
 * Holds two strings, tptmnr and tptmbh, plus a mutable checked flag that starts false. Unlike the
 * Parcelable beans, it has no parcel support, so the checked state lives only in this object.
 */
package cn.gov.mellavia.dacd.bean;

public class ConnectorVoteBean {
    private String tptmnr;
    private String tptmbh;
    private boolean isChecked;

    public String getTptmnr() {
        return tptmnr;
    }

    public void setTptmnr(String tptmnr) {
        this.tptmnr = tptmnr;
    }

    public String getTptmbh() {
        return tptmbh;
    }

    public void setTptmbh(String tptmbh) {
        this.tptmbh = tptmbh;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
