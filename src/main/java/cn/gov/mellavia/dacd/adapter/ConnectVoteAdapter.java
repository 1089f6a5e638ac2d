/*
 * Binds a list of vote items to rows, each showing the item's text, a checkbox and a colored
 * stripe. Rows are reused through a Holder kept as the view tag. The checkbox writes its state
 * straight into the list item, so the caller reads the selection back from getmList.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ConnectorVoteBean;

import java.util.List;

public class ConnectVoteAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The list passed in is kept as is; checked flags set by rows change these same objects.
	 */
	private List<ConnectorVoteBean> mList;

	public ConnectVoteAdapter(Context context, List<ConnectorVoteBean> list) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The id is just the position, so ids do not follow an item if the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A recycled row already carries its Holder as tag; only a new row is inflated and its
		// child views looked up.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_item_vote_info, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.list_item_vote_top);
			holder.imgLeft = (ImageView) convertView
					.findViewById(R.id.item_vote_color);
			holder.llBottom = (LinearLayout) convertView.findViewById(R.id.list_item_ll_bottom);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_vote_check);
			convertView.setTag(holder);
		}
		// The stripe color repeats every six rows, e.g. position 7 gives 7 % 6 = 1 and the second
		// color.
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
		// Rows alternate between two backgrounds by parity.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}
		holder.tvTitle.setText(mList.get(position).getTptmnr());
		// Set from the bean on every bind, since a recycled row would otherwise show the previous
		// item's state.
		holder.checkBox.setChecked(mList.get(position).isChecked());
		final Holder finalHolder = holder;
		// A new listener replaces the one from the row's earlier position, so the captured
		// position always matches the item now shown.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the bean and the box together so model and view stay in step.
				if(mList.get(position).isChecked()) { //选中，则取消选中
					mList.get(position).setChecked(false);
					finalHolder.checkBox.setChecked(false);
				} else { //未选中，则选中。
					mList.get(position).setChecked(true);
					finalHolder.checkBox.setChecked(true);
				}
			}
		});
		
		return convertView;
	}

	public List<ConnectorVoteBean> getmList() {
		return mList;
	}

	/**
	 * Caches a row's child views so reused rows skip the findViewById lookups.
	 */
	static class Holder {
		TextView tvTitle;
		ImageView imgLeft;
		LinearLayout llBottom;
		CheckBox checkBox;
	}
}
