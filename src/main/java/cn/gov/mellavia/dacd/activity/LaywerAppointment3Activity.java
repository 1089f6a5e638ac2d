/*
 * Third and last page of the lawyer appointment form. It fills two multi-select spinners with
 * items from string-array resources. onClicked opens the ID photo screen for attachments, closes
 * the page on "previous", and on "submit" shows a notice, opens MainActivity, and finishes this
 * page. The title arrives in the "temp" extra from page two.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.MultiSelectionSpinner;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.List;

/**
 * 这是律师预约申请表页面3
 *
 */

@SuppressWarnings("ResourceType")
public class LaywerAppointment3Activity extends BaseActivity {
    protected Spinner sp_laywer_apply_audits = null;
    protected Spinner sp_laywer_apply_infos = null;

    private List<ComplaintsTypeBean> ComplaintsTypeInfo;

    /**
     * These are bound in init from ids that share names with the Spinner fields above. The layout
     * views must really be MultiSelectionSpinner instances, or the casts throw ClassCastException.
     */
    MultiSelectionSpinner msp_laywer_apply_audits;
    MultiSelectionSpinner msp_laywer_apply_infos;

    private String tempTitle;
    private String fromflg;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laywer_appointment3);
        Intent intent = getIntent();
        fromflg = intent.getStringExtra("FROM_FLAG");
        tempTitle = intent.getStringExtra("temp");
        setTitle(tempTitle);
        init();
        initData();
    }

    private void init() {
        msp_laywer_apply_audits = (MultiSelectionSpinner) findViewById(R.id.sp_laywer_apply_audits);
        msp_laywer_apply_infos = (MultiSelectionSpinner) findViewById(R.id.sp_laywer_apply_infos);
        // Each spinner's choices come from a string-array resource, so changing the options means
        // editing the resources, not this class.
        Resources res = getResources();
        String[] mItems_laywer_apply_audits = res.getStringArray(R.array.laywer_apply_audits);
        String[] mItems_laywer_apply_infos = res.getStringArray(R.array.laywer_apply_infos);
        msp_laywer_apply_audits.setItems(mItems_laywer_apply_audits);
        msp_laywer_apply_infos.setItems(mItems_laywer_apply_infos);

    }

    private void initData() {

    }

    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_laywer_apply_attachments_submit:
                // This opens the photo screen without extras and keeps this page open, so
                // returning comes back here.
                Intent intent = new Intent(this, IDPhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_laywer_apply_submit:
                // 添加信息通知提交成功
                CommonMethod.makeNotice(this, getString(R.string.msg_complaint_sumbit));
                // 提示后返回主页面
                Intent intentSuccess = new Intent(this, MainActivity.class);
                startActivity(intentSuccess);
                // The intent sets no flags, so finish closes only this page and pages one and two
                // stay in the back stack.
                finish();
                break;
            case R.id.btn_laywer_apply_pre3:
                finish();
                break;
        }
    }


}
