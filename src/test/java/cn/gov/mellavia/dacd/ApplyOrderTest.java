/*
 * Walks the 检务信息 → 申请 disclosure and booking forms screen by screen against the server, checking
 * what each screen shows and the exact fields the server stored. Each form opens through form and
 * moves forward through step (click, wait for the started Intent, open it). It ends on
 * ShowBackNumActivity, where stored matches the shown account and password to one Submission and
 * returns its fields as a string. checks drives validation by alternating typing with button
 * presses and comparing each expected notice with the latest toast; SMS codes are read from
 * server.codes once the app has asked for them.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gov.mellavia.dacd.activity.AttorneyAppointmentActivity;
import cn.gov.mellavia.dacd.activity.AttorneyOrderOrMailBox;
import cn.gov.mellavia.dacd.activity.JianWuApplyActivity;
import cn.gov.mellavia.dacd.activity.LaywerAppointmentActivity;
import cn.gov.mellavia.dacd.activity.MainActivity;
import cn.gov.mellavia.dacd.activity.OnlineLiberateActivity;
import cn.gov.mellavia.dacd.activity.OnlineReceiveActivity;
import cn.gov.mellavia.dacd.activity.OnlineReportActivity;
import cn.gov.mellavia.dacd.activity.OrderQueryActivity;
import cn.gov.mellavia.dacd.activity.ShowBackNumActivity;
import stubs.StandInServer.Submission;

/** 申请公开, 接访预约 and 检察长接待预约 from 检务信息 → 申请, and the declared screens no button opens. */
public class ApplyOrderTest extends AppTest {
	/**
	 * ID passes testID's check digit and TEL matches testPhone, so every validation notice below
	 * comes only from the field under test.
	 */
	static final String ID = "510104199001011230", TEL = "13912345678";

	/**
	 * Covers both applicant identities: the default choice is sent as SQRLB=1 with name and
	 * certificate, and rad_public_identity2 as SQRLB=2 with organisation code, representative and
	 * contact; the unused identity's keys are still sent, empty.
	 */
	@Test
	public void applyForPublicInformationAsCitizenAndAsLegalPerson() throws Exception {
		Activity p1 = form(R.id.jianwu_btn_apply_open, "申请公开");
		type(p1, R.id.dt_public_name, "张三", R.id.dt_certificate_name, "身份证", R.id.dt_certificate_no, ID,
				R.id.dt_public_address, "青羊区1号", R.id.dt_public_tel, TEL);
		Activity p2 = step(p1, R.id.btn_attorney_next, "申请公开");
		type(p2, R.id.dt_public_company, "某公司", R.id.dt_public_post, "610000", R.id.dt_public_mail, "z@a.cn");
		// The expected string fixes the stored map's keys, their order and their values. Content
		// containing <, > and & comes back unchanged, and the address typed on the first screen
		// arrives as TXDZ.
		assertEquals("{DWBM=510100, SQRLB=1, MC=张三, ZJMC=身份证, ZJHM=" + ID + ", LXDH=" + TEL + ", EMAIL=z@a.cn, "
				+ "SQXXNR=2013年<预算>&决算, SQXXYT=研究, SQXXLY=邮寄, GZDW=某公司, TXDZ=青羊区1号, YZBM=610000, ZZJGDM=, "
				+ "FRDB=, LXR=, YYZZ=, FJ=}", publicStep3(p2, "03", ID));

		p1 = form(R.id.jianwu_btn_apply_open, "申请公开");
		p1.findViewById(R.id.rad_public_identity2).performClick();
		type(p1, R.id.dt_org_name, "某有限公司", R.id.dt_public_org_no, "12345678-9", R.id.dt_business_license_no,
				"510100000012345", R.id.dt_Legal_representative, "李四", R.id.dt_contact_name, "王五");
		p2 = step(p1, R.id.btn_attorney_next, "申请公开");
		type(p2, R.id.dt_contact_tel, "028-87654321", R.id.dt_contact_mail, "w@a.cn");
		// Here the account is empty, so stored matches a submission saved with an empty account.
		assertEquals("{DWBM=510100, SQRLB=2, MC=某有限公司, ZJMC=, ZJHM=, LXDH=028-87654321, EMAIL=w@a.cn, "
				+ "SQXXNR=2013年<预算>&决算, SQXXYT=研究, SQXXLY=邮寄, GZDW=, TXDZ=, YZBM=, ZZJGDM=12345678-9, "
				+ "FRDB=李四, LXR=王五, YYZZ=510100000012345, FJ=}", publicStep3(p2, "03", ""));
	}

