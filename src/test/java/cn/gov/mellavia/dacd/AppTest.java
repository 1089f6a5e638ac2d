/*
 * Shared base for the app's Robolectric tests. It keeps one server per JVM, started lazily and
 * announced through the dacd.server property, and before every test it sets up a device that is
 * online with mounted external storage. Helpers act as a user would: typing into views, starting
 * the activity an Intent names and following the splash screen into MainActivity. waitFor
 * alternates idling the main looper with real sleeps, so results posted by the app's worker
 * threads land before assertions.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.gov.mellavia.dacd.activity.MainActivity;
import cn.gov.mellavia.dacd.activity.SplashActivity;
import stubs.StandInServer;

/** Runs the app in Robolectric against the stand-in server, which the dacd.server setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static so every test class in the JVM reuses one server; the null check means startServer
	 * starts it only once.
	 */
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
			// Set only after the server starts, since the URL is built from the port the server
			// reports.
			System.setProperty("dacd.server", "http://127.0.0.1:" + server.port());
		}
	}

	/** A device with network and a mounted SD card. */
	@Before
	public void connectAndMountSdCard() {
		// With this state, CommonMethod.getSDPath returns a path and isNetworkAvailable returns
		// true over Wi-Fi.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts the activity an Intent of the app names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The Intent must name a component; if T differs from the named class, the cast fails only
		// where the caller assigns the result.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and visible, as a real launch
		// would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The text a TextView of the screen shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into fields of the screen: pairs of view id and text. */
	protected static void type(Activity activity, Object... idsAndTexts) {
		// Arguments alternate Integer id and String text; an odd count runs past the end of the
		// array.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Runs the launcher into MainActivity, as the app starts. */
	protected static MainActivity launchMain() throws Exception {
		return open(next(Robolectric.setupActivity(SplashActivity.class)));
	}

	/** The Intent of a MainActivity tab, which Robolectric's TabHost doesn't start itself. */
	protected static Intent tab(MainActivity main, String tag) {
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Scrolls the list to its last row, footer included, and lets it come to rest. */
	protected static void scrollToEnd(ListView lv) {
		AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
		// A first visible row of count-1, with one row visible out of count, puts the last row
		// (the footer) at the bottom edge; the IDLE call then acts as the scroll stopping.
		l.onScroll(lv, lv.getCount() - 1, 1, lv.getCount());
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Scrolls to the footer; the next page reaches the shown list only when the main thread runs. */
	protected static void nextPage(ListView lv) throws InterruptedException {
		int shown = lv.getAdapter().getCount();
		scrollToEnd(lv);
		// The sleep gives the loader time, and an unchanged count shows that its result waits on
		// the main looper, which nothing idles here.
		Thread.sleep(300);
		assertEquals(shown, lv.getAdapter().getCount());
	}

	/** Taps the footer row, which stands below the rows while a page loads: nothing opens. */
	protected static void tapFooter(Activity activity, ListView lv) {
		lv.performItemClick(null, lv.getCount() - 1, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Waits for the next activity that the given one starts, and returns its Intent. */
	protected static Intent next(Activity activity) throws InterruptedException {
		// peek leaves the Intent queued, so the get below returns and consumes that same Intent.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lets the app's worker threads and main looper run until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 20 ms; each round idles the main looper first, so tasks posted
		// meanwhile run before the condition is read again.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last idle flushes work posted during the final sleep, and the assertion turns a
		// timeout into a failure.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}
}
