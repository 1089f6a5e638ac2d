/*
 * Tests of the liaison platform screens, driven through Robolectric against StandInServer. Most
 * tests log in through logIn, which fills in the login screen and opens the platform Activity from
 * the Intent it starts. press then clicks a platform button and returns the Intent that the next
 * screen is opened from. The logged-in account is kept in the "renda_info" preferences under
 * renda_info_account, which prefs reads. Tests that add rows to server.suggestions or stop the
 * server undo that in finally, because later tests use the same server.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gov.mellavia.dacd.activity.ConnectPlatformActivity;
import cn.gov.mellavia.dacd.activity.ConnectorVoteActivity;
import cn.gov.mellavia.dacd.activity.IDPhotoActivity;
import cn.gov.mellavia.dacd.activity.LiaisonGridViewSpecialAdActivity;
import cn.gov.mellavia.dacd.activity.LiaisonLoginActivity;
import cn.gov.mellavia.dacd.activity.LiaisonSuggestActivity;
import cn.gov.mellavia.dacd.activity.LiaisonSuggestQueryActivity;
import cn.gov.mellavia.dacd.activity.LiaisonSuggestQueryDetailActivity;
import cn.gov.mellavia.dacd.activity.ShowImgsActivity;
import stubs.StandInServer;

/** The liaison platform: login and logout, special issues, suggestions and their replies, votes. */
public class LiaisonTest extends AppTest {
	/**
	 * The greeting shown on the platform while no one is logged in; it is checked before login and
	 * again after logout.
	 */
	private static final String OUT = "请各位人大代表、政协委员、人民监督员、特约检察员输入您的帐号密码登录。";

	@Test
	public void loginGreetsOnPlatformAndLogoutClearsIt() throws Exception {
		ConnectPlatformActivity platform = Robolectric.setupActivity(ConnectPlatformActivity.class);
		assertEquals(OUT, text(platform, R.id.connect_platform_tv_demo));
		// While logged out, each of the four role buttons opens the login screen with bm "10".
		for (int id : new int[] { R.id.connect_platform_btn_renda, R.id.connect_platform_btn_zhenxie,
				R.id.connect_platform_btn_jiandu, R.id.connect_platform_btn_jiancha }) {
			Intent login = press(platform, id);
			assertEquals(LiaisonLoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("10", login.getStringExtra("bm"));
		}
		ConnectPlatformActivity in = logIn("cs1234", "123456");
		assertEquals("cs1234", prefs(in).getString("renda_info_account", ""));
		// The account is stored, but the password value must not appear anywhere in the
		// preferences.
		assertFalse(prefs(in).getAll().containsValue("123456"));
		assertEquals("您好,欢迎您登陆联络平台!", text(in, R.id.connect_platform_tv_demo));
		View logout = in.findViewById(R.id.btn_login_out);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要注销登录吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the confirm click before the screen and preferences are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The account is overwritten with "" rather than removed; the null default proves the key
		// still exists.
		assertEquals("", prefs(in).getString("renda_info_account", null));
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals(OUT, text(in, R.id.connect_platform_tv_demo));
		assertEquals(LiaisonLoginActivity.class.getName(),
				press(in, R.id.connect_platform_btn_jiancha).getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		LiaisonLoginActivity login = open(press(Robolectric.setupActivity(ConnectPlatformActivity.class),
				R.id.connect_platform_btn_renda));
		// The account is checked before the password; each failed check shows one toast and stops
		// there.
		login.findViewById(R.id.liaison_login_ok).performClick();
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.liaison_login_zhanghao, "cs1234");
		login.findViewById(R.id.liaison_login_ok).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.liaison_login_querycode, "654321");
		login.findViewById(R.id.liaison_login_ok).performClick();
		// The wrong password is rejected asynchronously, hence the wait. Afterwards no Activity
		// may have started and no account may be stored.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", prefs(login).getString("renda_info_account", ""));
	}

