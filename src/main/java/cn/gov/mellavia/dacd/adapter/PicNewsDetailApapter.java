/*
 * Supplies ViewPager pages for a list of PicNewsBean. Each page loads CommonInfo.PIC_URL plus the
 * bean's image path into an ImageView, and a progress view stays visible while the image loads.
 * Tapping a page sends message 99 with the page index in arg1 to the caller's handler.
 * instantiateItem creates each page and destroyItem removes it, and the inflated view itself
 * serves as the page key.
 */
package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.PicNewsBean;
import cn.gov.mellavia.dacd.common.CommonInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻详情的图片翻页适配器，点击图片时向handler发送what=99、arg1=位置的消息
 */
public class PicNewsDetailApapter extends PagerAdapter {

	private List<PicNewsBean> mList;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Handler mHandler;

	public PicNewsDetailApapter(Context context, ArrayList<PicNewsBean> list,
			ImageLoader loader, DisplayImageOptions options, Handler h) {
		this.mContext = context;
		this.mList = list;
		this.mImageLoader = loader;
		this.mOptions = options;
		this.mHandler = h;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view as its key, so an identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_pic_news_detail, null);
		ImageView image = (ImageView) view.findViewById(R.id.adapter_pager_pic);
		// Shown when loading starts and hidden again on either failure or completion.
		final View pro = view.findViewById(R.id.adapter_pager_pro);

		String imgUrl = CommonInfo.PIC_URL + mList.get(position).getImgUrl();
		mImageLoader.displayImage(imgUrl, image, mOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						pro.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						pro.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						pro.setVisibility(View.GONE);
					}
				});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is final, so each page's listener reports its own index.
				Message m = mHandler.obtainMessage(99);
				m.arg1 = position;
				mHandler.sendMessage(m);
			}
		});
		// Added at child index 0. The pager matches pages through isViewFromObject, not by child
		// position.
		container.addView(view, 0);
		return view;
	}
}
