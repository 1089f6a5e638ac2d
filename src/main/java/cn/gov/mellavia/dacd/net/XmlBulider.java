/*
 * Builds XML request bodies for several kinds of submitted forms, one static method per form, each
 * returning the whole document as a single string. Each method writes an XML declaration, a
 * formdata root with xsi and xsd namespace declarations, one form-specific element holding a fixed
 * DWBM value and the caller's field values, and then closes the elements in reverse order. All but
 * the last two methods also write an FJ element with one FJXX entry per attachment from the
 * supplied list. Every caller-supplied text goes through escapeXml, which is the only helper the
 * methods share. The class has no fields, so calls are independent and need no particular order.
 */
package cn.gov.mellavia.dacd.net;

import cn.gov.mellavia.dacd.bean.AnnexBean;
import cn.gov.mellavia.dacd.bean.ApplicationPublicBean;
import cn.gov.mellavia.dacd.bean.AttorneyOrderBean;
import cn.gov.mellavia.dacd.bean.ConnectorVoteBean;
import cn.gov.mellavia.dacd.bean.MailBoxBean;
import cn.gov.mellavia.dacd.bean.NetInvistBean;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
import cn.gov.mellavia.dacd.bean.ProComplaintsBean;

import java.util.List;

/**
 * 类名 XmlBulider
 * 功能 构建XML
 *
 */
public class XmlBulider {

