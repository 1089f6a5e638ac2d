/*
 * Keeps a group of radio-button page indicators in step with a ViewPager by checking one button
 * whenever a page is selected. The scroll-state and scroll-offset callbacks do nothing.
 */
package cn.gov.mellavia.dacd.listener;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private RadioGroup gallery_points;
	private RadioButton[] gallery_point;

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	public MyOnPageChangeListener(RadioGroup gallery_points,
			RadioButton[] gallery_point) {
		this.gallery_points = gallery_points;
		this.gallery_point = gallery_point;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case SCROLL_STATE_IDLE:
			break;
		case SCROLL_STATE_DRAGGING:
			break;
		case SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffSetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo wraps page positions past the button count, so with 5 buttons, position 7
		// checks button 2 and position 5 checks button 0.
		gallery_points.check(gallery_point[position % gallery_point.length]
				.getId());
	}

}
