/*
 * Tests of the splash start-up path and of the banner download helper. Robolectric.setupActivity
 * runs SplashActivity through its start-up against the test server, and next() reads the Intent it
 * starts. Results are checked through that Intent's extras, the files in the external
 * procuratorate_cache folder and the "settings" preferences. One test changes the static
 * StandInServer.version and restores "1.1" in a finally block, so the other tests see the same
 * server state.
 */
package cn.gov.mellavia.dacd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.gov.mellavia.dacd.activity.MainActivity;
import cn.gov.mellavia.dacd.activity.SplashActivity;
import cn.gov.mellavia.dacd.net.DownLoadHelper;
import stubs.StandInServer;

public class LaunchTest extends AppTest {
	@Test
	public void splashCachesBannersAndOpensMainWithUpdate() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent main = next(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// With the server at version 1.1, the main Intent is flagged NEED_UPDATE_APP and carries
		// ten banner entries. Five files are cached, and "ver" is saved as 1.1.
		assertEquals("NEED_UPDATE_APP", main.getStringExtra("UPDATE_APP_KEY"));
		assertEquals(10, main.getParcelableArrayListExtra("intent_pic_flag").size());
		assertEquals(5, new File(Environment.getExternalStorageDirectory(), "procuratorate_cache").list().length);
		assertEquals("1.1", splash.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("ver", null));
	}

	/** A banner whose connection drops after part of it leaves no file that the next start takes as cached. */
	@Test
	public void aBannerCutOffMidwayIsNotCached() throws Exception {
		// Port 0 lets the system pick a free port. The backlog is 1, and the socket is bound to
		// loopback only, so this test is its only client.
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = ss.accept()) {
				// SO_LINGER on with a zero timeout makes close() send a reset instead of a normal
				// end of stream, so the client sees a broken connection.
				s.setSoLinger(true, 0);
				// Reads the request before answering, so the client's request write completes
				// before the response starts.
				s.getInputStream().read(new byte[1000]);
				// The header promises 100 bytes, but only 10 follow, so the body is cut short.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes());
				// Keeps the socket open briefly so the client receives the partial body before the
				// reset.
				Thread.sleep(300);
			} catch (Exception e) {
			}
		}).start();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		try {
			// The download must throw IOException on the short body; fail() catches a normal
			// return.
			DownLoadHelper.downLoadPic("cut", "http://127.0.0.1:" + ss.getLocalPort() + "/b.jpg", dir);
			fail();
		} catch (IOException expected) {
		} finally {
			// Closing in finally frees the port whether or not the download threw.
			ss.close();
		}
		// No file named "cut" may remain for a later start to treat as cached.
		assertFalse(new File(dir, "cut").exists());
	}

	@Test
	public void sameVersionOnServerMeansNoUpdate() throws Exception {
		// StandInServer.version is static and shared by every test, so the finally block restores
		// it even if the assertion fails.
		StandInServer.version = "1.0";
		try {
			Intent main = next(Robolectric.setupActivity(SplashActivity.class));
			assertEquals("UNNEED_UPDATE_APP", main.getStringExtra("UPDATE_APP_KEY"));
		} finally {
			StandInServer.version = "1.1";
		}
	}

	@Test
	public void noNetworkOrNoSdCardShowsDialogAndCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, which must produce the connection-error
		// dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertDialogCloses(R.string.splash_connect_err);
		connectAndMountSdCard();
		// After connectAndMountSdCard, only the storage state is set to removed, so the second
		// dialog must be the SD-card error.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertDialogCloses(R.string.splash_sd_card_err);
	}

	/**
	 * Starts a fresh splash, compares the latest dialog's message with the string resource, clicks
	 * the positive button and waits for the splash to finish. It then requires that no Activity
	 * was started.
	 */
	private static void assertDialogCloses(int message) throws InterruptedException {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(splash::isFinishing);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
