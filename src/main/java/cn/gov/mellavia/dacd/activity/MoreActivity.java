/*
 * Shows the installed version name and answers the update button from a flag passed in by the
 * launching intent. mdf is built with handler, and a LOGIN_START_UPDATE message on handler tells
 * the user a download has begun and starts SwipeService.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.common.MyDialogFactory;

import com.nordatec.mellavia.dacd.update.SwipeService;

/**
 * 更多：显示当前版本，检查更新
 */
public class MoreActivity extends Activity {

	private TextView tvVersion;
	private Button btnUpdate;
	private MyDialogFactory mdf;
	/**
	 * Copied from the UPDATE_APP_KEY extra in onCreate. Only the NEED_UPDATE_APP value opens the
	 * update dialog; any other value, or a missing extra, shows the up-to-date notice.
	 */
	private String updateFlag;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CommonInfo.LOGIN_START_UPDATE:
				CommonMethod.makeNotice(MoreActivity.this, "新版APP开始后台下载，下载完成会自动提示安装");
				Intent intent = new Intent(MoreActivity.this, SwipeService.class);
				startService(intent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		updateFlag = getIntent().getStringExtra(CommonInfo.UPDATE_APP_KEY);
		mdf = new MyDialogFactory(this, handler);
		tvVersion = (TextView) findViewById(R.id.more_tv_version);
		btnUpdate = (Button) findViewById(R.id.more_btn_update);
		tvVersion.setText(getString(R.string.manage_version) + getVersionName());
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonInfo.NEED_UPDATE_APP.equals(updateFlag)) {
					mdf.buildSuccessDialog("版本更新");
				} else {
					CommonMethod.makeNotice(MoreActivity.this, "当前已是最新版本");
				}
			}
		});
	}

	/**
	 * Returns an empty string if the package lookup fails, so the label is shown with no version
	 * after it.
	 */
	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