	@Test
	public void specialIssueOpensItsPagesInViewer() throws Exception {
		LiaisonGridViewSpecialAdActivity grid = open(press(logIn("cs1234", "123456"), R.id.connect_platform_btn_renda));
		AdapterView<ListAdapter> gv = grid.findViewById(R.id.list_data);
		// The adapter is set only when the issue list arrives.
		waitFor(() -> gv.getAdapter() != null);
		assertEquals(3, gv.getAdapter().getCount());
		// getView with a null convertView builds a fresh cell for item 0, outside any layout pass.
		View cell = gv.getAdapter().getView(0, null, gv);
		assertEquals("联络专刊第9期", text(cell, R.id.gridView_tv_content));
		ImageView img = cell.findViewById(R.id.gridView_img_liaison);
		waitFor(() -> img.getDrawable() != null);
		// The image loads asynchronously; once it is set, it must not be the placeholder
		// product_no_image_default.
		assertNotEquals(R.drawable.product_no_image_default, shadowOf(img.getDrawable()).getCreatedFromResId());
		shadowOf(gv).performItemClick(0);
		Intent show = next(grid);
		// The viewer URLs are the dacd.server property plus "/zk/9_" and the page numbers 1 to 3,
		// for the three pages of issue 9.
		String base = System.getProperty("dacd.server") + "/zk/9_";
		assertArrayEquals(new String[] { base + "1.jpg", base + "2.jpg", base + "3.jpg" },
				show.getStringArrayExtra("INTENT_KEY_SHOWIMGS_LISTIMGURLS"));
		ShowImgsActivity viewer = open(show);
		// The title shows the current page over the page count, so the first of three pages reads
		// "1/3".
		assertEquals("1/3", text(viewer, R.id.showimgs_txt_title));
	}

