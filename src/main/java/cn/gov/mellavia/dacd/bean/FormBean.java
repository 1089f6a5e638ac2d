/*
 * Carries a success string and a message string. Both are empty rather than null when built
 * without arguments, and toString returns the message, so the object can be shown directly as
 * text.
 */
package cn.gov.mellavia.dacd.bean;

public class FormBean {

    private String success = "";
    private String message = "";

    public FormBean() {
        success = "";
        message = "";
    }

    public FormBean(String _success, String _message) {
        success = _success;
        message = _message;
    }

    @Override
    public String toString() {
        return this.message;
    }

    public String GetSuccess() {
        return success;
    }

    public String GetMessage() {
        return message;
    }
}
