/*
 * Shows the dialog_search layout with a text field and two buttons that share one click handler,
 * in which the cancel button closes the activity.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;

public class DialogActivity extends Activity implements View.OnClickListener {
	private EditText etInfo;
	private Button btnCancel, btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_search);
		init();
	}

	private void init() {
		etInfo = (EditText) findViewById(R.id.dialog_et_info);
		btnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		btnSearch = (Button) findViewById(R.id.dialog_btn_search);
		btnCancel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; an id without its own case falls to default and is ignored.
		switch (v.getId()) {
		case R.id.dialog_btn_cancel:
			// Closes this dialog-style screen and returns to the one below it.
			finish();
			break;
		default:
			break;
		}
	}
}
