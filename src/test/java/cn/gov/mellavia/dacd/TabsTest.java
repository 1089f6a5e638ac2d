/*
 * Exercises the main tab shell and the screens its tabs lead to. MainActivity is launched through
 * the inherited launchMain, and tab gives the Intent behind a tab. Each test opens that screen and
 * checks what its buttons start or send to the server. The update test runs the real service
 * against the server's update file and package, and the double-back test reads the login
 * preferences directly.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.gov.mellavia.dacd.activity.MainActivity;
import com.nordatec.mellavia.dacd.update.SwipeService;

public class TabsTest extends AppTest {
	@Test
	public void tabShellSwitchesTabsHidesGuideAndClearsLoginOnDoubleBack() throws Exception {
		MainActivity main = launchMain();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_update_point).getVisibility());
		View guide = main.findViewById(R.id.main_guide_layout);
		// A click hides the guide overlay. The guide is then shown again to check that the back
		// key also hides it.
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		guide.setVisibility(View.VISIBLE);
		// While the guide is visible, back is consumed to hide it and does not count toward exit:
		// the next back below still gives the first-press toast.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, guide.getVisibility());

		int[] buttons = { R.id.main_tab_about, R.id.main_tab_connect, R.id.main_tab_more, R.id.main_tab_home };
		String[] tags = { "ABOUT_ACTIVITY", "CONNECT_ACTIVITY", "MORE_ACTIVITY", "HOME_ACTIVITY" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
		}

		SharedPreferences login = main.getSharedPreferences("renda_info", Context.MODE_PRIVATE);
		// The stored account stands for a login, and commit writes it before the back presses.
		login.edit().putString("renda_info_account", "cs1234").commit();
		// The first back only warns and leaves the login in place. The second, sent at once,
		// clears the account to an empty string rather than removing the key.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertEquals("cs1234", login.getString("renda_info_account", null));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", login.getString("renda_info_account", null));
	}

	@Test
	public void aboutOpensItsSections() throws Exception {
		Activity about = open(tab(launchMain(), "ABOUT_ACTIVITY"));
		List<String> opened = new ArrayList<>();
		for (int id : new int[] { R.id.about_us_describe, R.id.about_us_institution, R.id.about_us_open, R.id.about_us_jianwu }) {
			about.findViewById(id).performClick();
			Intent intent = shadowOf(about).getNextStartedActivity();
			// Each button's target is recorded as its short class name plus its id extra. The
			// open-provision screen gets no id, hence null.
			opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("id"));
		}
		assertEquals(Arrays.asList(".activity.ListDetailInfoActivity 158", ".activity.ListDetailInfoActivity 799",
				".activity.OpenProvisionActivity null", ".activity.ListDetailInfoActivity 128"), opened);
		about.findViewById(R.id.about_us_describe).performClick();
		Activity list = open(shadowOf(about).getNextStartedActivity());
		ListView rows = list.findViewById(R.id.list_data);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals("院领导", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.list_item_top)).getText().toString());
	}

	@Test
	public void connectDialsTheDirectory() throws Exception {
		Activity connect = open(tab(launchMain(), "CONNECT_ACTIVITY"));
		connect.findViewById(R.id.connect_config_btn_tell).performClick();
		Activity directory = open(shadowOf(connect).getNextStartedActivity());
		ListView rows = directory.findViewById(R.id.list_connect_us);
		String[] tels = directory.getResources().getStringArray(R.array.connectus_tel);
		// There is one row per entry of the connectus_tel array.
		assertEquals(tels.length, rows.getAdapter().getCount());
		// Clicking row 1 dials the second number through ACTION_DIAL, which only fills the dialer.
		shadowOf(rows).performItemClick(1);
		Intent dial = shadowOf(directory).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tels[1], dial.getDataString());
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		Activity connect = open(tab(launchMain(), "CONNECT_ACTIVITY"));
		connect.findViewById(R.id.connect_config_btn_suggest).performClick();
		Activity suggest = open(shadowOf(connect).getNextStartedActivity());
		EditText text = suggest.findViewById(R.id.et_suggest);
		// Text made only of spaces counts as empty.
		text.setText("  ");
		suggest.findViewById(R.id.btn_submit).performClick();
		assertEquals(suggest.getString(R.string.suggest_content_empty), ShadowToast.getTextOfLatestToast());
		text.setText("希望增加办事指南");
		suggest.findViewById(R.id.btn_submit).performClick();
		// A successful send finishes the screen, so waiting for that means the server has
		// answered.
		waitFor(suggest::isFinishing);
		assertEquals(suggest.getString(R.string.suggest_commit_success), ShadowToast.getTextOfLatestToast());
		// The server's addMessage appends the content to messages, so the last entry is this
		// feedback.
		assertEquals("希望增加办事指南", server.messages.get(server.messages.size() - 1).get("content"));
	}

	@Test
	public void matrixOpensWebsiteWeiboAndWeixin() throws Exception {
		Activity home = open(tab(launchMain(), "HOME_ACTIVITY"));
		home.findViewById(R.id.adapter_1_5).performClick();
		Activity matrix = open(shadowOf(home).getNextStartedActivity());
		matrix.findViewById(R.id.matrix_btn_website).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(matrix).getNextStartedActivity().getAction());
		matrix.findViewById(R.id.matrix_btn_weixin).performClick();
		assertEquals(".activity.WeiXinActivity", shadowOf(matrix).getNextStartedActivity().getComponent().getShortClassName());
		matrix.findViewById(R.id.matrix_btn_weibo).performClick();
		Activity weibo = open(shadowOf(matrix).getNextStartedActivity());
		weibo.findViewById(R.id.weibo_btn_tengxun).performClick();
		// Only the host part of each weibo address is checked.
		assertTrue(shadowOf(weibo).getNextStartedActivity().getDataString().contains("qq.com"));
		weibo.findViewById(R.id.weibo_btn_sina).performClick();
		assertTrue(shadowOf(weibo).getNextStartedActivity().getDataString().contains("weibo.com"));
	}

	@Test
	public void moreShowsVersionAndRefusesAnUnsignedUpdate() throws Exception {
		Activity more = open(tab(launchMain(), "MORE_ACTIVITY"));
		assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.more_tv_version)).getText().toString());
		more.findViewById(R.id.more_btn_update).performClick();
		// The server's update file names version 1.1, newer than the 1.0 shown, so the dialog
		// offers it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.submit_msg)).getText().toString().contains("1.1"));
		dialog.findViewById(R.id.submit_determine).performClick();
		// Idling lets the confirm button's work post the service start.
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SwipeService.class.getName(), service.getComponent().getClassName());
		// The captured Intent is replayed on a service built by Robolectric, so its download
		// really runs against the server.
		SwipeService swipe = Robolectric.buildService(SwipeService.class, service).create().startCommand(0, 1).get();
		// The server's package is a zip holding only a text manifest, so the service rejects it:
		// it toasts, keeps no CDP.apk, stops itself and starts no installer.
		waitFor(() -> "更新文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(swipe.getFilesDir(), "CDP.apk").exists());
		assertTrue(shadowOf(swipe).isStoppedBySelf());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void moreSaysUpToDateWithoutNewVersion() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.gov.mellavia.dacd.activity.MoreActivity.class);
		// This extra tells MoreActivity that no update is needed, so the update button only
		// toasts.
		intent.putExtra("UPDATE_APP_KEY", "UNNEED_UPDATE_APP");
		open(intent).findViewById(R.id.more_btn_update).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
