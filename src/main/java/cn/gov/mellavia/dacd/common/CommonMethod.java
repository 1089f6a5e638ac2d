/*
 * Static helpers used by the app's screens, sharing no state beyond two constant tables. They
 * cover device checks (storage, network), clean-up of server dates and HTML, keyboard and toast
 * calls, and validators for phone, ID and IPv4 input. The text helpers hand null straight back and
 * the validators answer false for null, so callers need no null check first.
 */
package cn.gov.mellavia.dacd.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethod {

	/**
	 * Per-position multipliers for the first 17 ID digits; the weighted sum modulo 11 indexes
	 * ID_CHECK_CODES to give the check character testID compares.
	 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
			7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK_CODES = { '1', '0', 'X', '9', '8',
			'7', '6', '5', '4', '3', '2' };

	/**
	 * 提示信息
	 */
	public static void makeNotice(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取SD卡路径，没有SD卡时返回null
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 服务器时间"yyyy-MM-dd HH:mm:ss"转为"yyyy-MM-dd"，无法解析时原样返回
	 */
	public static String StringCastDateString(String strTime) {
		if (strTime == null) {
			return null;
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		// Strict parsing refuses impossible dates such as 2013-02-30 10:00:00, which then come
		// back unchanged.
		in.setLenient(false);
		try {
			// parse stops once the pattern is used up, so 2013-05-06 08:30:00.0 still gives
			// 2013-05-06, while a bare 2013-05-06 fails and is returned as is.
			Date date = in.parse(strTime.trim());
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
					.format(date);
		} catch (ParseException e) {
			return strTime;
		}
	}

	/**
	 * 去掉html中的img标签
	 */
	public static String deleteImgTag(String html) {
		if (html == null) {
			return null;
		}
		return html.replaceAll("(?i)<img[^>]*>", "").replaceAll("(?i)</img>",
				"");
	}

	/**
	 * 去掉html中固定的宽高和字号，使内容适应屏幕
	 */
	public static String replaceSize(String html) {
		if (html == null) {
			return null;
		}
		html = html.replaceAll(
				"(?i)\\s(width|height|size)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)",
				"");
		// The look-behind keeps line-height and border-width, but min-width and max-width are
		// removed too: style="width:100px;color:red" becomes style="color:red".
		html = html.replaceAll(
				"(?i)(?<![\\w-])(min-|max-)?(width|height)\\s*:\\s*[^;\"'>]*;?",
				"");
		html = html.replaceAll("(?i)font-size\\s*:\\s*[^;\"'>]*;?", "");
		return html;
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeInputMethod(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 手机号码校验
	 */
	public static boolean testPhone(String phone) {
		return phone != null && phone.trim().matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 身份证号码校验：15位，或带校验位的18位
	 */
	public static boolean testID(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim();
		// Fifteen-digit numbers carry no check digit and pass on their form alone.
		if (id.matches("^\\d{15}$")) {
			return true;
		}
		if (!id.matches("^\\d{17}[\\dXx]$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// Example 510104199001011230: the weighted sum is 166, 166 % 11 = 1 selects '0', which
		// matches the last digit; a lower-case x counts as X.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
	}

	/**
	 * WifiInfo中的int型ip转为点分形式
	 */
	public static String intToIp(int i) {
		// Lowest byte first: 0x0100A8C0 gives 192.168.0.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	/**
	 * 判断是否为合法的IPv4地址
	 */
	public static boolean isValidIp(String ip) {
		if (ip == null) {
			return false;
		}
		// The -1 limit keeps trailing empty parts, so 1.2.3.4. yields five parts and fails instead
		// of passing as four.
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// Allowing at most three digits keeps parseInt from overflowing; leading zeros such as
			// 010 are accepted.
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 调用系统播放器播放视频
	 */
	public static void playVideo(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		context.startActivity(intent);
	}
}
