/*
 * Rows are recycled through a Holder kept in the view tag. Each getView call recolours the marker
 * and the row background from the position, then starts an asynchronous image load through the
 * caller's ImageLoader and DisplayImageOptions. A listener on that load switches the row between a
 * progress layout and the image. The name text is set last, after the load has been started.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import cn.gov.mellavia.dacd.bean.LiaisonSpecialBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for LiaisonSpecialBean items: an image whose address comes from getZktpwz, a
 * coloured marker, and getZkmc shown in the tvName view.
 */
public class ListLiaisonContainImageAdapter extends BaseAdapter {

	private List<LiaisonSpecialBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ListLiaisonContainImageAdapter(Context pContext,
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
		Log.e("position", position + "");
		Holder holder;
		if (convertView != null) {
			// Recycled rows reuse the Holder attached when they were inflated. A convertView
			// without that tag would give a null holder.
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.list_item_liaison_contain_image, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.list_liaison_special_item_time);
			holder.imgMain = (ImageView) convertView
					.findViewById(R.id.list_liaison_special_item_image);
			holder.imgLeft = (ImageView) convertView
					.findViewById(R.id.list_item_right_image);
			// This progress layout is shown while the image loads and hidden once the load
			// completes or fails.
			holder.llPro = (LinearLayout) convertView.findViewById(R.id.list_item_ll_pro);
			convertView.setTag(holder);
		}

		// The marker colour repeats every six positions. For example, position 13 gives 13 % 6 = 1
		// and the second colour. Setting it in every case stops recycled rows from keeping an old
		// colour.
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
		// Even positions get the first background colour and odd positions the second.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}

		// The final copy lets the anonymous listener below reach this row's views.
		final Holder callbackHolder = holder;

		String imgUrl = ("http://" + mList.get(position).getZktpwz())
				.replace(" ", "");
		mImageLoader.displayImage(imgUrl, holder.imgMain, mOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);

						// The image stays hidden behind the progress layout until loading
						// completes or fails; a failure shows the fallback picture.
						callbackHolder.imgMain.setVisibility(View.GONE);
						callbackHolder.llPro.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);

						callbackHolder.llPro.setVisibility(View.GONE);
						callbackHolder.imgMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);

						callbackHolder.llPro.setVisibility(View.GONE);
						callbackHolder.imgMain.setVisibility(View.VISIBLE);
					}

				});

		// getZkmc is shown as returned, without any trimming or replacement.
		holder.tvName.setText(mList.get(position).getZkmc());

		return convertView;
	}

	class Holder {
		TextView tvName;
		ImageView imgLeft;
		ImageView imgMain;
		LinearLayout llPro;
	}
}
