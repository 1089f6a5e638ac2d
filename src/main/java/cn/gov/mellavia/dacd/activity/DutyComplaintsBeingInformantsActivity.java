/*
 * Collects details about the accused person for the complaint wizard: name, job title, conduct
 * text and three spinner choices (identity, crime area, subject type). Each spinner lists
 * code/name pairs built from two parallel string arrays. On "next", checkData verifies the three
 * text fields and the values are written into the PreComplaintsBean received as "FORM_BEAN", or
 * into a new bean if none arrived. DutyComplaintsBeing2Activity is then started with that bean and
 * the same title. "Previous" only finishes this screen.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.SpinnerItem;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报管理页面，被举报人情况
 */
public class DutyComplaintsBeingInformantsActivity extends BaseActivity{
	/**
	 * Bean carried from the previous step; it is null if the intent had no "FORM_BEAN", in which
	 * case next creates one.
	 */
	private PreComplaintsBean ComplaintsBean; //举报人相关信息
	private Button commitBtn;
	private Button uploadBtn;
	
	private Spinner idenSp;//身份下拉列表
	private Spinner crimeAreasSp;//案发地区下拉列表
	private Spinner mainTypeSp;//主体类别下拉列表
	
	private EditText be_infor_name_et;//被举报人姓名
	private EditText be_infor_job_et;//被举报人职务职称
	private EditText be_infor_reason_et;//实施行为
	private String tempTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_complaints_being_informants);
		Intent intent = getIntent();
		ComplaintsBean = (PreComplaintsBean)intent.getParcelableExtra("FORM_BEAN");
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		setButtonVisible(false);
		initUI();
	}

	/**
	 * 初始化界面
	 */
	private void initUI(){
		idenSp = (Spinner)findViewById(R.id.be_infor_iden_sp);
		crimeAreasSp = (Spinner)findViewById(R.id.be_infor_crime_areas_sp);
		mainTypeSp = (Spinner)findViewById(R.id.be_infor_main_type_sp);
		be_infor_name_et = (EditText)findViewById(R.id.be_infor_name_et);
		be_infor_job_et = (EditText)findViewById(R.id.be_infor_job_et);
		be_infor_reason_et = (EditText)findViewById(R.id.be_infor_reason_et);
		
		Resources res = getResources(); 
		// Code and name arrays are paired by index. Each loop runs over the code array's length,
		// so the matching name array must be at least as long or indexing throws.
		String[] mItems_identity_name = res.getStringArray(R.array.identity_name);
		String[] mItems_identity_code = res.getStringArray(R.array.identity_code);
		
		String[] mItems_crime_areas = res.getStringArray(R.array.crime_areas);
		// Area names come from crime_areas and their codes from area_type_code.
		String[] mItems_crime_areas_code = res.getStringArray(R.array.area_type_code);
		
		String[] mItems_main_type = res.getStringArray(R.array.main_type);
		String[] mItems_main_type_code = res.getStringArray(R.array.main_type_code);
		
		
		/**
		 * 身份
		 */
		List<SpinnerItem> listSpinidentity = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_identity_code.length;i++){
			// The first argument is the code and the second is the display name; the next-button
			// code reads them back with GetID and GetValue.
			SpinnerItem item = new SpinnerItem(mItems_identity_code[i].toString(),mItems_identity_name[i].toString());
			listSpinidentity.add(item);
		}
		ArrayAdapter<SpinnerItem> IdentityAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,listSpinidentity);
		// 下拉框样式设置
		IdentityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		idenSp.setAdapter(IdentityAdapter);
		
		/**
		 * 案发地区
		 */
		List<SpinnerItem> listSpincrime = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_crime_areas_code.length;i++){
			SpinnerItem item = new SpinnerItem(mItems_crime_areas_code[i].toString(),mItems_crime_areas[i].toString());
			listSpincrime.add(item);
		}
		ArrayAdapter<SpinnerItem> crimeAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,listSpincrime);
		// 下拉框样式设置
		crimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		crimeAreasSp.setAdapter(crimeAdapter);
		
		/**
		 * 主体类别
		 */
		List<SpinnerItem> listSpinmain = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_main_type_code.length;i++){
			SpinnerItem item = new SpinnerItem(mItems_main_type_code[i].toString(),mItems_main_type[i].toString());
			listSpinmain.add(item);
		}
		ArrayAdapter<SpinnerItem> mainAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item,listSpinmain);
		// 下拉框样式设置
		mainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mainTypeSp.setAdapter(mainAdapter);
	}
	
	/**
	 * Button点击事件
	 */
	public void onClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			//上一步
			case R.id.btn_pre3:
				finish();
				break;
			//下一步
			case R.id.btn_next3:				
				// The bean is filled and the next step is opened only when all three text fields
				// are non-empty.
				if(checkData()){
					if(ComplaintsBean == null){
						ComplaintsBean = new PreComplaintsBean();
					}
					ComplaintsBean.setBjbrxm(be_infor_name_et.getText().toString());
					// getSelectedItem returns null for an empty spinner, so each spinner's
					// resource arrays must be non-empty for these casts and calls to succeed.
					ComplaintsBean.setBjbrsf_dm(((SpinnerItem)idenSp.getSelectedItem()).GetID());
					ComplaintsBean.setBjbrsf_mc(((SpinnerItem)idenSp.getSelectedItem()).GetValue());
					// No code is stored for the job title, only the free text typed by the user.
					ComplaintsBean.setBjbrzw_dm("");
					ComplaintsBean.setBjbrzw_mc(be_infor_job_et.getText().toString());
					ComplaintsBean.setAfdq_dm(((SpinnerItem)crimeAreasSp.getSelectedItem()).GetID());
					ComplaintsBean.setAfdq_mc(((SpinnerItem)crimeAreasSp.getSelectedItem()).GetValue());
					ComplaintsBean.setBjbrztlb_dm(((SpinnerItem)mainTypeSp.getSelectedItem()).GetID());
					ComplaintsBean.setBjbrztlb_mc(((SpinnerItem)mainTypeSp.getSelectedItem()).GetValue());
					ComplaintsBean.setSyzy(be_infor_reason_et.getText().toString());
					intent = new Intent(this,DutyComplaintsBeing2Activity.class);
					intent.putExtra("temp", tempTitle);
					intent.putExtra("FORM_BEAN", ComplaintsBean);
					// This screen is not finished, so the back button returns to it with its
					// fields still filled.
					startActivity(intent);
							
				}
				break;
			default:
				break;
		}
	}
		
	// 检查数据
	private boolean checkData() {
		// Checks name, then job, then reason, stops at the first empty one, and shows only that
		// field's notice.
		boolean boolResult = true;
		
		if(be_infor_name_et.getText().length()<1){
			CommonMethod.makeNotice(this,getString(R.string.msg_being_complaint_name));
			boolResult = false;
		}else if(be_infor_job_et.length() < 1){
			CommonMethod.makeNotice(this,getString(R.string.msg_being_complaint_job));			
			boolResult = false;
		}else if(be_infor_reason_et.length() < 1){
			CommonMethod.makeNotice(this,getString(R.string.msg_being_complaint_reason));			
			boolResult = false;
		}
	  
		return boolResult;
	}
}
