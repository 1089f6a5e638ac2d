/*
 * Carries one complaint form's values between screens: every property is a String with a plain
 * getter and setter and no checks, so anything never set stays null. Being Serializable lets the
 * bean travel as the FORM_BEAN Intent extra. XmlBulider.buildProComXml writes each property as the
 * upper-case element of the same name, and an unset one as an empty element such as <DHHM></DHHM>.
 */
package cn.gov.mellavia.dacd.bean;

import java.io.Serializable;

public class ProComplaintsBean implements Serializable {

    /**
     * Pinned so the stream id never depends on the compiler's computed default.
     */
    private static final long serialVersionUID = 1L;

    private String fyrzh;
    private String dhhm;
    private String fyrxm;
    private String fyrdw;
    private String email;
    private String bfyrxm;
    private String bfyrdw;
    private String fynr;

    public String getFyrzh() {
        return fyrzh;
    }

    public void setFyrzh(String fyrzh) {
        this.fyrzh = fyrzh;
    }

    public String getDhhm() {
        return dhhm;
    }

    public void setDhhm(String dhhm) {
        this.dhhm = dhhm;
    }

    public String getFyrxm() {
        return fyrxm;
    }

    public void setFyrxm(String fyrxm) {
        this.fyrxm = fyrxm;
    }

    public String getFyrdw() {
        return fyrdw;
    }

    public void setFyrdw(String fyrdw) {
        this.fyrdw = fyrdw;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBfyrxm() {
        return bfyrxm;
    }

    public void setBfyrxm(String bfyrxm) {
        this.bfyrxm = bfyrxm;
    }

    public String getBfyrdw() {
        return bfyrdw;
    }

    public void setBfyrdw(String bfyrdw) {
        this.bfyrdw = bfyrdw;
    }

    public String getFynr() {
        return fynr;
    }

    public void setFynr(String fynr) {
        this.fynr = fynr;
    }
}
