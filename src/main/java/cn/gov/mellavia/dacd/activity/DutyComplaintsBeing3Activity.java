/*
 * Collects the last page of a complaint form and submits the whole form to the server. The bean
 * from earlier steps arrives in the "FORM_BEAN" extra, and the amount and other-party fields are
 * added to it on submit. Attachments gathered through IDPhotoActivity results are kept in
 * annexList. The submit runs on a worker thread: it builds the request, calls
 * HttpUtils.getUrlType("submitForms"), and parses the reply with XmlHelper.parseFormInfo2. The
 * thread then posts exactly one HANDLER_SUCCESS or HANDLER_FAIL message to the main-thread
 * handler, which closes the progress dialog and either opens ShowBackNumActivity or shows the
 * error text.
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
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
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

public class DutyComplaintsBeing3Activity extends BaseActivity {
	private ProgressDialog progressDialog;
	/**
	 * Message codes the submit thread sends to handler; the finally block in the thread sends
	 * exactly one of them per submit.
	 */
	private static final int HANDLER_SUCCESS = 1;
	private static final int HANDLER_FAIL = 2;
	/**
	 * Null when the launching intent carried no "FORM_BEAN"; the submit branch then replaces it
	 * with an empty bean before filling it.
	 */
	private PreComplaintsBean ComplaintsBean; //举报人相关信息
	private EditText et_complaint_being_amount; //涉嫌金额
	private EditText et_complaint_being_other; //其他被举报人
	private String tempTitle;
	/**
	 * Starts null and is replaced after each onActivityResult, so only attachments picked before
	 * submit is tapped are read by the submit thread.
	 */
	private List<AnnexBean> annexList; //附件信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_complaints_being_3);
		Intent intent = getIntent();
		// getParcelableExtra returns null when the extra is absent, which is why the submit branch
		// checks for null.
		ComplaintsBean = (PreComplaintsBean)intent.getParcelableExtra("FORM_BEAN");
		// The title received in "temp" is shown as this screen's title.
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		setButtonVisible(false);
		initUI();
	}

	private void initUI(){
		et_complaint_being_amount = (EditText)findViewById(R.id.et_complaint_being_amount);
		et_complaint_being_other = (EditText)findViewById(R.id.et_complaint_being_other);
	}

	public void onClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			
			// Opens the photo picker with request code 0; its result reaches onActivityResult and
			// is merged into annexList.
			case R.id.btn_complaints_attachments_submit:
				intent = new Intent(this, IDPhotoActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.btn_pre5:
				finish();
				break;
			case R.id.btn_complaints_submit:
				if(ComplaintsBean == null){
					ComplaintsBean = new PreComplaintsBean();
				}				
				// The dialog is shown before the thread starts and is cancelable, but cancelling
				// it does not stop the thread; the handler still runs when the reply arrives.
				progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
				// Both fields are read here on the UI thread, before the worker starts, so the
				// thread only touches the bean and never the views.
				ComplaintsBean.setSxje(et_complaint_being_amount.getText().toString());
				ComplaintsBean.setQtbjbr(et_complaint_being_other.getText().toString());			
				
				// The network call runs on its own thread because Android does not allow network
				// access on the main thread.
				new Thread() {
					public void run() {
						boolean isOK = false;
						String err = "";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("bm","05"));
						params.add(new BasicNameValuePair("xml", XmlBulider.buildComplaintsXml(ComplaintsBean, annexList)));
						try {
							String backInfo = HttpUtils.getUrlType("submitForms", params);
							// If parsing yields null, isOK stays false and err stays empty, so a
							// fail message with empty text is shown.
							FormBean formBean = XmlHelper.parseFormInfo2(DutyComplaintsBeing3Activity.this, backInfo);
							if (formBean != null){
								err = formBean.GetMessage();
								// Only the exact string "true" counts as success. For example, a
								// reply with success "false" and message "X" ends as HANDLER_FAIL
								// carrying "X".
								if ("true".equals(formBean.GetSuccess())){
									isOK = true;
								}
							}
						}catch (ClientProtocolException e) {
							isOK = false;
							err = getString(R.string.unknow_err);
						} catch (IOException e) {
							isOK = false;
							err = getString(R.string.err_net);
						} catch (XPathExpressionException e) {
							isOK = false;
							err = getString(R.string.unknow_err);
						} catch (XmlBackInfoException e) {
							// Only this exception shows its own message to the user; the other
							// failures map to fixed string resources.
							isOK = false;
							err = e.getMessage();
						} catch (Exception e) {
							isOK = false;
							err = getString(R.string.unknow_err);
						} finally {
							// On success msg.obj still carries the server's message, which the
							// handler forwards to the next screen.
							if (isOK){			
								Message msg = handler.obtainMessage(HANDLER_SUCCESS);
								msg.obj = err;
								handler.sendMessage(msg);
							} else {
								Message msg = handler.obtainMessage(HANDLER_FAIL);
								msg.obj = err;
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
		
	// 检查数据
	private boolean checkData() {
		// Shows a notice and returns false when the amount field is empty; otherwise it returns
		// true.
		boolean boolResult = true;
		
		if(et_complaint_being_amount.getText().length()<1){
			CommonMethod.makeNotice(this,getString(R.string.msg_being_complaint_name));
			boolResult = false;
		}
	  
		return boolResult;
	}
	
	/**
	 * Builds the form XML by concatenating each getter's value between its tags, with no escaping,
	 * and returns "" for a null bean. A getter that returns null is written as the text "null".
	 */
	private String beanToXML(PreComplaintsBean ComplaintsBean){
		String scentence = "";
		if (ComplaintsBean == null){
			return scentence;
		} else {
			String jbrzhStr = "<JBRZH>" + ComplaintsBean.getJbrzh() + "</JBRZH>";
			String jbrxmStr = "<JBRXM>" + ComplaintsBean.getJbrxm() + "</JBRXM>";
			String jbryStr = "<JBRZY>" + ComplaintsBean.getJbrzy() + "</JBRZY>";
			String jbrdzyxStr = "<JBRDZYX>" + ComplaintsBean.getJbrdzyx() + "</JBRDZYX>";
			String jbdwStr = "<JBRDW>" + ComplaintsBean.getJbrdw() + "</JBRDW>";
			String jbrdhStr = "<JBRDH>" + ComplaintsBean.getJbrdh() + "</JBRDH>";
			String jbrtxdzStr = "<JBRTXDZ>" + ComplaintsBean.getJbrtxdz() + "</JBRTXDZ>";
			String yzbmStr = "<YZBM>" + ComplaintsBean.getYzbm() + "</YZBM>";
			String qtjbrStr = "<QTJBR>" + ComplaintsBean.getQtjbr() + "</QTJBR>";
			
			String lyzl_dmStr = "<LYZL_DM>" + ComplaintsBean.getLyzl_dm() + "</LYZL_DM>";
			String lyzl_mcStr = "<LYZL_MC>" + ComplaintsBean.getLyzl_mc() + "</LYZL_MC>";
			String lxdq_dmStr = "<LXDQ_DM>" + ComplaintsBean.getLxdq_dm() + "</LXDQ_DM>";
			String lxdq_mcStr = "<LXDQ_MC>" + ComplaintsBean.getLxdq_mc() + "</LXDQ_MC>";
		    String bjbrxmStr = "<BJBRXM>" + ComplaintsBean.getBjbrxm() + "</BJBRXM>";
		    
		    String bjbrztlb_dmStr = "<BJBRZTLB_DM>" + ComplaintsBean.getBjbrztlb_dm() + "</BJBRZTLB_DM>";
		    String bjbrztlb_mcStr = "<BJBRZTLB_MC>" + ComplaintsBean.getBjbrztlb_mc() + "</BJBRZTLB_MC>";
		    String bjbrmz_dmStr = "<BJBRMZ_DM>" + ComplaintsBean.getBjbrmz_dm() + "</BJBRMZ_DM>";
		    String bjbrmz_mcStr = "<BJBRMZ_MC>" + ComplaintsBean.getBjbrmz_mc() + "</BJBRMZ_MC>";
		    
		    String bjbrsf_dmStr = "<BJBRSF_DM>" + ComplaintsBean.getBjbrmz_dm() + "</BJBRSF_DM>";
		    String bjbrsf_mcStr = "<BJBRSF_MC>" + ComplaintsBean.getBjbrmz_mc() + "</BJBRSF_MC>";
		    String bjbrtssf_dmStr = "<BJBRTSSF_DM>" + ComplaintsBean.getBjbrtssf_dm() + "</BJBRTSSF_DM>";
		    String bjbrtssf_mcStr = "<BJBRTSSF_MC>" + ComplaintsBean.getBjbrtssf_mc() + "</BJBRTSSF_MC>";
		    
		    String bjbrdwzzStr = "<BJBRDWZZ>" + ComplaintsBean.getBjbrdwzz() + "</BJBRDWZZ>";
		    String bjbrzw_dmStr = "<BJBRZW_DM>" + ComplaintsBean.getBjbrzw_dm() + "</BJBRZW_DM>";
		    String bjbrzw_mcStr = "<BJBRZW_MC>" + ComplaintsBean.getBjbrzw_mc() + "</BJBRZW_MC>";
		    String bjbrzj_dmStr = "<BJBRZJ_DM>" + ComplaintsBean.getBjbrzj_dm() + "</BJBRZJ_DM>";
		    String bjbrzj_mcStr = "<BJBRZJ_MC>" + ComplaintsBean.getBjbrzj_mc() + "</BJBRZJ_MC>";
		    String bjbrzzmm_dmStr = "<BJBRZZMM_DM>" + ComplaintsBean.getBjbrzzmm_dm() + "</BJBRZZMM_DM>";
		    String bjbrzzmm_mcStr = "<BJBRZZMM_MC>" + ComplaintsBean.getBjbrzzmm_mc() + "</BJBRZZMM_MC>";
		    
		    String sxjeStr = "<SXJE>" + ComplaintsBean.getSxje() + "</SXJE>";
		    String afdq_dmStr = "<AFDQ_DM>" + ComplaintsBean.getAfdq_dm() + "</AFDQ_DM>";
		    String afdq_mcStr = "<AFDQ_MC>" + ComplaintsBean.getAfdq_mc() + "</AFDQ_MC>";
		    String qtbjbrStr = "<QTBJBR>" + ComplaintsBean.getQtbjbr() + "</QTBJBR>";
		    
		    String	syzyStr = "<SYZY>" + ComplaintsBean.getSyzy() + "</SYZY>";
		    String	smStr = "<SM>" + ComplaintsBean.getSm() + "</SM>";
		    
		    
			// DWBM, ZYSXXZ_DM/MC and CYSXXZ_DM/MC are always written as empty elements.
			scentence = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + 
			"<formdata xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
			"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"+
			"<WSJB><DWBM></DWBM>"+jbrzhStr + jbrxmStr + jbryStr + jbrdzyxStr +
			jbdwStr +jbrdhStr+jbrtxdzStr+yzbmStr+qtjbrStr+
			lyzl_dmStr+lyzl_mcStr+lxdq_dmStr+lxdq_mcStr+bjbrxmStr+
			bjbrztlb_dmStr+bjbrztlb_mcStr+bjbrmz_dmStr+bjbrmz_mcStr+
			bjbrsf_dmStr+bjbrsf_mcStr+bjbrtssf_dmStr+bjbrtssf_mcStr+
			bjbrdwzzStr+bjbrzw_dmStr+bjbrzw_mcStr+bjbrzj_dmStr+
			bjbrzj_mcStr+bjbrzzmm_dmStr+bjbrzzmm_mcStr+sxjeStr+
			afdq_dmStr+afdq_mcStr+"<ZYSXXZ_DM></ZYSXXZ_DM><ZYSXXZ_MC></ZYSXXZ_MC>" +
			"<CYSXXZ_DM></CYSXXZ_DM><CYSXXZ_MC></CYSXXZ_MC>"
			+qtbjbrStr+syzyStr+smStr+"</WSJB></formdata>";
		}
		return scentence;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
				case HANDLER_SUCCESS:
					if (progressDialog != null){
						progressDialog.cancel();
					}			
					//提交成功
					CommonMethod.makeNotice(DutyComplaintsBeing3Activity.this, "提交成功");
					intent = new Intent(DutyComplaintsBeing3Activity.this, ShowBackNumActivity.class);
					// ComplaintsBean is non-null here, because the submit branch sets it before
					// starting the thread.
					intent.putExtra("account", ComplaintsBean.getJbrzh());
					intent.putExtra("bm","05");
					// The server message from msg.obj is passed on under the "findPwd" key.
					intent.putExtra("findPwd", (String)msg.obj);					
					startActivity(intent);
					finish();
					// Called right after finish so that leaving this screen plays no transition
					// animation.
					overridePendingTransition(0, 0);
					break;
				case HANDLER_FAIL:
					if (progressDialog != null){
						progressDialog.cancel();
					}
					//提交失败
					CommonMethod.makeNotice(DutyComplaintsBeing3Activity.this, (String)msg.obj);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its requestCode, is passed to IDPhotoActivity.addAnnex together
		// with the current list, and the list it returns becomes annexList.
		annexList = IDPhotoActivity.addAnnex(annexList, resultCode, data);
	}
}
