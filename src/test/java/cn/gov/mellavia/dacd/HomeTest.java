/*
 * Robolectric tests for the home tab that the main screen opens. Each test reaches the tab through
 * home(), or through the tab Intent directly when the extras must be changed first. It then clicks
 * banner pages, the headline, buttons or function cells and checks the Intent that the Activity's
 * shadow records. getNextStartedActivity consumes the recorded Intents in order, so each click is
 * followed by exactly one read. Where a click or a timer posts work, the main looper is idled
 * before the Intent is read.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.gov.mellavia.dacd.bean.ListInfoBean;

public class HomeTest extends AppTest {
	/**
	 * Chains launchMain, the tab lookup for "HOME_ACTIVITY" and open, so every test starts from
	 * the Intent the main screen builds for its home tab.
	 */
	private static Activity home() throws Exception {
		return open(tab(launchMain(), "HOME_ACTIVITY"));
	}

	/**
	 * Formats the next started Intent as its short class name followed by its extras Bundle's
	 * toString, so one string comparison checks both the target and the extras. It throws
	 * NullPointerException when nothing was started.
	 */
	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getShortClassName() + " " + intent.getExtras();
	}

	@Test
	public void bannerAdvancesAndOpensItsPictureNews() throws Exception {
		Activity home = home();
		assertFalse(home.isFinishing());
		ViewPager banner = home.findViewById(R.id.home_viewpager_pic);
		int first = banner.getCurrentItem();
		// Idling three seconds of main-looper time lets the banner's timed advance fire exactly
		// once, so a first item of 0 must become 1.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(first + 1, banner.getCurrentItem());
		// Only the pages the ViewPager has attached are its children, so only those are searched
		// for the title. If none matches, nothing is clicked and the Intent read below is null.
		for (int i = 0; i < banner.getChildCount(); i++) {
			View page = banner.getChildAt(i);
			if ("检察开放日现场掠影".equals(((TextView) page.findViewById(R.id.adapter_pager_tv_imgbottom_info)).getText().toString())) {
				page.performClick();
				break;
			}
		}
		// Runs whatever the click posted before the started Intent is read.
		ShadowLooper.idleMainLooper();
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(".activity.PicNewsDetailActivity", news.getComponent().getShortClassName());
		assertEquals("2001", news.getStringExtra("CONTENT_ID"));
	}

	@Test
	public void bannerShowsAndOpensOnlyEntriesWithAPictureAndKeepsFewPages() throws Exception {
		// Takes the tab Intent instead of calling home() so the banner list extra can be edited
		// before the Activity opens.
		Intent tab = tab(launchMain(), "HOME_ACTIVITY");
		ArrayList<ListInfoBean> list = tab.getParcelableArrayListExtra("intent_pic_flag");
		ListInfoBean article = new ListInfoBean();
		article.setId("1001");
		article.setTitle("不是图片新闻");
		article.setModel("1");
		// Puts an entry with id 1001 and model "1" at the front of the banner list; the checks
		// below require that it never opens.
		list.add(0, article);
		Activity home = open(tab.putParcelableArrayListExtra("intent_pic_flag", list));
		ViewPager banner = home.findViewById(R.id.home_viewpager_pic);
		// Six steps forward without animation, yet at most three children may stay attached, so
		// the pager keeps only a few pages alive whatever its position.
		for (int k = 0; k < 6; k++)
			banner.setCurrentItem(banner.getCurrentItem() + 1, false);
		assertTrue(banner.getChildCount() <= 3);
		for (int i = 0; i < banner.getChildCount(); i++) {
			View page = banner.getChildAt(i);
			String title = ((TextView) page.findViewById(R.id.adapter_pager_tv_imgbottom_info)).getText().toString();
			page.performClick();
			ShadowLooper.idleMainLooper();
			String id = shadowOf(home).getNextStartedActivity().getStringExtra("CONTENT_ID");
			// Each clicked page must open the list entry that has the same title as the page, and
			// never the inserted entry 1001.
			assertEquals(title, list.stream().filter(b -> b.getId().equals(id)).findFirst().get().getTitle());
			assertNotEquals("1001", id);
		}
	}

	@Test
	public void headlineShowsAndOpensTheArticle() throws Exception {
		Activity home = home();
		TextView headline = home.findViewById(R.id.home_tv_top_news);
		// The headline text arrives asynchronously, so the test waits for it; it matches by prefix
		// because the text may go on after the title.
		waitFor(() -> headline.getText().toString().startsWith("市检察院召开2014年全市检察工作会议"));
		headline.performClick();
		assertEquals(".activity.DetailModel1Activity Bundle[{MODEL_ID=1, CONTENT_ID=1001}]", started(home));
	}

	@Test
	public void searchMoreAndVideoOpenTheirScreens() throws Exception {
		Activity home = home();
		((EditText) home.findViewById(R.id.home_et_search)).setText("检察");
		home.findViewById(R.id.home_btn_search).performClick();
		assertEquals(".activity.ListSearchDetailInfoActivity Bundle[{home=检察}]", started(home));
		home.findViewById(R.id.home_btn_more).performClick();
		assertEquals(".activity.ListContainImageActivity Bundle[{intent_flag=image_news, id=111}]", started(home));
		home.findViewById(R.id.home_btn_video).performClick();
		Activity video = open(shadowOf(home).getNextStartedActivity());
		video.findViewById(R.id.play).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void lianghuiOpensLoginOrSpecialIssues() throws Exception {
		Activity home = home();
		home.findViewById(R.id.home_btn_lianghui).performClick();
		assertEquals(".activity.LiaisonLoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
		// commit() writes synchronously, so the second click already sees the stored account and
		// goes to special issues instead of login.
		home.getSharedPreferences("renda_info", Context.MODE_PRIVATE).edit().putString("renda_info_account", "cs1234").commit();
		home.findViewById(R.id.home_btn_lianghui).performClick();
		assertEquals(".activity.LiaisonGridViewSpecialAdActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void functionPagesOpenTheirScreens() throws Exception {
		Activity home = home();
		List<String> opened = new ArrayList<>();
		for (int id : new int[] { R.id.adapter_1_1, R.id.adapter_1_2, R.id.adapter_1_3, R.id.adapter_1_4, R.id.adapter_1_5,
				R.id.adapter_1_6, R.id.adapter_2_1, R.id.adapter_2_2, R.id.adapter_2_3, R.id.adapter_2_4, R.id.adapter_2_5 }) {
			home.findViewById(id).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			// substring(10) drops the ten-character ".activity." prefix, so
			// ".activity.NewsActivity" becomes "NewsActivity". The "id" extra is appended and
			// reads "null" when it is absent.
			opened.add(intent.getComponent().getShortClassName().substring(10) + " " + intent.getStringExtra("id"));
		}
		assertEquals(Arrays.asList("NewsActivity null", "PreComplaintsActivity null", "JianWuInfoActivity null",
				"ListDetailInfoActivity 124", "ChengJianMatrixActivity null", "DocQueryActivity null",
				"ListDetailInfoActivity 451", "ConnectPlatformActivity null", "InspectMienActivity null",
				"ListDetailInfoActivity 157", "ListDetailInfoActivity 798"), opened);
	}

	@Test
	public void newVersionOpensTheUpdateDialog() throws Exception {
		home();
		// Opening home is enough to raise the update dialog, which getLatestAlertDialog then
		// returns.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.submit_title)).getText().toString());
		dialog.findViewById(R.id.submit_determine).performClick();
		// The confirm click's work runs on the looper; the service start is then read from the
		// application's shadow by its full class name.
		ShadowLooper.idleMainLooper();
		assertEquals("com.nordatec.mellavia.dacd.update.SwipeService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