    /**
     * 构建网络调查XML
     *
     * @param nibean        网络调查Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildNetInviteXml(NetInvistBean nibean, List<AnnexBean> annexBeanList) {

        // The class holds no fields, so this builder is the only state and it lives only for this
        // call; the whole document is built here and converted to a string once at the end.
        StringBuilder xml = new StringBuilder();
        // Child elements are written in exactly this append order, with no whitespace or line
        // breaks between tags. Each getter result is escaped, and a null result gives an empty
        // element such as <XM></XM>. A null nibean throws NullPointerException at the first getter
        // call. The declaration names utf-8, so whoever turns the returned string into bytes must
        // use that encoding for the declaration to stay accurate.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<WSJF>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<XM>")
                .append(escapeXml(nibean.getXm()))
                .append("</XM>")//姓名
                .append("<XB>")
                .append(escapeXml(nibean.getXb()))
                .append("</XB>")//性别
                .append("<ZJHM>")
                .append(escapeXml(nibean.getZjhm()))
                .append("</ZJHM>")//证件号码
                .append("<SJHM>")
                .append(escapeXml(nibean.getSjhm()))
                .append("</SJHM>")//手机号码
                .append("<ZZ>")
                .append(escapeXml(nibean.getZz()))
                .append("</ZZ>")//住址
                .append("<LXDH>")
                .append(escapeXml(nibean.getLxdh()))
                .append("</LXDH>")//联系电话
                .append("<SQSY>")
                .append(escapeXml(nibean.getSqsy()))
                .append("</SQSY>")//申请事由
                .append("<FJCLSM>")
                .append(escapeXml(nibean.getFjclsm()))
                .append("</FJCLSM>")//附件材料说明
                .append("<FJ>");

        // A null or empty list skips the loop and leaves an empty <FJ></FJ> pair, so the FJ
        // element is present in every case. Each list element must be non-null, because getters
        // are called on it directly.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            // The list is read by index, and get(i) is called once for each of the four fields, so
            // the list should not change while the XML is being built.
            for (int i = 0; i < annexBeanList.size(); i++) {
                // Each attachment becomes one FJXX element with FJLX, FJDZ, FJXSMC and BZ in that
                // order. For example, two attachments produce
                // <FJ><FJXX>…</FJXX><FJXX>…</FJXX></FJ>, in list order.
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Tags close in the reverse of their opening order: FJ, then the form element, then
        // formdata. Renaming the form element means changing both its opening and its closing
        // append.
        xml.append("</FJ>")
                .append("</WSJF>")
                .append("</formdata>");

        // The result is one unbroken line of XML with no trailing newline.
        return xml.toString();

    }

    /**
     * 构建辩护与代理XML
     *
     * @param aob           辩护与代理Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildAOBXml(AttorneyOrderBean aob, List<AnnexBean> annexBeanList) {


        // Same skeleton as buildNetInviteXml, with JCZYY as the form element. The field set
        // differs: SFZHM replaces ZJHM, and NL, DW and ZW are added. A null aob throws
        // NullPointerException at the first getter.
        StringBuilder xml = new StringBuilder();
        // The fields are written in this fixed order, and each null getter result becomes an empty
        // element. The DWBM literal is the same as in every other method in this class.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<JCZYY>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<XM>")
                .append(escapeXml(aob.getXm()))
                .append("</XM>")//姓名
                .append("<SFZHM>")
                .append(escapeXml(aob.getSfzhm()))
                .append("</SFZHM>")//身份证号码
                .append("<XB>")
                .append(escapeXml(aob.getXb()))
                .append("</XB>")//性别
                .append("<NL>")
                .append(escapeXml(aob.getNl()))
                .append("</NL>")//年龄
                .append("<DW>")
                .append(escapeXml(aob.getDw()))
                .append("</DW>")//单位
                .append("<ZW>")
                .append(escapeXml(aob.getZw()))
                .append("</ZW>")//职务
                .append("<ZZ>")
                .append(escapeXml(aob.getZz()))
                .append("</ZZ>")//住址
                .append("<LXDH>")
                .append(escapeXml(aob.getLxdh()))
                .append("</LXDH>")//联系电话
                .append("<SQSY>")
                .append(escapeXml(aob.getSqsy()))
                .append("</SQSY>")//申请事由
                .append("<FJCLSM>")
                .append(escapeXml(aob.getFjclsm()))
                .append("</FJCLSM>")//附件材料说明
                .append("<FJ>");

        // The attachment handling is identical to buildNetInviteXml: a null or empty list leaves
        // an empty FJ, and each element must be non-null.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                // One FJXX per attachment, its four children in the fixed order FJLX, FJDZ,
                // FJXSMC, BZ.
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Closes FJ, then JCZYY, then formdata, mirroring the opening order.
        xml.append("</FJ>")
                .append("</JCZYY>")
                .append("</formdata>");

        return xml.toString();

    }

    /**
     * 构建最初投诉信息Xml
     *
     * @param ComplaintsBean 投诉信息Bean
     * @param annexBeanList  附件List
     * @return XML字符串
     */
    public static String buildComplaintsXml(PreComplaintsBean ComplaintsBean, List<AnnexBean> annexBeanList) {

        // Builds the WSJB form, the largest here. Most fields come in _DM and _MC pairs, and each
        // half is taken from its own getter, so the bean must fill both for both elements to carry
        // text.
        StringBuilder xml = new StringBuilder();
        // The ZYSXXZ_DM, ZYSXXZ_MC, CYSXXZ_DM and CYSXXZ_MC elements are written as fixed empty
        // pairs and never read from the bean, so their content is always empty whatever
        // ComplaintsBean holds. Every other field is escaped, and a null value gives an empty
        // element.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<WSJB>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<JBRZH>")
                .append(escapeXml(ComplaintsBean.getJbrzh()))
                .append("</JBRZH>")
                .append("<JBRXM>")
                .append(escapeXml(ComplaintsBean.getJbrxm()))
                .append("</JBRXM>")
                .append("<JBRZY>")
                .append(escapeXml(ComplaintsBean.getJbrzy()))
                .append("</JBRZY>")
                .append("<JBRDZYX>")
                .append(escapeXml(ComplaintsBean.getJbrdzyx()))
                .append("</JBRDZYX>")
                .append("<JBRDW>")
                .append(escapeXml(ComplaintsBean.getJbrdw()))
                .append("</JBRDW>")
                .append("<JBRDH>")
                .append(escapeXml(ComplaintsBean.getJbrdh()))
                .append("</JBRDH>")
                .append("<JBRTXDZ>")
                .append(escapeXml(ComplaintsBean.getJbrtxdz()))
                .append("</JBRTXDZ>")
                .append("<YZBM>")
                .append(escapeXml(ComplaintsBean.getYzbm()))
                .append("</YZBM>")
                .append("<QTJBR>")
                .append(escapeXml(ComplaintsBean.getQtjbr()))
                .append("</QTJBR>")
                .append("<LYZL_DM>")
                .append(escapeXml(ComplaintsBean.getLyzl_dm()))
                .append("</LYZL_DM>")
                .append("<LYZL_MC>")
                .append(escapeXml(ComplaintsBean.getLyzl_mc()))
                .append("</LYZL_MC>")
                .append("<LXDQ_DM>")
                .append(escapeXml(ComplaintsBean.getLxdq_dm()))
                .append("</LXDQ_DM>")
                .append("<LXDQ_MC>")
                .append(escapeXml(ComplaintsBean.getLxdq_mc()))
                .append("</LXDQ_MC>")
                .append("<BJBRXM>")
                .append(escapeXml(ComplaintsBean.getBjbrxm()))
                .append("</BJBRXM>")
                .append("<BJBRZTLB_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrztlb_dm()))
                .append("</BJBRZTLB_DM>")
                .append("<BJBRZTLB_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrztlb_mc()))
                .append("</BJBRZTLB_MC>")
                .append("<BJBRMZ_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrmz_dm()))
                .append("</BJBRMZ_DM>")
                .append("<BJBRMZ_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrmz_mc()))
                .append("</BJBRMZ_MC>")
                .append("<BJBRSF_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrsf_dm()))
                .append("</BJBRSF_DM>")
                .append("<BJBRSF_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrsf_mc()))
                .append("</BJBRSF_MC>")
                .append("<BJBRTSSF_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrtssf_dm()))
                .append("</BJBRTSSF_DM>")
                .append("<BJBRTSSF_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrtssf_mc()))
                .append("</BJBRTSSF_MC>")
                .append("<BJBRDWZZ>")
                .append(escapeXml(ComplaintsBean.getBjbrdwzz()))
                .append("</BJBRDWZZ>")
                .append("<BJBRZW_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrzw_dm()))
                .append("</BJBRZW_DM>")
                .append("<BJBRZW_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrzw_mc()))
                .append("</BJBRZW_MC>")
                .append("<BJBRZJ_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrzj_dm()))
                .append("</BJBRZJ_DM>")
                .append("<BJBRZJ_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrzj_mc()))
                .append("</BJBRZJ_MC>")
                .append("<BJBRZZMM_DM>")
                .append(escapeXml(ComplaintsBean.getBjbrzzmm_dm()))
                .append("</BJBRZZMM_DM>")
                .append("<BJBRZZMM_MC>")
                .append(escapeXml(ComplaintsBean.getBjbrzzmm_mc()))
                .append("</BJBRZZMM_MC>")
                .append("<SXJE>")
                .append(escapeXml(ComplaintsBean.getSxje()))
                .append("</SXJE>")
                .append("<AFDQ_DM>")
                .append(escapeXml(ComplaintsBean.getAfdq_dm()))
                .append("</AFDQ_DM>")
                .append("<AFDQ_MC>")
                .append(escapeXml(ComplaintsBean.getAfdq_mc()))
                .append("</AFDQ_MC>")
                .append("<ZYSXXZ_DM></ZYSXXZ_DM>")
                .append("<ZYSXXZ_MC></ZYSXXZ_MC>")
                .append("<CYSXXZ_DM></CYSXXZ_DM>")
                .append("<CYSXXZ_MC></CYSXXZ_MC>")
                .append("<QTBJBR>")
                .append(escapeXml(ComplaintsBean.getQtbjbr()))
                .append("</QTBJBR>")
                .append("<SYZY>")
                .append(escapeXml(ComplaintsBean.getSyzy()))
                .append("</SYZY>")
                .append("<SM>")
                .append(escapeXml(ComplaintsBean.getSm()))
                .append("</SM>")
                .append("<FJ>");
        // Attachments follow SM inside the same WSJB element. A null or empty list still writes an
        // empty FJ.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                // Same four-child FJXX layout as every other method that writes attachments.
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Closes FJ, WSJB and formdata in reverse opening order.
        xml.append("</FJ>")
                .append("</WSJB>")
                .append("</formdata>");

        // Returns the finished single-line document.
        return xml.toString();

    }

    /**
     * 构建检查长信箱Xml
     *
     * @param mailBoxBean   信箱Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildSendLetterXml(MailBoxBean mailBoxBean, List<AnnexBean> annexBeanList) {

        // Writes the eight MailBoxBean fields under JCZXX. buildSendLetter2Xml reads the same
        // getters in the same order and differs only in its form element name.
        StringBuilder xml = new StringBuilder();
        // Each null getter result gives an empty element. A null mailBoxBean throws
        // NullPointerException at getFjrxm.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<JCZXX>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<FJRXM>")
                .append(escapeXml(mailBoxBean.getFjrxm()))
                .append("</FJRXM>")// 投诉信息的反馈人姓名
                .append("<FJRXB>")
                .append(escapeXml(mailBoxBean.getFjrxb()))
                .append("</FJRXB>")// 性别	反馈人性别
                .append("<DHHM>")
                .append(escapeXml(mailBoxBean.getDhhm()))
                .append("</DHHM>")// 电话号码：反馈人的电话号码
                .append("<DZ>")
                .append(escapeXml(mailBoxBean.getDz()))
                .append("</DZ>")// 地址：反馈人的收信地址
                .append("<YB>")
                .append(escapeXml(mailBoxBean.getYb()))
                .append("</YB>")// 邮编：反馈人的邮编
                .append("<EMAIL>")
                .append(escapeXml(mailBoxBean.getEmail()))
                .append("</EMAIL>")// email：反馈人的电子邮箱
                .append("<ZT>")
                .append(escapeXml(mailBoxBean.getZt()))
                .append("</ZT>")// 标题：投诉反馈的标题
                .append("<LXNR>")
                .append(escapeXml(mailBoxBean.getLxnr()))
                .append("</LXNR>")// 内容：投诉反馈的内容
                .append("<FJ>");

        // A null or empty list gives an empty FJ, and each element must be non-null.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // The closing name must match the opening JCZXX, and it is the only part to change if this
        // method and buildSendLetter2Xml are kept in step.
        xml.append("</FJ>")
                .append("</JCZXX>")
                .append("</formdata>");

        return xml.toString();

    }

    /**
     * 构建检察机关信箱管理Xml
     *
     * @param mailBoxBean   信箱Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildSendLetter2Xml(MailBoxBean mailBoxBean, List<AnnexBean> annexBeanList) {

        // Identical to buildSendLetterXml except that the form element is FTJZXX, so a change to
        // one method's field list normally belongs in both.
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<FTJZXX>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<FJRXM>")
                .append(escapeXml(mailBoxBean.getFjrxm()))
                .append("</FJRXM>")// 投诉信息的反馈人姓名
                .append("<FJRXB>")
                .append(escapeXml(mailBoxBean.getFjrxb()))
                .append("</FJRXB>")// 性别	反馈人性别
                .append("<DHHM>")
                .append(escapeXml(mailBoxBean.getDhhm()))
                .append("</DHHM>")// 电话号码：反馈人的电话号码
                .append("<DZ>")
                .append(escapeXml(mailBoxBean.getDz()))
                .append("</DZ>")// 地址：反馈人的收信地址
                .append("<YB>")
                .append(escapeXml(mailBoxBean.getYb()))
                .append("</YB>")// 邮编：反馈人的邮编
                .append("<EMAIL>")
                .append(escapeXml(mailBoxBean.getEmail()))
                .append("</EMAIL>")// email：反馈人的电子邮箱
                .append("<ZT>")
                .append(escapeXml(mailBoxBean.getZt()))
                .append("</ZT>")// 标题：投诉反馈的标题
                .append("<LXNR>")
                .append(escapeXml(mailBoxBean.getLxnr()))
                .append("</LXNR>")// 内容：投诉反馈的内容
                .append("<FJ>");

        // Same attachment rules: a null or empty list gives an empty FJ, and list elements must be
        // non-null.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Closes FTJZXX, which must match the opening name written above.
        xml.append("</FJ>")
                .append("</FTJZXX>")
                .append("</formdata>");

        return xml.toString();

    }

    /**
     * 构建申请公开Xml
     *
     * @param apb           申请公开Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildAPBXml(ApplicationPublicBean apb, List<AnnexBean> annexBeanList) {

        // Builds the SQGK form. All fourteen bean fields are always written, whichever applicant
        // type SQRLB holds; fields that do not apply are empty only if their getters return null
        // or an empty string.
        StringBuilder xml = new StringBuilder();
        // Values such as SQRLB and SQXXLY are copied as text after escaping. This method does not
        // check them against the code lists named in the comments.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<SQGK>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<SQRLB>")
                .append(escapeXml(apb.getSqrlb()))
                .append("</SQRLB>")// 申请人类别  	普通公民（1）；法人或其他组织（2）
                .append("<MC>")
                .append(escapeXml(apb.getMc()))
                .append("</MC>")// 名称  	自然人：姓名；组织：单位名称
                .append("<ZJMC>")
                .append(escapeXml(apb.getZjmc()))
                .append("</ZJMC>")// 证件名称  	自然人：证件名称；组织：法人代码证
                .append("<ZJHM>")
                .append(escapeXml(apb.getZjhm()))
                .append("</ZJHM>")//证件号码	自然人：证件号码；组织：组织机构代码
                .append("<LXDH>")
                .append(escapeXml(apb.getLxdh()))
                .append("</LXDH>")//联系电话
                .append("<EMAIL>")
                .append(escapeXml(apb.getEmail()))
                .append("</EMAIL>")// 电子邮件地址
                .append("<SQXXNR>")
                .append(escapeXml(apb.getSqxxnr()))
                .append("</SQXXNR>")// 申请公开政府信息的具体内容
                .append("<SQXXYT>")
                .append(escapeXml(apb.getSqxxyt()))
                .append("</SQXXYT>")// 所需政府信息的用途
                .append("<SQXXLY>")
                .append(escapeXml(apb.getSqxxly()))
                .append("</SQXXLY>")// 政府信息获取的方式	邮寄（1）;传真（2）;电子邮箱（3）;当型提供（4）
                .append("<GZDW>")
                .append(escapeXml(apb.getGzdw()))
                .append("</GZDW>")// 工作单位
                .append("<TXDZ>")
                .append(escapeXml(apb.getTxdz()))
                .append("</TXDZ>")// 通信地址
                .append("<YZBM>")
                .append(escapeXml(apb.getYzbm()))
                .append("</YZBM>")// 邮政编码
                .append("<ZZJGDM>")
                .append(escapeXml(apb.getZzjgdm()))
                .append("</ZZJGDM>")// 组织机构代码
                .append("<FRDB>")
                .append(escapeXml(apb.getFrdb()))
                .append("</FRDB>")// 法人代表
                .append("<LXR>")
                .append(escapeXml(apb.getLxr()))
                .append("</LXR>")// 联系人
                .append("<YYZZ>")
                .append(escapeXml(apb.getYyzz()))
                .append("</YYZZ>")// 营业执照
                .append("<FJ>");
        // Attachments come after YYZZ. A null or empty list still writes an empty FJ.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Closes FJ, SQGK and formdata in reverse opening order.
        xml.append("</FJ>")
                .append("</SQGK>")
                .append("</formdata>");

        return xml.toString();

    }

    /**
     * 构建检查工作质量评议评价服务投诉举报Xml
     *
     * @param pcb           属性信息Bean
     * @param annexBeanList 附件List
     * @return XML字符串
     */
    public static String buildProComXml(ProComplaintsBean pcb, List<AnnexBean> annexBeanList) {

        // Builds the JCWJTS form from eight ProComplaintsBean fields, then the attachment list,
        // using the same skeleton as the other form builders.
        StringBuilder xml = new StringBuilder();
        // Each null getter result gives an empty element. A null pcb throws NullPointerException
        // at getFyrxm.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<JCWJTS>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<FYRXM>")
                .append(escapeXml(pcb.getFyrxm()))
                .append("</FYRXM>")// 反映人姓名
                .append("<DHHM>")
                .append(escapeXml(pcb.getDhhm()))
                .append("</DHHM>")// 电话号码
                .append("<FYRDW>")
                .append(escapeXml(pcb.getFyrdw()))
                .append("</FYRDW>")// 反映人单位
                .append("<FYRZH>")
                .append(escapeXml(pcb.getFyrzh()))
                .append("</FYRZH>")// 反映人账号
                .append("<EMAIL>")
                .append(escapeXml(pcb.getEmail()))
                .append("</EMAIL>")// 电子邮箱
                .append("<BFYRXM>")
                .append(escapeXml(pcb.getBfyrxm()))
                .append("</BFYRXM>")// 被反映人姓名
                .append("<BFYRDW>")
                .append(escapeXml(pcb.getBfyrdw()))
                .append("</BFYRDW>")// 被反映人单位
                .append("<FYNR>")
                .append(escapeXml(pcb.getFynr()))
                .append("</FYNR>")// 反映内容
                .append("<FJ>");

        // A null or empty list gives an empty FJ, and each element must be non-null.
        if (annexBeanList != null && annexBeanList.size() > 0) {
            for (int i = 0; i < annexBeanList.size(); i++) {
                xml.append("<FJXX>")
                        .append("<FJLX>")
                        .append(escapeXml(annexBeanList.get(i).getFjlx()))
                        .append("</FJLX>")//FJLX
                        .append("<FJDZ>")
                        .append(escapeXml(annexBeanList.get(i).getFjdz()))
                        .append("</FJDZ>")//FJDZ
                        .append("<FJXSMC>")
                        .append(escapeXml(annexBeanList.get(i).getFjxsmc()))
                        .append("</FJXSMC>")//FJXSMC
                        .append("<BZ>")
                        .append(escapeXml(annexBeanList.get(i).getBz()))
                        .append("</BZ>")//BZ
                        .append("</FJXX>");
            }
        }

        // Closes FJ, JCWJTS and formdata.
        xml.append("</FJ>")
                .append("</JCWJTS>")
                .append("</formdata>");

        return xml.toString();

    }

    /**
     * 构建联络员建议Xml
     *
     * @param account         账号
     * @param suggestTitle    建议标题
     * @param suggsestContent 建议内容
     * @return XML字符串
     */
    public static String buildLiaisonSuggestXml(String account, String suggestTitle, String suggsestContent) {
        // Unlike the form builders, this writes no FJ element and takes plain strings, not a bean.
        // Any null argument becomes an empty element through escapeXml. For example, account "u1",
        // title "A&B" and null content give <ZH>u1</ZH><YJBT>A&amp;B</YJBT><YJNR></YJNR>.
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" +
                "<LLYYJ>" +
                "<DWBM>" + "510100" + "</DWBM>" +//单位编码
                "<ZH>" + escapeXml(account) + "</ZH>" +
                "<YJBT>" + escapeXml(suggestTitle) + "</YJBT>" +
                "<YJNR>" + escapeXml(suggsestContent) + "</YJNR>" +
                "</LLYYJ>" +
                "</formdata>");
    }

    /**
     * 构建联络员投票Xml
     *
     * @param account 账号
     * @param content 投票内容
     * @param cvbLv   投票选项List
     * @return 联络员投票Xml
     */
    public static String buildConnectorVoteSub(String account, String content, List<ConnectorVoteBean> cvbLv) {
        // Writes the LLYTPJG form, whose TPJG element holds every vote option packed into one text
        // value instead of child elements.
        StringBuilder xml = new StringBuilder();

        // ZH, XZHD and the TPJG items come from the arguments. XM is a fixed string in this
        // method.
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<LLYTPJG>")
                .append("<DWBM>")
                .append("510100")
                .append("</DWBM>")//单位编码
                .append("<ZH>")
                .append(escapeXml(account))
                .append("</ZH>")//账号
                .append("<XZHD>")
                .append(escapeXml(content))
                .append("</XZHD>")//选择活动
                .append("<XM>")
                .append("联络员姓名")
                .append("</XM>")//姓名
                .append("<TPJG>");
        // 每项为"编号,是否选中"，项之间以分号分隔，最后一项无分号
        for (int i = 0; i < cvbLv.size(); i++) {
            // Only the option number is escaped. The comma is appended afterwards, so it is always
            // a literal separator, and a comma inside a number would be indistinguishable from it.
            xml.append(escapeXml(cvbLv.get(i).getTptmbh()) + ",");
            // The final else belongs to the outer if, because the inner if already has its own
            // else. Every option except the last gets a trailing semicolon. For example, options
            // "3" checked and "5" unchecked give 3,1;5,0.
            if (i != cvbLv.size() - 1)
                if (cvbLv.get(i).isChecked())
                    xml.append("1;");
                else
                    xml.append("0;");
            else
            if (cvbLv.get(i).isChecked())
                xml.append("1");
            else
                xml.append("0");
        }
        // An empty list leaves <TPJG></TPJG>. A null cvbLv throws NullPointerException at size()
        // before TPJG is closed, and each element must be non-null.
        xml.append("</TPJG>")//投票结果
                .append("</LLYTPJG>")
                .append("</formdata>");

        // Returns the single-line document. Unlike the other builders, it carries no
        // DWBM-independent attachment part.
        return xml.toString();
    }

    /**
     * 将字段值转换为XML文本内容
     *
     * @param value 字段值
     * @return 转义后的字符串
     */
    private static String escapeXml(Object value) {
        // Returning an empty string for null is how every builder turns a missing field into an
        // empty element instead of the text "null".
        if (value == null) {
            return "";
        }
        // String.valueOf lets non-string values through, so the Integer 42 becomes "42". Any
        // object's toString result is escaped the same way.
        String s = String.valueOf(value);
        // The output is at least as long as the input, so this capacity avoids early growth when
        // nothing needs escaping; each entity adds four to five characters beyond the one it
        // replaces.
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            // Characters are read one UTF-16 unit at a time. Surrogate pairs pass through the
            // default branch unchanged and in order, so characters outside the BMP are kept
            // intact.
            char c = s.charAt(i);
            // Each input character is examined exactly once, so the entities produced here are
            // never escaped a second time. For example, "&lt;" in the input becomes "&amp;lt;",
            // not "&amp;amp;lt;".
            switch (c) {
                // Five characters are replaced with the predefined XML entities, and every other
                // character is copied as is. For example, a<b & 'c' becomes a&lt;b &amp;
                // &apos;c&apos;.
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                // Anything not matched above, including line breaks and tabs, is copied without
                // change.
                default: out.append(c);
            }
        }
        // The result is safe to place only between tags, which is how every caller in this class
        // uses it.
        return out.toString();
    }
}
