/*
 * Menu screen with three buttons. The website button opens a web address in an external viewer
 * through ACTION_VIEW, and the Weibo and Weixin buttons open WeiBoActivity and WeiXinActivity
 * inside the app. One shared listener tells the buttons apart by view ID.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

/**
 * 成检网阵界面
 *
 */
public class ChengJianMatrixActivity extends BaseActivity {
	// 网站
	private Button btnWebsite;
	// 微博
	private Button btnWeibo;
	// 微信
	private Button btnWeixin;
	private TextView aboutus_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cj_matrix);
		this.setTitle("成检网阵");
		init();
		initData();
	}

	private void init() {
		btnWebsite = (Button) findViewById(R.id.matrix_btn_website);
		btnWeibo = (Button) findViewById(R.id.matrix_btn_weibo);
		btnWeixin = (Button) findViewById(R.id.matrix_btn_weixin);
		MyOnClick click = new MyOnClick();
		btnWebsite.setOnClickListener(click);
		btnWeibo.setOnClickListener(click);
		btnWeixin.setOnClickListener(click);
	}

	private void initData() {
	}

	/**
	 * 事件
	 */
	private class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.matrix_btn_website:
				// ACTION_VIEW lets the system choose an app that can show the http link; if no
				// such app exists, startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse("http://www.portal.example/");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.matrix_btn_weibo:
				intent = new Intent(ChengJianMatrixActivity.this,
						WeiBoActivity.class);
				startActivity(intent);
				break;
			case R.id.matrix_btn_weixin:
				intent = new Intent(ChengJianMatrixActivity.this,
						WeiXinActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}
