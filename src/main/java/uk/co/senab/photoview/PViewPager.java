/*
 * Adds no behaviour to ViewPager and has only the constructor that layout inflation uses.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图用的ViewPager
 */
public class PViewPager extends ViewPager {

	public PViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
