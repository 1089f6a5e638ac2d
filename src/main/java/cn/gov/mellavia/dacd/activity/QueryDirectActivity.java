/*
 * Shows the result of a query whose parameters arrive with the launching Intent, without asking
 * the user for anything. init reads account, bm and findPwd and starts getQueryResult right away.
 * A background thread sends them to the "searchForms" request through HttpUtils and parses the
 * reply with XmlHelper.parseQuery. It then posts a message to handler, which runs on the main
 * thread, cancels the progress dialog and shows either the parsed text or a notice followed by the
 * no-data text.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 直接查询结果
 */
public class QueryDirectActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * The worker thread fills this before posting message 0, and handler reads it there; it is
	 * still null while init runs, so the first setText shows nothing.
	 */
	private String strQueryResult; // 查询结果

	private ProgressDialog progressDialog;

	private TextView tvResult; // 要显示的查询结果


	private String bm;// 举报类型
	private String account;
	private String findPwd;

	private final String TAG = "QueryDirectActivity";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_result);
		init();

	}

	private void init() {

		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		bm = intent.getStringExtra("bm");
		findPwd = intent.getStringExtra("findPwd");

		setTitle("查询结果");
		setDirectQueryToMainVisible(true);
		tvResult = (TextView) findViewById(R.id.query_result_tv_info);
		tvResult.setText(strQueryResult);
		getQueryResult();
	}

	/**
	 * 获取查询结果
	 */
	private void getQueryResult() {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		new Thread(TAG) {

			// These live on the anonymous thread so the finally block can see what the try or
			// catch branch decided.
			boolean isOK = false;
			String err = "";

			@Override
			public void run() {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("bm", bm));
				params.add(new BasicNameValuePair("account", account));
				params.add(new BasicNameValuePair("findPwd", findPwd));
				// ClientProtocolException is a subclass of IOException, so it must be caught first
				// to get the unknown-error text instead of the network-error text; XPath,
				// XmlBackInfo and any other exception all map to the no-data text.
				try {
					String backInfo = HttpUtils.getUrlType("searchForms", params);
					strQueryResult = XmlHelper.parseQuery(QueryDirectActivity.this, backInfo);
					isOK = true;

				} catch (ClientProtocolException e1) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (IOException e1) {
					isOK = false;
					err = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					isOK = false;
					err = getString(R.string.query_no_data);
				} catch (XmlBackInfoException e) {
					isOK = false;
					err = getString(R.string.query_no_data);
				} catch (Exception e) {
					isOK = false;
					err = getString(R.string.query_no_data);

				} finally {
					// finally runs on every path, so each request posts exactly one message: 0 on
					// success, or 1 carrying err in msg.obj.
					if (isOK)
						handler.sendEmptyMessage(0);
					else {
						Message msg = handler.obtainMessage(1);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			// 查询成功
			case 0:
				tvResult.setText(strQueryResult);

				break;
			// 查询失败
			case 1:
				CommonMethod.makeNotice(QueryDirectActivity.this, (String) msg.obj);
				tvResult.setText(getString(R.string.query_no_data));
				break;
			}
		}
	};


	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			// Finishes only this screen and returns to whatever started it.
			case R.id.btn_back:
				this.finish();
				break;
			// Opens MainActivity on top without finishing this screen.
			case R.id.btn_directquery_main:
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

}
