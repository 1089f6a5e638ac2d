/*
 * Base screen for the app's activities, with a shared header of back, search, go-to-main and
 * logout controls and a container that holds each subclass's layout. onCreate installs the base
 * layout through Activity's own setContentView; the overridden setContentView then inflates a
 * subclass layout into that container. Subclasses must call super.onCreate before setContentView,
 * setTitle or the visibility setters, because these use the views bound in init.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

public class BaseActivity extends Activity implements View.OnClickListener {

	private ImageView imgBack;
	private TextView tvTitle;
	private ViewGroup vg;
	private ImageView imgSearch;
	private AlertDialog mDialog;
	private Button btnDirectQueryToMain;
	private Button btnLoginOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls Activity's version directly so the frame fills the window; the overridden version
		// would inflate into a container that has not yet been found.
		super.setContentView(R.layout.activity_base);
		init();
	}

	private void init() {
		vg = (ViewGroup) findViewById(R.id.container);
		imgBack = (ImageView) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		imgSearch = (ImageView) findViewById(R.id.btn_search);
		btnDirectQueryToMain = (Button) findViewById(R.id.btn_directquery_main);
		btnLoginOut = (Button) findViewById(R.id.btn_login_out);
		imgBack.setOnClickListener(this);
		imgSearch.setOnClickListener(this);
		btnDirectQueryToMain.setOnClickListener(this);
		btnLoginOut.setOnClickListener(this);
		// Replaces the listener set on imgSearch just above, so search clicks open
		// ListSearchDetailInfoActivity instead of reaching onClick.
		setSearchClickActivity();
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing vg as root attaches the inflated views to it, and each call adds to what is
		// already there.
		inflater.inflate(layoutResID, vg);
	}

	/**
	 * Because this overload takes a String, calls with a String argument set the header text
	 * instead of the window title.
	 */
	public void setTitle(String str) {
		tvTitle.setText(str);
	}

	public void setButtonVisible(boolean flag) {
		if (flag) {
			imgSearch.setVisibility(View.VISIBLE);
		} else {
			imgSearch.setVisibility(View.GONE);
		}
	}

	public void setDirectQueryToMainVisible(boolean flag) {
		if (flag) {
			btnDirectQueryToMain.setVisibility(View.VISIBLE);
		} else {
			btnDirectQueryToMain.setVisibility(View.GONE);
		}
	}

	public void setCancelVisible(boolean flag) {
		if (flag) {
			imgBack.setVisibility(View.VISIBLE);
		} else {
			imgBack.setVisibility(View.GONE);
		}
	}

	private void setSearchClickActivity() {
		imgSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseActivity.this,
						ListSearchDetailInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	public void setLoginOut(boolean flag) {
		if (flag) {
			btnLoginOut.setVisibility(View.VISIBLE);
		} else {
			btnLoginOut.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_directquery_main:
			// Starts MainActivity without finishing the current screen.
			Intent intent = new Intent(v.getContext(), MainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
