/*
 * Shows three paged lists of news entries on one screen, one per tab, with three buttons choosing
 * which list is visible. Each tab loads pages of 15 entries on a background thread. The thread
 * posts either the parsed page or an error text to the handler. On the main thread the handler
 * appends the page, advances that tab's page number, and on the first success installs the
 * adapter, footer row and scroll listener. Scrolling the shown list to its footer row asks for the
 * next page, unless any load is still marked as running.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class NewsActivity extends Activity implements AbsListView.OnScrollListener {
    private static final String TAG = "NewsActivity";

    /**
     * One list view per tab. A list gets its adapter, footer and scroll listener only after its
     * first successful page.
     */
    private ListView lvChengJian = null;
    private ListView lvShengJian = null;
    private ListView lvGaoJian = null;

    /**
     * Each adapter stays null until its tab's first successful page. The handler tests for null to
     * choose between building the adapter and calling notifyDataSetChanged.
     */
    private ListDetailInfoAdapter adapterChengJian = null;
    private ListDetailInfoAdapter adapterShengJian = null;
    private ListDetailInfoAdapter adapterGaoJian = null;

    /**
     * Containers for the three lists. ChooseLL makes the chosen one visible and hides the other
     * two.
     */
    private LinearLayout llChengJian = null;
    private LinearLayout llShengJian = null;
    private LinearLayout llGaoJian = null;

    private ImageView imgBack = null;
    private Button btnChengJian = null;
    private Button btnShengJian = null;
    private Button btnGaoJian = null;

    /**
     * Both lists hold the three tabs in the same order. SetButtons and ChooseLL loop over them to
     * mark the chosen tab.
     */
    private ArrayList<Button> btnList = null;
    private ArrayList<LinearLayout> listViewList = null;

    /**
     * Footer rows, one separate inflated view per tab. Each is added once, shown while a next page
     * loads, hidden again on success and removed on failure.
     */
    private View footViewChengJian = null;
    private View footViewShengJian = null;
    private View footViewGaoJian = null;

    /**
     * Next page number to request for each tab. initUI sets it to 1 and only a successful page
     * advances it, so after a failure the same page number is asked for again.
     */
    private int pageIndexChengJian = 0;
    private int pageIndexShengJian = 0;
    private int pageIndexGaoJian = 0;

    /**
     * Index of the last visible row per tab. onScroll writes it and onScrollStateChanged compares
     * it with the matching count.
     */
    private int lastItemChengJian = 0;
    private int lastItemShengJian = 0;
    private int lastItemGaoJian = 0;

    /**
     * Number of loaded entries per tab. Because the footer comes right after the entries, this is
     * also the footer's row index.
     */
    private int countChengJian = 0;
    private int countShengJian = 0;
    private int countGaoJian = 0;

    /**
     * Backing lists for each tab. The adapters and the item click listeners hold these same
     * objects, so entries appended here reach both.
     */
    private ArrayList<ListInfoBean> chengJianList = null;
    private ArrayList<ListInfoBean> shengJianList = null;
    private ArrayList<ListInfoBean> gaoJianList = null;

    /**
     * Set when any load starts and cleared when one ends. While it is set, scrolling does not
     * start another request. It is static, so all three tabs share it.
     */
    private static boolean isFlash = false;

    /**
     * Shown tab: 1, 2 or 3. It is set to 1 by initUI and changed by the tab buttons. It is read by
     * the scroll callbacks and by item clicks. Being static, it is shared by every instance of
     * this activity.
     */
    private static int chooseFlag = 0;

    /**
     * Holds the most recently shown dialog. The load methods create one only while their tab's
     * list is empty, so later pages show only the footer row.
     */
    private ProgressDialog progressDialog;
    /**
     * One success code and one failure code per tab. Success messages carry the parsed page as a
     * List of ListInfoBean; failure messages carry the error text.
     */
    private static final int HANDLER_CHENGJIAN_SUCCESS = 0x01;
    private static final int HANDLER_CHENGJIAN_FAIL = 0x02;

    private static final int HANDLER_SHENGJIAN_SUCCESS = 0x03;
    private static final int HANDLER_SHENGJIAN_FAIL = 0x04;
    private static final int HANDLER_GAOJIAN_SUCCESS = 0x05;
    private static final int HANDLER_GAOJIAN_FAIL = 0x06;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * that builds the activity. So every list, adapter and view change below runs on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_CHENGJIAN_SUCCESS:
                    // Cancelled whether or not a dialog was shown for this load; the null check
                    // only covers the case where none was ever created.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // The page is appended on the UI thread, never used to replace the list, so
                    // earlier pages stay in place and the adapter sees the change at once.
                    chengJianList.addAll((List<ListInfoBean>) msg.obj);
                    // The count is updated before the next bottom check compares against it.
                    countChengJian = chengJianList.size();
                    // The listener is set again after every page. It reads the same list object,
                    // so a click on any entry loaded so far resolves correctly.
                    itemClick(lvChengJian, chengJianList);
                    // The page number moves forward only here, after a page has actually been
                    // appended.
                    pageIndexChengJian = pageIndexChengJian + 1;

                    // First page for this tab: the footer is added before setAdapter, the order
                    // older ListView versions require. It is hidden right away, so it shows only
                    // once a bottom scroll makes it visible.
                    if (adapterChengJian == null) {
                        adapterChengJian = new ListDetailInfoAdapter(
                                NewsActivity.this, chengJianList);
                        lvChengJian.addFooterView(footViewChengJian);
                        lvChengJian.setAdapter(adapterChengJian);
                        lvChengJian
                                .setOnScrollListener(NewsActivity.this);
                        footViewChengJian.setVisibility(View.GONE);
                    } else {
                        adapterChengJian.notifyDataSetChanged();
                        footViewChengJian.setVisibility(View.GONE);
                    }

                    // Clearing the shared flag lets a later bottom scroll on any tab start another
                    // load.
                    isFlash = false;

                    break;
                case HANDLER_CHENGJIAN_FAIL: {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // With the footer removed, the last visible index can reach at most count - 1.
                    // The bottom check in onScrollStateChanged then no longer matches for this
                    // tab.
                    lvChengJian.removeFooterView(footViewChengJian);
                    isFlash = false;
                    // Shows the text the worker chose: a string resource or the
                    // XmlBackInfoException message.
                    CommonMethod.makeNotice(NewsActivity.this, (String) msg.obj);
                    break;
                }

                // Same steps as the first tab's success branch, on the second tab's fields. The
                // three branches need to be kept in step when one changes.
                case HANDLER_SHENGJIAN_SUCCESS:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // The page is appended on the UI thread, never used to replace the list, so
                    // earlier pages stay in place and the adapter sees the change at once.
                    shengJianList.addAll((List<ListInfoBean>) msg.obj);
                    // The count is updated before the next bottom check compares against it.
                    countShengJian = shengJianList.size();
                    itemClick(lvShengJian, shengJianList);
                    pageIndexShengJian = pageIndexShengJian + 1;

                    if (adapterShengJian == null) {
                        adapterShengJian = new ListDetailInfoAdapter(
                                NewsActivity.this, shengJianList);
                        lvShengJian.addFooterView(footViewShengJian);
                        lvShengJian.setAdapter(adapterShengJian);
                        lvShengJian
                                .setOnScrollListener(NewsActivity.this);
                        footViewShengJian.setVisibility(View.GONE);
                    } else {
                        adapterShengJian.notifyDataSetChanged();
                        footViewShengJian.setVisibility(View.GONE);
                    }

                    isFlash = false;

                    break;
                // Same handling as the first tab's failure branch, for the second tab.
                case HANDLER_SHENGJIAN_FAIL: {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    lvShengJian.removeFooterView(footViewShengJian);
                    isFlash = false;
                    CommonMethod.makeNotice(NewsActivity.this, (String) msg.obj);
                    break;
                }


                // Same steps as the first tab's success branch, on the third tab's fields.
                case HANDLER_GAOJIAN_SUCCESS:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // The page is appended on the UI thread, never used to replace the list, so
                    // earlier pages stay in place and the adapter sees the change at once.
                    gaoJianList.addAll((List<ListInfoBean>) msg.obj);
                    // The count is updated before the next bottom check compares against it.
                    countGaoJian = gaoJianList.size();
                    itemClick(lvGaoJian, gaoJianList);
                    pageIndexGaoJian = pageIndexGaoJian + 1;

                    if (adapterGaoJian == null) {
                        adapterGaoJian = new ListDetailInfoAdapter(NewsActivity.this, gaoJianList);
                        lvGaoJian.addFooterView(footViewGaoJian);
                        lvGaoJian.setAdapter(adapterGaoJian);
                        lvGaoJian.setOnScrollListener(NewsActivity.this);
                        footViewGaoJian.setVisibility(View.GONE);
                    } else {
                        adapterGaoJian.notifyDataSetChanged();
                        footViewGaoJian.setVisibility(View.GONE);
                    }
                    isFlash = false;
                    break;
                // Same handling as the first tab's failure branch, for the third tab.
                case HANDLER_GAOJIAN_FAIL:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    lvGaoJian.removeFooterView(footViewGaoJian);
                    isFlash = false;
                    CommonMethod.makeNotice(NewsActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_news);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters here. btnList must exist before SetButtons runs. The footers, page numbers and
     * lists must exist before the first load, because the handler uses all of them when that page
     * arrives.
     */
    private void initUI() {

        lvChengJian = (ListView) this.findViewById(R.id.news_chengjian_listview);
        lvShengJian = (ListView) this.findViewById(R.id.news_shengjian_listview);
        lvGaoJian = (ListView) this.findViewById(R.id.news_gaojian_listview);

        llChengJian = (LinearLayout) this.findViewById(R.id.news_ll_chengjian);
        llShengJian = (LinearLayout) this.findViewById(R.id.news_ll_shengjian);
        llGaoJian = (LinearLayout) this.findViewById(R.id.news_ll_gaojian);

        imgBack = (ImageView) this.findViewById(R.id.news_img_back);
        btnChengJian = (Button) this.findViewById(R.id.news_btn_chengjian);
        btnShengJian = (Button) this.findViewById(R.id.news_btn_shengjian);
        btnGaoJian = (Button) this.findViewById(R.id.news_btn_gaojian);

        MyOnClick myOnClick = new MyOnClick();
        imgBack.setOnClickListener(myOnClick);
        btnChengJian.setOnClickListener(myOnClick);
        btnShengJian.setOnClickListener(myOnClick);
        btnGaoJian.setOnClickListener(myOnClick);

        AddButton();
        AddListView();

        // Each tab inflates its own footer, because one view can be attached to only one list.
        footViewChengJian = getLayoutInflater().inflate(R.layout.load, null);
        footViewShengJian = getLayoutInflater().inflate(R.layout.load, null);
        footViewGaoJian = getLayoutInflater().inflate(R.layout.load, null);
        // Pages are numbered from 1, so the first request for each tab asks for page 1.
        pageIndexChengJian = 1;
        pageIndexShengJian = 1;
        pageIndexGaoJian = 1;
        chengJianList = new ArrayList<ListInfoBean>();
        shengJianList = new ArrayList<ListInfoBean>();
        gaoJianList = new ArrayList<ListInfoBean>();

        // Starts on the first tab and loads its first page. ChooseLL is not called here, so the
        // containers keep the visibility they were inflated with.
        chooseFlag = 1;
        SetButtons(btnChengJian);
        initChengJianListData();
    }

    /**
     * The order here must match AddListView so that index i means the same tab in both lists.
     */
    private void AddButton() {
        btnList = new ArrayList<Button>();
        btnList.add(btnChengJian);
        btnList.add(btnShengJian);
        btnList.add(btnGaoJian);
    }

    private void AddListView() {
        listViewList = new ArrayList<LinearLayout>();
        listViewList.add(llChengJian);
        listViewList.add(llShengJian);
        listViewList.add(llGaoJian);
    }

    /**
     * Opens the detail screen for the tapped entry. It passes the entry's id and model, plus a tab
     * tag worked out from chooseFlag at the moment of the tap.
     */
    private void itemClick(ListView listView, final List<ListInfoBean> list) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row, shown while a page loads, has no entry in the list.
                if (position >= list.size()) {
                    return;
                }
                // No header views are added, so the row position is the list index.
                String contentId = list.get(position).getId();
                String modelId = list.get(position).getModel();
                Intent intent = new Intent(NewsActivity.this, DetailModel1Activity.class);
                intent.putExtra("CONTENT_ID", contentId);
                intent.putExtra("MODEL_ID", modelId);
                // If chooseFlag is not 1, 2 or 3, the intent goes out with no intent_flag extra.
                if (chooseFlag == 1) {
                    intent.putExtra("intent_flag", "chengjian");
                } else if (chooseFlag == 2) {
                    intent.putExtra("intent_flag", "shengjian");
                } else if (chooseFlag == 3) {
                    intent.putExtra("intent_flag", "gaojian");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * isFlash is set on the calling thread before the worker starts, so a scroll event arriving
     * meanwhile cannot start a second load. The dialog is cancelable, but cancelling it does not
     * stop the worker.
     */
    private void initChengJianListData() {

        isFlash = true;
        if (null == chengJianList || chengJianList.size() == 0) {
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.progress_notice), true, true);
        }
        // The worker is not tied to the activity lifecycle. Its message still reaches the handler
        // after onPause.
        new Thread(TAG) {

            public void run() {
                boolean isOK = false;
                String err = "";
                ArrayList<ListInfoBean> chengjianTempList = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The worker reads pageIndexChengJian when run starts. Only the handler changes
                // it, and only after this request succeeds.
                params.add(new BasicNameValuePair("localId", CommonInfo.NEWS_ID));
                params.add(new BasicNameValuePair("pageIndex",
                        String.valueOf(pageIndexChengJian)));
                params.add(new BasicNameValuePair("pageSize", "15"));

                try {

                    // This empty list is replaced by the parse result on success. If a call
                    // throws, this variable is not sent anywhere.
                    chengjianTempList = new ArrayList<>();
                    String backInfo = HttpUtils.getUrlType("localList",
                            params);

                    chengjianTempList = XmlHelper.parseNewsListInfo(
                            NewsActivity.this, backInfo);

                    // A null or empty page counts as a failure. If a page past the last entry
                    // comes back empty, the user sees the unknown-error notice and the footer is
                    // removed.
                    if (null == chengjianTempList
                            || chengjianTempList.size() <= 0) {
                        isOK = false;
                        err = getString(R.string.unknow_err);
                    } else {
                        isOK = true;
                    }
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
                    // The message is sent from finally, so each run ends with exactly one message.
                    // That message is what clears isFlash on the main thread.
                    if (isOK) {
                        // The page goes to the handler, which appends it on the UI thread.
                        handler.sendMessage(handler.obtainMessage(HANDLER_CHENGJIAN_SUCCESS, chengjianTempList));
                    } else {
                        Message msg = handler.obtainMessage(HANDLER_CHENGJIAN_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Loads the second tab's next page with the same steps as initChengJianListData, using its own
     * fields, message codes and fixed localId.
     */
    private void initShengJianListData() {

        isFlash = true;
        if (null == shengJianList || shengJianList.size() == 0) {
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.progress_notice), true, true);
        }
        new Thread(TAG) {

            public void run() {
                boolean isOK = false;
                String err = "";
                ArrayList<ListInfoBean> shengjianTempList = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The second tab's source id is a literal here, while the first tab's comes from
                // CommonInfo.
                params.add(new BasicNameValuePair("localId", "107"));
                params.add(new BasicNameValuePair("pageIndex",
                        String.valueOf(pageIndexShengJian)));
                params.add(new BasicNameValuePair("pageSize", "15"));

                try {

                    shengjianTempList = new ArrayList<>();
                    String backInfo = HttpUtils.getUrlType("localList",
                            params);

                    shengjianTempList = XmlHelper.parseNewsListInfo(
                            NewsActivity.this, backInfo);

                    if (null == shengjianTempList
                            || shengjianTempList.size() <= 0) {
                        isOK = false;
                        err = getString(R.string.unknow_err);
                    } else {
                        isOK = true;
                    }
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
                        // The page goes to the handler, which appends it on the UI thread.
                        handler.sendMessage(handler.obtainMessage(HANDLER_SHENGJIAN_SUCCESS, shengjianTempList));
                    } else {
                        Message msg = handler
                                .obtainMessage(HANDLER_SHENGJIAN_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Loads the third tab's next page with the same steps as initChengJianListData, using its own
     * fields, message codes and fixed localId.
     */
    private void initGaoJianListData() {

        isFlash = true;
        if (null == gaoJianList || gaoJianList.size() == 0) {
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.progress_notice), true, true);
        }
        new Thread(TAG) {

            public void run() {
                boolean isOK = false;
                String err = "";
                ArrayList<ListInfoBean> gaojianTempList = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("localId", "108"));
                params.add(new BasicNameValuePair("pageIndex",
                        String.valueOf(pageIndexGaoJian)));
                params.add(new BasicNameValuePair("pageSize", "15"));

                try {

                    gaojianTempList = new ArrayList<>();
                    String backInfo = HttpUtils.getUrlType("localList",
                            params);

                    gaojianTempList = XmlHelper.parseNewsListInfo(
                            NewsActivity.this, backInfo);

                    if (null == gaojianTempList
                            || gaojianTempList.size() <= 0) {
                        isOK = false;
                        err = getString(R.string.unknow_err);
                    } else {
                        isOK = true;
                    }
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
                        // The page goes to the handler, which appends it on the UI thread.
                        handler.sendMessage(handler.obtainMessage(HANDLER_GAOJIAN_SUCCESS, gaojianTempList));
                    } else {
                        Message msg = handler
                                .obtainMessage(HANDLER_GAOJIAN_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Only the dialog is closed. A running load keeps going, and its result is still delivered to
     * the handler.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Highlights the chosen button and makes it unclickable, so tapping the shown tab again does
     * nothing. The other two are reset and re-enabled.
     */
    private void SetButtons(Button button) {
        for (int i = 0; i < btnList.size(); i++) {
            if (btnList.get(i).equals(button)) {
                button.setBackgroundColor(getResources().getColor(
                        R.color.inspect_text_color_press));
                button.setClickable(false);
            } else {
                btnList.get(i).setClickable(true);
                btnList.get(i).setBackgroundColor(
                        getResources().getColor(R.color.inspect_text_color));
            }
        }
    }

    /**
     * Shows the chosen container and hides the others. View.equals is identity, so the container
     * passed in must be one of the three fields.
     */
    private void ChooseLL(LinearLayout ll) {
        for (int i = 0; i < listViewList.size(); i++) {
            if (listViewList.get(i).equals(ll)) {
                ll.setVisibility(View.VISIBLE);
            } else {
                listViewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A single click listener serves the back image and the three tab buttons, telling them apart
     * by view id.
     */
    private class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.news_img_back:
                    NewsActivity.this.finish();
                    break;

                case R.id.news_btn_chengjian:
                    chooseFlag = 1;
                    SetButtons(btnChengJian);
                    ChooseLL(llChengJian);
                    // A tab loads only while its list is empty. If its first load failed, the next
                    // tap retries; a tab that already has entries is not refreshed.
                    if (chengJianList == null || chengJianList.size() == 0) {
                        initChengJianListData();
                    }
                    break;

                case R.id.news_btn_shengjian:
                    chooseFlag = 2;
                    SetButtons(btnShengJian);
                    ChooseLL(llShengJian);
                    if (shengJianList == null || shengJianList.size() == 0) {
                        initShengJianListData();
                    }
                    break;

                case R.id.news_btn_gaojian:
                    chooseFlag = 3;
                    SetButtons(btnGaoJian);
                    ChooseLL(llGaoJian);
                    if (gaoJianList == null || gaoJianList.size() == 0) {
                        initGaoJianListData();
                    }

                default:
                    break;
            }
        }

    }

    /**
     * Records only the shown tab's last visible index, chosen by chooseFlag. Example:
     * firstVisibleItem 5 and visibleItemCount 11 give 15, the footer row when 15 entries are
     * loaded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 判断是滚动到底部
        if (chooseFlag == 1) {
            lastItemChengJian = (firstVisibleItem + visibleItemCount) - 1;
        } else if (chooseFlag == 2) {
            lastItemShengJian = (firstVisibleItem + visibleItemCount) - 1;
        } else if (chooseFlag == 3) {
            lastItemGaoJian = (firstVisibleItem + visibleItemCount) - 1;
        }
    }

    /**
     * Starts loading the next page when the last visible index equals the loaded count, which
     * means the footer row is in view. Example: 15 items put the footer at index 15. Only the
     * shown tab is checked.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 满足条件后执行相关操作
        if (chooseFlag == 1 && lastItemChengJian == countChengJian) {
            // A zero count means no page has arrived yet. The index check alone could then match
            // with no footer present, so loading is left to the tab button.
            if (countChengJian != 0) {
                // isFlash is shared, so while any tab's load is running, no tab pages on scroll.
                if (!isFlash) {
                    // The footer is shown before the request starts. It is hidden again on success
                    // or removed on failure.
                    footViewChengJian.setVisibility(View.VISIBLE);
                    initChengJianListData();
                }
            }
        }

        // Same bottom check for the second tab, run only while it is the shown tab.
        if (chooseFlag == 2 && lastItemShengJian == countShengJian) {
            if (countShengJian != 0) {
                if (!isFlash) {
                    footViewShengJian.setVisibility(View.VISIBLE);
                    initShengJianListData();
                }
            }
        }

        // Same bottom check for the third tab, run only while it is the shown tab.
        if (chooseFlag == 3 && lastItemGaoJian == countGaoJian) {
            if (countGaoJian != 0) {
                if (!isFlash) {
                    footViewGaoJian.setVisibility(View.VISIBLE);
                    initGaoJianListData();
                }
            }
        }
    }
}
