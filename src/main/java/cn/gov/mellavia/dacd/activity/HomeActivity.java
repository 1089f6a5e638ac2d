/*
 * Runs the home screen, fed by the entry list and update flag in the launching intent. From the
 * first three entries it builds an auto-advancing picture carousel with indicator dots, using only
 * pictures already cached on external storage. It also shows a headline marquee filled by a
 * background request, and buttons that open other screens. One main-thread Handler carries all of
 * this: it re-posts HANDLER_MOVE_PIC every 3 seconds while isRun is true, takes the headline
 * result, starts the update service and opens the detail page for a tapped carousel page. onPause
 * clears isRun and every pending message, and onResume restarts the ticks.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.FunctionPagerAdapter;
import cn.gov.mellavia.dacd.adapter.InfiniteLoopPagerAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.common.DisplayUtils;
import cn.gov.mellavia.dacd.common.MarqueeTextView;
import cn.gov.mellavia.dacd.common.MyDialogFactory;
import cn.gov.mellavia.dacd.listener.MyOnPageChangeListener;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.MD5;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import com.nordatec.mellavia.dacd.update.SwipeService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

/**
 * onCreate must call init before checkForUpdate, because init creates mdf, which checkForUpdate
 * uses to build its dialogs.
 */
public class HomeActivity extends Activity {
	private ViewPager picViewPager;
	private ViewPager funcViewPager;
	private RadioGroup galleryPoints;
	/**
	 * Indicator dots, one per decoded carousel bitmap, rebuilt on each initPicUI call.
	 */
	private RadioButton[] galleryPoint;
 
	private FunctionPagerAdapter pageAdapter;
	private LayoutInflater inflater;
	private EditText etSearch;
	private ImageView imgSearch;
	private MarqueeTextView tvPaoMa;
	private Button btnLiangHui;
	private Button btnMore;
	private Button btnVideo;
	private MyOnClick click;
	
	
	private String strSearchInfo;
	/**
	 * Gates the carousel loop: a HANDLER_MOVE_PIC tick re-posts itself only while this is true.
	 */
	private boolean isRun;

	private LinearLayout layout;
	private ProgressDialog progressDialog;
 
	
	/*图片列表*/
	private ArrayList<ListInfoBean> picList;
	// 滚动图片对应的条目，与图片一一对应
	private ArrayList<ListInfoBean> picPagerList;
	/**
	 * Latest headline list, set only on the main thread by the handler; the marquee click reads
	 * its first entry.
	 */
	private ArrayList<ListInfoBean> topTitle;
	
