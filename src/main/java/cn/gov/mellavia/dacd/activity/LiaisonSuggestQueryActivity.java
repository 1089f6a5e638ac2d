/*
 * Lists the liaison suggestions that match a search text and a reply-status filter, loading them
 * page by page from the server. A search click resets the list and calls getData, which starts a
 * worker thread. The thread posts the query, parses the XML reply and sends the page or an error
 * text to the UI-thread handler. The handler appends the page, advances pageIndex and builds the
 * adapter on the first page; scrolling until the footer is the last visible row calls getData
 * again. isFlash blocks a second load while one runs, and listTempInfo marks which request's
 * result is still current.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListLiaisonSuggestAdapter;
import cn.gov.mellavia.dacd.bean.LiaisonQueryBean;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * @类名称：LiaisonSuggestQueryActivity.java
 * @类表述：意见回复查询界面
 */
public class LiaisonSuggestQueryActivity extends BaseActivity implements AbsListView.OnScrollListener{
	private ListView lvData;
	private EditText etInfo;
	private ImageView imgSearch;
	private Spinner spnReply;
	private ListLiaisonSuggestAdapter adapter;
	private String id;
	private View footView;

	/**
	 * Rows shown in the list; the adapter holds this same object, so a new search replaces it
	 * together with a new adapter instead of clearing it.
	 */
	private ArrayList<LiaisonQueryBean> listDetailInfo;
	/**
	 * Page list of the latest request; the handler compares each reply against it by identity to
	 * drop pages from older requests.
	 */
	private List<LiaisonQueryBean> listTempInfo;
	private String strInfo,strReply;
	/**
	 * Position of the last visible row, set by onScroll and compared with count to detect that the
	 * footer has come into view.
	 */
	private int lastItem=0;
	/**
	 * pageIndex is the page number sent with the next request, starting at 1 and raised by one
	 * after each page is appended; count is the number of rows loaded so far.
	 */
	private int pageIndex,pageSize = 15,count;
	/**
	 * True while a request is running; being static, it is shared by all instances of this
	 * activity.
	 */
	private static boolean isFlash = false;
	private ProgressDialog progressDialog;
	private String account;
	private String strFlag;

