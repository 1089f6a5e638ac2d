/*
 * Checked throwable that only carries the message string passed to its constructor.
 */
package cn.gov.welrolio.dacd.exception;

/*
 * XML文件中BackInfo标签出现异常
 */
public class XmlBackInfoException extends Throwable {

	private static final long serialVersionUID = -454372849161266386L;

	public XmlBackInfoException(String str) {
		super(str);
	}
}
