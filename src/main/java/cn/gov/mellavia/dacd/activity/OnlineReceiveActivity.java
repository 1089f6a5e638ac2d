/*
 * Collects the complainant's personal details for online intake, verifies the mobile number with
 * an SMS code, and forwards the filled NetInvistBean to OnlineReceive2Activity. onCreate reads the
 * entry flag and title from the launching intent, binds the views and creates an empty bean.
 * Asking for a code posts the number to the server on a background thread. The result comes back
 * to the UI thread through handler, which records the expected code and the number it was sent to.
 * On "next", checkData compares these with the current input, and only if it passes does setBean
 * copy the fields into the bean before it is forwarded with the same flag and title.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.NetInvistBean;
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
 * 【意见受理】-【(立案)网上受理】
 */
public class OnlineReceiveActivity extends BaseActivity {
	/** 性别 */
	protected Spinner sp_receive_six = null;
	/** 姓名 */
	protected EditText dt_receive_name = null;
	/** 身份证 */
	protected EditText dt_receive_id = null;
	/** 手机 */
	protected EditText dt_receive_tel = null;
	/** 验证手机 */
	protected EditText dt_chekc_receive_tel = null;
	/** 住址 */
	protected EditText dt_receive_address = null;
	/** 咨询信息Bean */
	private NetInvistBean netInvistBean;
	/** 类别信息 */
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	/** 进入这个页面的方式 */
	private String fromflg;
	/**
	 * Title taken from the "temp" extra; it is shown here and passed on unchanged to the next
	 * screen.
	 */
	private String tempTitle;
	/** 服务器返回的手机验证码 */
	private String checkCode;
	/** 验证码所发往的号码 */
	private String checkCodePhone;
	/** 进度条 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_receive);
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		tempTitle = intent.getStringExtra("temp");

		setTitle(tempTitle);
		init();
		initData();
	}

	private void init() {
		// 姓名
		dt_receive_name = (EditText) findViewById(R.id.dt_receive_name);
		// 身份证号
		dt_receive_id = (EditText) findViewById(R.id.dt_receive_id);
		// 手机号
		dt_receive_tel = (EditText) findViewById(R.id.dt_receive_tel);
		// 验证
		dt_chekc_receive_tel = (EditText) findViewById(R.id.dt_chekc_receive_tel);
		// 住址
		dt_receive_address = (EditText) findViewById(R.id.dt_receive_address);

		// 性别
		sp_receive_six = (Spinner) findViewById(R.id.sp_receive_six);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
				.createFromResource(this, R.array.type_six,
						android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_receive_six.setAdapter(adapter2);

	}

	private void initData() {
		netInvistBean = new NetInvistBean();
	}

	/**
	 * Dispatches clicks by view id: the code button starts verification, the next button validates
	 * and moves on, and other ids are ignored.
	 */
	public void onClicked(View v) {
		switch (v.getId()) {
		// 点击获取验证码
		case R.id.btn_chk_receive_tel:

			// The number is checked locally first, so no request is sent for a number testPhone
			// rejects.
			if (!CommonMethod.testPhone(dt_receive_tel.getText().toString())) {
				CommonMethod.makeNotice(OnlineReceiveActivity.this,
						getString(R.string.msg_receive_tel));
				dt_receive_tel.setFocusable(true);
			} else {
				// Cancelable, indeterminate dialog; handler closes it when either result message
				// arrives.
				progressDialog = ProgressDialog.show(OnlineReceiveActivity.this, "", getString(R.string.progress_notice), true,
						true);

				// 启用线程来连接网络
				new Thread() {
					// Network access and XML parsing run off the UI thread, and results go back
					// only through handler messages.
					public void run() {
						boolean isOK = false;
						String err = "";
						List<NameValuePair> postValuePairs = new ArrayList<NameValuePair>();
						postValuePairs.add(new BasicNameValuePair("number",
								dt_receive_tel.getText().toString()));
						try {
							// 向服务器发送请求
							String backInfo = HttpUtils.getUrlType(
									"validateNumber",
									postValuePairs);
							// Success needs a non-null FormBean whose success flag is exactly
							// "true"; its message text is kept as err in both cases.
							FormBean formBean = XmlHelper.parseFormInfo2(OnlineReceiveActivity.this,backInfo);
							if(formBean != null) {
								err =formBean.GetMessage();
								if ("true".equals(formBean.GetSuccess())) {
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
							isOK = false;
							err = e.getMessage();

						} catch (Exception e) {
							isOK = false;
							err = getString(R.string.unknow_err);

						} finally {
							// The finally block sends exactly one message per request, so the
							// progress dialog is dismissed whatever the outcome.
							if (isOK) {
								// What 0 carries the server message as obj and, in its data, the
								// number that was actually sent, so later edits to the phone field
								// are detected.
								Message message = handler.obtainMessage(0);
								message.obj = err;
								message.getData().putString("number", postValuePairs.get(0).getValue());
								handler.sendMessage(message);
							} else {
								Message message = handler.obtainMessage(1);
								message.obj = err;
								handler.sendMessage(message);
							}
						}
					};
				}.start();
			}
			break;
		// 点击下一步
		case R.id.btn_receive_next:
			// 需要把页面上的内容进行判断
			if (checkData()) {
				// setBean runs only after checkData passes, so the bean is filled from validated
				// input.
				setBean();
				Intent intent = new Intent(OnlineReceiveActivity.this,
						OnlineReceive2Activity.class);
				intent.putExtra("FORM_BEAN", netInvistBean);
				intent.putExtra("FROM_FLAG", fromflg);
				intent.putExtra("temp", tempTitle);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 把页面上内容存入netInvistBean中
	 */
	private void setBean() {
		netInvistBean.setXm(dt_receive_name.getText().toString().trim());
		// Maps the spinner text to a code: "男" gives "1", and any other entry gives "2".
		String sexNow = sp_receive_six.getSelectedItem().toString().trim();
		if (sexNow.equals("男")) {
			netInvistBean.setXb("1");
		} else {
			netInvistBean.setXb("2");
		}

		netInvistBean.setZjhm(dt_receive_id.getText().toString().trim());
		netInvistBean.setSjhm(dt_receive_tel.getText().toString().trim());
		netInvistBean.setZz(dt_receive_address.getText().toString().trim());

	}

	/**
	 * 检查页面上用户输入的内容
	 * 
	 * @return 校验是否通过
	 */
	private boolean checkData() {
		// Checks run in order and stop at the first failure, so only one notice is shown: name,
		// then ID, then the phone and its code.
		boolean boolResult = true;
		if (dt_receive_name.getText().length() < 1) {
			CommonMethod.makeNotice(OnlineReceiveActivity.this,
					getString(R.string.msg_receive_name));
			dt_receive_name.setFocusable(true);
			boolResult = false;
		} else if (!CommonMethod.testID(dt_receive_id.getText().toString())) {
			CommonMethod.makeNotice(OnlineReceiveActivity.this,
					getString(R.string.msg_receive_id));
			dt_receive_id.setFocusable(true);
			boolResult = false;
		} else {
			// The phone is optional: if it is left blank and no code was requested, all three
			// phone checks are skipped and the form passes.
			String phoneNum = dt_receive_tel.getText().toString();
			if (phoneNum != null && !phoneNum.trim().equals("")
					&& !CommonMethod.testPhone(phoneNum)) {
				CommonMethod.makeNotice(OnlineReceiveActivity.this,
						getString(R.string.msg_receive_tel));
				dt_receive_tel.setFocusable(true);
				boolResult = false;
			} else if (phoneNum != null && !phoneNum.trim().equals("")
					&& (checkCode == null || checkCode.equals("") || !phoneNum.equals(checkCodePhone))) {
				CommonMethod.makeNotice(OnlineReceiveActivity.this,
						"请先获取验证码");
				boolResult = false;
			} else if (checkCode != null
					&& !checkCode.equals(dt_chekc_receive_tel.getText()
							.toString())) {
				CommonMethod.makeNotice(OnlineReceiveActivity.this,
						getString(R.string.msg_check_receive_tel));
				dt_chekc_receive_tel.setFocusable(true);
				boolResult = false;
			}
		}
		return boolResult;
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and can close the dialog and set the
	 * fields that checkData reads.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (progressDialog != null)
					progressDialog.cancel();
				 // On success, the server's message text is stored as the code the user must type.
				 checkCode = (String) msg.obj;
				 checkCodePhone = msg.getData().getString("number");
				break;
			case 1:
				if (progressDialog != null)
					progressDialog.cancel();
				CommonMethod.makeNotice(OnlineReceiveActivity.this,
						(String) msg.obj);
				break;
			}
		}
	};
}
