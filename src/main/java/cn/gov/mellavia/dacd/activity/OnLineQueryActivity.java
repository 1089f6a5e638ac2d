/*
 * Sets this screen's title from a string resource on top of BaseActivity; forwardActivity opens a
 * given activity class with a plain intent that carries no extras.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;

public class OnLineQueryActivity extends BaseActivity{

	private Button visitBtn, orderBtn, reportBtn, mailboxBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.online_top_name));
	}
	private class MyclickLisener implements View.OnClickListener 
	{

		@Override
		public void onClick(View v) 
		{
			v.getId();
		}

	}

	private void forwardActivity(Class<? extends Activity> activityClass)
	{
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
	}
}
