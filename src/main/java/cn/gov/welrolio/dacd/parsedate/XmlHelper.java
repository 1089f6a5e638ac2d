/*
 * Turns the server's XML replies into beans, lists or plain strings, with one static method per
 * reply kind and no state shared between calls. Eight of the methods read the text of every
 * suceess element, with the last one winning, and then branch. On "true" they pull fields out with
 * XPath. On "false" they throw XmlBackInfoException carrying the server's text, and a status
 * matching neither also ends in an exception. Each query builds a fresh InputSource over a new
 * StringReader, so the whole string is parsed again for every lookup. parseFormInfo2 alone reads
 * an ampersand-separated key=value string instead of XML.
 */
package cn.gov.welrolio.dacd.parsedate;

import android.content.Context;
import android.util.Log;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ConnectorVoteBean;
import cn.gov.mellavia.dacd.bean.ContentInfoBeanApha;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.LiaisonQueryBean;
import cn.gov.mellavia.dacd.bean.LiaisonQueryDetailBean;
import cn.gov.mellavia.dacd.bean.LiaisonSpecialBean;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.bean.PicNewsBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 解析服务器返回的xml数据辅助工具类
 */
public class XmlHelper {

    /**
     * 图片新闻列表信息解析
     *
     * @param context    上下文环境，用于获取上下文环境的某些特殊的数据
     * @param strXmlData 解析的xml源
     * @return 解析的PicNewsBean类集合
     * @throws XPathExpressionException
     * @throws XmlBackInfoException
     */
    public static ArrayList<PicNewsBean> pasrsePicNews(Context context, String strXmlData) throws XPathExpressionException, XmlBackInfoException {
        // Stays null unless the status is exactly "true". The final check turns a null or empty
        // list into the no-more-data exception, so an unrecognised status such as "TRUE" or a
        // padded " true" also ends there.
        ArrayList<PicNewsBean> lib = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        // Every evaluate call gets a new InputSource over a new StringReader because evaluation
        // reads the reader to its end. Malformed XML surfaces as XPathExpressionException, and a
        // null strXmlData fails in the StringReader constructor before any parsing.
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        // A reply with no suceess element at all has no recognisable shape, so the generic
        // unknown-error string resource is thrown instead of any server text.
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            // Each pass overwrites strResult, so when several suceess elements exist the last one
            // decides; a reply holding true and then false is treated as false.
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        // The comparison is exact and case-sensitive, and getTextContent keeps surrounding
        // whitespace. A value of true followed by a newline therefore matches neither branch and
        // falls through to the final check.
        if (strResult != null && strResult.equals("true")) {
            lib = new ArrayList<PicNewsBean>();

            // Title, author and time are read once from the first matching element anywhere in the
            // document and copied onto every image bean below. If one is absent, item(0) returns
            // null and getTextContent raises NullPointerException rather than
            // XmlBackInfoException.
            NodeList title = (NodeList) xpath.evaluate("//Title", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            String strPicNewsTitle = title.item(0).getTextContent();

            NodeList Author = (NodeList) xpath.evaluate("//Author", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            String strPicNewsAuthor = Author.item(0).getTextContent();

            NodeList time = (NodeList) xpath.evaluate("//Time", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            String strTime = time.item(0).getTextContent();

            // Unlike the descendant lookups above, this path is absolute, so ImgInfo elements
            // count only when nested exactly under result, message and ImageNews; none there is
            // reported as an unknown error.
            nodes = (NodeList) xpath.evaluate("/result/message/ImageNews/ImgInfo", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                // getChildNodes also returns whitespace text nodes, whose node name is "#text".
                // They match none of the names below and are skipped, as are any element names not
                // listed.
                NodeList childnodes = nodes.item(i).getChildNodes();
                PicNewsBean pnb = new PicNewsBean();

                pnb.setTitle(strPicNewsTitle);
                pnb.setAuthor(strPicNewsAuthor);
                pnb.setTime(strTime);

                // Children are matched by exact, case-sensitive name. If a name repeats inside one
                // ImgInfo, the later element overwrites the earlier value on the same bean.
                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    if (s.getNodeName().equals("Priority")) {
                        String priority = s.getTextContent();
                        pnb.setPriority(priority);
                    } else if (s.getNodeName().equals("ImgUrl")) {
                        String imageUrl = s.getTextContent();
                        pnb.setImgUrl(imageUrl);
                    } else if (s.getNodeName().equals("Describle")) {
                        String describle = s.getTextContent();
                        pnb.setDescrible(describle);
                    }
                }
                // One bean is added per ImgInfo even when none of its expected children are
                // present; such a bean carries only the shared title, author and time.
                lib.add(pnb);
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            // The error text is taken from the element children of message, not from message
            // itself. The loop keeps only the last child's text, so a message holding a code
            // element 7 and then a text element busy yields an exception reading busy.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }
            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            // Throwing here ends the method on the false path, so the no-more-data check below
            // only sees the true path or an unrecognised status.
            throw new XmlBackInfoException(errRes);
        }

        // On the true path the list always has at least one entry, because an empty ImgInfo set
        // already threw. Reaching this throw therefore means the status was neither true nor
        // false.
        if (lib == null || lib.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return lib;
    }


    /**
     * 列表信息解析
     *
     * @param context    上下文环境，用于获取上下文环境的某些特殊的数据
     * @param strXmlData 解析的xml源
     * @return 解析的ListInfoBean类集合
     * @throws XPathExpressionException
     * @throws IOException
     * @throws XmlBackInfoException
     */
    public static ArrayList<ListInfoBean> parseNewsListInfo(Context context, String strXmlData)
            throws XPathExpressionException, IOException, XmlBackInfoException {
        // Follows the same status rules as pasrsePicNews. On success, each Content element under
        // /result/message becomes one ListInfoBean carrying its own title, author and time rather
        // than shared values.
        ArrayList<ListInfoBean> lib = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        // The status lookup is a descendant search, so a suceess element is found at any depth.
        // The item paths below are absolute and require the result and message nesting.
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            lib = new ArrayList<ListInfoBean>();

            // An empty Content set on success is reported as an unknown error, not as no more
            // data. The no-more-data text at the end is therefore reached only for an unrecognised
            // status.
            nodes = (NodeList) xpath.evaluate("/result/message/Content", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                NodeList childnodes = nodes.item(i).getChildNodes();
                ListInfoBean lf = new ListInfoBean();
                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    // Each field is copied verbatim as text, with nothing trimmed or converted.
                    // IDs and times stay strings, and an empty element gives an empty value rather
                    // than leaving the field unset.
                    if (s.getNodeName().equals("ID")) {
                        String id = s.getTextContent();
                        lf.setId(id);
                    } else if (s.getNodeName().equals("Title")) {
                        String title = s.getTextContent();
                        lf.setTitle(title);
                    } else if (s.getNodeName().equals("Author")) {
                        String Author = s.getTextContent();
                        lf.setAuthor(Author);
                    } else if (s.getNodeName().equals("Time")) {
                        String Time = s.getTextContent();
                        lf.setTime(Time);
                    } else if (s.getNodeName().equals("Model")) {
                        String Model = s.getTextContent();
                        lf.setModel(Model);
                    } else if (s.getNodeName().equals("TypeImg")) {
                        String TypeImg = s.getTextContent();
                        lf.setTypeImg(TypeImg);
                    } else if (s.getNodeName().equals("VideoUrl")) {
                        String VideoUrl = s.getTextContent();
                        lf.setVideoUrl(VideoUrl);
                    }

                }
                // Every Content element yields a bean, so the list length equals the number of
                // Content elements, including ones with no recognised children.
                lib.add(lf);
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            // The failure text again comes from the last child of message; a message with a single
            // child yields that child's full text, descendants included.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (lib == null || lib.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return lib;
    }

    //建议查询列表
    public static ArrayList<LiaisonQueryBean> parseLiaisonSuggestListInfo(Context context, String strXmlData)
            throws XPathExpressionException, IOException, XmlBackInfoException {
        // Same flow as parseNewsListInfo, but each Content element fills a LiaisonQueryBean from
        // upper-case element names.
        ArrayList<LiaisonQueryBean> lib = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            lib = new ArrayList<LiaisonQueryBean>();

            nodes = (NodeList) xpath.evaluate("/result/message/Content", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                NodeList childnodes = nodes.item(i).getChildNodes();
                LiaisonQueryBean lf = new LiaisonQueryBean();
                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    if (s.getNodeName().equals("DWBM")) {
                        String dwbm = s.getTextContent();
                        lf.setDwbm(dwbm);
                    } else if (s.getNodeName().equals("CJSJ")) {
                        String cjsj = s.getTextContent();
                        // The CJSJ element is stored through setTjsj, so that bean field holds the
                        // CJSJ text; readers of the bean must look there for it.
                        lf.setTjsj(cjsj);
                    } else if (s.getNodeName().equals("YJXXBH")) {
                        String yjxxbh = s.getTextContent();
                        lf.setYjxxbh(yjxxbh);
                    } else if (s.getNodeName().equals("ZH")) {
                        String zh = s.getTextContent();
                        lf.setZh(zh);
                    } else if (s.getNodeName().equals("YJBT")) {
                        String yjbt = s.getTextContent();
                        lf.setYjbt(yjbt);
                    } else if (s.getNodeName().equals("YJNR")) {
                        String yjnr = s.getTextContent();
                        lf.setYjnr(yjnr);
                    } else if (s.getNodeName().equals("HFSJ")) {
                        String hfsj = s.getTextContent();
                        lf.setHfsj(hfsj);
                    }
                }
                // Added unconditionally, so a Content with only unknown children still appears in
                // the result as a bean with no fields set.
                lib.add(lf);
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            // On failure nothing from the Content elements is read; only the children of message
            // are used to build the exception text.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (lib == null || lib.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return lib;
    }

    // 列表信息解析，图片地址补上app路径
    public static ArrayList<ListInfoBean> parseSuoLuoListInfo(Context context, String strXmlData)
            throws XPathExpressionException, IOException, XmlBackInfoException {
        // Identical to parseNewsListInfo except for the rewrite of the TypeImg value below; all
        // other fields are copied unchanged.
        ArrayList<ListInfoBean> lib = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            lib = new ArrayList<ListInfoBean>();

            nodes = (NodeList) xpath.evaluate("/result/message/Content", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                NodeList childnodes = nodes.item(i).getChildNodes();
                ListInfoBean lf = new ListInfoBean();
                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    if (s.getNodeName().equals("ID")) {
                        String id = s.getTextContent();
                        lf.setId(id);
                    } else if (s.getNodeName().equals("Title")) {
                        String title = s.getTextContent();
                        lf.setTitle(title);
                    } else if (s.getNodeName().equals("Author")) {
                        String Author = s.getTextContent();
                        lf.setAuthor(Author);
                    } else if (s.getNodeName().equals("Time")) {
                        String Time = s.getTextContent();
                        lf.setTime(Time);
                    } else if (s.getNodeName().equals("Model")) {
                        String Model = s.getTextContent();
                        lf.setModel(Model);
                    } else if (s.getNodeName().equals("TypeImg")) {
                        String TypeImg = s.getTextContent();
                        // String.replace rewrites every occurrence, so x/chengdu/img/a.jpg becomes
                        // x/chengdu/app/img/a.jpg. A value already holding chengdu/app/ becomes
                        // chengdu/app/app/, and a value without chengdu/ is left unchanged.
                        TypeImg = TypeImg.replace("chengdu/","chengdu/app/");
                        lf.setTypeImg(TypeImg);
                    } else if (s.getNodeName().equals("VideoUrl")) {
                        String VideoUrl = s.getTextContent();
                        // VideoUrl is copied without the rewrite applied to TypeImg, so only the
                        // type image path gains the app segment.
                        lf.setVideoUrl(VideoUrl);
                    }
                }
                lib.add(lf);
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (lib == null || lib.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return lib;
    }

    //联络专刊
    public static ArrayList<LiaisonSpecialBean> parseLiaisonSpecialActivity(Context context, String strXmlData)
            throws XPathExpressionException, IOException, XmlBackInfoException {
        // Same status handling, but the items are the Llzkxx elements under /result/message rather
        // than Content, each filling one LiaisonSpecialBean.
        ArrayList<LiaisonSpecialBean> lib = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            lib = new ArrayList<LiaisonSpecialBean>();

            nodes = (NodeList) xpath.evaluate("/result/message/Llzkxx", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                NodeList childnodes = nodes.item(i).getChildNodes();
                LiaisonSpecialBean lf = new LiaisonSpecialBean();
                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    // The four names are matched exactly. Any other child, including lower-case
                    // spellings of these names, is ignored and leaves the field unset.
                    if (s.getNodeName().equals("ZKTPWZ")) {
                        String zktpwz = s.getTextContent();
                        lf.setZktpwz(zktpwz);
                    } else if (s.getNodeName().equals("ZKWDWJM")) {
                        String zkwdwjm = s.getTextContent();
                        lf.setZkwdwjm(zkwdwjm);
                    } else if (s.getNodeName().equals("ZKMC")) {
                        String zkmc = s.getTextContent();
                        lf.setZkmc(zkmc);
                    } else if (s.getNodeName().equals("ZKID")) {
                        String zkid = s.getTextContent();
                        lf.setZkid(zkid);
                    }
                }
                // List order follows document order of the Llzkxx elements, since nodes are walked
                // from index zero upward.
                lib.add(lf);
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (lib == null || lib.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return lib;
    }

    // 解析内容
    public static ContentInfoBeanApha parseCotentInfo(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        // Remains null until a News element is visited. The final null check turns an unrecognised
        // status into the unknown-error text, not the no-more-data text the list parsers use.
        ContentInfoBeanApha ciba = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {

            // News must sit directly under result and message; nested deeper, it is not found and
            // the reply counts as an unknown error.
            nodes = (NodeList) xpath.evaluate("/result/message/News", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                Node s = null;
                NodeList childnodes = nodes.item(i).getChildNodes();
                // A new bean is created for each News element and replaces the previous one, so
                // only the last survives; a reply with two News elements returns the second and
                // drops the first.
                ciba = new ContentInfoBeanApha();

                for (int j = 0; j < childnodes.getLength(); j++) {
                    s = childnodes.item(j);

                    if (s.getNodeName().equals("Title")) {
                        String title = s.getTextContent();
                        ciba.setTitle(title);
                    } else if (s.getNodeName().equals("Author")) {
                        String Author = s.getTextContent();
                        ciba.setAuthor(Author);
                    } else if (s.getNodeName().equals("Time")) {
                        String Time = s.getTextContent();
                        ciba.setTime(Time);
                    } else if (s.getNodeName().equals("Content")) {
                        String Content = s.getTextContent();
                        ciba.setContent(Content);
                    } else if (s.getNodeName().equals("VideoUrl")) {
                        String VideoUrl = s.getTextContent();
                        ciba.setVideoUrl(VideoUrl);
                    }
                }
            }
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            // The failure branch mirrors the list parsers: the last child of message becomes the
            // exception message.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (ciba == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        return ciba;
    }


    //解析图片新闻
    public static ContentInfoBeanApha parseCotentImage(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        // Remains null unless the status is true; any other status that is not false leads to the
        // unknown-error throw at the end.
        ContentInfoBeanApha ciba = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            // Created before the lookups, so on the true path this bean is returned as long as
            // none of the four lookups below throws.
            ciba = new ContentInfoBeanApha();
            // All four values are the first match anywhere in the document, and later matches are
            // ignored. A missing element makes item(0) null and raises NullPointerException.
            nodes = (NodeList) xpath.evaluate("//Title", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String strTitle = nodes.item(0).getTextContent();
            ciba.setTitle(strTitle);

            NodeList nodesTime = (NodeList) xpath.evaluate("//Time", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String strTime = nodesTime.item(0).getTextContent();
            ciba.setTime(strTime);

            NodeList nodesImageUrl = (NodeList) xpath.evaluate("//ImgUrl", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String strImageUrl = nodesImageUrl.item(0).getTextContent();

            // The ImgUrl text is appended to CommonInfo.PIC_URL by plain string concatenation,
            // with no separator added or removed, so the two parts must join correctly as sent.
            ciba.setImageUrl(CommonInfo.PIC_URL + strImageUrl);

            NodeList nodesDescri = (NodeList) xpath.evaluate("//Describle", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String strDescri = nodesDescri.item(0).getTextContent();
            // The Describle text is stored as the bean's content, so callers read the image
            // description through the content field.
            ciba.setContent(strDescri);
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                // Only the last child's text is kept, as in the other failure branches.
                Node node = ErrsNodes.item(i);
                errRes = node.getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (ciba == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        return ciba;
    }

    //建议详情查询
    public static LiaisonQueryDetailBean parseLiaisonSuggestQueryDatail(Context context, String strXmlData)
            throws XPathExpressionException, IOException, XmlBackInfoException {
        // Same status rules, but on success a single bean is filled from first matches of
        // upper-case element names instead of building a list of items.
        LiaisonQueryDetailBean lqdb = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            // Assigned before any lookup, so on the true path the method either returns this bean
            // fully filled or throws from one of the lookups below.
            lqdb = new LiaisonQueryDetailBean();

            // All eleven fields are required and taken as the first match in the whole document. Any
            // absent element makes item(0) null and throws before the bean is returned.
            NodeList jsmList = (NodeList) xpath.evaluate("//JSM", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String jsm = jsmList.item(0).getTextContent();
            lqdb.setJsm(jsm);

            NodeList XM = (NodeList) xpath.evaluate("//XM", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String xm = XM.item(0).getTextContent();
            lqdb.setXm(xm);

            NodeList XB = (NodeList) xpath.evaluate("//XB", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String xb = XB.item(0).getTextContent();
            lqdb.setXb(xb);

            NodeList MZ = (NodeList) xpath.evaluate("//MZ", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String mz = MZ.item(0).getTextContent();
            lqdb.setMz(mz);

            NodeList DW = (NodeList) xpath.evaluate("//DW", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String dw = DW.item(0).getTextContent();
            lqdb.setDw(dw);

            NodeList YX = (NodeList) xpath.evaluate("//YX", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String yx = YX.item(0).getTextContent();
            lqdb.setYx(yx);

            NodeList DH = (NodeList) xpath.evaluate("//DH", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String dh = DH.item(0).getTextContent();
            lqdb.setDh(dh);

            NodeList SFZ = (NodeList) xpath.evaluate("//SFZ", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String sfz = SFZ.item(0).getTextContent();
            lqdb.setSfz(sfz);

            NodeList YJBT = (NodeList) xpath.evaluate("//YJBT", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String yjbt = YJBT.item(0).getTextContent();
            lqdb.setYjbt(yjbt);

            NodeList YJNR = (NodeList) xpath.evaluate("//YJNR", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String yjnr = YJNR.item(0).getTextContent();
            lqdb.setYjnr(yjnr);

            NodeList HFNR = (NodeList) xpath.evaluate("//HFNR", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            String hfnr = HFNR.item(0).getTextContent();
            // HFNR is the last field set; if it is missing, the exception raised by item(0)
            // discards the partly filled bean.
            lqdb.setHfnr(hfnr);
        } else if (strResult != null && strResult.equals("false")) {
            // TODO 若返回消息不为空，就可以作为异常信息处理
            String errRes = null;
            // A false status throws with the last message child's text, so the null check below is
            // reached only for an unrecognised status.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("/result/message/*", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                errRes = ErrsNodes.item(i).getTextContent();
            }
            throw new XmlBackInfoException(errRes);
        }

        if (lqdb == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        return lqdb;
    }

    // 解析查询返回的回复信息
    public static String parseQuery(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        // Holds whatever ends up returned: the reply text on success or the server message on
        // failure. Both come back as a plain String, so the return type does not tell callers
        // which case occurred.
        String strResult = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strSuccess = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strSuccess = node.getTextContent();
        }
        if (strSuccess != null && strSuccess.equals("true")) {

            NodeList nodesReply = (NodeList) xpath.evaluate("//HFXX", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);
            // Only the first HFXX element is read; if none exists, item(0) is null and
            // NullPointerException is raised.
            strResult = nodesReply.item(0).getTextContent();
        } else if (strSuccess != null && strSuccess.equals("false")) {
            // Unlike the list parsers, the failure text is the whole text of every message
            // element, with the last one kept, and it is returned rather than thrown.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("//message", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                Node node = ErrsNodes.item(i);
                strResult = node.getTextContent();
            }
        }

        // Null only when the status was neither true nor false. Both recognised branches assign
        // element text, which getTextContent does not return as null.
        if (strResult == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        return strResult;
    }

    // 联络小组登陆
    public static String parseLiaisonLogin(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        String strResult = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        // This reply is queried for an element named success, not the suceess name used by the
        // other XML methods. A login reply using the other name finds nothing and is reported as
        // an unknown error.
        NodeList nodes = (NodeList) xpath.evaluate("//success", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strSuccess = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strSuccess = node.getTextContent();
            Log.e("sss", strSuccess);
        }
        if (strSuccess != null && strSuccess.equals("true")) {
            // Success is returned as the literal string true and failure as the message text.
            // Callers tell the two apart by comparing the result with true.
            strResult = "true";

        } else if (strSuccess != null && strSuccess.equals("false")) {
            // The failure text is the full text of the last message element, found at any depth.
            NodeList ErrsNodes = (NodeList) xpath.evaluate("//message", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            // 获取返回的异常信息
            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                Node node = ErrsNodes.item(i);
                strResult = node.getTextContent();
            }
        }

        // Null only for a status that is neither true nor false, which is turned into the
        // unknown-error text.
        if (strResult == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        return strResult;
    }

    /**
     * 表单信息解析
     *
     * @param context    上下文环境，用于获取上下文环境的某些特殊的数据
     * @param strXmlData 解析的xml源
     * @return 解析的表单信息类
     * @throws XPathExpressionException
     * @throws IOException
     * @throws XmlBackInfoException
     */
    public static FormBean parseFormInfo(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        FormBean fb = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        // Any status text is accepted here, not only true or false. The status and the last child
        // of message are both passed to FormBean, so callers judge the outcome themselves.
        if (strResult != null) {
            // A message with no element children is an unknown error even when the status is true,
            // because FormBean always needs a message value.
            nodes = (NodeList) xpath.evaluate("/result/message/*",
                    new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (nodes == null || nodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }
            String strMessage = null;
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                strMessage = node.getTextContent();
            }

            // The raw status string goes into the bean unchanged, so case or surrounding
            // whitespace from the reply is kept.
            fb = new FormBean(strResult, strMessage);
        }

        if (fb == null) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return fb;
    }

    /**
     * 表单信息解析
     *
     * @param context    上下文环境，用于获取上下文环境的某些特殊的数据
     * @param strXmlData 以&分隔的success=与message=键值对数据
     * @return 解析的表单信息类
     * @throws XPathExpressionException
     * @throws IOException
     * @throws XmlBackInfoException
     */
    public static FormBean parseFormInfo2(Context context, String strXmlData) throws XPathExpressionException,
            IOException, XmlBackInfoException {
        // split drops trailing empty strings, so input made only of ampersands, such as &&, yields
        // an empty array and hits the check below.
        String[] strParts = strXmlData.split("&");
        if (strParts == null || strParts.length <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        // replace removes every occurrence of success=, not just a leading one, so success=true
        // gives true. A first part without the key is kept as it is.
        String strSuccess = strParts[0].replace("success=", "");
        // A reply with no message part gives an empty message.
        String strMessage = strParts.length > 1 ? strParts[1].replace("message=", "") : "";
        // Parts after the second are ignored, so a message containing an ampersand is cut short:
        // success=false&message=a&b gives message a.
        FormBean fb = new FormBean(strSuccess, strMessage);
        return fb;
    }


    /**
     * 批注详情信息解析
     *
     * @param context    上下文环境，用于获取上下文环境的某些特殊的数据
     * @param strXmlData 解析的xml源
     * @return 解析的LiaisonQueryDetailBean类
     * @throws XPathExpressionException
     * @throws IOException
     * @throws XmlBackInfoException
     */
    public static LiaisonQueryDetailBean parseLiaisonSuggestDetail(
            Context context, String strXmlData)
            throws XPathExpressionException, IOException,
            XmlBackInfoException {
        LiaisonQueryDetailBean lqdb = null;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }
        if (strResult != null && strResult.equals("true")) {
            NodeList nodesReply = (NodeList) xpath.evaluate("//HFXX", new InputSource(new StringReader(strXmlData)),
                    XPathConstants.NODESET);

        } else if (strResult != null && strResult.equals("false")) {
            NodeList ErrsNodes = (NodeList) xpath.evaluate("//message", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
            if (ErrsNodes == null || ErrsNodes.getLength() <= 0) {
                throw new XmlBackInfoException(context.getString(R.string.unknow_err));
            }

            for (int i = 0; i < ErrsNodes.getLength(); i++) {
                ErrsNodes.item(i);
            }
        }

        // 结果未被填充，总是按未知错误处理
        if (lqdb == null) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }

        return lqdb;
    }

    //解析提交意见的返回
    public static String parseSuggCommitXml(Context context, String strXmlData)
            throws XPathExpressionException,
            XmlBackInfoException {
        // Returns the raw status text of the last suceess element without checking its value;
        // message content is never read, so callers compare the result themselves.
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }
        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }

        // No exception is raised for a false status here; only a missing suceess element or
        // malformed XML ends the call with an error.
        return strResult;
    }

    // 解析联络员投票题目
    public static List<ConnectorVoteBean> parseConnectorVoteXml(Context context, String strXmlData)
            throws XPathExpressionException, XmlBackInfoException {

        // Created up front so beans can be added directly as Content elements are read. It never
        // holds null.
        List<ConnectorVoteBean> cvbLv = new ArrayList<ConnectorVoteBean>();

        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        NodeList nodes = (NodeList) xpath.evaluate("//suceess", new InputSource(new StringReader(strXmlData)), XPathConstants.NODESET);
        String strResult = null;
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }

        // 获取返回的状态
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            strResult = node.getTextContent();
        }

        // Any status other than exactly true, including false, throws the fixed failure text
        // "获取数据失败". The server's own message is never surfaced by this method.
        if (strResult == null || !strResult.equals("true")) {
            throw new XmlBackInfoException("获取数据失败");
        }

        // Each Content element under /result/message becomes one ConnectorVoteBean holding the
        // vote topic text from TPTMNR and its number from TPTMBH.
        nodes = (NodeList) xpath.evaluate("/result/message/Content", new InputSource(new StringReader(strXmlData)),
                XPathConstants.NODESET);
        if (nodes == null || nodes.getLength() <= 0) {
            throw new XmlBackInfoException(context.getString(R.string.unknow_err));
        }

        for (int i = 0; i < nodes.getLength(); i++) {
            Node s = null;
            NodeList childnodes = nodes.item(i).getChildNodes();
            ConnectorVoteBean cvb = new ConnectorVoteBean();
            for (int j = 0; j < childnodes.getLength(); j++) {
                s = childnodes.item(j);

                if (s.getNodeName().equals("TPTMNR")) {
                    String tptmnr = s.getTextContent();
                    cvb.setTptmnr(tptmnr);
                    // The checked flag is set to false only when a TPTMNR child is present. A
                    // Content without one does not set the flag here, and its bean still joins the
                    // list.
                    cvb.setChecked(false);
                } else if (s.getNodeName().equals("TPTMBH")) {
                    String tptmbh = s.getTextContent();
                    cvb.setTptmbh(tptmbh);
                }
            }
            // Beans are appended in document order, so list positions match the order of the
            // Content elements in the reply.
            cvbLv.add(cvb);
        }

        if (cvbLv == null || cvbLv.size() <= 0) {
            throw new XmlBackInfoException("已经没有更多数据了");
        }
        return cvbLv;
    }
}
