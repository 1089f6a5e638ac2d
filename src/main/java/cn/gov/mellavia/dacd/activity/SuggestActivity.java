/*
 * Lets the user type feedback and posts it to a server, then reports the outcome. A click on
 * submit checks that the text is not blank. commitSuggestContent then shows a progress dialog and
 * starts a worker thread. That thread sends the text with this device's IP address, parses the XML
 * reply and posts one success or failure message to the handler. The handler closes the dialog and
 * shows a notice on the UI thread.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class SuggestActivity extends BaseActivity {

	private TabHost mTabHost;
	private RadioGroup mRadioGroup;
	
	private EditText suggContent;// 建议文本内容
	private Button commitBtn;// 提交按钮
	
	private ProgressDialog progressDialog;
	
	/**
	 * Created on the UI thread in the field initializer, so it is bound to the main looper and
	 * handleMessage runs there; the worker thread reaches the views only through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the screen closes after a single submit.
			case CommonInfo.COMMIT_SUGG_SUCCESS:
				if(progressDialog != null){
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(SuggestActivity.this, getString(R.string.suggest_commit_success));
				SuggestActivity.this.finish();
				break;
			case CommonInfo.COMMIT_SUGG_FAIL:
				if(progressDialog != null){
					progressDialog.cancel();
				}
				// msg.obj carries the error text built by the worker thread; the activity stays
				// open so the user can retry.
				CommonMethod.makeNotice(SuggestActivity.this, (String)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		setTitle("意见反馈");
		setButtonVisible(false);
		setCancelVisible(true);
		init();
	}

	private void init() {
		suggContent = (EditText)findViewById(R.id.et_suggest);
		commitBtn = (Button)findViewById(R.id.btn_submit);
		commitBtn.setOnClickListener(new MyOnClick());
	}

	private class MyOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit: //提交按钮
				String inputContent = suggContent.getText().toString();
				// Whitespace-only text counts as empty, e.g. "   " trims to "" and shows the
				// empty-content notice instead of sending.
				if(inputContent == null || inputContent.trim().isEmpty()){
					CommonMethod.makeNotice(v.getContext(), getString(R.string.suggest_content_empty));
				}else{
					commitSuggestContent(inputContent);
				}
				break;
			}
		}
	}

	/**
	 * 提交文本内容
	 * @param inputContent
	 */
	private void commitSuggestContent(final String inputContent) {
		// Indeterminate and cancelable; cancelling only hides the dialog, while the worker thread
		// keeps running and still posts its result.
		progressDialog = ProgressDialog.show(SuggestActivity.this, "",
				getString(R.string.progress_notice), true, true);
		
		// Network and parsing run off the UI thread; isOk and err are set by the try or by
		// whichever catch matches, then read in finally.
		new Thread(){
			public void run() {
				boolean isOk = false;
				String err = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("content", inputContent));
					// title is always sent empty; ip is "" when getIP finds no valid address.
					params.add(new BasicNameValuePair("title", ""));
					params.add(new BasicNameValuePair("ip", getIP()));
					String backInfo =  HttpUtils
							.getUrlType(CommonInfo.ADD_SUGG_URL,params);
					String parsedInfo = XmlHelper.parseSuggCommitXml(SuggestActivity.this,backInfo);
					// Only a reply that trims to exactly "true" counts as success; any other text
					// gives the failure text with err_code0.
					if(parsedInfo.trim().equals("true")){//提交成功
						isOk = true;
					}else{
						isOk = false;
						err = getString(R.string.commit_fail)
								+ getString(R.string.err_code0);
					}
				} catch (ClientProtocolException e1) {
					// ClientProtocolException extends IOException, so this catch must stay before
					// the IOException one or protocol errors would be reported as network errors.
					isOk = false;
					err = getString(R.string.commit_fail)
							+ getString(R.string.err_code1);
				} catch (IOException e1) {
					isOk = false;
					// Other I/O failures get the network notice, with no code appended.
					err = getString(R.string.err_net);
				} catch (XmlBackInfoException e1) {
					isOk = false;
					err = getString(R.string.commit_fail)
							+ getString(R.string.err_code2);
				} catch (XPathExpressionException e) {
					isOk = false;
					err = getString(R.string.commit_fail)
							+ getString(R.string.err_code3);
				} catch (Exception e) {
					isOk = false;
					// Catches anything else, e.g. a runtime error from a null parse result, so the
					// thread still reports a failure.
					err = getString(R.string.commit_fail)
							+ getString(R.string.err_code4);
				}finally{
					// finally sends exactly one message per submit, whichever path was taken.
					if(isOk){
						handler.sendEmptyMessage(CommonInfo.COMMIT_SUGG_SUCCESS);
					} else {
						Message msg = handler.obtainMessage(CommonInfo.COMMIT_SUGG_FAIL);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			};
		}.start();
	}

	@Override
	protected void onPause() {
		// Closes the dialog when the screen leaves the foreground; a result that arrives later
		// still shows its notice.
		if(progressDialog != null){
			progressDialog.cancel();
		}
		super.onPause();
	}

	/**
	 * 获取本机的ip
	 * @return
	 */
	private String getIP() {
		// Stays "" unless a valid address is found, and any exception below leaves it that way, so
		// the request parameter is never null.
		String ip = "";
		try {
			String returnIp = null;
			WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
			// Wi-Fi is used only when it is enabled and reports a nonzero address; a zero address
			// sends the lookup to the interface scan instead.
			if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				returnIp = CommonMethod.intToIp(ipAddress);
			} else {
				// Scans every interface and each of its addresses; the last non-loopback address
				// seen wins, and it may be an IPv6 address.
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							returnIp = inetAddress.getHostAddress().toString();
						}
					}
				}
			}
			// Whichever address was found must pass CommonMethod.isValidIp; otherwise ip stays
			// empty.
			if (CommonMethod.isValidIp(returnIp)) {
				ip = returnIp;
			}
		} catch (Exception e) {
			
		}
		return ip;
	}
}
