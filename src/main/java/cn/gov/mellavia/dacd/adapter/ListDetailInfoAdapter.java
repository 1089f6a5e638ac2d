/*
 * Fills text-only rows from ListInfoBean items with a cleaned title, a time formatted by
 * CommonMethod.StringCastDateString, a marker coloured by position and alternating row
 * backgrounds. Rows are recycled through a Holder kept in the view tag, so view lookups happen
 * only when a row is first inflated.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonMethod;

import java.util.ArrayList;

public class ListDetailInfoAdapter extends BaseAdapter {

	private ArrayList<ListInfoBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public ListDetailInfoAdapter(Context pContext, ArrayList<ListInfoBean> mlList) {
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
		// Reusing the tagged Holder skips findViewById for recycled rows. The tag is set only in
		// the else branch below.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_item_detail_info,
					null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.list_item_top);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.list_item_bottom_time);
			holder.imgLeft = (ImageView) convertView
					.findViewById(R.id.list_item_right_image);
			holder.llBottom = (LinearLayout) convertView
					.findViewById(R.id.list_item_ll_bottom);
			convertView.setTag(holder);
		}

		// Six fixed marker colours repeat by position % 6. For example, position 8 gives 2 and the
		// third colour. Every case sets a colour, so recycled rows are always recoloured.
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
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}
		// Only the two exact tag strings are removed, and any other markup stays in the text.
		// Example: "<span lang=EN-US>ABC</span> notice" becomes "ABC notice". A null title throws
		// NullPointerException here.
		holder.tvTitle.setText(mList.get(position).getTitle().replace("<span lang=EN-US>", "").replace("</span>", ""));
		holder.tvTime.setText(CommonMethod.StringCastDateString(mList.get(
				position).getTime()));

		return convertView;
	}

	class Holder {
		TextView tvTitle;
		TextView tvTime;
		ImageView imgLeft;
		LinearLayout llBottom;
	}

}