	private String publicStep3(Activity p2, String bm, String account) throws Exception {
		// bm is the form code the finished screen carries and the server files submissions under;
		// no title is checked on ShowBackNumActivity.
		Activity p3 = step(p2, R.id.btn_public_next2, "申请公开");
		type(p3, R.id.dt_need_info_contents, "2013年<预算>&决算", R.id.dt_need_info_for, "研究", R.id.dt_apply_reason, "邮寄");
		return stored(step(p3, R.id.btn_public_submit, null), bm, account);
	}

	@Test
	public void bookReceptionWithSmsCode() throws Exception {
		Activity r1 = form(R.id.jianwu_btn_order, "接访预约");
		type(r1, R.id.dt_receive_name, "王小明", R.id.dt_receive_id, ID, R.id.dt_receive_tel, TEL, R.id.dt_receive_address, "锦江区2号");
		((Spinner) r1.findViewById(R.id.sp_receive_six)).setSelection(1);
		// With no code requested yet, pressing next is refused before any code is compared.
		checks(r1, R.id.btn_receive_next, "请先获取验证码");
		smsCode(r1, R.id.btn_chk_receive_tel);
		checks(r1, R.id.btn_receive_next, R.id.dt_chekc_receive_tel, "x", "验证码输入错误");
		type(r1, R.id.dt_chekc_receive_tel, server.codes.get(TEL));
		// Changing the number after the code was sent asks for a new code, and restoring it lets
		// the same code pass, so a code counts only for the number it was sent to.
		checks(r1, R.id.btn_receive_next, R.id.dt_receive_tel, "13912345670", "请先获取验证码", R.id.dt_receive_tel, TEL);
		Activity r2 = step(r1, R.id.btn_receive_next, "接访预约");
		type(r2, R.id.dt_receive_telphone, "028-1234567", R.id.dt_receive_reason, "当面反映<问题>", R.id.dt_receive_attachment, "无");
		// Spinner position 1 is sent as XB=2, while the untouched spinner of the next booking
		// sends XB=1.
		assertEquals("{DWBM=510100, XM=王小明, XB=2, ZJHM=" + ID + ", SJHM=" + TEL + ", ZZ=锦江区2号, LXDH=028-1234567, "
				+ "SQSY=当面反映<问题>, FJCLSM=无, FJ=}", stored(step(r2, R.id.btn_receive_submit, null), "01", ID));
	}

	@Test
	public void bookProcuratorReceptionWithSmsCode() throws Exception {
		Activity a1 = form(R.id.jianwu_btn_jiancha_order, "检察长接待预约");
		type(a1, R.id.dt_attorney_name, "赵六", R.id.dt_attorney_id, ID, R.id.dt_attorney_tel, TEL,
				R.id.dt_attorney_age, "45", R.id.dt_attorney_company, "某厂");
		smsCode(a1, R.id.btn_chk_attorney_tel);
		type(a1, R.id.dt_chekc_attorney_tel, server.codes.get(TEL));
		checks(a1, R.id.btn_attorney_next, R.id.dt_attorney_tel, "13912345670", "请先获取验证码", R.id.dt_attorney_tel, TEL);
		Activity a2 = step(a1, R.id.btn_attorney_next, "检察长接待预约");
		// The second screen refuses to submit while the reason is empty.
		checks(a2, R.id.btn_attorney_submit, "请输入预约事由");
		type(a2, R.id.dt_attorney_duty, "职员", R.id.dt_attorney_address, "武侯区3号", R.id.dt_attorney_reason, "反映情况",
				R.id.dt_attorney_description, "材料两份");
		assertEquals("{DWBM=510100, XM=赵六, SFZHM=" + ID + ", XB=1, NL=45, DW=某厂, ZW=职员, ZZ=武侯区3号, LXDH=" + TEL
				+ ", SQSY=反映情况, FJCLSM=材料两份, FJ=}", stored(step(a2, R.id.btn_attorney_submit, null), "07", ID));
	}