	/**
	 * Reply filter labels; the spinner listener maps positions 0, 1 and 2 to the Sfcl values
	 * empty, Y and N.
	 */
	private static final String[] items= {"全部","已回复","未回复"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaison_suggest_query);
        setTitle("意见回复查询");
        init();
    }

    /**
     * Reads account from the launching intent, wires the spinner, search icon and row clicks, and
     * prepares an empty list for page 1; the adapter and footer are attached only when the first
     * page arrives.
     */
    private void init() {
    	account = getIntent().getStringExtra("account");

		lvData = (ListView) findViewById(R.id.list_data);
		etInfo = (EditText) findViewById(R.id.liaison_et_title);
		imgSearch = (ImageView) findViewById(R.id.liaison_btn_search);
		spnReply = (Spinner) findViewById(R.id.liaison_spn_reply);

		// 建立Adapter并且绑定数据源
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spn_text, items);
		// 绑定 Adapter到控件
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnReply.setAdapter(adapter1);
		spnReply.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (position == 0) strReply="";
				else if (position==1) strReply="Y";
				else if (position==2) strReply="N";
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		MyOnClick click = new MyOnClick();
		imgSearch.setOnClickListener(click);
		// 表格控件 点击事件
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 加载中的底部布局不对应列表中的条目
						if (position >= listDetailInfo.size()) {
							return;
						}
						String strYjbt = listDetailInfo.get(position).getYjbt();
						String strYjxxbh = listDetailInfo.get(position).getYjxxbh();
						Intent intent = new Intent(LiaisonSuggestQueryActivity.this, LiaisonSuggestQueryDetailActivity.class);
						intent.putExtra("account",account);
						intent.putExtra("YJXXBH",strYjxxbh);
						intent.putExtra("YJBT",strYjbt);
						startActivity(intent);
					}
				});

		shownInput();

		// 初始化footView
		footView = getLayoutInflater().inflate(R.layout.load, null);
		listDetailInfo = new ArrayList<LiaisonQueryBean>();
		pageIndex = 1;
	}


	/** 关闭Activity时，为了保证程序的稳定性，判断是否把进度对话框关闭掉 */
	@Override
	protected void onPause() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}

    /**
	 * 开启一个延迟线程显示软键盘 防止软键盘卡顿
	 */
	private void shownInput() {
		etInfo.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				InputMethodManager inputManager = (InputMethodManager) etInfo
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etInfo, 0);
				// 唯一的任务已执行，结束计时器线程
				timer.cancel();
			}
		}, 998);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 新的搜索开始后才返回的旧请求数据不再显示
				if (msg.obj != listTempInfo) {
					break;
				}
				/** 关闭进度对话框 */
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				listDetailInfo.addAll(listTempInfo);
				// count then equals the footer's position in the ListView, since the footer
				// follows the last row.
				count = listDetailInfo.size();
				// Example: after two full pages of 15 rows, count is 30 and pageIndex becomes 3,
				// so the next request asks for page 3.
				pageIndex++;

				// 首次加载时创建adapter，否则只更新ListView
				if (adapter == null) {
					adapter = new ListLiaisonSuggestAdapter(LiaisonSuggestQueryActivity.this, listDetailInfo);
					// The footer is added before setAdapter so the list wraps the adapter with
					// footer support; it stays hidden until a further page load starts.
					lvData.addFooterView(footView);
					lvData.setAdapter(adapter);// 更新adapter
					lvData.setOnScrollListener(LiaisonSuggestQueryActivity.this);

					footView.setVisibility(View.GONE);
				} else {

					adapter.notifyDataSetChanged();// 更新adapter
					footView.setVisibility(View.GONE);

				}
				// 判断加载的数据是否少于十条，若是，则删除footView
				if (listDetailInfo.size() < 10) {
					// Example: a first page of 7 rows removes the footer; the last index is then
					// 6, which never equals count 7, so onScrollStateChanged loads no more pages.
					lvData.removeFooterView(footView);
				}
				isFlash = false;// 设置标志为false
				break;

			case 2:
				/** 关闭进度对话框 */
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				CommonMethod.makeNotice(LiaisonSuggestQueryActivity.this, (String) msg.obj);
				// Without the footer the last visible index can no longer reach count, so a
				// failure also stops further paging.
				lvData.removeFooterView(footView);// 若查询没有，则删除底部布局
				isFlash = false;
				break;
			default:
				break;
			}
		}
	};

    /**
     * Only non-empty search text starts a query; each new search drops the old footer, rows and
     * adapter so that the first page is shown on its own.
     */
    private class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				LiaisonSuggestQueryActivity.this.finish();
				break;
			case R.id.liaison_btn_search:
				/** 先关闭键盘 */
				CommonMethod.closeInputMethod(etInfo, LiaisonSuggestQueryActivity.this);
				strInfo=etInfo.getText().toString();
				// 判断搜索框是否为空，不为空则开始获取数据
				if (!strInfo.equals("") && strInfo != null) {
					//初始化变量
					lvData.removeFooterView(footView);
					// A fresh footer is inflated for the new list, since the old one has just been
					// removed from the ListView.
					footView = getLayoutInflater().inflate(R.layout.load, null);
					listDetailInfo = new ArrayList<LiaisonQueryBean>();
					pageIndex = 1;
					adapter = null;
					lvData.setAdapter(null);
					getData();
				} else {
					CommonMethod.makeNotice(v.getContext(), "请输入搜索内容");
				}
				break;
			}
		}// onClick
	}

    /** 开启线程去获取数据 */
	private void getData() {
		// Set before the thread starts so that scroll events cannot start a second load for the
		// same page.
		isFlash = true;// 设置正在显示的标志为true
		// 未加载数据前显示进度对话框
		if (listDetailInfo == null || listDetailInfo.size() == 0) {
			// Only the first page shows the progress dialog; later pages show the footer instead,
			// which onScrollStateChanged makes visible.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_notice), true, true);
		}
		listTempInfo = new ArrayList<LiaisonQueryBean>();//初始化list
		// 本次请求的数据，仅当仍是最近一次请求时才显示
		final List<LiaisonQueryBean> listPage = listTempInfo;

		// The worker reads strInfo, strReply and pageIndex when it runs; the handler raises
		// pageIndex only after the page has arrived.
		new Thread() {
			@Override
			public void run() {
				boolean isFinish=false;
				String strErr = "";
				// 存放向服务器提交的参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("content", strInfo));
				params.add(new BasicNameValuePair("account", account));
				params.add(new BasicNameValuePair("Sfcl", strReply));
				params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));

				// ClientProtocolException is caught before IOException, which it extends, so it
				// reports an unknown error rather than a network error; an XmlBackInfoException
				// passes on its own message.
				try {
					// 根据接口名和参数获取指定的网络数据
					String strXmlInfo = HttpUtils.getUrlType("llpt_Get_LlyYjbyFilter",params);
					// 解析返回的数据
					listPage.addAll(XmlHelper.parseLiaisonSuggestListInfo(LiaisonSuggestQueryActivity.this, strXmlInfo));
					isFinish = true;// XML解析没异常才获取数据，数据在UI线程中追加
				}catch (ClientProtocolException e) {
					isFinish = false;
					strErr = getString(R.string.unknow_err);
				}catch (XPathExpressionException e) {
					isFinish = false;
					strErr = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isFinish = false;
					strErr = e.getMessage();
				} catch (IOException e) {
					isFinish = false;
					strErr = getString(R.string.err_net);
				}catch (Exception e) {
					isFinish = false;
					strErr = getString(R.string.unknow_err);
				}finally {
					// The finally block sends one message per request: the filled page on success,
					// otherwise the error text.
					if (isFinish) {
						handler.sendMessage(handler.obtainMessage(1, listPage));
					} else {
						Message msg = handler.obtainMessage(2);
						msg.obj = strErr;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
	}


	/**
	 * 当滑动状态改变时被调用
	 * @param scrollState 滑动状态
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当滑动到了底部，将数据填充到footView（底部布局）
		if (lastItem == count && isFlash == false) {
			// Example: with 15 rows the footer is at index 15; first visible 8 with 8 visible rows
			// gives lastItem 15, so page 2 is requested when the scroll state changes.
			footView.setVisibility(View.VISIBLE);
			getData();
		}
	}

	/**
	 * 当滚动时调用
	 * @param visibleItemCount 表示当前显示的项数
	 * @param totalItemCount 总共的项数
	 * @param firstVisibleItem ：表示能够看见的第一个项(当小于等于0时，表示正在拉到了顶部)
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 最后一个可见项的位置，与已加载数据条数count比较
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
}
