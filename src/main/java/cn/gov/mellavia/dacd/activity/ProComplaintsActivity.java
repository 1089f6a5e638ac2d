/*
 * Collects the first page of a complaint: account, phone, name, company and email. The get-code
 * button checks the phone format, then asks the server's validateNumber service on a worker
 * thread. The handler keeps the returned message as the expected code, together with the number it
 * was sent to. The next button runs checkData against those two fields. If it passes, the inputs
 * are packed into a ProComplaintsBean and handed to ProComplaintsNextActivity.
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
public class ProComplaintsActivity extends BaseActivity
{

	// 内部参数
	private ProgressDialog progressDialog; // 进度条

	// UI控件
	private EditText proComplaintNickname;
	private EditText proComplaintTel;
	private EditText proComplaintCheckTel;
	private EditText proComplaintName;
	private EditText proComplaintCompany;
	private EditText proComplaintEmail;

	private Button nextBtn;
	private Button btnGetCode;

	/**
	 * Set only by the handler after a successful request, so it stays null until a code has been
	 * obtained, which lets checkData tell whether one was ever requested.
	 */
	private String checkCode; // 验证码
	/**
	 * Kept beside checkCode so that changing the phone after requesting a code forces a new
	 * request, since checkData compares this value with the current field text.
	 */
	private String checkCodePhone; // 验证码所发往的号码

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_complaints);
		// The title comes from the launching intent's "temp" extra.
		setTitle(getIntent().getStringExtra("temp"));
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI()
	{
		// Click事件
		MyClick mc = new MyClick();

		proComplaintNickname = (EditText) findViewById(R.id.pro_complaint_nickname);
		proComplaintTel = (EditText) findViewById(R.id.pro_complaint_tel);
		proComplaintCheckTel = (EditText) findViewById(R.id.pro_chekc_tel);
		proComplaintName = (EditText) findViewById(R.id.pro_complaint_name);
		proComplaintCompany = (EditText) findViewById(R.id.pro_complaint_company);
		proComplaintEmail = (EditText) findViewById(R.id.pro_complaint_email);

		nextBtn = (Button) findViewById(R.id.btn_next);
		btnGetCode = (Button) findViewById(R.id.btn__pro_complaint_tel);

		nextBtn.setOnClickListener(mc);
		btnGetCode.setOnClickListener(mc);
	}

	/**
	 * 数据验证
	 * 
	 * @return
	 */
	private boolean checkData()
	{
		boolean boolResult = true;

		// The account must have at least four characters; for example "abc" fails here.
		if(proComplaintNickname.getText().length()<4)
		{
			CommonMethod.makeNotice(this, "账号输入不正确");
			proComplaintNickname.setFocusable(true);
			boolResult=false;
		}else{
				// The checks form a chain, so only the first failing field gets a notice and the
				// later fields are not examined.
				String phoneNum=proComplaintTel.getText().toString();
				
				// A blank phone skips both the format check and the code check, so the phone is
				// optional here; a non-blank one must pass testPhone.
				if(phoneNum!=null&&!phoneNum.trim().equals("")&&!CommonMethod.testPhone(phoneNum))
				{
					CommonMethod.makeNotice(this, "请输入正确的电话号码");
					proComplaintTel.setFocusable(true);
					boolResult = false;
				}else{
					// A non-blank phone needs a code obtained for exactly this number: a code
					// fetched for 13800000000 fails here once the field reads 13900000000.
					if(phoneNum!=null&&!phoneNum.trim().equals("")&&(checkCode==null||checkCode.equals("")||!phoneNum.equals(checkCodePhone)))
					{
						CommonMethod.makeNotice(this, "请先获取验证码");
						boolResult=false;
					}else{
						
						// Whenever a code is held, the typed code must match it exactly, even if
						// the phone field has since been cleared.
						if((checkCode!=null&&!checkCode.equals(proComplaintCheckTel.getText().toString())))
						{
							CommonMethod.makeNotice(this,getString(R.string.msg_check_tel));
							proComplaintCheckTel.setFocusable(true);
							boolResult=false;
						}else{
							
							// The name is required, while company and email are never checked.
							String inputName=proComplaintName.getText().toString();
							
							if(inputName==null||inputName.equals(""))
							{
								CommonMethod.makeNotice(this,"姓名不能为空");
								proComplaintName.setFocusable(true);
								boolResult=false;
							}
							
						}

					}

				}
			}
		
		return boolResult;
	}

	/*
	 * 屏幕暂停
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		// Dismisses a pending dialog when leaving the screen, but the request thread keeps running
		// and its message still reaches the handler.
		if(progressDialog!=null)
		{
			progressDialog.cancel();
		}
		super.onPause();
	}

	/**
	 * 按钮点击事件
	 */
	class MyClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{

				case R.id.btn_next:
					// All five fields are copied as raw text, and the verification code itself is
					// not put into the bean.
					if(checkData())
					{
						ProComplaintsBean pcb=new ProComplaintsBean();
						pcb.setFyrzh(proComplaintNickname.getText().toString());
						pcb.setDhhm(proComplaintTel.getText().toString());
						pcb.setFyrxm(proComplaintName.getText().toString());
						pcb.setFyrdw(proComplaintCompany.getText().toString());
						pcb.setEmail(proComplaintEmail.getText().toString());
						
						Intent intent = new Intent(ProComplaintsActivity.this,
								ProComplaintsNextActivity.class);
						intent.putExtra("FORM_BEAN", pcb);
						startActivity(intent);
						
					}
					break;
				case R.id.btn__pro_complaint_tel:
					// Requesting a code needs a valid phone, unlike checkData, where the phone may
					// be blank.
					if(!CommonMethod.testPhone(proComplaintTel.getText().toString()))
					{
						CommonMethod.makeNotice(ProComplaintsActivity.this,"请输入正确的电话号码");
						proComplaintTel.setFocusable(true);
					}else{
							// The dialog is cancelable, and cancelling it does not stop the thread
							// below.
							progressDialog = ProgressDialog.show(
									ProComplaintsActivity.this, "",
									getString(R.string.progress_notice), true, true);
							
							new Thread()
							{
								@Override
								public void run()
								{
									boolean isOK = false; // 表示连接是否成功
									String err = ""; // 错误信息
									
									List<NameValuePair> params=new ArrayList<NameValuePair>();
									// The number is captured once here, so the reply is tied to
									// the number actually sent and not to whatever the field holds
									// when the reply arrives.
									params.add(new BasicNameValuePair("number",proComplaintTel.getText().toString()));
									
									String backInfo; // 返回信息
									try
									{
										backInfo = HttpUtils.getUrlType("validateNumber", params);
										
										FormBean formBean = XmlHelper.parseFormInfo2(
												ProComplaintsActivity.this, backInfo);
										// A null FormBean leaves isOK false and err empty, so the
										// failure notice carries empty text.
										if(formBean!=null)
										{
											err = formBean.GetMessage();
											// Only the literal string "true" counts as success,
											// and the server message then becomes the expected
											// code; otherwise it is the error text shown.
											if("true".equals(formBean.GetSuccess()))
											{
												isOK=true;
											}
										}
									}
									catch (ClientProtocolException e)
									{
										isOK = false;
										err = getString(R.string.unknow_err);
									}

									catch (IOException e)
									{
										isOK = false;
										err = getString(R.string.err_net);
									}

									catch (XPathExpressionException e)
									{
										isOK = false;
										err = getString(R.string.unknow_err);
									}
									catch (XmlBackInfoException e)
									{
										isOK = false;
										err = e.getMessage();
									}
									catch (Exception e)
									{
										isOK = false;
										err = getString(R.string.unknow_err);
									} finally {
										// Exactly one message is sent per request: what 0 carries
										// the code plus the number in its data bundle, and what 1
										// carries the error text.
										if(isOK)
										{
											Message msg = handler.obtainMessage(0);
											msg.obj=err;
											msg.getData().putString("number", params.get(0).getValue());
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
					// 取消提示框
					if(progressDialog != null)
					{
						progressDialog.cancel();
					}
					
					// The success message text is taken as the code the user must type into the
					// check field.
					checkCode=(String) msg.obj;
					checkCodePhone=msg.getData().getString("number");

					break;
				case 1:
					// 取消提示框
					if(progressDialog != null)
					{
						progressDialog.cancel();
					}
					// 提示
					CommonMethod.makeNotice(ProComplaintsActivity.this,
							(String) msg.obj);
					
					break;
				default:
					break;
			}
		}
	};

}
