/*
 * Binds a list of LiaisonSpecialBean items to grid cells. Each cell shows an image loaded through
 * the supplied ImageLoader and options, with a text line below it. Cells are recycled through a
 * Holder kept in the view tag, so inflation and findViewById run only for cells that have none
 * yet.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.LiaisonSpecialBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 联络员专刊宫格适配器：上方专刊图片，下方专刊名称
 */
public class ListLiaisonGridViewAdapter extends BaseAdapter {

	private List<LiaisonSpecialBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ListLiaisonGridViewAdapter(Context pContext,
			ArrayList<LiaisonSpecialBean> mlList, ImageLoader loader,
			DisplayImageOptions options) {
		this.mInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = pContext;
		this.mList = mlList;
		this.mImageLoader = loader;
		this.mOptions = options;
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
		Holder holder;
		// A recycled cell already carries its Holder in its tag. New cells get one attached below,
		// so later reuse skips the view lookups.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.gridview_item_liaison,
					null);
			holder.imgMain = (ImageView) convertView
					.findViewById(R.id.gridView_img_liaison);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.gridView_tv_content);
			convertView.setTag(holder);
		}

		String imgUrl = ("http://" + mList.get(position).getZktpwz())
				.replace(" ", "");
		mImageLoader.displayImage(imgUrl, holder.imgMain, mOptions);
		holder.tvContent.setText(mList.get(position).getZkmc());

		return convertView;
	}

	class Holder {
		ImageView imgMain;
		TextView tvContent;
	}
}
