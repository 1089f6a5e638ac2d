/*
 * Second page of a three-page lawyer appointment form, opened from the first page and leading to
 * the third. onCreate reads the title from the "temp" extra, inflates the layout, binds the text
 * fields, and fills the identity spinner from a string-array resource. A radio group toggles the
 * visibility of the ll_leaving section. onClicked handles "previous" by closing this page and
 * "next" by opening page three with the same title. None of the entered values are put into the
 * outgoing intent.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ComplaintsTypeBean;

import java.util.List;

/**
 * 律师预约申请表页面2
 *
 */

@SuppressWarnings("ResourceType")
public class LaywerAppointment2Activity extends BaseActivity {
    /**
     * Filled in init with an adapter over R.array.laywer_identity; nothing here reads the selected
     * item.
     */
    protected Spinner sp_laywer_apply_identity = null;

    private List<ComplaintsTypeBean> ComplaintsTypeInfo;


    private RadioGroup rg_prosecutor_relation = null;
    private RadioButton rad_relation_have = null;
    private RadioButton rad_relation_nothing = null;
    private RadioGroup rg_laywer_apply_have = null;
    private RadioButton rad_laywer_have = null;
    private RadioButton rad_laywer_nothing = null;
    protected EditText dt_laywer_apply_leaving = null;
    protected EditText dt_laywer_apply_litigant = null;
    protected EditText dt_laywer_apply_commision = null;

    protected EditText dt_laywer_apply_litigant_relation = null;
    protected EditText dt_laywer_apply_casename = null;

    // litigant：委托人
    // laywer_apply_litigant_relation：委托人与嫌疑人的关系
    // laywer_apply_casename：案由


    protected LinearLayout ll_leaving = null;

    /**
     * Taken from the "temp" extra, used as this page's title, and passed on to page three so all
     * pages show the same title. It is null if the extra is missing.
     */
    private String tempTitle;
    /**
     * The first page puts only "temp" into its intent, so this is null when the page is opened
     * from there.
     */
    private String fromflg;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before init, because every findViewById in init searches this layout.
        setContentView(R.layout.activity_laywer_appointment2);
        Intent intent = getIntent();
        fromflg = intent.getStringExtra("FROM_FLAG");
        tempTitle = intent.getStringExtra("temp");
        setTitle(tempTitle);
        init();
        initData();
    }

    private void init() {
        dt_laywer_apply_litigant = (EditText)findViewById(R.id.dt_laywer_apply_litigant);
        dt_laywer_apply_casename = (EditText)findViewById(R.id.dt_laywer_apply_casename);
        dt_laywer_apply_leaving = (EditText)findViewById(R.id.dt_laywer_apply_leaving);
        dt_laywer_apply_commision = (EditText)findViewById(R.id.dt_laywer_apply_commision);
        dt_laywer_apply_litigant_relation = (EditText)findViewById(R.id.dt_laywer_apply_litigant_relation);
        sp_laywer_apply_identity = (Spinner)findViewById(R.id.sp_laywer_apply_identity);

        rg_laywer_apply_have = (RadioGroup) super.findViewById(R.id.rg_laywer_apply_have);
        rad_laywer_have = (RadioButton) super.findViewById(R.id.rad_laywer_have);
        rad_laywer_nothing = (RadioButton) super.findViewById(R.id.rad_laywer_nothing);
        // The listener reacts only to later changes. Until the user picks an option, ll_leaving
        // keeps whatever visibility the layout gives it.
        rg_laywer_apply_have.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
        ll_leaving = (LinearLayout)findViewById(R.id.ll_leaving);

        // createFromResource wraps the string array. simple_spinner_item draws the closed spinner,
        // and the dropdown resource set next draws the open list.
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
                this, R.array.laywer_identity,
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_laywer_apply_identity.setAdapter(adapter2);


    }

    private void initData() {

    }

    /**
     * This method is public, returns void, and takes a single View, the form Android requires for
     * a method named by a view's onClick attribute. No listener is registered for it in this
     * class.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_laywer_apply_pre2:
                // Page one does not finish when it opens this page, so closing this one returns to
                // it.
                finish();
                break;
            case R.id.btn_laywer_apply_next2:
                if (checkData()) {
                    // 跳转下一页面
                    Intent intent = new Intent(this, LaywerAppointment3Activity.class);
                    // Only the title is forwarded, so page three receives neither FROM_FLAG nor
                    // any field value.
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

    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked id is compared against each button's id. Any other id, such as -1 after
            // the group is cleared, leaves the visibility unchanged.
            if (rad_laywer_have.getId() == checkedId) {
                // 显示文本框
                ll_leaving.setVisibility(View.VISIBLE);
            } else if (rad_laywer_nothing.getId() == checkedId) {
                // GONE, unlike INVISIBLE, also releases the section's space in the layout.
                ll_leaving.setVisibility(View.GONE);
            }
        }
    }


}
