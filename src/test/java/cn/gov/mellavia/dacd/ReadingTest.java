/*
 * Drives the app's reading screens under Robolectric against the test server. Each test builds or
 * captures an Intent, opens its activity with the inherited open, and waits with waitFor for the
 * asynchronous list or article load. It then checks titles, rows, footers, toasts and the Intent
 * the screen starts next. The private helpers feed each other: home and click return the Intent a
 * button starts, rows and row read a ListView through its adapter without the load-more footer,
 * shown finds the ViewPager page in view, and picture tells a loaded image from the placeholder.
 * Paging always runs tapFooter or scrollToEnd first, then waits for a new row count.
 */
package cn.gov.mellavia.dacd;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.gov.mellavia.dacd.activity.AboutUsActivity;
import cn.gov.mellavia.dacd.activity.DetailActivity;
import cn.gov.mellavia.dacd.activity.DetailModel1Activity;
import cn.gov.mellavia.dacd.activity.DetailModel5Activity;
import cn.gov.mellavia.dacd.activity.DetailModel6Activity;
import cn.gov.mellavia.dacd.activity.DetailModel9Activity;
import cn.gov.mellavia.dacd.activity.DialogActivity;
import cn.gov.mellavia.dacd.activity.ListContainImageActivity;
import cn.gov.mellavia.dacd.activity.ListSearchDetailInfoActivity;
import cn.gov.mellavia.dacd.activity.OnLineQueryActivity;
import cn.gov.mellavia.dacd.activity.OnlineOrderActivity;
import cn.gov.mellavia.dacd.activity.OpenProvisionActivity;
import cn.gov.mellavia.dacd.activity.PicNewsDetailActivity;
import cn.gov.mellavia.dacd.activity.ShowImgsActivity;
import cn.gov.mellavia.dacd.adapter.FunctionPagerAdapter;
import cn.gov.mellavia.dacd.adapter.ListContainImageAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;

