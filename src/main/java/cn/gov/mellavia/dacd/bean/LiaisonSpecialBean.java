/*
 * Plain holder for four strings: zkmc, zkid, zktpwz and zkwdwjm. Each is reached only through its
 * getter and setter, with no parceling, validation or defaults, so every field starts null.
 */
package cn.gov.mellavia.dacd.bean;

public class LiaisonSpecialBean {

    private String zkmc;
    private String zkid;
    private String zktpwz;
    private String zkwdwjm;

    public String getZktpwz() {
        return zktpwz;
    }

    public void setZktpwz(String zktpwz) {
        this.zktpwz = zktpwz;
    }

    public String getZkwdwjm() {
        return zkwdwjm;
    }

    public void setZkwdwjm(String zkwdwjm) {
        this.zkwdwjm = zkwdwjm;
    }

    public String getZkmc() {
        return zkmc;
    }

    public void setZkmc(String zkmc) {
        this.zkmc = zkmc;
    }

    public String getZkid() {
        return zkid;
    }

    public void setZkid(String zkid) {
        this.zkid = zkid;
    }
}
