/*
 * Collects a suggestion title and content, checks that neither is empty, and builds them with the
 * account into an XML string. That string is posted as the single "xml" parameter to the
 * "llpt_Add_LlyYjjy" service on a worker thread. Success means the reply text contains
 * "success=true". The worker posts one message to the handler: 0 closes the dialog, shows a
 * success notice and closes the screen, while 1 closes the dialog and shows the error text. The
 * upload button only opens IDPhotoActivity.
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

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.mellavia.dacd.net.XmlBulider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class LiaisonSuggestActivity extends BaseActivity {
	
	private EditText titleEt,contentEt;
	private Button uploadBtn,subBtn,cancleBtn;
	/**
	 * Taken from the "account" extra in initUI and embedded in the submitted XML.
	 */
	private String account;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liaison_suggest);
		setTitle("意见建议");
		initUI();
		setCancelVisible(true);

	}
	
	private void initUI(){
		MyClick mc = new MyClick();
		account = getIntent().getStringExtra("account");
		titleEt = (EditText) findViewById(R.id.liaison_suggest_name);
		contentEt = (EditText) findViewById(R.id.liaison_suggest_contents);
		uploadBtn = (Button) findViewById(R.id.liaison_suggest_upload);
		subBtn = (Button) findViewById(R.id.liaison_suggest_submit);
		uploadBtn.setOnClickListener(mc);
		subBtn.setOnClickListener(mc);
	}
	
	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.liaison_suggest_upload:
				// Started without asking for a result, so this screen gets nothing back from it.
				Intent intent = new Intent(LiaisonSuggestActivity.this,IDPhotoActivity.class);
				startActivity(intent);
				break;
			case R.id.liaison_suggest_submit:
				// checkData shows its own notice on failure, so no request is made and no dialog
				// appears.
				if(checkData()){
					progressDialog = ProgressDialog.show(LiaisonSuggestActivity.this, "",getString(R.string.progress_notice),true,true);
					new Thread(){
						public void run(){
							boolean isOk = false;
							String err="";
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// The field texts are read on the worker thread at send time, not when
							// the button was pressed.
							params.add(new BasicNameValuePair("xml",XmlBulider.buildLiaisonSuggestXml(account,titleEt.getText().toString(),contentEt.getText().toString())));
							try{
								String result = HttpUtils.getUrlType("llpt_Add_LlyYjjy", params);

								// A substring match, so "success=true" anywhere in the reply
								// counts. A null reply throws NullPointerException, which the
								// generic catch turns into the server-error message.
								if(result.contains("success=true")){
									isOk = true;
								}else{
									isOk = false;
									err = "提交失败，请稍后再试";
								}

							}catch(ClientProtocolException ce){
								err = "服务器异常，请稍后再试";
							}catch(IOException ie){
								err = "请检查您的手机网络，请稍后再试";
							}catch(Exception e){
								err = "服务器异常，请稍后再试";
							}finally{
								// 只发送一次结果消息
								if(isOk){
									Message msg = handler.obtainMessage(0);
									handler.sendMessage(msg);
								}else{
									Message msg = handler.obtainMessage(1);
									msg.obj = err;
									handler.sendMessage(msg);
								}
							}

						}
					}.start();
						
				}
				break;
			}
		}
		
	}
	
	private boolean checkData(){
		boolean boolResult = true;
		// Fields are checked in order and the method returns at the first empty one, so only one
		// notice appears per press.
		if(titleEt.getText().toString()==null || titleEt.getText().toString().equals("")){
			CommonMethod.makeNotice(LiaisonSuggestActivity.this, "请输入意见标题");
			titleEt.setFocusable(true);
			return false;
		}
		String inputContent = contentEt.getText().toString();
		if(inputContent==null || inputContent.equals("")){
			CommonMethod.makeNotice(LiaisonSuggestActivity.this, "请输入意见内容");
			contentEt.setFocusable(true);
			return false;
		}
		return boolResult;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
				if(progressDialog!=null){
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(LiaisonSuggestActivity.this, "提交成功");
				// Closing the screen after a successful submit returns the user to the previous
				// screen.
				finish();
				break;
			case 1:
				if(progressDialog!=null){
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(LiaisonSuggestActivity.this, (String)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		// The dialog is cancelled before super.onPause(); a result that arrives later still
		// reaches the handler.
		if(progressDialog!=null){
			progressDialog.cancel();
		}
		super.onPause();
	}

}
