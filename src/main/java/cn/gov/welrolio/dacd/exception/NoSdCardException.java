/*
 * Checked throwable carrying a message, for when no SD card is available.
 */
package cn.gov.welrolio.dacd.exception;

public class NoSdCardException extends Throwable {

	private static final long serialVersionUID = -8826418329480783764L;

	public NoSdCardException(String msg) {
		super(msg);
	}
}
