/*
 * Fetches one record from a server and shows its fields. onCreate calls init, which reads the
 * account, title and record id from the launching Intent, binds eleven TextViews and starts
 * getData. getData sends the request and parses the XML reply on a worker thread, stores the
 * result in bean, and then posts message 1 on success or message 2 with an error text. The handler
 * runs on the main thread and either fills every view from bean or shows the error notice. bean is
 * shared between the two threads and is read only after message 1 arrives.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.LiaisonQueryDetailBean;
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

public class LiaisonSuggestQueryDetailActivity extends BaseActivity {

	private TextView jsm;

	private TextView xm;

	private TextView xb;

	private TextView mz;

	private TextView dw;

	private TextView yx;

	private TextView dh;

	private TextView sfz;

	private TextView yjbt;

	private TextView yjnr;

	private TextView hfnr;

	private String strYjbt;

	private String account;

	private String strYjxxbh;

	private ProgressDialog progressDialog;

	/**
	 * Written by the worker thread in getData and read by the handler only in case 1, which is
	 * sent after the assignment.
	 */
	private LiaisonQueryDetailBean bean;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				jsm.setText(bean.getJsm());
				xm.setText(bean.getXm());
				xb.setText(bean.getXb());
				mz.setText(bean.getMz());
				dw.setText(bean.getDw());
				yx.setText(bean.getYx());
				dh.setText(bean.getDh());
				sfz.setText(bean.getSfz());
				yjbt.setText(bean.getYjbt());
				yjnr.setText(bean.getYjnr());
				hfnr.setText(bean.getHfnr());

				break;
			// msg.obj holds the error text chosen in getData's catch blocks.
			case 2:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonMethod.makeNotice(LiaisonSuggestQueryDetailActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liaison_suggest_query_detial);
		init();
	}

	private void init() {
		Intent intent = this.getIntent();
		account = intent.getStringExtra("account");
		strYjbt = intent.getStringExtra("YJBT");
		strYjxxbh = intent.getStringExtra("YJXXBH");
		// A missing or empty YJBT extra falls back to a fixed title.
		if (strYjbt == null || strYjbt.equals("")) {
			setTitle("联络员意见详情");
		} else {
			setTitle(strYjbt);
		}

		jsm = (TextView) findViewById(R.id.liaison_suggest_query_detail_jsm);
		xm = (TextView) findViewById(R.id.liaison_suggest_query_detail_xm);
		xb = (TextView) findViewById(R.id.liaison_suggest_query_detail_xb);
		mz = (TextView) findViewById(R.id.liaison_suggest_query_detail_mz);
		dw = (TextView) findViewById(R.id.liaison_suggest_query_detail_dw);
		yx = (TextView) findViewById(R.id.liaison_suggest_query_detail_yx);
		dh = (TextView) findViewById(R.id.liaison_suggest_query_detail_dh);
		sfz = (TextView) findViewById(R.id.liaison_suggest_query_detail_sfz);
		yjbt = (TextView) findViewById(R.id.liaison_suggest_query_detail_yjbt);
		yjnr = (TextView) findViewById(R.id.liaison_suggest_query_detail_yjnr);
		hfnr = (TextView) findViewById(R.id.liaison_suggest_query_detail_hfnr);

		// Started once per onCreate, after every view is bound, so the handler can write to them
		// whenever the reply arrives.
		getData();
	}

	@Override
	protected void onPause() {
		// Closes any open dialog so it does not stay on screen once the activity is paused.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	private void getData() {
		// Network and parsing run off the main thread, and only the handler touches views.
		new Thread() {
			public void run() {
				boolean isOK = false;
				String err = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("account", account));
					params.add(new BasicNameValuePair("contentId", strYjxxbh));

					// Sends account and contentId (the YJXXBH extra) to the named service and
					// returns the reply text, which XmlHelper turns into bean.
					String backInfo = HttpUtils.getUrlType("llpt_Get_LlyYjXq", params);
					bean = XmlHelper.parseLiaisonSuggestQueryDatail(LiaisonSuggestQueryDetailActivity.this, backInfo);
					isOK = true;
				} catch (ClientProtocolException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XPathExpressionException e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} catch (XmlBackInfoException e) {
					isOK = false;
					err = e.getMessage();
				} catch (IOException e) {
					isOK = false;
					err = getString(R.string.err_net);
				} catch (Exception e) {
					isOK = false;
					err = getString(R.string.unknow_err);
				} finally {
					// Sending from finally means each request ends with one message, success or
					// failure.
					if (isOK) {
						handler.sendEmptyMessage(1);
					} else {
						Message msg = handler.obtainMessage(2);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			};
		}.start();
	}

}
