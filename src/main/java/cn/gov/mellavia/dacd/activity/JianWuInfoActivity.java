/*
 * Shows the two-button entry for public affairs: one opens the application menu, the other opens
 * the query screen. A single shared listener picks the screen by button id, and neither intent
 * carries extras.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

/**
 * 首页检务入口的页面
 * 
 */
public class JianWuInfoActivity extends BaseActivity {

	private Button btnApply;
	private Button btnQuery;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("检务公开");
		setContentView(R.layout.activity_jianwu_info);
		initUI();
		initData();
	}

	private void initUI() {
		
		btnApply = (Button) findViewById(R.id.jianwu_info_apply);
		btnQuery = (Button) findViewById(R.id.jianwu_info_query);
		// Both buttons share this listener, which switches on the view id.
		MyOnClick click = new MyOnClick();
		btnApply.setOnClickListener(click);
		btnQuery.setOnClickListener(click);
	}

	private void initData() {
	}

	
	private class MyOnClick implements View.OnClickListener {

		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.jianwu_info_apply:
				Intent applyIntent = new Intent(
						JianWuInfoActivity.this, JianWuApplyActivity.class);
				startActivity(applyIntent);
				break;
			case R.id.jianwu_info_query:
				Intent queryIntent = new Intent(
						JianWuInfoActivity.this, JianWuQueryActivity.class);
				startActivity(queryIntent);
				break;
			}
		}
	}
}
