/*
 * Shows one picture news item. It reads the content and model ids from the launching intent and
 * fetches the item on a background thread. The outcome comes back to the main thread through the
 * handler. On success the handler calls setValue, which fills the title, date and description from
 * the first parsed bean and builds a ViewPager of every picture with one indicator dot per page.
 * Message 99 on the same handler opens ShowImgsActivity with all image URLs and a start index.
 * picInfoList is written by the worker thread and is read only after its success message has been
 * handled.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.PicNewsDetailApapter;
import cn.gov.mellavia.dacd.bean.PicNewsBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;
import cn.gov.mellavia.dacd.common.DisplayUtils;
import cn.gov.mellavia.dacd.listener.MyOnPageChangeListener;
import cn.gov.mellavia.dacd.net.HttpUtils;
import cn.gov.welrolio.dacd.exception.XmlBackInfoException;
import cn.gov.welrolio.dacd.parsedate.XmlHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 图片新闻详情界面
 */
public class PicNewsDetailActivity extends BaseActivity {

    // 新闻ID
    private String contentId;
    // 模块ID
    private String modelId;
    // 展示时间
    private TextView showDateTv;
    // 文章标题
    private TextView titleTv;
    // 新闻标题下面的信息
    private LinearLayout underTitleInfo;
    // 描述显示框
    private TextView desTv;
    // 图片新闻详情内容列表
    private ArrayList<PicNewsBean> picInfoList;
    // 图片新闻详情viewpager
    private ViewPager picViewPager;
    // 布局inflater
    private LayoutInflater inflater;
    // linear布局
    private LinearLayout layout;
    // 图片指示点
    private RadioButton[] galleryPoint;
    // 动态布局的一个标记layout
    private RadioGroup galleryPoints;
    // 等待框
    private ProgressDialog progressDialog;
    // imagerloader
    private ImageLoader imageLoader = ImageLoader.getInstance();
    // image设置
    private DisplayImageOptions options;

