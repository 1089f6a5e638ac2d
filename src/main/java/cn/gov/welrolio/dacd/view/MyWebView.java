/*
 * WebView subclass that wraps an HTML fragment in a minimal page and loads it with an explicit
 * UTF-8 charset.
 */
package cn.gov.welrolio.dacd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
 * 修改WebView中编码问题
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void setCotent(String showContent) {
		String data="<html><head></head><body>"+showContent+"</body></html>";
		// With a null base URL the page loads as about:blank, so relative links in showContent
		// have nothing to resolve against.
		this.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
}
