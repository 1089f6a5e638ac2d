package cn.gov.mellavia.dacd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.bean.ListInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that reports an effectively endless page count and maps every page back onto the
 * bitmap list, so swiping wraps around in both directions.
 */
public class InfiniteLoopPagerAdapter extends PagerAdapter {

	private List<Bitmap> mBitmaps;
	private List<ListInfoBean> mList;

	private Context mContext;
	private Handler mHandler;

	public InfiniteLoopPagerAdapter(Context context, List<Bitmap> bitmaps,
			ArrayList<ListInfoBean> mList, Handler h) {
		this.mBitmaps = bitmaps;
		this.mList = mList;
		this.mContext = context;
		this.mHandler = h;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes the pager behave as unbounded; instantiateItem reduces each
		// position to a real index with a modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages the pager no longer keeps leave the container, so swiping on does not pile them up.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_pager, null);
		// Example: with 3 bitmaps, position 7 maps to 1. An empty bitmap list throws
		// ArithmeticException here. mList is indexed by the same value, so it must be at least as
		// long as mBitmaps.
		final int realPosition = position % mBitmaps.size();

		ImageView image = (ImageView) view.findViewById(R.id.adapter_pager_pic);
		TextView tvTitle = (TextView) view
				.findViewById(R.id.adapter_pager_tv_imgbottom_info);

		BitmapDrawable bd = new BitmapDrawable(mContext.getResources(),
				mBitmaps.get(realPosition));
		image.setBackgroundDrawable(bd);
		tvTitle.setText(mList.get(realPosition).getTitle());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Message 99 carries the reduced index in arg1, so the handler gets 0..size-1 and
				// never the raw pager position.
				Message m = mHandler.obtainMessage(99);
				m.arg1 = realPosition;
				mHandler.sendMessage(m);
			}
		});
		container.addView(view, 0);
		return view;
	}
}
