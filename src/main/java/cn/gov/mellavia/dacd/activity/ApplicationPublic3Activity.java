/*
 * Final step of the application form. It collects three request text fields, validates them,
 * writes them into the ApplicationPublicBean carried in "FORM_BEAN", and submits the bean with any
 * attachments. The submit runs on a background thread that builds XML with XmlBulider.buildAPBXml,
 * posts it through HttpUtils.getUrlType("submitForms", ...) with bm "03", and parses the reply
 * with XmlHelper.parseFormInfo2. The thread reports back through handler with SUCESS or FAILD; the
 * handler closes the progress dialog and either opens ShowBackNumActivity or shows the error.
 * Attachments come from IDPhotoActivity through startActivityForResult.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.AnnexBean;
import cn.gov.mellavia.dacd.bean.ApplicationPublicBean;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.mellavia.dacd.net.XmlBulider;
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
 * 申请表二页
 * 
 */
public class ApplicationPublic3Activity extends BaseActivity {

	private String fromflg;
	private String tempTitle;
	private ApplicationPublicBean apb;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	protected EditText dt_need_info_contents = null;
	protected EditText dt_need_info_for = null;
	protected EditText dt_apply_reason = null;

	/**
	 * Stays null until an attachment result arrives and is passed to buildAPBXml as it stands.
	 * Each onActivityResult replaces it with what IDPhotoActivity.addAnnex returns.
	 */
	private List<AnnexBean> annexList;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前Activityg
		this.setContentView(R.layout.activity_application_public3);
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		tempTitle = intent.getStringExtra("temp");
		apb = intent.getParcelableExtra("FORM_BEAN");
		setTitle(tempTitle);
		this.init();
		this.initData();
	}

	private void init() {
		dt_need_info_contents = (EditText) findViewById(R.id.dt_need_info_contents);
		dt_need_info_for = (EditText) findViewById(R.id.dt_need_info_for);
		dt_apply_reason = (EditText) findViewById(R.id.dt_apply_reason);
	}

	private void initData() {
	}

	public void onClicked(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_public_pre3:
			finish();
			break;
		case R.id.btn_public_submit:
			if (checkData()) {
				setBean();
				// The dialog is cancelable (last argument true) and is shown before the thread
				// starts. The handler closes it in both outcomes, and onPause closes it too.
				progressDialog = ProgressDialog.show(
						ApplicationPublic3Activity.this, "",
						getString(R.string.progress_notice), true, true);
				new Thread() {
					public void run() {
						FormBean fb = null;
						boolean isOk = false;
						String err = "";
						String backInfo = "";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("bm", "03"));
						params.add(new BasicNameValuePair("xml", XmlBulider
								.buildAPBXml(apb, annexList)));
						Message msg;
						try {
							backInfo = HttpUtils.getUrlType("submitForms",
									params);
							fb = XmlHelper.parseFormInfo2(
									ApplicationPublic3Activity.this, backInfo);
							// A "true" reply still counts as a failure when its message is null or
							// empty, because that message is what ShowBackNumActivity receives as
							// "findPwd".
							if (fb.GetSuccess().equals("true")) {
								if (fb.GetMessage() == null
										|| fb.GetMessage().equals("")) {
									isOk = false;
									err = "查询码获取失败，请稍后再试";
								} else {
									isOk = true;
								}
							} else {
								isOk = false;
								err = fb.GetMessage();
							}

						} catch (ClientProtocolException e) {
							isOk = false;
							err = "服务器异常，请稍后再试";
						} catch (IOException e) {
							isOk = false;
							err = "请检查您的手机网络，请稍后再试";
						} catch (XPathExpressionException e) {
							isOk = false;
							err = "服务器异常，请稍后再试";
						} catch (XmlBackInfoException e) {
							isOk = false;
							err = "服务器异常，请稍后再试";
						} catch (Exception e) {
							isOk = false;
							err = "服务器异常，请稍后再试";
						} finally {
							if (isOk) {
								msg = handler.obtainMessage(SUCESS);
								msg.obj = fb.GetMessage();
								handler.sendMessage(msg);
							} else {
								msg = handler.obtainMessage(FAILD);
								msg.obj = err;
								handler.sendMessage(msg);
							}
						}
					};
				}.start();
			}
			break;
		case R.id.btn_application_attachments_submit:
			intent = new Intent(this, IDPhotoActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	private void setBean() {
		apb.setSqxxnr(dt_need_info_contents.getText().toString());
		apb.setSqxxyt(dt_need_info_for.getText().toString());
		apb.setSqxxly(dt_apply_reason.getText().toString());
	}

	private boolean checkData() {
		boolean boolResult = true;
		if (dt_need_info_contents.getText().length() < 1) {
			CommonMethod.makeNotice(this,
					getString(R.string.msg_public_need_info_contents));
			dt_need_info_contents.setFocusable(true);
			boolResult = false;
		} else if (dt_need_info_for.getText().length() < 1) {
			CommonMethod.makeNotice(this,
					getString(R.string.msg_public_need_info_for));
			dt_need_info_for.setFocusable(true);
			boolResult = false;
		} else if (dt_apply_reason.getText().length() < 1) {
			CommonMethod.makeNotice(this,
					getString(R.string.msg_public_apply_reason));
			dt_apply_reason.setFocusable(true);
			boolResult = false;
		}
		return boolResult;
	}

	/**
	 * The what codes the worker thread chooses between in its finally block and the handler
	 * switches on.
	 */
	private final static int SUCESS = 0;
	private final static int FAILD = 1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			case SUCESS:
				if (null != progressDialog) {
					progressDialog.cancel();
				}
				intent = new Intent(ApplicationPublic3Activity.this,
						ShowBackNumActivity.class);
				// The reply message goes out as "findPwd", along with the same bm "03" used for
				// the request and apb.getZjhm() as "account".
				intent.putExtra("findPwd", (String) msg.obj);
				intent.putExtra("bm", "03");
				intent.putExtra("account", apb.getZjhm());
				startActivity(intent);
				overridePendingTransition(0, 0);
				break;
			case FAILD:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(ApplicationPublic3Activity.this,
						(String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Also closes the dialog whenever this screen leaves the foreground, for example when
		// ShowBackNumActivity opens over it.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result from the attachment screen, whatever the result code. addAnnex
		// receives the current list, the result code and the data, and its return value becomes
		// annexList.
		annexList = IDPhotoActivity.addAnnex(annexList, resultCode, data);
	}
}
