package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.gov.mellavia.dacd.activity.MainActivity;
import cn.gov.mellavia.dacd.activity.SplashActivity;

public class LaunchTest extends AppTest {
	@Test
	public void splashOpensMainWithPictureList() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent main = next(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("NEED_UPDATE_APP", main.getStringExtra("UPDATE_APP_KEY"));
		assertEquals(10, main.getParcelableArrayListExtra("intent_pic_flag").size());
	}
}
