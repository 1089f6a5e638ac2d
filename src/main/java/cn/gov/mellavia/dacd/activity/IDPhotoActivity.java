/*
 * Takes a photo with the system camera, previews it and uploads it as Base64 JPEG text on a worker
 * thread. onActivityResult fills photo, and the upload button only proceeds once photo is set.
 * upload() posts exactly one message to handler, which closes the progress dialog and then either
 * finishes with RESULT_OK and the AnnexBean in the "annex" extra or shows the error. A calling
 * form passes that result to the static addAnnex.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.AnnexBean;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 拍摄证件照片并上传，上传成功后以AnnexBean（extra "annex"）作为结果返回
 */
public class IDPhotoActivity extends Activity {

	/**
	 * Request code that onActivityResult checks, so only this camera result is taken as the photo.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;

	private Button btnTake;
	private Button btnUpload;
	private Button btnBack;
	private ImageView imgPhoto;

	private Bitmap photo;
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				CommonMethod.makeNotice(IDPhotoActivity.this, "上传成功");
				Intent intent = new Intent();
				intent.putExtra("annex", (AnnexBean) msg.obj);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 1:
				CommonMethod.makeNotice(IDPhotoActivity.this, (String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_photo);
		btnTake = (Button) findViewById(R.id.take_id_front);
		imgPhoto = (ImageView) findViewById(R.id.photp_viewer);
		btnUpload = (Button) findViewById(R.id.upload_idphoto);
		btnBack = (Button) findViewById(R.id.back_idphoto);
		MyOnClick click = new MyOnClick();
		btnTake.setOnClickListener(click);
		btnUpload.setOnClickListener(click);
		btnBack.setOnClickListener(click);
	}

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_id_front:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, REQUEST_TAKE_PHOTO);
				break;
			case R.id.upload_idphoto:
				if (photo == null) {
					CommonMethod.makeNotice(IDPhotoActivity.this, "请先拍摄证件照片");
				} else {
					upload();
				}
				break;
			case R.id.back_idphoto:
				finish();
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK
				&& data != null && data.getExtras() != null) {
			// With no output location, the camera returns only a small thumbnail in the "data"
			// extra, and that thumbnail is what gets previewed and uploaded. A null bitmap keeps
			// any earlier photo.
			Bitmap bm = (Bitmap) data.getExtras().get("data");
			if (bm != null) {
				photo = bm;
				imgPhoto.setImageBitmap(photo);
			}
		}
	}

	/**
	 * 表单页面的onActivityResult调用：上传成功时把返回的附件加入附件列表
	 */
	public static List<AnnexBean> addAnnex(List<AnnexBean> annexList, int resultCode, Intent data) {
		// A result other than RESULT_OK, or a null intent, returns the list untouched, possibly
		// still null. A null list is replaced by a new one, so callers must keep the returned
		// reference.
		if (resultCode == RESULT_OK && data != null) {
			if (annexList == null) {
				annexList = new ArrayList<AnnexBean>();
			}
			annexList.add((AnnexBean) data.getParcelableExtra("annex"));
		}
		return annexList;
	}

	/**
	 * 上传照片
	 */
	private void upload() {
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.progress_notice), true, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90. NO_WRAP keeps the Base64 text free of line breaks inside the form parameter.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		final String fileContent = Base64.encodeToString(out.toByteArray(),
				Base64.NO_WRAP);
		// Gives a name such as idphoto_<millis>.jpg, and the same name is stored in the AnnexBean
		// on success.
		final String fileName = "idphoto_" + System.currentTimeMillis() + ".jpg";
		new Thread() {
			public void run() {
				boolean isOK = false;
				String err = "";
				AnnexBean annex = null;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("fileName", fileName));
				params.add(new BasicNameValuePair("file", fileContent));
				try {
					String backInfo = HttpUtils.getUrlType(
							CommonInfo.UPLOAD_FILE, params);
					FormBean formBean = XmlHelper.parseFormInfo2(
							IDPhotoActivity.this, backInfo);
					// The server message is used as the error text on failure and as the fjdz
					// value when success is "true".
					err = formBean.GetMessage();
					if ("true".equals(formBean.GetSuccess())) {
						annex = new AnnexBean();
						annex.setFjlx("jpg");
						annex.setFjdz(formBean.GetMessage());
						annex.setFjxsmc(fileName);
						isOK = true;
					}
				} catch (ClientProtocolException e) {
					err = getString(R.string.unknow_err);
				} catch (IOException e) {
					err = getString(R.string.err_net);
				} catch (XmlBackInfoException e) {
					err = e.getMessage();
				} catch (Exception e) {
					err = getString(R.string.unknow_err);
				} finally {
					if (isOK) {
						Message msg = handler.obtainMessage(0);
						msg.obj = annex;
						handler.sendMessage(msg);
					} else {
						if (err == null || err.equals("")) {
							err = getString(R.string.commit_fail);
						}
						Message msg = handler.obtainMessage(1);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	@Override
	protected void onPause() {
		// Only the dialog closes here. The worker thread still finishes and posts its message.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}
}
