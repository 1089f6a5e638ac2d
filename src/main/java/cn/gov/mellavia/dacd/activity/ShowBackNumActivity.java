/*
 * Shows the account and query password passed in by the starting Intent, and offers two buttons.
 * One button opens MainActivity. The other forwards the same three extras (account, bm, findPwd)
 * to QueryDirectActivity. initUI has to finish its view lookups before initData runs, because
 * initData writes into those TextViews. The back key is swallowed, so the user leaves only through
 * the buttons.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

public class ShowBackNumActivity extends Activity {
	private TextView showNumTv,tvAccount;
	private Button commitBtn,queryBtn; 
	private String  account,bm,findPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_back_num);
		initUI();
	}
	private void   initUI(){
		showNumTv=(TextView) findViewById(R.id.back_num_show_tv);
		tvAccount=(TextView) findViewById(R.id.back_num_account);
		commitBtn=(Button) findViewById(R.id.back_num_commit_btn);
		queryBtn=(Button) findViewById(R.id.back_num_query_btn);
		MyClick mc=new MyClick();
		commitBtn.setOnClickListener(mc);
		queryBtn.setOnClickListener(mc);
		
		initData();
	}
	
	/**
	 * Each missing extra comes back as null, and string concatenation then shows the text "null"
	 * after its label.
	 */
	private void  initData(){
		//account,bm,findPwd
		Intent intent=getIntent();
		account=intent.getStringExtra("account");
		bm=intent.getStringExtra("bm");
		findPwd=intent.getStringExtra("findPwd");
		tvAccount.setText("账号: "+account);
		showNumTv.setText("查询密码: "+findPwd);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for KEYCODE_BACK consumes the key, so the activity is not finished. Every
		// other key gets the default handling.
		return keyCode==KeyEvent.KEYCODE_BACK ?true: super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A single listener serves both buttons and picks the action by the clicked view's id.
	 */
	class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_num_commit_btn:
				// MainActivity is started without finishing this activity, so this screen stays on
				// the back stack.
				Intent  intent=new Intent(ShowBackNumActivity.this,MainActivity.class);
				startActivity(intent);
				break;
			case R.id.back_num_query_btn:
				Intent intent1=new Intent(ShowBackNumActivity.this,QueryDirectActivity.class);
				intent1.putExtra("account", account);
				intent1.putExtra("bm", bm);
				intent1.putExtra("findPwd", findPwd);
				startActivity(intent1);
				break;
			}
			
		}
		
	}
	
}
