/*
 * Fills news-style rows from ListInfoBean items with a title, a time formatted by
 * CommonMethod.StringCastDateString, a left marker coloured by position and a main picture. The
 * picture loads asynchronously through the caller's ImageLoader and DisplayImageOptions. Rows are
 * recycled through a Holder stored in the view tag. Each load's listener switches the row between
 * the progress layout and the image. The list reference is kept as given, so changes the caller
 * makes to it appear once the adapter is told the data changed.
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
import cn.gov.mellavia.dacd.bean.ListInfoBean;
import cn.gov.mellavia.dacd.common.CommonInfo;
import cn.gov.mellavia.dacd.common.CommonMethod;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ListContainImageAdapter extends BaseAdapter {

	private List<ListInfoBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ListContainImageAdapter(Context pContext,
			ArrayList<ListInfoBean> mlList, ImageLoader loader,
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
		// The position is the id, so an id identifies an item only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("position", position + "");
		Holder holder;
		// The Holder is created and attached to the tag only when a new row is inflated. Recycled
		// rows reuse the view references found the first time.
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_item_contain_image,
					null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.list_item_top);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.list_item_bottom_time);
			holder.imgLeft = (ImageView) convertView
					.findViewById(R.id.list_item_right_image);
			holder.llBottom = (LinearLayout) convertView
					.findViewById(R.id.list_item_ll_bottom);
			holder.imgMain = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			holder.llPro = (LinearLayout) convertView
					.findViewById(R.id.list_item_ll_pro);
			convertView.setTag(holder);
		}

		// The marker colour cycles through six fixed colours by position % 6. Example: position 7
		// gives 1 and the second colour, and position 11 gives 5 and falls to the else branch.
		// Every branch sets a colour, so a recycled row never keeps the marker colour of its
		// previous position.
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
		// Rows alternate between two background colours, even positions getting the first. Both
		// branches set a colour, for the same reason as the marker.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}


		// The anonymous listener can only capture a final local, so the holder is copied here for
		// use in the callbacks.
		final Holder callbackHolder = holder;

		// The bean's getTypeImg value is appended unchanged to the picture server prefix. A null value
		// becomes the text "null" in the URL.
		String imgUrl = CommonInfo.PIC_URL
				+ mList.get(position).getTypeImg();
		// The load starts on every getView call, including for recycled rows. The callbacks below
		// keep the image and the progress layout from showing at the same time.
		mImageLoader.displayImage(imgUrl, holder.imgMain, mOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);

						// While an image loads, it is hidden and the progress layout is shown.
						// onLoadingComplete and onLoadingFailed reverse this; after a failure the
						// image view shows the fallback picture.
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
		

		holder.tvTitle.setText(mList.get(position).getTitle());
		// Formatting of the raw time value is left to StringCastDateString. Whatever it returns is
		// shown as the text.
		holder.tvTime.setText(CommonMethod.StringCastDateString(mList.get(
				position).getTime()));

		return convertView;
	}

	class Holder {
		TextView tvTitle;
		TextView tvTime;
		ImageView imgLeft;
		LinearLayout llBottom;
		ImageView imgMain;
		LinearLayout llPro;
	}
}
