/*
 * Collects the client's name, ID number, phone, age, gender and work unit for a lawyer
 * appointment, checks them, and passes them in an AttorneyOrderBean to
 * AttorneyAppointment2Activity. Pressing the phone-check button sends the number to the server's
 * validateNumber call on a worker thread, and the result comes back through the handler. On
 * success the handler stores the returned message as checkCode, together with the number it was
 * requested for. checkData then requires a non-empty phone to equal checkCodePhone and the typed
 * code to equal checkCode, so the code request must come before the next button is accepted.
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
import cn.gov.mellavia.dacd.bean.AttorneyOrderBean;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.bean.FormBean;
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
 * 委托律师
 *
 */
public class AttorneyAppointmentActivity extends BaseActivity {

	/**
	 * 性别
	 */
	protected Spinner sp_attorney_six = null;

	/**
	 * 委托人姓名
	 */
	protected EditText dt_attorney_name = null;

	/**
	 * 委托人证件号（身份证号）
	 */
	protected EditText dt_attorney_id = null;

	/**
	 * 委托人联系电话
	 */
	protected EditText dt_attorney_tel = null;

	/**
	 * 委托人电话验证码
	 */
	protected EditText dt_chekc_attorney_tel = null;

	/**
	 * 委托人年龄
	 */
	protected EditText dt_attorney_age = null;

	/**
	 * 单位
	 */
	protected EditText dt_attorney_company = null;
	
	private String fromflg;

	private ProgressDialog progressDialog;

	// 委托律师bean
	private AttorneyOrderBean aob;

	// 投诉类别
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	
	// 头部
	private String tempTitle;
	
	// 服务器返回的验证码
	private String checkCode;

