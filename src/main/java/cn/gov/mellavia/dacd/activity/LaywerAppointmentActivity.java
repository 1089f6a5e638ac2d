/*
 * First page of the lawyer appointment form. onCreate takes the title from the "temp" extra and
 * binds the lawyer and applicant text fields plus one spinner. Pressing "next" checks the data and
 * opens page two with the same title. Page two forwards that title to page three, so one "temp"
 * value labels the whole three-page flow.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;

import java.util.List;

/**
 * 律师预约申请表页面1
 *
 */

@SuppressWarnings("ResourceType")
public class LaywerAppointmentActivity extends BaseActivity {
    /**
     * Bound in init, but no adapter is set in this class, so its entries depend on the layout
     * alone.
     */
    protected Spinner sp_attorney_six = null;

    private List<ComplaintsTypeBean> ComplaintsTypeInfo;


    private String fromflg;
    protected EditText dt_laywer_name = null;
    protected EditText dt_laywer_id = null;
    /**
     * This comes from the "temp" extra and is the only value passed on to page two.
     */
    private String tempTitle;
    protected EditText dt_laywer_tel = null;
    protected EditText dt_laywer_apply_phone = null;
    protected EditText dt_laywer_apply_career = null;
    protected EditText dt_laywer_apply_id = null;
    protected EditText dt_laywer_apply_company = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's lookups search this content view.
        setContentView(R.layout.activity_laywer_appointment);
        Intent intent = getIntent();
        fromflg = intent.getStringExtra("FROM_FLAG");
        tempTitle = intent.getStringExtra("temp");
        setTitle(tempTitle);
        init();
        initData();
    }

    private void init() {

        dt_laywer_name = (EditText) findViewById(R.id.dt_laywer_name);
        dt_laywer_id = (EditText) findViewById(R.id.dt_laywer_id);
        dt_laywer_tel = (EditText) findViewById(R.id.dt_laywer_tel);
        dt_laywer_apply_phone = (EditText) findViewById(R.id.dt_laywer_apply_phone);
        dt_laywer_apply_career = (EditText) findViewById(R.id.dt_laywer_apply_career);
        dt_laywer_apply_id = (EditText) findViewById(R.id.dt_laywer_apply_id);
        dt_laywer_apply_company = (EditText) findViewById(R.id.dt_laywer_apply_company);
        sp_attorney_six = (Spinner) findViewById(R.id.sp_attorney_six);

    }

    private void initData() {

    }

    /**
     * Only the "next" button id is handled here, so clicks from any other view that names this
     * method are ignored.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_attorney_next:
                // Page two opens only when checkData returns true.
                if (checkData()) {
                    Intent intent = new Intent(this, LaywerAppointment2Activity.class);
                    // Page two also reads FROM_FLAG, but it is not forwarded here, so that value
                    // is null on page two.
                    intent.putExtra("temp", tempTitle);
                    startActivity(intent);
                }
                break;
        }
    }

    // 校验书写信息的完成情况（目前总是通过）
    private boolean checkData() {
        boolean result = true;
        return result;
    }

}
