/*
 * Second step of a letter form: it collects a title and body, attaches files chosen in
 * IDPhotoActivity, and submits everything over HTTP. onCreate receives the sender details as a
 * MailBoxBean and the screen title from the first step, and onActivityResult keeps annexList up to
 * date. The submit button validates the fields, copies them into the bean and starts a worker
 * thread that builds the parameters, posts them and parses the reply. The worker reports only
 * through handler, which runs on the main thread, closes the progress dialog and then either opens
 * ShowBackNumActivity or shows the error text. The title string decides both the "bm" code and
 * which XML builder is used, and the same choice is made again when forwarding to the next screen.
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
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.MailBoxBean;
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

public class SendLetter2Activity extends BaseActivity {
	/** 发送数据成功 **/
	private static final int UPLOAD_SUCCESS = 0;
	/** 发送数据失败 **/
	private static final int UPLOAD_FAILURE = 1;

	/** 回调函数成功 **/
	private final static int HANDLER_SUCCESS = 0x01;
	/** 回调函数失败 **/
	private final static int HANDLER_FAIL = 0x02;
	private static final int TIMEOUTSOCKET = 10000;
	private static final int TIMEOUTCONNECTION = 10000;

	/**
	 * Bound in init, then read by checkData and again when the submit branch copies their text
	 * into mailBoxBean.
	 */
	protected EditText dt_letter_title = null;
	protected EditText dt_letter_contents = null;

	/**
	 * Created on each submit and cancelled by handler on either outcome; the null checks there
	 * cover a message that arrives when no dialog was shown.
	 */
	private ProgressDialog progressDialog;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	private String fromflg;
	/**
	 * Screen title received as the "temp" extra; it is compared with the mailbox title string to
	 * pick "06" or "08" for the request and for the follow-up screen.
	 */
	private String tempTitle;
	private String RequestNo;
	/**
	 * Starts null and is replaced on every activity result; it is passed as it is to the XML
	 * builders, so it may still be null if nothing was attached.
	 */
	private List<AnnexBean> annexList;
	/**
	 * Filled by the previous screen; if the extra is missing, submit creates an empty bean, so
	 * only the title and body are set.
	 */
	private MailBoxBean mailBoxBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_letter2);

		Intent intent = getIntent();
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		mailBoxBean = (MailBoxBean) intent.getParcelableExtra("FORM_BEAN");

		init();
		initData();
	}

	/**
	 * 初始化
	 */
	private void init() {

		dt_letter_title = (EditText) findViewById(R.id.dt_letter_title);
		dt_letter_contents = (EditText) findViewById(R.id.dt_letter_contents);

	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {

	}

	/**
	 * 单击触发事件
	 * 
	 * @param view
	 */
	public void onClicked(View view) {
		switch (view.getId()) {
		// 上一步
		case R.id.btn_letter_pre:

			finish();
			break;
		// 上传附件
		case R.id.btn_letter_attachments_submit:
			Intent intent = new Intent(this, IDPhotoActivity.class);
			// Request code 0 is not checked later: every result that reaches onActivityResult is
			// handed to IDPhotoActivity.addAnnex.
			startActivityForResult(intent, 0);
			break;
		// 提交
		case R.id.btn_letter_submit:
			// Validation runs on the main thread before any network work; a failed check shows a
			// notice and nothing is sent.
			if (checkData()) {
				if (mailBoxBean == null) {
					mailBoxBean = new MailBoxBean();
				}
				// The last argument makes the dialog cancelable, so the user can dismiss it; the
				// worker still runs and its message is still handled.
				progressDialog = ProgressDialog.show(this, "",
						getString(R.string.progress_notice), true, true);
				mailBoxBean.setZt(dt_letter_title.getText().toString());
				mailBoxBean.setLxnr(dt_letter_contents.getText().toString());
				// The network call runs off the main thread, and the outcome returns only through
				// handler because the dialog and views must be touched on the main thread.
				new Thread() {
					public void run() {
						boolean isOK = false;
						String err = "";
						{
							Message msg;
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// Exact match on the title; any other title, null included, takes the
							// "08" branch with buildSendLetter2Xml.
							if ("检察长信箱".equals(tempTitle)) {
								params.add(new BasicNameValuePair("bm", "06"));
								// 封装xml
								params.add(new BasicNameValuePair("xml",
										XmlBulider.buildSendLetterXml(
												mailBoxBean, annexList)));
							} else {
								params.add(new BasicNameValuePair("bm", "08"));
								// 封装xml
								params.add(new BasicNameValuePair("xml",
										XmlBulider.buildSendLetter2Xml(
												mailBoxBean, annexList)));
							}
							try {
								// 发送http请求
								String back = HttpUtils.getUrlType(
										"submitForms", params);
								// A null formBean leaves isOK false and err empty, so the user
								// then sees an empty failure notice.
								FormBean formBean = XmlHelper.parseFormInfo2(SendLetter2Activity.this,back);
								if(formBean != null){
									err = formBean.GetMessage();
									// Only the literal "true" counts as success; the server
									// message is kept in err either way, then forwarded or shown.
									if("true".equals(formBean.GetSuccess())){
										isOK = true;
									}									
								}
							} catch (ClientProtocolException e) {
								isOK = false;
								err = getString(R.string.unknow_err);
							} catch (IOException e) {
								isOK = false;
								err = getString(R.string.err_net);
							} catch (XPathExpressionException e) {
								isOK = false;
								err = getString(R.string.unknow_err);
							} catch (XmlBackInfoException e) {
								// Unlike the other failures, this one shows the exception's own
								// message instead of a generic resource string.
								isOK = false;
								err = e.getMessage();
							} catch (Exception e) {
								isOK = false;
								err = getString(R.string.unknow_err);
							} finally {
								// Runs on every path, so exactly one message is sent per submit,
								// even after an unchecked exception was caught above.
								if (isOK) {
									msg = handler.obtainMessage(HANDLER_SUCCESS);
									msg.obj = err;
									handler.sendMessage(msg);
								} else {
									msg = handler.obtainMessage(HANDLER_FAIL);
									msg.obj = err;
									handler.sendMessage(msg);
								}
							}
						}
					}
				}.start();
			}

			break;
		}
	}

	/**
	 * handler，判断上传信息回调函数
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 上传成功
			case HANDLER_SUCCESS:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(SendLetter2Activity.this, "提交成功");

				Intent intentSuccess = new Intent(SendLetter2Activity.this,
						ShowBackNumActivity.class);
				// The server message is forwarded as the "findPwd" extra, with the same "bm"
				// choice as the request and the sender name as "account".
				intentSuccess.putExtra("findPwd", (String) msg.obj);
				intentSuccess.putExtra("bm", "检察长信箱".equals(tempTitle) ? "06" : "08");
				intentSuccess.putExtra("account", mailBoxBean.getFjrxm());
				startActivity(intentSuccess);
				// Finishing after starting the next screen drops this one from the back stack, and
				// the zero transitions suppress the animation.
				finish();
				overridePendingTransition(0, 0);
				break;
			// 上传失败
			case HANDLER_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(SendLetter2Activity.this, (String) msg.obj);
				break;
			}
		}
	};

	/**
	 * 检查字符串是否为空
	 * 
	 * @return
	 */
	private boolean checkData() {
		boolean boolResult = true;
		// Length under one means empty, so whitespace-only text passes; only the first empty field
		// is reported.
		if (dt_letter_title.getText().length() < 1) {
			CommonMethod.makeNotice(this, getString(R.string.msg_title_info));
			dt_letter_title.setFocusable(true);
			boolResult = false;
		} else if (dt_letter_contents.getText().length() < 1) {
			CommonMethod
					.makeNotice(this, getString(R.string.msg_title_contents));
			dt_letter_contents.setFocusable(true);
			boolResult = false;
		}
		return boolResult;
	}

	/**
	 * Wraps each bean field in its own tag by string concatenation, for example a name "abc"
	 * becomes "<FJRXM>abc</FJRXM>", and nests them inside JCZXX and formdata; a null bean returns
	 * the empty string.
	 */
	private String beanToXML(MailBoxBean mailBoxBean) {
		String fjrxm = "";
		String fjrxb = "";
		String dhhm = "";
		String dz = "";
		String yb = "";
		String mymail = "";
		String zt = "";
		String lxnr = "";
		if (mailBoxBean == null) {
			return fjrxm;
		}
		fjrxm = "<FJRXM>" + mailBoxBean.getFjrxm() + "</FJRXM>";
		fjrxb = "<FJRXB>" + mailBoxBean.getFjrxb() + "</FJRXB>";
		dhhm = "<DHHM>" + mailBoxBean.getDhhm() + "</DHHM>";
		dz = "<DZ>" + mailBoxBean.getDz() + "</DZ>";
		yb = "<YB>" + mailBoxBean.getYb() + "</YB>";
		mymail = "<EMAIL>" + mailBoxBean.getEmail() + "</EMAIL>";
		zt = "<ZT>" + mailBoxBean.getZt() + "</ZT>"; // 主题
		lxnr = "<LXNR>" + mailBoxBean.getLxnr() + "</LXNR>"; // 来信内容
		StringBuffer data = new StringBuffer();
		data.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		data.append("<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		data.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		data.append("<JCZXX>");
		data.append("<DWBM></DWBM>");
		data.append(fjrxm);
		data.append(fjrxb);
		data.append(dhhm);
		data.append(dz);
		data.append(yb);
		data.append(mymail);
		data.append(zt);
		data.append(lxnr);
		data.append("</JCZXX>");
		data.append("</formdata>");
		return data.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever addAnnex returns replaces the list, for any request and result code.
		annexList = IDPhotoActivity.addAnnex(annexList, resultCode, data);
	}
}
