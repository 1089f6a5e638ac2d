/*
 * Declares no fields or methods, so instances carry no data.
 */
package cn.gov.mellavia.dacd.bean;

public class ComplaintsTypeBean {
}
