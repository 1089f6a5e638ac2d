/*
 * Shows a menu of two buttons: one opens ConnectUsActivity and the other opens SuggestActivity.
 * init looks up both buttons after the layout is set and gives them one shared MyOnClick listener,
 * which picks the target screen from the clicked view's id.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

/**
 * 集中式联系群众平台界面
 */
public class ConnectConfigActivity extends Activity {
	// 诉求反馈
	private Button btnTell;
	// 联络建议
	private Button btnSuggest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_config);
		init();
		initData();
	}

	private void init() {
		btnTell = (Button) findViewById(R.id.connect_config_btn_tell);
		btnSuggest = (Button) findViewById(R.id.connect_config_btn_suggest);

		MyOnClick click = new MyOnClick();
		btnTell.setOnClickListener(click);
		btnSuggest.setOnClickListener(click);
	}

	private void initData() {

	}

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both buttons share one listener, so the view id decides the target. The intent
			// variable declared in the first case is reused in the second, because all switch
			// cases share one scope.
			switch (v.getId()) {
			case R.id.connect_config_btn_tell:
				Intent intent = new Intent(ConnectConfigActivity.this,ConnectUsActivity.class);
				startActivity(intent);
				break;

			case R.id.connect_config_btn_suggest:
			    intent = new Intent(ConnectConfigActivity.this,SuggestActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}
}
