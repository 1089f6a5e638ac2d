/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex digits through the HEX
 * table. Both checked exceptions become IllegalStateException, since every Java platform must
 * supply MD5 and UTF-8; a null string throws NullPointerException.
 */
package cn.gov.welrolio.dacd.parsedate;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 字符串UTF-8编码的MD5值，32位小写十六进制
	 */
	public static String getMD5ofStr(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The mask drops the sign bits the shift copies in, so byte -1 (0xFF) gives index
				// 15, 'f'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
				out[i * 2 + 1] = HEX[digest[i] & 0x0F];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
