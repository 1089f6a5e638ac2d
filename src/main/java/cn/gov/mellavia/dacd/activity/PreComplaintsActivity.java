/*
 * Collects the informant's details for a complaint and passes them on to ComplaintsActivity. The
 * phone button checks the number's format and requests a verification code on a background thread.
 * The handler stores the returned text as checkCode, together with the number the request was sent
 * for. The next button runs checkData, which needs a nickname of at least four characters and,
 * when a phone number is given, a code fetched for that exact number and typed correctly. Only
 * then is a PreComplaintsBean built from the fields and the selected complaint type.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.SpinnerItem;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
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
 * 类说明 举报人信息填写页面
 */
public class PreComplaintsActivity extends BaseActivity {
	// Spinner
	protected Spinner sp_complaint_type = null;
	protected Spinner sp_complaint_six = null;
	// 渲染View
	protected EditText dt_complaint_nickname = null;
	protected EditText dt_complaint_tel = null;
	protected EditText dt_chekc_tel = null;
	protected EditText dt_complaint_name = null;
	protected EditText dt_complaint_company = null;

	// 页面标题
	private String tempTitle = null;
	// 来源标志
	private String fromflg;
	private ProgressDialog progressDialog;
	/**
	 * Holds the text returned by a successful code request. It stays null until one succeeds and
	 * is compared with the confirmation field in checkData.
	 */
	private String checkCode;
	// 验证码所发往的号码
	private String checkCodePhone;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;

