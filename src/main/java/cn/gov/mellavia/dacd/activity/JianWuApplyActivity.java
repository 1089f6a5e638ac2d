/*
 * Shows the application menu, eight buttons that share one click listener. Seven of them open a
 * form screen and pass its title in the "temp" extra; the lawyer-meeting button opens nothing and
 * only shows a notice. The target screen decides what to do with the title text.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

/**
 * 首页检务入口申请检务的页面
 * 
 */
public class JianWuApplyActivity extends BaseActivity {

	private Button btnCrimeReport;
	private Button btnPeopleReport;
	private Button btnJianChaMail;
	private Button btnFantanMail;
	private Button btnApplyOpen;
	private Button btnOrder;
	private Button btnJianChaOrder;
	private Button btnLawerOrder;
	
	
	/**
	 * The title is set before the content view is inflated; initUI then looks up the buttons in
	 * that layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("申请");
		setContentView(R.layout.activity_jianwu_apply);
		initUI();
		initData();
	}

	private void initUI() {
		
		btnCrimeReport = (Button) findViewById(R.id.jianwu_btn_crime_report);
		btnPeopleReport = (Button) findViewById(R.id.jianwu_btn_people_report);
		btnJianChaMail = (Button) findViewById(R.id.jianwu_btn_jiancha_mail);
		btnFantanMail = (Button) findViewById(R.id.jianwu_btn_fantan_mail);
		btnApplyOpen = (Button) findViewById(R.id.jianwu_btn_apply_open);
		btnOrder = (Button) findViewById(R.id.jianwu_btn_order);
		btnJianChaOrder = (Button) findViewById(R.id.jianwu_btn_jiancha_order);
		btnLawerOrder = (Button) findViewById(R.id.jianwu_btn_lawer_order);
		// One listener instance serves all eight buttons and tells them apart by view id.
		MyOnClick click = new MyOnClick();
		btnCrimeReport.setOnClickListener(click);
		btnPeopleReport.setOnClickListener(click);
		btnJianChaMail.setOnClickListener(click);
		btnFantanMail.setOnClickListener(click);
		btnApplyOpen.setOnClickListener(click);
		btnOrder.setOnClickListener(click);
		btnJianChaOrder.setOnClickListener(click);
		btnLawerOrder.setOnClickListener(click);
	}

	private void initData() {
	}

	
	private class MyOnClick implements View.OnClickListener {

		public void onClick(View v) {
			
			switch (v.getId()) {
			// 我要举报
			case R.id.jianwu_btn_crime_report:
				// The report and complaint buttons open different screens, each with its own
				// title.
				Intent reportIntent = new Intent(
						JianWuApplyActivity.this, PreComplaintsActivity.class);
				reportIntent.putExtra("temp", "我要举报");
				startActivity(reportIntent);
				break;
			// 违法违纪投诉
			case R.id.jianwu_btn_people_report:
				Intent complaintIntent = new Intent(
						JianWuApplyActivity.this, ProComplaintsActivity.class);
				complaintIntent.putExtra("temp", "违法违纪投诉");
				startActivity(complaintIntent);
				break;
			// 检察长信箱
			case R.id.jianwu_btn_jiancha_mail:
				// The two mailbox buttons open the same SendLetterActivity and differ only in the
				// "temp" title they pass.
				Intent mailIntent = new Intent(
						JianWuApplyActivity.this,
						SendLetterActivity.class);
				mailIntent.putExtra("temp", "检察长信箱");
				startActivity(mailIntent);
				break;
			// 反贪局长信箱
			case R.id.jianwu_btn_fantan_mail:
				Intent mailFantanIntent = new Intent(
						JianWuApplyActivity.this,
						SendLetterActivity.class);
				mailFantanIntent.putExtra("temp", "反贪局长信箱");
				startActivity(mailFantanIntent);
				break;
			// 申请公开
			case R.id.jianwu_btn_apply_open:
				Intent applyIntent  = new Intent(
						JianWuApplyActivity.this,
						ApplicationPublicActivity.class);
				applyIntent.putExtra("temp", "申请公开");
				startActivity(applyIntent);
				break;
			// 接访预约
			case R.id.jianwu_btn_order:
				Intent orderIntent = new Intent(
						JianWuApplyActivity.this,
						OnlineReceiveActivity.class);
				orderIntent.putExtra("temp", "接访预约");
				startActivity(orderIntent);
				break;
			// 检察长接待预约
			case R.id.jianwu_btn_jiancha_order:
				// The same "temp" key carries the title to every target screen, so a new button
				// should use it as well.
				Intent attornerAppIntent = new Intent(
						JianWuApplyActivity.this,
						AttorneyAppointmentActivity.class);
				attornerAppIntent.putExtra("temp", "检察长接待预约");
				startActivity(attornerAppIntent);
				break;
			// 律师会见预约
			case R.id.jianwu_btn_lawer_order:
				// Only a notice is shown here; no screen is opened.
				CommonMethod.makeNotice(JianWuApplyActivity.this, "正在建设中");
				break;
			}
		}
	}
}
