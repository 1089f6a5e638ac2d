/*
 * Builds a two-page grid of function buttons for a ViewPager, each button opening another screen
 * of the app. instantiateItem inflates the page for its position and attaches one listener to all
 * its buttons. The page view itself is the key the pager keeps, matched in isViewFromObject and
 * removed in destroyItem. The listener maps each button id to a target activity, some with extras.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.activity.ChengJianMatrixActivity;
import cn.gov.mellavia.dacd.activity.ConnectPlatformActivity;
import cn.gov.mellavia.dacd.activity.DocQueryActivity;
import cn.gov.mellavia.dacd.activity.InspectMienActivity;
import cn.gov.mellavia.dacd.activity.JianWuInfoActivity;
import cn.gov.mellavia.dacd.activity.ListDetailInfoActivity;
import cn.gov.mellavia.dacd.activity.NewsActivity;
import cn.gov.mellavia.dacd.activity.PreComplaintsActivity;

public class FunctionPagerAdapter extends PagerAdapter {

	/**
	 * Used both to inflate pages and to start activities from clicks.
	 */
	private Context mContext;

	public FunctionPagerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View root = null;
		// One listener instance per page serves all of its buttons.
		MyOnClick myOnClick = new MyOnClick();
		// getCount returns 2, so only positions 0 and 1 are requested; page one wires six buttons
		// and page two five.
		if (position == 0) {
			root = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_function1, null);
			Button adapter1_1 = (Button) root.findViewById(R.id.adapter_1_1);
			Button adapter1_2 = (Button) root.findViewById(R.id.adapter_1_2);
			Button adapter1_3 = (Button) root.findViewById(R.id.adapter_1_3);
			Button adapter1_4 = (Button) root.findViewById(R.id.adapter_1_4);
			Button adapter1_5 = (Button) root.findViewById(R.id.adapter_1_5);
			Button adapter1_6 = (Button) root.findViewById(R.id.adapter_1_6);

			adapter1_1.setOnClickListener(myOnClick);
			adapter1_2.setOnClickListener(myOnClick);
			adapter1_3.setOnClickListener(myOnClick);
			adapter1_4.setOnClickListener(myOnClick);
			adapter1_5.setOnClickListener(myOnClick);
			adapter1_6.setOnClickListener(myOnClick);
		} else if (position == 1) {
			root = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_function2, null);
			Button adapter2_1 = (Button) root.findViewById(R.id.adapter_2_1);
			Button adapter2_2 = (Button) root.findViewById(R.id.adapter_2_2);
			Button adapter2_3 = (Button) root.findViewById(R.id.adapter_2_3);
			Button adapter2_4 = (Button) root.findViewById(R.id.adapter_2_4);
			Button adapter2_5 = (Button) root.findViewById(R.id.adapter_2_5);

			adapter2_1.setOnClickListener(myOnClick);
			adapter2_2.setOnClickListener(myOnClick);
			adapter2_3.setOnClickListener(myOnClick);
			adapter2_4.setOnClickListener(myOnClick);
			adapter2_5.setOnClickListener(myOnClick);
		}
		((ViewPager) container).addView(root, 0);
		return root;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// A child view belongs to a page only when it equals the key returned by instantiateItem,
		// which is that same view.
		return paramView.equals(paramObject);
	}

	/**
	 * Removes the view that instantiateItem added, keeping the pager's children in step with its
	 * pages.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	private class MyOnClick implements View.OnClickListener {
		/**
		 * Holds only the intent of the latest click; each case creates a fresh one before starting
		 * it.
		 */
		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.adapter_1_1:// 成检新闻
				intent = new Intent(mContext, NewsActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_1_2:// 我要举报
				intent = new Intent(mContext, PreComplaintsActivity.class);
				// Passes a fixed label string under the key temp.
				intent.putExtra("temp", "我要举报");
				mContext.startActivity(intent);
				break;
			case R.id.adapter_1_3://检务信息
				intent = new Intent(mContext, JianWuInfoActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_1_4://成检大案
				// Several buttons open ListDetailInfoActivity; intent_flag tells it which list is
				// meant and id gives the fixed value sent with that flag, here big_case with 124.
				intent = new Intent(mContext,
						ListDetailInfoActivity.class);
				intent.putExtra("intent_flag", "big_case");// 表明是成检大案
				intent.putExtra("id", "124");
				mContext.startActivity(intent);
				break;
			case R.id.adapter_1_5://成检矩阵
				intent = new Intent(mContext, ChengJianMatrixActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_1_6://文档查阅
				intent = new Intent(mContext, DocQueryActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_2_1:// 法庭需知
				intent = new Intent(mContext,
						ListDetailInfoActivity.class);
				// Same screen as the big case entry, told apart only by flag court and id 451.
				intent.putExtra("intent_flag", "court");// 表明是法庭需知
				intent.putExtra("id", "451");
				mContext.startActivity(intent);
				break;
			case R.id.adapter_2_2:// 交互平台
				intent = new Intent(mContext,
						ConnectPlatformActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_2_3:// 检务风采
				intent = new Intent(mContext, InspectMienActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.adapter_2_4:// 案件解读
				intent = new Intent(mContext,
						ListDetailInfoActivity.class);
				// Again ListDetailInfoActivity, with flag case_describe_law and id 157.
				intent.putExtra("intent_flag", "case_describe_law");// 表明是案件解读
				intent.putExtra("id", "157");
				mContext.startActivity(intent);
				break;
			case R.id.adapter_2_5:
				intent = new Intent(mContext,
						ListDetailInfoActivity.class);// 用同一个界面
				// The last shared use of ListDetailInfoActivity, with flag phone_paper and id 798;
				// no other extras are set.
				intent.putExtra("intent_flag", "phone_paper");
				intent.putExtra("id", "798");
				mContext.startActivity(intent);
				break;
			}
		}
	}
}
