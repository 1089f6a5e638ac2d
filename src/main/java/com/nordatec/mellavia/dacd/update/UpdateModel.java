/*
 * Checks a plain-text version file on a server for the given package. When the listed version name
 * differs from the installed one, it stores the new version, download URL and optional note in the
 * "settings" preferences. update fetches the file with 6-second connect and read timeouts,
 * handleResp scans it for the package's four-line block, needsUpdate compares versions, and
 * saveUpdateInfo writes the values that SwipeService later reads as "src".
 */
package com.nordatec.mellavia.dacd.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import cn.gov.mellavia.dacd.common.CommonInfo;

/**
 *	获取即将下载的应用程序版本信息<br> 
 *	支持通过检查返回是否有新的相应服务器中的服务版本，新版本存储于<br>
 *	FILE: settings.xml <br/> 
 *	KEY:   ver, src, ext (see CDP_update.txt)
 */
public class UpdateModel
{
	private Context context;
	private static final String DEFAULT_URL = CommonInfo.server("http://203.0.113.10:7777/cd/CDP_update.txt");
	private static final String TAG = "UpdateModel";
	
	public UpdateModel(Context ctx){
		// Keeps the application context, so holding this object does not keep an activity alive.
		context = ctx.getApplicationContext();
	}
	/**
	 * @param pkgname 包名
	 * @return 如果返回大于0，代表有可更新的版本
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public int update(String pkgname) throws ClientProtocolException, IOException 
	{
		return update(pkgname, DEFAULT_URL);
	}
	/**
	 * @param pkgname 包名
	 * @param urlget 版本信息的链接
	 * @return  如果返回大于0，代表有可更新的版本
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public int update(String pkgname, String urlget) throws ClientProtocolException, IOException
	{
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 6000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 6000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient client = new DefaultHttpClient(httpParameters);
		/* make GET method instance */
		HttpGet request = new HttpGet(urlget);
		HttpResponse httpResponse = client.execute(request);
		// Only a 200 response is parsed; any other status returns UNCHECKED without touching the
		// stored settings, while network failures are thrown to the caller.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			return handleResp(httpResponse.getEntity(), pkgname);
		}
		return CommonInfo.UNCHECKED;
	}
	
	/**
	 * 处理服务器端回复信息
	 * @param resp 资源
	 * @param pkgname 应用程序包名
	 * @return 有新版本时为1，否则为0
	 * @throws UnsupportedEncodingException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	private int handleResp(HttpEntity resp,String pkgname) 
		throws UnsupportedEncodingException, IllegalStateException, IOException 
	{
		// Reads the body as UTF-8 lines; the finally block closes the reader on every exit.
		BufferedReader br = new BufferedReader(new InputStreamReader(resp.getContent(), "UTF-8")); 
		try {
			String line = null;
			// i counts the lines kept for the matching block: 0 is the package name, 1 the
			// version, 2 the download URL and 3 the ext note.
			int i = 0;
			String[] val = new String[4];
			while ((line = br.readLine()) != null) {
				try {
					Log.i(TAG, line);
					// Lines before a case-insensitive match of pkgname are skipped, so the file
					// may hold blocks for several packages.
					if (i == 0 && !line.equalsIgnoreCase(pkgname)) {
						continue;
					}
					val[i] = line;
					if (++i == 4) {
						// The fourth line counts as a note only when it starts with "ext". Its
						// first four characters are dropped, so "ext:bug fixes" becomes "bug
						// fixes", and any other fourth line becomes null.
						if (val[i - 1].substring(0, 3).equalsIgnoreCase("ext")) {
							val[i - 1] = val[i - 1].substring(4);
						}
						else {
							val[i - 1] = null;
						}
						break;
					}
				}
				catch(Exception ex){
					continue;
				}
			}
			// False when pkgname was never found, since val[0] is then null.
			if (pkgname.equalsIgnoreCase(val[0])) {
				String v = val[1];
				// A block with fewer than three lines leaves the version or URL null and is
				// reported as needing no update.
				if (v != null && val[2] != null && needsUpdate(v)) {
					saveUpdateInfo(v, val[2], val[3]);
					return CommonInfo.CHECKED_NEED_UPGRADE;
				}
			}
			return CommonInfo.CHECKED_NO_NEED;
		}
		finally {
			br.close();
			Log.d(TAG, "DONE Handle Http Resp");
		}
	}
	/**
	 * 比较里面客户端的版本是否和下载到的版本一致
	 * 
	 * @param v    服务器端获取到的版本号
	 * @return 如果版本不一致，则肯定要更新
	 */
	private boolean needsUpdate(String v){
		try {
			String curVer = getVersionName();
			// Plain string inequality, not ordering: a server version older than the installed one
			// still counts as an update.
			if(curVer.equals(v)){
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/** 
	 * 将新版本信息存储到settings中
	 * @param ver 下载的版本
	 * @param src 下载的版本资源
	 * @param comment  更新信息
	 */
	private void saveUpdateInfo(String ver, String src, String comment)
	{
		// Nothing is written when the version or URL is missing, so earlier stored values stay.
		if (ver==null || src==null) {
			Log.e(TAG, "Server Configuration Error");
			return; // just ignore this update
		}
		//存储下载的内容
		SharedPreferences settings = context.getSharedPreferences("settings", 
				Context.MODE_PRIVATE); // 创建Xml文件 
		SharedPreferences.Editor editor = settings.edit(); // 创建Editor
		editor.putString("ver", ver); // 存入值
		editor.putString("src", src);
		// With no note, a previously stored "ext" value is left in place.
		if (comment != null) { // 存入更新注释
			editor.putString("ext", comment); // 有可能该参数没有！
		}
		// commit writes synchronously, so the values are stored before update returns its result.
		editor.commit(); // 提交
	}
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0表示不获取额外信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		// Can be null when the manifest sets no version name; needsUpdate then treats the versions
		// as different.
		return packInfo.versionName;
	}
}
