/*
 * Second page of the complaint: it takes the ProComplaintsBean built on the first page and adds
 * the accused person's name, company and complaint content. Submit validates these three fields,
 * copies them into the bean through setBean, then sends the bean as XML to the submitForms service
 * under module code "09" on a worker thread. A successful reply with a non-empty message is
 * treated as a query code and shown on ShowBackNumActivity. Any other outcome shows an error
 * notice.
 */
package cn.gov.mellavia.dacd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.FormBean;
import cn.gov.mellavia.dacd.bean.ProComplaintsBean;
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
 * 投诉维权界面
 * 
 */
public class ProComplaintsNextActivity extends BaseActivity
{

	// 内部参数
	private ProgressDialog progressDialog; // 进度条
	/**
	 * Shared by the click listener, the worker thread and the handler; the handler reads the
	 * account from it for the result screen.
	 */
	private ProComplaintsBean pcb;

	// UI控件
	private EditText nameEt;
	private EditText companyEt;
	private EditText contentEt;

	private Button uploadBtn;
    private Button subBtn;
    private Button cancleBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_complaints2);
		setTitle("违法违纪投诉");
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI()
	{
		// Click事件
		MyClick mc = new MyClick();
		// Must have been put under "FORM_BEAN" by the previous screen, because setBean and the
		// handler use it without a null check.
		pcb=(ProComplaintsBean) getIntent().getSerializableExtra("FORM_BEAN");

		nameEt = (EditText) findViewById(R.id.pro_complaints2_name);
		companyEt = (EditText) findViewById(R.id.pro_complaints2_company);
		contentEt=(EditText) findViewById(R.id.pro_complaints2_contents);

		uploadBtn=(Button) findViewById(R.id.pro_complaints2_upload);
		subBtn=(Button) findViewById(R.id.pro_complaints2_submit);
		cancleBtn=(Button) findViewById(R.id.pro_complaints2_pre);
		
		uploadBtn.setOnClickListener(mc);
		subBtn.setOnClickListener(mc);
		cancleBtn.setOnClickListener(mc);
	}

	/**
	 * 数据验证
	 * 
	 * @return
	 */
	private boolean checkData()
	{
		boolean boolResult = true;
		
			// Fields are checked in the order name, company, content, and only the first missing
			// one is reported.
			if(nameEt.getText().toString().equals(""))
			{
				CommonMethod.makeNotice(this, "请输入姓名");
				nameEt.setFocusable(true);
				boolResult=false;
			}else{
				
				String inputCompany=companyEt.getText().toString();
				
				// The company is required here, unlike on the first page.
				if((inputCompany!=null)&&!inputCompany.equals(""))
				{
					
					String inputContent = contentEt.getText().toString();
					
					if((inputContent==null)||inputContent.equals(""))
					{
						CommonMethod.makeNotice(this, "反应内容不能为空");
						contentEt.setFocusable(true);
						boolResult=false;
					}	
					
				}else{
					CommonMethod.makeNotice(this, "输入单位不能为空");
					companyEt.setFocusable(true);
					boolResult=false;
				}
				
			}
			
			
		return boolResult;
	}
	
	/**
	 * 设置实体Bean数据
	 */
	private void setBean(){
		// Must run before the XML is built, since the request serializes pcb as it stands at that
		// moment.
		pcb.setBfyrxm(nameEt.getText().toString());
		pcb.setBfyrdw(companyEt.getText().toString());
		pcb.setFynr(contentEt.getText().toString());
	}

	
	/*
	 * 屏幕暂停
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		if(progressDialog!=null)
		{
			progressDialog.cancel();
		}
		super.onPause();
	}

	/**
	 * 按钮点击事件
	 */
	private class MyClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{

				case R.id.pro_complaints2_upload:
					
					
					// The photo screen is opened without waiting for a result.
					Intent intent = new Intent(ProComplaintsNextActivity.this,
							IDPhotoActivity.class);
					startActivity(intent);
					break;
				case R.id.pro_complaints2_pre:
					// Returns to the first page, whose fields are still filled in.
					finish();
					break;
				case R.id.pro_complaints2_submit:
					
					if(checkData())
					{
						// 提交第二个界面的数据及第一个页面数据
						setBean();
						progressDialog = ProgressDialog.show(
								ProComplaintsNextActivity.this, "",
								getString(R.string.progress_notice), true, true);
						new Thread()
						{
							@Override
							public void run()
							{

								boolean isOk = false; // 表示连接是否成功
								String err = ""; // 错误信息

								FormBean fb = null; // 投诉维权表单

								// 网络请求部分
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								// "09" is the module code, and the handler passes the same value
								// on to the result screen.
								params.add(new BasicNameValuePair("bm",
										"09"));
								params.add(new BasicNameValuePair("xml",
										XmlBulider.buildProComXml(pcb,null)));

								String backInfo; // 返回信息
								try
								{
									backInfo = HttpUtils.getUrlType(
											"submitForms",
											params);

									fb = XmlHelper.parseFormInfo2(
											ProComplaintsNextActivity.this,
											backInfo);
									
									// Success needs both "true" and a non-empty message, because
									// that message is the query code given to the user; a null
									// parse result throws here and ends in the generic catch.
									if(fb.GetSuccess().equals("true"))
									{
										if(((fb.GetMessage()!=null)&&!fb.GetMessage().equals("")))
										{
											isOk=true;
										}else{
											isOk=false;
											err="查询码获取失败，请稍后再试";
										}
									}else{
										isOk=false;
										err=fb.GetMessage();
									}

								}
								catch (ClientProtocolException e)
								{
									// Every failure maps to the same fixed server-error text,
									// except an IOException, which gets a network hint instead.
									err = "服务器异常，请稍后再试";
								}
								catch (IOException e)
								{
									err = "请检查您的手机网络，请稍后再试";
								}
								catch (XPathExpressionException e)
								{
									err = "服务器异常，请稍后再试";
								}
								catch (XmlBackInfoException e)
								{
									err = "服务器异常，请稍后再试";
								}
								catch (Exception e)
								{
									err = "服务器异常，请稍后再试";
								} finally {
									if(isOk)
									{
										Message msg = handler.obtainMessage(0);
										// The success payload is the query code itself.
										msg.obj=fb.GetMessage();
										handler.sendMessage(msg);
									}
									else
									{
										Message msg =  handler.obtainMessage(1);
										msg.obj=err;
										handler.sendMessage(msg);
									}
								}
							}
						}.start();
					
					}
					
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 消息发送实体
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		/**
		 * 消息接收
		 */
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if(progressDialog != null)
					{
						progressDialog.cancel();
					}
					// On success the result screen gets the query code as "findPwd", the
					// submitter's account from the first page and the module code, while this
					// screen stays on the back stack.
					Intent intent = new Intent(ProComplaintsNextActivity.this, ShowBackNumActivity.class);
					intent.putExtra("findPwd", (String)msg.obj);
					intent.putExtra("account", pcb.getFyrzh());
					//投诉维权的模块编号
					intent.putExtra("bm", "09");
					startActivity(intent);
					// Passing zero for both animations switches to the result screen with no
					// transition.
					overridePendingTransition(0, 0);
					
					break;
				case 1:
					// 取消提示框
					if(progressDialog != null)
					{
						progressDialog.cancel();
					}
					// 提示
					CommonMethod.makeNotice(ProComplaintsNextActivity.this,
							(String) msg.obj);
					
					break;
				default:
					break;
			}
		}
	};

}
