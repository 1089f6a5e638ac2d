/*
 * Collects a visitor's name, phone number and description from three text fields and checks them
 * when the confirm button is pressed. init binds the views and attaches one MyOnClick listener to
 * the confirm button. Its onClick reads all three fields into the string fields and stops at the
 * first failed check with a notice. If every check passes, it shows a success notice and closes
 * the activity.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonMethod;

/**
 * 在线咨询--在线解放
 */
public class OnlineLiberateActivity extends BaseActivity {
    private EditText etPeopleName;
    private EditText etPhone;
    private EditText etContent;
    private Button btnOK;

    /**
     * Filled from the text fields on each confirm press, just before validation.
     */
    private String strPeopleName;
    private String strPhone;
    private String strContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_liberate);
        init();
    }

    private void init() {
        setTitle(getResources().getString(R.string.online_liberate_title));
        etPeopleName=(EditText)findViewById(R.id.online_liberate_name);
        etPhone=(EditText)findViewById(R.id.online_liberate_phone);
        etContent=(EditText)findViewById(R.id.online_liberate_content);
        btnOK=(Button)findViewById(R.id.online_liberate_ok);
        MyOnClick click=new MyOnClick();
        btnOK.setOnClickListener(click);

    }

    /**
     * Only the confirm button's id is handled; clicks from any other view fall through the switch
     * and do nothing.
     */
    private class MyOnClick implements View.OnClickListener {
        Intent intent = null;
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.online_liberate_ok:
                    strPeopleName=etPeopleName.getText().toString();
                    strPhone=etPhone.getText().toString();
                    strContent=etContent.getText().toString();
                    // Checks run in the order name, phone, content, so each press reports only the
                    // first problem found.
                    if(strPeopleName==null||strPeopleName.equals("")){
                        CommonMethod.makeNotice(OnlineLiberateActivity.this,"请输入接访人姓名");
                        return;
                    }
                   // The phone rule lives in CommonMethod.testPhone; a false result blocks
                   // submission.
                   if(!CommonMethod.testPhone(strPhone)){
                       CommonMethod.makeNotice(OnlineLiberateActivity.this,"请输入正确的手机号码");
                       return;
                    }
                    if(strContent==null||strContent.equals("")) {
                        CommonMethod.makeNotice(OnlineLiberateActivity.this,"请输入详细描述");
                        return;
                    }
                    CommonMethod.makeNotice(OnlineLiberateActivity.this,"提交成功");
                    finish();
            }
        }
    }
    }
