/*
 * Loads the list of vote options on a worker thread, shows them through a ConnectVoteAdapter, and
 * posts the user's marked options plus free text back to the server. Both network calls run off
 * the main thread and report only through handler message codes: 0 and 1 for loading success or
 * failure, 2 and 3 for submission success or failure. The adapter field doubles as the loaded
 * flag, so the submit button only shows a notice until code 0 has been handled. The account string
 * comes from the launching intent and goes into every submission.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ConnectVoteAdapter;
import cn.gov.mellavia.dacd.bean.ConnectorVoteBean;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.mellavia.dacd.net.XmlBulider;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Title: ConnectorVoteActivity.java
 * @Description: 投票活动
 */
public class ConnectorVoteActivity extends BaseActivity {

    private Button commitBtn;
    private ListView connectLv;
    private EditText contentEt;
    /**
     * Stays null until a load succeeds; the click handler checks it to refuse submitting before
     * any options exist.
     */
    private ConnectVoteAdapter cva;
    /**
     * Shared by loading and submission: each start replaces it, and every handler case and onPause
     * cancel whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned by the loading thread and handed to the adapter only in the handler's case 0, which
     * runs after that thread has sent its message.
     */
    private List<ConnectorVoteBean> cvbLv;
    /**
     * Read once in onCreate from the "account" extra and passed as the first argument to
     * buildConnectorVoteSub on each submission.
     */
    private String account;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // A new adapter is built on each successful load; assigning cva here is what
                    // makes the submit button start a submission.
                    cva = new ConnectVoteAdapter(ConnectorVoteActivity.this,
                            cvbLv);
                    connectLv.setAdapter(cva);
                    break;
                case 1:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    // msg.obj carries the error text chosen in initData's catch blocks.
                    CommonMethod.makeNotice(ConnectorVoteActivity.this,
                            (String) msg.obj);
                    break;
                case 2:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    CommonMethod.makeNotice(ConnectorVoteActivity.this, "提交成功");
                    // After a successful submission the screen closes instead of reloading the
                    // options.
                    finish();
                    break;
                case 3:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    CommonMethod.makeNotice(ConnectorVoteActivity.this,
                            (String) msg.obj);
                    break;
                default:
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投票活动");
        setContentView(R.layout.activity_connect_vote);
        account = getIntent().getStringExtra("account");
        // initUI runs first so the views and click listener exist before any handler message can
        // use them.
        initUI();
        initData();
    }

    private void initUI() {
        commitBtn = (Button) findViewById(R.id.connector_vote_sub);
        connectLv = (ListView) findViewById(R.id.connector_vote_lv);
        contentEt = (EditText) findViewById(R.id.connector_vote_contents);

        commitBtn.setOnClickListener(new MyClick());
    }

    // 初始化数据
    private void initData() {
        // The last argument makes the dialog cancelable; dismissing it does not stop the thread,
        // whose later message still fills the list.
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.progress_notice), true, true);
        new Thread() {
            @Override
            public void run() {
                // 分别代表了成功与失败两种情况
                boolean isOK = false;
                String err = "";
                try {
                    // Passing null sends no form fields; the raw response goes straight to the XML
                    // parser, which builds the bean list.
                    String backInfo = HttpUtils.getUrlType(
                            "llpt_Get_LlyGxqhdTpnr", null);
                    cvbLv = XmlHelper.parseConnectorVoteXml(
                            ConnectorVoteActivity.this, backInfo);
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
                    if (isOK) {
                        // Sending from finally means each load ends in exactly one message, either
                        // code 0 or code 1 with the error text.
                        handler.sendEmptyMessage(0);
                    } else {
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
        // The dialog is cancelled so it does not outlive the visible screen; the worker thread
        // keeps running and its message still reaches the handler.
        if (progressDialog != null)
            progressDialog.cancel();
        super.onPause();
    }

    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.connector_vote_sub:
                    // 投票选项尚未加载成功时无可提交的内容
                    if (cva == null) {
                        CommonMethod.makeNotice(ConnectorVoteActivity.this, "获取数据失败");
                        break;
                    }
                    progressDialog = ProgressDialog.show(
                            ConnectorVoteActivity.this, "",
                            getString(R.string.progress_notice), true, true);
                    // The list is read on the main thread before the worker starts and is passed
                    // on with the marks the user set through the adapter.
                    final List<ConnectorVoteBean> subLv = cva.getmList();
                    new Thread() {
                        @Override
                        public void run() {
                            boolean isOk = false;
                            String err = "";
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            // The whole vote travels as one XML string in the single form field
                            // "xml". It is built from the account, the text box content and the
                            // option list.
                            params.add(new BasicNameValuePair("xml",
                                    XmlBulider.buildConnectorVoteSub(account, contentEt
                                            .getText().toString(), subLv)));
                            try {
                                String result = HttpUtils.getUrlType(
                                        "llpt_Add_TpJg", params);
                                // Success is decided only by whether the response contains
                                // "success=true". Any other body becomes code 3 with the
                                // server-error message.
                                if (result.contains("success=true")) {
                                    isOk = true;
                                } else {
                                    isOk = false;
                                    err = "服务器异常，请稍后再试";
                                }
                            } catch (ClientProtocolException e) {
                                // Unlike the loading path, submission failures use fixed strings
                                // rather than string resources or the exception's message.
                                err = "服务器异常，请稍后再试";
                            } catch (IOException e) {
                                err = "请检查您的手机网络，请稍后再试";
                            } catch (Exception e) {
                                err = "服务器异常，请稍后再试";
                            } finally {
                                if (isOk) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    Message msg = handler.obtainMessage(3);
                                    msg.obj = err;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }.start();
                    break;
                default:
                    break;
            }
        }

    }
}
