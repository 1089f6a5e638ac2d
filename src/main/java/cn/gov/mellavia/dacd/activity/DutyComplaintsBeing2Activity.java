/*
 * One page of a multi-page complaint form. It receives the form bean under FORM_BEAN and the
 * screen title under temp. Four spinners are filled from paired name and code string arrays, and a
 * fifth directly from a resource array. When the next button is pressed, the code and name chosen
 * in each of the four paired spinners, plus the typed address, are copied into the bean, which is
 * passed on with the title to DutyComplaintsBeing3Activity. onClicked handles the back and next
 * buttons.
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
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受用户职务申诉界面
 *
 */
public class DutyComplaintsBeing2Activity extends BaseActivity {

	/**
	 * May be null if the previous page sent no FORM_BEAN; in that case it is created when next is
	 * pressed.
	 */
	private PreComplaintsBean ComplaintsBean;
	private EditText et_being_company_address;
	private Spinner sp_complaint_being_six,sp_complaint_being_national,sp_complaint_being_spec_id,sp_being_complainted_rank,sp_being_political_affiliation;
	private String tempTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_complaints_being_2);
		//获取上一页传递过来的数据
		Intent intent = this.getIntent();
		// getParcelableExtra needs PreComplaintsBean to be Parcelable, and it is restored from the
		// intent under the same key this page later writes.
		ComplaintsBean = (PreComplaintsBean) intent.getParcelableExtra("FORM_BEAN");
		// The title travels from page to page under "temp" and is passed on again on next.
		tempTitle = intent.getStringExtra("temp");
		setTitle(tempTitle);
		
		setButtonVisible(false);
		
		
		initUI();
	}

	private void initUI() {
		sp_complaint_being_six = (Spinner) findViewById(R.id.sp_complaint_being_six);
		sp_complaint_being_national = (Spinner) findViewById(R.id.sp_complaint_being_national);
		sp_complaint_being_spec_id = (Spinner) findViewById(R.id.sp_complaint_being_spec_id);
		sp_being_complainted_rank = (Spinner) findViewById(R.id.sp_being_complainted_rank);
		sp_being_political_affiliation = (Spinner) findViewById(R.id.sp_being_political_affiliation);
		
		Resources res = getResources();
		// Each name array is matched to its code array by index; the loops run over the code
		// array's length, so a name array shorter than its codes throws
		// ArrayIndexOutOfBoundsException (3 codes and 2 names fail at i = 2), and extra names are
		// dropped.
		String[] mItems_national_name = res.getStringArray(R.array.national_name);
		String[] mItems_national_code = res.getStringArray(R.array.national_code);
		
		String[] mItems_spec_id = res.getStringArray(R.array.spec_id_name);
		String[] mItems_spec_id_code = res.getStringArray(R.array.spec_id_code);
		
		String[] mItems_rank = res.getStringArray(R.array.rank_name);
		String[] mItems_rank_code = res.getStringArray(R.array.rank_code);
		
		String[] mItems_political_affiliation = res.getStringArray(R.array.political_affiliation_name);
		String[] mItems_political_affiliation_code = res.getStringArray(R.array.political_affiliation_code);
		
		List<SpinnerItem> listSpinnational = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_national_code.length; i++) {
			// The code string is passed first and the name second; toString on a String returns
			// the same string.
			SpinnerItem item = new SpinnerItem(mItems_national_code[i].toString(), mItems_national_name[i].toString());
			listSpinnational.add(item);
		}
		// ArrayAdapter shows each entry through its toString, so the text in the spinner comes
		// from SpinnerItem.toString.
		ArrayAdapter<SpinnerItem> nationalAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSpinnational);
		nationalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp_complaint_being_national.setAdapter(nationalAdapter);

		
		// Same build pattern for the special-identity list: codes and names paired by index.
		List<SpinnerItem> listSpinspec_id = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_spec_id_code.length; i++) {
			SpinnerItem item = new SpinnerItem(mItems_spec_id_code[i].toString(), mItems_spec_id[i].toString());
			listSpinspec_id.add(item);
		}
		ArrayAdapter<SpinnerItem> spec_idAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSpinspec_id);
		spec_idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp_complaint_being_spec_id.setAdapter(spec_idAdapter);
		
		// Same pattern for the rank list.
		List<SpinnerItem> listSpinrank = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_rank_code.length; i++) {
			SpinnerItem item = new SpinnerItem(mItems_rank_code[i].toString(), mItems_rank[i].toString());
			listSpinrank.add(item);
		}
		ArrayAdapter<SpinnerItem> rankAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSpinrank);
		rankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp_being_complainted_rank.setAdapter(rankAdapter);
		
		
		// Same pattern for the political-affiliation list.
		List<SpinnerItem> listSpinpolitical_affiliation = new ArrayList<SpinnerItem>();
		for (int i=0; i<mItems_political_affiliation_code.length; i++) {
			SpinnerItem item = new SpinnerItem(mItems_political_affiliation_code[i].toString(), mItems_political_affiliation[i].toString());
			listSpinpolitical_affiliation.add(item);
		}
		ArrayAdapter<SpinnerItem> political_affiliationAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSpinpolitical_affiliation);
		political_affiliationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp_being_political_affiliation.setAdapter(political_affiliationAdapter);
		
		
		// This spinner holds CharSequence entries straight from the resource, not SpinnerItem
		// objects, so its selection cannot be cast to SpinnerItem the way the other four are.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(this, R.array.type_six,
						android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp_complaint_being_six.setAdapter(adapter1);
		et_being_company_address = (EditText) findViewById(R.id.et_being_company_address);
	}

	public void onClicked(View view){
		switch (view.getId()) {
		//返回按钮
		case R.id.btn_pre4:
			// Going back does not copy this page's choices into the bean.
			finish();
			break;
		//下一页
		case R.id.btn_next4:
			// Lets the page work even when no bean came in from the previous page.
			if(ComplaintsBean == null){
				ComplaintsBean = new PreComplaintsBean();
			}
			// getSelectedItem returns null for an empty adapter, so each of these spinners needs a
			// non-empty array or the cast result throws NullPointerException here.
			ComplaintsBean.setBjbrmz_dm(((SpinnerItem)sp_complaint_being_national.getSelectedItem()).GetID()); 
			ComplaintsBean.setBjbrmz_mc(((SpinnerItem)sp_complaint_being_national.getSelectedItem()).GetValue());
			ComplaintsBean.setBjbrtssf_dm(((SpinnerItem)sp_complaint_being_spec_id.getSelectedItem()).GetID()); 
			ComplaintsBean.setBjbrtssf_mc(((SpinnerItem)sp_complaint_being_spec_id.getSelectedItem()).GetValue());
			// The address is copied as typed, even when it is empty.
			ComplaintsBean.setBjbrdwzz(et_being_company_address.getText().toString());
			ComplaintsBean.setBjbrzj_dm(((SpinnerItem)sp_being_complainted_rank.getSelectedItem()).GetID()); 
			ComplaintsBean.setBjbrzj_mc(((SpinnerItem)sp_being_complainted_rank.getSelectedItem()).GetValue());
			ComplaintsBean.setBjbrzzmm_dm(((SpinnerItem)sp_being_political_affiliation.getSelectedItem()).GetID()); 
			ComplaintsBean.setBjbrzzmm_mc(((SpinnerItem)sp_being_political_affiliation.getSelectedItem()).GetValue());
			Intent intent = new Intent(this, DutyComplaintsBeing3Activity.class);
			intent.putExtra("temp", tempTitle);
			// The bean is written into the intent as a Parcelable under FORM_BEAN, the key the
			// next page is expected to read.
			intent.putExtra("FORM_BEAN", ComplaintsBean);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 检验下用户在填写内容的时候有没有填写不正确的信息或者是没有填写完整
	 * 
	 */
	private boolean checkData(){
		// Returns false and shows the msg_being_complaint_name notice when the address field is
		// empty (length 0); otherwise it returns true.
		boolean boolResult = true;
		if(et_being_company_address.getText().length() < 1){
			CommonMethod.makeNotice(this, this.getString(R.string.msg_being_complaint_name));
			boolResult = false;
		}  
		return boolResult;
	}
}
