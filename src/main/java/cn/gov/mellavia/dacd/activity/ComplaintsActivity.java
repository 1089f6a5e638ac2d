/*
 * Collects the reported person's work unit, region, email, postcode, address and other contact
 * details as one step of a complaint form, then hands them on to the next step. onCreate reads the
 * form bean and title passed in the Intent, and init binds the text fields and fills the region
 * spinner from two paired string arrays. On the next button, onClicked copies the fields into the
 * bean, creating one if none arrived, and starts DutyComplaintsBeingInformantsActivity with the
 * same bean and title. The previous button just finishes this screen.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.SpinnerItem;
import cn.gov.mellavia.dacd.bean.AreaTypeBean;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉界面（申请人信息）
 */
public class ComplaintsActivity extends BaseActivity {
	// 界面字段变量
	protected Spinner sp_AreaType = null;
	protected EditText dt_complaint_career = null;
	protected EditText dt_complaint_mail = null;
	protected EditText dt_complaint_post = null;
	protected EditText dt_complaint_address = null;
	protected EditText dt_complaint_other = null;

	private String tempTitle;// 顶部标题

	/**
	 * Form bean carried between the complaint steps. It stays null if the caller sent no FORM_BEAN
	 * extra, and onClicked handles that case.
	 */
	private PreComplaintsBean ComplaintsBean;
	private List<AreaTypeBean> AreaTypeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_complaints_next);

		// 获取传值数据
		Intent intent = getIntent();
		ComplaintsBean = (PreComplaintsBean) intent.getParcelableExtra("FORM_BEAN");
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		
		// init must run after setContentView, because findViewById only finds views once the
		// layout has been inflated.
		init();
		initData();
	}

	private void init() {
		dt_complaint_career = (EditText) findViewById(R.id.dt_complaint_career);
		dt_complaint_mail = (EditText) findViewById(R.id.dt_complaint_mail);
		dt_complaint_post = (EditText) findViewById(R.id.dt_complaint_post);
		dt_complaint_address = (EditText) findViewById(R.id.dt_complaint_address);
		dt_complaint_other = (EditText) findViewById(R.id.dt_complaint_other);
		sp_AreaType = (Spinner) findViewById(R.id.sp_complaint_area);

		// 初始化控件参数
		Resources res = getResources();
		String[] mItems_area_type = res.getStringArray(R.array.crime_areas);
		String[] mItems_area_code = res.getStringArray(R.array.area_type_code);

		List<SpinnerItem> listSpin = new ArrayList<SpinnerItem>();
		// Codes and names are paired by index, and the loop runs over the code array, so
		// crime_areas needs at least as many entries as area_type_code. For example, three codes
		// and three names give three spinner items, each built from codes[i] and names[i].
		for (int i = 0; i < mItems_area_code.length; i++) {
			SpinnerItem item = new SpinnerItem(mItems_area_code[i].toString(), mItems_area_type[i].toString());
			listSpin.add(item);
		}

		ArrayAdapter<SpinnerItem> areaTypeAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSpin);
		areaTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_AreaType.setAdapter(areaTypeAdapter);
	}

	private void initData() {

	}

	/**
	 * 绑定点击事件
	 */
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_pre_second:// 上一步
			finish();
			break;
		case R.id.btn_next_second:// 下一步

			// A new bean is created so the screen still works when opened without FORM_BEAN. A
			// bean that did arrive keeps its other values, and only the fields set below are
			// overwritten.
			if (ComplaintsBean == null) {
				ComplaintsBean = new PreComplaintsBean();
			}

			// 被举报人工作单位与职务
			ComplaintsBean.setJbrzy(dt_complaint_career.getText().toString());
			// 被举报人所在地区名称
			ComplaintsBean.setLxdq_dm(((SpinnerItem) sp_AreaType.getSelectedItem()).GetID());
			ComplaintsBean.setLxdq_mc(((SpinnerItem) sp_AreaType.getSelectedItem()).GetValue());
			// 被举报人电子邮箱
			ComplaintsBean.setJbrdzyx(dt_complaint_mail.getText().toString());
			// 被举报人邮政编码
			ComplaintsBean.setYzbm(dt_complaint_post.getText().toString());
			// 被举报人通信地址
			ComplaintsBean.setJbrtxdz(dt_complaint_address.getText().toString());
			// 被举报人其他联系方式
			ComplaintsBean.setQtjbr(dt_complaint_other.getText().toString());

			// The title and the filled bean go out under the same "temp" and "FORM_BEAN" keys that
			// onCreate reads here.
			Intent intent = new Intent(this, DutyComplaintsBeingInformantsActivity.class);
			intent.putExtra("temp", tempTitle);
			intent.putExtra("FORM_BEAN", ComplaintsBean);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
