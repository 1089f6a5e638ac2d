/*
 * Menu screen for the published rules. Each of three buttons opens ListDetailInfoActivity with a
 * fixed label under "intent_flag" and a fixed id string under "id". The single shared listener
 * decides which pair to send by the id of the clicked view.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

/**
 * 【我要咨询】-【公开规定】
 */
public class OpenProvisionActivity extends BaseActivity {
	// 公开规定里的(人民举报中心) (纪检举报的工作规定) (纪检举报应注意的问题)按钮
	private Button btnRenmin, btnGongzuo, btnOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_provision);
		setTitle("公开规定");

		init();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		btnRenmin = (Button) findViewById(R.id.open_provision_describe);
		btnGongzuo = (Button) findViewById(R.id.open_provision_institution);
		btnOpen = (Button) findViewById(R.id.open_provision_open);

		// One listener serves all three buttons and tells them apart by view id.
		MyOnClick onclik = new MyOnClick();
		btnRenmin.setOnClickListener(onclik);
		btnGongzuo.setOnClickListener(onclik);
		btnOpen.setOnClickListener(onclik);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 按钮点击
	 */
	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/**
			 * 人民举报中心 id对应列表中的条目，跳转到详细页面
			 */
			case R.id.open_provision_describe:
				// The id is passed as a string, not a number; label and id travel as a fixed pair,
				// here renmin with "127".
				Intent intent1 = new Intent(OpenProvisionActivity.this, ListDetailInfoActivity.class);
				intent1.putExtra("intent_flag", "renmin");
				intent1.putExtra("id", "127");
				startActivity(intent1);
				break;

			/**
			 * 纪检举报的工作规定
			 */
			case R.id.open_provision_institution:
				// Same pattern as the first button, with the gongzuo label and id "129".
				Intent intent2 = new Intent(OpenProvisionActivity.this, ListDetailInfoActivity.class);
				intent2.putExtra("intent_flag", "gongzuo");
				intent2.putExtra("id", "129");
				startActivity(intent2);
				break;
			/**
			 * 工作流程
			 */
			case R.id.open_provision_open:
				// Third fixed pair: label open with id "130", reusing the same detail screen.
				Intent intent3 = new Intent(OpenProvisionActivity.this, ListDetailInfoActivity.class);
				intent3.putExtra("intent_flag", "open");
				intent3.putExtra("id", "130");
				startActivity(intent3);
				break;
			default:
				break;
			}
		}

	}

}
