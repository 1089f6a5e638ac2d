/*
 * Syncs a picture directory on external storage with the pictures named by the first five list
 * entries, counting only entries whose model is "5". Each wanted URL is keyed by its MD5 hash,
 * which also serves as the file name. Files whose names are not wanted keys are deleted, and
 * wanted files already on disk are not fetched again. The remaining URLs are downloaded one at a
 * time through the single-file overload. The list method returns true on every path that does not
 * throw.
 */
package cn.gov.mellavia.dacd.net;

import android.content.Context;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.welrolio.dacd.exception.NoSdCardException;
import cn.gov.welrolio.dacd.parsedate.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载图片的帮助类
 */
public class DownLoadHelper {

	/**
	 * 下载图片
	 * 
	 * @param picList
	 *            下载图片的相关信息
	 * @param context
	 *            上下文参数
	 * @return 总是返回true
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws NoSdCardException
	 */
	public static boolean downLoadPic(List<ListInfoBean> picList, Context context)
			throws MalformedURLException, IOException, NoSdCardException {
		String sdPath = CommonMethod.getSDPath();// SD卡路径
		if (sdPath == null) {
			throw new NoSdCardException(
					context.getString(R.string.splash_sd_card_err));
		}
		String downLoadMdir = sdPath + CommonInfo.PIC_SD_MDIR_PATH;
		File picDirFile = new File(downLoadMdir);
		if (!picDirFile.exists()) {
			picDirFile.mkdir();
		}
		int countTimes = 0;// 需要循环的次数
		Map<String, String> urlMap = new HashMap<String, String>();// 保存图片下载信息
		// 根据listinfo个数判断,如果大于5，只取其中前5个上的图片，否则列表里面有多少个图片就取
		// 多少个图片的路径来进行图片下载
		if (picList.size() >= 5) {
			countTimes = 5;
		} else {
			countTimes = picList.size();
		}
		for (int i = 0; i < countTimes; i++) {
			// 最新列表及文章页面为上面的图片显示样式
			if (picList.get(i).getModel().equals("5")) {
				String url = CommonInfo.PIC_URL
						+ picList.get(i).getTypeImg();
				// A duplicate URL hashes to the same key and overwrites its map entry, so it is
				// downloaded once.
				String key = MD5.getMD5ofStr(url);
				urlMap.put(key, url);
			}
		}
		File[] oldPic = picDirFile.listFiles();
		if (oldPic.length > 0) {
			for (int j = 0; j < oldPic.length; j++) {
				// 如果已存在的文件中不包含图片目标列表中的图片，则删除已存在的图片
				if (!urlMap.containsKey(oldPic[j].getName())) {
					oldPic[j].delete();
				} else {// 如果包含，移除map中该文件下载任务
					// After this loop, the map holds only pictures not yet on disk.
					urlMap.remove(oldPic[j].getName());
				}
			}
		}
		// 不为0表示有无下载文件或者下载失败的，去下载文件
		if (urlMap.size() > 0) {// 遍历该集合下载图片
			Iterator<String> iter = urlMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String value = urlMap.get(key);
				// An IOException from one download propagates out of this method, so the URLs
				// still left in the map are not attempted.
				if (!downLoadPic(key, value, picDirFile)) {
					// 下载失败，删除文件
					File downFile = new File(picDirFile + "/" + key);
					if (downFile.exists()) {
						downFile.delete();
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * 下载单张图片
	 * 
	 * @param fileName
	 *            图片URL的MD5值，作为图片文件名，防止重复
	 * @param downloadUrl
	 *            图片的路径
	 * @param savePathDir
	 *            储存路径
	 * @return 下载成功返回true
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static boolean downLoadPic(String fileName, String downloadUrl,
			File savePathDir) throws MalformedURLException, IOException {
		boolean result = false;
		URL url = new URL(downloadUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only a 5-second connect timeout is set here.
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		File picFile = new File(savePathDir, fileName);
		// Any status other than 200 writes no file and returns false.
		if (conn.getResponseCode() == 200) {// 如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
			// Opening the stream creates the file, or truncates an existing one, before any data
			// arrives.
			FileOutputStream outputStream = new FileOutputStream(picFile);// 文件的储存路径
			InputStream inputStream = null;
			try {
				inputStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
				}
				outputStream.flush();
				// Set only after the full copy and flush, so an exception during reading leaves it
				// false, and the finally block removes the partial file.
				result = true;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				outputStream.close();
				// 下载中断时删除不完整的文件，下次启动重新下载
				if (!result) {
					picFile.delete();
				}
			}
		}
		conn.disconnect();
		return result;
	}
}
