/*
 * Gives one ViewPager page per URL in the array, and each page shows that URL's image through the
 * supplied ImageLoader and options. The inflated page is added to the container and also returned
 * as its key. isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package cn.gov.mellavia.dacd.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gov.mellavia.dacd.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图的翻页适配器，每页显示一个url的图片
 */
public class ViewPagerShowImgsAdapter extends PagerAdapter {

	private String[] mUrls;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ViewPagerShowImgsAdapter(String[] urls, ImageLoader loader,
			DisplayImageOptions options) {
		this.mUrls = urls;
		this.mImageLoader = loader;
		this.mOptions = options;
	}

	@Override
	public int getCount() {
		return mUrls.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(container.getContext()).inflate(
				R.layout.item_zoom_img, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.item_photo_view);
		mImageLoader.displayImage(mUrls[position], image, mOptions);
		container.addView(view);
		return view;
	}
}
