/*
 * Collects the applicant details for a public application form and passes them to the next step.
 * The user picks one of two identities in a radio group. The listener then shows one block of five
 * rows and hides the other, and the rest of the code reads only that visibility. On the next
 * button, checkData validates the fields of the visible block, setBean copies the text into an
 * ApplicationPublicBean, and the bean, the title and an identity flag go to
 * ApplicationPublic2Activity. The screen title comes from the starting intent's "temp" extra.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ApplicationPublicBean;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.List;

public class ApplicationPublicActivity extends BaseActivity{
	
	private String fromflg;
	private String tempTitle;
	
	private RadioGroup rg_public_identity=null;
	private RadioButton rad_public_identity1=null;
	private RadioButton rad_public_identity2=null;
	protected EditText dt_public_name=null;
	protected EditText dt_certificate_name=null;
	protected EditText dt_certificate_no=null;
	protected EditText dt_public_address=null;
	protected EditText dt_public_tel=null;
	protected EditText dt_org_name=null;
	protected EditText dt_public_org_no=null;
	protected EditText dt_business_license_no=null;
	protected EditText dt_Legal_representative=null;
	protected EditText dt_contact_name=null;
	
	/**
	 * These rows are shown when rad_public_identity1 is checked.
	 */
	protected LinearLayout linearlayout11=null;
	protected LinearLayout linearlayout12=null;
	protected LinearLayout linearlayout13=null;
	protected LinearLayout linearlayout14=null;
	protected LinearLayout linearlayout15=null;
	
	/**
	 * These rows are shown when rad_public_identity2 is checked. After any change they always have
	 * the opposite visibility of the first block.
	 */
	protected LinearLayout linearlayout21=null;
	protected LinearLayout linearlayout22=null;
	protected LinearLayout linearlayout23=null;
	protected LinearLayout linearlayout24=null;
	protected LinearLayout linearlayout25=null;
	
	/**
	 * Created once in initData and refilled by setBean on each valid next click, so a second click
	 * overwrites this same instance before it is sent again.
	 */
	private ApplicationPublicBean apb;
	
	private List<ComplaintsTypeBean> ComplaintsTypeInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_public); 
		
		Intent intent = getIntent();
		fromflg = intent.getStringExtra("FROM_FLAG");
		tempTitle =intent.getStringExtra("temp");
		
		
		setTitle(tempTitle);	
		
		init();
		initData();
	}

	
	/**
	 * @see 初始化参数
	 * **/
	private void init(){
		dt_public_name=(EditText) findViewById(R.id.dt_public_name);
		dt_certificate_name=(EditText) findViewById(R.id.dt_certificate_name);
		dt_certificate_no=(EditText) findViewById(R.id.dt_certificate_no);
		dt_public_address=(EditText) findViewById(R.id.dt_public_address);
		dt_public_tel=(EditText) findViewById(R.id.dt_public_tel);
		dt_org_name=(EditText) findViewById(R.id.dt_org_name);
		dt_public_org_no=(EditText) findViewById(R.id.dt_public_org_no);		
		dt_business_license_no=(EditText) findViewById(R.id.dt_business_license_no);
		dt_Legal_representative=(EditText) findViewById(R.id.dt_Legal_representative);
		dt_contact_name=(EditText) findViewById(R.id.dt_contact_name);
		
		linearlayout11=(LinearLayout) findViewById(R.id.linearlayout11);
		linearlayout12=(LinearLayout) findViewById(R.id.linearlayout12);
		linearlayout13=(LinearLayout) findViewById(R.id.linearlayout13);
		linearlayout14=(LinearLayout) findViewById(R.id.linearlayout14);
		linearlayout15=(LinearLayout) findViewById(R.id.linearlayout15);
		
		linearlayout21=(LinearLayout) findViewById(R.id.linearlayout21);
		linearlayout22=(LinearLayout) findViewById(R.id.linearlayout22);
		linearlayout23=(LinearLayout) findViewById(R.id.linearlayout23);
		linearlayout24=(LinearLayout) findViewById(R.id.linearlayout24);
		linearlayout25=(LinearLayout) findViewById(R.id.linearlayout25);
		
		rg_public_identity = (RadioGroup) super.findViewById(R.id.rg_public_identity);
		rad_public_identity1=(RadioButton)super.findViewById(R.id.rad_public_identity1);
		rad_public_identity2=(RadioButton)super.findViewById(R.id.rad_public_identity2);
		
		// The listener reacts only to selection changes and nothing here sets a starting
		// visibility, so until the user changes the selection both blocks look as the layout file
		// declares them.
		rg_public_identity.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
	}
	
	
	/**
	 * @see 初始化数据
	 * **/
	private void initData(){
		apb=new ApplicationPublicBean();
	}
	
	public void onClicked(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.btn_attorney_next:
			// Validation runs before setBean, so an invalid click leaves the bean unchanged and
			// stays on this screen.
			if(checkData()){
				setBean();
				intent = new Intent(ApplicationPublicActivity.this, ApplicationPublic2Activity.class);
				intent.putExtra("temp", tempTitle);
				// putExtra accepts the bean only because ApplicationPublicBean is Parcelable or
				// Serializable. The next screen reads it back under the key FORM_BEAN.
				intent.putExtra("FORM_BEAN", apb);
				// radFlag uses 0 and 1, while setBean stores 1 and 2 for the same choice. With the
				// first block visible the bean gets sqrlb "1" and radFlag is "0". With that block
				// hidden, sqrlb is "2" and radFlag is "1".
				if(linearlayout11.getVisibility()==View.VISIBLE){
					intent.putExtra("radFlag", "0");
				}else{
					intent.putExtra("radFlag", "1");
				}
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	private void setBean(){
		// Whether linearlayout11 is visible is the only signal for the chosen identity. The same
		// test is repeated in onClicked and checkData, and all three must agree.
		if(linearlayout11.getVisibility()==View.VISIBLE){
			apb.setSqrlb("1");
			// mc takes the name field of whichever block is visible, and the other name field is
			// ignored.
			apb.setMc(dt_public_name.getText().toString());
		}else{
			apb.setSqrlb("2");
			apb.setMc(dt_org_name.getText().toString());
		}
		// These fields are copied whichever block is visible, so text left in hidden rows before
		// the identity was switched still reaches the bean.
		apb.setZjmc(dt_certificate_name.getText().toString());
		apb.setZjhm(dt_certificate_no.getText().toString());
		apb.setLxdh(dt_public_tel.getText().toString());
		apb.setTxdz(dt_public_address.getText().toString());
		apb.setZzjgdm(dt_public_org_no.getText().toString());
		apb.setFrdb(dt_Legal_representative.getText().toString());
		apb.setYyzz(dt_business_license_no.getText().toString());
		apb.setLxr(dt_contact_name.getText().toString());
	}
	
	/**
	 * @see 输入校验
	 * **/	
	private boolean checkData(){
		boolean boolResult = true;
		
		// The checks stop at the first empty field, so each click shows at most one notice. Only
		// emptiness is tested, so text made only of spaces passes. The telephone field is never
		// checked.
		if(linearlayout11.getVisibility()==View.VISIBLE){
			if(dt_public_name.getText().length() < 1){
				CommonMethod.makeNotice(this, getString(R.string.msg_application_public_name));
				// setFocusable(true) makes the field able to take focus but does not move the
				// focus to it.
				dt_public_name.setFocusable(true);
				boolResult = false;
			}else if (dt_certificate_name.getText().length() < 1) {
			CommonMethod.makeNotice(this, getString(R.string.msg_certificate_name));
			dt_certificate_name.setFocusable(true);
			boolResult = false;
			} else if (dt_certificate_no.getText().length() < 1) {
				CommonMethod.makeNotice(this, getString(R.string.msg_certificate_no));
				dt_certificate_no.setFocusable(true);
				boolResult = false;
			} else if (dt_public_address.getText().length() < 1) {
				CommonMethod.makeNotice(this, getString(R.string.msg_public_address));
				dt_public_address.setFocusable(true);
				boolResult = false;
			}
		}else{
			// For the second identity five fields are required, checked in this order: org name,
			// org number, business licence, legal representative and contact name.
			if(dt_org_name.getText().length() < 1){
				CommonMethod.makeNotice(this, getString(R.string.msg_public_org_name));
				dt_org_name.setFocusable(true);
				boolResult = false;
			}else if (dt_public_org_no.getText().length() < 1) {
			CommonMethod.makeNotice(this, getString(R.string.msg_public_org_no));
			dt_public_org_no.setFocusable(true);
			boolResult = false;
			} else if (dt_business_license_no.getText().length() < 1) {
				CommonMethod.makeNotice(this, getString(R.string.msg_business_license_no));
				dt_business_license_no.setFocusable(true);
				boolResult = false;
			} else if (dt_Legal_representative.getText().length() < 1) {
				CommonMethod.makeNotice(this, getString(R.string.msg_Legal_representative));
				dt_Legal_representative.setFocusable(true);
				boolResult = false;
			} else if (dt_contact_name.getText().length() < 1) {
				CommonMethod.makeNotice(this, getString(R.string.msg_contact_name));
				dt_contact_name.setFocusable(true);
				boolResult = false;
			}
		}
		
		return boolResult;		
	}
	
	
	

	
	private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId that matches neither button, such as -1 after the group is cleared,
			// changes nothing and leaves the previous block visible.
			if (rad_public_identity1.getId() == checkedId) {
				//公民
				linearlayout11.setVisibility(View.VISIBLE);
				linearlayout12.setVisibility(View.VISIBLE);
				linearlayout13.setVisibility(View.VISIBLE);
				linearlayout14.setVisibility(View.VISIBLE);
				linearlayout15.setVisibility(View.VISIBLE);
				
				linearlayout21.setVisibility(View.GONE);
				linearlayout22.setVisibility(View.GONE);
				linearlayout23.setVisibility(View.GONE);
				linearlayout24.setVisibility(View.GONE);
				linearlayout25.setVisibility(View.GONE);

			} else if (rad_public_identity2.getId() == checkedId) {
				//法人
				linearlayout11.setVisibility(View.GONE);
				linearlayout12.setVisibility(View.GONE);
				linearlayout13.setVisibility(View.GONE);
				linearlayout14.setVisibility(View.GONE);
				linearlayout15.setVisibility(View.GONE);
				
				linearlayout21.setVisibility(View.VISIBLE);
				linearlayout22.setVisibility(View.VISIBLE);
				linearlayout23.setVisibility(View.VISIBLE);
				linearlayout24.setVisibility(View.VISIBLE);
				linearlayout25.setVisibility(View.VISIBLE);
				
			}		
		}		
	}


}
