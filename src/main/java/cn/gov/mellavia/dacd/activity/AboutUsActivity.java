/*
 * Shows four buttons, each opening a detail screen. Three of them start ListDetailInfoActivity
 * with an "intent_flag" and an "id" extra; the fourth starts OpenProvisionActivity with no extras.
 * onCreate inflates the layout, then init binds all four buttons to one shared listener, which
 * picks the target by the clicked view's id.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

/**
 * 关于智慧档案查询
 */
public class AboutUsActivity extends Activity {

	private Button btnDescribe;
	private Button btnInstitution;
	private Button btnOpen;
	private Button btnJianWu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		init();
		initData();
	}

	private void init() {
		btnDescribe = (Button) findViewById(R.id.about_us_describe);// 事项介绍
		btnInstitution = (Button) findViewById(R.id.about_us_institution);// 机构介绍
		btnOpen = (Button) findViewById(R.id.about_us_open);// 公开承诺
		btnJianWu = (Button) findViewById(R.id.about_us_jianwu);// 监督与考核

		// One listener instance serves every button and tells them apart only by view id. A new
		// button therefore needs both a setOnClickListener call here and a matching case in
		// MyOnClick.onClick.
		MyOnClick click = new MyOnClick();
		btnDescribe.setOnClickListener(click);
		btnInstitution.setOnClickListener(click);
		btnOpen.setOnClickListener(click);
		btnJianWu.setOnClickListener(click);

	}

	private class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.about_us_describe:
				intent = new Intent(AboutUsActivity.this,
						ListDetailInfoActivity.class);
				// The flag names the section and the id is a fixed value passed through unchanged;
				// ListDetailInfoActivity receives both.
				intent.putExtra("intent_flag", "describe");
				intent.putExtra("id", "158");
				startActivity(intent);
				break;
			case R.id.about_us_institution:
				intent = new Intent(AboutUsActivity.this,
						ListDetailInfoActivity.class);
				intent.putExtra("intent_flag", "institution");
				intent.putExtra("id", "799");
				startActivity(intent);
				break;
			case R.id.about_us_open:
				intent = new Intent(AboutUsActivity.this,
						OpenProvisionActivity.class);
				startActivity(intent);
				break;
			case R.id.about_us_jianwu:
				intent = new Intent(AboutUsActivity.this,
						ListDetailInfoActivity.class);
				intent.putExtra("intent_flag", "jianwu");
				intent.putExtra("id", "128");
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Empty, but onCreate calls it after init, so anything added here can rely on the buttons
	 * already being bound.
	 */
	private void initData() {
	}
}
