/*
 * Collects an account value and a query code for the report type given by the Intent's "bm" extra,
 * and runs the query when OK is tapped. init uses bm to set the two input labels, and MyOnClick
 * checks the input before calling getQueryResult. That method sends bm, account and findPwd to
 * "searchForms" on a background thread and hands the parsed reply to handler. On success handler
 * opens QueryResultActivity with the text; on failure it shows a notice. The shared fields
 * account, findPwd and strQueryResult carry data between the click, the thread and the handler.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 举报查询界面
 */
public class QueryJuBaoActivity extends BaseActivity {

	private EditText etAccount;
	private EditText etQueryCode;

	private String title;
	private String bm;
	private String strQueryResult;
	private ProgressDialog progressDialog;

	private TextView tvAccountLabel;
	private TextView tvQueryCodeLabel;
	private Button btnOK;

	private String account;
	private String findPwd;

	private final String TAG = "QueryJuBaoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_jubao);
		init();

	}

	private void init() {
		Intent intent = getIntent();
		title = intent.getStringExtra("temp");
		bm = intent.getStringExtra("bm");
		setTitle(title);
		etAccount = (EditText) findViewById(R.id.query_jubao_zhanghao);//输入信息
		etQueryCode = (EditText) findViewById(R.id.query_jubao_querycode);//查询码

		tvAccountLabel = (TextView) findViewById(R.id.query_jubao_tv_class1);
		tvQueryCodeLabel = (TextView) findViewById(R.id.query_jubao_tv_class2);

		// Each known code chooses the wording of the two labels; for example "05" gives "账号:" and
		// "查询码:". A code not listed keeps the labels from the layout.
		if (bm.equals("01")) {
			tvAccountLabel.setText("身份证号:");
			tvQueryCodeLabel.setText("查询密码:");
		} else if (bm.equals("03")) {
			tvAccountLabel.setText("证件号码:");
			tvQueryCodeLabel.setText("查询密码:");
		} else if (bm.equals("05")) {
			tvAccountLabel.setText("账号:");
			tvQueryCodeLabel.setText("查询码:");
		} else if (bm.equals("06")) {
			tvAccountLabel.setText("姓名:");
			tvQueryCodeLabel.setText("查询码:");
		} else if (bm.equals("07")) {
			tvAccountLabel.setText("身份证号:");
			tvQueryCodeLabel.setText("查询码:");
		} else if (bm.equals("08")) {
			tvAccountLabel.setText("姓名:");
			tvQueryCodeLabel.setText("查询码:");
		} else if (bm.equals("09")) {
			tvAccountLabel.setText("账号:");
			tvQueryCodeLabel.setText("查询码:");
		}

		btnOK = (Button) findViewById(R.id.query_jubao_ok);
		MyOnClick click = new MyOnClick();
		btnOK.setOnClickListener(click);
	}

	/**
	 * 按钮单击事件
	 */
	private class MyOnClick implements View.OnClickListener {

		Intent intent = null;

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.query_jubao_ok:

				account = etAccount.getText().toString();
				findPwd = etQueryCode.getText().toString();
				// An empty account shows a notice and sends nothing; the query code is sent as
				// typed, even when empty.
				if (account != null && !account.equals("")) {
					// 缺少验证
					if (bm.equals("01")) {
						if (!CommonMethod.testID(account)) {
							CommonMethod.makeNotice(QueryJuBaoActivity.this, "请输入正确的身份证号码");
							break;
						}

					} else if (bm.equals("03")) {
						if (!CommonMethod.testID(account)) {
							CommonMethod.makeNotice(QueryJuBaoActivity.this, "请输入正确的身份证号码");
							break;
						}

					} else if (bm.equals("05")) {

					} else if (bm.equals("06")) {

					} else if (bm.equals("07")) {

						if (!CommonMethod.testID(account)) {
							CommonMethod.makeNotice(QueryJuBaoActivity.this, "请输入正确的身份证号码");
							break;
						}

					} else if (bm.equals("08")) {

					}
					getQueryResult();
				} else {
					CommonMethod.makeNotice(QueryJuBaoActivity.this, "请输入查询信息");
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * 获取查询结果
	 */
	private void getQueryResult() {
		// The last argument makes the dialog cancelable by the user. Cancelling does not stop the
		// thread, so handler still acts on the reply when it arrives.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		new Thread(TAG) {

			boolean isOK = false;
			String err = "";

			@Override
			public void run() {

				// account and findPwd are the values stored by the click handler just before this
				// call.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("bm", bm));
				params.add(new BasicNameValuePair("account", account));
				params.add(new BasicNameValuePair("findPwd", findPwd));
				try {
					String backInfo = HttpUtils.getUrlType("searchForms", params);
					strQueryResult = XmlHelper.parseQuery(QueryJuBaoActivity.this, backInfo);
					isOK = true;

				} catch (ClientProtocolException e1) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (IOException e1) {
					isOK = false;
					err = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					err = e.getMessage();
				} catch (Exception e) {
					isOK = false;
					err = getString(R.string.unknow_err);

				} finally {
					// Exactly one message is posted per request: 0 when parsing succeeded,
					// otherwise 1 with err in msg.obj.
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
				// The parsed text travels as the "result" extra. This form stays on the back
				// stack, so returning to it allows another query.
				Intent intent = new Intent(QueryJuBaoActivity.this, QueryResultActivity.class);
				intent.putExtra("result", strQueryResult);
				startActivity(intent);
				break;
			// 查询失败
			case 1:
				CommonMethod.makeNotice(QueryJuBaoActivity.this, (String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is also cancelled when the screen leaves the foreground, for example while a
		// request is still running.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
}