	/**
	 * Created on the main thread, so the worker's result messages are handled where views and
	 * fields can be changed without races.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			/** 正常服务器返回信息 */
			case 0:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// The server's message text is taken as the code itself. The number comes from the
				// message data, not from the current field, so checkData can tell when the field
				// was changed afterwards.
				checkCode = (String) msg.obj;
				checkCodePhone = msg.getData().getString("number");
				break;
			/** 错误信息返回 */
			case 1:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// msg.obj is the worker's err text, which can be empty when the server answered
				// without success and without a message.
				CommonMethod.makeNotice(PreComplaintsActivity.this,
						(String) msg.obj);
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_complaints);

		// 接收传入的标题
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");

		// tempTitle is used as this page's title and is also forwarded as the "temp" extra to
		// ComplaintsActivity.
		tempTitle = intent.getStringExtra("temp");

		setTitle(tempTitle);
		// 初始化
		init();
		// 数据加载
		initData();
	}

	/** 初始化 */
	private void init() {
		dt_complaint_nickname = (EditText) findViewById(R.id.dt_complaint_nickname);
		dt_complaint_tel = (EditText) findViewById(R.id.dt_complaint_tel);
		dt_chekc_tel = (EditText) findViewById(R.id.dt_chekc_tel);
		dt_complaint_name = (EditText) findViewById(R.id.dt_complaint_name);
		dt_complaint_company = (EditText) findViewById(R.id.dt_complaint_company);

		sp_complaint_type = (Spinner) findViewById(R.id.sp_complaint_type);
		sp_complaint_six = (Spinner) findViewById(R.id.sp_complaint_six);

		// 获取资源配置文件值
		Resources res = getResources();
		String[] mItems_type = res
				.getStringArray(R.array.complaints_type);// 获取String数组
		String[] mItems_code = res
				.getStringArray(R.array.complaints_type_code);
		List<SpinnerItem> listSpin = new ArrayList<SpinnerItem>();
		// The code array sets the item count and each code is paired with the label at the same
		// index, so complaints_type needs at least as many entries as complaints_type_code.
		for (int i = 0; i < mItems_code.length; i++) {
			SpinnerItem item = new SpinnerItem(mItems_code[i].toString(),mItems_type[i].toString());
			listSpin.add(item);
		}

		ArrayAdapter<SpinnerItem> ComplaintsTypeAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, listSpin);
		ComplaintsTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_complaint_type.setAdapter(ComplaintsTypeAdapter);

	

		// The second spinner's choices come directly from the type_six resource array.
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.type_six, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_complaint_six.setAdapter(adapter2);
		
	}

	private void initData() {

	}

	/**
	 * Button点击事件
	 */
	public void onClicked(View view) {
		switch (view.getId()) {
		// 电话获取验证码
		case R.id.btn_complaint_tel:
			String mphone = dt_complaint_tel.getText().toString();
			// A badly formatted number only shows a notice; no request is sent and any earlier
			// checkCode is kept.
			if (!CommonMethod.testPhone(mphone)) {
				CommonMethod.makeNotice(
						PreComplaintsActivity.this,
						getString(R.string.msg_complaint_tel));
				dt_complaint_tel.setFocusable(true);
			} else {
				// 网络请求获取验证码
				progressDialog = ProgressDialog
						.show(PreComplaintsActivity.this, "",
								getString(R.string.progress_notice), true,
								true);
				// The result returns as message 0 with the code text, or message 1 with an error
				// text.
				new Thread() {
					@Override
					public void run() {
						boolean isOK = false;
						String err = "";
						// 设置发送post请求的参数
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The number is read from the field again on the worker thread, and this
						// sent value is what the success message reports back as "number".
						params.add(new BasicNameValuePair("number",
										dt_complaint_tel.getText().toString()));
						try {
							// 获取请求返回的string
							String backInfo = HttpUtils.getUrlType(
									"validateNumber",
									params);
							FormBean formBean = XmlHelper.parseFormInfo2(
									PreComplaintsActivity.this, backInfo);
							// isOK is set only when the parsed success flag is exactly the string
							// "true"; a null bean or any other flag leads to message 1.
							if (formBean != null) {
								err = formBean.GetMessage();
								if ("true".equals(formBean
										.GetSuccess()))
									isOK = true;
							}

						} catch (ClientProtocolException e) {
							err = getString(R.string.unknow_err);
							isOK = false;
						} catch (IOException e) {
							err = getString(R.string.err_net);
							isOK = false;
						} catch (XPathExpressionException e) {
							err = getString(R.string.unknow_err);
							isOK = false;
						} catch (XmlBackInfoException e) {
							err = e.getMessage();
							isOK = false;
						} catch (Exception e) {
							err = getString(R.string.unknow_err);
							isOK = false;
						} finally {
							if (isOK) {
								Message msg = handler.obtainMessage(0);
								msg.obj = err;
								msg.getData().putString("number", params.get(0).getValue());
								handler.sendMessage(msg);
							} else {
								Message msg = handler.obtainMessage(1);
								msg.obj = err;
								handler.sendMessage(msg);
							}
						}
					}
				}.start();
			}
			break;
		case R.id.btn_next:
			// Nothing is built or started unless every check in checkData passes.
			if (checkData()) {
				PreComplaintsBean ComplaintsBean = new PreComplaintsBean();
				ComplaintsBean.setJbrzh(dt_complaint_nickname.getText().toString());
				// Both the code and the name of the complaint type come from the same selected
				// SpinnerItem.
				ComplaintsBean.setLyzl_dm(((SpinnerItem)sp_complaint_type.getSelectedItem()).GetID());
				ComplaintsBean.setLyzl_mc(((SpinnerItem)sp_complaint_type.getSelectedItem()).GetValue());
				ComplaintsBean.setJbrdh(dt_complaint_tel.getText().toString());
				ComplaintsBean.setJbrxm(dt_complaint_name.getText().toString());
				ComplaintsBean.setJbrdw(dt_complaint_company.getText().toString());
				Intent intent = new Intent(PreComplaintsActivity.this, ComplaintsActivity.class);
				intent.putExtra("temp", tempTitle);
				intent.putExtra("FORM_BEAN", ComplaintsBean);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 验证信息收集
	 * 
	 * @return boolean
	 */
	private boolean checkData() {
		// 初始返回值创建
		boolean boolResult = true;

		// 经办人昵称 判断四位以上
		if (dt_complaint_nickname.getText().toString().length() < 4) {
			// A nickname such as "abc" (3 characters) fails here, and the phone checks are then
			// skipped, so only one notice is shown.
			CommonMethod.makeNotice(PreComplaintsActivity.this,
					getString(R.string.msg_complaint_nickname));
			dt_complaint_nickname.setFocusable(true);
			boolResult = false;
		} else {

			String phoneNum = dt_complaint_tel.getText().toString();
			// An empty or whitespace-only phone number skips the format and fetch checks, so the
			// number is optional.
			if (phoneNum != null && !phoneNum.trim().equals("")
					&& !CommonMethod.testPhone(phoneNum)) {
				CommonMethod.makeNotice(
						PreComplaintsActivity.this,
						getString(R.string.msg_complaint_tel));
				dt_complaint_tel.setFocusable(true);
				boolResult = false;
			} else if (phoneNum != null && !phoneNum.trim().equals("")
					&& (checkCode == null || checkCode.equals("") || !phoneNum.equals(checkCodePhone)))// 判断是获取本号码的验证码后 才给与输入确认提示
			{
				// Reached when a number is entered but no code was received, or the code was
				// fetched for a different number; for example, a code requested for number A with
				// the field later changed to number B.
				CommonMethod.makeNotice(PreComplaintsActivity.this,
						"请先获取验证码");
				boolResult = false;
			} else if (checkCode != null
					&& !checkCode.equals(dt_chekc_tel.getText().toString())) {
				// 联系电话验证码确认
				CommonMethod.makeNotice(PreComplaintsActivity.this,
						getString(R.string.msg_check_tel));
				// This branch compares any stored code with the confirmation field exactly, and it
				// still applies when the phone field was cleared after a code was fetched.
				dt_chekc_tel.setFocusable(true);
				boolResult = false;
			}
		}
		// True only if no branch above set it to false.
		return boolResult;
	}
}
