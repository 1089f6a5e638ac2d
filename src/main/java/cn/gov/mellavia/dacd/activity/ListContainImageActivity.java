/*
 * Shows a paged list of entries with images and opens a detail screen for a tapped row. onCreate
 * configures the shared ImageLoader and display options, then init reads the intent_flag and id
 * extras and loads page 1. getData fetches one page of pageSize entries on a worker thread into
 * listTempInfo and advances pageIndex. The handler then appends that page to listDetailInfo,
 * updates count and, on the first success, creates the adapter, adds the footer and registers the
 * scroll listener. onScroll tracks lastItem, and a scroll-state change with the footer as the last
 * visible row requests the next page, while isFlash blocks a new request during a running one.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListContainImageAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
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

public class ListContainImageActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView lvData;
	private View footView;
	/**
	 * Index of the last visible row, kept current by onScroll.
	 */
	private int lastItem = 0;
	/**
	 * Number of loaded entries, which is also the footer's position once the footer is attached.
	 */
	private int count;
	private int pageIndex;
	private int pageSize = 10;
	/**
	 * True while a page request runs; set in getData and cleared by the handler's success case.
	 */
	private boolean isFlash = false;

	private ArrayList<ListInfoBean> listDetailInfo;
	/**
	 * Holds the page just fetched; replaced by getData before each request and appended by the
	 * handler.
	 */
	private List<ListInfoBean> listTempInfo;
	private ListContainImageAdapter adapter;
	private ProgressDialog progressDialog;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String id;

	private String strFlag;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CommonInfo.HANDLER_GET_INFO_SUCCESS:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// The parsed page is appended here on the main thread, so the list and its
				// adapter change together.
				listDetailInfo.addAll(listTempInfo);
				count = listDetailInfo.size();
				// On the first success only, the adapter wraps listDetailInfo itself, so later
				// pages just call notifyDataSetChanged after appending.
				if (adapter == null) {
					adapter = new ListContainImageAdapter(ListContainImageActivity.this, listDetailInfo, imageLoader, options);
					// The footer is added once and stays GONE until the user reaches the bottom.
					lvData.addFooterView(footView);
					lvData.setAdapter(adapter);
					// The scroll listener is registered only now, so no page 2 request can start
					// before page 1 is shown.
					lvData.setOnScrollListener(ListContainImageActivity.this);
					footView.setVisibility(View.GONE);
				} else {
					adapter.notifyDataSetChanged();
					footView.setVisibility(View.GONE);
				}
				isFlash = false;
				break;
			case CommonInfo.HANDLER_GET_INFO_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(ListContainImageActivity.this, (String) msg.obj);
				// With the footer gone, no row sits at index count, so lastItem can no longer
				// equal count and the trigger in onScrollStateChanged stops firing.
				lvData.removeFooterView(footView);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// Must run before init, so the loader is configured and options are built before any
		// adapter created from getData's reply uses them.
		initImageHanler();
		init();
	}

	private void init() {
		Intent intent = this.getIntent();
		strFlag = intent.getStringExtra("intent_flag");
		id = intent.getStringExtra("id");
		// No flag gives the name from resources, and any non-empty flag gives a fixed title.
		if (strFlag == null || strFlag.equals("")) {
			setTitle(getResources().getString(R.string.manage_name));
		} else {
			setTitle("图片新闻");
		}
		setButtonVisible(true);
		lvData = (ListView) findViewById(R.id.list_data);
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row, shown while a page loads, has no entry in the list.
				if (position >= listDetailInfo.size()) {
					return;
				}
				String contentId = listDetailInfo.get(position).getId();
				String modelId = listDetailInfo.get(position).getModel();
				// Passes the flag and the tapped entry's content and model ids on to
				// PicNewsDetailActivity.
				Intent intent = new Intent(ListContainImageActivity.this, PicNewsDetailActivity.class);
				intent.putExtra("intent_flag", strFlag);
				intent.putExtra("CONTENT_ID", contentId);
				intent.putExtra("MODEL_ID", modelId);
				startActivity(intent);
			}
		});
		// Inflated once here and reused as the loading row at the end of the list.
		footView = getLayoutInflater().inflate(R.layout.load, null);

		listDetailInfo = new ArrayList<ListInfoBean>();
		// Pages are numbered from 1.
		pageIndex = 1;
		getData();
	}

	private void initImageLoaderConfig() {
		// Loader threads run two steps below normal priority, keep one decoded size per image in
		// memory and name disc files by MD5 hash. The most recently queued request is served
		// first, which favours rows just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheFileCount(60). // Не более 60 файлов в кэше
				tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
				.build();
		ImageLoader.getInstance().init(config);
	}

	private void initImageHanler() {
		initImageLoaderConfig();

		// An empty URI or a failed load shows the default drawable, and resetViewBeforeLoading
		// clears a recycled row's old image. RGB_565 stores 2 bytes a pixel instead of ARGB_8888's
		// 4, halving bitmap memory, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.product_no_image_default).showImageOnFail(R.drawable.product_no_image_default)
				.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	protected void onPause() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	private void getData() {
		// Set before the thread starts, so a scroll event during the request cannot start a second
		// one.
		isFlash = true;
		// The blocking dialog appears only for the first page; later pages show the footer
		// instead.
		if (listDetailInfo == null || listDetailInfo.size() == 0) {
			progressDialog = ProgressDialog.show(ListContainImageActivity.this, "", getString(R.string.progress_notice), true, true);
		}

		listTempInfo = new ArrayList<ListInfoBean>();
		new Thread() {
			public void run() {
				boolean isOK = false;
				String err = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("localId", id));
					params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
					String backInfo = HttpUtils.getUrlType("localList", params);
					listTempInfo = XmlHelper.parseSuoLuoListInfo(ListContainImageActivity.this, backInfo);
					// The page is handed to the main thread through message 1, which appends it.
					isOK = true;
					// pageIndex advances only after a successful parse, and count when the page is
					// shown. For example, two pages of 10 give count 20 and pageIndex 3.
					pageIndex = pageIndex + 1;
				} catch (ClientProtocolException e) {
					// A server-side XmlBackInfoException shows its own message, other IOExceptions
					// show the network text, and everything else shows the generic text.
					// ClientProtocolException is caught first because it extends IOException.
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XPathExpressionException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					err = e.getMessage();
				} catch (IOException e) {
					isOK = false;
					err = getString(R.string.err_net);
				} catch (Exception e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} finally {
					// Sending from finally ensures each request ends with one message to the
					// handler.
					if (isOK) {
						handler.sendEmptyMessage(CommonInfo.HANDLER_GET_INFO_SUCCESS);
					} else {
						Message msg = handler.obtainMessage(CommonInfo.HANDLER_GET_INFO_FAIL);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			};
		}.start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible row 5 with 6 rows on screen gives lastItem 10, which is the
		// footer's index when count is 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Ignores scroll changes while a request runs, so pages are never fetched twice at once.
		if (isFlash) {
			return;
		}
		// the footer sits at index count, so reaching it loads the next page
		if (lastItem == count) {
			// Shows the loading row; the handler hides it again after the page is appended.
			footView.setVisibility(View.VISIBLE);
			getData();
		}
	}
}