	/**
	 * Both bookings are opened directly. The phone is valid but no code has been requested, so
	 * 请先获取验证码 after an ID shows the ID passed, while every refused ID shows the ID notice instead.
	 */
	@Test
	public void bookingsCheckTheIdNumber() throws Exception {
		int[][] screens = { { R.id.dt_receive_name, R.id.dt_receive_tel, R.id.dt_receive_id, R.id.btn_receive_next },
				{ R.id.dt_attorney_name, R.id.dt_attorney_tel, R.id.dt_attorney_id, R.id.btn_attorney_next } };
		Activity[] forms = { Robolectric.setupActivity(OnlineReceiveActivity.class),
				Robolectric.setupActivity(AttorneyAppointmentActivity.class) };
		for (int k = 0; k < 2; k++) {
			Activity a = forms[k];
			int[] s = screens[k];
			type(a, s[0], "王小明", s[1], TEL);
			// Refused: empty, 17 digits, a wrong check digit (the right one is 0), and a final A
			// where only a digit or X may stand.
			for (String bad : new String[] { "", "51010419900101123", "510104199001011231", "51010419900101123A" })
				checks(a, s[3], s[2], bad, "请输入正确的身份证号码");
			// Accepted: a lower-case x check digit, correct because the weighted sum 167 % 11 = 2
			// selects X, and a 15-digit number.
			for (String good : new String[] { ID, "11010519491231002x", "510104900101123" })
				checks(a, s[3], s[2], good, "请先获取验证码");
		}
	}

	@Test
	public void screensNoButtonOpensCheckTheirFields() throws Exception {
		// Opened with its temp extra set by hand; two presses on next then reach the last screen.
		Activity l = Robolectric.buildActivity(LaywerAppointmentActivity.class,
				new Intent().putExtra("temp", "律师会见预约")).setup().get();
		l = step(step(l, R.id.btn_attorney_next, "律师会见预约"), R.id.btn_laywer_apply_next2, "律师会见预约");
		l.findViewById(R.id.sp_laywer_apply_audits).performClick();
		// Pressing the spinner shows its choices as an alert dialog, and item 1 is 律师事务所证明.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("律师事务所证明", ((Spinner) l.findViewById(R.id.sp_laywer_apply_audits)).getSelectedItem());
		// Submitting with nothing typed still succeeds and moves on to MainActivity.
		checks(l, R.id.btn_laywer_apply_submit, "提交成功，我们将尽快处理");
		assertEquals(MainActivity.class.getName(), next(l).getComponent().getClassName());

		Activity m = Robolectric.setupActivity(AttorneyOrderOrMailBox.class);
		// Each notice names the field checked next, so the sequence fixes the validation order:
		// empty ID, malformed ID (5101), phone, description, then success.
		checks(m, R.id.attorey_commit_btn, "查询ID不能为空", R.id.attorey_id_et, "5101", "请输入正确的身份证号码",
				R.id.attorey_id_et, ID, "请输入正确的手机号码", R.id.attorey_phone_et, TEL, "请输入详细描述",
				R.id.attorey_detail_content, "咨询", "提交成功");
		Activity o = Robolectric.setupActivity(OnlineLiberateActivity.class);
		checks(o, R.id.online_liberate_ok, "请输入接访人姓名", R.id.online_liberate_name, "王", "请输入正确的手机号码",
				R.id.online_liberate_phone, TEL, "请输入详细描述", R.id.online_liberate_content, "咨询", "提交成功");
		Activity r = Robolectric.setupActivity(OnlineReportActivity.class);
		checks(r, R.id.online_report_ok, "请输入举报人姓名", R.id.online_report_name, "王", "请输入正确的手机号码",
				R.id.online_report_phone, TEL, "请输入详细描述", R.id.online_report_content, "举报", "提交成功");
		// Every successful submission finishes its screen.
		assertTrue(l.isFinishing() && m.isFinishing() && o.isFinishing() && r.isFinishing());
		Activity q = Robolectric.setupActivity(OrderQueryActivity.class);
		// The final null expects no toast at all once ID and query code are filled, because the
		// toasts were reset before that press.
		checks(q, R.id.order_query_btn_ok, "请输入查询ID", R.id.order_query_et_id, "5101", "请输入正确的身份证号码",
				R.id.order_query_et_id, ID, "请输入查询码", R.id.order_query_et_code, "123456", null);
	}

