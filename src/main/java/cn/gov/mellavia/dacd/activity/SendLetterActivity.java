/*
 * First step of the letter form: it collects the sender's name, sex, phone, email, address and
 * postcode, and confirms the phone through a code when one is entered. The check button sends the
 * phone number to the "validateNumber" service on a worker thread. handler stores the server's
 * message as checkCode and the number it was sent for as checkCodePhone. The next button runs
 * checkData, which requires that stored pair to match the current phone and the typed code, then
 * packs the fields into a MailBoxBean and starts SendLetter2Activity with it and the same title.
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
import cn.gov.mellavia.dacd.bean.MailBoxBean;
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
 * 给检察长发信/发信第一步
 *
 */
public class SendLetterActivity extends BaseActivity {
	
	/**获取验证码失败**/
	private final static int HANDLER_F_POSTNEXTLETTER = 0x01;
	/**获取验证码成功**/
	private final static int HANDLER_S_POSTNEXTLETTER = 0x00;

	/**
	 * Filled from the type_six array in init; the selected item's text decides the sex code stored
	 * in the bean.
	 */
	protected Spinner sp_letter_six = null;
	protected EditText dt_letter_name = null;
	protected EditText dt_letter_tel = null;
	/**
	 * Holds the code the user types, which checkData compares with checkCode.
	 */
	protected EditText dt_chekc_letter_tel = null;
	protected EditText dt_letter_mail = null;
	protected EditText dt_letter_address = null;
	protected EditText dt_letter_post = null;
	
	private ProgressDialog progressDialog;
	/** 验证手机号后服务端返回的信息**/
	private String checkCode;
	/** 验证码所发往的号码 **/
	private String checkCodePhone;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	private String fromflg;
	/**
	 * Received as "temp" and forwarded unchanged to the second step, which uses it to choose the
	 * submission code.
	 */
	private String tempTitle;
	
	private MailBoxBean mailBoxBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_letter);
		Intent intent = getIntent();
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		init();
		initData();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		dt_letter_name = (EditText) findViewById(R.id.dt_letter_name);
		dt_letter_tel = (EditText) findViewById(R.id.dt_letter_tel);
		dt_chekc_letter_tel = (EditText) findViewById(R.id.dt_chekc_letter_tel);
		dt_letter_mail = (EditText) findViewById(R.id.dt_letter_mail);
		dt_letter_address = (EditText) findViewById(R.id.dt_letter_address);
		dt_letter_post = (EditText) findViewById(R.id.dt_letter_post);
		sp_letter_six = (Spinner) findViewById(R.id.sp_letter_six);
		//性别
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.type_six,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_letter_six.setAdapter(adapter);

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
			case R.id.btn_letter_next:
				if(checkData()){
					// A new bean is built on every press, so edits made after coming back from the
					// second step are picked up.
					mailBoxBean = new MailBoxBean();
					mailBoxBean.setFjrxm(dt_letter_name.getText().toString());
					// Only the exact item "男" maps to "1"; every other item maps to "0".
					if("男".equals(sp_letter_six.getSelectedItem().toString())){
						mailBoxBean.setFjrxb("1");
					}else {
						mailBoxBean.setFjrxb("0");
					}
					mailBoxBean.setDhhm(dt_letter_tel.getText().toString());
					mailBoxBean.setEmail(dt_letter_mail.getText().toString());
					mailBoxBean.setDz(dt_letter_address.getText().toString());
					mailBoxBean.setYb(dt_letter_post.getText().toString());
					//传给检察长信箱第二页
					Intent intent = new Intent(SendLetterActivity.this,
							SendLetter2Activity.class);
					intent.putExtra("temp", tempTitle);
					intent.putExtra("FORM_BEAN", mailBoxBean);
					// This screen is not finished, so going back from the second step returns here
					// with the fields intact.
					startActivity(intent);
				}
				break;
			case R.id.btn_chk_receive_tel:
				//校验收件人电话编辑框中的号码
				if (!CommonMethod.testPhone(dt_letter_tel.getText().toString())) {
					CommonMethod.makeNotice(this, getString(R.string.msg_letter_tel));
					dt_chekc_letter_tel.setFocusable(true);
					return;
				}
				progressDialog = ProgressDialog.show(this, "",
						getString(R.string.progress_notice), true, true);
				new Thread() {
					//线程要执行的任务
					public void run() {
						boolean isOK = false;
						String err = "";
						{
							//与界面交互，通知外部事件发生
							Message msg;
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							//封装请求参数
							params.add(new BasicNameValuePair("number",dt_letter_tel.getText().toString()));
							try {
								//发送http请求
								String back = HttpUtils.getUrlType("validateNumber", params);
								FormBean formBean = XmlHelper.parseFormInfo2(SendLetterActivity.this,back);
								if(formBean != null){
									err = formBean.GetMessage();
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
								isOK = false;
								err = e.getMessage();
							} catch (Exception e) {
								isOK = false;
								err = getString(R.string.unknow_err);
							} finally {
								if (isOK) {
									// The server message travels in obj and the number in the
									// Bundle; handler keeps both as the pair that checkData
									// compares.
									msg = handler.obtainMessage(HANDLER_S_POSTNEXTLETTER);
									msg.obj = err;
									msg.getData().putString("number", params.get(0).getValue());
									handler.sendMessage(msg);
								} else {
									msg = handler.obtainMessage(HANDLER_F_POSTNEXTLETTER);
									msg.obj = err;
									handler.sendMessage(msg);
								}
							}
						}
					}
				}.start();


		
			 break;
		}
	}
	
	
	
	/**
	 * handler，判断获取信息回调函数
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_S_POSTNEXTLETTER:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// The server message itself becomes the code the user must type; on success no
				// notice is shown, only the dialog closes.
				checkCode = (String)msg.obj;
				checkCodePhone = msg.getData().getString("number");
				break;
			case HANDLER_F_POSTNEXTLETTER:
				if(progressDialog!=null){
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(SendLetterActivity.this, (String)msg.obj);
				break;
			}
		}
	};

   private boolean checkData(){
	   boolean boolResult = true;
	   // Name is required; the phone is optional, but once entered it must pass testPhone and be
	   // confirmed by code.
	   if(dt_letter_name.getText().length()<1){
		   CommonMethod.makeNotice(this, getString(R.string.msg_letter_name));
			dt_letter_name.setFocusable(true);
			boolResult = false;
	   }else {
		   String phoneNum = dt_letter_tel.getText().toString();
		// An empty or whitespace-only phone skips this check and the next one.
		if(phoneNum != null && !phoneNum.trim().equals("") && !CommonMethod.testPhone(phoneNum)){
			CommonMethod.makeNotice(this, getString(R.string.msg_letter_tel));
			dt_letter_tel.setFocusable(true);
			boolResult = false;
		}else if(phoneNum != null && !phoneNum.trim().equals("") && 
				(checkCode == null || checkCode.equals("") || !phoneNum.equals(checkCodePhone))){
			CommonMethod.makeNotice(this, "请先获取验证码");
			boolResult = false;
		}else if(checkCode != null && !checkCode.equals(dt_chekc_letter_tel.getText().toString())){
			CommonMethod.makeNotice(this, getString(R.string.msg_check_letter_tel));
			dt_chekc_letter_tel.setFocusable(true);
			boolResult = false;
		}
	}
	   
	   return boolResult;  
   }
}
