/*
 * Shows an image article: its title, its date, one picture and a plain-text description, for the
 * content id and model id taken from the launching Intent. initImageHanler builds the image
 * display options, initUI binds the views, and initData picks a title from the intent flag and
 * starts getDetailDataModel5. That method fetches the content response on a worker thread and
 * parses it with parseCotentImage into contentApha, then posts a success or failure message.
 * handler, on the main thread, closes the progress dialog and either calls setValue, which loads
 * the picture through the shared ImageLoader, or shows the error text.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ContentInfoBeanApha;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class DetailModel5Activity extends BaseActivity {
	private static final String TAG = "DetailModel5Activity";
	/** 文章id */
	private String contentId;
	/** 内容的modelid */
	private String modelId;
	
	/** 传过来的参数*/
	private String strIntentFlag;
	/** 文章标题 */
	private TextView titleTv;
	private TextView showDateTv;
	private LinearLayout underTitleInfo;
	/** 作者 */
	private TextView showAuthorTv;
	private ImageView imgInfo;
	private TextView desTv;
	
	/** 保存文章信息对象 */
	private ContentInfoBeanApha contentApha;
	private ProgressDialog progressDialog;
	
	/**
	 * This is the process-wide Universal Image Loader singleton, shared with every other caller of
	 * getInstance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.detail_main_title));
		
		setButtonVisible(false);
		setContentView(R.layout.activity_detail_model5);
		// The options are built before initData starts the request, so they exist by the time
		// setValue passes them to displayImage.
		initImageHanler();
		initUI();
		initData();
	}

	private void initUI() {
		titleTv = (TextView) findViewById(R.id.detail_model5_title_tv);
		showDateTv = (TextView) findViewById(R.id.detail_model5_show_date);
		underTitleInfo = (LinearLayout) findViewById(R.id.detail_model5_under_title_info);
		imgInfo = (ImageView) findViewById(R.id.detail_model5_show_image);
		desTv = (TextView) findViewById(R.id.des_tv);
	}
	
	private void initImageHanler(){
		
		// An empty URL and a failed load both show product_no_image_default.
		// resetViewBeforeLoading clears the previous bitmap first. EXACTLY scales the decoded
		// image to the target size. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
		// which halves bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.product_no_image_default) // 设置图片的URL为空时显示的图片
		.showImageOnFail(R.drawable.product_no_image_default) // 设置图片加载或解码过程中发生错误显示的图片。
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放方式
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.displayer(new FadeInBitmapDisplayer(300)/*淡入*/) // 图片加载好后渐入的动画时间
		.build(); // 构建完成
	}

	private void initData() {
		Intent mainIntent = getIntent();
		contentId = mainIntent.getStringExtra("CONTENT_ID"); 
		modelId = mainIntent.getStringExtra("MODEL_ID");
		strIntentFlag = mainIntent.getStringExtra("intent_flag");

		// Any non-empty flag without a matching branch gets the fixed fallback title, and only a
		// null or empty flag uses manage_name.
		if(strIntentFlag != null && !strIntentFlag.equals("")){
			if(strIntentFlag.equals("image_chengjian")){
				setTitle("图说成检");
			}else if(strIntentFlag.equals("image_news")){
				setTitle("图片新闻");
			}else if(strIntentFlag.equals("search")){
				setTitle("搜索");
			}else{
				setTitle("成都市人民检察院");
			}
		}else{
			setTitle(getResources().getString(R.string.manage_name));
		}

		getDetailDataModel5();

	}

	/**
	 * 通过网络请求数据
	 */
	private void getDetailDataModel5() {
		 // The dialog is indeterminate and cancelable, so it can be dismissed while the worker
		 // keeps running.
		 progressDialog=ProgressDialog.show(DetailModel5Activity.this, "", getString(R.string.progress_notice),
				true, true);
		 new Thread(TAG){
			 public void run() {
				 boolean isOK = false;
				 String err = "";
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("contentId", contentId));
					params.add(new BasicNameValuePair("modelId", modelId));
					try {
						String backInfo = HttpUtils.getUrlType("content",params);
						// The parse step uses parseCotentImage; a failure in the fetch or the
						// parse skips isOK = true.
						contentApha = XmlHelper.parseCotentImage(DetailModel5Activity.this,backInfo);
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
						err = e.getMessage();
					} catch (Exception e) {// 未知异常处理
						isOK = false;
						err = getString(R.string.unknow_err);
					} finally {
						// Exactly one message is posted per request on every path, including
						// unexpected exceptions.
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
 * The Handler is built on the main thread, so setValue and the error notice run on the UI thread.
 */
private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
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
				CommonMethod.makeNotice(DetailModel5Activity.this, (String)msg.obj);
				break;
			default:
				break;
			}
			
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here does not stop the worker, so a late success message can still call
		// setValue.
		if(progressDialog != null){
			progressDialog.cancel();
		}
	}

	/**
	 * Fills the views from contentApha and is reached only through the success message.
	 */
	private void setValue() {

		String title = contentApha.getTitle();
		if(title != null && !title.equals("")){
			TextPaint tp = titleTv.getPaint(); 
			tp.setFakeBoldText(true);
			titleTv.setText(title);
		}else{
			titleTv.setVisibility(View.GONE);
		}
		
		String date = CommonMethod.StringCastDateString(contentApha.getTime());
		// When the date is empty, the date row keeps whatever visibility the layout gives it.
		if(date != null && !date.equals("")){
			underTitleInfo.setVisibility(View.VISIBLE);
			showDateTv.setText("  " + date);
		}
		
		//显示图片
		String imgUrl = contentApha.getImageUrl();
		// displayImage loads the picture asynchronously; a null or empty URL shows the default
		// drawable set through showImageForEmptyUri.
		imageLoader.displayImage(imgUrl, imgInfo, options);  // 加载图片
	
		//显示文章内容
		String content = contentApha.getContent();
		// The body is shown as plain text, so any markup in it appears literally; an empty string
		// is still set, and only null leaves desTv unchanged.
		if ( content!= null) {
			desTv.setText(content);
		}

	}
}
