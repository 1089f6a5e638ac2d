/*
 * Second step of an online visit request, filling in a NetInvistBean received from the launching
 * intent with phone, reason and attachment notes, then submitting it. Attachments come back from
 * IDPhotoActivity through onActivityResult and accumulate in annexList. On submit, setBean copies
 * the fields into the bean, and a worker thread builds the XML, posts it and parses the reply. The
 * handler then opens ShowBackNumActivity or shows an error notice on the UI thread.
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
import cn.gov.mellavia.dacd.bean.NetInvistBean;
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
 * 在线接访2
 * 
 */
public class OnlineReceive2Activity extends BaseActivity {
	
	protected EditText dt_receive_telphone = null;
	protected EditText dt_receive_reason = null;
	protected EditText dt_receive_attachment = null;
	
	private ProgressDialog progressDialog;
	private String fromflg;
	private NetInvistBean netInvistBean;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	private List<AnnexBean> annexList;
	
	private String tempTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_receive2);
		setTitle(getString(R.string.online_receive_title));

		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		// The bean is shared by the form fields, the XML request and the success intent, so the
		// launching intent must carry it under this key.
		netInvistBean = (NetInvistBean) intent.getParcelableExtra("FORM_BEAN");

		tempTitle = intent.getStringExtra("temp");

		// Replaces the title set from the string resource with the one passed in the "temp" extra.
		setTitle(tempTitle);
		
		init();
		initData();
	}
	
	private void init() {
		dt_receive_telphone = (EditText)findViewById(R.id.dt_receive_telphone);
		dt_receive_reason = (EditText)findViewById(R.id.dt_receive_reason);
		dt_receive_attachment = (EditText)findViewById(R.id.dt_receive_attachment);
	}
	
	private void initData() {
		
	}
	
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_receive_attachments_submit:
			Intent intent=new Intent(this,IDPhotoActivity.class);
			// Request code 0 is not checked on return; every result goes to onActivityResult,
			// which hands it to IDPhotoActivity.addAnnex.
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_receive_submit:
			// Must run before the thread starts, because the XML is built from the bean's current
			// contents.
			setBean();
		
			progressDialog = ProgressDialog.show(OnlineReceive2Activity.this, "",
					getString(R.string.progress_notice), true, true);
			
			new Thread(){  
		        public void run(){
		    		boolean isOk = false;
		    		String err = "";
		    		FormBean fb = null;
					List<NameValuePair> params = new ArrayList<NameValuePair>();  
					// The same "01" code is forwarded to ShowBackNumActivity on success.
					params.add(new BasicNameValuePair("bm", "01")); 
					params.add(new BasicNameValuePair("xml", XmlBulider.buildNetInviteXml(netInvistBean, annexList)));
					
					try {
						String backInfo = HttpUtils.getUrlType("submitForms", params);
						fb = XmlHelper.parseFormInfo2(OnlineReceive2Activity.this, backInfo);
						// A reply counts as success only when its success flag is "true" and its
						// message, later passed on as the query code, is non-empty. For example, a
						// reply with success "true" and an empty message still ends in an error
						// notice.
						if (fb.GetSuccess().equals("true")) {
							if (fb.GetMessage() == null || fb.GetMessage().equals("")) {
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
						err = "服务器异常，请稍后再试";
					} catch (IOException e) {
						err = "请检查您的手机网络，请稍后再试";
					} catch (XPathExpressionException e) {
						err = "服务器异常，请稍后再试";
					} catch (XmlBackInfoException e) {
						err = "服务器异常，请稍后再试";
					} catch (Exception e) {
						err = "服务器异常，请稍后再试";
					} finally {
						// Every path through the try ends here in exactly one message, so the
						// handler always gets a chance to cancel the dialog. fb is read only when
						// isOk is set, which happens only after it was parsed.
						if (isOk) {
							Message msg = handler.obtainMessage(0);
							msg.obj = fb.GetMessage();
			    	  		handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage(1);
			    	  		msg.obj = err;
			    	  		handler.sendMessage(msg);
						}
					}
		        }     
		      }.start();   

			break;
		case R.id.btn_receive_pre2:
			this.finish();
			break;
		default:
			break;
		}

	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
	    	  	case 0:
	    	  		if (progressDialog != null) {
	    	  			progressDialog.cancel();
	    	  		}

	    	  		Intent intent = new Intent(OnlineReceive2Activity.this, ShowBackNumActivity.class);
	    	  		// The returned message goes out as the query code, along with the request code
	    	  		// and the bean's getZjhm value as the account.
	    	  		intent.putExtra("findPwd", (String)msg.obj);
	    	  		intent.putExtra("bm", "01");
				    intent.putExtra("account", netInvistBean.getZjhm());
	    	  		startActivity(intent);
	    	  		
	    	  		overridePendingTransition(0, 0);
	    	  		break;
	    	  	case 1:
	    	  		if (progressDialog != null) {
	    	  			progressDialog.cancel();
	    	  		}
	    	  		
	    	  		CommonMethod.makeNotice(OnlineReceive2Activity.this, (String)msg.obj);
	    	  		
	    	  		break;
	      	}
		}
    };
	
	private void setBean() {
		netInvistBean.setLxdh(dt_receive_telphone.getText().toString().trim());
		netInvistBean.setSqsy(dt_receive_reason.getText().toString().trim());
		netInvistBean.setFjclsm(dt_receive_attachment.getText().toString().trim());
	}
	
	@Override
	protected void onPause() {
		super.onPause();			
		// Dismisses the dialog when the screen leaves the foreground; the worker thread keeps
		// running, and its message is still handled later.
		if(progressDialog!=null){
            progressDialog.cancel();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// annexList starts null, so the first call passes null; whatever addAnnex returns replaces
		// the list.
		annexList = IDPhotoActivity.addAnnex(annexList, resultCode, data);
	}
}
