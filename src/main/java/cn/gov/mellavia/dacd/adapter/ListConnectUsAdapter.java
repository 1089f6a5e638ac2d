/*
 * Binds a list of ConnectUsBean entries to rows that show a name, a telephone and an address. Rows
 * are recycled through a Holder kept in the view tag, and every even position is shaded.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ConnectUsBean;

import java.util.List;

public class ListConnectUsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<ConnectUsBean> mList;

	public ListConnectUsAdapter(Context pContext, List<ConnectUsBean> mlList) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled row already carries the Holder set when it was first inflated, so
		// findViewById runs only once per row view. This works only if every convertView passed in
		// came from this getView.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.connectus_item, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.list_connectus_name);
			holder.tvTel = (TextView) convertView
					.findViewById(R.id.list_connectus_tel);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.list_connectus_address);
			convertView.setTag(holder);
		}

		holder.tvName.setText(mList.get(position).getName());
		holder.tvTel.setText(mList.get(position).getTel());
		holder.tvAddress.setText(mList.get(position).getAddress());

		// Example: positions 0, 2 and 4 get list_bgcolor, and 1, 3 and 5 get resource 0. The 0
		// clears the background, which matters because a recycled row may still carry the even-row
		// colour.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.list_bgcolor);
		} else {
			convertView.setBackgroundResource(0);
		}
		return convertView;
	}

	class Holder {
		TextView tvName;
		TextView tvTel;
		TextView tvAddress;
	}
}
