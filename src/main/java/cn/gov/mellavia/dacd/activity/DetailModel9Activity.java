/*
 * Shows a content item's title and starts a background download of a .docx file named after its
 * content id as soon as the screen is created, then lets the user open the saved file in another
 * app. onCreate reads the intent extras, sets the screen title from the intent_flag value and
 * calls downloadDoc. The worker thread reports to the handler with what 0 on success, or what 1
 * with an error text. isInFolder guards both the download and the later open, so a content id
 * cannot resolve to a path outside the save folder.
 */
package cn.gov.mellavia.dacd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.DownLoadHelper;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 类别为9的内容列表详情页使用此Activity来显示 --- 用于加载doc文档的Activity
 */
public class DetailModel9Activity extends BaseActivity {

	/**
	 * Hidden by the handler when the download fails, so a file that was never fetched cannot be
	 * opened.
	 */
	private Button btnQueryDoc;
	private TextView titleTv;
	private String title;
	private String contentId;

	/**
	 * Picks the screen title; a non-empty value that matches none of the four known flags leaves
	 * the title unchanged.
	 */
	private String strIntentFlag;

	/**
	 * Created in downloadDoc on the UI thread and cancelled by the handler or by onPause,
	 * whichever comes first.
	 */
	private ProgressDialog progressDialog;
	
	private String modelId;

	private static final String TAG = "DetailModel9Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_model9);

		// initUI must run first, because setValue and the handler use the views it looks up.
		initUI();
		initData();
	}

	private void initUI() {
		titleTv = (TextView) findViewById(R.id.detail_model9_title_tv);
		btnQueryDoc = (Button) findViewById(R.id.detail_model9_query_doc);

		MyOnClick click = new MyOnClick();
		btnQueryDoc.setOnClickListener(click);
	}

	private void initData() {
		Intent mainIntent = getIntent();
		// A missing extra leaves contentId null, and string concatenation then turns the file name
		// into "null.docx".
		contentId = mainIntent.getStringExtra("CONTENT_ID");
		modelId = mainIntent.getStringExtra("MODEL_ID");
		title = mainIntent.getStringExtra("title");

		strIntentFlag = mainIntent.getStringExtra("intent_flag");

		// A null or empty flag falls back to the manage_name resource as the title.
		if (strIntentFlag != null && !strIntentFlag.equals("")) {
			if (strIntentFlag.equals("indictment_query")) {
				this.setTitle("起诉书查询");
			} else if (strIntentFlag.equals("law_doc")) {
				this.setTitle("其他法律文书");
			} else if(strIntentFlag.equals("jianwu")){
					this.setTitle("成都检务");
			} else if(strIntentFlag.equals("search")){
				this.setTitle("搜索");
			}
		} else {
			this.setTitle(this.getResources().getString(R.string.manage_name));
		}
		setButtonVisible(false);
		setValue();
		
		// Runs on every onCreate, so a recreated activity downloads the file again.
		downloadDoc();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views with the worker's results.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//下载完成后取消进度框
			case 0:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				break;
			case 1:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// Case 1 carries the error text in msg.obj, set by the worker in downloadDoc.
				btnQueryDoc.setVisibility(View.GONE);
				String err = (String) msg.obj;
				CommonMethod.makeNotice(DetailModel9Activity.this, err);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 下载doc文档
	 */
	private void downloadDoc(){
		// Indeterminate and cancelable, so the user can close it with Back; that only closes the
		// dialog, and the worker thread keeps running.
		progressDialog = ProgressDialog.show(this, "",getString(R.string.progress_notice), true, true);
		new Thread(){
			public void run() {
				super.run();
				// Stays false unless both checks pass; any caught exception also leaves it false,
				// so finally reports a failure.
				boolean isOK = false;
				String err = "下载doc文档失败";
				// For a content id of 57 this gives "57.docx" and the URL DOC_URL + "?cid=57".
				String fileName = contentId + ".docx";
				String url = CommonInfo.DOC_URL + "?cid=" + contentId;
				String strSavePath = CommonMethod.getSDPath() + CommonInfo.DOC_SD_MDIR_PATH;
				File path = new File(strSavePath);
				// mkdir creates only the last directory level, so the parent given by getSDPath
				// must already exist.
				if(!path.exists()){
					path.mkdir();
				}
				try {
					// The && short-circuits: if the name would resolve outside the folder (for
					// example a content id starting with "../"), no download is attempted and the
					// failure message is sent.
					if(isInFolder(path, fileName) && DownLoadHelper.downLoadPic(fileName, url, path)){
						isOK = true;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// The finally block makes each run send exactly one message, success or
					// failure, so the dialog is always dismissed.
					if(isOK){
						handler.sendEmptyMessage(0);
					}else{
						Message msg = handler.obtainMessage(1);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			}
		}.start();;
	}

	/**
	 * 判断文件名在指定目录下解析后是否仍位于该目录内
	 */
	private static boolean isInFolder(File folder, String fileName) {
		try {
			// The trailing separator stops a sibling folder from passing the prefix test:
			// "/sd/docs2/a" does not start with "/sd/docs/".
			String basePath = folder.getCanonicalPath() + File.separator;
			// Canonical paths resolve ".." segments and symbolic links before the comparison.
			return new File(folder, fileName).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
	

	@Override
	protected void onPause() {
		// Closes the dialog before another screen, such as the document viewer, takes over; a
		// later cancel from the handler has no further effect.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	/**
	 * 当Activity初始化完成后给显示界面上的标题赋值
	 */
	private void setValue() {
		// A null or empty title hides the text view instead of showing a blank line.
		if (this.title != null && !this.title.equals("")) {
			titleTv.getPaint().setFakeBoldText(true);
			titleTv.setText(this.title);
		} else {
			titleTv.setVisibility(View.GONE);
		}
	}

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.detail_model9_query_doc:
				// Rebuilds the same name and folder as downloadDoc; the two must stay in step, or
				// the wrong file is opened.
				String fileName = contentId + ".docx";
				String strSavePath = CommonMethod.getSDPath() + CommonInfo.DOC_SD_MDIR_PATH;
				// Repeats the path check; if it fails, the click does nothing.
				if (!isInFolder(new File(strSavePath), fileName)) {
					break;
				}
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The folder and name are joined with no separator, so DOC_SD_MDIR_PATH must end
				// in one to match the file downloaded via new File(path, fileName).
				Uri uri = Uri.fromFile(new File(strSavePath+fileName));
				// The viewer app is picked by this MIME type, not by the .docx extension.
				intent.setDataAndType(uri, "application/msword");
				startActivity(intent);
				break;
			}
		}
	}
}
