/*
 * Shows the text passed in the "result" intent extra in one TextView, titled 查询结果, with
 * BaseActivity's direct query-to-main control made visible.
 */
package cn.gov.mellavia.dacd.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

/**
 * 查询结果
 */
public class QueryResultActivity extends BaseActivity {

	private TextView tvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_result);
		setTitle("查询结果");
		setDirectQueryToMainVisible(true);
		tvInfo = (TextView) findViewById(R.id.query_result_tv_info);
		tvInfo.setText(getIntent().getStringExtra("result"));
	}
}