	@Test
	public void suggestionIsStoredAndFoundAgainByTheQuery() throws Exception {
		ConnectPlatformActivity platform = logIn("cs1234", "123456");
		LiaisonSuggestActivity suggest = open(press(platform, R.id.connect_platform_btn_zhenxie));
		// An empty title is refused before the content is checked.
		suggest.findViewById(R.id.liaison_suggest_submit).performClick();
		assertEquals("请输入意见标题", ShadowToast.getTextOfLatestToast());
		// no "建议" in it, so the filter test's rows stay the data file's
		type(suggest, R.id.liaison_suggest_name, "增设夜间接待窗口");
		suggest.findViewById(R.id.liaison_suggest_submit).performClick();
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
		// The upload button opens IDPhotoActivity; its Intent is consumed here, so the later reads
		// see only what submit starts.
		assertTrue(open(press(suggest, R.id.liaison_suggest_upload)) instanceof IDPhotoActivity);
		type(suggest, R.id.liaison_suggest_contents, "希望工作日晚上也能接待群众。");
		suggest.findViewById(R.id.liaison_suggest_submit).performClick();
		// Submit is asynchronous, and the screen finishes only on success.
		waitFor(suggest::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The last map added to server.suggestions holds the posted fields ZH, YJBT and YJNR, plus
		// the CJSJ time the row was stored with.
		Map<String, String> sent = server.suggestions.get(server.suggestions.size() - 1);
		assertEquals("cs1234", sent.get("ZH"));
		assertEquals("增设夜间接待窗口", sent.get("YJBT"));
		assertEquals("希望工作日晚上也能接待群众。", sent.get("YJNR"));
		LiaisonSuggestQueryActivity query = open(press(platform, R.id.connect_platform_btn_jiandu));
		// The new row shows its stored CJSJ time and the not-replied text in the reply column.
		assertEquals(List.of("增设夜间接待窗口|" + sent.get("CJSJ") + "|暂未回复"), search(query, "夜间接待", 0));
	}

	@Test
	public void queryRowOpensSuggestionWithProfileAndReply() throws Exception {
		LiaisonSuggestQueryActivity query = open(press(logIn("cs1234", "123456"), R.id.connect_platform_btn_jiandu));
		assertEquals(List.of("关于公开案件进度的建议|2014-04-02 15:40|2014-04-15 11:00"), search(query, "案件进度", 0));
		shadowOf((ListView) query.findViewById(R.id.list_data)).performItemClick(0);
		Intent intent = next(query);
		// Clicking the first row passes that suggestion's YJXXBH, here "2", to the detail screen.
		assertEquals("2", intent.getStringExtra("YJXXBH"));
		LiaisonSuggestQueryDetailActivity detail = open(intent);
		// The detail fields fill asynchronously, so the test waits for the reply text before
		// reading them all.
		waitFor(() -> !text(detail, R.id.liaison_suggest_query_detail_hfnr).isEmpty());
		assertEquals("关于公开案件进度的建议", text(detail, R.id.tv_title));
		assertEquals("陈思远", text(detail, R.id.liaison_suggest_query_detail_xm));
		assertEquals("汉族", text(detail, R.id.liaison_suggest_query_detail_mz));
		assertEquals("某区人大常委会", text(detail, R.id.liaison_suggest_query_detail_dw));
		assertEquals("建议通过手机客户端公开案件办理进度。", text(detail, R.id.liaison_suggest_query_detail_yjnr));
		assertEquals("我院已开通网上查询功能。", text(detail, R.id.liaison_suggest_query_detail_hfnr));
	}

	@Test
	public void replyFilterPicksRepliedOrUnrepliedSuggestions() throws Exception {
		LiaisonSuggestQueryActivity query = open(press(logIn("cs1234", "123456"), R.id.connect_platform_btn_jiandu));
		query.findViewById(R.id.liaison_btn_search).performClick();
		// Empty search words give a toast without changing the list.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		String open = "关于检察开放日的建议|2014-05-06 09:10|暂未回复",
				cases = "关于公开案件进度的建议|2014-04-02 15:40|2014-04-15 11:00",
				law = "关于加强法治宣传的建议|2014-03-10 10:20|2014-03-18 09:00";
		// Filter 0 returns all three rows, newest first. Filter 1 keeps the replied rows, whose
		// third column is the reply time. Filter 2 keeps only the unreplied row.
		assertEquals(List.of(open, cases, law), search(query, "建议", 0));
		assertEquals(List.of(cases, law), search(query, "建议", 1));
		assertEquals(List.of(open), search(query, "建议", 2));
		// Counting toasts instead of reading their text lets the wait notice the no-results toast
		// even if its text repeats an earlier one.
		int toasts = ShadowToast.shownToastCount();
		type(query, R.id.liaison_et_title, "无此内容");
		query.findViewById(R.id.liaison_btn_search).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(0, ((ListView) query.findViewById(R.id.list_data)).getCount());
	}

	@Test
	public void queryLoadsNextPageWhenFooterScrollsIntoView() throws Exception {
		// lly002 gets 11 more: a page of 10, a page of 1, then the end
		for (int i = 1; i <= 11; i++)
			server.suggestions.add(Map.of("YJXXBH", "p" + i, "ZH", "lly002", "CJSJ", String.format("2014-01-%02d 10:00", i),
					"YJBT", "分页意见" + i, "YJNR", "", "HFSJ", "", "HFNR", ""));
		try {
			LiaisonSuggestQueryActivity query = open(press(logIn("lly002", "654321"), R.id.connect_platform_btn_jiandu));
			ListView lv = query.findViewById(R.id.list_data);
			// Only the first page of 10 appears at first.
			assertEquals(10, search(query, "分页意见", 0).size());
			scrollToEnd(lv); // a new search while the next page is on its way starts afresh
			// The second search must show a fresh first page of 10, not the pending page appended
			// to it.
			assertEquals(10, search(query, "分页意见", 0).size());
			// The footer stays in the list while more pages may follow.
			assertEquals(1, lv.getFooterViewsCount());
			tapFooter(query, lv);
			nextPage(lv);
			// The adapter also counts the footer, so 11 rows give 12.
			waitFor(() -> lv.getAdapter().getCount() == 12); // 11 rows and the footer
			// Rows run newest first, so index 10, the 11th row, is the oldest, p1.
			assertEquals("分页意见1", ((TextView) lv.getAdapter().getView(10, null, lv).findViewById(R.id.liaison_list_item_bt)).getText().toString());
			scrollToEnd(lv);
			// Scrolling past the last page removes the footer and shows the no-more-data toast.
			waitFor(() -> lv.getFooterViewsCount() == 0);
			assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
		} finally {
			// Removes the rows whose YJXXBH starts with "p", the ones added above, so other tests
			// see the data file's rows.
			server.suggestions.removeIf(s -> s.get("YJXXBH").startsWith("p"));
		}
	}

	@Test
	public void voteSendsTickedOptionsAndComment() throws Exception {
		ConnectorVoteActivity vote = open(press(logIn("lly002", "654321"), R.id.connect_platform_btn_jiancha));
		ListView lv = vote.findViewById(R.id.connector_vote_lv);
		waitFor(() -> lv.getAdapter() != null);
		// The server offers four vote options.
		assertEquals(4, lv.getAdapter().getCount());
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			rows.add(lv.getAdapter().getView(i, null, lv));
		assertEquals("送法进社区", text(rows.get(2), R.id.list_item_vote_top));
		// Row 3 is clicked twice, which ticks and then unticks it, so only positions 0 and 2 stay
		// ticked. They are sent as XZ "1,3", each position plus one.
		for (int i : new int[] { 0, 2, 3, 3 })
			rows.get(i).findViewById(R.id.item_vote_check).performClick();
		type(vote, R.id.connector_vote_contents, "希望增加开放日次数");
		// The index of the next vote is recorded so that the new entry can be read at that
		// position.
		int before = server.votes.size();
		vote.findViewById(R.id.connector_vote_sub).performClick();
		waitFor(vote::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.votes.size());
		assertEquals("lly002", server.votes.get(before).get("ZH"));
		assertEquals("1,3", server.votes.get(before).get("XZ"));
		assertEquals("希望增加开放日次数", server.votes.get(before).get("XZHD"));

		// The port is kept so the restarted server listens at the same address for later tests.
		int port = server.port();
		server.stop();
		try { // the options never load, and submit says so
			// The vote screen is opened directly with an account extra while the server is down.
			// The option load fails with the network toast, and submitting then toasts the data
			// failure.
			ConnectorVoteActivity down = open(new Intent(vote, ConnectorVoteActivity.class).putExtra("account", "lly002"));
			waitFor(() -> "网络连接失败，请检查您的手机网络".equals(ShadowToast.getTextOfLatestToast()));
			down.findViewById(R.id.connector_vote_sub).performClick();
			assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		} finally {
			server = StandInServer.start(port);
		}
	}

	/** Logs in from the platform's first button and returns the platform the login opens. */
	private static ConnectPlatformActivity logIn(String account, String password) throws Exception {
		LiaisonLoginActivity login = open(press(Robolectric.setupActivity(ConnectPlatformActivity.class),
				R.id.connect_platform_btn_renda));
		type(login, R.id.liaison_login_zhanghao, account);
		type(login, R.id.liaison_login_querycode, password);
		login.findViewById(R.id.liaison_login_ok).performClick();
		// The Intent that the login starts must carry the logged-in account before the platform is
		// opened from it.
		Intent platform = next(login);
		assertEquals(account, platform.getStringExtra("account"));
		return open(platform);
	}

	/** Searches with the words and the reply filter (0 全部, 1 已回复, 2 未回复); returns the rows shown. */
	private static List<String> search(LiaisonSuggestQueryActivity query, String words, int filter) throws Exception {
		((Spinner) query.findViewById(R.id.liaison_spn_reply)).setSelection(filter);
		// Idling runs the spinner's selection callback before the search starts.
		shadowOf(Looper.getMainLooper()).idle();
		type(query, R.id.liaison_et_title, words);
		ListView lv = query.findViewById(R.id.list_data);
		// The current adapter is remembered, and the wait lasts until a different adapter is set.
		// This way the rows read are this search's results, not the previous search's.
		ListAdapter old = lv.getAdapter();
		query.findViewById(R.id.liaison_btn_search).performClick();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != old);
		// The list carries a footer, so its adapter is a HeaderViewListAdapter; the rows are read
		// from the wrapped adapter so the footer is left out.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, lv);
			shown.add(text(row, R.id.liaison_list_item_bt) + "|" + text(row, R.id.liaison_list_item_tj) + "|"
					+ text(row, R.id.liaison_list_item_hf));
		}
		return shown;
	}

	/** Clicks the view and returns the Intent it starts. */
	private static Intent press(Activity activity, int id) {
		// Returns null if the click started no Activity.
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The same "renda_info" file that HomeTest writes the account into before the lianghui click.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("renda_info", Context.MODE_PRIVATE);
	}
}