	/** Opens the form from its button on the 申请 page and checks its title. */
	private static Activity form(int button, String title) throws Exception {
		// A fresh 申请 page for each form, so next sees only the Intent this button starts.
		JianWuApplyActivity apply = Robolectric.setupActivity(JianWuApplyActivity.class);
		apply.findViewById(button).performClick();
		Activity a = open(next(apply));
		assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		return a;
	}

	/** Presses the button and opens the next screen, checking its title (when given). */
	private static Activity step(Activity a, int button, String title) throws Exception {
		a.findViewById(button).performClick();
		Activity n = open(next(a));
		if (title != null)
			assertEquals(title, ((TextView) n.findViewById(R.id.tv_title)).getText().toString());
		return n;
	}

	/** Checks the account and password ShowBackNum shows, and returns the fields the server stored under them. */
	private static String stored(Activity show, String bm, String account) {
		assertTrue(show instanceof ShowBackNumActivity);
		Intent i = show.getIntent();
		assertEquals(bm, i.getStringExtra("bm"));
		assertEquals("账号: " + account, ((TextView) show.findViewById(R.id.back_num_account)).getText().toString());
		String pwd = i.getStringExtra("findPwd");
		assertEquals("查询密码: " + pwd, ((TextView) show.findViewById(R.id.back_num_show_tv)).getText().toString());
		// Password and account must both match, so repeated runs under one form code each find
		// their own submission.
		for (Submission s : server.submissions.get(bm))
			if (s.password().equals(pwd) && s.account().equals(account))
				return s.fields().toString();
		throw new AssertionError("not stored");
	}

	/** Asks the server for an SMS code and waits for the answer. */
	private static void smsCode(Activity a, int button) throws InterruptedException {
		// Removed first so the wait can end only on a newly sent code, and only once the latest
		// dialog has closed.
		server.codes.remove(TEL);
		a.findViewById(button).performClick();
		waitFor(() -> server.codes.containsKey(TEL) && !ShadowDialog.getLatestDialog().isShowing());
	}


	/** Steps: a view id and its text are typed; a notice (or null: none) is what pressing the button must show. */
	static void checks(Activity a, int button, Object... steps) {
		// An Integer step is a view id and consumes the next element as its text; any other step,
		// a String or null, is one button press. For example, id, "x", "验证码输入错误" types x and then
		// presses once.
		for (int i = 0; i < steps.length; i++)
			if (steps[i] instanceof Integer)
				type(a, steps[i], steps[++i]);
			else {
				// Reset so that a toast from an earlier press cannot satisfy this comparison.
				ShadowToast.reset();
				a.findViewById(button).performClick();
				assertEquals(steps[i], ShadowToast.getTextOfLatestToast());
			}
	}
}
