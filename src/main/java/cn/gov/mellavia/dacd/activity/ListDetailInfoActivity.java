/*
 * Shows a paged list of entries for a local id taken from the launching intent, titled according
 * to an intent flag, and opens a detail screen when an entry is tapped. getData starts a worker
 * thread that requests one page with localId, pageIndex and pageSize, parses the XML reply and
 * reports success or an error text to the handler. The handler runs on the main thread. It appends
 * the page to listDetailInfo, builds the adapter and footer on the first success, and refreshes
 * the adapter after later ones. Scroll callbacks track the last visible position, and reaching the
 * footer position with no load running requests the next page.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ListDetailInfoAdapter;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class ListDetailInfoActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ListView lvData;
    private ProgressDialog progressDialog;
    private List<ListInfoBean> listTempInfo;
    private ArrayList<ListInfoBean> listDetailInfo;
    private View footView;
    /**
     * Set to true when a load starts and cleared once a page has been appended, so scrolling
     * cannot start a second load while one is running.
     */
    private static boolean isFlash = false;
    /**
     * Number of entries loaded so far, which is also the adapter position of the footer row.
     */
    private int count;
    private int lastItem = 0;
    private int pageSize = 10;
    /**
     * One-based number of the next page to request.
     */
    private int pageIndex;
    private ListDetailInfoAdapter adapter;
    private String strFlag;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        init();
    }

    private void init() {
        Intent intent = this.getIntent();
        // The flag picks the title here and is passed on to the detail screen, and id is sent to
        // the server as localId.
        strFlag = intent.getStringExtra("intent_flag");
        id = intent.getStringExtra("id");
        // A null or empty flag falls through to the default manage title, and an unmatched flag
        // leaves the title unchanged.
        if (strFlag != null && !strFlag.equals("")) {
            if (strFlag.equals("big_case")) {
                setTitle(getResources().getString(
                        R.string.detail_top_big_case));
            } else if (strFlag.equals("star")) {
                setTitle(getResources().getString(R.string.detail_top_star));
            } else if (strFlag.equals("group")) {
                setTitle(getResources().getString(R.string.detail_top_group));
            } else if (strFlag.equals("court")) {
                setTitle(getResources().getString(R.string.detail_top_court));
            } else if (strFlag.equals("indictment_query")) {
                setTitle(getResources().getString(
                        R.string.doc_top_name));
            } else if (strFlag.equals("law_doc")) {
                setTitle(getResources()
                        .getString(R.string.detail_top_law_doc));
            } else if (strFlag.equals("case_describe_law")) {
                setTitle("以案说法");
            } else if (strFlag.equals("image_news")) {
                setTitle("图片新闻");
            } else if (strFlag.equals("describe")) {
                setTitle("本院概况");
            } else if (strFlag.equals("institution")) {
                setTitle("机构设置");
            } else if (strFlag.equals("open")) {
                setTitle("公开规定");
            } else if (strFlag.equals("jianwu")) {
                setTitle("成都检务");
            } else if (strFlag.equals("phone_paper")) {
                setTitle("正义手机报");
            } else if (strFlag.equals("renmin")) {
                setTitle("人民检察院的性质、职权职责");
            } else if (strFlag.equals("gongzuo")) {
                setTitle("工作机制");
            } else if (strFlag.equals("open")) {
                setTitle("人民检察院检务公开二十项");
            }
        } else {
            setTitle(getResources().getString(R.string.manage_name));
        }
        setButtonVisible(true);

        lvData = (ListView) findViewById(R.id.list_data);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long rowId) {
                // The footer row, shown while a page loads, has no entry in the list.
                if (index >= listDetailInfo.size()) {
                    return;
                }
                String contentId = listDetailInfo.get(index).getId();
                String modelId = listDetailInfo.get(index).getModel();
                // Stays null for any model other than "1" or "9", so such a tap does nothing.
                Intent intent = null;
                if (modelId.equals("1")) {
                    intent = new Intent(ListDetailInfoActivity.this,
                            DetailModel1Activity.class);
                    intent.putExtra("intent_flag", strFlag);
                    // Model 9 also receives the entry title, while model 1 gets only the flag and
                    // the two ids.
                    intent.putExtra("CONTENT_ID", contentId);
                    intent.putExtra("MODEL_ID", modelId);
                } else if (modelId.equals("9")) {
                    intent = new Intent(ListDetailInfoActivity.this,
                            DetailModel9Activity.class);
                    String title = listDetailInfo.get(index).getTitle();
                    intent.putExtra("intent_flag", strFlag);
                    intent.putExtra("CONTENT_ID", contentId);
                    intent.putExtra("MODEL_ID", modelId);
                    intent.putExtra("title", title);
                }
                // Only models 1 and 9 have a detail screen
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // The footer is inflated once and reused for every later page load.
        footView = getLayoutInflater().inflate(R.layout.load, null);
        listDetailInfo = new ArrayList<ListInfoBean>();
        // The first request asks for page 1, and each successful parse moves this on by one.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void onPause() {
        // The dialog is cancelable and may still be showing, so it is closed before the screen
        // leaves the foreground.
        if(progressDialog != null){
			progressDialog.cancel();
		}
        super.onPause();
    }

    private void getData() {
        isFlash = true;
        // Only the first page shows a blocking dialog. Later pages rely on the footer row shown by
        // onScrollStateChanged.
        if (listDetailInfo == null || listDetailInfo.size() == 0) {
            progressDialog = ProgressDialog.show(ListDetailInfoActivity.this,
                    "", getString(R.string.progress_notice), true, true);
        }
        // Replaced before each request, so a success appends only the page that was just fetched.
        listTempInfo = new ArrayList<ListInfoBean>();
        new Thread() {
            public void run() {
                boolean isOK = false;
                String err = "";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("localId", id));
                params.add(new BasicNameValuePair("pageIndex", String
                        .valueOf(pageIndex)));
                params.add(new BasicNameValuePair("pageSize", String
                        .valueOf(pageSize)));
                try {
                    // Runs on the worker thread because the network call blocks. With pageSize 10,
                    // the first call sends pageIndex 1 and the next sends 2.
                    String backInfo = HttpUtils.getUrlType("localList", params);
                    listTempInfo = XmlHelper.parseNewsListInfo(ListDetailInfoActivity.this, backInfo);
                    isOK = true;
                    // pageIndex moves on only after a page has been parsed without an exception;
                    // the handler appends the page and moves count on.
                    pageIndex++;
                } catch (ClientProtocolException e) {
                    // ClientProtocolException is a subclass of IOException, so it must be caught
                    // before the IOException clause, and it reports the generic error rather than
                    // the network one.
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } catch (XPathExpressionException e) {
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } catch (XmlBackInfoException xe) {
                    isOK = false;
                    // The message carried by the parse exception is shown to the user as it is.
                    err = xe.getMessage();
                } catch (IOException e) {
                    isOK = false;
                    err = getString(R.string.err_net);
                } catch (Exception e) {
                    isOK = false;
                    err = getString(R.string.unknow_err);
                } finally {
                    // Whatever path the request took, exactly one message reaches the handler.
                    if (isOK) {
                        handler.sendEmptyMessage(CommonInfo.HANDLER_GET_INFO_SUCCESS);
                    } else {
                        Message msg = handler.obtainMessage(CommonInfo.HANDLER_GET_INFO_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Created on the main thread as a field initializer, so messages sent from the worker thread
     * are handled on the main thread, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CommonInfo.HANDLER_GET_INFO_SUCCESS:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // The parsed page is appended here on the main thread, together with the
                    // adapter update below.
                    listDetailInfo.addAll(listTempInfo);
                    // After two full pages of 10, count is 20 and the footer sits at position 20.
                    count = listDetailInfo.size();
                    if (adapter == null) {
                        adapter = new ListDetailInfoAdapter(
                                ListDetailInfoActivity.this, listDetailInfo);
                        // The footer is added before setAdapter so the ListView wraps the adapter
                        // with room for it.
                        lvData.addFooterView(footView);
                        lvData.setAdapter(adapter);
                        // The scroll listener is attached only after the first page exists, so an
                        // empty list never triggers a page load.
                        lvData.setOnScrollListener(ListDetailInfoActivity.this);
                        // The footer stays hidden until a scroll-triggered load makes it visible
                        // again.
                        footView.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                        footView.setVisibility(View.GONE);
                    }
                    isFlash = false;
                    break;
                case CommonInfo.HANDLER_GET_INFO_FAIL:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    CommonMethod.makeNotice(ListDetailInfoActivity.this,
                            (String) msg.obj);
                    // On failure the footer row is taken out of the list and the error text is
                    // shown as a notice.
                    lvData.removeFooterView(footView);
                    break;
            }
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This is the adapter position of the last visible row. For example, with 10 entries plus
        // the footer, a first visible item of 3 and 8 visible rows give 3 + 8 - 1 = 10, which is
        // the footer position.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A new page loads when scrolling changes state while the footer position (equal to count)
        // is the last visible row and no load is running.
        if (lastItem == count && !isFlash) {
            footView.setVisibility(View.VISIBLE);
            getData();
        }
    }
}
