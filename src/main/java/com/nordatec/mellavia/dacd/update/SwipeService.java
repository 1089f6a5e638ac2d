/*
 * Started service that downloads the update APK whose URL is stored under "src" in the "settings"
 * preferences, checks that it is signed with the same certificates as the running app, and opens
 * the system installer on it. onStartCommand reads the URL and derives the file name, then hands
 * the work to a background thread running mdownApkRunnable. Failures are reported through handler
 * as a notice, and every path ends in stopSelf.
 */
package com.nordatec.mellavia.dacd.update;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.gov.mellavia.dacd.common.CommonMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class SwipeService extends Service {

	/**
	 * Only tested for null to decide whether to start the download; the APK itself goes to the
	 * private files directory.
	 */
	private String sdCardPath;
	/**
	 * Set on each start request and then read by the runnable on its worker thread.
	 */
	private String apkUrl;
	/**
	 * File name under getFilesDir() that each download overwrites.
	 */
	private String saveFileName;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is only started, and it stops itself when its work ends.
		return null;
	}

	/**
	 * Built when the service object is created on the main thread, so notices posted from the
	 * download thread are shown on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			CommonMethod.makeNotice(SwipeService.this, (String) msg.obj);
		}
	};
	@Override
	public void onCreate() {
	}

	/**
	 * Returns true only when both the archive and the installed app report at least one signature
	 * and their signature sets are equal, so order does not matter. An unparsable archive or a
	 * missing own package gives false.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (own.signatures == null || own.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			// Set to false on every failure path; the finally block reads it to decide whether to
			// post the failure notice.
			boolean isOK = true;
			try {
				Log.i("update start", "update start");
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(20000);
				conn.connect();
				// Any status other than 200, including redirects, counts as failure.
				if (conn.getResponseCode() == 200) {
					InputStream input = conn.getInputStream();
					// 保存在本应用的私有目录，校验签名后其他应用无法替换该文件
					File file = getFilesDir();
					if (!file.exists()) {
						file.mkdir();
					}
					// 保存的文件为(应用私有目录 + "/" + 下载链接中的文件名)
					String apkPath = file + "/" + saveFileName;
					File apkFile = new File(apkPath);
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buffer = new byte[1024];
					Log.i("start download", "start download");
					// Copies in 1 KB chunks until read returns -1 at the end of the stream.
					while (true) {
						int len = input.read(buffer);
						if (len == -1) {
							break;
						}
						fos.write(buffer, 0, len);
					}
					fos.close();
					input.close();
					// 安装程序需要读取该文件，只开放读权限
					apkFile.setReadable(true, false);
					// A mismatching file is removed before anything can install it. The return
					// still runs the finally block, which reports the failure and stops the
					// service.
					if (!isSignedLikeThisApp(apkPath)) {
						apkFile.delete();
						isOK = false;
						return;
					}
					// 根据路径 来启动安装程序
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Needed because the activity is started from a service context, which has no
					// task of its own.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					startActivity(intent);
				} else {
					isOK = false;
				}
			} catch (MalformedURLException e) {
				isOK = false;
			} catch (IOException e) {
				isOK = false;
			} finally {
				if (!isOK) {
					Message msg = handler.obtainMessage();
					msg.obj = "更新文件下载失败";
					handler.sendMessage(msg);
				}
				// Runs on success too: by then the installer has been launched, so the service has
				// nothing left to do.
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获取SD卡路径
		sdCardPath = CommonMethod.getSDPath();

		// Same preferences file that UpdateModel.saveUpdateInfo writes, so "src" is only present
		// after an update check has found a differing version.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		apkUrl = settings.getString("src", null);
		saveFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		if (sdCardPath != null) {
			Log.i("sdCard exsit", "sdCard exsit");
			// 下载并安装程序
			Thread updateThread = new Thread(mdownApkRunnable);
			updateThread.start();
		} else {
			Message msg = handler.obtainMessage();
			msg.obj = "请插入SD卡";
			handler.sendMessage(msg);
			stopSelf();
		}
		// Not restarted by the system if killed; a new download needs a new start request.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
	}
}
