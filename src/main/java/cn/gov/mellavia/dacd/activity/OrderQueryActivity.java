/*
 * Query form that takes an ID number, a query code and a query kind chosen from the
 * order_query_arr_kind array. Clicking OK checks the text inputs in order and shows a notice for
 * the first problem. When every check passes, nothing further happens in this class. The kind is
 * recorded by the spinner listener but is never checked.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

public class OrderQueryActivity extends BaseActivity {
	/**
	 * 查询输入
	 */
	private EditText etQueryID, etQueryCode;
	/**
	 * 查询输入
	 */
	private String strQueryID, strQueryCode, strQueryKinds;
	// 确定按钮
	private Button btnOK;

	// 类型选择
	private Spinner spnQueryKinds;
	/**
	 * Backed by the string array, so the text of the selected item is the kind value.
	 */
	private ArrayAdapter<String> kindAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_query);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setTitle(getResources().getString(R.string.order_top_name));
		etQueryID = (EditText) findViewById(R.id.order_query_et_id);
		etQueryCode = (EditText) findViewById(R.id.order_query_et_code);
		spnQueryKinds = (Spinner) findViewById(R.id.order_query_spn_kind);
		btnOK = (Button) findViewById(R.id.order_query_btn_ok);

		MyOnClick onclik = new MyOnClick();
		btnOK.setOnClickListener(onclik);

		// 滚动列表填入文字
		kindAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.order_query_arr_kind));
		// 设置下拉列表风格-默认自带风格
		kindAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spnQueryKinds.setAdapter(kindAdapter);
		// 添加Spinner事件监听
		spnQueryKinds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// strQueryKinds holds the text of the most recently reported selection and stays null
			// until the spinner reports one.
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				strQueryKinds = spnQueryKinds.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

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
			 * 确定按钮 检测输入是否合理，不合理时提示
			 */
			case R.id.order_query_btn_ok:
				// Read on each click; the kind is not read here but kept up to date by the spinner
				// listener.
				strQueryID = etQueryID.getText().toString();
				strQueryCode = etQueryCode.getText().toString();

				// The blank check comes before testID, so an empty field gets its own prompt
				// instead of the ID-format message.
				if (strQueryID == null || strQueryID.equals("")) {
					CommonMethod.makeNotice(OrderQueryActivity.this, "请输入查询ID");
					break;
				}
				if (!CommonMethod.testID(strQueryID)) {
					CommonMethod.makeNotice(OrderQueryActivity.this, "请输入正确的身份证号码");
					break;
				}
				// The query code only has to be non-empty; its format is not checked.
				if (strQueryCode == null || strQueryCode.equals("")) {
					CommonMethod.makeNotice(OrderQueryActivity.this, "请输入查询码");
					break;
				}
				// With all checks passed, the case simply ends without starting any query or
				// screen.
				break;
			default:
				break;
			}
		}

	}
}
