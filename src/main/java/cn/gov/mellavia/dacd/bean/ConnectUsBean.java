/*
 * Holds an id, name, telephone and address, all set once by the constructor. There are no setters,
 * so an instance's values never change after creation.
 */
package cn.gov.mellavia.dacd.bean;

public class ConnectUsBean {

    private String id;
    private String name;
    private String tel;
    private String address;

    public ConnectUsBean(String id, String name, String tel, String address) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }
}