/** The reading screens, started from the buttons (or with the Intents) that open them. */
public class ReadingTest extends AppTest {
	@Test
	public void newsTabsPageToTheEndAndOpenAnArticle() throws Exception {
		// The city-news tab is shown first, and its list starts with a 15-row page whose row 0 is
		// the newest item, since the server sorts articles by Time, latest first.
		Activity news = open(home(R.id.adapter_1_1));
		ListView lv = news.findViewById(R.id.news_chengjian_listview);
		waitFor(() -> rows(lv) == 15);
		assertEquals("市检察院召开2014年全市检察工作会议", row(lv, 0));
		// The footer tap and nextPage fetch the second page. A count of 17 means it added two
		// rows, and index 15 is the first of them because indices start at 0.
		tapFooter(news, lv);
		nextPage(lv);
		waitFor(() -> rows(lv) == 17);
		assertEquals("检察干警参加义务植树活动", row(lv, 15));
		// Scrolling past the last row asks for a page the server has no rows for. It answers with
		// its END text, which the app toasts, and the app then removes the footer so later scrolls
		// stop fetching.
		scrollToEnd(lv);
		waitFor(() -> "已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getFooterViewsCount());
		// Each tab has its own ListView, looked up after its button is clicked, and each loads its
		// own first page.
		news.findViewById(R.id.news_btn_shengjian).performClick();
		ListView lv2 = news.findViewById(R.id.news_shengjian_listview);
		waitFor(() -> rows(lv2) == 2);
		assertEquals("东城区检察院开展送法进校园活动", row(lv2, 0));
		news.findViewById(R.id.news_btn_gaojian).performClick();
		ListView lv3 = news.findViewById(R.id.news_gaojian_listview);
		waitFor(() -> rows(lv3) == 2);
		// Showing another tab hides the city-news layout rather than removing it, so that list
		// keeps its rows and footer.
		assertEquals(View.GONE, news.findViewById(R.id.news_ll_chengjian).getVisibility());
		// the shown tab pages, though the first reached its end and the hidden 省检 sits at its footer
		scrollToEnd(lv3);
		waitFor(() -> lv3.getFooterViewsCount() == 0);
		assertEquals(1, lv2.getFooterViewsCount());
		// Position 1 picks the second row. The Intent carries that row's id and model, plus the
		// tab name as intent_flag, which the article screen turns into its title-bar text.
		lv3.performItemClick(null, 1, 1);
		Intent article = next(news);
		assertEquals("1202", article.getStringExtra("CONTENT_ID"));
		assertEquals("1", article.getStringExtra("MODEL_ID"));
		assertEquals("gaojian", article.getStringExtra("intent_flag"));
	}

	@Test
	public void sectionListsShowTheirSendersListUnderItsTitle() throws Exception {
		// rules is the open-provision screen reached from the about screen. Its buttons, like
		// about's, are pressed here only to capture the Intents they start.
		Activity about = Robolectric.setupActivity(AboutUsActivity.class), rules = open(click(about, R.id.about_us_open));
		// Each row holds a sender Intent, the title its list screen must show, and the text of
		// that list's first row. Every sender leads to a screen laid out with list_data and
		// tv_title.
		Object[][] senders = { { home(R.id.adapter_1_4), "大要案通报", "某局原局长受贿案提起公诉" },
				{ home(R.id.adapter_2_1), "庭审直播", "庭审直播：一起盗窃案公开审理" }, { home(R.id.adapter_2_4), "以案说法", "借钱不还算诈骗吗" },
				{ home(R.id.adapter_2_5), "正义手机报", "手机报第18期" }, { click(about, R.id.about_us_describe), "本院概况", "院领导" },
				{ click(about, R.id.about_us_institution), "机构设置", "联系方式" }, { click(about, R.id.about_us_jianwu), "成都检务", "检察长寄语" },
				{ click(rules, R.id.open_provision_describe), "人民检察院的性质、职权职责", "人民监督员工作规定" },
				{ click(rules, R.id.open_provision_institution), "工作机制", "律师接待办法" },
				{ click(rules, R.id.open_provision_open), "公开规定", "举报须知" },
				{ click(open(home(R.id.adapter_1_6)), R.id.doc_btn_qisu), "法律文书", "起诉书（盗窃案）" } };
		for (Object[] s : senders) {
			Activity list = open((Intent) s[0]);
			ListView lv = list.findViewById(R.id.list_data);
			// Row counts differ per section, so any first row is enough before comparing.
			waitFor(() -> rows(lv) > 0);
			assertEquals(s[1], text(list, R.id.tv_title));
			assertEquals(s[2], row(lv, 0));
		}
	}

	@Test
	public void sectionListEndsAndOpensRowsByModel() throws Exception {
		// This section holds two items, so the first page is already the whole list.
		Activity list = open(click(Robolectric.setupActivity(OpenProvisionActivity.class), R.id.open_provision_describe));
		ListView lv = list.findViewById(R.id.list_data);
		waitFor(() -> rows(lv) == 2);
		// Both the footer tap and the scroll ask for more. With no more rows, the server's END
		// answer is toasted and the footer is removed.
		tapFooter(list, lv);
		scrollToEnd(lv);
		waitFor(() -> "已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getFooterViewsCount());
		// Rows open different screens by their model. Row 0, a model 9 document, goes to
		// DetailModel9Activity with its title as an extra. Row 1, a model 1 article, goes to
		// DetailModel1Activity tagged with the section's intent_flag.
		lv.performItemClick(null, 0, 0);
		Intent doc = next(list);
		assertEquals(DetailModel9Activity.class.getName(), doc.getComponent().getClassName());
		assertEquals("人民监督员工作规定", doc.getStringExtra("title"));
		assertEquals("2202", doc.getStringExtra("CONTENT_ID"));
		lv.performItemClick(null, 1, 1);
		Intent article = next(list);
		assertEquals(DetailModel1Activity.class.getName(), article.getComponent().getClassName());
		assertEquals("2201", article.getStringExtra("CONTENT_ID"));
		assertEquals("renmin", article.getStringExtra("intent_flag"));
	}

	@Test
	public void articleShowsTitleDateAuthorAndBodyUnderItsSendersTitle() throws Exception {
		Activity list = open(home(R.id.adapter_1_4));
		ListView lv = list.findViewById(R.id.list_data);
		waitFor(() -> rows(lv) == 2);
		lv.performItemClick(null, 0, 0);
		Activity article = open(next(list));
		// The content call finishes after the screen is created, so the test waits for the title
		// as the sign the article arrived.
		waitFor(() -> text(article, R.id.detail_title_tv).length() > 0);
		assertEquals("大要案通报", text(article, R.id.tv_title));
		assertEquals("某局原局长受贿案提起公诉", text(article, R.id.detail_title_tv));
		// The screen puts two spaces ahead of the date it gets from the server's Time field.
		assertEquals("  2014-05-05", text(article, R.id.detail_show_date));
		assertEquals("公诉处", text(article, R.id.detail_show_author));
		// The body reaches the WebView through loadDataWithBaseURL, so body reads what Robolectric
		// recorded and the check looks for the HTML paragraph inside it.
		assertTrue(body(article).contains("<p>被告人利用职务便利收受他人财物，检察机关依法提起公诉。</p>"));
		// Pairs of an intent_flag and the title bar it should give. A null flag gives the general
		// title at the end.
		String[] titles = { "chengjian", "成检新闻", "shengjian", "省检新闻", "gaojian", "高检新闻", "court", "庭审直播", "case_describe_law", "以案说法",
				"phone_paper", "正义手机报", "describe", "本院概况", "institution", "机构设置", "jianwu", "成都检务", "open", "公开规定", "star", "检察之星",
				"group", "检察群英", "search", "搜索", "renmin", "新闻详情", null, "成都市人民检察院" };
		// i steps by two, so titles[i] is the flag and titles[i + 1] its expected title. Every
		// pass opens a fresh screen for item 1001, model 1.
		for (int i = 0; i < titles.length; i += 2)
			assertEquals(titles[i + 1], text(open(intent(DetailModel1Activity.class).putExtra("intent_flag", titles[i])
					.putExtra("CONTENT_ID", "1001").putExtra("MODEL_ID", "1")), R.id.tv_title));
	}

	@Test
	public void serverErrorIsShown() throws Exception {
		// Item 9999 is not in the data, so the server's content call returns an error whose info
		// text the app shows as a toast.
		open(intent(DetailModel1Activity.class).putExtra("CONTENT_ID", "9999").putExtra("MODEL_ID", "1"));
		waitFor(() -> "该信息不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void documentIsDownloadedToTheSdCardAndOpenedInAViewer() throws Exception {
		Activity list = open(click(open(home(R.id.adapter_1_6)), R.id.doc_btn_qisu));
		ListView lv = list.findViewById(R.id.list_data);
		// The court-document list reached through the home screen's document button holds three
		// items.
		waitFor(() -> rows(lv) == 3);
		lv.performItemClick(null, 0, 0);
		// Opening the document screen starts the download. The file lands under doc_cache in
		// external storage, named by the item id (2301 here) with a docx suffix.
		Activity doc = open(next(list));
		File file = new File(Environment.getExternalStorageDirectory(), "doc_cache/2301.docx");
		// The progress dialog closes when the download ends, so once it is hidden the file can be
		// read.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The server's downdoc answer is RTF built from the item's title and body, so the saved
		// file starts with the RTF header whatever its suffix.
		assertTrue(new String(Files.readAllBytes(file.toPath()), UTF_8).startsWith("{\\rtf1"));
		assertEquals("起诉书查询", text(doc, R.id.tv_title));
		assertEquals("起诉书（盗窃案）", text(doc, R.id.detail_model9_title_tv));
		// The query button hands the saved file to a viewer: an ACTION_VIEW Intent typed
		// application/msword whose data path is that same file.
		Intent view = click(doc, R.id.detail_model9_query_doc);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/msword", view.getType());
		assertEquals(file.getPath(), view.getData().getPath());
	}

	@Test
	public void failedDocumentDownloadHidesTheButtonAndSaysSo() throws Exception {
		// Started directly with the extras the document list would pass.
		Activity doc = open(intent(DetailModel9Activity.class).putExtra("intent_flag", "indictment_query")
				.putExtra("CONTENT_ID", "1301").putExtra("MODEL_ID", "9").putExtra("title", "起诉书"));
		// The server's downdoc answers 404 unless the id is a model 9 item. On that failure the
		// screen toasts and hides its query button.
		waitFor(() -> "下载doc文档失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, doc.findViewById(R.id.detail_model9_query_doc).getVisibility());
	}

	@Test
	public void pictureNewsListPagesWithThumbnails() throws Exception {
		Activity list = open(pictureNews());
		ListView lv = list.findViewById(R.id.list_data);
		// The picture-news list shows ten rows on its first page.
		waitFor(() -> rows(lv) == 10);
		assertEquals("图片新闻", text(list, R.id.tv_title));
		assertEquals("检察开放日现场掠影", row(lv, 0));
		// getView inflates a fresh row whose image the loader fills in the background. The server
		// draws a 480-pixel-wide PNG for any jpg or png path, so picture waits for a bitmap wider
		// than the 48-pixel placeholder.
		ImageView thumbnail = lv.getAdapter().getView(0, null, lv).findViewById(R.id.list_item_image);
		waitFor(() -> picture(thumbnail));
		tapFooter(list, lv);
		nextPage(lv);
		// The second page adds two rows, giving 12, so index 11 is the last item.
		waitFor(() -> rows(lv) == 12);
		assertEquals("迎春趣味运动会", row(lv, 11));
		scrollToEnd(lv);
		waitFor(() -> "已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// Row 1 is item 2002, a model 5 picture article. It opens PicNewsDetailActivity rather
		// than an article screen.
		lv.performItemClick(null, 1, 1);
		Intent detail = next(list);
		assertEquals(PicNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", detail.getStringExtra("CONTENT_ID"));
		assertEquals("5", detail.getStringExtra("MODEL_ID"));
		assertEquals("image_news", detail.getStringExtra("intent_flag"));
		// a thumbnail the server lacks shows the fallback picture, not the loading row
		ListInfoBean missing = new ListInfoBean();
		missing.setTitle("无图");
		// A gif path matches neither the server's uploads nor its jpg/png rule, so the server
		// answers 404 and the loader fails.
		missing.setTypeImg("upload/none.gif");
		// A separate adapter over this one bean, with default display options, so the failure is
		// seen apart from the list's own rows.
		View noPicture = new ListContainImageAdapter(list, new ArrayList<>(List.of(missing)), ImageLoader.getInstance(),
				new DisplayImageOptions.Builder().build()).getView(0, null, lv);
		waitFor(() -> noPicture.findViewById(R.id.list_item_ll_pro).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, noPicture.findViewById(R.id.list_item_image).getVisibility());
	}

	@Test
	public void pictureNewsSwipesThroughItsPicturesAndShowsThemFullScreen() throws Exception {
		Activity list = open(pictureNews());
		ListView lv = list.findViewById(R.id.list_data);
		waitFor(() -> rows(lv) == 10);
		lv.performItemClick(null, 0, 0);
		Activity news = open(next(list));
		// All the picture article's fields come from one content call, so the filled title shows
		// it arrived.
		waitFor(() -> text(news, R.id.pic_news_title_tv).length() > 0);
		assertEquals("检察开放日现场掠影", text(news, R.id.pic_news_title_tv));
		assertEquals("  2014-05-10", text(news, R.id.pic_news_show_date));
		// For model 5 the server splits the item's body at semicolons into pictures, each with its
		// own description. des_tv shows the description of the current picture, here the first.
		assertEquals("群众参观案件管理中心", text(news, R.id.des_tv));
		ViewPager pager = news.findViewById(R.id.new_pic_viewpager_pic);
		RadioGroup dots = news.findViewById(R.id.gallery_raidogroup);
		// There is one radio button per picture, so three dots mean three pictures.
		assertEquals(3, dots.getChildCount());
		// Moving without animation changes the page at once. The checked dot id is 1, so the dots
		// take their positions as ids.
		pager.setCurrentItem(1, false);
		assertEquals(1, dots.getCheckedRadioButtonId());
		// shown idles the looper first, so the pager lays out the new page before it is looked up.
		View page = shown(pager);
		waitFor(() -> picture(page.findViewById(R.id.adapter_pager_pic)));
		// Clicking the page opens the full-screen viewer at that picture's index, carried as
		// INTENTKEY_INT_POSITION.
		page.performClick();
		Intent full = next(news);
		assertEquals(1, full.getIntExtra(ShowImgsActivity.INTENTKEY_INT_POSITION, 0));
		Activity viewer = open(full);
		// The viewer's title counts from one: index 1 of three shows 2/3, and moving to index 2
		// below shows 3/3.
		assertEquals("2/3", text(viewer, R.id.showimgs_txt_title));
		ViewPager big = viewer.findViewById(R.id.frashowimgs_pager);
		waitFor(() -> picture(shown(big).findViewById(R.id.item_photo_view)));
		big.setCurrentItem(2, false);
		assertEquals("3/3", text(viewer, R.id.showimgs_txt_title));
		viewer.findViewById(R.id.showimgs_btn_clse).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void inspectMienTabsPageAndOpenArticlesOrPictures() throws Exception {
		// The mien screen has three tabs, each with its own list, and the star tab is shown first.
		Activity mien = open(home(R.id.adapter_2_3));
		ListView star = mien.findViewById(R.id.inspect_star_listview);
		waitFor(() -> rows(star) == 2);
		assertEquals("记优秀公诉人王明远", row(star, 0));
		// The same end-of-list steps as the news tabs: footer tap, scroll, END toast, footer gone.
		tapFooter(mien, star);
		scrollToEnd(star);
		waitFor(() -> "已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, star.getFooterViewsCount());
		// Row 1 of the star tab opens model 1 item 1402 tagged star.
		star.performItemClick(null, 1, 1);
		Intent article = next(mien);
		assertEquals(DetailModel1Activity.class.getName(), article.getComponent().getClassName());
		assertEquals("1402", article.getStringExtra("CONTENT_ID"));
		assertEquals("star", article.getStringExtra("intent_flag"));
		mien.findViewById(R.id.inspect_btn_people).performClick();
		ListView people = mien.findViewById(R.id.inspect_people_listview);
		waitFor(() -> rows(people) == 2);
		assertEquals("检察官书画作品展开幕", row(people, 0));
		mien.findViewById(R.id.inspect_btn_tushuo).performClick();
		ListView pictures = mien.findViewById(R.id.inspect_tushuo_listview);
		// The tushuo tab lists three picture items. Row 0 opens a screen with one picture and its
		// description.
		waitFor(() -> rows(pictures) == 3);
		pictures.performItemClick(null, 0, 0);
		Activity picture = open(next(mien));
		waitFor(() -> text(picture, R.id.detail_model5_title_tv).length() > 0);
		// Its title bar names the tab it came from.
		assertEquals("图说成检", text(picture, R.id.tv_title));
		assertEquals("检察风采摄影展", text(picture, R.id.detail_model5_title_tv));
		assertEquals("  2014-05-02", text(picture, R.id.detail_model5_show_date));
		assertEquals("展厅一角", text(picture, R.id.des_tv));
		waitFor(() -> picture(picture.findViewById(R.id.detail_model5_show_image)));
	}

	@Test
	public void searchFromTheTitleBarPagesAndOpensResultsByModel() throws Exception {
		// The search button sits in a list screen's title bar, and its Intent opens the search
		// screen.
		Activity search = open(click(open(home(R.id.adapter_1_4)), R.id.btn_search));
		// With an empty box the click only toasts.
		search.findViewById(R.id.search_btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_et_search)).setText("法");
		search.findViewById(R.id.search_btn_search).performClick();
		ListView lv = search.findViewById(R.id.list_data);
		// The server keeps an item when every space-separated word of the query occurs in its
		// title plus body, ten per page. One character therefore already matches 18 items over two
		// pages.
		waitFor(() -> rows(lv) == 10);
		assertEquals("东城区检察院开展送法进校园活动", row(lv, 0));
		tapFooter(search, lv);
		nextPage(lv);
		waitFor(() -> rows(lv) == 18);
		assertEquals("本院简介", row(lv, 17));
		scrollToEnd(lv);
		waitFor(() -> "已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// Indexed by row. Row 2 is not clicked, so its slot is null.
		String[] models = { DetailModel1Activity.class.getName(), DetailModel9Activity.class.getName(), null, DetailModel5Activity.class.getName() };
		for (int i : new int[] { 0, 1, 3 }) {
			lv.performItemClick(null, i, i);
			Intent detail = next(search);
			assertEquals(models[i], detail.getComponent().getClassName());
			// Every result opens with intent_flag search, whatever its model.
			assertEquals("search", detail.getStringExtra("intent_flag"));
		}
	}

	@Test
	public void secondSearchStartsAFreshListThatKeepsPaging() throws Exception {
		// The home extra makes the screen search for that text at once.
		Activity search = open(intent(ListSearchDetailInfoActivity.class).putExtra("home", "检察"));
		ListView lv = search.findViewById(R.id.list_data);
		waitFor(() -> rows(lv) == 10);
		assertEquals("市检察院召开2014年全市检察工作会议", row(lv, 0));
		scrollToEnd(lv); // its next page is still on its way when the new search starts
		((EditText) search.findViewById(R.id.search_et_search)).setText("法");
		search.findViewById(R.id.search_btn_search).performClick();
		// Both checks are needed, since a count of 10 alone could still be the old search's rows.
		// The first row proves the list now holds the new search's first page.
		waitFor(() -> rows(lv) == 10 && row(lv, 0).equals("东城区检察院开展送法进校园活动"));
		// Paging follows the new query and reaches its 18 matches.
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 18);
		// Taking the toast count before the third search lets the wait catch any new toast,
		// whatever its text.
		int toasts = ShadowToast.shownToastCount();
		((EditText) search.findViewById(R.id.search_et_search)).setText("无此内容");
		search.findViewById(R.id.search_btn_search).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// A search with no match leaves the list empty, footer included, so getCount is 0 and not
		// just rows.
		assertEquals(0, lv.getCount());
	}

	@Test
	public void detailActivityShowsModelOneArticlesOnly() throws Exception {
		// DetailActivity takes the model from MODEL_ID and renders model 1. Item 1001 is the same
		// article the city-news list shows first.
		Activity detail = open(article("1").putExtra("intent_flag", "news"));
		waitFor(() -> text(detail, R.id.detail_title_tv).length() > 0);
		assertEquals("新闻详情", text(detail, R.id.tv_title));
		assertEquals("市检察院召开2014年全市检察工作会议", text(detail, R.id.detail_title_tv));
		assertEquals("  2014-05-12", text(detail, R.id.detail_show_date));
		assertEquals("新闻中心", text(detail, R.id.detail_show_author));
		assertTrue(body(detail).contains("<p>会议总结了去年全市检察工作，部署了今年的主要任务。</p>"));
		// Model 9 only gets a toast.
		open(article("9"));
		assertEquals("doc文档不允许访问，无法解析", ShadowToast.getTextOfLatestToast());
		// Model 5 finishes the screen at once, with a different toast.
		assertTrue(open(article("5")).isFinishing());
		assertEquals("暂时不支持此类新闻显示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherUnreachedScreensShowWhatTheirCodeShows() throws Exception {
		Activity dialog = open(intent(DialogActivity.class));
		dialog.findViewById(R.id.dialog_btn_cancel).performClick();
		assertTrue(dialog.isFinishing());
		Activity order = open(intent(OnlineOrderActivity.class));
		assertEquals("在线办事", text(order, R.id.tv_title));
		// The first child of container is a group whose first child is the memo text.
		ViewGroup memo = (ViewGroup) ((ViewGroup) order.findViewById(R.id.container)).getChildAt(0);
		assertTrue(((TextView) memo.getChildAt(0)).getText().toString().startsWith("如需预约"));
		assertEquals("在线办事", text(open(intent(OnLineQueryActivity.class)), R.id.tv_title));
		Intent video = click(open(intent(DetailModel6Activity.class)), R.id.play);
		assertEquals("http://media.example/12114251phyf.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
	}

	private static Intent intent(Class<?> screen) {
		// An explicit Intent on the application context, so no activity is needed to build it.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** A DetailActivity Intent for item 1001 and the model. */
	private static Intent article(String model) {
		return intent(DetailActivity.class).putExtra("CONTENT_ID", "1001").putExtra("MODEL_ID", model);
	}

	/** The Intent of home's 更多 button under the picture news. */
	private static Intent pictureNews() {
		return intent(ListContainImageActivity.class).putExtra("intent_flag", "image_news").putExtra("id", "111");
	}

	/** The Intent a button of home's function pages starts. */
	private static Intent home(int button) throws Exception {
		// A blank Activity hosts the pager, serves as the adapter's context and records what the
		// buttons start.
		Activity a = Robolectric.setupActivity(Activity.class);
		ViewPager pager = new ViewPager(a);
		FunctionPagerAdapter pages = new FunctionPagerAdapter(a);
		// Instantiating pages 0 and 1 adds both function pages to the pager, so findViewById
		// reaches a button on either page without any swiping.
		pages.instantiateItem(pager, 0);
		pages.instantiateItem(pager, 1);
		pager.findViewById(button).performClick();
		return next(a);
	}

	private static Intent click(Activity a, int button) throws Exception {
		// Returns the Intent the click started, read through the inherited next.
		a.findViewById(button).performClick();
		return next(a);
	}

	private static String body(Activity a) {
		// Robolectric's WebView shadow records the last loadDataWithBaseURL call, and data is the
		// HTML the screen loaded.
		return shadowOf((WebView) a.findViewById(R.id.detail_show_content)).getLastLoadDataWithBaseURL().data;
	}

	private static int rows(ListView lv) {
		// Before the first load the adapter is null, so this gives 0. Afterwards getCount also
		// counts the load-more footer, which is subtracted: 15 articles plus a footer give 15.
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getFooterViewsCount();
	}

	/** The title the list shows in row i. */
	private static String row(ListView lv, int i) {
		// A null convertView makes getView inflate a new row, so rows that are off screen can be
		// read too.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item_top)).getText().toString();
	}

	/** The page the pager shows. */
	private static View shown(ViewPager pager) {
		// Idling the main looper lets pending layout and page scrolls finish. The shown page is
		// then the child whose left edge equals the pager's scrollX, for example 0 for the first
		// page.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0;; i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
	}

	/** Whether the view shows a picture from the server rather than the placeholder (48 px wide). */
	private static boolean picture(ImageView view) {
		// The server's drawn pictures are 480 pixels wide, so any bitmap wider than 48 came from
		// the server.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 48;
	}
}