	// 验证码所发往的号码
	private String checkCodePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attorney_appointment);
		
		 // FROM_FLAG is kept in fromflg, and temp supplies the header title, which is also passed
		 // on to the next screen.
		 Intent intent=getIntent();
		 fromflg=intent.getStringExtra("FROM_FLAG");
		 tempTitle=intent.getStringExtra("temp");
		
		setTitle(tempTitle);
		init();
		initData();
	}
	
	private void init() {
		dt_attorney_name = (EditText) findViewById(R.id.dt_attorney_name);
		dt_attorney_id = (EditText) findViewById(R.id.dt_attorney_id);
		dt_attorney_tel = (EditText) findViewById(R.id.dt_attorney_tel);
		dt_chekc_attorney_tel = (EditText) findViewById(R.id.dt_chekc_attorney_tel);
		dt_attorney_age = (EditText) findViewById(R.id.dt_attorney_age);
		dt_attorney_company = (EditText) findViewById(R.id.dt_attorney_company);
		sp_attorney_six = (Spinner) findViewById(R.id.sp_attorney_six);

		// Gender choices come from the type_six array; setBean turns the selected text into a
		// code.
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
				.createFromResource(this, R.array.type_six,
						android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_attorney_six.setAdapter(adapter2);
	}
	
	private void initData() {
		// One bean per activity instance; setBean overwrites all its fields on each accepted press
		// of next, so returning and pressing next again sends the latest input.
		aob = new AttorneyOrderBean();
	}


	/**
	 * 事件处理
	 *
	 * @param view
	 */
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_attorney_next:
			if (checkData()) {
				setBean();
				Intent intent=new Intent(this,AttorneyAppointment2Activity.class);
				intent.putExtra("temp", tempTitle);
				// The bean travels as an Intent extra, so AttorneyOrderBean has to be Serializable
				// or Parcelable for this putExtra overload to apply.
				intent.putExtra("FORM_BEAN", aob);
				startActivity(intent);
			}
			break;
		case R.id.btn_chk_attorney_tel:
			//检测电话号码是否正确
			if(!CommonMethod.testPhone(dt_attorney_tel.getText().toString())){
				// An invalid number stops here with a notice; no dialog is shown and no request is
				// sent.
				CommonMethod.makeNotice(this, getString(R.string.msg_letter_tel));
				dt_attorney_tel.setFocusable(true);
				break;
			}
			
			// The dialog can be cancelled by the user; the handler also cancels it however the
			// request ends.
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.progress_notice), true, true);
			
			new Thread() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					boolean isOK = false;
					String err = "";
					// The number is read once into params, so the value sent to the server is the
					// same one reported back as checkCodePhone, even if the field changes during
					// the request.
					params.add(new BasicNameValuePair("number",dt_attorney_tel.getText().toString()));
					try {
						String backInfo = HttpUtils.getUrlType("validateNumber",params);
						FormBean formBean=XmlHelper.parseFormInfo2(AttorneyAppointmentActivity.this,backInfo);
						// A null formBean leaves isOK false and err empty, so the failure notice
						// shows an empty text.
						if(formBean!=null){
							err=formBean.GetMessage();
							// Only the exact string "true" counts as success; the message text in
							// err is what becomes the expected code.
							if("true".equals(formBean.GetSuccess())){
								isOK=true;
							}
						}										
					} catch (ClientProtocolException e) {
						// Each catch chooses the notice text: IO errors get err_net,
						// XmlBackInfoException brings its own message, and everything else gets
						// unknow_err.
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
					}finally{
						// The finally block always posts exactly one message, so the dialog is
						// closed on the UI thread: what 0 carries the message and the number, and
						// what 1 carries only the message.
						if(isOK){
							Message msg=handler.obtainMessage(0);
							msg.obj=err;
							msg.getData().putString("number", params.get(0).getValue());
							handler.sendMessage(msg);
						}else{
							Message msg=handler.obtainMessage(1);
							msg.obj=err;
							handler.sendMessage(msg);
						}
					}
				}
			}.start();
			
			break;
		default:
			break;
		}
	}

	/**
	 * bean设定
	 */
	private void setBean(){
		aob.setXm(dt_attorney_name.getText().toString());
		aob.setSfzhm(dt_attorney_id.getText().toString());
		aob.setLxdh(dt_attorney_tel.getText().toString());
		// The text is trimmed first, so "男" stores "1"; any other item stores "2".
		if(sp_attorney_six.getSelectedItem().toString().trim().equals("男")){
			aob.setXb("1");
		}else{
			aob.setXb("2");
		}
		aob.setNl(dt_attorney_age.getText().toString());
		aob.setDw(dt_attorney_company.getText().toString());
	}

    
	/**
	 * 输入检测
	 * 
	 * @return
	 */
	private boolean checkData() {
		//返回值
		boolean boolResult=true;
		// 检测姓名
		if (dt_attorney_name.getText().length() < 1) {
			CommonMethod.makeNotice(this, getString(R.string.msg_letter_name));
			dt_attorney_name.setFocusable(true);
			boolResult=false;
		// 检测身份证号码
		}else if(!CommonMethod.testID(dt_attorney_id.getText().toString())){
			CommonMethod.makeNotice(this, getString(R.string.msg_receive_id));
			dt_attorney_id.setFocusable(true);
			boolResult=false;
		}else{
			// 检测手机号
			String phoneNum = dt_attorney_tel.getText().toString();
			// The phone is optional: an empty or whitespace-only number skips the format and
			// code-request checks. The checks run in order and stop at the first failure, so only
			// one notice appears.
			if (phoneNum != null && !phoneNum.trim().equals("") && !CommonMethod.testPhone(phoneNum)) {
				CommonMethod.makeNotice(this, getString(R.string.msg_letter_tel));
				dt_attorney_tel.setFocusable(true);
				boolResult=false;
			}else if (phoneNum != null && !phoneNum.trim().equals("")
					&& (checkCode == null || checkCode.equals("") || !phoneNum.equals(checkCodePhone))) {
				// A non-empty number needs a stored code requested for exactly this number, so
				// editing the phone after requesting a code forces a new request.
				CommonMethod.makeNotice(this, "请先获取验证码");
				boolResult=false;
			}else if (checkCode != null && !checkCode.equals(dt_chekc_attorney_tel.getText().toString())) {
				CommonMethod.makeNotice(this,getString(R.string.msg_check_letter_tel));
				dt_chekc_attorney_tel.setFocusable(true);
				boolResult=false;
			}
		}
		return boolResult;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success no notice is shown; the message becomes the expected code, and the number
			// it was sent to is remembered.
			case 0:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				checkCode=(String)msg.obj;
				checkCodePhone=msg.getData().getString("number");
				break;
			case 1:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(AttorneyAppointmentActivity.this,(String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
}
