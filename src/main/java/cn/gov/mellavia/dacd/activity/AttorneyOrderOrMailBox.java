/*
 * Shows a form for either a lawyer appointment or the question mailbox, choosing the title from
 * the TYPE_KEY extra. When commit is pressed it checks the ID number, phone and description, and
 * reports the first error through verify_failure. When every check passes it shows a success
 * notice and finishes.
 */
package cn.gov.mellavia.dacd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

/**
 * 律师预约与提问箱
 *
 */
public class AttorneyOrderOrMailBox extends BaseActivity {
	private EditText idEt;
	private EditText phoneEt;
	private EditText contentEt;
	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attorney_oder_mail);
		init();
	}

	private void init() {
		// A missing extra defaults to 0, so the appointment title is used unless some other value
		// is passed.
		int type = getIntent().getIntExtra("TYPE_KEY", 0);
		if (type == 0) {
			setTitle(getString(R.string.attorney_order_main_title));
		} else {
			setTitle(getString(R.string.attorney_mail_main_title));
		}

		idEt = (EditText) findViewById(R.id.attorey_id_et);
		phoneEt = (EditText) findViewById(R.id.attorey_phone_et);
		contentEt = (EditText) findViewById(R.id.attorey_detail_content);
		commitBtn = (Button) findViewById(R.id.attorey_commit_btn);

		MyClick mc = new MyClick();
		commitBtn.setOnClickListener(mc);
	}

	private void verify_failure(View v, String errStr) {
		if (v != null) {
			v.requestFocus();
		}
		// Enables the commit button again one second after a failure, posted to the button's own
		// queue.
		commitBtn.postDelayed(new Runnable() {

			@Override
			public void run() {
				commitBtn.setEnabled(true);
			}
		}, 1000);
		CommonMethod.makeNotice(this, errStr);
	}

	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.attorey_commit_btn:
				String id = idEt.getText().toString();
				// The checks stop at the first failure, in this order: empty ID, invalid ID,
				// invalid phone, empty description. Here the phone is required, unlike on the
				// appointment form.
				if (id.isEmpty()) {
					verify_failure(idEt, "查询ID不能为空");
					return;
				}
				if (!CommonMethod.testID(id)) {
					verify_failure(idEt, "请输入正确的身份证号码");
					return;
				}

				String phoneNum = phoneEt.getText().toString();
				if (!CommonMethod.testPhone(phoneNum)) {
					verify_failure(phoneEt, "请输入正确的手机号码");
					return;
				}

				String content = contentEt.getText().toString();
				if (content.isEmpty()) {
					verify_failure(contentEt, "请输入详细描述");
					return;
				}
				CommonMethod.makeNotice(AttorneyOrderOrMailBox.this, "提交成功");
				finish();
				break;

			default:
				break;
			}
		}

	}

}
