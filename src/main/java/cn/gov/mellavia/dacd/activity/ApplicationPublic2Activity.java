/*
 * Second step of a multi-screen application form. It receives the ApplicationPublicBean built so
 * far in the "FORM_BEAN" extra, along with a title and a "radFlag" choice, and shows one of two
 * groups of input rows depending on radFlag. onClicked handles both buttons by view id. On next,
 * checkData validates the visible group, setBean copies that group's boxes into the bean, and the
 * bean and title go on to ApplicationPublic3Activity. On previous, this screen just finishes.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ApplicationPublicBean;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.List;

/**
 * 申请表一页
 * 
 */
public class ApplicationPublic2Activity extends BaseActivity {

	private String fromflg;
	private String tempTitle;
	private String radFlag = "0";
	private ApplicationPublicBean apb;
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	protected EditText dt_public_company = null;
	protected EditText dt_public_post = null;
	protected EditText dt_public_mail = null;
	protected EditText dt_contact_tel = null;
	protected EditText dt_contact_mail = null;
	protected LinearLayout linearlayout16 = null;
	protected LinearLayout linearlayout17 = null;
	protected LinearLayout linearlayout18 = null;
	protected LinearLayout linearlayout26 = null;
	protected LinearLayout linearlayout27 = null;
	protected LinearLayout linearlayout28 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前Activityg
		this.setContentView(R.layout.activity_application_public2);
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		tempTitle = intent.getStringExtra("temp");
		// Overwrites the "0" default. If the extra is absent this becomes null, and every
		// "0".equals(radFlag) test then takes the else branch, so the contact group is shown,
		// written and checked.
		radFlag = intent.getStringExtra("radFlag");
		apb = intent.getParcelableExtra("FORM_BEAN");
		// The same title is forwarded unchanged to the next screen as "temp".
		setTitle(tempTitle);
		this.init();
		this.initData();
	}

	private void init() {
		dt_public_company = (EditText) findViewById(R.id.dt_public_company);
		dt_public_post = (EditText) findViewById(R.id.dt_public_post);
		dt_public_mail = (EditText) findViewById(R.id.dt_public_mail);
		dt_contact_tel = (EditText) findViewById(R.id.dt_contact_tel);
		dt_contact_mail = (EditText) findViewById(R.id.dt_contact_mail);
		linearlayout16 = (LinearLayout) findViewById(R.id.linearlayout16);
		linearlayout17 = (LinearLayout) findViewById(R.id.linearlayout17);
		linearlayout18 = (LinearLayout) findViewById(R.id.linearlayout18);

		linearlayout26 = (LinearLayout) findViewById(R.id.linearlayout26);
		linearlayout27 = (LinearLayout) findViewById(R.id.linearlayout27);
		linearlayout28 = (LinearLayout) findViewById(R.id.linearlayout28);

		// radFlag "0" shows rows 16 to 18 and hides 26 to 28. Any other value does the reverse.
		// setBean and checkData use the same split.
		if ("0".equals(radFlag)) {
			linearlayout16.setVisibility(View.VISIBLE);
			linearlayout17.setVisibility(View.VISIBLE);
			linearlayout18.setVisibility(View.VISIBLE);

			linearlayout26.setVisibility(View.GONE);
			linearlayout27.setVisibility(View.GONE);
			linearlayout28.setVisibility(View.GONE);
		} else {
			linearlayout16.setVisibility(View.GONE);
			linearlayout17.setVisibility(View.GONE);
			linearlayout18.setVisibility(View.GONE);

			linearlayout26.setVisibility(View.VISIBLE);
			linearlayout27.setVisibility(View.VISIBLE);
			linearlayout28.setVisibility(View.VISIBLE);

		}

	}

	private void initData() {
	}

	public void onClicked(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_public_pre2:
			finish();
			break;
		case R.id.btn_public_next2:
			// Nothing is written to the bean and no screen starts unless validation passes. On
			// failure the user stays here with a notice shown.
			if (checkData()) {
				setBean();
				intent = new Intent(this, ApplicationPublic3Activity.class);
				intent.putExtra("temp", tempTitle);
				// The same bean, now carrying this screen's fields, becomes FORM_BEAN for the
				// final step, which adds its own fields before submitting.
				intent.putExtra("FORM_BEAN", apb);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Writes only the fields of the visible group. With "0" it sets Gzdw, Yzbm and Email from the
	 * company, post and mail boxes; otherwise it sets Lxdh and Email from the two contact boxes.
	 * Email is filled from a different box in each branch, and the hidden group's boxes are
	 * ignored.
	 */
	private void setBean() {
		if ("0".equals(radFlag)) {
			apb.setGzdw(dt_public_company.getText().toString());
			apb.setYzbm(dt_public_post.getText().toString());
			apb.setEmail(dt_public_mail.getText().toString());
		} else {
			apb.setLxdh(dt_contact_tel.getText().toString());
			apb.setEmail(dt_contact_mail.getText().toString());
		}
	}
	/**
	 * Group "0" has no required fields and passes as is. In the other group only the contact phone
	 * is required: an empty box shows the msg_contact_tel notice and returns false, while contact
	 * mail is never checked.
	 */
	private boolean checkData() {
		boolean boolResult = true;
		if ("0".equals(radFlag)) {
			boolResult = true;
		} else {
			if (dt_contact_tel.getText().length() < 1) {
				CommonMethod.makeNotice(this,
						getString(R.string.msg_contact_tel));
				dt_contact_tel.setFocusable(true);
				boolResult = false;
			}
		}

		return boolResult;
	}

}
