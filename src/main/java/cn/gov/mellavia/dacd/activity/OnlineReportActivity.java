/*
 * Validates a report form made of reporter name, mobile number and description. When all three
 * pass, it shows a success notice and closes the screen; no request is made anywhere in this
 * class.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

/**
 * 【投诉举报业务】-【网上举报】
 */
public class OnlineReportActivity extends BaseActivity {

	/**
	 * 举报信息
	 */
	private EditText etPeopleName, etPhone, etContent;
	/**
	 * 举报信息输入-姓名 电话 内容
	 */
	private String strPeopleName, strPhone, strContent;

	// 确定按钮
	private Button btnOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_report);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setTitle(getResources().getString(R.string.online_report_title));
		etPeopleName = (EditText) findViewById(R.id.online_report_name);
		etPhone = (EditText) findViewById(R.id.online_report_phone);
		etContent = (EditText) findViewById(R.id.online_report_content);
		btnOK = (Button) findViewById(R.id.online_report_ok);

		// A single listener instance serves the OK button and dispatches on view id.
		MyOnClick onclik = new MyOnClick();
		btnOK.setOnClickListener(onclik);
	}

	/**
	 * 按钮监听
	 */
	private class MyOnClick implements View.OnClickListener {

		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/**
			 * 确定提交 若没有问题则直接显示成功
			 */
			case R.id.online_report_ok:
				// Values are read fresh on each click, so the fields always hold the last
				// attempted submission.
				strPeopleName = etPeopleName.getText().toString();
				strPhone = etPhone.getText().toString();
				strContent = etContent.getText().toString();

				// Each failed check shows its notice and breaks out of the switch, so only the
				// first problem is reported and the screen stays open.
				if (strPeopleName == null || strPeopleName.equals("")) {
					CommonMethod.makeNotice(OnlineReportActivity.this, "请输入举报人姓名");
					break;
				}
				// The phone is required here: any value that testPhone rejects stops the
				// submission.
				if (!CommonMethod.testPhone(strPhone)) {
					CommonMethod.makeNotice(OnlineReportActivity.this, "请输入正确的手机号码");
					break;
				}
				if (strContent == null || strContent.equals("")) {
					CommonMethod.makeNotice(OnlineReportActivity.this, "请输入详细描述");
					break;
				}
				// Reached only after all three checks pass; finish closes this screen right after
				// the notice.
				CommonMethod.makeNotice(OnlineReportActivity.this, "提交成功");
				finish();
				break;
			default:
				break;
			}
		}

	}
}
