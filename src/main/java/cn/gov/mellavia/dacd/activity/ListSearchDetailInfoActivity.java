/*
 * Shows paged search results for a query, which comes from the "home" extra or is typed into the
 * search box. getData requests one page on a background thread and parses the XML reply into a
 * fresh page list. It then posts that list to the handler, which runs on the main thread. The
 * handler appends the page to listDetailInfo, advances pageIndex, and builds or refreshes the
 * adapter. Scrolling to the footer row loads the next page unless a load is already running
 * (isFlash). A new search resets the list, page index and adapter before it loads page 1, and
 * tapping a row opens a detail screen chosen by the row's model id.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListDetailInfoAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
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
 * 搜索结果页面
 */
public class ListSearchDetailInfoActivity extends Activity implements AbsListView.OnScrollListener {
	/**
	 * Sent as the "content" request parameter; it is set from the intent and then replaced by the
	 * box text on each search.
	 */
	private String strInfo ;					//搜索内容
	private ProgressDialog progressDialog;		//进度条
	private ListView lvData;					//列表显示
	/**
	 * Loading row at the bottom of the list; it is inflated again for each new search because the
	 * old one is removed from the list.
	 */
	private View footView;					//加载到listview底部
	private ArrayList<ListInfoBean> listDetailInfo ;	//存储列表数据
	/**
	 * Page list of the most recent getData call; the handler compares a message's object against
	 * this reference to decide whether the page is current.
	 */
	private List<ListInfoBean> listTempInfo ;			//临时列表数据
	private EditText etInfo;				//搜索框编辑
	private ImageView imgSearch,imgBack;		//搜索按钮,返回按钮
	private ListDetailInfoAdapter adapter ;
	private String id ;
	/**
	 * Always "search" here; it is passed to the detail screens as "intent_flag".
	 */
	private String strFlag ;			//区分是搜索进入详情还是列表进入详情
	/**
	 * 初始化用的控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The extra may be absent; then the keyboard is raised and nothing is loaded.
		strInfo = getIntent().getStringExtra("home");
		strFlag = "search" ;
		lvData = (ListView)findViewById(R.id.list_data);
		etInfo = (EditText)findViewById(R.id.search_et_search);
		imgSearch = (ImageView)findViewById(R.id.search_btn_search);
		imgBack= (ImageView)findViewById(R.id.btn_back);
		MyOnClick click = new MyOnClick();
		imgSearch.setOnClickListener(click);
		imgBack.setOnClickListener(click);
		//列表视图OnItemClick事件
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				
				// The position indexes listDetailInfo directly, so the list's rows must stay in
				// step with this list. The footer row, shown while a page loads, has no entry.
				if (position >= listDetailInfo.size()) {
					return;
				}
				String contentId = listDetailInfo.get(position).getId();
				String modelId = listDetailInfo.get(position).getModel();
				Intent intent = null;
				// Model ids "1", "9" and "5" each open their own detail screen, and "9" also
				// passes the title; any other id leaves intent null, so nothing opens.
				if ( modelId.equals("1") ) {
					intent = new Intent(ListSearchDetailInfoActivity.this,DetailModel1Activity.class);
					intent.putExtra("intent_flag", strFlag);
					intent.putExtra("CONTENT_ID", contentId);	
					intent.putExtra("MODEL_ID", modelId);
				} else if ( modelId.equals("9") ) {
					intent = new Intent(ListSearchDetailInfoActivity.this,DetailModel9Activity.class);
					String title = listDetailInfo.get(position).getTitle();
					intent.putExtra("intent_flag", strFlag);
					intent.putExtra("CONTENT_ID", contentId);
					intent.putExtra("MODEL_ID", modelId);
					intent.putExtra("title", title);
					
				} else if ( modelId.equals("5") ) {
					intent = new Intent(ListSearchDetailInfoActivity.this,DetailModel5Activity.class);
					intent.putExtra("intent_flag", strFlag);
					intent.putExtra("CONTENT_ID", contentId);	
					intent.putExtra("MODEL_ID", modelId);
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
		
		if ( strInfo!= null  && !strInfo.equals("")) {
			etInfo.setText(strInfo);
		} else {
			shownInput();
		} 
		
		// The footer is only inflated here; it is attached when the first page arrives.
		footView = getLayoutInflater().inflate(R.layout.load, null);
		listDetailInfo = new ArrayList<ListInfoBean>();
		// Pages are numbered from 1, and the handler increments the number after each accepted
		// page.
		pageIndex = 1;
		if (strInfo != null && ! strInfo.equals("")) {
			getData();
		}
	}
	@Override
	protected void onPause() {
		// The loading dialog is dismissed when the screen pauses, even if a request is still
		// running; its result is still handled when it arrives.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}
	
	/**
	 * 让编辑框获得焦点，弹出软键盘
	 */
	private void shownInput() {
		etInfo.requestFocus();
		// The keyboard is requested about one second later, on the Timer's own thread, rather than
		// at the moment focus is taken.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) etInfo.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etInfo, 0);
				// The timer has run its only task, so its thread is ended.
				timer.cancel();
			}
		},998);
	}
	
	/**
	 * 注册按键监听
	 */
	private class MyOnClick implements View.OnClickListener {
		public void onClick(View view) {
			switch (view.getId()) {
			//搜索键
			case R.id.search_btn_search:
				// The keyboard is closed before the box text is read as the new query.
				CommonMethod.closeInputMethod(etInfo, ListSearchDetailInfoActivity.this);
				strInfo = etInfo.getText().toString();
				if ( !strInfo.equals("") && strInfo != null) {
					// Resets for a new search: the old footer is detached, and a fresh footer,
					// list and page 1 are set. The adapter is cleared, so the first reply builds a
					// new adapter and attaches the footer again.
					lvData.removeFooterView(footView);
					footView = getLayoutInflater().inflate(R.layout.load, null);
					listDetailInfo = new ArrayList<ListInfoBean>();
					pageIndex = 1;
					adapter = null ;
					lvData.setAdapter(null);
					getData();
				} else {
					// An empty box only shows a notice, and the current results stay.
					CommonMethod.makeNotice(view.getContext(), "请输入搜索内容");
				}
				break;
			//返回键
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	private void getData() {
		// Set before the request so that scrolling cannot start a second load; only a successful
		// reply clears it. After a failure it stays set, so only the search button loads again.
		isFlash = true ;
		// The blocking dialog appears only for the first page; later pages show the footer
		// instead.
		if (listDetailInfo == null || listDetailInfo.size() == 0){
			progressDialog = ProgressDialog.show(this, "",getString(R.string.progress_notice), true, true);
		}
		
		listTempInfo = new ArrayList<ListInfoBean>();
		// This request's page; the handler shows it only while it is still the latest request.
		final List<ListInfoBean> listPage = listTempInfo;
		new Thread () {
			public void run () {
				boolean isOK = false ;
				String err = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The page number is read when the thread runs, on the background thread.
				params.add(new BasicNameValuePair("content" , strInfo ));
				params.add(new BasicNameValuePair("pageIndex" , String.valueOf(pageIndex) ));
				try {
					// The reply text is parsed as XML into beans and added to this request's page
					// list.
					String backInfo = HttpUtils.getUrlType( "search" ,
							params);
					listPage.addAll(XmlHelper.parseNewsListInfo(ListSearchDetailInfoActivity.this, backInfo));
					
					// Results are appended on the main thread, through message 1, together with
					// the adapter update.
					isOK = true ;
					
				} catch (ClientProtocolException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XPathExpressionException e ) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e2) {
					isOK = false ;
					err = e2.getMessage();
				}catch (IOException e1) {
					isOK = false;
					err = getString(R.string.err_net);
				}  catch( Exception e3) {
					isOK = false;
					err = getString(R.string.unknow_err);
				}  finally {
					// Each request sends exactly one message: success carries the page list, and
					// failure carries the error text.
					if (isOK) {
						handler.sendMessage(handler.obtainMessage(CommonInfo.HANDLER_GET_INFO_SUCCESS, listPage));
					} else {
						Message msg = handler.obtainMessage(CommonInfo.HANDLER_GET_INFO_FAIL);
						msg.obj = err ;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
		
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage (Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case CommonInfo.HANDLER_GET_INFO_SUCCESS:
				// A page of an earlier search, answered after a new search started, is dropped.
				if (msg.obj != listTempInfo) {
					break;
				}
				if (progressDialog != null){
					progressDialog.cancel();
				}
				listDetailInfo.addAll(listTempInfo);
				// count is the number of data rows, which is also the footer's position in the
				// list.
				count = listDetailInfo.size();
				pageIndex = pageIndex + 1 ;
				// On the first page, the footer is added before setAdapter so that the list
				// includes it, then hidden until the next page load shows it.
				if (adapter == null) {
					adapter = new ListDetailInfoAdapter (
							ListSearchDetailInfoActivity.this, listDetailInfo);
					lvData.addFooterView(footView);
					lvData.setAdapter(adapter);
					lvData.setOnScrollListener(ListSearchDetailInfoActivity.this);
					footView.setVisibility(View.GONE);
				} else {
					adapter.notifyDataSetChanged();
					footView.setVisibility(View.GONE);
				}
				
				// Fewer than 10 rows in total means a single short page. With the footer gone, the
				// last visible index tops out at count - 1, so no further load starts.
				if (listDetailInfo.size() < 10){
					lvData.removeFooterView(footView);
				}
				isFlash = false;
				break ;
			case CommonInfo.HANDLER_GET_INFO_FAIL: 
				if(progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(ListSearchDetailInfoActivity.this, (String)msg.obj);
				
				// On failure the footer is removed, so the last visible index can no longer reach
				// count.
				lvData.removeFooterView(footView);
			
				break ;
			}
		}
	};
	private int lastItem = 0 	;
	private int count;
	private int pageSize = 10;
	private int pageIndex;
	/**
	 * True while a page request is running; it is static, so it is shared by every instance of
	 * this screen.
	 */
	private static boolean isFlash = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, counting the footer.
		lastItem = firstVisibleItem + visibleItemCount - 1 ;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked on every scroll state change. Example: with 10 rows, the footer sits at index
		// 10; if rows 1 to 10 are visible, lastItem is 1 + 10 - 1 = 10, which equals count, so
		// page 2 loads.
		if ( lastItem == count && !isFlash ) {
			footView.setVisibility(View.VISIBLE);
			getData();
		}
	}
}
