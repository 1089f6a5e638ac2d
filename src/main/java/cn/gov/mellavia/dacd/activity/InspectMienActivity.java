/*
 * Shows three paged lists on one screen, one per tab, each filled from the network 15 items at a
 * time. A tab button sets chooseFlag, highlights itself, shows its panel and fetches a first page
 * if that tab's list is empty. Each fetch runs on its own thread: it requests one page, parses the
 * XML and posts either the parsed page or an error string to the handler. The handler then appends
 * the page on the UI thread, advances the page index, creates the adapter and footer on the first
 * success, and clears isFlash. Scrolling until the loading footer is the last visible row fetches
 * the next page of the selected tab. chooseFlag routes scroll tracking, paging and item clicks to
 * that tab.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListContainImageAdapter;
import cn.gov.mellavia.dacd.adapter.ListDetailInfoAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 颜值达州
 * 
 */
@SuppressLint("InflateParams")
public class InspectMienActivity extends Activity implements
		AbsListView.OnScrollListener {

	/**
	 * Used as the name of every worker thread started by the three load methods.
	 */
	private final static String TAG = "InspectMienActivity";

	/**
	 * 内容展示LinearLayout
	 */
	private LinearLayout llInspectStar, llPeople, llTuShuo;

	/**
	 * Each ListView sits inside the matching LinearLayout panel, and switching tabs only changes
	 * panel visibility, so every list keeps its loaded rows and adapter.
	 */
	private ListView lvInspectStar, lvPeople, lvTuShuo;

	/**
	 * 页码
	 */
	private int pageIndexInspectStar, pageIndexPeople, pageIndexTuShuo;
	/**
	 * 返回
	 */
	private ImageView imgBack;
	/**
	 * 按钮
	 */
	private Button btnInspectStar, btnPeople, btnTuShuo;
	/**
	 * 按钮集合
	 */
	private ArrayList<Button> btnList;
	/**
	 * LinearLayout集合
	 */
	private ArrayList<LinearLayout> listViewList;
	
	// foot view
	private View footViewInspectStar, footViewPeople, footViewTuShuo;

	/**
	 * 各个分页的列表集合信息
	 */
	private ArrayList<ListInfoBean> inspectStarList, peopleList,
			tuShuoList;
	/**
	 * 列表数据适配器
	 */
	private ListDetailInfoAdapter adapterInspectStar, adapterPeople;

	/**
	 * 列表数据适配器, 显示图片
	 */
	private ListContainImageAdapter adapterTuShuo;

	/**
	 * 选择标识
	 */
	private static int chooseFlag;

	/**
	 * 图片异步加载
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initImageHanler and used only by the third tab's image adapter, together with the
	 * shared imageLoader.
	 */
	private DisplayImageOptions options;

	/**
	 * progressDialog
	 */
	private ProgressDialog progressDialog;

	/**
	 * 每个标签数据加载结果的Handler消息标识
	 */
	private static final int HANDLER_INSPECTSTAR_SUCCESS = 1,
			HANDLER_INSPECTSTAR_FAIL = 2, HANDLER_PEOPLE_SUCCESS = 3,
			HANDLER_PEOPLE_FAIL = 4, HANDLER_TUSHUO_SUCCESS = 5,
			HANDLER_TUSHUO_FAIL = 6;
	/**
	 * 每个item总数
	 */
	private int countInspectStar = 0, countPeople = 0, countTuShuo = 0;

	/**
	 * 最后可见条目的索引
	 */
	private int lastItemInspectStar, lastItemPeople, lastItemTuShuo;

	/**
	 * 是否在刷新
	 */
	private boolean isFlash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView has to come before init, because init looks up every view by id in this
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspect_mien);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Configures the global image loader and the display options first, so that both exist
		// before any image list is built.
		initImageHanler();

		lvInspectStar = (ListView) findViewById(R.id.inspect_star_listview);
		lvPeople = (ListView) findViewById(R.id.inspect_people_listview);
		lvTuShuo = (ListView) findViewById(R.id.inspect_tushuo_listview);

		llInspectStar = (LinearLayout) findViewById(R.id.inspect_ll_star);
		llPeople = (LinearLayout) findViewById(R.id.inspect_ll_people);
		llTuShuo = (LinearLayout) findViewById(R.id.inspect_ll_tushuo);

		imgBack = (ImageView) findViewById(R.id.inspect_img_back);

		btnInspectStar = (Button) findViewById(R.id.inspect_btn_star);
		btnPeople = (Button) findViewById(R.id.inspect_btn_people);
		btnTuShuo = (Button) findViewById(R.id.inspect_btn_tushuo);

		MyOnClick myOnClick = new MyOnClick();

		imgBack.setOnClickListener(myOnClick);

		btnInspectStar.setOnClickListener(myOnClick);
		btnPeople.setOnClickListener(myOnClick);
		btnTuShuo.setOnClickListener(myOnClick);

		// These fill btnList and listViewList, which SetButtons and ChooseLL loop over, so they
		// must run before the first SetButtons call below.
		AddButton();
		AddListView();

		// Each list gets its own footer, inflated with no parent. It is attached to its ListView
		// only on that tab's first successful page.
		footViewInspectStar = getLayoutInflater().inflate(R.layout.load, null);
		footViewPeople = getLayoutInflater().inflate(R.layout.load, null);
		footViewTuShuo = getLayoutInflater().inflate(R.layout.load, null);

		// Pages start at 1 and go up only on a successful load, so a failed page is asked for
		// again on the next attempt.
		pageIndexInspectStar = 1;
		pageIndexPeople = 1;
		pageIndexTuShuo = 1;

		inspectStarList = new ArrayList<ListInfoBean>();
		peopleList = new ArrayList<ListInfoBean>();
		tuShuoList = new ArrayList<ListInfoBean>();
		// Starts on the first tab, so scroll tracking, paging and item clicks all point at the
		// first list until a button changes this.
		chooseFlag = 1;
		// 初始化时，显示第一个分页列表
		SetButtons(btnInspectStar);
		// The first tab's first page is fetched at once, while the other tabs wait until their
		// buttons are pressed.
		initInspectStarListData();
	}

	/**
	 * 按钮添加
	 */
	private void AddButton() {
		btnList = new ArrayList<Button>();
		btnList.add(btnInspectStar);
		btnList.add(btnPeople);
		btnList.add(btnTuShuo);
	}

	private void AddListView() {
		listViewList = new ArrayList<LinearLayout>();
		listViewList.add(llInspectStar);
		listViewList.add(llPeople);
		listViewList.add(llTuShuo);
	}

	/**
	 * 公用方法<br>
	 * item选择
	 */
	private void itemClick(ListView listView, final List<ListInfoBean> list) {
		// Called after every successful page, each call replacing the previous listener with one
		// bound to the same list object, which has grown in place.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 加载中的底部布局不对应列表中的条目
				if (position >= list.size()) {
					// The footer row sits just after the data rows. With 15 items loaded it is at
					// position 15, and 15 >= 15 ignores the tap.
					return;
				}
				String contentId = list.get(position).getId();
				String modelId = list.get(position).getModel();
				Intent intent = null;
				// The first two tabs open the same detail screen and differ only in intent_flag.
				// The third tab opens a different detail screen.
				if (chooseFlag == 1) {
					intent = new Intent(InspectMienActivity.this,
							DetailModel1Activity.class);
					intent.putExtra("intent_flag", "star");
				} else if (chooseFlag == 2) {
					intent = new Intent(InspectMienActivity.this,
							DetailModel1Activity.class);
					intent.putExtra("intent_flag", "group");
				} else if (chooseFlag == 3) {
					intent = new Intent(InspectMienActivity.this,
							DetailModel5Activity.class);
					intent.putExtra("intent_flag", "image_chengjian");
				}
				// The detail screen receives the clicked item's id and model from its bean.
				intent.putExtra("CONTENT_ID", contentId);
				intent.putExtra("MODEL_ID", modelId);
				startActivity(intent);
			}
		});
	}

	/*
	 * 初始化图片手柄
	 */
	private void initImageLoaderConfig() {
		// ImageLoader 配置选项
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 线程的优先权
				.denyCacheImageMultipleSizesInMemory()
				// 防止在内存中缓存不同大小的图片
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 设置将要缓存文件的命名规则，这里使用md5加密
				.discCacheFileCount(60)
				.tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
				.build();
		// Applies the configuration to the process-wide ImageLoader singleton that the imageLoader
		// field also refers to.
		ImageLoader.getInstance().init(config);
	}

	/*
	 * 初始图片加载器
	 */
	private void initImageHanler() {
		// 〈一〉初始化图片加载器配置
		initImageLoaderConfig();

		// 创建显示图片参数
		options = new DisplayImageOptions.Builder()
				// 设置图片地址为空时显示的图片
				.showImageForEmptyUri(R.drawable.product_no_image_default)
				// 设置加载失败时显示的图片
				.showImageOnFail(R.drawable.product_no_image_default)
				// 设置是否在加载前重置ImageView
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	// -------------------------------------------------

	/**
	 * 内容展示，列表显示
	 */
	private void initInspectStarListData() {
		// Setting isFlash here blocks scroll-triggered loads until this request ends.
		isFlash = true;
		if (inspectStarList == null || inspectStarList.size() == 0) {
			// The blocking dialog appears only when this list is still empty, that is, for the
			// first page. Later pages rely on the footer instead. The dialog can be cancelled, but
			// the request keeps running and the handler still gets its message.
			progressDialog = ProgressDialog.show(InspectMienActivity.this, "",
					getString(R.string.progress_notice), true, true);
		}
		// The network call and the XML parsing stay off the UI thread. Only the parsed result or
		// the error text crosses back, through the handler.
		new Thread(TAG) {

			@Override
			public void run() {
				boolean isOK = false;
				String errorString = "";
				// 获取参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The server gets a fixed local id, the current page index as text and a page size
				// of 15. The page index is read when the thread runs, not when it is started.
				params.add(new BasicNameValuePair("localId", "125"));
				params.add(new BasicNameValuePair("pageIndex",
						pageIndexInspectStar + ""));
				params.add(new BasicNameValuePair("pageSize", "15"));
				ArrayList<ListInfoBean> inspectStarTempList = new ArrayList<ListInfoBean>();
				try {
					// This runs on the worker thread and only parses the page. The handler appends
					// it to the list the adapter reads, on the UI thread.
					String backInfo = HttpUtils.getUrlType("localList", params);
					// This parser turns the response into beans that carry at least an id and a
					// model, which item clicks pass on.
					inspectStarTempList = XmlHelper.parseNewsListInfo(
							InspectMienActivity.this, backInfo);

					if (inspectStarList != null || inspectStarList.size() > 0) {
						isOK = true;
					} else {
						isOK = false;
						errorString = getString(R.string.unknow_err);
					}
				} catch (ClientProtocolException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (IOException e) {
					isOK = false;
					errorString = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					errorString = e.getMessage();
				} catch (Exception e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} finally {
					// Whatever happens, exactly one message is sent. Success carries the parsed
					// page in obj, failure carries the error text.
					if (isOK) {
						handler.sendMessage(handler.obtainMessage(HANDLER_INSPECTSTAR_SUCCESS, inspectStarTempList));
					} else {
						Message errorMsg = handler
								.obtainMessage(HANDLER_INSPECTSTAR_FAIL);
						errorMsg.obj = errorString;
						handler.sendMessage(errorMsg);
					}
				}
			}
		}.start();
	}

	/**
	 * 先进集体
	 */
	private void initPeopleListData() {
		// Same flow as the first tab, with a different local id, this tab's page index and this
		// tab's message codes.
		isFlash = true;
		// The dialog shows only when this tab has nothing loaded yet.
		if (peopleList == null || peopleList.size() == 0) {
			progressDialog = ProgressDialog.show(InspectMienActivity.this, "",
					getString(R.string.progress_notice), true, true);
		}
		new Thread(TAG) {

			@Override
			public void run() {
				boolean isOK = false;
				String errorString = "";
				// 获取参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Same page size as the other tabs, with this tab's local id and page counter.
				params.add(new BasicNameValuePair("localId", "126"));
				params.add(new BasicNameValuePair("pageIndex", pageIndexPeople
						+ ""));
				params.add(new BasicNameValuePair("pageSize", "15"));
				ArrayList<ListInfoBean> peopleTempList = new ArrayList<ListInfoBean>();
				try {
					String backInfo = HttpUtils.getUrlType("localList", params);
					peopleTempList = XmlHelper.parseNewsListInfo(
							InspectMienActivity.this, backInfo);

					if (peopleList != null || peopleList.size() > 0) {
						isOK = true;
					} else {
						isOK = false;
						errorString = getString(R.string.unknow_err);
					}
				} catch (ClientProtocolException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (IOException e) {
					isOK = false;
					errorString = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					errorString = e.getMessage();
				} catch (Exception e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} finally {
					if (isOK) {
						// The parsed page goes to the handler, which appends it to peopleList on
						// the UI thread.
						handler.sendMessage(handler.obtainMessage(HANDLER_PEOPLE_SUCCESS, peopleTempList));
					} else {
						Message errorMsg = handler
								.obtainMessage(HANDLER_PEOPLE_FAIL);
						errorMsg.obj = errorString;
						handler.sendMessage(errorMsg);
					}
				}
			}
		}.start();
	}

	/**
	 * 图说执行
	 */
	private void initTuShuoListData() {
		// Same flow again, but this tab's data feeds the image adapter.
		isFlash = true;
		if (tuShuoList == null || tuShuoList.size() == 0) {
			progressDialog = ProgressDialog.show(InspectMienActivity.this, "",
					getString(R.string.progress_notice), true, true);
		}
		new Thread(TAG) {

			@Override
			public void run() {
				boolean isOK = false;
				String errorString = "";
				// 获取参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("localId", "156"));
				params.add(new BasicNameValuePair("pageIndex", pageIndexTuShuo
						+ ""));
				params.add(new BasicNameValuePair("pageSize", "15"));
				ArrayList<ListInfoBean> tuShuoTempList = new ArrayList<ListInfoBean>();
				try {
					String backInfo = HttpUtils.getUrlType("localList", params);
					// A different parser from the first two tabs; its beans go to
					// ListContainImageAdapter.
					tuShuoTempList = XmlHelper.parseSuoLuoListInfo(
							InspectMienActivity.this, backInfo);

					if (tuShuoList != null || tuShuoList.size() > 0) {
						isOK = true;
					} else {
						isOK = false;
						errorString = getString(R.string.unknow_err);
					}
				} catch (ClientProtocolException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (IOException e) {
					isOK = false;
					errorString = getString(R.string.err_net);
				} catch (XPathExpressionException e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					errorString = e.getMessage();
				} catch (Exception e) {
					isOK = false;
					errorString = getString(R.string.unknow_err);
				} finally {
					if (isOK) {
						// On success the handler appends the page to tuShuoList.
						handler.sendMessage(handler.obtainMessage(HANDLER_TUSHUO_SUCCESS, tuShuoTempList));
					} else {
						Message errorMsg = handler
								.obtainMessage(HANDLER_TUSHUO_FAIL);
						errorMsg.obj = errorString;
						handler.sendMessage(errorMsg);
					}
				}
			}
		}.start();
	}

	/**
	 * 多线程处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The handler was created while the activity was being built on the main thread, so
			// every branch runs on the UI thread and may touch views and the adapters' lists.
			switch (msg.what) {
			case HANDLER_INSPECTSTAR_SUCCESS:
				// The same single dialog field serves all tabs, so every outcome cancels whichever
				// dialog is open.
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// 本页在UI线程中追加到适配器的列表
				inspectStarList.addAll((List<ListInfoBean>) msg.obj);
				// 已加载的条目总数
				countInspectStar = inspectStarList.size();

				// 显示时的页码+1，显示时的加载条目增加15条
				pageIndexInspectStar++;
				// The listener is re-bound after the append, so the position check inside it
				// compares against the grown list.
				itemClick(lvInspectStar, inspectStarList);
				// On the first success the footer is added before setAdapter, because older
				// ListView versions accept footers only before an adapter is set. It starts hidden
				// until a scroll load shows it.
				if (adapterInspectStar == null) {
					adapterInspectStar = new ListDetailInfoAdapter(
							InspectMienActivity.this, inspectStarList);
					lvInspectStar.addFooterView(footViewInspectStar);
					lvInspectStar.setAdapter(adapterInspectStar);
					lvInspectStar.setOnScrollListener(InspectMienActivity.this);
					footViewInspectStar.setVisibility(View.GONE);
				} else {
					// Later pages were already appended to the adapter's own list, so a refresh is
					// enough.
					adapterInspectStar.notifyDataSetChanged();
					footViewInspectStar.setVisibility(View.GONE);
				}
				// Clearing the flag lets the next scroll-to-bottom request another page.
				isFlash = false;
				break;

			case HANDLER_INSPECTSTAR_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				// 移除加载图标
				lvInspectStar.removeFooterView(footViewInspectStar);
				isFlash = false;
				// The message text is either the exception's own message or one of the resource
				// strings chosen in the worker.
				CommonMethod.makeNotice(InspectMienActivity.this,
						(String) msg.obj);
				break;
			case HANDLER_PEOPLE_SUCCESS:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// 本页在UI线程中追加到适配器的列表
				peopleList.addAll((List<ListInfoBean>) msg.obj);
				// 已加载的条目总数
				countPeople = peopleList.size();
				// Binds item clicks to the grown people list.
				itemClick(lvPeople, peopleList);

				// 显示时的页码+1，显示时的加载条目增加15条
				pageIndexPeople++;
				// The first success attaches the footer, adapter and scroll listener; later ones
				// only refresh.
				if (adapterPeople == null) {
					adapterPeople = new ListDetailInfoAdapter(
							InspectMienActivity.this, peopleList);
					lvPeople.addFooterView(footViewPeople);
					lvPeople.setAdapter(adapterPeople);
					lvPeople.setOnScrollListener(InspectMienActivity.this);
					footViewPeople.setVisibility(View.GONE);
				} else {
					adapterPeople.notifyDataSetChanged();
					footViewPeople.setVisibility(View.GONE);
				}
				isFlash = false;
				break;
			case HANDLER_PEOPLE_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				// 移除加载图标
				lvPeople.removeFooterView(footViewPeople);
				isFlash = false;
				CommonMethod.makeNotice(InspectMienActivity.this,
						(String) msg.obj);
				break;
			case HANDLER_TUSHUO_SUCCESS:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// 本页在UI线程中追加到适配器的列表
				tuShuoList.addAll((List<ListInfoBean>) msg.obj);
				// 已加载的条目总数
				countTuShuo = tuShuoList.size();
				// Binds item clicks to the grown image list.
				itemClick(lvTuShuo, tuShuoList);

				// 显示时的页码+1，显示时的加载条目增加15条
				pageIndexTuShuo++;
				if (adapterTuShuo == null) {
					// The image adapter also takes the shared loader and the display options from
					// initImageHanler.
					adapterTuShuo = new ListContainImageAdapter(
							InspectMienActivity.this, tuShuoList, imageLoader,
							options);
					lvTuShuo.addFooterView(footViewTuShuo);
					lvTuShuo.setAdapter(adapterTuShuo);
					lvTuShuo.setOnScrollListener(InspectMienActivity.this);
					footViewTuShuo.setVisibility(View.GONE);
				} else {
					adapterTuShuo.notifyDataSetChanged();
					footViewTuShuo.setVisibility(View.GONE);
				}
				// Lets scroll loading resume for the image tab.
				isFlash = false;
				break;
			case HANDLER_TUSHUO_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				// 移除加载图标
				lvTuShuo.removeFooterView(footViewTuShuo);
				isFlash = false;
				CommonMethod.makeNotice(InspectMienActivity.this,
						(String) msg.obj);
				break;

			}
		}

	};

	/**
	 * A single listener serves the three tab buttons and the back image, told apart by view id.
	 */
	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.inspect_btn_star:
				chooseFlag = 1;
				SetButtons(btnInspectStar);
				ChooseLL(llInspectStar);
				// A fetch happens only if the tab has nothing yet. Tabs that already loaded pages
				// keep their data when reselected.
				if (inspectStarList == null || inspectStarList.size() == 0) {
					initInspectStarListData();
				}
				break;
			case R.id.inspect_btn_people:
				chooseFlag = 2;
				SetButtons(btnPeople);
				ChooseLL(llPeople);
				// The second tab loads lazily, on first selection.
				if (peopleList == null || peopleList.size() == 0) {
					initPeopleListData();
				}
				break;
			case R.id.inspect_btn_tushuo:
				chooseFlag = 3;
				SetButtons(btnTuShuo);
				ChooseLL(llTuShuo);
				// The third tab loads lazily, on first selection.
				if (tuShuoList == null || tuShuoList.size() == 0) {
					initTuShuoListData();
				}
				break;
			case R.id.inspect_img_back:
				InspectMienActivity.this.finish();
				break;
			}
		}

	}

	/**
	 * Compares each button to the chosen one. The chosen one gets the pressed color and stops
	 * being clickable, so tapping the current tab again does nothing. The others get the normal
	 * color back and become clickable.
	 */
	private void SetButtons(Button button) {
		for (int i = 0; i < btnList.size(); i++) {
			if (btnList.get(i).equals(button)) {
				button.setBackgroundColor(getResources().getColor(
						R.color.inspect_text_color_press));
				button.setClickable(false);
			} else {
				btnList.get(i).setClickable(true);
				btnList.get(i).setBackgroundColor(
						getResources().getColor(R.color.inspect_text_color));
			}
		}
	}

	/**
	 * Exactly one panel is visible afterward, the one passed in; the other two are set to GONE.
	 */
	private void ChooseLL(LinearLayout ll) {
		for (int i = 0; i < listViewList.size(); i++) {
			if (listViewList.get(i).equals(ll)) {
				ll.setVisibility(View.VISIBLE);
			} else {
				listViewList.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The scrolling view is not checked. The value goes to whichever tab is selected, because only
	 * that tab's panel is visible.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 判断哪个分页的item执行滚动
		if (chooseFlag == 1) {
			// Index of the last visible row, footer included. For example, first visible 8 and 8
			// visible rows give 8 + 8 - 1 = 15.
			lastItemInspectStar = firstVisibleItem + visibleItemCount - 1;
		} else if (chooseFlag == 2) {
			lastItemPeople = firstVisibleItem + visibleItemCount - 1;
		} else if (chooseFlag == 3) {
			lastItemTuShuo = firstVisibleItem + visibleItemCount - 1;
		}
	}

	/**
	 * Runs on every scroll state change, idle included. The load starts only when no request is
	 * pending.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果不是正在刷新
		if (isFlash == false) {
			// 最后显示条目的下标和条目数一样,说明是第一个分页的listview
			if (chooseFlag == 1 && lastItemInspectStar == countInspectStar
					&& countInspectStar != 0) {
				// When count is 15 the footer is at index 15, so lastItem equal to count means the
				// footer is on screen. The count check prevents paging before a first page exists.
				// The footer is shown before the next page is requested.
				footViewInspectStar.setVisibility(View.VISIBLE);
				initInspectStarListData();
			}
			// 最后显示条目的下标和条目数一样,说明是第二个分页的listview
			if (chooseFlag == 2 && lastItemPeople == countPeople && countPeople != 0) {
				// The same footer test, applied to the second tab.
				footViewPeople.setVisibility(View.VISIBLE);
				initPeopleListData();
			}
			// 最后显示条目的下标和条目数一样,说明是第三个分页的listview
			if (chooseFlag == 3 && lastItemTuShuo == countTuShuo
					&& countTuShuo != 0) {
				// The same footer test, applied to the image tab.
				footViewTuShuo.setVisibility(View.VISIBLE);
				initTuShuoListData();
			}
		}

	}

}