	private ImageView imgDirection;
	private MyDialogFactory mdf;

	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_home);
	        init();
	        checkForUpdate();
	        
	    }
	    
	    private void init(){
	    
	    	// The dialog factory gets the same handler, so anything it posts is handled in
	    	// handleMessage below.
	    	mdf = new MyDialogFactory(this, handler);
	  
			/* 各UI控件 */
			etSearch = (EditText) findViewById(R.id.home_et_search);
			imgSearch = (ImageView) findViewById(R.id.home_btn_search);
			imgDirection = (ImageView) findViewById(R.id.home_img_direction);
			btnLiangHui = (Button) findViewById(R.id.home_btn_lianghui);
			btnMore = (Button) findViewById(R.id.home_btn_more);
			btnVideo = (Button) findViewById(R.id.home_btn_video);
			picViewPager = (ViewPager) findViewById(R.id.home_viewpager_pic);
			funcViewPager = (ViewPager) findViewById(R.id.home_viewpager_funtion);
			galleryPoints = (RadioGroup) findViewById(R.id.gallery_raidogroup);
			tvPaoMa = (MarqueeTextView) findViewById(R.id.home_tv_top_news);

			// Set before initPicUI posts the first tick, so that tick keeps rescheduling itself;
			// it also means the first onResume does not post a second tick.
			isRun = true;

			// 获取Intent传递过来的图片列表等
			Intent intent = getIntent();
			// A null intent shows an error and asks the activity to close; finish does not stop
			// the rest of init from running.
			if (intent == null) {
				CommonMethod.makeNotice(this, getResources().getString(
						R.string.add_pic_err));
				finish();
			}
			etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// The keyboard's search action only hides the keyboard and consumes the event;
					// the search itself starts from the search button. Other actions return false
					// and keep their default handling.
					if(actionId==EditorInfo.IME_ACTION_SEARCH){
						InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(HomeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}
					return false;
				}
			});
			// The entry list is also read by initPicUI, so it has to be in place before initPicUI
			// runs.
			picList = intent.getParcelableArrayListExtra("intent_pic_flag");
			StringBuilder topHotNews = new StringBuilder();
			// The loop runs once and reads only picList entry 0.
			for (int i = 0; i < 1; i++) {
				topHotNews.append(CommonMethod.StringCastDateString(picList.get(i).getTime())
						+ "  ");
				topHotNews.append(picList.get(i).getTitle() + "\t");
			}			
			// 活动及网上办事结构
			pageAdapter = new FunctionPagerAdapter(this);
			funcViewPager.setAdapter(pageAdapter);
			
			View view1 = LayoutInflater.from(this).inflate(R.layout.adapter_function1, null);
			View view2 = LayoutInflater.from(this).inflate(R.layout.adapter_function2, null);
		
			funcViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int page) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		
			// 图片滚动列表自动更新
			initPicUI();
			
			// One listener is shared by all four buttons and later by the marquee; it dispatches
			// on the view id.
			click = new MyOnClick();
			imgSearch.setOnClickListener(click);
			btnMore.setOnClickListener(click);
			btnVideo.setOnClickListener(click);
			btnLiangHui.setOnClickListener(click);
			// Started last, so its result reaches the handler only after the rest of the screen is
			// set up.
			getTopNews();
	    }
	    
		/**
		 * Builds the carousel from cached files only and downloads nothing. A cached file is named
		 * by the MD5 of CommonInfo.PIC_URL plus the entry's image path, under the SD path plus
		 * PIC_SD_MDIR_PATH. For example, if the first three entries have models 5, 3 and 5 and
		 * only the first has a cached file, the carousel gets one page.
		 */
		private void initPicUI() {
			inflater = LayoutInflater.from(this);
			// 网络图片缓存路径
			String sdPath = CommonMethod.getSDPath();
			String downLoadMdir = sdPath
					+ CommonInfo.PIC_SD_MDIR_PATH;
			// Caps the scan at three entries: 2 entries give 2, 7 entries give 3.
			int countTimes = picList.size() >= 3 ? 3 : picList.size();
			List<Bitmap> listBitmap = new ArrayList<Bitmap>();
			picPagerList = new ArrayList<ListInfoBean>();
			List<String> listInfo = new ArrayList<String>();
			String picUrl;
			String tvInfo;
			for (int i = 0; i < countTimes; i++) {
				// Only entries with model "5" go into the carousel; the others are skipped before
				// any title is read.
				if (!picList.get(i).getModel().equals("5"))
					continue;
				picUrl = picList.get(i).getTypeImg(); // 一个图片的url
				tvInfo = picList.get(i).getTitle();
				listInfo.add(tvInfo);
				if (picUrl == null||picUrl.equals(""))
					continue;
				final File picFile = new File(downLoadMdir + "/"
						+ MD5.getMD5ofStr(CommonInfo.PIC_URL + picUrl));
				// An entry whose picture is not cached is skipped silently, so it gets no page and
				// no dot.
				if (picFile.exists()) {
					Bitmap bm = BitmapFactory.decodeFile(downLoadMdir
							+ "/"
							+ MD5.getMD5ofStr(CommonInfo.PIC_URL
									+ picUrl));
					listBitmap.add(bm);
					picPagerList.add(picList.get(i));
				}
			}
			// picPagerList holds the entry of each loaded bitmap, in the same order, so a page's
			// title and tap match its picture.
			if (listBitmap.size() > 0) {
				InfiniteLoopPagerAdapter pagerAdapter = new InfiniteLoopPagerAdapter(this,
						listBitmap, picPagerList, handler);
				picViewPager.setAdapter(pagerAdapter);
				// Old dots are cleared because HANDLER_INIT_PIC_SUCCESS can call this method
				// again.
				galleryPoints.removeAllViewsInLayout();
				galleryPoint = new RadioButton[listBitmap.size()];
				for (int i = 0; i < galleryPoint.length; i++) {
					layout = (LinearLayout) inflater.inflate(
							R.layout.gallery_icon, null);
					galleryPoint[i] = (RadioButton) layout
							.findViewById(R.id.gallery_radiobutton);
					// Dot ids run 0..n-1 in bitmap order.
					galleryPoint[i].setId(i);
					// Each dot is 8dp square, converted to pixels for this screen's density.
					int wh = DisplayUtils.dip2px(this, 8.0F);
					RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(wh, wh);
					galleryPoint[i].setLayoutParams(layoutParams);
					layoutParams.setMargins(4, 0, 4, 0);
					// Dots can't be tapped, so only paging changes which dot is checked.
					galleryPoint[i].setClickable(false);
					// The dot must leave its inflated parent before being added to the group,
					// since a view can have only one parent.
					layout.removeView(galleryPoint[i]);
					galleryPoints.addView(galleryPoint[i]);
				}
				picViewPager
						.setOnPageChangeListener(new MyOnPageChangeListener(
								galleryPoints, galleryPoint));
				// The first tick comes 3000 ms after the carousel is built; each later tick
				// schedules the next.
				handler.sendEmptyMessageDelayed(CommonInfo.HANDLER_MOVE_PIC, 3000);
			} else{
				// With no cached picture there is nothing to show, so the screen shows an error
				// and closes.
				CommonMethod.makeNotice(this, getString(R.string.add_pic_err));
				finish();
			}
		}
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// Restarts the tick chain only if onPause stopped it.
	    	if(!isRun){
	    		handler.sendEmptyMessageDelayed(CommonInfo.HANDLER_MOVE_PIC, 3000);
	    		isRun = true;
	    	}
	    }
	    @Override
	    protected void onPause() {
	    	this.isRun = false;
	    	// Clearing with a null token removes every queued message, so pending ticks stop, and
	    	// a headline result still queued at this point is lost.
	    	handler.removeCallbacksAndMessages(null);
	    	if(progressDialog!=null)progressDialog.cancel();
	    	super.onPause();
	    }
	    
	    /**
	     * Created in a field initializer on the main thread, so every case below runs on the UI
	     * thread.
	     */
	    private Handler handler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg){
	    		switch (msg.what) {
	    		case CommonInfo.HANDLER_MOVE_PIC://图片列表换图片
	    			// Moves one page forward with animation.
	    			picViewPager.setCurrentItem(picViewPager.getCurrentItem()+1,true);
	    			// Reschedules only while isRun is true, so after onPause the chain ends at the
	    			// tick in progress.
	    			if(isRun)
	    			handler.sendEmptyMessageDelayed(CommonInfo.HANDLER_MOVE_PIC, 3000);
	    			break;
	    		case CommonInfo.HANDLER_INIT_PIC_SUCCESS:
                    if ((progressDialog != null)) {
                        progressDialog.cancel();
                    }
                    // Rebuilds the carousel, including its dots and a new first tick.
                    initPicUI();
	    			break;
	    		case CommonInfo.HANDLER_INIT_FAIL:
	                if ((progressDialog != null)) {
	                    progressDialog.cancel();
	                }
	    			// The failure text arrives in msg.obj; the screen then closes.
	    			CommonMethod.makeNotice(HomeActivity.this, (String)msg.obj);
	    			finish();
	    			break;
	    			
	    		case CommonInfo.HANDLER_INIT_TOP_NEWS_SUCCESS://显示最新新闻底部信息
	    			// A null or empty list leaves the marquee text unchanged and gives it no click
	    			// listener.
	    			topTitle = (ArrayList<ListInfoBean>) msg.obj;
	    			if(topTitle==null || topTitle.size()==0)break;
	    			// Shows the first headline's title, four spaces, then its time string as
	    			// received.
	    			tvPaoMa.setText(topTitle.get(0).getTitle()+"    "+topTitle.get(0).getTime());
	    			// The listener is attached only here, after a non-empty list has arrived, so
	    			// the top-news click always finds an entry in topTitle.
	    			tvPaoMa.setOnClickListener(click);
	    			break;
	    		case CommonInfo.LOGIN_START_UPDATE: {
	    			CommonMethod.makeNotice(HomeActivity.this, "新版APP开始后台下载，下载完成会自动提示安装");
	                Intent intent = new Intent(HomeActivity.this,
	        					SwipeService.class);
	        			// Starts the background download service right after telling the user it
	        			// has begun.
	        			startService(intent);
	        		break;
	    		}
	        		
	    		case 99: {//响应图片滚动列表对应条目点击
	                    // arg1 is the page's index into picPagerList.
	                    int pos = msg.arg1;
	                    Intent intent = new Intent(
							HomeActivity.this,
							PicNewsDetailActivity.class);
					// Opens the picture news detail with the tapped entry's id and model and the
					// "image_news" flag.
					intent.putExtra("CONTENT_ID",picPagerList.get(pos).getId());
					intent.putExtra("MODEL_ID",picPagerList.get(pos).getModel());
					intent.putExtra("intent_flag", "image_news");
					HomeActivity.this.startActivity(intent);
	    			break;
	    		}
	    		}
	    	}
	    };
	    
	   
	    
	    private class MyOnClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.home_btn_video:
					Intent intent = new Intent(v.getContext(), DetailModel6Activity.class);
					startActivity(intent);
					break;

				case R.id.home_btn_search:
					// The text is passed under "home" as typed, empty or not.
					strSearchInfo = etSearch.getText().toString();
					Intent intent1=new Intent(HomeActivity.this,ListSearchDetailInfoActivity.class);
					intent1.putExtra("home",strSearchInfo);
					startActivity(intent1);
					break;
				case R.id.home_tv_top_news:
					Intent intent2 = new Intent(v.getContext(), DetailModel1Activity.class);
					// topTitle holds at least one entry here, because this listener is only
					// attached to the marquee after a non-empty list arrives.
					intent2.putExtra("CONTENT_ID",topTitle.get(0).getId());
					intent2.putExtra("MODEL_ID",topTitle.get(0).getModel());
					startActivity(intent2);
					break;
				case R.id.home_btn_more:

					Intent intent_more=new Intent(HomeActivity.this,ListContainImageActivity.class);
					intent_more.putExtra("intent_flag", "image_news");
					intent_more.putExtra("id", CommonInfo.PIC_ID);
					startActivity(intent_more);
					break;
				case R.id.home_btn_lianghui:
			        // An empty stored account, which is also the default when none is saved, sends
			        // the user to the login screen with bm "10". Otherwise the grid screen opens
			        // directly.
			        SharedPreferences pre = getSharedPreferences("renda_info", Context.MODE_PRIVATE);
			        String renda_info_account = pre.getString("renda_info_account", "");
			        if(renda_info_account.equals("")){
			        	Intent personsOfCommittee = new Intent(v.getContext(), LiaisonLoginActivity.class);
			        	personsOfCommittee.putExtra("temp", "人大代表登录");
			        	personsOfCommittee.putExtra("bm", "10");
						startActivity(personsOfCommittee);
			        }else{
						Intent intentComment = new Intent(v.getContext(), LiaisonGridViewSpecialAdActivity.class);
						startActivity(intentComment);			        	
			        }
					break;
				}
			}    	
	        
	    }
	    

		/**
		 * Fetches "getHeadlines" and parses it off the main thread. Only a successful parse is
		 * posted to the handler; on any of the three caught exceptions nothing is sent and the
		 * marquee keeps its text.
		 */
		private void getTopNews() {
			new Thread() {
				public void run() {
					boolean isOK = false;
					// This local shadows the field; the field is written only by the handler on
					// the main thread.
					ArrayList<ListInfoBean> topTitle = null;
					try {
						String backInfo = HttpUtils.getUrlType(
								"getHeadlines", null);
						topTitle = XmlHelper.parseNewsListInfo(
								HomeActivity.this, backInfo);
						isOK = true;
					} catch (IOException e) {
						// 获取失败时不更新头条
					} catch (XPathExpressionException e) {
					} catch (XmlBackInfoException e) {
					} finally {
						// Posting from finally with the isOK guard means exactly one message on
						// success and none on failure.
						if (isOK) {
							Message msg = handler.obtainMessage(CommonInfo.HANDLER_INIT_TOP_NEWS_SUCCESS);
							msg.obj = topTitle;
							handler.sendMessage(msg);
						}
					}
				}
			}.start();
		}
	    
		/**
		 * Any UPDATE_APP_KEY value other than the two known markers is treated as message text and
		 * shown in a single-button dialog. A new version opens the update dialog.
		 */
		private void checkForUpdate(){
			Intent intent=getIntent();
			String updateFlag;
			updateFlag=intent.getStringExtra("UPDATE_APP_KEY");
			// NEED_UPDATE_APP opens the version-update dialog; UNNEED_UPDATE_APP shows nothing.
			if(updateFlag.equals("NEED_UPDATE_APP")){
				mdf.buildSuccessDialog("版本更新");
			}else if(!updateFlag.equals("UNNEED_UPDATE_APP")){
				mdf.buildSingleBtnDialog("友情提示", updateFlag);
			}
		}
		
}