    /**
     * Created on the main thread, so every message, including the worker thread's result, is
     * handled on the UI thread where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            /** 正常服务器返回信息 */
            case CommonInfo.HANDLER_PIC_DETAIL_SUCCESS:
                // Both result cases dismiss the waiting dialog opened in getDetailInfo before
                // doing anything else, so the dialog never outlives the request.
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                setValue();
                break;
            /** 错误信息返回 */
            case CommonInfo.HANDLER_PIC_DETAIL_FAIL:
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // msg.obj carries the text chosen by the worker's catch blocks: a string resource,
                // or the XmlBackInfoException message as it stands.
                CommonMethod.makeNotice(PicNewsDetailActivity.this,
                        (String) msg.obj);
                break;
            /** 点击图片跳转到查看全图 */
            case 99:
                Intent intent = new Intent(PicNewsDetailActivity.this,
                        ShowImgsActivity.class);
                // The URLs are collected in list order, so index i of the array matches page i of
                // the pager; msg.arg1 is passed on as the start position, so arg1 2 opens the
                // third image.
                String[] imgUrl = new String[picInfoList.size()];
                for (int i = 0; i < picInfoList.size(); i++) {
                    imgUrl[i] = picInfoList.get(i).getImgUrl();
                }
                intent.putExtra("INTENT_KEY_SHOWIMGS_LISTIMGURLS",
                        imgUrl);
                intent.putExtra(ShowImgsActivity.INTENTKEY_INT_POSITION,
                        msg.arg1);
                startActivity(intent);
                break;
            default:
                break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_news_detail);
        // initData starts the fetch before initImageHanler builds options, and that order still
        // works: the result message is handled only after onCreate returns on this same thread, so
        // options and the loader are ready by the time setValue runs.
        setTitle("图片新闻");
        // 初始化UI控件和布局
        initUI();
        // 初始化数据
        initData();
        // 初始化图片加载器
        initImageHanler();
    }

    /**
     * 初始化UI控件和布局
     */
    private void initUI() {
        titleTv = (TextView) findViewById(R.id.pic_news_title_tv);
        showDateTv = (TextView) findViewById(R.id.pic_news_show_date);
        underTitleInfo = (LinearLayout) findViewById(R.id.pic_news_under_title_info);
        desTv = (TextView) findViewById(R.id.des_tv);
        picViewPager = (ViewPager) findViewById(R.id.new_pic_viewpager_pic);
        galleryPoints = (RadioGroup) findViewById(R.id.gallery_raidogroup);
    }


    /**
     * 初始化图片加载器
     */
    private void initImageHanler() {
        // Missing or failed images fall back to the default drawable, RGB_565 uses two bytes per
        // pixel instead of four, and each image fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.product_no_image_default)
                .showImageOnFail(R.drawable.product_no_image_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Sets up the shared singleton loader with default settings; this same imageLoader and
        // options are handed to the pager adapter in setValue.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent mainIntent = getIntent();
        // Either extra is null if the caller did not put it; the value goes into the request
        // parameters unchanged.
        contentId = mainIntent.getStringExtra("CONTENT_ID");
        modelId = mainIntent.getStringExtra("MODEL_ID");
        getDetailInfo();
    }

    /**
     * 获取图片新闻详情信息
     */
    private void getDetailInfo() {
        // The dialog is cancelable (last argument true), so back dismisses it; onPause also
        // cancels it.
        progressDialog = ProgressDialog.show(PicNewsDetailActivity.this, "",
                getString(R.string.progress_notice), true, true);
        // Network access and XML parsing run off the main thread, and the thread touches no views,
        // only the handler.
        new Thread() {
            @Override
            public void run() {
                // 创建网络请求成功与否的标识
                boolean isOK = false;
                String err = "";
                // 设置发送post请求的参数
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("contentId", contentId));
                params.add(new BasicNameValuePair("modelId", modelId));
                // The reply to the "content" request is parsed into picInfoList, and isOK becomes
                // true only if both the request and the parse finish without throwing.
                try {
                    // 获取请求返回的string
                    String backInfo = HttpUtils
                            .getUrlType("content", params);
                    picInfoList = XmlHelper.pasrsePicNews(
                            PicNewsDetailActivity.this, backInfo);
                    isOK = true;
                } catch (ClientProtocolException e) {
                    err = getString(R.string.unknow_err);
                    isOK = false;
                } catch (IOException e) {
                    err = getString(R.string.err_net);
                    isOK = false;
                } catch (XPathExpressionException e) {
                    err = getString(R.string.unknow_err);
                    isOK = false;
                } catch (XmlBackInfoException e) {
                    err = e.getMessage();
                    isOK = false;
                } catch (Exception e) {
                    err = getString(R.string.unknow_err);
                    isOK = false;
                } finally {
                    // The finally block always posts exactly one message, success with no payload
                    // or failure with err as obj, so the dialog is cancelled on every path.
                    if (isOK) {
                        handler.sendEmptyMessage(CommonInfo.HANDLER_PIC_DETAIL_SUCCESS);
                    } else {
                        Message msg = handler.obtainMessage(CommonInfo.HANDLER_PIC_DETAIL_FAIL);
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * 给控件赋值
     */
    private void setValue() {
        // 设置标题
        String title = picInfoList.get(0).getTitle();
        // All header fields are read from the first bean only; a null or empty title hides the
        // title view rather than showing a blank line.
        if (title == null || title.equals("")) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.getPaint().setFakeBoldText(true);
            titleTv.setText(title);
        }
        // 显示时间
        String date = CommonMethod.StringCastDateString(picInfoList.get(0)
                .getTime());
        // The date row is made visible only when the formatted date is non-empty, and the text is
        // prefixed with two spaces.
        if (date != null && !date.equals("")) {
            underTitleInfo.setVisibility(View.VISIBLE);
            showDateTv.setText("  " + date);
        }
        // 显示描述
        String content = picInfoList.get(0).getDescrible();
        if (content != null) {
            desTv.setText(content);
        }

        // 设置图片
        inflater = LayoutInflater.from(this);
        // The adapter receives the same handler whose case 99 opens the full image view.
        PicNewsDetailApapter pnda = new PicNewsDetailApapter(this, picInfoList,
                imageLoader, options, handler);
        picViewPager.setAdapter(pnda);
        
        // Old dots are cleared first so their count always equals picInfoList.size(), one
        // RadioButton per page.
        galleryPoints.removeAllViewsInLayout();
        galleryPoint = new RadioButton[picInfoList.size()];
        for (int i = 0; i < galleryPoint.length; i++) {
            layout = (LinearLayout) inflater.inflate(R.layout.gallery_icon,
                    null);
            galleryPoint[i] = (RadioButton) layout
                    .findViewById(R.id.gallery_radiobutton);

            // Each dot's id equals its page index, so the third dot gets id 2.
            galleryPoint[i].setId(i);
            int wh = DisplayUtils.dip2px(this, 8);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    wh, wh);
            galleryPoint[i].setLayoutParams(layoutParams);

            // The margins are set on the params object already given to the button, 4 px on each
            // side; the dots are not clickable, so paging alone changes them.
            layoutParams.setMargins(4, 0, 4, 0);
            galleryPoint[i].setClickable(false);
            // The button has to be detached from its inflated parent first, because addView throws
            // if a view already has a parent.
            layout.removeView(galleryPoint[i]);
            galleryPoints.addView(galleryPoint[i]);
        }
        picViewPager.setOnPageChangeListener(new MyOnPageChangeListener(
                galleryPoints, galleryPoint));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the dialog from staying up after the activity leaves the
        // foreground while a request is still running.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

}
