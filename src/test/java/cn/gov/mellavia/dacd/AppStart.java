/*
 * A smoke run of the whole launch. AppTest sets up the server and the device, launchMain follows
 * the splash screen into MainActivity, and the current tab's activity is then built from its own
 * Intent. The home screen's texts are printed depth-first, and its decor view is drawn into a
 * bitmap and written out as a PNG.
 */
package cn.gov.mellavia.dacd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.gov.mellavia.dacd.activity.MainActivity;

/**
 * The app's start, with Robolectric as the device: the stand-in server, then the launcher
 * (SplashActivity) on a device with network and a mounted SD card, into MainActivity, whose current
 * tab's own Intent is started, since Robolectric's TabHost starts no tab activity. Prints what the
 * home screen shows and saves it as target/home.png. Run: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTest {
	@Test
	public void start() throws Exception {
		System.out.println("server: " + System.getProperty("dacd.server"));
		MainActivity main = launchMain();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		System.out.println("current tab: " + tab.getComponent().getClassName());
		Activity home = open(tab);
		// The sleep lets background loads finish; waitFor with an always-true condition then only
		// idles the main looper once, so their posted results reach the views before printing.
		Thread.sleep(1000);
		waitFor(() -> true);
		View root = home.getWindow().getDecorView();
		print(root);
		// Width and height come from layout under the configured screen size; createBitmap refuses
		// a zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}

	private static void print(View view) {
		// A hidden group's whole subtree is skipped, even children that are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
