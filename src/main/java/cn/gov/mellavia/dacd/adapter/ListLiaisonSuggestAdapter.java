/*
 * Shows each LiaisonQueryBean as a row of three texts, taken from getYjbt, getTjsj and getHfsj.
 * Each row also has a marker coloured by position and an alternating background, and rows are
 * recycled through a Holder kept in the view tag. Full-width corner brackets in all three strings
 * become ASCII parentheses before display. An empty getHfsj value is replaced by a fixed
 * placeholder text.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.LiaisonQueryBean;

import java.util.ArrayList;

public class ListLiaisonSuggestAdapter extends BaseAdapter {

	private ArrayList<LiaisonQueryBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public ListLiaisonSuggestAdapter(Context pContext,
			ArrayList<LiaisonQueryBean> mlList) {
		this.mInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = pContext;
		this.mList = mlList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("position", position + "");
		Holder holder;
		// The Holder tagged on first inflation lets recycled rows skip the four view lookups.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.list_item_liaison_suggest_info, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.liaison_list_item_bt);
			holder.tvTjTime = (TextView) convertView
					.findViewById(R.id.liaison_list_item_tj);
			holder.imgLeft = (ImageView) convertView
					.findViewById(R.id.list_item_right_image);
			holder.tvHfTime = (TextView) convertView
					.findViewById(R.id.liaison_list_item_hf);
			convertView.setTag(holder);
		}

		// Six fixed colours repeat by position % 6. For example, position 6 gives 0 and the first
		// colour again.
		if (position % 6 == 0) {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#ebb65e"));
		} else if (position % 6 == 1) {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#79c950"));
		} else if (position % 6 == 2) {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#5190fa"));
		} else if (position % 6 == 3) {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#01b5da"));
		} else if (position % 6 == 4) {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#ff8e35"));
		} else {
			holder.imgLeft.setBackgroundColor(Color.parseColor("#f0dc01"));
		}
		// Even and odd positions alternate between two backgrounds. Both cases set a colour, so
		// reused rows are always reset.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}

		// Each bracket pair is swapped for parentheses, so "〔12〕" becomes "(12)". Any of the three
		// getters returning null throws NullPointerException here.
		String title = mList.get(position).getYjbt()
				.replace("〔", "(").replace("〕", ")");
		String tjTime = mList.get(position).getTjsj()
				.replace("〔", "(").replace("〕", ")");
		String hfTime = mList.get(position).getHfsj()
				.replace("〔", "(").replace("〕", ")");

		holder.tvTitle.setText(title);
		holder.tvTjTime.setText(tjTime);
		// The test runs after the replacement and needs an exactly empty string. A value made only
		// of spaces is shown as it is, not replaced by the placeholder.
		if (hfTime.equals("")) {
			holder.tvHfTime.setText("暂未回复");
		} else {
			holder.tvHfTime.setText(hfTime);
		}

		return convertView;
	}

	class Holder {
		TextView tvTitle;
		TextView tvTjTime;
		TextView tvHfTime;
		ImageView imgLeft;
	}
}
