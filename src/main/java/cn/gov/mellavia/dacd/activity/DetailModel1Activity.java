/*
 * Shows one article's title, date, author and HTML body for the content id and model id passed in
 * the launching Intent. onCreate binds the views, then initData picks a screen title from the
 * intent flag and starts getDetailDataModel1, which fetches and parses the article on a worker
 * thread. The worker stores the parsed bean in contentApha and posts a success or failure message
 * to handler. On the main thread, handler closes the progress dialog and then either fills the
 * views through setValue or shows the error text, so setValue only runs after contentApha has been
 * assigned.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ContentInfoBeanApha;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;
import cn.gov.welrolio.dacd.view.MyWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class DetailModel1Activity extends BaseActivity {
	private static final String TAG = "DetailActivity";
	/** 文章id */
	private String contentId;
	/** 内容的modelid */
	private String modelId;
	/** 传过来的参数 */
	private String strIntentFlag;
	/** 文章标题 */
	private TextView titleTv;
	private TextView showDateTv;
	private LinearLayout underTitleInfo;
	/** 作者 */
	private TextView showAuthorTv;
	/** 显示文章内容的容器 */
	private MyWebView showContentTv;
	/** 保存文章信息对象 */
	private ContentInfoBeanApha contentApha;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.detail_main_title));
		
		// The layout must be inflated before initUI, because findViewById only finds views in the
		// current content view.
		setContentView(R.layout.activity_detail_model1);

		initUI();
		initData();
	}
	
	private void initUI() {
		titleTv = (TextView) findViewById(R.id.detail_title_tv);
		showDateTv = (TextView) findViewById(R.id.detail_show_date);
		underTitleInfo = (LinearLayout) findViewById(R.id.detail_under_title_info);
		showAuthorTv = (TextView) findViewById(R.id.detail_show_author);
		showContentTv = (MyWebView) findViewById(R.id.detail_show_content);

	}

	private void initData() {
		Intent mainIntent = getIntent();
		contentId = mainIntent.getStringExtra("CONTENT_ID");
		modelId = mainIntent.getStringExtra("MODEL_ID");
		strIntentFlag = mainIntent.getStringExtra("intent_flag");
		

		// A null or empty flag gets the manage_name title; a non-empty flag that matches no branch
		// keeps the title already set in onCreate.
		if(strIntentFlag != null && !strIntentFlag.equals("")){
			if(strIntentFlag.equals("big_case")){
				setTitle(getResources().getString(R.string.detail_top_big_case));
			}else if(strIntentFlag.equals("star")){
				setTitle(getResources().getString(R.string.detail_top_star));
			}else if(strIntentFlag.equals("group")){
				setTitle(getResources().getString(R.string.detail_top_group));
			}else if(strIntentFlag.equals("court")){
				setTitle(getResources().getString(R.string.detail_top_court));
			}else if(strIntentFlag.equals("news")){
				setTitle(getResources().getString(R.string.detail_main_title));
			}else if(strIntentFlag.equals("chengjian")){
				setTitle("成检新闻");
			}else if(strIntentFlag.equals("shengjian")){
				setTitle("省检新闻");
			}else if(strIntentFlag.equals("gaojian")){
				setTitle("高检新闻");
			}else if(strIntentFlag.equals("case_describe_law")){
				setTitle("以案说法");
			}else if(strIntentFlag.equals("image_chengjian")){
				setTitle("图说成检");
			}else if(strIntentFlag.equals("describe")){
				setTitle("本院概况");
			}else if(strIntentFlag.equals("institution")){
				setTitle("机构设置");
			}else if(strIntentFlag.equals("open")){
				setTitle("公开规定");
			}else if(strIntentFlag.equals("jianwu")){
				setTitle("成都检务");
			}else if(strIntentFlag.equals("phone_paper")){
				setTitle("正义手机报");
			}else if(strIntentFlag.equals("search")){
				setTitle("搜索"); 
			}
		}else{
			setTitle(getResources().getString(R.string.manage_name));
		}
		
		setButtonVisible(false);

		getDetailDataModel1();

	}

	/**
	 * 通过网络请求数据
	 */
	private void getDetailDataModel1() {
		// The two true arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it while the request runs; the worker keeps going and still posts its result.
		progressDialog = ProgressDialog.show(DetailModel1Activity.this, "", getString(R.string.progress_notice),
				true, true);
		new Thread(TAG) {
			public void run() {
				boolean isOK = false;
				String err = "";
				// Either value is null when the matching Intent extra was absent.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("contentId", contentId));
				params.add(new BasicNameValuePair("modelId", modelId));

				try {
					// If the fetch or the parse throws, isOK = true is skipped, and the exception
					// chooses the error text.
					String backInfo = HttpUtils.getUrlType("content",params);
					contentApha = XmlHelper.parseCotentInfo(
							DetailModel1Activity.this, backInfo);
					isOK = true;
				} catch (ClientProtocolException e) {
					isOK = false;
					err=getString(R.string.unknow_err);
				}catch (IOException e) {
					isOK = false;
					err=getString(R.string.err_net);
				}catch (XPathExpressionException e){
					isOK = false;
					err=getString(R.string.unknow_err);
				}catch (XmlBackInfoException e) {
					isOK = false;
					// The message of an XmlBackInfoException is passed through unchanged as the
					// notice text.
					err = e.getMessage();
				} catch (Exception e) {// 未知异常处理
					isOK = false;
					err = getString(R.string.unknow_err);
				} finally {
					// The finally block posts exactly one message per request on every path, so
					// the handler always gets a chance to close the dialog.
					if(isOK){
						handler.sendEmptyMessage(CommonInfo.HANDLER_DETAIL_INIT_DATA_SUCCESS);
					}else{
						Message msg =handler.obtainMessage(CommonInfo.HANDLER_DETAIL_INIT_DATA_FAIL);
						msg.obj=err;
						handler.sendMessage(msg);
					}
				}
			};
		}.start();
	}
	
	/**
	 * The Handler is created on the main thread when the activity is constructed, so handleMessage
	 * runs on the UI thread and may touch views; the worker only posts messages to it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CommonInfo.HANDLER_DETAIL_INIT_DATA_SUCCESS:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				setValue();
				break;
			case CommonInfo.HANDLER_DETAIL_INIT_DATA_FAIL:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// msg.obj holds the error string built by the worker thread.
				CommonMethod.makeNotice(DetailModel1Activity.this, (String)msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// The worker is not stopped here, so its result message can still arrive later and call
		// setValue.
		if(progressDialog != null){
			progressDialog.cancel();
		}
	}
	
	private void setValue() {

		String title = contentApha.getTitle();
		if(title != null && !title.equals("")){
			// The title is drawn bold through the paint's fake-bold flag; a null or empty title
			// hides the TextView instead.
			TextPaint tp = titleTv.getPaint(); 
			tp.setFakeBoldText(true);
			titleTv.setText(title);
		}else{
			titleTv.setVisibility(View.GONE);
		}
		
		
		String date = CommonMethod.StringCastDateString(contentApha.getTime());
		String author =contentApha.getAuthor();
		// The date row becomes visible only when the formatted date is non-empty, and the author
		// is set only inside this branch, so an article with no date shows no author.
		if(date != null && !date.equals("")){
			underTitleInfo.setVisibility(View.VISIBLE);
			showDateTv.setText("  " + date);
			
			if(author != null){
				showAuthorTv.setText(author);	
			}
		}

		String content = contentApha.getContent();
		if ( content!= null && !content.equals("")) {
			// Empty paragraphs that hold only a non-breaking space are removed before the body
			// goes through deleteImgTag and replaceSize; a null or empty body skips the whole
			// block and leaves the web view blank.
			content = content.replace("<p>&nbsp;</p>","");
			content = CommonMethod.deleteImgTag(content);
			content = CommonMethod.replaceSize(content);
			
			WebSettings webSettings = showContentTv.getSettings();
			// JavaScript is switched on before the processed HTML is handed to setCotent.
			webSettings.setJavaScriptEnabled(true);
			showContentTv.setCotent(content);
		}
		
	}
	
}
