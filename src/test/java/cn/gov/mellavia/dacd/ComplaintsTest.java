package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gov.mellavia.dacd.activity.DutyComplaintsBeing3Activity;
import cn.gov.mellavia.dacd.activity.IDPhotoActivity;
import cn.gov.mellavia.dacd.activity.JianWuApplyActivity;
import cn.gov.mellavia.dacd.activity.MainActivity;
import cn.gov.mellavia.dacd.activity.ProComplaintsNextActivity;
import cn.gov.mellavia.dacd.activity.SendLetter2Activity;
import cn.gov.mellavia.dacd.bean.AnnexBean;
import cn.gov.mellavia.dacd.bean.MailBoxBean;
import cn.gov.mellavia.dacd.bean.PreComplaintsBean;
import cn.gov.mellavia.dacd.bean.ProComplaintsBean;
import cn.gov.mellavia.dacd.net.XmlBulider;
import stubs.StandInServer.Submission;

/** 我要举报, 违法违纪投诉, the two mailboxes and the ID photo, against the stand-in server. */
public class ComplaintsTest extends AppTest {

	/** Clicks an entry of 检务信息 → 申请 and returns the Intent it starts, checking its title. */
	private static Activity apply(int button, String temp) throws Exception {
		JianWuApplyActivity apply = Robolectric.setupActivity(JianWuApplyActivity.class);
		apply.findViewById(button).performClick();
		Intent i = next(apply);
		assertEquals(temp, i.getStringExtra("temp"));
		Activity a = open(i);
		assertEquals(temp, text(a, R.id.tv_title));
		return a;
	}

	private static void pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void toast(String expected) {
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** Types the number, asks the server for its SMS code and types the code in. */
	private static void smsCode(Activity a, int tel, int button, int code, String phone) throws Exception {
		type(a, tel, phone);
		click(a, button);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(a, code, server.codes.get(phone));
	}

	/** Clicks submit and returns the stored submission the ShowBackNumActivity Intent names. */
	private static Submission submit(Activity a, int button, String bm, Intent[] show) throws Exception {
		click(a, button);
		show[0] = next(a);
		assertEquals(bm, show[0].getStringExtra("bm"));
		for (Submission s : server.submissions.get(bm))
			if (s.password().equals(show[0].getStringExtra("findPwd")))
				return s;
		throw new AssertionError("not stored");
	}

	/** ShowBackNum shows account and password, 查询 shows the server's answer; 首页 there and 返回首页 open MainActivity. */
	private static String showAndQuery(Intent show, Submission s) throws Exception {
		Activity b = open(show);
		assertEquals("账号: " + s.account(), text(b, R.id.back_num_account));
		assertEquals("查询密码: " + s.password(), text(b, R.id.back_num_show_tv));
		click(b, R.id.back_num_query_btn);
		Activity q = open(next(b));
		waitFor(() -> text(q, R.id.query_result_tv_info).startsWith("已受理，正在办理"));
		click(q, R.id.btn_directquery_main);
		assertEquals(MainActivity.class.getName(), next(q).getComponent().getClassName());
		click(b, R.id.back_num_commit_btn);
		assertEquals(MainActivity.class.getName(), next(b).getComponent().getClassName());
		return text(q, R.id.query_result_tv_info);
	}

	private static void assertFields(Map<String, String> fields, String... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2)
			assertEquals(keyValues[i], keyValues[i + 1], fields.get(keyValues[i]));
	}

