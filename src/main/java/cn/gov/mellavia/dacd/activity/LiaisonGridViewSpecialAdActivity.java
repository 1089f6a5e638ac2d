/*
 * Shows a paged grid of liaison special issues loaded from a server, and on a tap fetches that
 * issue's image addresses and opens them in ShowImgsActivity. Each network call runs on a new
 * thread that parses the XML reply and then posts one code to the main-thread handler: 1 for a
 * loaded page, 2 for an error text, 99 for ready image addresses, 3 for a downloaded document. The
 * threads and the handler share listDetailInfo, listTempInfo, imgUrl and progressDialog. onCreate
 * sets up the image loader and its options before the first request, so the adapter built on code
 * 1 receives a configured loader.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListLiaisonGridViewAdapter;
import cn.gov.mellavia.dacd.bean.LiaisonSpecialBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.DownLoadHelper;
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

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class LiaisonGridViewSpecialAdActivity extends BaseActivity {

	private GridView lvData;
	/**
	 * Holds every page loaded so far; the adapter is built on this same list object, so appending
	 * and calling notifyDataSetChanged is enough to show new items.
	 */
	private ArrayList<LiaisonSpecialBean> listDetailInfo;
	/**
	 * Holds the latest parse result; the page fetch and the detail fetch both overwrite it.
	 */
	private List<LiaisonSpecialBean> listTempInfo;
	/**
	 * One-based number of the next page to request.
	 */
	private int pageIndex;
	private int pageSize = 10;
	private ProgressDialog progressDialog;
	private ListLiaisonGridViewAdapter adapter;

	/**
	 * Filled by getDetailData and passed to the image viewer when code 99 arrives.
	 */
	private String[] imgUrl;
	private String id;// 联络专刊主键
	private String contentId;// 联络专刊内容主键
	private String strFileUrl;// doc文档的下载地址
	private String strFileName;

	// 异步简单获取图片
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liaison_special_ad);

		// Runs before InitData so that options and the loader configuration exist before any
		// adapter can be created.
		initImageHanler();

		InitData();
	}

	private void InitData() {
		setTitle("联络专刊");

		lvData = (GridView) this.findViewById(R.id.list_data);
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listDetailInfo, the list the adapter displays.
				getDetailData(position);
			}
		});

		this.listDetailInfo = new ArrayList<LiaisonSpecialBean>();
		this.pageIndex = 1;

		getData();
	}

	/**
	 * 初始化图片加载配置
	 */
	private void initImageLoaderConfig() {
		// Lowers loader thread priority, keeps one decoded size per image in memory, names disc
		// cache files by the MD5 of the URL, caps that cache at 60 files, and serves the newest
		// request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(60) // 缓存的文件数量
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initImageHanler() {
		initImageLoaderConfig();
		// A missing or failed URL shows the default product image; RGB_565 uses two bytes per
		// pixel instead of four, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.product_no_image_default)
				.showImageOnFail(R.drawable.product_no_image_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	protected void onPause() {
		// Closing the dialog here keeps it from staying open while the activity is not in the
		// foreground.
		if (progressDialog != null)
			progressDialog.cancel();

		super.onPause();
	}

	private void getData() {
		// The blocking spinner appears only while the list is still empty; later pages load behind
		// the visible grid. The final true makes the dialog cancelable by the user.
		if (listDetailInfo == null || listDetailInfo.size() == 0) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		}
		listTempInfo = new ArrayList<LiaisonSpecialBean>();
		new Thread() {

			@Override
			public void run() {
				// isOK and msg are set inside try or catch, and finally posts exactly one message
				// from them: code 1 on success, code 2 with msg otherwise.
				boolean isOK = false;
				String msg = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("localId", id));
					params.add(new BasicNameValuePair("pageIndex", String
							.valueOf(pageIndex)));
					params.add(new BasicNameValuePair("pageSize", String
							.valueOf(pageSize)));
					// 创建请求,并获得反馈
					String backInfo = HttpUtils.getUrlType("llpt_Get_LlzkXx", params);
					// 解析返回xml
					listTempInfo = XmlHelper.parseLiaisonSpecialActivity(LiaisonGridViewSpecialAdActivity.this, backInfo);
					for (int i = 0; i < listTempInfo.size(); i++) {
						listDetailInfo.add(listTempInfo.get(i));
					}
					isOK = true;
					// Advanced only after a successful parse, so a failed page is requested again
					// next time; after page 1 loads it is 2, and if page 2 fails it stays 2.
					pageIndex++;
				} catch (ClientProtocolException e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} catch (XPathExpressionException e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					msg = e.getMessage();
				} catch (IOException e) {
					isOK = false;
					msg = getString(R.string.err_net);
				} catch (Exception e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} finally {
					if (isOK) {
						handler.sendEmptyMessage(1);
					} else {
						Message message = handler.obtainMessage(2);
						message.obj = msg;
						handler.sendMessage(message);
					}
				}
			}
		}.start();
	}

	private void getDetailData(final int position) {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		new Thread() {

			@Override
			public void run() {
				boolean isOK = false;
				String msg = "";
				// The tapped item's getZkid value selects which issue's content to request.
				contentId = listDetailInfo.get(position).getZkid();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("contentId", contentId));
					// 创建请求,并获得反馈
					String backInfo = HttpUtils.getUrlType("llpt_Get_LlzkNrXx", params);
					// 解析返回xml
					listTempInfo = XmlHelper.parseLiaisonSpecialActivity(LiaisonGridViewSpecialAdActivity.this, backInfo);
					imgUrl = new String[listTempInfo.size()];
					for (int i = 0; i < listTempInfo.size(); i++) {
						imgUrl[i] = "http://" + listTempInfo.get(i).getZktpwz();
					}
					isOK = true;

				} catch (ClientProtocolException e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} catch (XPathExpressionException e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					msg = e.getMessage();
				} catch (IOException e) {
					isOK = false;
					msg = getString(R.string.err_net);
				} catch (Exception e) {
					isOK = false;
					msg = getString(R.string.unknow_err);
				} finally {
					if (isOK) {
						// Code 99 instead of 1 makes the handler open the image viewer rather than
						// refresh the grid.
						handler.sendEmptyMessage(99);
					} else {
						Message message = handler.obtainMessage(2);
						message.obj = msg;
						handler.sendMessage(message);
					}
				}
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (progressDialog != null)
					progressDialog.cancel();

				// The adapter is created once, on the first successful page; later pages only
				// notify it.
				if (adapter == null) {
					adapter = new ListLiaisonGridViewAdapter(LiaisonGridViewSpecialAdActivity.this, listDetailInfo, imageLoader, options);
					lvData.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// msg.obj carries the String the worker thread set for the failure.
				CommonMethod.makeNotice(LiaisonGridViewSpecialAdActivity.this, (String) msg.obj);
				break;
			case 3:
				//doc下载成功，用第三方app打开doc
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// Must match the directory downloadDoc saves into, or the file would not be found.
				String strSavePath = CommonMethod.getSDPath() + CommonInfo.DOC_SD_MDIR_PATH;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// NEW_TASK lets the external viewer start in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				File file = new File(strSavePath + strFileName);
				Uri tempUri = Uri.fromFile(file);

				// 设置intent的file与MimeType
				String type = "application/msword";
				// The msword MIME type lets the system offer an installed app able to open Word
				// documents.
				intent.setDataAndType(tempUri, type);
				startActivity(intent);
				break;
			case 99://图片地址获取成功，显示图片
				Intent intentToDetail = new Intent(LiaisonGridViewSpecialAdActivity.this, ShowImgsActivity.class);
				intentToDetail.putExtra("INTENT_KEY_SHOWIMGS_LISTIMGURLS", imgUrl);
				// The viewer starts at the first image of the array.
				intentToDetail.putExtra(ShowImgsActivity.INTENTKEY_INT_POSITION, 0);
				startActivity(intentToDetail);
			default:
				break;
			}
		}
	};

	private void downloadDoc(final String fileName, final String fileUrl) {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		new Thread() {
			@Override
			public void run() {
				super.run();
				boolean isOK = false;
				// This text is reported both when the download returns false and when it throws.
				String msg = "下载doc文档失败";

				String strSavePath = CommonMethod.getSDPath() + CommonInfo.DOC_SD_MDIR_PATH;
				File path = new File(strSavePath);
				// mkdir creates only the last directory level, so the parent path returned by
				// getSDPath must already exist.
				if (!path.exists()) {
					path.mkdir();
				}
				try {
					boolean flag = false;
					flag = DownLoadHelper.downLoadPic(fileName, fileUrl,
							path);
					// Success needs both no exception and a true return from downLoadPic.
					if (flag) {
						isOK = true;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					isOK = false;
				} catch (IOException e) {
					e.printStackTrace();
					isOK = false;
				} finally {
					if (isOK) {
						// Code 3 makes the handler open the saved file with an external viewer.
						handler.sendEmptyMessage(3);//打开下载的文档
					} else {
						Message message = handler.obtainMessage(2);
						message.obj = msg;
						handler.sendMessage(message);
					}
				}
			}
		}.start();
	}
}
