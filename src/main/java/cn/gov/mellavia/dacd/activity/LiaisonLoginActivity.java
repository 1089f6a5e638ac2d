/*
 * Checks the account and password typed on a login screen, sends them with the "bm" value from the
 * launching intent to the "llpt_LlyDlYz" service on a worker thread, and on success saves the
 * account and opens ConnectPlatformActivity. The click listener validates both fields and then
 * calls getQueryResult. getQueryResult shows a progress dialog and starts the thread, which posts
 * exactly one message to the handler: what 0 for success, or what 1 carrying an error text. The
 * handler runs on the main thread, closes the dialog, and either moves on or shows the error. The
 * fields account and findPwd are shared by the click listener, the thread and the handler.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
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

public class LiaisonLoginActivity extends BaseActivity {
	/** 上一个页面传过来的标题*/
	private String title;
	private Button btnOK;
	private TextView tvClass1,tvClass2;
	private EditText etAccount,etPwd;
	/**
	 * Text parsed from the server reply. Only the exact value "true" counts as a successful login.
	 */
	private String strQueryResult;
	/**
	 * Both are overwritten from the input fields on every click, before the worker thread reads
	 * them.
	 */
	private String findPwd,account;
	private ProgressDialog progressDialog;
	private final String TAG = "LiaisonLoginActivity";
	/**
	 * Read from the "bm" extra and sent as the first request parameter. It is null if the
	 * launching intent lacked that extra.
	 */
	private String bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liaison_login);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		title=intent.getStringExtra("temp");
		bm=intent.getStringExtra("bm");
		setTitle("登录");
		etAccount = (EditText) findViewById(R.id.liaison_login_zhanghao);
		etPwd = (EditText) findViewById(R.id.liaison_login_querycode);
		tvClass1 = (TextView) findViewById(R.id.liaison_login_tv_class1);
		tvClass2 = (TextView) findViewById(R.id.liaison_login_tv_class2);
		tvClass1.setText("帐号:");
		tvClass2.setText("密码:");
		btnOK = (Button) findViewById(R.id.liaison_login_ok);
		MyOnClick click = new MyOnClick();
		btnOK.setOnClickListener(click);
	}

	private class MyOnClick implements View.OnClickListener {
		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.liaison_login_ok:
				
				account = etAccount.getText().toString();
				findPwd = etPwd.getText().toString();
				
				// The account is checked first, so when both fields are empty only the account
				// notice appears.
				if(account != null && !account.equals("")){
					if(findPwd != null && !findPwd.equals("")){
						getQueryResult();
					} else {
						CommonMethod.makeNotice(LiaisonLoginActivity.this,"请输入密码");
					}

				} else {
					CommonMethod.makeNotice(LiaisonLoginActivity.this,"请输入帐号");
				}
				

				break;
			}
		}
	}
	// 获取查询结果
	private void getQueryResult() {
		// The dialog is indeterminate and cancelable. Back can dismiss it, but the thread keeps
		// running and the handler still receives its result.
		progressDialog = ProgressDialog.show(this, "",getString(R.string.progress_notice),true,true);
		new Thread(TAG) {
			public void run() {
				boolean isOK = false;
				String err = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BasicNameValuePair("bm", bm));
				params.add(new BasicNameValuePair("account", account));
				params.add(new BasicNameValuePair("findPwd", findPwd));
				try {
					// The reply comes back synchronously as a string, which is why this runs on a
					// worker thread rather than the main thread.
					String backInfo = HttpUtils.getUrlType("llpt_LlyDlYz",params);
					
					Log.e("backIfo", backInfo);
					strQueryResult=XmlHelper.parseLiaisonLogin(LiaisonLoginActivity.this, backInfo);
					// Any other parsed value, including null, is reported as a wrong account or
					// password.
					if (strQueryResult!=null&&strQueryResult.equals("true")) {
						isOK = true;
					
					} else {
						isOK=false;
						err = "账号或密码错误";
					}
				} catch (ClientProtocolException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (IOException e) {
					isOK = false;
					err = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					// Parse failures and any unexpected exception all end as a generic login
					// failure; isOK keeps its initial false.
					err = "登录失败";
				} catch (XmlBackInfoException e) {
					err = "登录失败";
				} catch (Exception e) {
					err = "登录失败";
				}finally{
					// 只发送一次结果消息
					if(isOK){
						handler.sendEmptyMessage(0);
					}else{
						Message msg =handler.obtainMessage(1);
						msg.obj=err;
						handler.sendMessage(msg);
					}
				}
			}
				
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// The dialog is closed before branching, so it goes away on both success and failure.
			if(progressDialog!=null){
				progressDialog.cancel();
			}
			switch(msg.what){
			case 0:
				// The account is stored before navigating, and finish() removes the login screen
				// from the back stack.
				saveRendaInfo();
				Intent intent = new Intent(LiaisonLoginActivity.this,ConnectPlatformActivity.class);
				intent.putExtra("account",account);
				// "temp" is the same key this screen reads its title from, so the next screen gets
				// its title the same way.
				intent.putExtra("temp","联络平台");
				startActivity(intent);
				finish();
				break;
			case 1:
				CommonMethod.makeNotice(LiaisonLoginActivity.this, (String)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the dialog is closed here. A result that arrives later is still handled and may
		// still navigate.
		if(progressDialog!=null){
			progressDialog.cancel();
		}
	}

	private void saveRendaInfo(){
		// Uses the private "renda_info" file; commit() writes synchronously on the main thread.
		SharedPreferences sp = getSharedPreferences("renda_info",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("renda_info_account", account);
		// 密码不保存在本机，并清除以前保存的密码
		editor.remove("renda_info_pwd");
		editor.commit();
	}
	
}
