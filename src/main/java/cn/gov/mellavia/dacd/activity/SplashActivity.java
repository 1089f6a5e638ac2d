/*
 * Startup screen that first checks for a network and an SD card. A worker thread then fetches one
 * page of picture entries, parses them and downloads the pictures. On success a second thread
 * checks for an app update, and either update outcome opens MainActivity with the picture list and
 * an update flag. The worker threads do not touch the UI. They post message codes to the handler,
 * which chains the steps in order: download, update check, then MainActivity. A failure before the
 * update check shows a notice and finishes the screen.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.DownLoadHelper;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.NoSdCardException;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import com.nordatec.mellavia.dacd.update.UpdateModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends Activity {
	/**
	 * Message codes read by the handler below; the two download codes lead on to the update check
	 * or to an exit, and the two update codes both lead to MainActivity.
	 */
	private static final int HANDLER_FLAG_DOWN_PICTURE_SUCCESS=0;
	private static final int HANDLER_FLAG_DOWN_PICTURE_FAIL=1;//错误信息
	private static final int HANDLER_FLAG_UPDATE_SUCCESS=2;
	private static final int HANDLER_FLAG_UPDATE_FAIL=3;
	private ArrayList<ListInfoBean> picList;//下载的图片集合
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_FLAG_DOWN_PICTURE_SUCCESS:
				checkUpdate();
				break;
			case HANDLER_FLAG_DOWN_PICTURE_FAIL:
				CommonMethod.makeNotice(SplashActivity.this, (String)msg.obj);
				finish();
				break;
			// Both update outcomes open the same screen; only the UPDATE_APP_KEY value differs,
			// NEED_UPDATE_APP or UNNEED_UPDATE_APP.
			case HANDLER_FLAG_UPDATE_SUCCESS:
				Intent intent=new Intent(SplashActivity.this, MainActivity.class);
				intent.putParcelableArrayListExtra("intent_pic_flag", picList);
				intent.putExtra("UPDATE_APP_KEY", "NEED_UPDATE_APP");
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			case HANDLER_FLAG_UPDATE_FAIL:
				Intent intent2=new Intent(SplashActivity.this, MainActivity.class);
				intent2.putParcelableArrayListExtra("intent_pic_flag", picList);
				intent2.putExtra("UPDATE_APP_KEY", "UNNEED_UPDATE_APP");
				startActivity(intent2);
				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;
			}
			
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Initializes the ImageLoader singleton before any later screen calls
		// ImageLoader.getInstance().
		initImageLoaderConfig();
		// Starts as an empty list and is replaced by the download thread's parse result.
		picList=new ArrayList<ListInfoBean>();
		
		// When either check fails, no thread starts; the dialog's button finishes the activity.
		if(!CommonMethod.isNetworkAvailable(this)){	
			showDialog(getString(R.string.splash_connect_err));
		}else{
			String  path=CommonMethod.getSDPath();
			if(path==null){
				showDialog(getString(R.string.splash_sd_card_err));
			}else{
				initPicData();
			}
		}
	}
	private void initImageLoaderConfig() {
		// Runs loader threads below normal priority and keeps one size per image in memory. Disc
		// files get MD5 names, with at most 60 of them, and LIFO order loads the most recently
		// requested image first.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
										.threadPriority(Thread.NORM_PRIORITY - 2)
										.denyCacheImageMultipleSizesInMemory()
										.discCacheFileNameGenerator(new Md5FileNameGenerator())
										.discCacheFileCount(60) 
										.tasksProcessingOrder(QueueProcessingType.LIFO)//图片加载顺序
										.enableLogging()
										.build();
		ImageLoader.getInstance().init(config);
	}
	private void initPicData(){
			new Thread(){
				public void run() {
					boolean isOK = false;
					String err = "";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// Requests the first page of 10 entries for CommonInfo.PIC_ID.
					params.add(new BasicNameValuePair("localId", CommonInfo.PIC_ID));
					params.add(new BasicNameValuePair("pageIndex", "1"));
					params.add(new BasicNameValuePair("pageSize", "10"));
					try {
						 String  backInfo=HttpUtils.getUrlType("localList", params);
						 Log.e("backInfo", backInfo);
						 picList=XmlHelper.parseNewsListInfo(SplashActivity.this, backInfo);
						 // A false result from the download counts as failure and shows the
						 // download error text.
						 if(DownLoadHelper.downLoadPic(picList, SplashActivity.this)){
							 isOK=true;
						 }else{
							 isOK=false;
							 err=getString(R.string.down_load_pic_err);
						 }
					}catch (ClientProtocolException e) {
						 isOK = false;
						 err=getString(R.string.unknow_err);
					}catch (IOException e) {
						 isOK = false;
						 err=getString(R.string.err_net);
					}catch (XPathExpressionException e) {
						 isOK = false;
						 err=getString(R.string.unknow_err);
					}catch (XmlBackInfoException e) {
						isOK = false;
						err=e.getMessage();
					}catch (NoSdCardException e) {
						isOK = false;
						err=e.getMessage();
					}catch(Exception e){
						isOK = false;
						err=getString(R.string.unknow_err);
					}finally{
						if(isOK){
							handler.sendEmptyMessage(HANDLER_FLAG_DOWN_PICTURE_SUCCESS);
						}else{
							Message msg=handler.obtainMessage(HANDLER_FLAG_DOWN_PICTURE_FAIL);
							msg.obj=err;
							handler.sendMessage(msg);
						}
					}
				};
			}.start();;
	}
	
	/**
	 * CHECKED_NEED_UPGRADE counts as success. CHECKED_NO_NEED fails with errType 0 and an empty
	 * message. Any other state or exception fails with errType 1 and a fixed message. Both results
	 * end in MainActivity.
	 */
	private void  checkUpdate(){
		new Thread(){
			public void run() {
				boolean isOk=false;
				String  err="";
				int  errType=0;
				UpdateModel um=new UpdateModel(SplashActivity.this);
				try{
					int stateUpdate=um.update(getPackageName());
					if(stateUpdate==CommonInfo.CHECKED_NEED_UPGRADE){	
						isOk=true;
					}else if(stateUpdate==CommonInfo.CHECKED_NO_NEED){//不需要进行版本更新
						isOk=false;
						errType = 0;
						err="";
					}else{
						isOk=false;
						errType = 1;
						err="无法获取版本更新信息";
					}
				}catch(Exception e){
					isOk=false;
					errType = 1;
					err="无法获取版本更新信息";
				}finally{
					if(isOk){
						SplashActivity.this.handler.sendEmptyMessage(HANDLER_FLAG_UPDATE_SUCCESS);//进入到首页
					}else{
						Message  msg=SplashActivity.this.handler.obtainMessage(HANDLER_FLAG_UPDATE_FAIL);
						msg.arg1=errType;
						msg.obj=err;
						SplashActivity.this.handler.sendMessage(msg);
					}
				}
				
			};
		}.start();;
	}
	@Override
	public void onBackPressed() {
		// Ends the whole process, including any running worker thread, rather than only finishing
		// this activity.
		System.exit(0);
	}
	/**
	 * Shows a one-button dialog whose button finishes the activity.
	 */
	private void showDialog(String notice){
		final AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.create();
		builder.setMessage(notice);
		builder.setPositiveButton(getString(R.string.dialog_commit_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});
		builder.show();
	}
	
}
