/*
 * Checks the query screens of the seven submission kinds. A submission is stored straight into the
 * server's submissions map, and the kind's screen is opened from the query menu or built with
 * screen. result then types the account and password, clicks OK and reads the text the result
 * screen shows. The refusal test reuses ApplyOrderTest's checks and ID.
 */
package cn.gov.mellavia.dacd;

import static cn.gov.mellavia.dacd.ApplyOrderTest.ID;
import static cn.gov.mellavia.dacd.ApplyOrderTest.checks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.gov.mellavia.dacd.activity.JianWuInfoActivity;
import cn.gov.mellavia.dacd.activity.QueryJuBaoActivity;
import stubs.StandInServer.Submission;

/** 检务信息 → 查询: each kind's query screen asks the server for a stored submission by account and password. */
public class SubmissionQueryTest extends AppTest {

	@Test
	public void eachKindFindsItsSubmissionByPassword() throws Exception {
		JianWuInfoActivity info = Robolectric.setupActivity(JianWuInfoActivity.class);
		info.findViewById(R.id.jianwu_info_query).performClick();
		Activity query = open(next(info));
		// Columns: bm, title, first label, second label, and the account the submission is stored
		// under.
		String[][] kinds = { { "05", "举报查询", "账号:", "查询码:", "zh0501" }, { "09", "违法违纪投诉查询", "账号:", "查询码:", "zh0901" },
				{ "06", "检察长信箱查询", "姓名:", "查询码:", "张三" }, { "08", "反贪局长信箱查询", "姓名:", "查询码:", "李四" },
				{ "03", "申请公开查询", "证件号码:", "查询密码:", ID }, { "01", "接访预约查询", "身份证号:", "查询密码:", ID },
				{ "07", "检察长接待预约查询", "身份证号:", "查询码:", ID } };
		int[] buttons = { R.id.jianwu_query_btn_crime_report, R.id.jianwu_query_btn_people_report,
				R.id.jianwu_query_btn_jiancha_mail, R.id.jianwu_query_btn_fantan_mail, R.id.jianwu_query_btn_apply_open,
				R.id.jianwu_query_btn_order, R.id.jianwu_query_btn_jiancha_order };
		for (int k = 0; k < kinds.length; k++) {
			String[] c = kinds[k];
			// The stored password is q plus the bm, and the only field is XM, set to the title.
			store(c[0], c[4], "q" + c[0], c[1]);
			query.findViewById(buttons[k]).performClick();
			Activity q = open(next(query));
			assertEquals(c[1], text(q, R.id.tv_title));
			assertEquals(c[2], text(q, R.id.query_jubao_tv_class1));
			assertEquals(c[3], text(q, R.id.query_jubao_tv_class2));
			// The server answers with its status, then each non-empty field as key：value；, so only
			// the XM field appears.
			assertEquals("已受理，正在办理。提交内容：XM：" + c[1] + "；", result(q, c[4], "q" + c[0]));
		}
	}

	@Test
	public void emptyAccountBadIdAndWrongPasswordAreRefused() throws Exception {
		store("01", ID, "q123", "王小明");
		for (String bm : new String[] { "01", "03", "07" }) {
			Activity q = screen(bm);
			// These three kinds ask for an id number. An empty account and a 17-digit one are
			// refused on the screen, and nothing is started.
			checks(q, R.id.query_jubao_ok, "请输入查询信息", R.id.query_jubao_zhanghao, "51010419900101123", "请输入正确的身份证号码");
			assertNull(shadowOf(q).getNextStartedActivity());
		}
		// bm 05 has nothing stored for this account, so the not-found text comes back.
		assertEquals("没有找到该账号的记录", result(screen("05"), "51010419900101123", "q123"));
		// The account exists under 01 but with password q123, so the server returns its
		// password-error text instead.
		assertEquals("查询密码错误", result(screen("01"), ID, "q654"));
	}

	private static void store(String bm, String account, String password, String name) {
		// There is one list per bm, created on first use. The server reads it from its own thread,
		// hence a concurrent list.
		server.submissions.computeIfAbsent(bm, x -> new CopyOnWriteArrayList<>())
				.add(new Submission(bm, account, password, Map.of("XM", name)));
	}

	/** The query screen as 查询 opens it for the bm. */
	private static Activity screen(String bm) {
		// Built directly with the extras the query menu passes.
		return Robolectric.buildActivity(QueryJuBaoActivity.class, new Intent().putExtra("temp", "查询").putExtra("bm", bm))
				.setup().get();
	}

	/** Queries and returns what QueryResultActivity shows. */
	private static String result(Activity q, String account, String password) throws Exception {
		type(q, R.id.query_jubao_zhanghao, account, R.id.query_jubao_querycode, password);
		q.findViewById(R.id.query_jubao_ok).performClick();
		return text(open(next(q)), R.id.query_result_tv_info);
	}
}
