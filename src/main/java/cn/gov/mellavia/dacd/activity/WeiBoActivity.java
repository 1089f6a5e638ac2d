/*
 * Screen with two buttons, each opening a fixed web page through an ACTION_VIEW intent, so the
 * system chooses the browser or app that shows it.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

public class WeiBoActivity extends BaseActivity {

	private Button btnTengXun;
	private Button btnSina;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		setTitle("成检微博");
		init();
		initData();
	}

	private void init() {
		btnTengXun = (Button) findViewById(R.id.weibo_btn_tengxun);
		btnSina = (Button) findViewById(R.id.weibo_btn_sina);

		MyOnClick click = new MyOnClick();
		btnTengXun.setOnClickListener(click);
		btnSina.setOnClickListener(click);
	}

	private void initData() {
		
	}
	
	/**
	 * One listener serves both buttons and dispatches by view id; any other id is ignored.
	 */
	private class MyOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.weibo_btn_tengxun:
				Uri uri1 = Uri.parse("http://e.t.qq.com/exampleaccount");  
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);  
				startActivity(intent1);
				break;
			case R.id.weibo_btn_sina:
				Uri uri2 = Uri.parse("http://weibo.com/u/1000000000");  
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);  
				startActivity(intent2);
				break;
			}
		}
	}
}
