/*
 * Hosts the app's main tabbed screen. init reads a picture list and an update flag from the
 * launching intent and passes both to the home tab; the update flag is also put on the more tab's
 * intent. It registers each tab's content intent under a tag and switches tabs by tag when a
 * bottom radio button is checked. A guide overlay covers the bottom until it is tapped or Back is
 * pressed. Pressing Back twice within 2 seconds clears the saved account and password and then
 * kills the process.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity{

	private static final String TAB_HOME = "HOME_ACTIVITY";
	public static final String TAB_ABOUT = "ABOUT_ACTIVITY";
	public static final String TAB_CONNECT = "CONNECT_ACTIVITY";
	public static final String TAB_MATRIX = "MATRIX_ACTIVITY";
	public static final String TAB_MORE = "MORE_ACTIVITY";
	
	/**
	 * Time in milliseconds of the last Back press that showed the exit notice.
	 */
	private long mExitTime;
	private TabHost mTabHost;
	private RadioGroup mRadioGroup;
	private ArrayList<ListInfoBean> picList;
	private String updateFlag;
	private ImageView imgUpdatePoint;
	//底部新手引导布局
	private RelativeLayout bottomGuideLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
	}
	
	private void init() {
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio_button_group);
		Intent intent = getIntent();
		if (intent == null) {
			CommonMethod.makeNotice(MainActivity.this, getResources().getString(R.string.add_pic_err));
			finish();
		}
		// The picture list is forwarded unchanged to the home tab.
		picList = intent.getParcelableArrayListExtra("intent_pic_flag");
		
		updateFlag = intent.getStringExtra("UPDATE_APP_KEY");
		//底部新手引导布局
		bottomGuideLayout = (RelativeLayout) findViewById(R.id.main_guide_layout);
		bottomGuideLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomGuideLayout.setVisibility(View.GONE);
			}
		});
		
		imgUpdatePoint = (ImageView) findViewById(R.id.main_update_point);
		// Only the exact value "NEED_UPDATE_APP" shows the update indicator.
		if (updateFlag.equals("NEED_UPDATE_APP") ) {
			imgUpdatePoint.setVisibility(View.VISIBLE);
		} else {
			imgUpdatePoint.setVisibility(View.GONE);
		}
		mTabHost = getTabHost();
		// Tab for home
		Intent iHome = new Intent(this, HomeActivity.class);
		// The extras are put on the intent before it is given to setContent for the home tab.
		iHome.putParcelableArrayListExtra("intent_pic_flag", picList);
		iHome.putExtra("UPDATE_APP_KEY", updateFlag);
		// Tab for about
		Intent iAbout = new Intent(this, AboutUsActivity.class);
		// Tab for connect
		Intent iConnect = new Intent(this, ConnectConfigActivity.class);

		// Tab for matrix
		Intent iMatrix = new Intent(this, ChengJianMatrixActivity.class);

		// Tab for more
		Intent iMore = new Intent(this, MoreActivity.class);
		
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_HOME)
				.setIndicator(TAB_HOME)
				.setContent(iHome));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_ABOUT)
				.setIndicator(TAB_ABOUT)
				.setContent(iAbout));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_CONNECT)
				.setIndicator(TAB_CONNECT)
				.setContent(iConnect)
				);
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_MATRIX)
				.setIndicator(TAB_MATRIX)
				.setContent(iMatrix)
				);
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE)
				.setIndicator(TAB_MORE)
				.setContent(iMore));
		iMore.putExtra("UPDATE_APP_KEY", updateFlag);

		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_HOME)
				.setIndicator(TAB_HOME)
				.setContent(iHome));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_ABOUT)
				.setIndicator(TAB_ABOUT)
				.setContent(iAbout));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_CONNECT)
				.setIndicator(TAB_CONNECT)
				.setContent(iConnect)
				);

		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE)
				.setIndicator(TAB_MORE)
				.setContent(iMore));
			
		// set home tab as default
		mTabHost.setCurrentTabByTag(TAB_HOME);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio button id maps to a tab tag; an id outside these four changes
						// nothing.
						switch (checkedId) {

						case R.id.main_tab_home:
							mTabHost.setCurrentTabByTag(TAB_HOME);
							break;
						case R.id.main_tab_about:
							mTabHost.setCurrentTabByTag(TAB_ABOUT);
							break;
						case R.id.main_tab_connect:
							mTabHost.setCurrentTabByTag(TAB_CONNECT);
							break;
						case R.id.main_tab_more:
							mTabHost.setCurrentTabByTag(TAB_MORE);
							break;

						default:
							break;
						}
					}
				});

	}
	
	/**
	 * 再次按一次程序提示退出程序重写方法
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true ;
		// While the guide is showing, Back only hides it; both the down and the up event are
		// consumed here, because flag stays true.
		if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && bottomGuideLayout.getVisibility() == View.VISIBLE) {
			bottomGuideLayout.setVisibility(View.GONE);
		} else if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN 
				&& event.getRepeatCount() ==0 ) {
			// Example: a press at 0 ms shows the notice and records 0; a press at 1500 ms exits; a
			// press at 2500 ms would instead show the notice again.
			if  (System.currentTimeMillis() - mExitTime > 2000) {
				CommonMethod.makeNotice(MainActivity.this, "再按一次返回键退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				SharedPreferences sp;
				sp = getSharedPreferences("renda_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The stored account and password under "renda_info" are blanked and committed
				// before the process ends.
				editor.putString("renda_info_account", "");
				editor.putString("renda_info_pwd", "");
				editor.commit();
				// The app's own process is killed, which ends every activity at once instead of
				// finishing only this one.
				int id = android.os.Process.myPid();
				if (id!=0) {
					android.os.Process.killProcess(id);
				}
			}
		} else {
			// Other keys, Back up-events and repeated Back presses get the default handling.
			flag = super.dispatchKeyEvent(event);
		}
		return flag ;
		
	}
}
