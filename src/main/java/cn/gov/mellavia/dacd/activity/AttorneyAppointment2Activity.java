/*
 * This second step of an appointment form adds four text fields to the AttorneyOrderBean received
 * from the first step and submits it to a server. On submit, checkData and setBean run on the main
 * thread. A background thread then posts the bean and the attachment list as XML and parses the
 * reply. The thread reports only through the handler, which on success opens ShowBackNumActivity
 * with the returned message and on failure shows a notice. Attachments are gathered through round
 * trips to IDPhotoActivity, and each result is merged into annexList.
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
import cn.gov.mellavia.dacd.bean.AttorneyOrderBean;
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

public class AttorneyAppointment2Activity extends BaseActivity {
	private String fromflg;	
	private AttorneyOrderBean aob;	
	private String tempTitle;
	private ProgressDialog progressDialog;
	
	protected EditText dt_attorney_duty=null;
	protected EditText dt_attorney_address=null;
	protected EditText dt_attorney_reason=null;
	protected EditText dt_attorney_description=null;
	
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	/**
	 * Starts as null, so a submit made before any attachment round trip passes null to
	 * buildAOBXml.
	 */
	private List<AnnexBean> annexList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attorney_appointment2); 
		
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		tempTitle =intent.getStringExtra("temp");
		// The submit path and the handler both dereference aob, so the starting intent must carry
		// a FORM_BEAN extra.
		aob =(AttorneyOrderBean)intent.getParcelableExtra("FORM_BEAN");
		
		setTitle(tempTitle);	
		
		init();
		initData();
	}

	
	/**
	 * @see 初始化参数
	 * **/
	private void init(){
		dt_attorney_duty=(EditText) findViewById(R.id.dt_attorney_duty);
		dt_attorney_address=(EditText) findViewById(R.id.dt_attorney_address);
		dt_attorney_reason=(EditText) findViewById(R.id.dt_attorney_reason);
		dt_attorney_description=(EditText) findViewById(R.id.dt_attorney_description);
		
	}
	
	
	/**
	 * @see 初始化数据
	 * **/
	private void initData(){
		
	}
	
	public void onClicked(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.btn_attorney_submit:
			if(checkData()){
				setBean();
				// The dialog can be cancelled (the last argument is true), but cancelling it does
				// not stop the request thread.
				progressDialog = ProgressDialog.show(AttorneyAppointment2Activity.this, "", getString(R.string.progress_notice), true, true);
				new Thread() {
					public void run() {
					    // isOk stays false on every exception, so the finally block falls through
					    // to the failure message.
					    boolean isOk = false;
					    String err = "";	
					    FormBean fb = null;
						List<NameValuePair> params = new ArrayList<NameValuePair>(); 
						
						params.add(new BasicNameValuePair("bm", "07"));
						params.add(new BasicNameValuePair("xml", XmlBulider.buildAOBXml(aob,annexList)));
						try {
							String backInfo = HttpUtils.getUrlType("submitForms", params);
							fb= XmlHelper.parseFormInfo2(AttorneyAppointment2Activity.this, backInfo);
											
							// Success needs GetSuccess to equal "true" and a non-empty message,
							// because that message is passed on as the value shown on the next
							// screen. A null success value throws and ends in the generic catch.
							if(fb.GetSuccess().equals("true")){
								if(fb.GetMessage() != null && !fb.GetMessage().equals("")){
									isOk = true;
								}else{
									isOk = false;
									err = "查询码获取失败，请稍后再试";									
								}
							}else{
								isOk = false;
								err = fb.GetMessage();
							}
						} catch (ClientProtocolException e) {
							err = "服务器异常，请稍后再试";
						} catch (IOException e) {
							err = "请检查您的手机网络，请稍后再试";
						} catch (XPathExpressionException e) {
							err = "服务器异常，请稍后再试";
						} catch (XmlBackInfoException e) {
							err = "服务器异常，请稍后再试";
						}catch (Exception e) {
							err = "服务器异常，请稍后再试";
						}finally {
							// Results go through the handler because this thread must not touch
							// views. Message 0 carries the server message and message 1 carries
							// the error text.
							if(isOk){
								Message msg = handler.obtainMessage(0);
				                msg.obj = fb.GetMessage();
				                handler.sendMessage(msg);      
							}else{
								Message msg = handler.obtainMessage(1);
				                msg.obj = err;
				                handler.sendMessage(msg);
							}
						}
					};
				}.start();
			}
			break;
		case R.id.btn_attorney_pre:
			finish();
			break;
		case R.id.btn_attorney_attachments_submit:
			//继续挂载附件用
			intent = new Intent(AttorneyAppointment2Activity.this, IDPhotoActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
	        	case 0:
					if(progressDialog != null)
						progressDialog.cancel();					
					Intent intent = new Intent(AttorneyAppointment2Activity.this, ShowBackNumActivity.class);					
					intent.putExtra("findPwd", (String) msg.obj);
					intent.putExtra("bm", "07");						
					// The account extra is the bean's getSfzhm value. This activity is not
					// finished, so going back returns to the filled form.
					intent.putExtra("account",aob.getSfzhm());
					
					AttorneyAppointment2Activity.this.startActivity(intent);
					AttorneyAppointment2Activity.this.overridePendingTransition(0, 0);
					break;
					
				case 1:
					if(progressDialog != null)
						progressDialog.cancel();
					
					CommonMethod.makeNotice(AttorneyAppointment2Activity.this, (String) msg.obj);
					break;
				default:
					break;
        	}
        }
	};
	

	
	private void setBean(){
		aob.setZw(dt_attorney_duty.getText().toString());
		aob.setZz(dt_attorney_address.getText().toString());
		aob.setSqsy(dt_attorney_reason.getText().toString());
		aob.setFjclsm(dt_attorney_description.getText().toString());
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the dialog is dismissed here. The request thread keeps running, and its message is
		// still handled after the pause.
		if(progressDialog != null)
			progressDialog.cancel();
	}
	
	/**
	 * @see 输入校验
	 * **/	
	private boolean checkData(){
		boolean boolResult = true;
		// Only the reason field is required, so duty, address and description may be left empty.
		if(dt_attorney_reason.getText().length() < 1){
			CommonMethod.makeNotice(this, getString(R.string.msg_attorney_reason));
			dt_attorney_reason.setFocusable(true);
			boolResult = false;
		}
		return boolResult;	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither requestCode nor resultCode is filtered here. addAnnex receives the current list,
		// the result code and the data, and its return value replaces annexList.
		annexList = IDPhotoActivity.addAnnex(annexList, resultCode, data);
	}
}
