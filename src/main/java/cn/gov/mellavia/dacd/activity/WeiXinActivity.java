/*
 * Only sets the layout and title; no handlers are attached, so the screen shows static content.
 */
package cn.gov.mellavia.dacd.activity;

import android.os.Bundle;

import cn.gov.mellavia.dacd.R;

public class WeiXinActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin);
		setTitle("成检微信");
		init();
		initData();
	}

	private void init() {
		
	}

	private void initData() {
		
	}
}