	@Test
	public void reportInFiveSteps() throws Exception {
		Activity a = apply(R.id.jianwu_btn_crime_report, "我要举报");
		type(a, R.id.dt_complaint_nickname, "jubao01");
		pick(a, R.id.sp_complaint_type, 2);
		smsCode(a, R.id.dt_complaint_tel, R.id.btn_complaint_tel, R.id.dt_chekc_tel, "13800000051");
		type(a, R.id.dt_complaint_name, "王小明");
		type(a, R.id.dt_complaint_company, "某公司");
		click(a, R.id.btn_next);
		a = open(next(a));
		assertEquals("我要举报", text(a, R.id.tv_title));
		type(a, R.id.dt_complaint_career, "会计");
		pick(a, R.id.sp_complaint_area, 2);
		type(a, R.id.dt_complaint_address, "某路1号");
		click(a, R.id.btn_next_second);
		a = open(next(a));
		type(a, R.id.be_infor_name_et, "李某");
		pick(a, R.id.be_infor_iden_sp, 1);
		type(a, R.id.be_infor_job_et, "科长");
		pick(a, R.id.be_infor_main_type_sp, 1);
		type(a, R.id.be_infor_reason_et, "收受财物");
		click(a, R.id.btn_next3);
		a = open(next(a));
		pick(a, R.id.sp_complaint_being_national, 2);
		type(a, R.id.et_being_company_address, "某局");
		click(a, R.id.btn_next4);
		a = open(next(a));
		assertEquals("我要举报", text(a, R.id.tv_title));
		type(a, R.id.et_complaint_being_amount, "5万元");
		Intent[] show = new Intent[1];
		Submission s = submit(a, R.id.btn_complaints_submit, "05", show);
		toast("提交成功");
		assertFields(s.fields(), "JBRZH", "jubao01", "JBRXM", "王小明", "JBRDH", "13800000051", "JBRDW", "某公司",
				"LYZL_DM", "03", "LYZL_MC", "申诉", "JBRZY", "会计", "LXDQ_MC", "青羊区", "JBRTXDZ", "某路1号", "BJBRXM", "李某",
				"BJBRSF_DM", "02", "BJBRSF_MC", "事业单位人员", "BJBRZTLB_DM", "2", "BJBRZW_MC", "科长", "SYZY", "收受财物",
				"BJBRMZ_DM", "03", "BJBRMZ_MC", "回族", "BJBRDWZZ", "某局", "SXJE", "5万元");
		assertTrue(showAndQuery(show[0], s).contains("BJBRSF_MC：事业单位人员；"));
	}

	@Test
	public void complaintInTwoSteps() throws Exception {
		Activity a = apply(R.id.jianwu_btn_people_report, "违法违纪投诉");
		type(a, R.id.pro_complaint_nickname, "tousu01");
		smsCode(a, R.id.pro_complaint_tel, R.id.btn__pro_complaint_tel, R.id.pro_chekc_tel, "13900000052");
		type(a, R.id.pro_complaint_name, "赵敏");
		type(a, R.id.pro_complaint_company, "某厂");
		type(a, R.id.pro_complaint_email, "zm@example.cn");
		click(a, R.id.btn_next);
		a = open(next(a));
		assertEquals("违法违纪投诉", text(a, R.id.tv_title));
		type(a, R.id.pro_complaints2_name, "钱某");
		type(a, R.id.pro_complaints2_company, "某所");
		type(a, R.id.pro_complaints2_contents, "办事索要好处");
		Intent[] show = new Intent[1];
		Submission s = submit(a, R.id.pro_complaints2_submit, "09", show);
		assertFields(s.fields(), "FYRZH", "tousu01", "FYRXM", "赵敏", "DHHM", "13900000052", "FYRDW", "某厂",
				"EMAIL", "zm@example.cn", "BFYRXM", "钱某", "BFYRDW", "某所", "FYNR", "办事索要好处");
		assertTrue(showAndQuery(show[0], s).contains("FYRXM：赵敏；"));
	}

	@Test
	public void lettersToBothMailboxes() throws Exception {
		letter(R.id.jianwu_btn_jiancha_mail, "检察长信箱", "06", "13700000053", 0, "1");
		letter(R.id.jianwu_btn_fantan_mail, "反贪局长信箱", "08", "13700000054", 1, "0");
	}

	private void letter(int button, String temp, String bm, String phone, int sex, String fjrxb) throws Exception {
		Activity a = apply(button, temp);
		type(a, R.id.dt_letter_name, "孙" + bm);
		pick(a, R.id.sp_letter_six, sex);
		smsCode(a, R.id.dt_letter_tel, R.id.btn_chk_receive_tel, R.id.dt_chekc_letter_tel, phone);
		type(a, R.id.dt_letter_address, "某街2号");
		click(a, R.id.btn_letter_next);
		a = open(next(a));
		assertEquals(temp, text(a, R.id.tv_title));
		type(a, R.id.dt_letter_title, "来信" + bm);
		type(a, R.id.dt_letter_contents, "反映情况");
		Intent[] show = new Intent[1];
		Submission s = submit(a, R.id.btn_letter_submit, bm, show);
		assertFields(s.fields(), "FJRXM", "孙" + bm, "FJRXB", fjrxb, "DHHM", phone, "DZ", "某街2号", "ZT", "来信" + bm,
				"LXNR", "反映情况");
		assertTrue(showAndQuery(show[0], s).contains("ZT：来信" + bm + "；"));
	}

