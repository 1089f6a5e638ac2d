/*
 * Acts as the hub of the liaison platform. It routes taps on four member-type buttons and a logout
 * button according to whether an account is stored in the renda_info SharedPreferences. Each time
 * the screen resumes, onResume reads the stored account, posts LOG_IN or LOG_OUT to the handler to
 * set the description text, and switches the title bar logout on or off. A click re-reads the
 * stored account: with none, a member button opens LiaisonLoginActivity; with one, it opens a
 * screen of its own. Confirming the logout dialog clears the stored account and password.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

/**
 * 集中式联系群众平台主界面
 * 登录后与未登录状态下点击会走向相应的界面
 */
public class ConnectPlatformActivity extends BaseActivity {
	// 人大代表
	private Button btnRenDa;
	// 政协委员
	private Button btnZhenXie;
	// 人民监督员
	private Button btnJianDu;
	// 特约检察员
	private Button btnJianCha;
	// 注销
	private Button btnLogout;

	// 描述
	private TextView tvDes;
	
	//帐号
	private String account;

	private LinearLayout llRenDa;
	private LinearLayout llZhengXie;
	private LinearLayout llJianDu;
	private LinearLayout llJianCha;

	/**
	 * Message codes for the handler: LOG_IN shows the welcome text and LOG_OUT shows the login
	 * prompt.
	 */
	private static final int LOG_IN = 1;
	private static final int LOG_OUT = 2;
	/**
	 * This handler is created during field initialisation on the main thread, so handleMessage
	 * runs on the main looper, where tvDes may be changed. Messages sent from onResume are handled
	 * after initUI has already found tvDes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOG_IN:// 已经登陆
				tvDes.setText("您好,欢迎您登陆联络平台!");
				break;
			case LOG_OUT:// 没有登陆
				tvDes.setText("请各位人大代表、政协委员、人民监督员、特约检察员输入您的帐号密码登录。");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("联络平台");
		//去掉右上角的按钮，并且不添加任何点击事件
		setButtonVisible(false);		
		
		setContentView(R.layout.activity_connect_platform);
		initUI();
	}

	private void initUI() {
		//直接从注册或者登录界面获取过来
		account = getIntent().getStringExtra("account");
		btnRenDa = (Button) findViewById(R.id.connect_platform_btn_renda);
		btnZhenXie = (Button) findViewById(R.id.connect_platform_btn_zhenxie);
		btnJianDu = (Button) findViewById(R.id.connect_platform_btn_jiandu);
		btnJianCha = (Button) findViewById(R.id.connect_platform_btn_jiancha);

		btnLogout = (Button) findViewById(R.id.btn_login_out);

		// 描述
		tvDes = (TextView) findViewById(R.id.connect_platform_tv_demo);

		MyOnClick click = new MyOnClick();
		btnRenDa.setOnClickListener(click);
		btnZhenXie.setOnClickListener(click);
		btnJianDu.setOnClickListener(click);
		btnJianCha.setOnClickListener(click);
		btnLogout.setOnClickListener(click);

	}
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("renda_info",Context.MODE_PRIVATE);
		// An empty string means logged out, both when the key was never written and after logout
		// cleared it. Reading it in onResume refreshes the screen whenever the user comes back to
		// it, for example after the login screen.
		account = sp.getString("renda_info_account", "");
		if (!account.equals("")) {
			handler.sendEmptyMessage(LOG_IN);
			//设置标题栏注销功能可用
			setLoginOut(true);
		} else {
			handler.sendEmptyMessage(LOG_OUT);
			//设置标题栏注销功能不可用
			setLoginOut(false);
		}
	}
	/**
	 * 弹出退出的警告框
	 */
	private void showCheckDialog(Context context) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage("您确定要注销登录吗?");

		// Confirming writes empty strings rather than removing the keys, and every reader treats
		// an empty string as logged out. The screen is updated here directly, because closing a
		// dialog does not call onResume.
		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// invalidate session
				SharedPreferences sp = getSharedPreferences("renda_info",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				//清空账号
				editor.putString("renda_info_account", "");
				//清空密码
				editor.putString("renda_info_pwd", "");
				// commit writes synchronously, so the cleared values are stored before the
				// logged-out state is shown.
				editor.commit();
				
				//设置注销按钮不能用
				setLoginOut(false);
				handler.sendEmptyMessage(LOG_OUT);
			}
		});

		// 处理取消
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});

		b.show();
	}

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The stored account is read again on every click rather than taken from the field, so
			// a logout on this screen takes effect at once.
			SharedPreferences sp = getSharedPreferences("renda_info",Context.MODE_PRIVATE);
			String strAccount = sp.getString("renda_info_account","");
			switch (v.getId()) {
			case R.id.connect_platform_btn_renda:// 人大代表
				// With no stored account, each member button opens the same login screen with the
				// extras 人大代表登录 and bm 10. With an account, each button opens its own screen and
				// passes the account field.
				if (strAccount.equals("")) {
					// 创建显式的Intent
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonLoginActivity.class);
					intent.putExtra("temp", "人大代表登录");
					intent.putExtra("bm", "10");
					// 开启Activity
					ConnectPlatformActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonGridViewSpecialAdActivity.class);
					intent.putExtra("account", account);
					ConnectPlatformActivity.this.startActivity(intent);
				}
				break;
			case R.id.connect_platform_btn_zhenxie:// 政协委员
				if (strAccount.equals("")) {
					// 创建显式的Intent
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonLoginActivity.class);
					intent.putExtra("temp", "人大代表登录");
					intent.putExtra("bm", "10");
					// 开启Activity
					ConnectPlatformActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonSuggestActivity.class);
					intent.putExtra("account", account);
					ConnectPlatformActivity.this.startActivity(intent);
				}
				break;
			case R.id.connect_platform_btn_jiandu:// 人民监督员
				if (strAccount.equals("")) {
					// 创建显式的Intent
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonLoginActivity.class);
					intent.putExtra("temp", "人大代表登录");
					intent.putExtra("bm", "10");
					// 开启Activity
					ConnectPlatformActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonSuggestQueryActivity.class);
					intent.putExtra("account", account);
					ConnectPlatformActivity.this.startActivity(intent);
				}
				break;
			case R.id.connect_platform_btn_jiancha:// 特约检察员
				if (strAccount.equals("")) {
					// 创建显式的Intent
					Intent intent = new Intent(ConnectPlatformActivity.this,LiaisonLoginActivity.class);
					intent.putExtra("temp", "人大代表登录");
					intent.putExtra("bm", "10");
					// 开启Activity
					ConnectPlatformActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(ConnectPlatformActivity.this,ConnectorVoteActivity.class);
					intent.putExtra("account", account);
					ConnectPlatformActivity.this.startActivity(intent);
				}
				break;
				
			case R.id.btn_login_out:
				showCheckDialog(v.getContext());
				break;
			default:
				break;
			}
		}
	}
}
