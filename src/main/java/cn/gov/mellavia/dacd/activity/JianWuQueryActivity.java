/*
 * Shows a query menu of eight buttons that share one click listener, which dispatches on the
 * clicked view's id. Seven buttons open QueryJuBaoActivity with two string extras: "temp" holds
 * the query's display name and "bm" holds a two-digit code. The eighth button opens no screen and
 * shows a short notice instead. onCreate must set the layout before initUI runs, because initUI
 * looks the buttons up in that layout.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

/**
 * 检务查询页面
 *
 */
public class JianWuQueryActivity extends BaseActivity {

	/**
	 * Each button field is null until initUI binds it, and it is not reassigned afterwards.
	 */
	private Button btnCrimeReport;
	private Button btnPeopleReport;
	private Button btnJianChaMail;
	private Button btnFantanMail;
	private Button btnApplyOpen;
	private Button btnOrder;
	private Button btnJianChaOrder;
	private Button btnLawerOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查询");
		// The layout must be set before initUI, because findViewById searches only the current
		// content view. Without it every lookup returns null and the first setOnClickListener call
		// throws a NullPointerException.
		setContentView(R.layout.activity_jianwu_query);
		initUI();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initUI() {
		btnCrimeReport = (Button) findViewById(R.id.jianwu_query_btn_crime_report);
		btnPeopleReport = (Button) findViewById(R.id.jianwu_query_btn_people_report);
		btnJianChaMail = (Button) findViewById(R.id.jianwu_query_btn_jiancha_mail);
		btnFantanMail = (Button) findViewById(R.id.jianwu_query_btn_fantan_mail);
		btnApplyOpen = (Button) findViewById(R.id.jianwu_query_btn_apply_open);
		btnOrder = (Button) findViewById(R.id.jianwu_query_btn_order);
		btnJianChaOrder = (Button) findViewById(R.id.jianwu_query_btn_jiancha_order);
		btnLawerOrder = (Button) findViewById(R.id.jianwu_query_btn_lawer_order);
		
		// One listener instance serves all eight buttons, so adding a button means adding both a
		// setOnClickListener call here and a case in onClick.
		MyOnClick mBtnClick = new MyOnClick();
		btnCrimeReport.setOnClickListener(mBtnClick);
		btnPeopleReport.setOnClickListener(mBtnClick);
		btnJianChaMail.setOnClickListener(mBtnClick);
		btnFantanMail.setOnClickListener(mBtnClick);
		btnApplyOpen.setOnClickListener(mBtnClick);
		btnOrder.setOnClickListener(mBtnClick);
		btnJianChaOrder.setOnClickListener(mBtnClick);
		btnLawerOrder.setOnClickListener(mBtnClick);
	}

	/**
	 * Runs after initUI on every onCreate and currently does nothing, so it is a safe place for
	 * work that needs the bound buttons.
	 */
	private void initData() {
	}

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cases cover exactly the eight ids registered in initUI, so a click from any
			// other view falls through the switch and does nothing.
			switch (v.getId()) {
			case R.id.jianwu_query_btn_crime_report:// 举报查询
				Intent intentjubao = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				// Every case from here to the lawyer case builds the same intent and differs only
				// in these two extras. For example, the complaint button sends "违法违纪投诉查询" with
				// "09" instead of this pair.
				intentjubao.putExtra("temp", "举报查询");
				intentjubao.putExtra("bm", "05");
				startActivity(intentjubao);
				break;
			case R.id.jianwu_query_btn_people_report: // 违法违纪投诉查询
				Intent tousuintent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				tousuintent.putExtra("temp", "违法违纪投诉查询");
				tousuintent.putExtra("bm", "09");
				startActivity(tousuintent);
				break;

			case R.id.jianwu_query_btn_jiancha_mail:  //检察长信箱
				Intent JianChaMailintent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				JianChaMailintent.putExtra("temp", "检察长信箱查询");
				JianChaMailintent.putExtra("bm", "06");
				startActivity(JianChaMailintent);
				break;
			case R.id.jianwu_query_btn_fantan_mail:			//  反贪局长信箱
				Intent FanTanJumailintent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				FanTanJumailintent.putExtra("temp", "反贪局长信箱查询");
				FanTanJumailintent.putExtra("bm", "08");
				startActivity(FanTanJumailintent);
				break;
			case R.id.jianwu_query_btn_apply_open:
				Intent applyopenintent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				applyopenintent.putExtra("temp", "申请公开查询");
				applyopenintent.putExtra("bm", "03");
				startActivity(applyopenintent);
				break;
			case R.id.jianwu_query_btn_order:
				Intent intent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				intent.putExtra("temp", "接访预约查询");
				intent.putExtra("bm", "01");
				startActivity(intent);
				break;
			case R.id.jianwu_query_btn_jiancha_order:
				Intent orderintent = new Intent(JianWuQueryActivity.this,
						QueryJuBaoActivity.class);
				orderintent.putExtra("temp", "检察长接待预约查询");
				orderintent.putExtra("bm", "07");
				startActivity(orderintent);
				break;
			case R.id.jianwu_query_btn_lawer_order:
				// This button starts no activity and only shows the notice through
				// CommonMethod.makeNotice.
				CommonMethod.makeNotice(JianWuQueryActivity.this, "正在建设中");
				break;
			}
		}
	}
	
}
