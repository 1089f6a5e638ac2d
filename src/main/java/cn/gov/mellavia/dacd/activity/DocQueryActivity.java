/*
 * Shows the document-query menu with a single button, which opens ListDetailInfoActivity with
 * intent_flag "indictment_query" (the same flag DetailModel9Activity maps to its indictment-query
 * title) and an id extra.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

public class DocQueryActivity extends BaseActivity {

	private Button btnDoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_query);

		init();

	}

	private void init() {
		// 设置 主页按钮是否隐藏
		setTitle(getResources().getString(R.string.doc_top_name));
		// setButtonVisible comes from BaseActivity, as in the other screens built on it.
		setButtonVisible(false);
		btnDoc = (Button) findViewById(R.id.doc_btn_qisu);
		MyOnClick click = new MyOnClick();
		btnDoc.setOnClickListener(click);
	}

	private class MyOnClick implements View.OnClickListener {
		/**
		 * Reused across clicks; each click overwrites it with a new Intent.
		 */
		Intent intent = null;

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.doc_btn_qisu:
				intent = new Intent(DocQueryActivity.this,
						ListDetailInfoActivity.class);
				intent.putExtra("intent_flag", "indictment_query");
				// Passed as a String extra, so the receiving screen must read it with
				// getStringExtra.
				intent.putExtra("id", "432");
				startActivity(intent);

				break;

			default:
				break;
			}
		}

	}
}
