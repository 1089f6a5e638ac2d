/*
 * Shows one content item. The content and model ids are read from the launching intent, the screen
 * title is set from an optional intent_flag, and for model 1 the item is fetched on a worker
 * thread. The worker parses the response into contentApha and signals the handler with the success
 * or fail code from CommonInfo; on success, setValue fills the title, the date and author row, and
 * the web view on the main thread. Other model ids never start a request: 9 leaves the screen open
 * with a notice, and any other value finishes the activity.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ContentInfoBeanApha;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;
import cn.gov.welrolio.dacd.view.MyWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Title: DetailActivity.java
 * @Description: 新闻详情页面
 */
public class DetailActivity extends BaseActivity {

    private static final String TAG = "DetailActivity";

    // UI模块
    private TextView titleTv;
    private TextView showDateTv;
    private TextView showAuthorTv;
    private MyWebView showContentTv;
    private ProgressDialog progressDialog;
    private LinearLayout underTitleInfo;

    // 主时间传递变量
    private String strIntentFlag;

    /**
     * Both ids come from intent extras and are sent as the request's form fields; modelId also
     * decides whether a request is made at all.
     */
    private String contentId;
    private String modelId;

    /**
     * Written by the worker thread and read only in setValue, which runs from the handler's
     * success case after the worker has assigned it.
     */
    private ContentInfoBeanApha contentApha;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CommonInfo.HANDLER_DETAIL_INIT_DATA_SUCCESS:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // setValue is reached only through the success message, after the worker's
                    // parse has completed.
                    setValue();
                    break;
                case CommonInfo.HANDLER_DETAIL_INIT_DATA_FAIL:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // msg.obj holds the error text picked in getDetailDataApha's catch blocks.
                    CommonMethod.makeNotice(DetailActivity.this,
                            (String) msg.obj);
                    break;
                default:
                    break;

            }
        }

    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.detail_main_title));
        setContentView(R.layout.activity_detail);
        initUI();
        initData();
    }

    private void initUI() {
        titleTv = (TextView) findViewById(R.id.detail_title_tv);
        showDateTv = (TextView) findViewById(R.id.detail_show_date);
        underTitleInfo = (LinearLayout) findViewById(R.id.detail_under_title_info);
        showAuthorTv = (TextView) findViewById(R.id.detail_show_author);
        showContentTv = (MyWebView) findViewById(R.id.detail_show_content);
    }

    private void initData() {
        Intent mainIntent = getIntent();
        contentId = mainIntent.getStringExtra("CONTENT_ID");
        modelId = mainIntent.getStringExtra("MODEL_ID");
        strIntentFlag = mainIntent.getStringExtra("intent_flag");
        // A null or empty flag gives the manage_name title. A non-empty flag that matches none of
        // the branches leaves the detail_main_title set in onCreate unchanged.
        if (strIntentFlag != null && !strIntentFlag.equals("")) {
            if (strIntentFlag.equals("big_case")) {
                setTitle(getResources()
                        .getString(R.string.detail_top_big_case));
            } else if (strIntentFlag.equals("star")) {
                setTitle(getResources().getString(R.string.detail_top_star));
            } else if (strIntentFlag.equals("group")) {
                setTitle(getResources().getString(R.string.detail_top_group));
            } else if (strIntentFlag.equals("court")) {
                setTitle(getResources().getString(R.string.detail_top_court));
            } else if (strIntentFlag.equals("news")) {
                setTitle(getResources().getString(R.string.detail_main_title));
            } else if (strIntentFlag.equals("law_doc")) {
                setTitle("其他法律文书");
            }
        } else {
            setTitle(getResources().getString(R.string.manage_name));

        }

        // 开始向服务器读取数据
        if (modelId.equals("1")) {
            // modelId为1时请求详情数据
            getDetailDataApha();

        } else if (modelId.equals("9")) {
            // 如果是文档，拒绝访问
            CommonMethod.makeNotice(this, "doc文档不允许访问，无法解析");
        } else {
            // 其他所有类型
            finish();
            // finish() does not return from this method, so the notice call after it still runs.
            CommonMethod.makeNotice(this, "暂时不支持此类新闻显示");
        }

    }

    /**
     * 开启modelId为1的网络请求
     */
    private void getDetailDataApha() {
        // The dialog is cancelable; dismissing it does not stop the worker, whose message still
        // triggers setValue.
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.progress_notice), true, true);
        // 在子线程中请求网络，结果交由handler在主线程处理
        new Thread("DetailActivity") {
            public void run() {
                // 分别代表了成功与失败两种情况
                boolean isOK = false;
                String err = "";
                // The two ids are sent as the "contentId" and "modelId" form fields to the
                // "content" endpoint.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("contentId", contentId));
                params.add(new BasicNameValuePair("modelId", modelId));
                try {
                    // 获取结果并解析
                    String backInfo = HttpUtils.getUrlType("content", params);
                    contentApha = XmlHelper.parseCotentInfo(DetailActivity.this,
                            backInfo);
                    isOK = true;
                } catch (ClientProtocolException e) {
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } catch (IOException e) {
                    isOK = false;
                    err = getString(R.string.err_net);
                } catch (XPathExpressionException e) {
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } catch (XmlBackInfoException e) {
                    isOK = false;
                    err = e.getMessage();
                } catch (Exception e) {
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } finally {
                    // Sending from finally means each request ends in exactly one message, the
                    // success code or the fail code with its text.
                    if (isOK) {
                        handler.sendEmptyMessage(CommonInfo.HANDLER_DETAIL_INIT_DATA_SUCCESS);
                    } else {
                        Message msg = handler.obtainMessage(CommonInfo.HANDLER_DETAIL_INIT_DATA_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            };
        }.start();

    }

    /**
     * 将获取到的数据进行显示
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setValue() {

        // A non-empty title is drawn in fake bold; a null or empty title hides the view with GONE,
        // so it takes no space.
        String title = contentApha.getTitle();
        if (title != null && !title.equals("")) {
            TextPaint tp = titleTv.getPaint();
            tp.setFakeBoldText(true);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // The raw time is converted by StringCastDateString. The date row is made visible only
        // when a non-empty date results, and the author is set only inside that branch, so an
        // author without a date is not shown.
        String date = CommonMethod.StringCastDateString(contentApha.getTime());
        String author = contentApha.getAuthor();
        if (date != null && !date.equals("")) {
            underTitleInfo.setVisibility(View.VISIBLE);
            // Two leading spaces pad the date text within its row.
            showDateTv.setText("  " + date);
            if (author != null)
                showAuthorTv.setText(author);
        }

        String content = contentApha.getContent();
        // With null or empty content the web view is left untouched. Otherwise image tags are
        // stripped, JavaScript is enabled, and then setCotent receives the HTML.
        if (content != null && !content.equals("")) {
            content = CommonMethod.deleteImgTag(content);
            WebSettings webSettings = showContentTv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            showContentTv.setCotent(content);
        }

    }

}