	@Test
	public void idPhotoIsTakenUploadedAndNamedInTheForm() throws Exception {
		MailBoxBean m = new MailBoxBean();
		m.setFjrxm("周附件");
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), SendLetter2Activity.class)
				.putExtra("temp", "检察长信箱").putExtra("FORM_BEAN", m));
		click(form, R.id.btn_letter_attachments_submit);
		Intent photoRequest = next(form);
		IDPhotoActivity p = open(photoRequest);
		click(p, R.id.upload_idphoto);
		toast("请先拍摄证件照片");
		click(p, R.id.take_id_front);
		Intent camera = next(p);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap bm = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bm));
		assertSame(bm, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.photp_viewer)).getDrawable()).getBitmap());
		click(p, R.id.upload_idphoto);
		waitFor(p::isFinishing);
		toast("上传成功");
		AnnexBean annex = shadowOf(p).getResultIntent().getParcelableExtra("annex");
		assertTrue(server.uploads.containsKey("/upload/annex/" + annex.getFjxsmc()));
		assertTrue(annex.getFjdz().endsWith("/upload/annex/" + annex.getFjxsmc()));
		shadowOf(form).receiveResult(photoRequest, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		type(form, R.id.dt_letter_title, "附件来信");
		type(form, R.id.dt_letter_contents, "见附件");
		Submission s = submit(form, R.id.btn_letter_submit, "06", new Intent[1]);
		assertEquals(annex.getFjdz(), s.fields().get("FJ"));
	}

	@Test
	public void phoneAndCodeChecks() throws Exception {
		Activity a = apply(R.id.jianwu_btn_crime_report, "我要举报");
		type(a, R.id.dt_complaint_nickname, "abc");
		click(a, R.id.btn_next);
		toast("请输入4位以上的账号");
		type(a, R.id.dt_complaint_nickname, "abcd");
		codeChecks(a, R.id.dt_complaint_tel, R.id.btn_complaint_tel, R.id.dt_chekc_tel, R.id.btn_next, "请输入正确的手机号码",
				"13800000061");
		assertEquals("abcd", ((PreComplaintsBean) next(a).getParcelableExtra("FORM_BEAN")).getJbrzh());

		a = apply(R.id.jianwu_btn_people_report, "违法违纪投诉");
		type(a, R.id.pro_complaint_nickname, "abcd");
		codeChecks(a, R.id.pro_complaint_tel, R.id.btn__pro_complaint_tel, R.id.pro_chekc_tel, R.id.btn_next,
				"请输入正确的电话号码", "13800000062");
		toast("姓名不能为空");

		a = apply(R.id.jianwu_btn_jiancha_mail, "检察长信箱");
		click(a, R.id.btn_letter_next);
		toast("请输入姓名");
		type(a, R.id.dt_letter_name, "孙");
		codeChecks(a, R.id.dt_letter_tel, R.id.btn_chk_receive_tel, R.id.dt_chekc_letter_tel,
				R.id.btn_letter_next, "请输入正确的手机号码", "13800000063");
		assertEquals(SendLetter2Activity.class.getName(), next(a).getComponent().getClassName());
	}

	/** A bad number is refused for the code and for the next step, a good one needs its code, a wrong code or another number is refused. */
	private static void codeChecks(Activity a, int tel, int getCode, int code, int nextButton, String badPhone, String phone)
			throws Exception {
		for (String bad : new String[] { "1380000006", "12800000061" }) {
			type(a, tel, bad);
			click(a, getCode);
			toast(badPhone);
			click(a, nextButton);
			toast(badPhone);
		}
		type(a, tel, phone);
		click(a, nextButton);
		toast("请先获取验证码");
		smsCode(a, tel, getCode, code, phone);
		type(a, code, "000000".equals(server.codes.get(phone)) ? "111111" : "000000");
		click(a, nextButton);
		toast("验证码输入错误");
		assertNull(shadowOf(a).getNextStartedActivity());
		type(a, code, server.codes.get(phone));
		type(a, tel, "13800000069");
		click(a, nextButton);
		toast("请先获取验证码");
		assertNull(shadowOf(a).getNextStartedActivity());
		type(a, tel, phone);
		click(a, nextButton);
	}

	@Test
	public void buildersSendTheirFields() {
		PreComplaintsBean c = new PreComplaintsBean();
		c.setJbrxm("A&B <C>");
		c.setBjbrmz_dm("03");
		c.setBjbrmz_mc("回族");
		c.setBjbrsf_dm("02");
		c.setBjbrsf_mc("事业单位人员");
		String x = XmlBulider.buildComplaintsXml(c, null);
		assertTrue(x.contains("<WSJB><DWBM>510100</DWBM><JBRZH></JBRZH><JBRXM>A&amp;B &lt;C&gt;</JBRXM>"));
		assertTrue(x.contains("<BJBRMZ_DM>03</BJBRMZ_DM><BJBRMZ_MC>回族</BJBRMZ_MC><BJBRSF_DM>02</BJBRSF_DM><BJBRSF_MC>事业单位人员</BJBRSF_MC>"));
		assertTrue(x.endsWith("<SM></SM><FJ></FJ></WSJB></formdata>"));

		ProComplaintsBean p = new ProComplaintsBean();
		p.setFyrxm("赵敏");
		p.setFyrdw("某厂");
		assertTrue(XmlBulider.buildProComXml(p, null).contains("<JCWJTS><DWBM>510100</DWBM><FYRXM>赵敏</FYRXM><DHHM></DHHM><FYRDW>某厂</FYRDW>"));

		MailBoxBean m = new MailBoxBean();
		m.setFjrxm("孙");
		AnnexBean a = new AnnexBean();
		a.setFjlx("jpg");
		a.setFjdz("http://h/upload/annex/1.jpg");
		a.setFjxsmc("1.jpg");
		String fj = "<FJ><FJXX><FJLX>jpg</FJLX><FJDZ>http://h/upload/annex/1.jpg</FJDZ><FJXSMC>1.jpg</FJXSMC><BZ></BZ></FJXX></FJ>";
		assertTrue(XmlBulider.buildSendLetterXml(m, List.of(a)).contains("<JCZXX><DWBM>510100</DWBM><FJRXM>孙</FJRXM>"));
		assertTrue(XmlBulider.buildSendLetterXml(m, List.of(a)).endsWith(fj + "</JCZXX></formdata>"));
		assertTrue(XmlBulider.buildSendLetter2Xml(m, List.of(a)).endsWith(fj + "</FTJZXX></formdata>"));
	}

	@Test
	public void refusedSubmissionsStayOnTheirForm() throws Exception {
		String bad = "内容\u0001";
		PreComplaintsBean c = new PreComplaintsBean();
		c.setJbrzh("refused1");
		Activity a = open(new Intent(RuntimeEnvironment.getApplication(), DutyComplaintsBeing3Activity.class)
				.putExtra("temp", "我要举报").putExtra("FORM_BEAN", c));
		type(a, R.id.et_complaint_being_other, bad);
		refused(a, R.id.btn_complaints_submit, "05");

		ProComplaintsBean p = new ProComplaintsBean();
		a = open(new Intent(RuntimeEnvironment.getApplication(), ProComplaintsNextActivity.class).putExtra("FORM_BEAN", p));
		type(a, R.id.pro_complaints2_name, "钱某");
		type(a, R.id.pro_complaints2_company, "某所");
		type(a, R.id.pro_complaints2_contents, bad);
		refused(a, R.id.pro_complaints2_submit, "09");

		MailBoxBean m = new MailBoxBean();
		a = open(new Intent(RuntimeEnvironment.getApplication(), SendLetter2Activity.class)
				.putExtra("temp", "反贪局长信箱").putExtra("FORM_BEAN", m));
		type(a, R.id.dt_letter_title, "标题");
		type(a, R.id.dt_letter_contents, bad);
		refused(a, R.id.btn_letter_submit, "08");
	}

	/** The server refuses the form: its message is shown, nothing is stored and no next screen opens. */
	private static void refused(Activity a, int button, String bm) throws Exception {
		int stored = server.submissions.getOrDefault(bm, List.of()).size();
		ShadowToast.reset();
		click(a, button);
		waitFor(() -> "表单格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(stored, server.submissions.getOrDefault(bm, List.of()).size());
	}
}
